/*
 * Implements the console command that forcibly destroys active JDBC connections, picked either as
 * all connections of one pool or as one or more connection IDs. run looks up each pool's physical
 * connection info and gives the active IDs to the connection-info MBean. Each inactive or unknown
 * ID adds a line to a message buffer, and that buffer decides the reply.
 */
package jeus.tool.console.command.connectionpool;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import jeus.jdbc.info.JDBCPhysicalConnectionInfo;
import jeus.tool.console.executor.CommandException;
import jeus.tool.console.executor.ConsoleContext;
import jeus.tool.console.message.ConsoleMessageBundle;
import jeus.tool.console.message.JeusMessage_ConnectionPoolCommands;
import jeus.tool.console.model.Result;
import jeus.tool.console.template.SimpleMessageTemplate;

import org.apache.commons.cli.CommandLine;

public class DestroyConnectionCommand extends AbstractConnectionCommand {
	@Override
	public String getName() {
		return "destroy-connection";
	}

	@Override
	public String getSimpleDescription() {
		return "Forcibly destroy the connection in the connection pool. Only active connections can be destroyed.";
	}

	@Override
	public String[] getAliases() {
		return new String[] { "destroyconnection" };
	}

	@Override
	public Result run(CommandLine cli, ConsoleContext context) throws CommandException {
		Result result = new Result();
		result.setTemplate(SimpleMessageTemplate.class.getName());

		JDBCPhysicalConnectionInfo[] jdbcConnectionInfos;
		JDBCPhysicalConnectionInfo jdbcConnectionInfo = null;
		String target;
		StringBuilder message = new StringBuilder();

		AbstractConnectionCommandOptionParser parser = new AbstractConnectionCommandOptionParser(cli);
		parser.invoke();
		String serverName = parser.getServerName();
		String connectionPoolID = parser.getConnectionPoolID();
		String connectionID = parser.getConnectionID();
		List<String> connIDList = new ArrayList<String>();

		checkValidation(serverName, connectionPoolID, connectionID);
		// A pool ID takes priority: when it is given, connectionID is never consulted.
		if (connectionPoolID != null) {

			jdbcConnectionInfos = getJDBCPhysicalConnectionInfo(serverName, connectionPoolID);
			// Active connections are queued for destruction, and each inactive one gets its own
			// ReturnOrDestroyConnectionCommand_1314 note.
			for (int i = 0; i < jdbcConnectionInfos.length; i++) {
				jdbcConnectionInfo = jdbcConnectionInfos[i];
				if (jdbcConnectionInfo.isActive()) {
					connIDList.add(jdbcConnectionInfo.getConnectionId());
				} else {
					message.append(
							ConsoleMessageBundle.getMessage(JeusMessage_ConnectionPoolCommands.ReturnOrDestroyConnectionCommand_1314, jdbcConnectionInfo.getConnectionId()))
							.append("\n");
				}
			}

			// One batched call destroys all queued IDs, and it is made even when the list is empty
			// because nothing was active.
			getJDBCConnectionInfoMBean().destroyConnectionsForcibly(connIDList);
		} else {
			// Only a comma selects the multi-ID branch, so a value such as "a-1 a-2" with just a
			// space is compared here as one whole ID.
			if (!connectionID.contains(",")) {
				// the pool ID is the part of the connection ID before its last '-'
				int poolIDIndex = connectionID.lastIndexOf("-");
				// Example: connection ID "ds1-pool-7" gives pool ID "ds1-pool". An ID without '-'
				// makes lastIndexOf return -1, and substring then throws
				// StringIndexOutOfBoundsException.
				connectionPoolID = connectionID.substring(0, poolIDIndex);
				jdbcConnectionInfos = getJDBCPhysicalConnectionInfo(serverName, connectionPoolID);

				boolean existConnectionID = false;
				for (int i = 0; i < jdbcConnectionInfos.length; i++) {
					target = jdbcConnectionInfos[i].getConnectionId();
					if (connectionID.equals(target)) {
						jdbcConnectionInfo = jdbcConnectionInfos[i];
						existConnectionID = true;
						break;
					}
				}

				// A found but inactive connection is reported, not destroyed. An ID missing from
				// its derived pool is reported with both that ID and the pool ID.
				if (existConnectionID) {
					if (jdbcConnectionInfo.isActive()) {
						getJDBCConnectionInfoMBean().destroyConnectionForcibly(connectionID);
					} else {
						message.append(ConsoleMessageBundle.getMessage(JeusMessage_ConnectionPoolCommands.ReturnOrDestroyConnectionCommand_1314,
								jdbcConnectionInfo.getConnectionId())).append("\n");
					}
				} else {
					message.append(ConsoleMessageBundle.getMessage(JeusMessage_ConnectionPoolCommands.ReturnOrDestroyConnectionCommand_1305, connectionID, connectionPoolID))
							.append("\n");
				}
			}
			else {
				// Both ',' and ' ' act as delimiters and empty tokens are skipped, so "p-1, p-2"
				// yields "p-1" and "p-2".
				StringTokenizer token = new StringTokenizer(connectionID, ", ");
				while (token.hasMoreTokens()) {
					String connectionidinner = token.nextToken();
					int poolIDIndex = connectionidinner.lastIndexOf("-");
					// Each token derives and queries its own pool, so IDs from different pools can
					// be mixed in one request.
					String poolIDInner = connectionidinner.substring(0, poolIDIndex);
					jdbcConnectionInfos = getJDBCPhysicalConnectionInfo(serverName, poolIDInner);

					boolean existConnectionID = false;
					for (int i = 0; i < jdbcConnectionInfos.length; i++) {
						target = jdbcConnectionInfos[i].getConnectionId();
						if (connectionidinner.equals(target)) {
							jdbcConnectionInfo = jdbcConnectionInfos[i];
							existConnectionID = true;
							break;
						}
					}
					if (existConnectionID) {
						if (jdbcConnectionInfo.isActive()) {
							connIDList.add(connectionidinner);
						} else {
							message.append(ConsoleMessageBundle.getMessage(JeusMessage_ConnectionPoolCommands.ReturnOrDestroyConnectionCommand_1314,
									jdbcConnectionInfo.getConnectionId())).append("\n");
						}
					} else {
						message.append(ConsoleMessageBundle.getMessage(JeusMessage_ConnectionPoolCommands.ReturnOrDestroyConnectionCommand_1305, connectionidinner,
								poolIDInner)).append("\n");
					}
				}
				// Destruction waits until every token is checked, and then one batched call covers
				// the active IDs from all pools.
				getJDBCConnectionInfoMBean().destroyConnectionsForcibly(connIDList);
			}
		}
		// Any note, even for a single skipped ID, switches the reply to the notes followed by
		// ReturnOrDestroyConnectionCommand_1316. Otherwise ReturnOrDestroyConnectionCommand_1315
		// is shown alone.
		if (message.length() == 0) {
			result.setMessage(ConsoleMessageBundle.getMessage(JeusMessage_ConnectionPoolCommands.ReturnOrDestroyConnectionCommand_1315));
		} else {
			result.setMessage(message.toString() + ConsoleMessageBundle.getMessage(JeusMessage_ConnectionPoolCommands.ReturnOrDestroyConnectionCommand_1316));
		}

		return result;
	}
}
