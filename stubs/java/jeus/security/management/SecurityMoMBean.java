// Stand-in for the JEUS server: the management interface of the security service.
package jeus.security.management;

public interface SecurityMoMBean {
}
