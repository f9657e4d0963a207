/*
 * Implements the show-session-server-backup-table console command, which reports which backup
 * table each session container of one server uses. run resolves the target server and reads the
 * web engine name from that server's web engine MBean to title the table. It then delegates to
 * getSessionBackupServerResult, which filters the server's session container MBeans and turns each
 * remaining one into a row. On success the result holds exactly one table.
 */
package jeus.tool.console.command.web;

import java.util.ArrayList;
import java.util.List;

import jeus.management.j2ee.servlet.SessionContainerMoMBean;
import jeus.management.j2ee.servlet.WebEngineMoMBean;
import jeus.sessionmanager.distributed.DistributedSessionServerInfo;
import jeus.tool.console.executor.CommandException;
import jeus.tool.console.executor.ConsoleContext;
import jeus.tool.console.message.JeusMessage_SessionCommands;
import jeus.tool.console.model.Result;
import jeus.tool.console.model.TabularData;
import jeus.tool.console.template.TableTemplate;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.Options;

public class ShowSessionServerBackupTable extends AbstractSessionCommand {
	private static final String COMMAND_NAME = "show-session-server-backup-table";
	private static final String[] COMMAND_ALIAS_LIST = new String[] { "sssbt", "sbt" };
	private static final String COLUMN_MANAGER_NAME = "Manager name";
	private static final String COLUMN_SCOPE_NAME = "Scope";
	private static final String COLUMN_TABLE_NAME = "Backup Table";
	/**
	 * Column headers for the populated table, in the same order as the values added to each row
	 * below.
	 */
	private static final String[] COLUMN_LIST = new String[]{ COLUMN_MANAGER_NAME, COLUMN_SCOPE_NAME, COLUMN_TABLE_NAME };

	public ShowSessionServerBackupTable() {
	}

	@Override
	public String getSecurity() {
		return getName();
	}

	@Override
	public Result run(CommandLine cli, ConsoleContext context) throws CommandException {
		Result result = new Result();
		List<TabularData> tables = new ArrayList<>();
		result.setData(tables);
		String serverName = getTargetName(cli);

		try {
			WebEngineMoMBean webEngineMBean = getWebEngineMBean(serverName);

			// The name key of the web engine's ObjectName is used only in the table title.
			String webEngineName = webEngineMBean.getObjectName().getKeyProperty("name");

			tables.addAll(getSessionBackupServerResult(serverName, webEngineName));
		} catch (Throwable t) {
			// If the handler returns, the result still goes out with the table template set, but
			// with an empty table list.
			handleThrowable(t);
		}

		result.setTemplate(TableTemplate.class.getName());
		return result;
	}

	@Override
	public String[] getAliases() {
		return COMMAND_ALIAS_LIST;
	}

	@Override
	public String getName() {
		return COMMAND_NAME;
	}

	@Override
	public String getSimpleDescription() {
		return getMessage(JeusMessage_SessionCommands.SessionCommands_107000);
	}

	@Override
	public Options getOptions() {
		Options options = new Options();

		if (isAdminServer()) {
			// The server option is added, and made mandatory, only on the admin server; on other
			// servers the command takes no options.
			Option server = new Option("server", true, OPTION_DES_SERVER);
			server.setArgName(ARGUMENT_DES_SERVER);
			server.setRequired(true);
			options.addOption(server);
		}

		return options;
	}

	/**
	 * Returns a one-element list: either a table with one row per qualifying container, or a
	 * single-cell table holding a message when none qualifies.
	 */
	private List<TabularData> getSessionBackupServerResult(final String targetServer, String webEngineName) throws Exception {
		List<TabularData> tables = new ArrayList<>();
		List<SessionContainerMoMBean> sessionContainerMoMBeanList = getSessionContainerMoMBeanList(targetServer);

		// The filter edits the list returned by the helper in place, so it may be empty
		// afterwards.
		if (sessionContainerMoMBeanList != null) {
			// only session containers of type 3 are listed
			sessionContainerMoMBeanList.removeIf(
					mbean -> mbean.getContainerType() != 3);
		}

		// A null list and a fully filtered list are handled alike: the table gets one column and
		// one message row instead of the three standard columns.
		if (sessionContainerMoMBeanList == null || sessionContainerMoMBeanList.isEmpty()) {
			TabularData table = new TabularData();
			table.setTitle(getMessage(JeusMessage_SessionCommands.ShowSessionServerBackupTableCommand_107101, webEngineName));
			table.setDisplayNames(
					new String[] { getMessage(JeusMessage_SessionCommands.StatsCommand_101113) });
			table.addRow(getMessage(JeusMessage_SessionCommands.General_07));
			tables.add(table);
		} else {
			TabularData table = new TabularData();
			table.setTitle(getMessage(JeusMessage_SessionCommands.ShowSessionServerBackupTableCommand_107101, webEngineName));
			table.setDisplayNames(COLUMN_LIST);

			// Each container contributes one row: its ObjectName name key, then the shared session
			// scope and the backup table description from its distributed server info, matching
			// COLUMN_LIST.
			sessionContainerMoMBeanList.forEach(mbean -> {
				String managerName = mbean.getObjectName().getKeyProperty("name");
				DistributedSessionServerInfo serverInfo = mbean.getDistributedServerInfo();
				String context = serverInfo.getSharedSessionScope();
				String backupTable = serverInfo.getBackupTableInfo();
				List row = new ArrayList<>();
				row.add(managerName);
				row.add(context);
				row.add(backupTable);
				table.addRow(row);
			});

			tables.add(table);
		}

		return tables;
	}
}
