// Stand-in for the JEUS server: the management interface of the authorization policies of a security domain.
package jeus.security.management;

import jeus.security.base.Policy;

public interface PolicyMoMBean {
    Policy getPolicy(String contextId);
}
