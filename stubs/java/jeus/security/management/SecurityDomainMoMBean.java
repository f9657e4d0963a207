// Stand-in for the JEUS server: the management interface of a security domain.
package jeus.security.management;

public interface SecurityDomainMoMBean {
    /**
     * Why the password is not acceptable for the user, or null when it is.
     */
    String validatePassword(String userName, String password);
}
