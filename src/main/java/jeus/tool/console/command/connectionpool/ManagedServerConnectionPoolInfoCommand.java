/*
 * Gathers connection pool information from the managed server that the console runs on, through
 * JMX MBean proxies, and turns it into table rows for a Result. run parses the options with the
 * nested parser, rejects an explicit server name, and resolves its own server name and MBean
 * server connection. With an id option, it looks the pool up first as a JDBC pool and otherwise as
 * a JCA connection factory, then passes that pool's physical connections to a fill method chosen
 * by the stmt option. Without an id, it gathers monitoring info from JDBC pools, JCA pools or
 * both, as the jdbc and jca options select, narrowed to active pools by the active option. Any
 * failure is logged for both JCA and JDBC and rethrown as a CommandException.
 */
package jeus.tool.console.command.connectionpool;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import jeus.connector.management.JCAConnectionFactoryInternalMBean;
import jeus.connector.management.JCAResourceInternalMBean;
import jeus.connector.pool.ConnectionPoolException;
import jeus.connector.pool.ConnectionPoolMonitoringInfo;
import jeus.connector.pool.PhysicalConnectionInfo;
import jeus.jdbc.management.JDBCConnectionInfoMBean;
import jeus.jdbc.management.JDBCResourceInternalMBean;
import jeus.management.JMXUtility;
import jeus.management.enterprise.agent.MBeanServerConnectionManager2;
import jeus.server.admin.ManagedServerManager;
import jeus.tool.console.command.AbstractCommand;
import jeus.tool.console.executor.CommandException;
import jeus.tool.console.executor.ConsoleContext;
import jeus.tool.console.message.ConsoleMessageBundle;
import jeus.tool.console.message.JeusMessage_ConnectionPoolCommands;
import jeus.tool.console.model.Result;
import jeus.tool.console.model.TabularData;
import jeus.tool.console.template.TableTemplate;
import jeus.util.logging.message.ErrorMsgManager;
import jeus.util.message.JeusMessage_JDBC;

import org.apache.commons.cli.CommandLine;

/**
 * 'list-connection-pool' Command.
 * <br/>This Command shows the Connection Pool configuration and statistic information
 * 
 */
public class ManagedServerConnectionPoolInfoCommand extends AbstractConnectionPoolInfoCommand {

