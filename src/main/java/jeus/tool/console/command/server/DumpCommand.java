/*
 * Asks each target server to dump its threads and reports the outcome in a two-column table with
 * one row per server. A failure on one server is printed and recorded as that server's row, and
 * the loop goes on to the next server.
 */
package jeus.tool.console.command.server;

import java.util.ArrayList;
import java.util.List;

import jeus.management.j2ee.J2EEServerMBean;
import jeus.tool.console.executor.CommandException;
import jeus.tool.console.executor.ConsoleContext;
import jeus.tool.console.message.ConsoleMessageBundle;
import jeus.tool.console.message.JeusMessage_CommandDisplayNames;
import jeus.tool.console.message.JeusMessage_ThreadManagementCommands;
import jeus.tool.console.model.Result;
import jeus.tool.console.model.TabularData;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Options;

public class DumpCommand extends AbstractServerCommand {
    public Options getOptions() {
        return getTargetListOptions();
    }

    /**
     * The command name doubles as its security name.
     */
    public String getSecurity() {
        return getName();
    }

    public String[] getAliases() {
        // No aliases; an empty array is returned rather than null.
        return new String[0];
    }

    public String getName() {
        return "dump";
    }

    public String getSimpleDescription() {
        return ConsoleMessageBundle.getMessage(JeusMessage_ThreadManagementCommands._601);
    }

    public Result run(CommandLine cli, ConsoleContext context) throws CommandException {
        Result result = new Result();

        ServerGroupOptionParser optionParser = new ServerGroupOptionParser(cli).invoke();
        List<String> targetServerNames = optionParser.getTargetServerNames();
        // The summary message is set before any server is contacted, so it is the same whatever
        // the per-server results are.
        result.setMessage(ConsoleMessageBundle.getMessage(JeusMessage_ThreadManagementCommands._625));
        List<TabularData> list = new ArrayList<TabularData>();

        TabularData tabularData = new TabularData();
        tabularData.setTitle(ConsoleMessageBundle.getMessage(JeusMessage_ThreadManagementCommands._626));
        tabularData.setDisplayNames(new String[] {
                ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._01),
                ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._02)
        });

        // An empty target list gives a table with a title and headers but no rows.
        for (String serverName : targetServerNames) {
            try {
                final J2EEServerMBean server = getJ2EEServerMBean(serverName);
                server.dumpThread();
                tabularData.addRow(serverName, ConsoleMessageBundle.getMessage(JeusMessage_ThreadManagementCommands._602));
            } catch (Exception e) {
                // The stack trace goes to standard error, and the exception message is placed in
                // that server's status column.
                e.printStackTrace();
                tabularData.addRow(serverName, ConsoleMessageBundle.getMessage(JeusMessage_ThreadManagementCommands._627, e.getMessage()));
            }
        }

        list.add(tabularData);

        result.setData(list);
        return result;
    }

}
