/*
 * Implements the apply-patch console command. It checks that a patch is available locally, then
 * asks NodeManagerService to apply it to the chosen nodes. run takes the file name, node set,
 * rolling flag, no-DAS flag and error action from PatchOptionParser and validates the patch
 * source. It then calls applyPatch with an empty map and builds the reply from whatever that map
 * holds afterwards. With no file name it only requires some patch library directory to be
 * non-empty; with a name it requires a known patch directory and an existing file.
 */
package jeus.tool.console.command.node;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import jeus.node.NodeManagerService;
import jeus.util.server.JeusEnvironment;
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

public class ApplyPatchCommand extends AbstractNodeCommand {
    @Override
    public Options getOptions() {
        Options options = new Options();

        // The fresh Options is handed to the inherited getPatchCommandOption with "apply", and
        // whatever that returns becomes the command's option set.
        return getPatchCommandOption(options, "apply");
    }

    @Override
    public String getSecurity() {
        return getName();
    }

    @Override
    public String[] getAliases() {
        return new String[] {"applypatch"};
    }

    @Override
    public String getName() {
        return "apply-patch";
    }

    @Override
    public String getSimpleDescription() {
        return ConsoleMessageBundle.getMessage(JeusMessage_NodeManagementCommands._114);
    }

    @Override
    public Result run(CommandLine cli, ConsoleContext context) throws CommandException {
        Result result = new Result();

        AbstractNodeCommand.PatchOptionParser patchOptionParser = new AbstractNodeCommand.PatchOptionParser(cli).invoke();
        String filename = patchOptionParser.getFilename();
        Set<String> nodeSet = patchOptionParser.getNodeSet();
        boolean rolling = patchOptionParser.isRolling();
        boolean noDas = patchOptionParser.isNoDAS();
        String actionOnError = patchOptionParser.getActionOnError();

        try {
            // A null or empty name means no specific file: the loop scans every patch library
            // directory and stops at the first one that exists and has at least one entry. Only
            // when none qualifies is error _606 thrown.
            if (filename == null || filename.isEmpty()) {
                boolean anyPatchExist = false;

                for (String dirPath : JeusEnvironment.currentDomain().getAllPatchLibDirPath()) {
                    File dirFile = new File(dirPath);
                    if (dirFile.exists() && dirFile.listFiles().length > 0) {
                        anyPatchExist = true;
                        break;
                    }
                }

                if (!anyPatchExist) {
                    throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_NodeManagementCommands._606));
                }
            } else {
                File patchFile = new File(filename);
                // The patch directory is looked up by the bare file name, since getName drops any
                // path, so "/tmp/p.jar" and "p.jar" map to the same directory. A null lookup ends
                // the command with _604.
                String patchDir = JeusEnvironment.currentDomain().getPatchDirForFileName(patchFile.getName());
                if (patchDir == null) {
                    throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_NodeManagementCommands._604, filename));
                }

                // A relative name is resolved against that patch directory, so "p.jar" becomes
                // patchDir/p.jar; an absolute path is checked for existence as given.
                if (!patchFile.isAbsolute()) {
                    patchFile = new File(patchDir, filename);
                }

                if (!patchFile.exists()) {
                    throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_NodeManagementCommands._605, filename));
                }
            }

            // applyPatch fills this map. If it is still empty, the reply is the plain message _115
            // with the node set. Otherwise each entry becomes one table row, with the key in the
            // first column and the value in the second.
            Map<String, String> resultMap = new HashMap<String, String>();
            NodeManagerService.getInstance().applyPatch(filename, nodeSet, rolling, noDas, actionOnError, resultMap);

            if (resultMap.isEmpty()) {
                result.setTemplate(SimpleMessageTemplate.class.getName());
                result.setMessage(ConsoleMessageBundle.getMessage(JeusMessage_NodeManagementCommands._115, nodeSet));
            } else {
                result.setMessage(ConsoleMessageBundle.getMessage(JeusMessage_NodeManagementCommands._121, nodeSet));
                TabularData tabularData = new TabularData();
                tabularData.setTitle(JeusMessage_NodeManagementCommands._120);
                tabularData.setDisplayNames(new int[]{JeusMessage_CommandDisplayNames._301, JeusMessage_CommandDisplayNames._322});
                result.setTable(tabularData);
                for (Map.Entry<String, String> resultEntry : resultMap.entrySet()) {
                    tabularData.addRow(resultEntry.getKey(), resultEntry.getValue());
                }
            }
        } catch (CommandException e) {
            throw e;
        } catch (Exception e) {
            throw new CommandException(e.getMessage(), e);
        }

        return result;
    }
}