    /**
     * Shows the physical connections of one connection pool when an id is given,
     * otherwise the monitoring information of the JDBC and/or JCA connection pools.
     *
     * @param cli the command line selected by the user
     * @param context information that the commands may need when executing, the
     *                current working subdomain of a domain console or <tt>null</tt> in case of a local console
     * @return a result of the command execution.
     * @throws CommandException if failed to get a result.  
     */
    @Override
    public Result run(CommandLine cli, ConsoleContext context) throws CommandException {
        // The parser's fields are only set by invoke, so invoke must run before any getter below
        // is read.
        ManagedServerConnectionPoolInfoCommandOptionParser optionParser =
                new ManagedServerConnectionPoolInfoCommandOptionParser(cli);
        optionParser.invoke();

        // A non-null pool id switches run into per-pool physical connection mode; null means
        // listing mode.
        String connectionPoolID = optionParser.getConnectionPoolID();
        String requestedServerName = optionParser.getServerName();
        boolean showJDBCConnection = optionParser.isShowJDBCConnection();
        boolean showJCAConnection = optionParser.isShowJCAConnection();
        boolean showJNDIExportName = optionParser.isShowJNDIExportName();
        boolean showActiveConnectionPoolsOnly = optionParser.isShowActiveConnectionPoolsOnly();
        boolean showThreadName = optionParser.isShowThreadName();
        boolean showStatementCacheInfo = optionParser.isShowStatementCacheInfo();

        List<String> serverList;
        // With no server name, the list holds every alive server in the domain; otherwise it holds
        // just the named server.
        if (requestedServerName == null) {
            serverList = ManagedServerManager.aliveServerNamesInDomain();
        }
        else {
            serverList = new ArrayList<String>();
            serverList.add(requestedServerName);
        }

        // The data list is attached to the result before it is filled, so rows the fill methods
        // add to data show up in the returned result.
        Result result = new Result();
        result.setTemplate(TableTemplate.class.getName());
        // Java passes this reference by value, so a fill method that assigns its message parameter
        // does not change this local, which stays null here.
        String message = null;

        List<TabularData> data = new ArrayList<TabularData>();
        result.setData(data);

        boolean singleServer = (serverList.size() == 1);
        
        // a managed server only reports on itself, so a server name option is rejected
        String serverName = optionParser.getServerName();
        if (serverName != null) {
            throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_ConnectionPoolCommands.Common_5));
        }
        // From here on, serverName is the server this command runs on, taken from the base class.
        serverName = getServerName();

        // Every exception in this block is caught below and rewrapped, including the
        // CommandException for stmt without an id, which then keeps its message but is logged
        // first.
        try {
            // This connection serves all MBean queries in the id branch and the jdbc and jca
            // listing branches; the combined listing branch replaces it.
            MBeanServerConnection mbeanServerConnection = getMBeanServerConnection(serverName);
            if (connectionPoolID != null) {
                PhysicalConnectionInfo[] physicalConnectionInfos = null;
                ObjectName resourceName;
                try {
                    // An IOException becomes a ConnectionPoolException naming the pool id and
                    // server, which the outer catch turns into a CommandException.
                    resourceName = JMXUtility.queryJDBCResourceInternal(mbeanServerConnection, serverName);
                }
                catch (IOException e) {
                    throw new ConnectionPoolException(
                            ErrorMsgManager.getLocalizedString(JeusMessage_JDBC._458,
                                    new Object[]{connectionPoolID, serverName}), e);
                }
                JDBCResourceInternalMBean jdbcResourceInternalMBean;
                jdbcResourceInternalMBean = (JDBCResourceInternalMBean) JMXUtility.getProxy(mbeanServerConnection,
                        resourceName, JDBCResourceInternalMBean.class, false);

                // JDBC is checked first; any id that is not a created JDBC pool is treated as a
                // JCA connection factory name.
                if (jdbcResourceInternalMBean.isConnectionPoolCreated(connectionPoolID)) {
                    ObjectName jdbcConnectionInfoMBeanObjectName = JMXUtility.queryJDBCConnectionInfo(
                            mbeanServerConnection, serverName, connectionPoolID);
                    JDBCConnectionInfoMBean jdbcConnectionInfoMBean = (JDBCConnectionInfoMBean) JMXUtility.getProxy(
                            mbeanServerConnection, jdbcConnectionInfoMBeanObjectName, JDBCConnectionInfoMBean.class,
                            false);

                    physicalConnectionInfos = (PhysicalConnectionInfo[]) jdbcConnectionInfoMBean.getPooledConnectionInfo();
                }
                else {
                    // Stays null when the JCA factory lookup throws IOException, and that
                    // exception is swallowed.
                    JCAConnectionFactoryInternalMBean jcaConnectionFactoryInternalMBean = null;
                    try {
                        ObjectName jcaConnectionFactoryMBeanObjectName = JMXUtility.queryJCAConnectionFactory(
                                mbeanServerConnection, serverName, connectionPoolID);
                        jcaConnectionFactoryInternalMBean = (JCAConnectionFactoryInternalMBean) JMXUtility.getProxy(
                                mbeanServerConnection, jcaConnectionFactoryMBeanObjectName,
                                JCAConnectionFactoryInternalMBean.class, false);
                    }
                    catch (IOException e) {
                        // ignored 
                    }
                    if (jcaConnectionFactoryInternalMBean != null) {
                        physicalConnectionInfos = (PhysicalConnectionInfo[]) jcaConnectionFactoryInternalMBean.getPooledConnectionInfo();
                    }
                    else {
                        // A missing JCA factory yields an empty array, so the fill method gets no
                        // connections instead of run failing here.
                        physicalConnectionInfos = new PhysicalConnectionInfo[0];
                    }
                }
                // Both fill methods write into the same data and result; the stmt option only
                // chooses whether statement cache columns are produced.
                if (!showStatementCacheInfo) {
                    fillDataWithoutStatementCache(data, serverName, message, result, physicalConnectionInfos,
                            optionParser);
                }
                else {
                    fillDataWithStatementCache(data, serverName, message, result, physicalConnectionInfos, optionParser);
                }
            }
            else {
                // Statement cache info is only meaningful per pool, so stmt without an id is
                // rejected.
                if (showStatementCacheInfo) {
                    throw new CommandException(
                            ConsoleMessageBundle.getMessage(JeusMessage_ConnectionPoolCommands.ConnectionPoolInfoCommand_463));
                }

                List<ConnectionPoolMonitoringInfo> connectionPoolMonitoringInfoList;
                // If both jdbc and jca are given, jdbc wins and only JDBC pools are listed; with
                // neither option, both kinds are combined below.
                if (showJDBCConnection) {
                    // active reads getCPInfo, otherwise getAllConnectionPoolInformation; the
                    // lookup error message also differs between the two modes.
                    if (showActiveConnectionPoolsOnly) {
                        ObjectName resourceName;
                        try {
                            resourceName = JMXUtility.queryJDBCResourceInternal(mbeanServerConnection, serverName);
                        }
                        catch (IOException e) {
                            throw new ConnectionPoolException(ErrorMsgManager.getLocalizedString(JeusMessage_JDBC._470, serverName),
                                    e);
                        }
                        JDBCResourceInternalMBean jdbcResourceInternalMBean = (JDBCResourceInternalMBean) JMXUtility
                                .getProxy(mbeanServerConnection, resourceName, JDBCResourceInternalMBean.class, false);
                        connectionPoolMonitoringInfoList = jdbcResourceInternalMBean.getCPInfo();
                    }
                    else {
                        ObjectName resourceName;
                        try {
                            resourceName = JMXUtility.queryJDBCResourceInternal(mbeanServerConnection, serverName);
                        }
                        catch (IOException e) {
                            throw new ConnectionPoolException(ErrorMsgManager.getLocalizedString(JeusMessage_JDBC._472, serverName),
                                    e);
                        }
                        JDBCResourceInternalMBean jdbcResourceInternalMBean = (JDBCResourceInternalMBean) JMXUtility
                                .getProxy(mbeanServerConnection, resourceName, JDBCResourceInternalMBean.class, false);
                        connectionPoolMonitoringInfoList = jdbcResourceInternalMBean.getAllConnectionPoolInformation();
                    }
                }
                else if (showJCAConnection) {
                    // JCA pools may span several resource MBeans, so their lists are concatenated
                    // in the order the MBeans are returned.
                    JCAResourceInternalMBean[] jcaResourceInternalMBeans = getJCAResourceInternalMBeans(serverName);

                    connectionPoolMonitoringInfoList = new ArrayList<ConnectionPoolMonitoringInfo>();
                    for (JCAResourceInternalMBean jcaResourceInternalMBean : jcaResourceInternalMBeans) {
                        if (showActiveConnectionPoolsOnly) {
                            connectionPoolMonitoringInfoList.addAll(jcaResourceInternalMBean.getCPInfo());
                        }
                        else {
                            connectionPoolMonitoringInfoList.addAll(jcaResourceInternalMBean.getAllConnectionPoolInformation());
                        }
                    }
                }
                else {
                    List<ConnectionPoolMonitoringInfo> jdbcList;
                    if (showActiveConnectionPoolsOnly) {
                        ObjectName resourceName;
                        try {
                            // In the combined mode the connection is fetched again from
                            // MBeanServerConnectionManager2 for this server before the JDBC
                            // resource is queried.
                            mbeanServerConnection =
                                    MBeanServerConnectionManager2.getInstance().getMBeanServerConnection(
                                            serverName);
                            resourceName = JMXUtility.queryJDBCResourceInternal(mbeanServerConnection, serverName);
                        }
                        catch (IOException e) {
                            throw new ConnectionPoolException(ErrorMsgManager.getLocalizedString(JeusMessage_JDBC._470, serverName),
                                    e);
                        }
                        JDBCResourceInternalMBean jdbcResourceInternalMBean = (JDBCResourceInternalMBean) JMXUtility
                                .getProxy(mbeanServerConnection, resourceName, JDBCResourceInternalMBean.class, false);
                        jdbcList = jdbcResourceInternalMBean.getCPInfo();
                    }
                    else {
                        ObjectName resourceName;
                        try {
                            mbeanServerConnection =
                                    MBeanServerConnectionManager2.getInstance().getMBeanServerConnection(
                                            serverName);
                            resourceName = JMXUtility.queryJDBCResourceInternal(mbeanServerConnection, serverName);
                        }
                        catch (IOException e) {
                            throw new ConnectionPoolException(ErrorMsgManager.getLocalizedString(JeusMessage_JDBC._472, serverName),
                                    e);
                        }
                        JDBCResourceInternalMBean jdbcResourceInternalMBean = (JDBCResourceInternalMBean) JMXUtility
                                .getProxy(mbeanServerConnection, resourceName, JDBCResourceInternalMBean.class, false);
                        jdbcList = jdbcResourceInternalMBean.getAllConnectionPoolInformation();
                    }
                    // JCA entries are appended after the JDBC ones by calling addAll on the list
                    // the JDBC MBean returned, so that list must accept additions.
                    List<ConnectionPoolMonitoringInfo> jcaList = gatherAllJCAPoolMonitoringInfo(serverName, showActiveConnectionPoolsOnly);
                    jdbcList.addAll(jcaList);
                    connectionPoolMonitoringInfoList = jdbcList;
                }
                fillDataWithAllConnectionPoolInfo(data, serverName, message, result, true,
                        connectionPoolMonitoringInfoList, optionParser);
            }

        }
        catch (Exception e) {
            // Both loggers run because at this point it is not known whether the failing pool is
            // JCA or JDBC.
            logErrorJCA3("list-connection-pool", serverName, e);
            logErrorJDBC3("list-connection-pool", serverName, e);
            throw new CommandException(e.getMessage(), e);
        }
        return result;
    }

    /**
     * Option parser for the managed server variant: it reads only presence flags and the id, and
     * no server name option.
     */
    protected class ManagedServerConnectionPoolInfoCommandOptionParser extends ConnectionPoolInfoCommandOptionParser {
        protected ManagedServerConnectionPoolInfoCommandOptionParser(CommandLine commandLine) {
            super(commandLine);
        }

        @Override
        public AbstractCommand.OptionParser invoke() throws CommandException {
            // The same id value goes into both dataSourceID and connectionPoolID, so either getter
            // returns it.
            if (cli.getOptionValue("id") != null) {
                this.dataSourceID = cli.getOptionValue("id");
            }

            if (cli.getOptionValue("id") != null) {
                this.connectionPoolID = cli.getOptionValue("id");
            }

            // Each flag is true only when its option is present on the command line; no option
            // takes a value here except id.
            this.showJDBCConnection = cli.hasOption("jdbc");
            this.showJCAConnection = cli.hasOption("jca");
            this.showJNDIExportName = cli.hasOption("jndi");
            this.showActiveConnectionPoolsOnly = cli.hasOption("active");
            this.showThreadName = cli.hasOption("t");
            this.showStatementCacheInfo = cli.hasOption("stmt");
            
            // Returns itself so the caller can chain getters after invoke.
            return this;
        }
    }
}
