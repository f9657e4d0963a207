/*
 * Implements "show-config", which takes no options and runs only on the admin server. It reads the
 * domain configuration history map from the configuration manager and returns it as a single
 * two-column table. The table's header is the command's own simple description, and each map entry
 * becomes one row.
 */
package jeus.tool.console.command.configuration;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import jeus.server.service.internal.ConfigurationManager;
import jeus.tool.console.command.server.AbstractServerCommand;
import jeus.tool.console.executor.CommandException;
import jeus.tool.console.executor.ConsoleContext;
import jeus.tool.console.message.ConsoleMessageBundle;
import jeus.tool.console.message.JeusMessage_ApplicationCommands;
import jeus.tool.console.message.JeusMessage_DomainConfigurationCommands;
import jeus.tool.console.model.Result;
import jeus.tool.console.model.TabularData;
import jeus.tool.console.template.TableTemplate;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Options;

public class ShowConfigurationFileInfoCommand extends AbstractServerCommand {

	@Override
	public Options getOptions() {
		return new Options();
	}

	@Override
	public String getName() {
		return "show-config";
	}

	@Override
	public String getSimpleDescription() {
		return ConsoleMessageBundle
				.getMessage(JeusMessage_DomainConfigurationCommands._1151);
	}

	@Override
	public Result run(CommandLine cli, ConsoleContext context)
			throws CommandException {
		// The admin-server check comes before the configuration manager is touched, so on other
		// servers nothing is read.
		if (!isAdminServer())
			throw new CommandException(ConsoleMessageBundle
					.getMessage(JeusMessage_ApplicationCommands.InstallApplication_103));

		Result result = new Result();
		ConfigurationManager configManager = ConfigurationManager.getInstance();
		// Row order follows whatever iteration order this map has, and an empty map gives a table
		// with a header and column names but no rows.
		Map<String, String> configMap = configManager.getDomainConfigurationHistory();
		List<TabularData> tables = new ArrayList<TabularData>();
		TabularData tabularData = new TabularData();
		tabularData.setHeader(getSimpleDescription());
		tabularData.setDisplayNames(new String[] {
				ConsoleMessageBundle
						.getMessage(JeusMessage_DomainConfigurationCommands._1152),
				ConsoleMessageBundle
						.getMessage(JeusMessage_DomainConfigurationCommands._1153) });

		// The raw Map.Entry type makes key and value Objects; they are passed to addRow as they
		// are.
		for (Map.Entry entry : configMap.entrySet()) {
			tabularData.addRow(entry.getKey(), entry.getValue());
		}
		
		// The table template is chosen because the data is a list that holds exactly one
		// TabularData.
		result.setTemplate(TableTemplate.class.getName());
		tables.add(tabularData);
		result.setData(tables);
		return result;
	}
}
