/*
 * Base for console commands that act on single pooled JDBC connections on a named server, picked
 * either by a pool ID or by one or more connection IDs. getOptions asks for a server and for
 * exactly one of cpid or cid, and the nested parser copies those values out of the parsed command
 * line. checkValidation works out the pool ID from each connection ID and asks the domain JDBC
 * resource service, always reached through the local MBean server, whether that pool exists on the
 * server. getJDBCPhysicalConnectionInfo then finds the pool's connection-info MBean on the target
 * server and keeps its proxy in a field, so getJDBCConnectionInfoMBean() only returns something
 * once that call has succeeded.
 */
package jeus.tool.console.command.connectionpool;

import java.io.IOException;
import java.util.StringTokenizer;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import jeus.jdbc.info.JDBCPhysicalConnectionInfo;
import jeus.jdbc.management.JDBCConnectionInfoMBean;
import jeus.management.JMXUtility;
import jeus.management.enterprise.agent.MBeanServerConnectionManager2;
import jeus.server.service.admin.DomainJDBCResourceServiceMBean;
import jeus.tool.console.command.AbstractCommand;
import jeus.tool.console.executor.CommandException;
import jeus.tool.console.message.ConsoleMessageBundle;
import jeus.tool.console.message.JeusMessage_ConnectionPoolCommands;
import jeus.util.logging.JeusLogger;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.OptionGroup;
import org.apache.commons.cli.Options;

public abstract class AbstractConnectionCommand extends AbstractCommand {
    /**
     * Set only by getJDBCPhysicalConnectionInfo, so it stays null until that method has got past
     * its lookup, and afterwards it holds the proxy for the last pool queried.
     */
    private JDBCConnectionInfoMBean jdbcConnectionInfoMBean;

    protected static final String OPTION_NAME_CONNECTION_POOL_ID = "cpid";
    protected static final String OPTION_NAME_CONNECTION_ID = "cid";

    protected static final String JDBC_RETURN_CONNECTION_COMMAND = "return-connection";
    protected static final String JDBC_DESTROY_CONNECTION_COMMAND = "destroy-connection";

    protected final static JeusLogger jdbcLogger = (JeusLogger) JeusLogger.getLogger("jeus.command.jdbc");
    protected final static JeusLogger jcaLogger = (JeusLogger) JeusLogger.getLogger("jeus.command.jca");

    @Override
    public Options getOptions() {
        Options options = new Options();

        Option server = new Option("server", true, "target server name");
        server.setArgName("server-name");
        server.setRequired(true);
        options.addOption(server);

        // Putting cpid and cid in one required OptionGroup makes Commons CLI reject a command line
        // that gives both or neither, so subclasses always see exactly one of the two IDs.
        OptionGroup idexclusion = new OptionGroup();
        Option cpid = new Option(OPTION_NAME_CONNECTION_POOL_ID, true, "connection pool ID");
        cpid.setArgName("connection-pool-id");
        idexclusion.addOption(cpid);
        Option cid = new Option(OPTION_NAME_CONNECTION_ID, true, "connection ID");
        cid.setArgName("connection-id");
        idexclusion.addOption(cid);
        idexclusion.setRequired(true);
        options.addOptionGroup(idexclusion);

        return options;
    }

    @Override
    public String getSecurity() {
        return getName();
    }

    /**
     * When connectionId is non-null it wins and connectionPoolId is ignored. A connection ID must
     * look like "<poolId>-<suffix>", and the pool ID is everything before the last hyphen, so
     * "myPool-dev-3" is checked against pool "myPool-dev".
     */
    protected void checkValidation(String serverName, String connectionPoolId, String connectionId) throws CommandException {
        if (connectionId != null) {
            // connection Id can be specified multiple connection IDs
            if (connectionId.contains(",")) {
                StringTokenizer token = new StringTokenizer(connectionId, ", ");
                while (token.hasMoreTokens()) {
                    String tokenString = token.nextToken();

                    // In connection Id token, it should contain "-".
                    // Otherwise, it throws exception.
                    if (!tokenString.contains("-")) {
                        throw new CommandException(ConsoleMessageBundle.getMessage(
                                JeusMessage_ConnectionPoolCommands.ReturnOrDestroyConnectionCommand_1300,
                                tokenString));
                    }
                    int index = tokenString.lastIndexOf("-");
                    String id = tokenString.substring(0, index);
                    checkValidation(serverName, id);
                }
            } else {
                // In connection Id token, it should contain "-".
                // Otherwise, it throws exception.
                if (!connectionId.contains("-")) {
                    throw new CommandException(ConsoleMessageBundle.getMessage(
                            JeusMessage_ConnectionPoolCommands.ReturnOrDestroyConnectionCommand_1300,
                            connectionId));
                }

                int index = connectionId.lastIndexOf("-");
                // Reassigns the local parameter only; the caller's own pool ID variable is left as
                // it was.
                connectionPoolId = connectionId.substring(0, index);
                checkValidation(serverName, connectionPoolId);
            }
        } else {
            checkValidation(serverName, connectionPoolId);
        }
    }

