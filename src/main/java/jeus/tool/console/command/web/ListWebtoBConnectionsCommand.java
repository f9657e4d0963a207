/*
 * Implements a console command that finds a named web listener on a target server, reads its WJP
 * connection records and shows them as tables. run looks the listener up remotely when it runs on
 * the admin server and locally otherwise, and turns certain management failures into console
 * messages. It then groups the connections by getHthId, sorts each group by connection id, and
 * emits one table per id in ascending order. A listener with no connections yields a single
 * message instead of tables, and any other Throwable is passed to handleThrowable.
 */
package jeus.tool.console.command.web;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jeus.management.JeusManagementException;
import jeus.management.j2ee.servlet.WJPConnectionInfo;
import jeus.management.j2ee.servlet.WebListenerMoMBean;
import jeus.tool.console.executor.CommandException;
import jeus.tool.console.executor.ConsoleContext;
import jeus.tool.console.message.ConsoleMessageBundle;
import jeus.tool.console.message.JeusMessage_ThreadManagementCommands;
import jeus.tool.console.message.JeusMessage_WebCommands;
import jeus.tool.console.model.Result;
import jeus.tool.console.model.TabularData;
import jeus.tool.console.template.SimpleMessageTemplate;
import jeus.tool.console.template.TableTemplate;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.Options;

public class ListWebtoBConnectionsCommand extends WebEngineAbstractCommand {

    private static final String COMMAND_NAME = "list-webtob-connections";
    private static final String[] COMMAND_ALIASES = { "lswjp", "lswetob" };
    private static final String WEB_CONNECTION_NAME_OPTION_NAME = "name";

    @Override
    public String getSecurity() {
        // The security key is the command name itself, so permission checks use the same string
        // users type.
        return getName();
    }

    @Override
    public Options getOptions() {

        // Starts from the parent's server-target options so the listener name sits alongside them;
        // marking it required lets Commons CLI reject a command line that omits it before run is
        // reached.
        Options options = super.getServerOption();

        Option webListenerNameOption = new Option(WEB_CONNECTION_NAME_OPTION_NAME, true,
                getMessage(JeusMessage_WebCommands._3001));
        webListenerNameOption.setRequired(true);
        webListenerNameOption.setArgName(getMessage(JeusMessage_WebCommands.ModifyWebListener_2203));
        options.addOption(webListenerNameOption);

        return options;
    }

    @Override
    public Result run(CommandLine cli, ConsoleContext context) throws CommandException {
        Result result = new Result();
        String serverName = getTargetName(cli, false);
        String webConnectionName = cli.getOptionValue(WEB_CONNECTION_NAME_OPTION_NAME);

        try {
            WebListenerMoMBean webListenerMoMBean = null;
            try {
                // On the admin server the listener is resolved through the named server, while
                // elsewhere the local listener is used and serverName plays no part in the lookup.
                if (isAdminServer()) {
                    webListenerMoMBean = getRemoteWebListenerMoMBean(serverName, webConnectionName);
                } else {
                    webListenerMoMBean = getLocalWebListenerMoMBean(webConnectionName);
                }
            } catch (JeusManagementException e) {
                // Failures are classified by substring, and a listener-related text is checked
                // before a connection text that names the server; a null message or no match
                // rethrows the original exception into the outer catch.
                String message = e.getMessage();
                if (message != null) {
                    if (message.contains("WebListener")) {
                        throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_WebCommands.General_27), e);
                    }

                    if (message.contains("MBeanServerConnection")) {
                        throw new CommandException(
                                ConsoleMessageBundle.getMessage(JeusMessage_ThreadManagementCommands._614, serverName), e);
                    }
                }
                throw e;
            }

