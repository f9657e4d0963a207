/*
 * Forcibly returns in-use JDBC connections to their pool through the connection info MBean, in one
 * of three modes chosen by the parsed options: every connection of a named pool, a single
 * connection ID, or a comma- or space-separated list of IDs. Connection IDs are read as a pool ID
 * followed by a hyphenated suffix, so the pool is taken from the text before the last hyphen.
 * Inactive or unknown connections are skipped with a notice. The notices, any failed IDs and a
 * final status line are combined into one simple-message result.
 */
package jeus.tool.console.command.connectionpool;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import jeus.connector.pool.ConnectionPoolException;
import jeus.jdbc.info.JDBCPhysicalConnectionInfo;
import jeus.tool.console.executor.CommandException;
import jeus.tool.console.executor.ConsoleContext;
import jeus.tool.console.message.ConsoleMessageBundle;
import jeus.tool.console.message.JeusMessage_ConnectionPoolCommands;
import jeus.tool.console.model.Result;
import jeus.tool.console.template.SimpleMessageTemplate;

import org.apache.commons.cli.CommandLine;

public class ReturnConnectionCommand extends AbstractConnectionCommand {
    public ReturnConnectionCommand() {
    }

    @Override
    public String getName() {
        return "return-connection";
    }

    @Override
    public String getSimpleDescription() {
        return "Forcibly puts the connection back to the connection pool. When error occurs while returning, the connection will be destroyed. The connection interlocked with ongoing transaction cannot be returned.";
    }

    @Override
    public String[] getAliases() {
        return new String[]{
                "returnconnection"
        };
    }

