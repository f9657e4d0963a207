/*
 * Lists connection pool status for one named server or for every alive server in the domain, and
 * returns a table-template Result holding one TabularData block per server or per error. The
 * parser turns options into flags that choose one of two paths for each server. With a pool ID, it
 * reports that pool's physical connections, or their statement caches. Without one, it gathers
 * monitoring info for JDBC pools, JCA pools or both, and hands the list to the inherited fill
 * methods. A ConnectionPoolException stops the whole run, while other failures on a multi-server
 * run become error rows.
 */
package jeus.tool.console.command.connectionpool;

import java.util.ArrayList;
import java.util.List;

import jeus.connector.pool.ConnectionPoolException;
import jeus.connector.pool.ConnectionPoolMonitoringInfo;
import jeus.connector.pool.PhysicalConnectionInfo;
import jeus.server.admin.ManagedServerManager;
import jeus.tool.console.executor.CommandException;
import jeus.tool.console.executor.ConsoleContext;
import jeus.tool.console.message.ConsoleMessageBundle;
import jeus.tool.console.message.JeusMessage_ConnectionPoolCommands;
import jeus.tool.console.model.Result;
import jeus.tool.console.model.TabularData;
import jeus.tool.console.template.TableTemplate;
import jeus.util.logging.message.ErrorMsgManager;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.OptionGroup;
import org.apache.commons.cli.Options;

public class ConnectionPoolInfoCommand extends AbstractConnectionPoolInfoCommand {

	@Override
	public Options getOptions() {
		Options options = new Options();
		Option targetServer = new Option("server", true, "target server name");
		targetServer.setArgName("server-name");
		options.addOption(targetServer);
		Option connectionPoolId = new Option("id", true, "connection pool ID");
		connectionPoolId.setArgName("connection-pool-id");
		options.addOption(connectionPoolId);
		OptionGroup opGroup = new OptionGroup();
		opGroup.addOption(new Option("jdbc", false, "show JDBC connection pools only"));
		opGroup.addOption(new Option("jca", false, "show JCA connection pools only"));
		options.addOptionGroup(opGroup);
		options.addOption("jndi", false,
				"add additional column in connection pool table which represents JNDI export name");
		options.addOption("active", false, "show created connection pools only");
		options.addOption("t", false, "show thread name which used this connection most recently");
		options.addOption("stmt", false, "show statement cache information only");
		return options;
	}

	@Override
	public Result run(CommandLine cli, ConsoleContext consoleContext) throws CommandException {
		ConnectionPoolInfoCommandOptionParser commandOptionParser = new ConnectionPoolInfoCommandOptionParser(cli);
		commandOptionParser.invoke();
		String connectionPoolID = commandOptionParser.getConnectionPoolID();
		String targetServerName = commandOptionParser.getServerName();
		boolean showJDBCConnection = commandOptionParser.isShowJDBCConnection();
		boolean showJCAConnection = commandOptionParser.isShowJCAConnection();
		commandOptionParser.isShowJNDIExportName();
		boolean showActiveConnectionPoolsOnly = commandOptionParser.isShowActiveConnectionPoolsOnly();
		commandOptionParser.isShowThreadName();
		boolean showStatementCacheInfo = commandOptionParser.isShowStatementCacheInfo();

		List<String> serverList;
		if (targetServerName == null) {
			//if target server is not set, select all alive servers in domain.
			serverList = ManagedServerManager.aliveServerNamesInDomain();
		} else {
			serverList = new ArrayList<String>();
			serverList.add(targetServerName);
		}

		Result result = new Result();
		result.setTemplate(TableTemplate.class.getName());

		String error = null;
		List<TabularData> resultList = new ArrayList<TabularData>();
		result.setData(resultList);

		// This counts the servers in the list, not whether -server was given: with no -server and
		// exactly one alive server, errors are still rethrown. An empty alive list runs no
		// iterations and returns a Result with an empty data list.
		boolean singleServer = (serverList.size() == 1);
		for (String serverName : serverList) {
			try {
				// A given pool ID takes this branch on every server, and the continue skips the
				// pool listing below, so run never consults -jdbc, -jca or -active on this path.
				if (connectionPoolID != null) {
					PhysicalConnectionInfo[] physicalInfoArray = this.getPhysicalConnectionInfoList(connectionPoolID,
								serverName);
					//if required, get and show Statement cache info.
					if (showStatementCacheInfo) {
						// This runs before the fill call, so anything it raises ends this server's
						// handling before its statement-cache rows are built.
						checkStatementCacheEnabled(connectionPoolID);
						this.fillDataWithStatementCache(resultList, serverName, error, result, physicalInfoArray, commandOptionParser);
					} else {
						this.fillDataWithoutStatementCache(resultList, serverName, error, result, physicalInfoArray, commandOptionParser);
					}
					continue;
				}

				//if -stmt option is given, connection pool ID must be given.
				if (showStatementCacheInfo) {
					throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_ConnectionPoolCommands.ConnectionPoolInfoCommand_463));
				}

				List<ConnectionPoolMonitoringInfo> cpmiList;

				if (showJDBCConnection) {
					cpmiList = this.gatherAllJDBCPoolMonitoringInfo(serverName, showActiveConnectionPoolsOnly);
				} else if (showJCAConnection) {
					cpmiList = this.gatherAllJCAPoolMonitoringInfo(serverName, showActiveConnectionPoolsOnly);
				} else {
					// When neither flag is set, JDBC pools come first and JCA pools are appended
					// after them, so the list returned for JDBC must accept addAll.
					cpmiList = this.gatherAllJDBCPoolMonitoringInfo(serverName, showActiveConnectionPoolsOnly);
					List<ConnectionPoolMonitoringInfo> jcaCpmiList = this.gatherAllJCAPoolMonitoringInfo(serverName, showActiveConnectionPoolsOnly);
					cpmiList.addAll(jcaCpmiList);
				}

				this.fillDataWithAllConnectionPoolInfo(resultList, serverName, error, result, singleServer, cpmiList,  commandOptionParser);
			} catch (ConnectionPoolException cpe) {
				// A pool error is logged at the level looked up for its message number and
				// rethrown whatever the server count, which ends the loop even on a multi-server
				// run.
				jdbcLogger.log(ErrorMsgManager.getLevel(cpe.getMessageNumber()), cpe.getMessageNumber(), cpe.getParameters());
				throw new CommandException(cpe.getMessage(), cpe);
			} catch (Exception e) {
				// Logging follows the kind filter: -jca skips the JDBC log and -jdbc skips the JCA
				// log. With neither flag set, the error is logged once per kind.
				if (!showJCAConnection) {
					logErrorJDBC3("connection-pool-info", serverName, e);
				}
				if (!showJDBCConnection) {
					logErrorJCA3("connection-pool-info", serverName, e);
				}
				if (singleServer) {
					throw new CommandException(e.getMessage(), e);
				}
				// On a multi-server run, a failed server yields a title-only table such as "Error
				// occurred. [server1] : <exception>", and the remaining servers are still
				// processed.
				TabularData errData = new TabularData();
				resultList.add(errData);
				errData.setTitle("Error occurred. [" + serverName + "] : " + e);
			}
		}
		return result;
	}
}
