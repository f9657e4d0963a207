/*
 * Lists the JVM options configured for one server, one option per row of a single-column table.
 * getOptions requires a server argument, and ListJvmConfigOptionParser.invoke stores its value for
 * process to read. process then looks up the server and copies each entry of its jvm-config option
 * list into the table. When the table ends up with no rows, the result also carries a message
 * naming the server.
 */
package jeus.tool.console.command.configuration;

import java.util.List;

import jeus.tool.console.executor.CommandException;
import jeus.tool.console.message.ConsoleMessageBundle;
import jeus.tool.console.message.JeusMessage_CommandDisplayNames;
import jeus.tool.console.message.JeusMessage_DomainConfigurationCommands;
import jeus.tool.console.message.JeusMessage_ServerManagementCommands;
import jeus.tool.console.model.Result;
import jeus.tool.console.model.TabularData;
import jeus.xml.binding.jeusDD.DomainType;
import jeus.xml.binding.jeusDD.JvmConfigType;
import jeus.xml.binding.jeusDD.ServerType;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Options;

/**
 * It lists the jvm config information of server.
 */
public class ListJvmConfigCommand extends ShowConfigurationCommand {
	@Override
	public Options getOptions() {
		Options options = new Options();
        // The server is the only option and is required, so there is no way to ask for several
        // servers at once.
        options.addOption(createRequiredServerArgumentOption(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._901)));
		return options;
	}

	@Override
	public String[] getAliases() {
		return new String[] { "list-jvmopt", "listjvmopt", "list-jvm-config",
				"list-jvmcfg", "listjvmcfg" };
	}

	@Override
	public String getName() {
		return "list-jvm-options";
	}

	@Override
	public String getSimpleDescription() {
		return ConsoleMessageBundle.getMessage(JeusMessage_ServerManagementCommands._256);
	}

	@Override
	public OptionParser getOptionParser(CommandLine cli) {
		// process casts the parser back to ListJvmConfigOptionParser, so this return type and that
		// cast must match.
		return new ListJvmConfigOptionParser(cli);
	}

	@Override
	protected Result process(OptionParser optionParser, DomainType domainType)
			throws CommandException {
		Result result = new Result();

		TabularData tabularData = new TabularData();
		result.setTable(tabularData);

		// set the title
		tabularData.setTitle(ConsoleMessageBundle.getMessage(JeusMessage_ServerManagementCommands._257));
		tabularData.setDisplayNames(new String[]{ ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._123)});

		// get the "server name" from "OptionParser".
		String serverName = ((ListJvmConfigOptionParser) optionParser).getServerName();
		
		ServerType serverType = findServerTypeIncludingServerTemplate (serverName, domainType);

		JvmConfigType jvmConfigType = serverType.getJvmConfig();
		// A server without a jvm-config element is treated the same as one with an empty option
		// list: no rows, and the empty-table message below.
		if(jvmConfigType != null) { 
			List<String> jvmOption = jvmConfigType.getJvmOption();

			// Options are added in the order the configuration lists them, one string per row.
			for (String applicationRepository : jvmOption) {
				tabularData.addRow(applicationRepository);
			}
		}
		
		// print message set when data row has no value
		if (tabularData.getRows().isEmpty()) {
			result.setMessage(ConsoleMessageBundle.getMessage(JeusMessage_ServerManagementCommands._258, serverName));
		}

		return result;
	}

	private class ListJvmConfigOptionParser extends OptionParser {
		private String serverName;

		public ListJvmConfigOptionParser(CommandLine cli) {
			super(cli);
		}

		@Override
		public OptionParser invoke() throws CommandException {
			if (cli.hasOption("server")) {
				serverName = cli.getOptionValue("server");
			}

			return this;
		}

		public String getServerName() {
			return serverName;
		}
	}
}
