/*
 * Forcibly disconnects one JMS client from a server: it finds that client's JMSClientResource
 * MBean by name over JMX and calls shutdown on it. The target comes from getTargetName with server
 * options only, so off the admin server it is always the local server. Connection and query
 * failures are reported as Common_27. When no MBean matches the name, the error chosen depends on
 * whether facility MBeans are created.
 */
package jeus.tool.console.command.jms;

import java.io.IOException;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import jeus.jms.common.JeusJMSProperties;
import jeus.jms.server.mbean.JMSClientResourceMBean;
import jeus.management.JMXUtility;
import jeus.tool.console.executor.CommandException;
import jeus.tool.console.executor.ConsoleContext;
import jeus.tool.console.message.JeusMessage_JMSCommands;
import jeus.tool.console.model.Result;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.Options;

public class JMSBanClientCommand extends JMSAbstractServerCommand {
    private static final String NAME = "name";

    @Override
    public int getDescriptionMsgNumber() {
        return JeusMessage_JMSCommands.BanClient_13001;
    }

    @Override
    public Options getOptions() {
        Options options = getServerOptions();

        Option opt = new Option(NAME, true, getMessage(JeusMessage_JMSCommands.BanClient_13002));
        opt.setArgName(getMessage(JeusMessage_JMSCommands.BanClient_13003));
        opt.setRequired(true);
        options.addOption(opt);

        return options;
    }

    public String getSecurity() {
        return getName();
    }

    public Result run(CommandLine command, ConsoleContext env) throws CommandException {
        Result result = new Result();

        // Fails with Common_21 before any connection is opened if the server is not alive.
        String server = getTargetName(command);
        MBeanServerConnection serverConnection;
        try {
            serverConnection = getMBeanServerConnection(server);
        } catch (Exception e) {
            throw new CommandException(JeusMessage_JMSCommands.Common_27, e);
        }

        String name = command.getOptionValue(NAME);

        ObjectName[] names;
        try {
            // The query is scoped to the target server and the JMSClientResource type, matching on
            // the given client name.
            names = JMXUtility.queryMBean(serverConnection, server, null,
                    "JMSClientResource"
                    , name, null, null);
        } catch (IOException e) {
            throw new CommandException(JeusMessage_JMSCommands.Common_27, e);
        }
        if (names.length < 1) {
            // No client resource MBean with that name; the message depends on whether facility MBeans are created
            if (!JeusJMSProperties.CREATE_FACILITY_MBEANS) {
                throw new CommandException(JeusMessage_JMSCommands.BanClient_13004);
            } else {
                throw new CommandException(JeusMessage_JMSCommands.BanClient_13005);
            }
        }
        // Only the first match is used; the assert is checked only when assertions are enabled, so
        // otherwise extra matches are ignored.
        assert (names.length == 1);

        // The typed proxy lets shutdown be called as a normal method while the work runs on the
        // server.
        JMSClientResourceMBean mbean =
                (JMSClientResourceMBean) JMXUtility.getProxy(serverConnection, names[0], JMSClientResourceMBean.class, false);
        mbean.shutdown();
        // Common_13 is set as the result message once shutdown has returned.
        result.setMessage(JeusMessage_JMSCommands.Common_13);
        return result;
    }

    public String[] getAliases() {
        return new String[]{
                "killentry",
                "banentry",
        };
    }

    public String getName() {
        return "ban-jms-client";
    }
}
