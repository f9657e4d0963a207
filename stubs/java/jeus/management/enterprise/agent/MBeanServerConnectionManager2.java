// Stand-in for the JEUS server: gives server-side code the MBean servers of this server and of the domain's servers.
package jeus.management.enterprise.agent;

import java.lang.management.ManagementFactory;

import javax.management.JMException;
import javax.management.MBeanServer;
import javax.management.MBeanServerConnection;

import jeus.management.JMXUtility;
import jeus.management.JeusManagementException;
import jeus.osgi.framework.OSGiFramework;

/**
 * The stand-in server runs the domain's other servers in the same process, so their MBeans are registered on
 * the platform MBean server too, each under its own J2EEServer key.
 */
public class MBeanServerConnectionManager2 {

    private static final MBeanServerConnectionManager2 INSTANCE = new MBeanServerConnectionManager2();

    public static MBeanServerConnectionManager2 getInstance() {
        return INSTANCE;
    }

    public MBeanServer getLocalMBeanServer() {
        return ManagementFactory.getPlatformMBeanServer();
    }

    /**
     * The MBean server holding the named server's MBeans; fails when that server is not known. The server's OSGi
     * framework MBeans are brought in line with the configuration and the server's state first.
     */
    public MBeanServerConnection getMBeanServerConnection(String serverName) throws JeusManagementException {
        MBeanServer mBeanServer = getLocalMBeanServer();
        JMXUtility.queryJ2EEServer(mBeanServer, serverName);
        try {
            OSGiFramework.register(mBeanServer, serverName);
        } catch (JMException e) {
            throw new JeusManagementException("The OSGi frameworks of " + serverName + " cannot be registered: " + e, e);
        }
        return mBeanServer;
    }
}
