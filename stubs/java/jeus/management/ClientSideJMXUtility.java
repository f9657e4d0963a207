// Stand-in for the JEUS server: typed proxies for JEUS MBeans, used on the console side.
package jeus.management;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

public class ClientSideJMXUtility {

    public static <T> T getProxy(MBeanServerConnection connection, ObjectName objectName, Class<T> type,
                                 boolean notificationBroadcaster) {
        return JMXUtility.getProxy(connection, objectName, type, notificationBroadcaster);
    }

    public static <T> T[] getProxy(MBeanServerConnection connection, ObjectName[] objectNames, Class<T> type,
                                   boolean notificationBroadcaster) {
        return JMXUtility.getProxy(connection, objectNames, type, notificationBroadcaster);
    }
}
