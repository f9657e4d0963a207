/*
 * Base for connection-pool console commands that deal with both JDBC pools and JCA connection
 * factories. It holds the command name constants and logging helpers that send a result text and
 * its arguments to the JDBC or JCA command logger under fixed message codes. Its MBean proxy
 * lookups choose a local or remote MBean server connection based on whether the console runs on
 * the admin server and which server is targeted. The nested parser reads the id and server options
 * into fields for subclasses.
 */
package jeus.tool.console.command.connectionpool;

import java.io.IOException;
import java.util.List;

import javax.management.MBeanServerConnection;
import javax.management.MBeanServerInvocationHandler;
import javax.management.ObjectName;

import jeus.connector.management.JCAConnectionFactoryInternalMBean;
import jeus.connector.management.JCAResourceInternalMBean;
import jeus.management.JMXUtility;
import jeus.management.JeusManagementException;
import jeus.management.enterprise.agent.MBeanServerConnectionManager2;
import jeus.server.service.admin.DomainJDBCResourceServiceMBean;
import jeus.tool.console.command.AbstractCommand;
import jeus.tool.console.executor.CommandException;
import jeus.util.logging.JeusLogger;
import jeus.util.message.JeusMessage_JCA1;
import jeus.util.message.JeusMessage_JDBC;

import org.apache.commons.cli.CommandLine;

public abstract class AbstractConnectionPoolCommand extends AbstractCommand {

    /**
     * Both the pool ID and the data source ID use the option name "id", so one option value
     * supplies whichever meaning the subclass needs.
     */
    protected static final String OPTION_NAME_CONNECTION_POOL_ID = "id";
    protected static final String OPTION_NAME_DATA_SOURCE_ID = "id";

    protected static final String JDBC_CREATECP_COMMAND = "create-connection-pool";
    protected static final String JDBC_ENABLECP_COMMAND = "enable-connection-pool";
    protected static final String JDBC_DISABLECP_COMMAND = "disable-connection-pool";
    protected static final String JDBC_REFRESHCP_COMMAND = "refresh-connection-pool";
    protected static final String JDBC_SHRINKCP_COMMAND = "shrink-connection-pool";
    protected static final String JDBC_TESTDSCONF_COMMAND = "test-data-source-configuration";
    protected static final String JDBC_CONTROL_CLUSTER_DS_COMMAND = "control-cluster-data-source";

    protected static final String CONTROL_CONNECTION_POOL_COMMAND = "control-connection-pool";
    protected static final String LIST_CONNECTION_POOL_COMMAND = "list-connection-pool";
    protected static final String CONNECTION_POOL_INFO_COMMAND = "connection-pool-info";

    protected final static JeusLogger jdbcLogger = (JeusLogger) JeusLogger.getLogger("jeus.command.jdbc");
    protected final static JeusLogger jcaLogger = (JeusLogger) JeusLogger.getLogger("jeus.command.jca");

    /**
     * The three JDBC helpers differ only in message code and level, and only this first one also
     * passes the server name.
     */
    protected void logErrorJDBC1(String result, String errorArguments, String serverName, Throwable throwable) {
        jdbcLogger.log(JeusMessage_JDBC._400_LEVEL, JeusMessage_JDBC._400, result, errorArguments, serverName, throwable);
    }

    protected void logErrorJDBC2(String result, String errorArguments, Throwable throwable) {
        jdbcLogger.log(JeusMessage_JDBC._401_LEVEL, JeusMessage_JDBC._401, result, errorArguments, throwable);
    }

    protected void logErrorJDBC3(String result, String errorArguments, Throwable throwable) {
        jdbcLogger.log(JeusMessage_JDBC._402_LEVEL, JeusMessage_JDBC._402, result, errorArguments, throwable);
    }

    /**
     * These mirror the JDBC helpers on the JCA logger: this variant carries the server name and
     * the next two do not.
     */
    protected void logErrorJCA1(String result, String errorArguments, String serverName, Throwable throwable) {
        jcaLogger.log(JeusMessage_JCA1._2000_LEVEL, JeusMessage_JCA1._2000, result, errorArguments, serverName, throwable);
    }

    protected void logErrorJCA2(String result, String errorArguments, Throwable throwable) {
        jcaLogger.log(JeusMessage_JCA1._2001_LEVEL, JeusMessage_JCA1._2001, result, errorArguments, throwable);
    }

    protected void logErrorJCA3(String result, String errorArguments, Throwable throwable) {
        jcaLogger.log(JeusMessage_JCA1._2002_LEVEL, JeusMessage_JCA1._2002, result, errorArguments, throwable);
    }

