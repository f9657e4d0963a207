package jeus.tool.console.command.connectionpool;

import java.io.IOException;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import jeus.jdbc.datasource.DBDataSourceException;
import jeus.jdbc.management.JDBCResourceInternalMBean;
import jeus.management.JMXUtility;
import jeus.tool.console.executor.CommandException;
import jeus.tool.console.executor.ConsoleContext;
import jeus.tool.console.message.ConsoleMessageBundle;
import jeus.tool.console.message.JeusMessage_ConnectionPoolCommands;
import jeus.tool.console.model.Result;
import jeus.tool.console.template.SimpleMessageTemplate;

import org.apache.commons.cli.CommandLine;

/**
 * 'test-data-source-configuration' Command.
 * <br/>Using this command, user can invoke testDBConfiguration method of JDBCResource MBean delegate
 * 
 */
public class ManagedServerJDBCTestConfigCommand extends AbstractJDBCTestConfigCommand {
    /**
     * Test a configuration of a data source.
     *
     * @param cli the command line selected by the user
     * @param context information that the commands may need when executing, the
     *                current working subdomain of a domain console or <tt>null</tt> in case of a local console
     * @return a result of the command execution.
     * @throws CommandException if failed to test a data source configuration
     */
    @Override
    public Result run(CommandLine cli, ConsoleContext context) throws CommandException {
        // Only the data source id is needed here, so the shared connection pool option parser is
        // used.
        AbstractConnectionPoolCommand.AbstractConnectionPoolCommandOptionParser optionParser =
                new AbstractConnectionPoolCommand.AbstractConnectionPoolCommandOptionParser(cli);
        optionParser.invoke();
        String dataSourceID = optionParser.getDataSourceID();

        if (dataSourceID == null) {
            // The id is checked before any JMX call, so a missing id never touches the server.
            throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_ConnectionPoolCommands.Common_1));
        }

        String serverName = getServerName();

        MBeanServerConnection mbeanServerConnection;
        ObjectName resourceName;
        try {
            // Failing to reach the server or to find its JDBC resource MBean is reported as one
            // message, with the IOException kept as the cause.
            mbeanServerConnection = getMBeanServerConnection(serverName);
            resourceName = JMXUtility.queryJDBCResourceInternal(mbeanServerConnection, serverName);
        }
        catch (IOException e) {
            throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_ConnectionPoolCommands.JDBCTestConfigCommand_303), e);
        }
        JDBCResourceInternalMBean jdbcResourceInternalMBean =
                (JDBCResourceInternalMBean) JMXUtility.getProxy(mbeanServerConnection, resourceName, JDBCResourceInternalMBean.class, false);
        try {
            // Only a DBDataSourceException is logged and converted here; any other exception from
            // the proxy leaves this method as it is.
            jdbcResourceInternalMBean.testDBConfiguration(dataSourceID);
        }
        catch (DBDataSourceException e) {
            logErrorJDBC2("test-data-source-configuration", dataSourceID, e);
            throw new CommandException(e.getMessage(), e);
        }

        // The success message is built only when testDBConfiguration returned without throwing.
        Result result = new Result();
        result.setTemplate(SimpleMessageTemplate.class.getName());
        String message = ConsoleMessageBundle.getMessage(JeusMessage_ConnectionPoolCommands.JDBCTestConfigCommand_301, dataSourceID);
        result.setMessage(message);
        return result;
    }
}
