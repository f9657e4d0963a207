/*
 * Runs garbage collection in each target server's JVM and reports one table row per server,
 * holding either a success message or the failure text. A failure on one server is printed and
 * recorded, and the remaining servers are still processed.
 */
package jeus.tool.console.command.server;

import java.util.ArrayList;
import java.util.List;

import jeus.management.j2ee.JVMMBean;
import jeus.tool.console.executor.CommandException;
import jeus.tool.console.executor.ConsoleContext;
import jeus.tool.console.message.ConsoleMessageBundle;
import jeus.tool.console.message.JeusMessage_CommandDisplayNames;
import jeus.tool.console.message.JeusMessage_ServerManagementCommands;
import jeus.tool.console.model.Result;
import jeus.tool.console.model.TabularData;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Options;

public class GCCommand extends AbstractServerCommand {
    public Options getOptions() {
        return getTargetListOptions();
    }

    public String getSecurity() {
        return getName();
    }

    public String[] getAliases() {
        return new String[]{"rungc", "gc"};
    }

    public String getName() {
        return "run-garbage-collection";
	}

    public String getSimpleDescription() {
        return ConsoleMessageBundle.getMessage(JeusMessage_ServerManagementCommands._108);
    }

    public Result run(CommandLine cli, ConsoleContext context) throws CommandException {
        Result result = new Result();
        List<TabularData> list = new ArrayList<TabularData>();
        // This table gets headers but no title, and the result carries only data, no summary
        // message.
        TabularData tabularData = new TabularData();

        ServerGroupOptionParser optionParser = new ServerGroupOptionParser(cli).invoke();
        List<String> targetServerNames = optionParser.getTargetServerNames();

        tabularData.setDisplayNames(new String[] {
                ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._01),
                ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._02)
        });

        // Each server is handled on its own; an empty target list leaves a table with headers
        // only.
        for (String serverName : targetServerNames) {
            try {
                final JVMMBean jvm = getJVMMBean(serverName);
                jvm.runGC();
                tabularData.addRow(serverName, ConsoleMessageBundle.getMessage(JeusMessage_ServerManagementCommands._109));
            } catch (Exception e) {
                // The stack trace goes to standard error, and the row shows the exception message
                // in its status column.
                e.printStackTrace();
                tabularData.addRow(serverName, ConsoleMessageBundle.getMessage(JeusMessage_ServerManagementCommands._116, e.getMessage()));
            }
        }

        list.add(tabularData);
        result.setData(list);
        return result;
    }

}
