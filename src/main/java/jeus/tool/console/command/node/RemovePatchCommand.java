/*
 * Removes a patch file from a set of nodes. getOptions gets the shared patch options from
 * getPatchCommandOption, labelled "remove". run reads the file name, target nodes, rolling and
 * no-DAS flags and the action to take on error. It passes these with an empty map to
 * NodeTaskHandlerService.removePatch and then reads that map as per-node output. An empty map
 * gives a simple success message; otherwise the result holds a different message and a two-column
 * table built from the map's entries.
 */
package jeus.tool.console.command.node;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import jeus.node.NodeTaskHandlerService;
import jeus.tool.console.executor.CommandException;
import jeus.tool.console.executor.ConsoleContext;
import jeus.tool.console.message.ConsoleMessageBundle;
import jeus.tool.console.message.JeusMessage_CommandDisplayNames;
import jeus.tool.console.message.JeusMessage_NodeManagementCommands;
import jeus.tool.console.model.Result;
import jeus.tool.console.model.TabularData;
import jeus.tool.console.template.SimpleMessageTemplate;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Options;

public class RemovePatchCommand extends AbstractNodeCommand {
    @Override
    public Options getOptions() {
        Options options = new Options();
        // The same helper builds the options for other patch commands, and the string selects the
        // wording for this one.
        return getPatchCommandOption(options, "remove");
    }

    @Override
    public String getSecurity() {
        return getName();
    }

    @Override
    public String[] getAliases() {
        return new String[]{"removepatch", "rmpatch", "rm-patch"};
    }

    @Override
    public String getName() {
        return "remove-patch";
    }

    @Override
    public String getSimpleDescription() {
        return ConsoleMessageBundle.getMessage(JeusMessage_NodeManagementCommands._126);
    }

    @Override
    public Result run(CommandLine cli, ConsoleContext context) throws CommandException {

        Result result = new Result();

        PatchOptionParser patchOptionParser = new PatchOptionParser(cli).invoke();
        String filename = patchOptionParser.getFilename();
        Set<String> nodeSet = patchOptionParser.getNodeSet();
        boolean rolling = patchOptionParser.isRolling();
        boolean noDAS = patchOptionParser.isNoDAS();
        String actionOnError = patchOptionParser.getActionOnError();

        try {
            // The new map is reachable only through removePatch, so any entries it holds
            // afterwards were put there by that call.
            Map<String, String> resultMap = new HashMap<String, String>();
            NodeTaskHandlerService.getInstance().removePatch(filename, nodeSet, rolling, noDAS, actionOnError, resultMap);

            // An empty map means removePatch reported nothing per node, and the message lists the
            // whole node set.
            if (resultMap.isEmpty()) {
                result.setTemplate(SimpleMessageTemplate.class.getName());
                result.setMessage(ConsoleMessageBundle.getMessage(JeusMessage_NodeManagementCommands._119, nodeSet));
            } else {
                // This branch sets no template, and the message is followed by a table of the
                // entries.
                result.setMessage(ConsoleMessageBundle.getMessage(JeusMessage_NodeManagementCommands._122, nodeSet));

                TabularData tabularData = new TabularData();
                tabularData.setTitle(JeusMessage_NodeManagementCommands._120);
                tabularData.setDisplayNames(new int[]{JeusMessage_CommandDisplayNames._301,
                        JeusMessage_CommandDisplayNames._322});
                result.setTable(tabularData);
                for (Map.Entry<String, String> resultEntry : resultMap.entrySet()) {
                    // Each map key and value becomes one row, in the HashMap's iteration order.
                    tabularData.addRow(resultEntry.getKey(), resultEntry.getValue());
                }
            }

            return result;
        } catch (Exception e) {
            // Any failure from removePatch or from building the result is wrapped with its message
            // and cause.
            throw new CommandException(e.getMessage(), e);
        }
    }
}
