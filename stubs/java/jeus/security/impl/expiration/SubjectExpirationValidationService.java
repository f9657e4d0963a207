// Stand-in for the JEUS server: the default subject validation service that checks account expiry (named by
// SecurityConstants; a login runs it when the security domain's subject validation is configured).
package jeus.security.impl.expiration;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

import jeus.security.base.Subject;

public class SubjectExpirationValidationService {

    /** Refuses a user whose expiry time ("year month day hour minute", as expire-user sets it) has passed. */
    public void validate(Subject subject) {
        String expiryTime = subject.getExpiryTime();
        if (expiryTime != null && LocalDateTime.parse(expiryTime, DateTimeFormatter.ofPattern("u M d H m"))
                .isBefore(LocalDateTime.now())) {
            throw new SecurityException("The user [" + subject.getPrincipal().getName() + "] expired at ["
                    + expiryTime + "]");
        }
    }
}
