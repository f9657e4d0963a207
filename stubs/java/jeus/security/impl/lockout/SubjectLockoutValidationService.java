// Stand-in for the JEUS server: the default subject validation service that locks accounts out (named by
// SecurityConstants; a login runs it when the security domain's subject validation is configured).
package jeus.security.impl.lockout;

import jeus.security.base.Subject;

public class SubjectLockoutValidationService {

    /** Refuses a user that lock-user locked out. */
    public void validate(Subject subject) {
        if (subject.getLockState()) {
            throw new SecurityException("The user [" + subject.getPrincipal().getName() + "] is locked out");
        }
    }
}
