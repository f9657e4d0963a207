// Stand-in for the JEUS server: internal management interface of the domain's web container service.
package jeus.servlet.management;

public interface WebContainerServiceInternalMBean {
}