            Collection<WJPConnectionInfo> wjpConnectionInformations = webListenerMoMBean.getWJPConnectionInformations();
            // With no connections only a message is set and the result carries no table data.
            if (wjpConnectionInformations.isEmpty()) {
                result.setTemplate(SimpleMessageTemplate.class.getName());
                result.setMessage(getMessage(JeusMessage_WebCommands._3002));
            } else {
                result.setTemplate(TableTemplate.class.getName());
                List<TabularData> resultData = new ArrayList<TabularData>();

                // Groups connections sharing an hth id so each id gets its own table; the first
                // record for an id creates that id's list.
                Map<Integer, List<WJPConnectionInfo>> wjpConnectionInfoListMap = new HashMap<Integer, List<WJPConnectionInfo>>();

                for (WJPConnectionInfo wjpConnectionInfo : wjpConnectionInformations) {
                    List<WJPConnectionInfo> infoList = wjpConnectionInfoListMap.get(wjpConnectionInfo.getHthId());
                    if (infoList == null) {
                        infoList = new ArrayList<WJPConnectionInfo>();
                        wjpConnectionInfoListMap.put(wjpConnectionInfo.getHthId(), infoList);
                    }
                    infoList.add(wjpConnectionInfo);
                }

                for (List<WJPConnectionInfo> infoList : wjpConnectionInfoListMap.values()) {
                    // Sorts each group in place by connection id, so rows appear lowest id first.
                    Collections.sort(infoList, new WJPConnectionInfoComparator());
                }

                // Taken once so every row's elapsed time uses the same instant; a transition 1500
                // ms before this moment shows as 1500.
                long currentTime = System.currentTimeMillis();
                // HashMap keys have no defined order, so they are copied and sorted to print
                // tables by ascending hth id.
                List<Integer> hthIds = new ArrayList<Integer>(wjpConnectionInfoListMap.keySet());
                Collections.sort(hthIds);
                for (Integer i : hthIds) {
                    TabularData tableData = new TabularData();
                    resultData.add(tableData);

                    // The table title embeds the hth id that its rows share.
                    tableData.setTitle(JeusMessage_WebCommands._3003, i);
                    tableData.setDisplayNames(new int[] { JeusMessage_WebCommands._3004, JeusMessage_WebCommands._3005,
                            JeusMessage_WebCommands._3006, JeusMessage_WebCommands._3007, JeusMessage_WebCommands._3008 });

                    for (WJPConnectionInfo wjpConnectionInfo : wjpConnectionInfoListMap.get(i)) {
                        String threadName = wjpConnectionInfo.getAssociatedWebThreadName();
                        String requestURI = wjpConnectionInfo.getRequestURI();

                        // A null request URI selects one status text and a non-null URI the other;
                        // a null thread name or URI prints as an empty cell rather than a null
                        // value.
                        tableData.addRow(wjpConnectionInfo.getConnectionId(),
                                requestURI == null ? ConsoleMessageBundle.getMessage(JeusMessage_WebCommands._3009) : ConsoleMessageBundle.getMessage(JeusMessage_WebCommands._3010),
                                currentTime - wjpConnectionInfo.getStateTransitionTime(), threadName == null ? "" : threadName,
                                requestURI == null ? "" : requestURI);
                    }
                }
                result.setData(resultData);
            }
        } catch (Throwable t) {
            handleThrowable(t);
        }


        return result;
    }

    @Override
    public String[] getAliases() {
        return COMMAND_ALIASES;
    }

    @Override
    public String getName() {
        return COMMAND_NAME;
    }

    @Override
    public String getSimpleDescription() {
        return getMessage(JeusMessage_WebCommands._3000);
    }

    private class WJPConnectionInfoComparator implements Comparator<WJPConnectionInfo> {

        @Override
        public int compare(WJPConnectionInfo o1, WJPConnectionInfo o2) {
            // Returns 0 only for equal connection ids, giving a plain ascending order with no
            // tie-breaking beyond the id.
            if (o1.getConnectionId() == o2.getConnectionId()) {
                return 0;
            } else if (o1.getConnectionId() < o2.getConnectionId()) {
                return -1;
            } else
                return 1;
        }

    }
}
