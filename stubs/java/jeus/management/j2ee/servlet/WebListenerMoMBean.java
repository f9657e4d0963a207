// Stand-in for the JEUS server: management interface of a web listener.
package jeus.management.j2ee.servlet;

import java.util.Collection;

public interface WebListenerMoMBean {

    /** ObjectNames (as strings) of the listener's thread pools. */
    String[] getThreadPools();

    /** The WebtoB connections of a WebtoB connector. */
    Collection<WJPConnectionInfo> getWJPConnectionInformations();
}
