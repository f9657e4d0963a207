/*
 * Collects patch listings from a set of nodes in parallel and returns one table per node. run
 * refuses to start while the domain admin server is not up, and it reads the node names through
 * PatchOptionParser. It then submits one PatchInfoWorkImpl per node to the command's thread pool,
 * passing along the caller's security subject, and waits on the futures in submission order. Each
 * task logs in with that subject and builds a table from NodeTaskHandlerService.getPatchInfo. A
 * failure while fetching becomes that table's footer, so one bad node does not fail the whole
 * listing.
 */
package jeus.tool.console.command.node;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;

import jeus.node.NodeTaskHandlerService;
import jeus.security.base.SecurityCommonService;
import jeus.security.base.Subject;
import jeus.server.admin.ManagedServerManager;
import jeus.tool.console.executor.CommandException;
import jeus.tool.console.executor.ConsoleContext;
import jeus.tool.console.message.JeusMessage_CommandDisplayNames;
import jeus.tool.console.model.Result;
import jeus.tool.console.model.TabularData;
import jeus.util.pool.ManagedThreadPool;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Options;

public class PatchInfoCommand extends AbstractNodeCommand {
    @Override
    public Options getOptions() {
        Options options = new Options();
        options.addOption(getNodesOption());
        return options;
    }

    @Override
    public String[] getAliases() {
        return new String[]{"patchinfo", "patch-list", "patchlist", "list-patch", "listpatch"};
    }

    @Override
    public String getName() {
        return "patch-info";
    }

    @Override
    public String getSimpleDescription() {
        return "lisf of patch information on nodes";
    }

    @Override
    public Result run(CommandLine cli, ConsoleContext context) throws CommandException {
        // The readiness check runs only when this process is the admin server, and it tests the
        // server's own name.
        if (isAdminServer() && !ManagedServerManager.isServiceUp(getServerName())) {
            throw new CommandException("Domain Admin Server is not ready");
        }

        Result result = new Result();
        List<TabularData> tableList = new ArrayList<TabularData>();
        // The table list is attached before any task runs; the empty-node-set return below gives
        // back this same empty list.
        result.setData(tableList);

        PatchOptionParser optionParser = new PatchOptionParser(cli).invoke();
        Set<String> nodeSet = optionParser.getNodeSet();

        // No tasks are submitted when the option parser yields no nodes.
        if (nodeSet.isEmpty()) {
            result.setMessage("No using nodes in domain.");
            return result;
        }

        try {
            ManagedThreadPool threadPool = getThreadPool();
            List<Future<TabularData>> futures = new ArrayList<Future<TabularData>>();
            for (String nodeName : nodeSet) {
                // The current subject is read on the calling thread and handed to each task, which
                // logs in with it on its pool thread.
                futures.add(threadPool.submit(new PatchInfoWorkImpl(nodeName, SecurityCommonService.getCurrentSubject())));
            }

            // get() blocks on each future in turn, so the tables follow the iteration order of
            // nodeSet, not the order in which tasks finish.
            for (Future<TabularData> future : futures) {
                tableList.add(future.get());
            }
            result.setMessage("Successfully got patch information for the nodes.");
            return result;
        } catch (Exception e) {
            // The failure message is set even though the method then throws. A CommandException is
            // rethrown as it is, and any other exception is wrapped.
            result.setMessage("Getting patch information for the nodes failed.");
            if (e instanceof CommandException) {
                throw (CommandException) e;
            }
            throw new CommandException(e);
        }
    }

    /**
     * One task per node. It returns a table whether or not the fetch succeeds.
     */
    private class PatchInfoWorkImpl implements Callable<TabularData> {
        private String nodeName;
        private Subject subject;

        private PatchInfoWorkImpl(String nodeName, Subject subject) {
            this.nodeName = nodeName;
            this.subject = subject;
        }

        @Override
        public TabularData call() throws Exception {
            TabularData tabularData = new TabularData();
            try {
                // Each call logs in with the captured subject, and the finally block logs out on
                // both the success and the failure path.
                SecurityCommonService.loginDefault(subject);
                tabularData.setHeader("Node Name[" + nodeName + "]");
                tabularData.setDisplayNames(new int[]{JeusMessage_CommandDisplayNames._305,
                        JeusMessage_CommandDisplayNames._321});
                Map<String, String> patchInfoMap = NodeTaskHandlerService.getInstance().getPatchInfo(nodeName);
                // A null map from getPatchInfo is reported in the footer as a NodeManager without
                // a patch-info command, and the table has no rows.
                if (patchInfoMap == null) {
                    tabularData.setFooter("SSH Nodemanager does not provide patch info command");
                } else {
                    for (Map.Entry<String, String> patchInfo : patchInfoMap.entrySet()) {
                        String patchFileName = patchInfo.getKey();
                        String patchContents = patchInfo.getValue();
                        // A missing description is also detected when the value is the literal
                        // text "null", so an entry like ("p1.jar", "null") is shown as ("p1.jar",
                        // "No Description").
                        if (patchContents == null || patchContents.isEmpty() || patchContents.equals("null")) {
                            patchContents = "No Description";
                        }
                        tabularData.addRow(patchFileName, patchContents);
                    }
                }
            } catch (Exception e) {
                // The header, column names and any rows added before the failure stay in the
                // table; only the footer reports the error.
                tabularData.setFooter("Unable to get patch information : " + e.getMessage());
                return tabularData;
            } finally {
                SecurityCommonService.logoutWithRuntimeException();
            }
            return tabularData;
        }

        public String getName() {
            return "PatchInfoWorkImpl[" + nodeName + "]";
        }
    }
}
