// Stand-in for the JEUS server: the default subject validation service that checks account expiry (named by
// SecurityConstants; the stand-in's logins do not run it).
package jeus.security.impl.expiration;

public class SubjectExpirationValidationService {
}