    @Override
    public Result run(CommandLine cli, ConsoleContext context) throws CommandException {
        Result result = new Result();
        result.setTemplate(SimpleMessageTemplate.class.getName());

        StringBuilder message = new StringBuilder();

        AbstractConnectionCommandOptionParser abstractConnectionCommandOptionParser = new AbstractConnectionCommandOptionParser(cli);
        abstractConnectionCommandOptionParser.invoke();
        String serverName = abstractConnectionCommandOptionParser.getServerName();
        String connectionPoolID = abstractConnectionCommandOptionParser.getConnectionPoolID();
        String connectionID = abstractConnectionCommandOptionParser.getConnectionID();
        // connectionIDList gathers the active IDs for one batch call. failedConnectionIDList stays
        // empty unless a batch call reports failures, and the final message selection depends on
        // that.
        List<String> connectionIDList = new ArrayList<String>();
        List<String> failedConnectionIDList = new ArrayList<String>();
        // Validation runs before any branch is taken. A pool ID takes precedence over a connection
        // ID, because it is tested first.
        checkValidation(serverName, connectionPoolID, connectionID);
        if (connectionPoolID != null) {
            /*
             * case : return-connection -pool connectionPool1
             *        return-connection -pool connectionPool1 -server serverName
             */
            JDBCPhysicalConnectionInfo[] jdbcPhysicalConnectionInfos = getJDBCPhysicalConnectionInfo(serverName, connectionPoolID);
            for (JDBCPhysicalConnectionInfo jdbcPhysicalConnectionInfo : jdbcPhysicalConnectionInfos) {
                // Only active connections are queued for return. Each idle one adds a notice
                // naming its ID instead.
                if (jdbcPhysicalConnectionInfo.isActive()) {
                    connectionIDList.add(jdbcPhysicalConnectionInfo.getConnectionId());
                } else {
                    message.append(ConsoleMessageBundle.getMessage(JeusMessage_ConnectionPoolCommands.ReturnOrDestroyConnectionCommand_1303, jdbcPhysicalConnectionInfo.getConnectionId())).append("\n");
                }
            }
            // The batch call returns the IDs that could not be put back. Any failure also adds a
            // generic notice, so the message is never empty when the failed list is non-empty.
            failedConnectionIDList = getJDBCConnectionInfoMBean().putConnectionsBackForcibly(connectionIDList);
            if (failedConnectionIDList.size() > 0) {
                message.append(ConsoleMessageBundle.getMessage(JeusMessage_ConnectionPoolCommands.ReturnOrDestroyConnectionCommand_1304)).append("\n");
            }
        } else if (!connectionID.contains(",")) {
            /*
             * case : return-connection -connectionId connectionPool1-
             */
            // 1. extract connectionPool1
            int connectionPoolIDIndex = connectionID.lastIndexOf("-");
            // The text before the last hyphen is the pool ID, so pool names containing hyphens
            // still resolve: "my-pool-3" gives pool "my-pool".
            connectionPoolID = connectionID.substring(0, connectionPoolIDIndex);

            // 2. get JDBCPhysicalConnectionInfo of connectionPool1
            JDBCPhysicalConnectionInfo[] jdbcPhysicalConnectionInfos = getJDBCPhysicalConnectionInfo(serverName, connectionPoolID);
            try {
                JDBCPhysicalConnectionInfo foundConnectionIDInfo = null;
                for (JDBCPhysicalConnectionInfo jdbcPhysicalConnectionInfo : jdbcPhysicalConnectionInfos) {
                    if (connectionID.equals(jdbcPhysicalConnectionInfo.getConnectionId())) {
                        foundConnectionIDInfo = jdbcPhysicalConnectionInfo;
                        break;
                    }
                }
                if (foundConnectionIDInfo != null) {
                    if (foundConnectionIDInfo.isActive()) {
                        // A single ID uses the per-connection call, which reports trouble by
                        // exception rather than by a list. failedConnectionIDList therefore stays
                        // empty in this branch.
                        getJDBCConnectionInfoMBean().putConnectionBackForcibly(connectionID);
                    } else {
                        message.append(ConsoleMessageBundle.getMessage(JeusMessage_ConnectionPoolCommands.ReturnOrDestroyConnectionCommand_1303, foundConnectionIDInfo.getConnectionId())).append("\n");
                    }
                } else {
                    message.append(ConsoleMessageBundle.getMessage(JeusMessage_ConnectionPoolCommands.ReturnOrDestroyConnectionCommand_1305, connectionID, connectionPoolID)).append("\n");
                }
            } catch (ConnectionPoolException e) {
                // A pool exception becomes a command error, which ends the command without
                // building a result message.
                throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_ConnectionPoolCommands.ReturnOrDestroyConnectionCommand_1306));
            }
        } else {
            /*
             * case : return-connection -connectionId connectionPool1-,connectionPool1-,connectionPool1- 
             */
            StringTokenizer stringTokenizer = new StringTokenizer(connectionID, ", ");
            while (stringTokenizer.hasMoreTokens()) {
                String connectionIDToken = stringTokenizer.nextToken();
                int connectionPoolIDIndex = connectionIDToken.lastIndexOf("-");
                String connectionPoolIDToken = connectionIDToken.substring(0, connectionPoolIDIndex);

                // Each token is looked up in its own pool, so one list may mix IDs from different
                // pools. The pool's connections are fetched again for every token.
                JDBCPhysicalConnectionInfo[] jdbcPhysicalConnectionInfos = getJDBCPhysicalConnectionInfo(serverName, connectionPoolIDToken);

                JDBCPhysicalConnectionInfo foundConnectionIDInfo = null;
                for (JDBCPhysicalConnectionInfo jdbcPhysicalConnectionInfo : jdbcPhysicalConnectionInfos) {
                    if (connectionIDToken.equals(jdbcPhysicalConnectionInfo.getConnectionId())) {
                        foundConnectionIDInfo = jdbcPhysicalConnectionInfo;
                        break;
                    }
                }
                if (foundConnectionIDInfo != null) {
                    if (foundConnectionIDInfo.isActive()) {
                        connectionIDList.add(connectionIDToken);
                    } else {
                        message.append(ConsoleMessageBundle.getMessage(JeusMessage_ConnectionPoolCommands.ReturnOrDestroyConnectionCommand_1303, foundConnectionIDInfo.getConnectionId())).append("\n");
                    }
                } else {
                    // Unknown IDs are reported with both the ID and the derived pool ID, and they
                    // are not sent to the batch call.
                    message.append(ConsoleMessageBundle.getMessage(JeusMessage_ConnectionPoolCommands.ReturnOrDestroyConnectionCommand_1305, connectionIDToken, connectionPoolIDToken)).append("\n");
                }
            }
            failedConnectionIDList = getJDBCConnectionInfoMBean().putConnectionsBackForcibly(connectionIDList);
            if (failedConnectionIDList.size() > 0) {
                message.append(ConsoleMessageBundle.getMessage(JeusMessage_ConnectionPoolCommands.ReturnOrDestroyConnectionCommand_1304)).append("\n");
            }
        }

        // With no notices, only the success message is shown. Otherwise the notices come first,
        // followed either by a completion message or, when the batch call reported failures, by a
        // message listing them.
        if (message.length() == 0) {
            result.setMessage(ConsoleMessageBundle.getMessage(JeusMessage_ConnectionPoolCommands.ReturnOrDestroyConnectionCommand_1307));
        } else {
            if (failedConnectionIDList.size() == 0) {
                result.setMessage(message.toString() + ConsoleMessageBundle.getMessage(JeusMessage_ConnectionPoolCommands.ReturnOrDestroyConnectionCommand_1308));
            } else {
                String failedConnectionIDString = "";
                for (String failedConnectionID : failedConnectionIDList) {
                    failedConnectionIDString += failedConnectionID + ", ";
                }
                // Drops the trailing ", " from the joined list: ["p-1","p-2"] builds "p-1, p-2, "
                // and becomes "p-1, p-2".
                failedConnectionIDString = failedConnectionIDString.substring(0, failedConnectionIDString.length() - 2);
                result.setMessage(message.toString() + ConsoleMessageBundle.getMessage(JeusMessage_ConnectionPoolCommands.ReturnOrDestroyConnectionCommand_1309, failedConnectionIDString));
            }
        }

        return result;
    }
}
