// Stand-in for the JEUS server: server-side shortcuts to the MBeans of the domain's servers.
package jeus.management;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import jeus.management.enterprise.agent.MBeanServerConnectionManager2;
import jeus.server.admin.ManagedServerManager;
import jeus.server.service.internal.ConfigurationManagerAgentServiceMBean;

public class AdminMBeanUtility {

    /** The configuration agent of the server. */
    public static ConfigurationManagerAgentServiceMBean getConfigurationManagerAgentService(String serverName)
            throws IOException {
        MBeanServerConnection connection = MBeanServerConnectionManager2.getInstance()
                .getMBeanServerConnection(serverName);
        ObjectName[] names = JMXUtility.queryMBean(connection, serverName, "JeusService",
                "ConfigurationManagerAgentService", null, null, null);
        if (names.length == 0) {
            throw new JeusManagementException("MBean not found: ConfigurationManagerAgentService of " + serverName);
        }
        return JMXUtility.getProxy(connection, names[0], ConfigurationManagerAgentServiceMBean.class, false);
    }

    /** The MBean server of each server of the cluster that is up, by server name. */
    public static Map<String, MBeanServerConnection> getAliveMBeanServerConnectionsInCluster(String clusterName) {
        Map<String, MBeanServerConnection> connections = new LinkedHashMap<>();
        for (String serverName : ManagedServerManager.aliveServerNamesInCluster(clusterName)) {
            try {
                connections.put(serverName,
                        MBeanServerConnectionManager2.getInstance().getMBeanServerConnection(serverName));
            } catch (IOException e) {
                // a server without MBeans cannot be reached: it is left out
            }
        }
        return connections;
    }
}
