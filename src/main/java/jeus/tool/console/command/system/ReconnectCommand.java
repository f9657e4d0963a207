/*
 * Replaces the console's management connection with a new one built from the user name, password,
 * address and port saved in the context, then runs the command given by -target. run calls
 * reconnect first, so the target command executes only after the context holds the new connection.
 * reconnect clears the connection keys in the context before connecting. It fills them again only
 * once the server is identified, first by a domain query and then by a server query.
 */
package jeus.tool.console.command.system;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import jeus.management.JMXUtility;
import jeus.management.JeusManagementException;
import jeus.management.enterprise.agent.MBeanServerConnectionClientManager2;
import jeus.management.enterprise.agent.RemoteMBeanServerConnectionInvocationHandler;
import jeus.security.base.Subject;
import jeus.tool.console.executor.Command;
import jeus.tool.console.executor.CommandException;
import jeus.tool.console.executor.ConsoleContext;
import jeus.tool.console.message.ConsoleMessageBundle;
import jeus.tool.console.message.JeusMessage_Jeusadmin;
import jeus.tool.console.message.JeusMessage_LocalCommands;
import jeus.tool.console.model.Result;
import jeus.tool.console.util.ConsoleUtil;
import jeus.util.HostInfo;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.Options;

public class ReconnectCommand implements Command {

    @SuppressWarnings("static-access")
    @Override
    public Options getOptions() {
        Options options = new Options();
        Option target = new Option("target", true, "Target command to execute");
        target.setArgName("target-command");
        // Required, so commons-cli rejects a reconnect that names no target command.
        target.setRequired(true);
        options.addOption(target);
        return options;
    }

    @Override
    public String getSecurity() {
        return getName();
    }


    @Override
    public Result run(CommandLine cli, ConsoleContext context) throws CommandException {
        try {
            reconnect(context);
        } catch (CommandException e) {
            // Re-wraps any reconnect failure under Jeusadmin_06, passing the inner message as its
            // parameter.
            throw new CommandException(JeusMessage_Jeusadmin.Jeusadmin_06, e, new Object[]{e.getMessage()});
        }
        // The whole target string is run through the context, and its Result becomes this
        // command's result.
        return context.run(cli.getOptionValue("target"));
    }

    @Override
    public String[] getAliases() {
        return new String[0];
    }

    @Override
    public String getName() {
        return "reconnect";
    }

    @Override
    public String getSimpleDescription() {
        return "(System) Reconnect to current server using login information stored in context.";
    }

    @Override
    public String getDetailedDescription() {
        return null;
    }

    @Override
    public String getTemplateName() {
        return "jeus.tool.console.template.DoNothingTemplate";
    }

    /**
     * Closes the current connection and connects again with the login information stored in the context.
     */
    private void reconnect(ConsoleContext context) throws CommandException {


        // Read into locals before the keys are set to null below; reading them after the clear
        // would lose the login data.
        String userName = context.getString("_currentUserName");
        String password = context.getString("_currentPassword");
        String serverAddress = context.getString("_remoteAddress");
        int port = context.getInt("_remotePort");

        HostInfo hostInfo = HostInfo.fromServerAddressToHostInfo(serverAddress, port);
        //close all connection stored in context
        context.closeMBeanServerConnection();
        // Reset before connecting, so a failed attempt leaves the context marked as not connected
        // instead of still describing the closed connection.
        context.set("_isConnected", false);
        context.set("_isDAS", false);
        context.set("_domainName", null);
        context.set("_serverName", null);
        context.set("_remoteAddress", null);
        context.set("_remotePort", null);
        context.set("_subject", null);
        context.set("_currentUserName", null);
        context.set("_currentPassword", null);
        Subject subject;
        MBeanServerConnection mBeanServerConnection;
        try {
            subject = Subject.makeSubject(userName, password);
            mBeanServerConnection = MBeanServerConnectionClientManager2.getInstance().get(hostInfo, subject);
            // Retry mode is switched off only after the connection is obtained; any exception
            // skips it.
            RemoteMBeanServerConnectionInvocationHandler.changeRetryMode(false);
        } catch (Exception e) {
            String message = ConsoleUtil.getErrorMessage(e);
            message = ConsoleMessageBundle.getMessage(JeusMessage_LocalCommands.Connect_11, message);
            throw new CommandException(message, e);
        }

        // Stored before identification. If both queries fail, this connection stays in the context
        // while _isConnected remains false.
        context.setMBeanServerConnection(mBeanServerConnection);

        try {
            // A successful domain query sets _isDAS true, with the domain taken from the "name"
            // key. On failure the server query takes the domain from the "J2EEDomain" key and sets
            // _isDAS false.
            ObjectName objectName = JMXUtility.queryJ2EEDomain(mBeanServerConnection, null);
            context.set("_domainName", objectName.getKeyProperty("name"));
            context.set("_serverName", objectName.getKeyProperty("JMXManager"));
            context.set("_isDAS", true);
            context.set("_isConnected", true);
            context.set("_remoteAddress", serverAddress);
            context.set("_remotePort", port);
            context.set("_subject", subject);
            context.set("_currentUserName", userName);
            context.set("_currentPassword", password);
        } catch (JeusManagementException e) {
            //try point other server
            try {
                ObjectName objectName = JMXUtility.queryJ2EEServer(mBeanServerConnection, null);
                context.set("_domainName", objectName.getKeyProperty("J2EEDomain"));
                context.set("_serverName", objectName.getKeyProperty("JMXManager"));
                context.set("_isDAS", false);
                context.set("_isConnected", true);
                context.set("_remoteAddress", serverAddress);
                context.set("_remotePort", port);
                context.set("_subject", subject);
                context.set("_currentUserName", userName);
                context.set("_currentPassword", password);
            } catch (JeusManagementException e1) {
                // Reached only when neither the domain query nor the server query identifies the
                // target.
                throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_LocalCommands.Connect_12), e1);
            }
        }
    }


}