    /**
     * The remote connection is used only on the admin server for a different, non-null server
     * name; every other case uses the local MBean server.
     */
    protected MBeanServerConnection getMBeanServerConnection(String serverName) throws IOException {
        if (isAdminServer() && serverName != null && !serverName.equals(getServerName()))
            return MBeanServerConnectionManager2.getInstance().getMBeanServerConnection(serverName);
        else
            return MBeanServerConnectionManager2.getInstance().getLocalMBeanServer();
    }

    /**
     * Always reads from the local MBean server and builds the proxy directly with
     * MBeanServerInvocationHandler; the false argument means the proxy does not implement
     * NotificationEmitter.
     */
    protected DomainJDBCResourceServiceMBean getDomainJDBCResourceServiceMBean() throws JeusManagementException {
        MBeanServerConnection mBeanServerConnection = MBeanServerConnectionManager2.getInstance().getLocalMBeanServer();
        ObjectName objectName = JMXUtility.queryDomainJDBCResourceService(mBeanServerConnection);
        return MBeanServerInvocationHandler.newProxyInstance(mBeanServerConnection, objectName,
                DomainJDBCResourceServiceMBean.class, false);
    }

    /**
     * Returns proxies for the JCA resource MBeans that the query finds for the given server, on
     * the connection chosen above.
     */
    protected JCAResourceInternalMBean[] getJCAResourceInternalMBeans(String serverName) throws IOException {
        MBeanServerConnection mBeanServerConnection = getMBeanServerConnection(serverName);
        // make objectName
        ObjectName[] objectNames = JMXUtility.queryJCAResourceInternals(mBeanServerConnection, serverName);
        // get Proxy
        return JMXUtility.getProxy(mBeanServerConnection, objectNames, JCAResourceInternalMBean.class, false);
    }

    /**
     * Takes the pool name before the server name, the reverse of the order passed on to
     * queryJCAConnectionFactory.
     */
    protected JCAConnectionFactoryInternalMBean getJCAConnectionFactoryInternalMBean(String connectionPoolName, String serverName)
            throws IOException {
        MBeanServerConnection mBeanServerConnection = getMBeanServerConnection(serverName);
        // make objectName
        ObjectName objectName = JMXUtility.queryJCAConnectionFactory(mBeanServerConnection, serverName, connectionPoolName);
        // get Proxy
        return JMXUtility.getProxy(mBeanServerConnection, objectName, JCAConnectionFactoryInternalMBean.class, false);
    }

    /**
     * Joins the items with ", " and puts no separator after the last one, so ["a", "b", "c"] gives
     * "a, b, c" and an empty list gives "". A null element is appended as the text "null".
     */
    protected String parseStringList(List<String> stringList) {
        StringBuffer strings = new StringBuffer();
        for (int i = 0; i < stringList.size(); i++) {
            strings.append(stringList.get(i));
            if (i != stringList.size() - 1)
                strings.append(", ");
        }
        return strings.toString();
    }

    /**
     * Same joining rule for an array: {"x", "y"} gives "x, y", and a one-element array gives just
     * that element.
     */
    protected String parseStringArray(String[] stringArray) {
        StringBuffer strings = new StringBuffer();
        for (int i = 0; i < stringArray.length; i++) {
            strings.append(stringArray[i]);
            if (i != stringArray.length - 1)
                strings.append(", ");
        }
        return strings.toString();
    }

    protected class AbstractConnectionPoolCommandOptionParser extends AbstractCommand.OptionParser {
        protected String dataSourceID;
        protected String connectionPoolID;
        protected String serverName;

        protected AbstractConnectionPoolCommandOptionParser(CommandLine cli) {
            super(cli);
        }

        @Override
        public AbstractCommand.OptionParser invoke() throws CommandException {
            // This and the next check both read the same "id" option, so dataSourceID and
            // connectionPoolID always end up holding the same value, or both stay null.
            if (cli.getOptionValue(OPTION_NAME_DATA_SOURCE_ID) != null)
                dataSourceID = cli.getOptionValue(OPTION_NAME_DATA_SOURCE_ID);
            if (cli.getOptionValue(OPTION_NAME_CONNECTION_POOL_ID) != null)
                connectionPoolID = cli.getOptionValue(OPTION_NAME_CONNECTION_POOL_ID);
            if (cli.getOptionValue("server") != null)
                serverName = cli.getOptionValue("server");

            return this;
        }

        protected String getDataSourceID() {
            return this.dataSourceID;
        }

        protected String getConnectionPoolID() {
            return this.connectionPoolID;
        }

        protected String getServerName() {
            return this.serverName;
        }
    }
}
