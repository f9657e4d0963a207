/*
 * Runs one of five actions (create, enable, disable or refresh, or shrink) on a JDBC or JCA
 * connection pool and reports, as a simple message, the servers where it went through and the
 * servers where it failed. The nested parser reads the options first. run then asks the domain
 * JDBC resource service whether the pool ID is a JDBC resource. JDBC pools are handled by that
 * service, for one server or domain-wide; other IDs go through the pool's JCA connection factory
 * MBean. The work is done only when isAdminServer() is true; otherwise run returns null.
 */
package jeus.tool.console.command.connectionpool;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import jeus.connector.management.JCAConnectionFactoryInternalMBean;
import jeus.server.service.admin.DomainJDBCResourceServiceMBean;
import jeus.tool.console.command.AbstractCommand;
import jeus.tool.console.executor.CommandException;
import jeus.tool.console.executor.ConsoleContext;
import jeus.tool.console.message.ConsoleMessageBundle;
import jeus.tool.console.message.JeusMessage_ConnectionPoolCommands;
import jeus.tool.console.model.Result;
import jeus.tool.console.template.SimpleMessageTemplate;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.OptionGroup;
import org.apache.commons.cli.Options;

/**
 * Console command that controls a JDBC or JCA connection pool.
 */
public class ControlConnectionPoolCommand extends AbstractConnectionPoolCommand {

    /**
     * These are the option names the parser looks up with hasOption; they must stay equal to the
     * literal names registered in getOptions, or a flag would never be seen.
     */
    private static final String OPTION_NAME_ENABLE_COMMAND = "enable";
    private static final String OPTION_NAME_CREATE_COMMAND = "create";
    private static final String OPTION_NAME_DISABLE_COMMAND = "disable";
    private static final String OPTION_NAME_REFRESH_COMMAND = "refresh";
    private static final String OPTION_NAME_SHRINK_COMMAND = "shrink";


    @Override
    public String getSecurity() {
        return getName();
    }


    @Override
    public String[] getAliases() {
        return new String[]{"controlcp", "ctrlcp"};
    }


    @Override
    public String getName() {
        return "control-connection-pool";
    }


    @Override
    public String getSimpleDescription() {
        return "control JDBC / JCA connection pool";
    }


    @Override
    public Options getOptions() {
        // -id is marked required and the action group is required, so commons-cli refuses a
        // command line that lacks a pool ID or that does not name exactly one of the five actions;
        // -server stays optional.
        Options options = new Options();

        Option targetCP = new Option("id", true, "connection pool ID");
        targetCP.setArgName("connection-pool-id");
        targetCP.setRequired(true);
        options.addOption(targetCP);

        Option server = new Option("server", true, "target server name");
        server.setArgName("server-name");
        options.addOption(server);

        OptionGroup actionOption = new OptionGroup();
        actionOption.addOption(new Option("create", false, "create connection pool with minimum number of connections"));
        actionOption.addOption(new Option("enable", false, "enable connection pool access"));
        actionOption.addOption(new Option("disable", false, "disable connection pool access"));
        actionOption.addOption(new Option("refresh", false, "destroy previous connections and create new ones as many as minimum"));
        actionOption.addOption(new Option("shrink", false, "make current size of connection pool to minimum"));
        actionOption.setRequired(true);
        options.addOptionGroup(actionOption);

        return options;
    }


