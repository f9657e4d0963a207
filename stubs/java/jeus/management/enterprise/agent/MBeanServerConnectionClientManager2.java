// Stand-in for the JEUS server: opens the console's JMX connection to a server, logging in with a subject.
package jeus.management.enterprise.agent;

import java.io.Closeable;
import java.io.IOException;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

import javax.management.MBeanServerConnection;
import javax.management.remote.JMXConnector;
import javax.management.remote.JMXServiceURL;

import jeus.security.base.Subject;
import jeus.util.HostInfo;

/**
 * Connects with the JDK's JMX RMI connector, the way the stand-in server (jeus.standin.StandInServer) serves:
 * service:jmx:rmi://host:port/jndi/rmi://host:port/jmxrmi, with the user name and password as credentials.
 * The connection is also Closeable: close() closes its connector.
 */
public class MBeanServerConnectionClientManager2 {

    private static final MBeanServerConnectionClientManager2 INSTANCE = new MBeanServerConnectionClientManager2();

    private volatile MBeanServerConnection lastConnection;

    public static MBeanServerConnectionClientManager2 getInstance() {
        return INSTANCE;
    }

    /** The connection this process opened last, or null. */
    public MBeanServerConnection getLastConnection() {
        return lastConnection;
    }

    public MBeanServerConnection get(HostInfo hostInfo, Subject subject) throws IOException {
        String host = hostInfo.getHostname().indexOf(':') >= 0 ? "[" + hostInfo.getHostname() + "]"
                : hostInfo.getHostname();
        String address = host + ":" + hostInfo.getPort();
        JMXServiceURL url = new JMXServiceURL("service:jmx:rmi://" + address + "/jndi/rmi://" + address + "/jmxrmi");
        Map<String, Object> environment = new HashMap<>();
        environment.put(JMXConnector.CREDENTIALS,
                new String[] { subject.getPrincipal().getName(), subject.getPassword() });
        RemoteMBeanServerConnectionInvocationHandler handler =
                new RemoteMBeanServerConnectionInvocationHandler(url, environment);
        lastConnection = (MBeanServerConnection) Proxy.newProxyInstance(MBeanServerConnection.class.getClassLoader(),
                new Class<?>[] { MBeanServerConnection.class, Closeable.class }, handler);
        return lastConnection;
    }
}
