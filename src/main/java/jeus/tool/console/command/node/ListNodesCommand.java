/*
 * Implements the list-nodes console command, which prints a table of the configured nodes. With
 * -onlyname it lists the names alone. Otherwise it submits one NodeInfoCallable per node to the
 * inherited thread pool and waits on the futures in submission order. The probes thus run
 * concurrently, while the rows keep the iteration order of getNodeNames. Each probe yields the
 * node's name, type name, a Y/N control flag and its version, or "-" when the version cannot be
 * fetched.
 */
package jeus.tool.console.command.node;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;

import jeus.node.NODE_TYPE;
import jeus.node.Node;
import jeus.node.NodeManagerService;
import jeus.tool.console.executor.CommandException;
import jeus.tool.console.executor.ConsoleContext;
import jeus.tool.console.message.ConsoleMessageBundle;
import jeus.tool.console.message.JeusMessage_CommandDisplayNames;
import jeus.tool.console.message.JeusMessage_NodeManagementCommands;
import jeus.tool.console.model.Result;
import jeus.tool.console.model.TabularData;
import jeus.tool.console.template.TableTemplate;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.OptionBuilder;
import org.apache.commons.cli.Options;

public class ListNodesCommand extends AbstractNodeCommand {
    private final static Object lockObject = new Object();
    /**
     * When this flag is present, no node is probed at all and only the name column is filled.
     */
    protected static final String OPTION_NAME_ONLY_NAME = "onlyname";

    @Override
    public Options getOptions() {
        Options options = new Options();
        // OptionBuilder keeps the description in static state until create is called, so these two
        // calls must stay together in this order.
        OptionBuilder.withDescription("name list of node manager");
        options.addOption(OptionBuilder.create(OPTION_NAME_ONLY_NAME));

        return options;
    }

    @Override
    public String getSecurity() {
        return getName();
    }

    @Override
    public String[] getAliases() {
        return new String[] {"listnodes", "nodelist"};
    }

    @Override
    public String getName() {
        return "list-nodes";
    }

    @Override
    public String getSimpleDescription() {
        return ConsoleMessageBundle.getMessage(JeusMessage_NodeManagementCommands._105);
    }

    @Override
    public Result run(CommandLine cli, ConsoleContext context) throws CommandException {
        Result result = new Result();

        try {
            List<TabularData> tables = new ArrayList<TabularData>();
            TabularData tabularData = new TabularData();
            tables.add(tabularData);
            Set<String> listNodeNames = NodeManagerService.getInstance().getNodeNames();

            if (!cli.hasOption(OPTION_NAME_ONLY_NAME)) {
                tabularData.setDisplayNames(new String[] {ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._301), ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._302),
                        ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._314), ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._315)});

                List<Future<TabularNodeInfo>> nodeInfoFutureList = new ArrayList<Future<TabularNodeInfo>>();
                for (String nodeName : listNodeNames) {
                    // Each callable gets the node object returned by getNodeClone; the probe reads
                    // only its name and type.
                    Node node = NodeManagerService.getInstance().getNodeClone(nodeName);
                    Future<TabularNodeInfo> f = getThreadPool().submit(new NodeInfoCallable(node));
                    nodeInfoFutureList.add(f);
                }

                for (Future<TabularNodeInfo> f : nodeInfoFutureList) {
                    // get blocks until that node's probe ends. An exception escaping call surfaces
                    // as an ExecutionException and reaches the catch below, which aborts the whole
                    // listing.
                    TabularNodeInfo nodeInfo = f.get();
                    tabularData.addRow(nodeInfo.nodeName, nodeInfo.typeName, nodeInfo.underControl, nodeInfo.jeusVersion);
                }
            } else {
                tabularData.setDisplayNames(new String[] {ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._301)});

                for (String nodeName : listNodeNames) {
                    tabularData.addRow(nodeName);
                }
            }

            result.setData(tables);

            result.setTemplate(TableTemplate.class.getName());
        } catch (Exception e) {
            e.printStackTrace();
            throw new CommandException(e.getMessage(), e);
        }

        return result;
    }

    /**
     * Holds one table row as display strings, in the same order as the four column headers.
     */
    class TabularNodeInfo {
        public String nodeName;
        public String typeName;
        public String underControl;
        public String jeusVersion;

        public TabularNodeInfo(String name, String type, String control, String version) {
            this.nodeName = name;
            this.typeName = type;
            this.underControl = control;
            this.jeusVersion = version;
        }
    }

    public class NodeInfoCallable implements Callable<TabularNodeInfo> {
        private Node node = null;

        public NodeInfoCallable(Node node) {
            this.node = node;
        }

        public String getName() {
            return "NodeInfoCallable [" + node.getNodeName() + "]";
        }

        @Override
        public TabularNodeInfo call() {
            // These defaults are what remains when the version call fails: flag false, version
            // "-".
            boolean underControl = false;
            String jeusVersion = "-";
            try {
                jeusVersion = NodeManagerService.getInstance().getJeusVersion(node.getNodeName());
                underControl = true;
            } catch (Exception anyException) {
                if (node.getType() == NODE_TYPE.JAVA) {
                    if (anyException instanceof ConnectException ||
                            anyException instanceof SocketTimeoutException) {
                        underControl = false;
                    }
                } else if (node.getType() == NODE_TYPE.SSH) {
                    try {
                        NodeManagerService.getInstance().executeJava(node.getNodeName());
                        underControl = true;
                    } catch (Exception e) {
                        underControl = false;
                    }
                }
            }

            // The boolean flag is rendered as "Y" or "N" for the third column.
            return new ListNodesCommand.TabularNodeInfo(node.getNodeName(), node.getType().getName(), underControl ? "Y" : "N", jeusVersion);
        }
    }
}
