/*
 * Implements the memory-info command, which builds one table row per target server with its
 * current total and heap memory sizes from the server's JVM MBean. Target servers come from
 * ServerGroupOptionParser. Each target is checked for being up, the same way as in mbean-info. A
 * server that is not up still gets a row, with empty memory columns.
 */
package jeus.tool.console.command.server;

import java.util.ArrayList;
import java.util.List;

import jeus.management.j2ee.J2EEServerMBean;
import jeus.management.j2ee.JVMMBean;
import jeus.management.j2ee.JeusServerState;
import jeus.management.j2ee.statistics.JVMStatsImpl;
import jeus.server.admin.ManagedServerManager;
import jeus.tool.console.executor.CommandException;
import jeus.tool.console.executor.ConsoleContext;
import jeus.tool.console.message.ConsoleMessageBundle;
import jeus.tool.console.message.JeusMessage_CommandDisplayNames;
import jeus.tool.console.message.JeusMessage_ServerManagementCommands;
import jeus.tool.console.model.Result;
import jeus.tool.console.model.TabularData;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Options;

public class MemoryInfoCommand extends AbstractServerCommand
{
	@Override
	public Options getOptions() {
		return super.getTargetListOptions();
	}

	@Override
	public String getSecurity() {
		return getName();
	}

	@Override
	public String[] getAliases() {
		return new String[]{"memorystatus", "memstatus", "memoryinfo", "meminfo"};
	}

	@Override
	public String getName() {
		return "memory-info";
	}

	@Override
	public String getSimpleDescription() {
		return ConsoleMessageBundle.getMessage(JeusMessage_ServerManagementCommands._111);
	}

	@Override
	public Result run(CommandLine cli, ConsoleContext context) throws CommandException {
		Result result = new Result();

		result.setMessage(ConsoleMessageBundle.getMessage(JeusMessage_ServerManagementCommands._114, context.getDomainName()));

		List<TabularData> data = new ArrayList<TabularData>();
		TabularData table = new TabularData();
		table.setTitle(ConsoleMessageBundle.getMessage(JeusMessage_ServerManagementCommands._113));
		table.setDisplayNames(
				new String[] {ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._01),
						ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._07),
						ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._08)});

		// Parsing happens outside the try, so whatever it throws is not wrapped again by the catch
		// below.
		ServerGroupOptionParser optionParser = new ServerGroupOptionParser(cli).invoke();
		List<String> targetServerNames = optionParser.getTargetServerNames();
		try {
			for (String serverName : targetServerNames) {
				boolean serviceUp = false;
				if(isAdminServer()) {
					serviceUp = ManagedServerManager.isServiceUp(serverName);
				} else {
					J2EEServerMBean j2EEServer = getJ2EEServerMBean(serverName);
					JeusServerState state = j2EEServer.getCurrentStatus();
					// Running and standby both count as up; any other state gets a row of nulls.
					if (state.isRunning() || state.isStandby()) {
						serviceUp = true;
					}
				}
				if(serviceUp) {
					JVMMBean jvm = getJVMMBean(serverName);
					// The cast requires the stats object to be a JVMStatsImpl; any other type
					// throws ClassCastException, which the catch below turns into a
					// CommandException.
					JVMStatsImpl stat = (JVMStatsImpl) jvm.getstats();
					// Column order follows the display names: server name, then current total
					// size, then current heap size.
					table.addRow(serverName, stat.getTotalSize().getCurrent(), stat.getHeapSize().getCurrent());
				} else {
					table.addRow(serverName, null, null);
				}
			}

			data.add(table);
			result.setData(data);
		} catch (Exception e) {
			e.printStackTrace();

			// A failure on any one server aborts the whole command, so no partial table is
			// returned.
			throw new CommandException(e.getMessage(), e);
		}

		return result;
	}
}
