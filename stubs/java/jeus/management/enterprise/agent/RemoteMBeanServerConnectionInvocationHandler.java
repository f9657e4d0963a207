// Stand-in for the JEUS server: the console's connection to a server, reconnecting once on failure in retry mode.
package jeus.management.enterprise.agent;

import java.io.IOException;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

import javax.management.MBeanServerConnection;
import javax.management.remote.JMXConnector;
import javax.management.remote.JMXConnectorFactory;
import javax.management.remote.JMXServiceURL;

public class RemoteMBeanServerConnectionInvocationHandler implements InvocationHandler {

    private static volatile boolean retryMode;

    private final JMXServiceURL url;
    private final Map<String, ?> environment;
    private JMXConnector connector;

    RemoteMBeanServerConnectionInvocationHandler(JMXServiceURL url, Map<String, ?> environment) throws IOException {
        this.url = url;
        this.environment = environment;
        this.connector = JMXConnectorFactory.connect(url, environment);
    }

    /** In retry mode a call that fails for an I/O reason is made once more on a new connection. */
    public static void changeRetryMode(boolean retry) {
        retryMode = retry;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        if (method.getDeclaringClass() == java.io.Closeable.class) {
            connector.close();
            return null;
        }
        try {
            return method.invoke(connection(), args);
        } catch (InvocationTargetException e) {
            if (!(e.getCause() instanceof IOException) || !retryMode) {
                throw e.getCause();
            }
        }
        reconnect();
        try {
            return method.invoke(connection(), args);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    }

    private synchronized MBeanServerConnection connection() throws IOException {
        return connector.getMBeanServerConnection();
    }

    private synchronized void reconnect() throws IOException {
        try {
            connector.close();
        } catch (IOException ignored) {
            // the old connection is already broken
        }
        connector = JMXConnectorFactory.connect(url, environment);
    }
}
