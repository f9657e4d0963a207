// Stand-in for the JEUS server: the default subject validation service that locks accounts out (named by
// SecurityConstants; the stand-in's logins do not run it).
package jeus.security.impl.lockout;

public class SubjectLockoutValidationService {
}
