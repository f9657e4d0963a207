// Stand-in for the JEUS server: management interface of the DAS's CWDP (cloud web deployment) service.
package jeus.servlet.service;

public interface CWDPServiceMBean {
    /**
     * Tells the service that a web server or JEUS server of a group scaled in (0, 2), out (1, 3) or was
     * unlinked (4).
     */
    void notifyAutoScale(String group, int type, String address, int port);
}
