// Stand-in for the JEUS server: names used by the security configuration.
package jeus.util.security;

public class SecurityConstants {

    /** The class of the default subject validation service that checks account expiry. */
    public static final String DEFAULT_SUBJECT_EXPIRATION_VALIDATION_SERVICE_CLASSNAME =
            "jeus.security.impl.expiration.SubjectExpirationValidationService";

    /** The class of the default subject validation service that locks accounts out. */
    public static final String DEFAULT_SUBJECT_LOCKOUT_VALIDATION_SERVICE_CLASSNAME =
            "jeus.security.impl.lockout.SubjectLockoutValidationService";
}
