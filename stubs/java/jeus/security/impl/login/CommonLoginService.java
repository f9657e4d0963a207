// Stand-in for the JEUS server: the login service's view of the current thread's subject.
package jeus.security.impl.login;

import jeus.security.base.SecurityCommonService;
import jeus.security.base.Subject;

public final class CommonLoginService {
    private CommonLoginService() {
    }

    public static Subject doGetCurrentSubject() {
        return SecurityCommonService.getCurrentSubject();
    }
}