    /**
     * Fails when the service MBean cannot be reached or says the pool is not created on that
     * server. The catch takes every Exception, including the CommandException thrown just above,
     * so callers always get a fresh CommandException holding only the message text, without the
     * cause.
     */
    protected void checkValidation(String serverName, String connectionPoolId) throws CommandException {
        try {
            DomainJDBCResourceServiceMBean domainJDBCResourceServiceMBean = getDomainJDBCResourceServiceMBean();

            if (domainJDBCResourceServiceMBean == null ||
                    !domainJDBCResourceServiceMBean.isConnectionPoolCreated(connectionPoolId, serverName)) {
                throw new CommandException(ConsoleMessageBundle.getMessage(
                        JeusMessage_ConnectionPoolCommands.ReturnOrDestroyConnectionCommand_1301,
                        connectionPoolId));
            }
        } catch (Exception e) {
            throw new CommandException(e.getMessage());
        }
    }

    /**
     * A remote connection is used only when this console runs on the admin server and targets a
     * different, non-null server; a null name, the current server's own name, or a non-admin
     * server all fall back to the local MBean server.
     */
    protected MBeanServerConnection getMBeanServerConnection(String serverName) throws IOException {
        if (isAdminServer() && serverName != null && !serverName.equals(getServerName()))
            return MBeanServerConnectionManager2.getInstance().getMBeanServerConnection(serverName);
        else
            return MBeanServerConnectionManager2.getInstance().getLocalMBeanServer();
    }

    /**
     * The query resolves the pool's connection-info ObjectName on the chosen connection, and the
     * proxy forwards each interface call to that MBean.
     */
    protected JDBCConnectionInfoMBean getJDBCConnectionInfoMBean(String serverName, String connectionPoolId) throws IOException {
        MBeanServerConnection mBeanServerConnection = getMBeanServerConnection(serverName);

        // get ObjectName
        ObjectName objectName = JMXUtility.queryJDBCConnectionInfo(mBeanServerConnection,
                serverName, connectionPoolId);
        return JMXUtility.getProxy(mBeanServerConnection, objectName, JDBCConnectionInfoMBean.class, false);
    }

    protected JDBCConnectionInfoMBean getJDBCConnectionInfoMBean() {
        return this.jdbcConnectionInfoMBean;
    }

    /**
     * Any failure in the MBean lookup is replaced by a fixed message with no cause attached. The
     * call to getPooledConnectionInfo sits outside the try, so exceptions it raises reach the
     * caller unchanged.
     */
    protected JDBCPhysicalConnectionInfo[] getJDBCPhysicalConnectionInfo(String serverName, String connectionPoolId) throws CommandException {
        try {
            this.jdbcConnectionInfoMBean = getJDBCConnectionInfoMBean(serverName, connectionPoolId);
        } catch (Exception ex) {
            throw new CommandException(ConsoleMessageBundle.getMessage(
                    JeusMessage_ConnectionPoolCommands.ReturnOrDestroyConnectionCommand_1302));
        }

        JDBCPhysicalConnectionInfo[] physicalConnectionInfos = this.jdbcConnectionInfoMBean.getPooledConnectionInfo();
        return physicalConnectionInfos;
    }

    /**
     * The domain-wide service is always looked up on the local MBean server, whatever server the
     * command targets.
     */
    protected DomainJDBCResourceServiceMBean getDomainJDBCResourceServiceMBean() throws IOException {
        MBeanServerConnection mBeanServerConnection = MBeanServerConnectionManager2.getInstance().getLocalMBeanServer();
        ObjectName objectName = JMXUtility.queryDomainJDBCResourceService(mBeanServerConnection);
        return JMXUtility.getProxy(mBeanServerConnection, objectName, DomainJDBCResourceServiceMBean.class, false);
    }


    /**
     * Callers run invoke() after parsing; the getters return null for any option that was not
     * given.
     */
    protected class AbstractConnectionCommandOptionParser extends AbstractCommand.OptionParser {
        protected String serverName;
        protected String connectionPoolID;
        protected String connectionID;

        protected AbstractConnectionCommandOptionParser(CommandLine cli) {
            super(cli);
        }

        @Override
        public AbstractCommand.OptionParser invoke() throws CommandException {
            // Each value is copied only when present, so an absent option leaves its field at
            // null.
            if (cli.getOptionValue("server") != null)
                serverName = cli.getOptionValue("server");
            if (cli.getOptionValue(OPTION_NAME_CONNECTION_POOL_ID) != null)
                connectionPoolID = cli.getOptionValue(OPTION_NAME_CONNECTION_POOL_ID);
            if (cli.getOptionValue(OPTION_NAME_CONNECTION_ID) != null)
                connectionID = cli.getOptionValue(OPTION_NAME_CONNECTION_ID);
            return this;
        }

        protected String getServerName() {
            return this.serverName;
        }

        protected String getConnectionPoolID() {
            return this.connectionPoolID;
        }

        protected String getConnectionID() {
            return this.connectionID;
        }
    }
}
