/*
 * Builds a table view of the network listeners declared for one server in the domain
 * configuration, for the console's table template. run reads the current domain configuration
 * without taking the edit lock and resolves the server given by the server option. It then
 * produces one of two outputs: a key/value table describing one listener when the name option is
 * present, or one row per listener with name, address and port otherwise. An unknown server or
 * listener name ends the command with a CommandException rather than an empty table.
 */
package jeus.tool.console.command.network;

import java.util.LinkedList;
import java.util.List;

import jeus.server.config.Utils;
import jeus.server.service.internal.ConfigurationManager;
import jeus.tool.console.command.configuration.AbstractConfigurationCommand;
import jeus.tool.console.command.util.AbstractUtilCommand;
import jeus.tool.console.executor.CommandException;
import jeus.tool.console.executor.ConsoleContext;
import jeus.tool.console.message.JeusMessage_NetworkCommands;
import jeus.tool.console.model.Result;
import jeus.tool.console.model.TabularData;
import jeus.tool.console.template.TableTemplate;
import jeus.xml.binding.jeusDD.DomainType;
import jeus.xml.binding.jeusDD.ListenerType;
import jeus.xml.binding.jeusDD.ServerType;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.Options;

/**
 * List registered listeners in specified server.
 */
public class ListListenersCommand extends AbstractUtilCommand {

    /**
     * Option key shared by getOptions and run; in run its presence, not its value, switches to the
     * single-listener detail view.
     */
    private static final String NAME = "name";

    public int getDescriptionMsgNumber() {
        return JeusMessage_NetworkCommands.Network_24;
    }

    /**
     * Starts from the common server options, which declare the server option read in run; the name
     * option is left optional here, unlike in the modify and remove commands.
     */
    public Options getOptions() {
        Options options = getServerOptions();

        Option name = new Option(NAME, true, getMessage(JeusMessage_NetworkCommands.Network_1));
        name.setArgName(getMessage(JeusMessage_NetworkCommands.Network_10));
        options.addOption(name);

        return options;
    }

    public String getSecurity() {
        return this.getName();
    }

    public Result run(CommandLine cli, ConsoleContext consoleContext) throws CommandException {
        Result result = new Result();
        List<TabularData> tables = new LinkedList<>();

        String server = cli.getOptionValue("server");
        String name = cli.getOptionValue(NAME);
        boolean detail = cli.hasOption(NAME);

        // Reads the current domain configuration rather than the editing copy, so no lock is taken
        // and nothing is changed.
        ConfigurationManager cfgManager = ConfigurationManager.getInstance();
        DomainType domain = (DomainType) cfgManager.getXmlDomainType();

        // A null result stops the command with Network_28 naming the requested server.
        ServerType serverType = AbstractConfigurationCommand.findUserDefinedServerType(server, domain);
        if (serverType == null) {
            throw new CommandException(JeusMessage_NetworkCommands.Network_28, server);
        }

        if (detail) {
            // The listener is picked by a filter expression that compares each listener's name
            // with the given one; null means no match and ends the command with Network_22.
            ListenerType listenerType =
                    (ListenerType) Utils.read(serverType.getListeners(), "listener.{? name == '" + name + "' }");
            if (listenerType == null) {
                throw new CommandException(JeusMessage_NetworkCommands.Network_22, name);
            }

            TabularData table = new TabularData();
            table.setHeader(listenerType.getName());
            // Two columns, a label and a value, with column headers hidden; each row below pairs a
            // localized label with one listener property.
            table.setDisplayNames(new int[] { JeusMessage_NetworkCommands.Common_1, JeusMessage_NetworkCommands.Common_2 });
            table.setPrintColumn(false);

            String addr = listenerType.getListenAddress();
            // A null address is shown as the text not-set instead of an empty cell; the keep-alive
            // timeout below gets the same treatment.
            table.addRow(getMessage(JeusMessage_NetworkCommands.Network_11), (addr != null ? addr : "not-set"));
            table.addRow(getMessage(JeusMessage_NetworkCommands.Network_12), listenerType.getListenPort());
            table.addRow(getMessage(JeusMessage_NetworkCommands.Network_14), listenerType.getSelectors());
            table.addRow(getMessage(JeusMessage_NetworkCommands.Network_15), listenerType.getUseDualSelector());
            table.addRow(getMessage(JeusMessage_NetworkCommands.Network_16), listenerType.getBacklog());
            table.addRow(getMessage(JeusMessage_NetworkCommands.Network_17), listenerType.getReadTimeout());
            Long keepAliveTimeout = listenerType.getKeepAliveTimeout();
            table.addRow(getMessage(JeusMessage_NetworkCommands.Network_30), (keepAliveTimeout != null ? keepAliveTimeout
                    : "not-set"));
            table.addRow(getMessage(JeusMessage_NetworkCommands.Network_18), listenerType.getReservedThreadNum());

            tables.add(table);
        } else {
            // Without a name every listener of the server is listed; a server with no listeners
            // yields a table with no rows.
            List<ListenerType> listenerTypes = serverType.getListeners().getListener();

            TabularData table = new TabularData();
            table.setDisplayNames(new int[] { JeusMessage_NetworkCommands.Network_10, JeusMessage_NetworkCommands.Network_11,
                    JeusMessage_NetworkCommands.Network_12 });
            for (ListenerType lt : listenerTypes) {
                String addr = lt.getListenAddress();
                table.addRow(lt.getName(), (addr != null ? addr : "not-set"), lt.getListenPort());
            }
            tables.add(table);
        }

        // Either branch puts exactly one table into the result.
        result.setData(tables);
        return result;
    }

    public String[] getAliases() {
        return new String[] { "listener", "serverlistener" };
    }

    public String getName() {
        return "list-server-listeners";
    }

    public String getTemplateName() {
        return TableTemplate.class.getName();
    }
}