    @Override
    public Result run(CommandLine cli, ConsoleContext consoleContext) throws CommandException {
        ControlConnectionPoolCommandOptionParser commandOptionParser = new ControlConnectionPoolCommandOptionParser(cli);
        commandOptionParser.invoke();
        String connectionPoolID = commandOptionParser.getConnectionPoolID();
        String serverName = commandOptionParser.getServerName();
        boolean create = commandOptionParser.isCreate();
        boolean enable = commandOptionParser.isEnable();
        boolean disable = commandOptionParser.isDisable();
        boolean refresh = commandOptionParser.isRefresh();
        boolean shrink = commandOptionParser.isShrink();
        // This checks the pool ID at run time as well, failing with the Common_1 message before
        // any MBean is contacted.
        if (connectionPoolID == null) {
            throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_ConnectionPoolCommands.Common_1));
        }
        // serverNameList holds the servers where the action went through. failedServerNameList
        // starts empty and is filled only by the domain-wide JDBC calls, so it stays empty for a
        // single server and for JCA.
        List<String> serverNameList;
        List<String> failedServerNameList = new ArrayList<String>();
        // isJDBC picks the logger the catch block uses. Each JCA branch clears it before its MBean
        // lookup, so a failure there is logged as JCA, while a failure in isJDBCResource or in a
        // JDBC call is logged as JDBC.
        boolean isJDBC = true;

        // Everything below needs the admin server; on any other server run skips straight to
        // returning null, with no message.
        if (isAdminServer()) {
            Result result = new Result();
            result.setTemplate(SimpleMessageTemplate.class.getName());

            try {

                // The service is fetched once and used by whichever action block runs, both for
                // the isJDBCResource test and for the JDBC operation.
                DomainJDBCResourceServiceMBean cpcsMBean = getDomainJDBCResourceServiceMBean();

                if (create) {
                    // On the JDBC path, a given -server is the only server acted on and is
                    // reported as succeeded. Without it, the service acts domain-wide and returns
                    // an array: index 0 lists the servers that succeeded and index 1 those that
                    // failed.
                    if (cpcsMBean.isJDBCResource(connectionPoolID)) {
                        if (serverName != null) {
                            cpcsMBean.createConnectionPool(connectionPoolID, serverName);
                            serverNameList = new ArrayList<String>();
                            serverNameList.add(serverName);
                        } else {
                            List<String>[] serverArray = cpcsMBean.createConnectionPool(connectionPoolID);
                            serverNameList = serverArray[0];
                            failedServerNameList = serverArray[1];
                        }
                    } else {
                        try {
                            isJDBC = false;
                            serverNameList = new ArrayList<String>();
                            // serverName is passed as is, and may be null when -server was
                            // omitted. A null MBean means nothing is created and the success list
                            // stays empty, so the message shows the Common_4 placeholder instead
                            // of a server name.
                            JCAConnectionFactoryInternalMBean jcaCFIMBean = getJCAConnectionFactoryInternalMBean(connectionPoolID, serverName);
                            if (jcaCFIMBean != null) {
                                jcaCFIMBean.createConnectionFactory();
                                serverNameList.add(serverName);
                            }
                        } catch (IOException e) {
                            // An IOException from the lookup or from the MBean call becomes an
                            // action-specific message naming the pool ID; each action block uses
                            // its own message key (402 to 406).
                            throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_ConnectionPoolCommands.ControlConnectionPoolCommand_402, connectionPoolID));
                        }
                    }

                    // Each server list is rendered with parseStringList, or as the Common_4 text
                    // when empty. For example, a domain-wide create returning [server1, server2]
                    // and [] fills the message with parseStringList of the first list and the
                    // Common_4 text.
                    String val = ConsoleMessageBundle.getMessage(JeusMessage_ConnectionPoolCommands.JDBCCreateCommand_51, (serverNameList.isEmpty() ? ConsoleMessageBundle.getMessage(JeusMessage_ConnectionPoolCommands.Common_4) : parseStringList(serverNameList)),
                            (failedServerNameList.isEmpty() ? ConsoleMessageBundle.getMessage(JeusMessage_ConnectionPoolCommands.Common_4) : parseStringList(failedServerNameList)));
                    result.setMessage(val);

                    return result;
                }

                // Enable has the same shape as create: enableCP for JDBC, with or without a
                // server, enableConnectionFactory for JCA, and the JDBCEnableCommand_101 message.
                if (enable) {
                    if (cpcsMBean.isJDBCResource(connectionPoolID)) {
                        if (serverName != null) {
                            cpcsMBean.enableCP(connectionPoolID, serverName);
                            serverNameList = new ArrayList<String>();
                            serverNameList.add(serverName);
                        } else {
                            List<String>[] serverArray = cpcsMBean.enableCP(connectionPoolID);
                            serverNameList = serverArray[0];
                            failedServerNameList = serverArray[1];
                        }
                    } else {
                        try {
                            isJDBC = false;
                            serverNameList = new ArrayList<String>();
                            JCAConnectionFactoryInternalMBean jcaCFIMBean = getJCAConnectionFactoryInternalMBean(connectionPoolID, serverName);
                            if (jcaCFIMBean != null) {
                                jcaCFIMBean.enableConnectionFactory();
                                serverNameList.add(serverName);
                            }
                        } catch (IOException e) {
                            throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_ConnectionPoolCommands.ControlConnectionPoolCommand_403, connectionPoolID));
                        }
                    }

                    String val = ConsoleMessageBundle.getMessage(JeusMessage_ConnectionPoolCommands.JDBCEnableCommand_101, (serverNameList.isEmpty() ? ConsoleMessageBundle.getMessage(JeusMessage_ConnectionPoolCommands.Common_4) : parseStringList(serverNameList)),
                            (failedServerNameList.isEmpty() ? ConsoleMessageBundle.getMessage(JeusMessage_ConnectionPoolCommands.Common_4) : parseStringList(failedServerNameList)));
                    result.setMessage(val);
                    return result;
                }

                // Disable uses disableCP or disableConnectionFactory and reports with
                // JDBCDisableCommand_151.
                if (disable) {
                    if (cpcsMBean.isJDBCResource(connectionPoolID)) {
                        if (serverName != null) {
                            cpcsMBean.disableCP(connectionPoolID, serverName);
                            serverNameList = new ArrayList<String>();
                            serverNameList.add(serverName);
                        } else {
                            List<String>[] serverArray = cpcsMBean.disableCP(connectionPoolID);
                            serverNameList = serverArray[0];
                            failedServerNameList = serverArray[1];
                        }
                    } else {
                        try {
                            isJDBC = false;
                            serverNameList = new ArrayList<String>();
                            JCAConnectionFactoryInternalMBean jcaCFIMBean = getJCAConnectionFactoryInternalMBean(connectionPoolID, serverName);
                            if (jcaCFIMBean != null) {
                                jcaCFIMBean.disableConnectionFactory();
                                serverNameList.add(serverName);
                            }
                        } catch (IOException e) {
                            throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_ConnectionPoolCommands.ControlConnectionPoolCommand_404, connectionPoolID));
                        }
                    }

                    String val = ConsoleMessageBundle.getMessage(JeusMessage_ConnectionPoolCommands.JDBCDisableCommand_151, (serverNameList.isEmpty() ? ConsoleMessageBundle.getMessage(JeusMessage_ConnectionPoolCommands.Common_4) : parseStringList(serverNameList)),
                            (failedServerNameList.isEmpty() ? ConsoleMessageBundle.getMessage(JeusMessage_ConnectionPoolCommands.Common_4) : parseStringList(failedServerNameList)));
                    result.setMessage(val);

                    return result;
                }

                // Refresh uses refreshConnectionPool or refreshConnectionFactory and reports with
                // JDBCRefreshCommand_201.
                if (refresh) {
                    if (cpcsMBean.isJDBCResource(connectionPoolID)) {
                        if (serverName != null) {
                            cpcsMBean.refreshConnectionPool(connectionPoolID, serverName);
                            serverNameList = new ArrayList<String>();
                            serverNameList.add(serverName);
                        } else {
                            List<String>[] serverArray = cpcsMBean.refreshConnectionPool(connectionPoolID);
                            serverNameList = serverArray[0];
                            failedServerNameList = serverArray[1];
                        }
                    } else {
                        try {
                            isJDBC = false;
                            serverNameList = new ArrayList<String>();
                            JCAConnectionFactoryInternalMBean jcaCFIMBean = getJCAConnectionFactoryInternalMBean(connectionPoolID, serverName);
                            if (jcaCFIMBean != null) {
                                jcaCFIMBean.refreshConnectionFactory();
                                serverNameList.add(serverName);
                            }
                        } catch (IOException e) {
                            throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_ConnectionPoolCommands.ControlConnectionPoolCommand_405, connectionPoolID));
                        }
                    }

                    String val = ConsoleMessageBundle.getMessage(JeusMessage_ConnectionPoolCommands.JDBCRefreshCommand_201,( serverNameList.isEmpty() ? ConsoleMessageBundle.getMessage(JeusMessage_ConnectionPoolCommands.Common_4) : parseStringList(serverNameList)),
                            (failedServerNameList.isEmpty() ? ConsoleMessageBundle.getMessage(JeusMessage_ConnectionPoolCommands.Common_4) : parseStringList(failedServerNameList)));
                    result.setMessage(val);

                    return result;
                }

                // Shrink uses shrinkCP or shrinkConnectionFactory and reports with
                // JDBCShrinkCommand_251.
                if (shrink) {
                    if (cpcsMBean.isJDBCResource(connectionPoolID)) {
                        if (serverName != null) {
                            cpcsMBean.shrinkCP(connectionPoolID, serverName);
                            serverNameList = new ArrayList<String>();
                            serverNameList.add(serverName);
                        } else {
                            List<String>[] serverArray = cpcsMBean.shrinkCP(connectionPoolID);
                            serverNameList = serverArray[0];
                            failedServerNameList = serverArray[1];
                        }
                    } else {
                        try {
                            isJDBC = false;
                            serverNameList = new ArrayList<String>();
                            JCAConnectionFactoryInternalMBean jcaCFIMBean = getJCAConnectionFactoryInternalMBean(connectionPoolID, serverName);
                            if (jcaCFIMBean != null) {
                                jcaCFIMBean.shrinkConnectionFactory();
                                serverNameList.add(serverName);
                            }
                        } catch (IOException e) {
                            throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_ConnectionPoolCommands.ControlConnectionPoolCommand_406, connectionPoolID));
                        }
                    }

                    String val = ConsoleMessageBundle.getMessage(JeusMessage_ConnectionPoolCommands.JDBCShrinkCommand_251, (serverNameList.isEmpty() ? ConsoleMessageBundle.getMessage(JeusMessage_ConnectionPoolCommands.Common_4) : parseStringList(serverNameList)),
                            (failedServerNameList.isEmpty() ? ConsoleMessageBundle.getMessage(JeusMessage_ConnectionPoolCommands.Common_4) : parseStringList(failedServerNameList)));
                    result.setMessage(val);

                    return result;
                }

                // This is reached only when no action flag is set; the message carries the command
                // name.
                throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_ConnectionPoolCommands.ControlConnectionPoolCommand_401, getName()));

            } catch (Exception e) {
                // Any Exception thrown in the try is logged under the JDBC or JCA category chosen
                // by isJDBC. It is then rethrown as a CommandException that keeps the original
                // message and cause.
                if (isJDBC) {
                    logErrorJDBC2("control-connection-pool", connectionPoolID, e);
                } else {
                    logErrorJCA2("control-connection-pool", connectionPoolID, e);
                }
                throw new CommandException(e.getMessage(), e);
            }
        }

        return null;
    }

    /**
     * The parser adds the five action flags to the inherited parsing. The flags stay false until
     * invoke runs, so run calls invoke before any getter.
     */
    protected class ControlConnectionPoolCommandOptionParser extends AbstractConnectionPoolCommandOptionParser {
        protected boolean create;
        protected boolean enable;
        protected boolean disable;
        protected boolean refresh;
        protected boolean shrink;

        protected ControlConnectionPoolCommandOptionParser(CommandLine cli) {
            super(cli);
        }

        @Override
        public AbstractCommand.OptionParser invoke() throws CommandException {
            // The base parser reads its own options first, and only then are the action options
            // recorded.
            super.invoke();
            // Each flag is set on its own; run tests them in the order create, enable, disable,
            // refresh, shrink and acts only on the first one that is true.
            create = cli.hasOption(OPTION_NAME_CREATE_COMMAND);
            enable = cli.hasOption(OPTION_NAME_ENABLE_COMMAND);
            disable = cli.hasOption(OPTION_NAME_DISABLE_COMMAND);
            refresh = cli.hasOption(OPTION_NAME_REFRESH_COMMAND);
            shrink = cli.hasOption(OPTION_NAME_SHRINK_COMMAND);

            return this;
        }

        protected boolean isCreate() {
            return create;
        }

        protected boolean isEnable() {
            return enable;
        }

        protected boolean isDisable() {
            return disable;
        }

        protected boolean isRefresh() {
            return refresh;
        }

        protected boolean isShrink() {
            return shrink;
        }
    }
}
