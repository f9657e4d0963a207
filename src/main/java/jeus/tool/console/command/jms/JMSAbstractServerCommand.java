/*
 * Gives the JMS console commands a shared way to choose the server or cluster they act on, check
 * that it is running, and reach it over JMX. A command resolves its target with getTargetName,
 * then opens connections with getMBeanServerConnections or builds a typed proxy with
 * getJMSResourceMBean for that name. The server and cluster options are offered only when the
 * console runs on the admin server. Anywhere else, empty option sets are returned and isClustered
 * is false, so every command falls back to the local server. Results are rendered with the table
 * template.
 */
package jeus.tool.console.command.jms;

import java.io.IOException;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.management.MBeanServerConnection;
import javax.management.MBeanServerInvocationHandler;
import javax.management.ObjectName;

import jeus.jms.server.mbean.JMSResourceMBean;
import jeus.management.AdminMBeanUtility;
import jeus.management.JMXUtility;
import jeus.management.enterprise.agent.MBeanServerConnectionManager2;
import jeus.server.admin.ManagedServerManager;
import jeus.server.service.internal.JEUSGroupManagementService;
import jeus.tool.console.command.util.AbstractUtilCommand;
import jeus.tool.console.executor.CommandException;
import jeus.tool.console.message.JeusMessage_JMSCommands;
import jeus.tool.console.template.TableTemplate;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Options;

public abstract class JMSAbstractServerCommand extends AbstractUtilCommand {
    @Override
    public String getTemplateName() {
        return TableTemplate.class.getName();
    }

    /**
     * Connections come only from cluster members the admin utility reports as alive, keyed by
     * server name.
     */
    protected Map<String, MBeanServerConnection> getMBeanServerConnections(String clusterName) {
        return AdminMBeanUtility.getAliveMBeanServerConnectionsInCluster(clusterName);
    }

    protected MBeanServerConnection getMBeanServerConnection(String serverName) throws IOException {
        return MBeanServerConnectionManager2.getInstance().getMBeanServerConnection(serverName);
    }

    /**
     * Example: isClustered false with target "server1" gives a one-entry map {server1 ->
     * connection}. If that single lookup fails, the IOException propagates instead of yielding an
     * empty map.
     */
    protected Map<String, MBeanServerConnection> getMBeanServerConnections(boolean isClustered, String target) throws IOException {
        Map<String, MBeanServerConnection> mBeanServerConnectionMap;
        if (isClustered) {
            mBeanServerConnectionMap = getMBeanServerConnections(target);
        } else {
            mBeanServerConnectionMap = new HashMap<String, MBeanServerConnection> ();
            mBeanServerConnectionMap.put(target, getMBeanServerConnection(target));
        }
        return mBeanServerConnectionMap;
    }

    @Override
    public Options getServerOptions() {
        // Off the admin server the empty Options means -server cannot be given, so the command
        // always targets the local server.
        return isAdminServer() ? super.getServerOptions() : new Options();
    }

    @Override
    public Options getClusterOptions() {
        return isAdminServer() ? super.getClusterOptions() : new Options();
    }

    /**
     * Both conditions are required: a -cluster option is ignored unless the console runs on the
     * admin server.
     */
    protected boolean isClustered(CommandLine cl) {
        return cl.hasOption("cluster") && isAdminServer();
    }

    /**
     * For a cluster it fails with Dest_1020 when the name has no group management service. For a
     * server it defaults to the local server name when -server is absent, and fails with Common_21
     * when that name is not among the domain's alive servers.
     */
    protected String getTargetName(CommandLine cl) throws CommandException {
        String target;
        if (isClustered(cl)) {
            target = cl.getOptionValue("cluster");
            if (JEUSGroupManagementService.getJeusClusterGMS(target) == null) {
                throw new CommandException(JeusMessage_JMSCommands.Dest_1020, target);
            }
            // An empty core member set means no member is running, which is reported the same way
            // as an unknown cluster.
            Set<String> aliveServers = JEUSGroupManagementService.getJeusClusterGMS(target).getCurrentCoreMembers();
            if (aliveServers.isEmpty()) {
                throw new CommandException(JeusMessage_JMSCommands.Dest_1020, target);
            }
        } else {
            target = (cl.hasOption("server")) ? cl.getOptionValue("server") : getServerName();
            if (!ManagedServerManager.aliveServerNamesInDomain().contains(target)) {
                throw new CommandException(JeusMessage_JMSCommands.Common_21, target);
            }
        }
        return target;
    }

    /**
     * A null target means the local server. The JMSResource MBean of that server is looked up over
     * its connection and wrapped in a JMSResourceMBean proxy.
     */
    protected JMSResourceMBean getJMSResourceMBean(String target) throws IOException {
        if (target == null)
            target = getServerName();
        MBeanServerConnection connection = MBeanServerConnectionManager2.getInstance().getMBeanServerConnection(target);
        ObjectName objectName = JMXUtility.queryJMSResource(connection, target, null, "JMSResource", null);
        return (JMSResourceMBean) JMXUtility.getProxy(connection, objectName, JMSResourceMBean.class, false);

    }

    /**
     * Every call on the returned proxy is forwarded over the connection to the MBean named
     * objName. The proxy uses the first interface's class loader, so both interfaces must be
     * visible from it.
     */
    protected static Object newProxyInstance(MBeanServerConnection mBeanServerConnection, ObjectName objName, Class interface0, Class interface1) {
        MBeanServerInvocationHandler handler = new MBeanServerInvocationHandler(mBeanServerConnection, objName);
        Class<?>[] interfaces = new Class<?>[]{interface0, interface1};
        return Proxy.newProxyInstance(interface0.getClassLoader(), interfaces, handler);
    }
}
