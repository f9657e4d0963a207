/*
 * Implements the show-session-configuration console command, which answers with a single table
 * whose content depends on the first matching option. The cluster, common and specific options
 * pass a name (or null) and a fixed mode number to the inherited getSessionClusterConfigTabular.
 * The server option goes to getSessionConfigTable, and basic goes to getBasicOptionCommandResult.
 * Help, or no option at all, builds a guide table from the domain descriptor read through the
 * configuration manager MBean. That guide pairs each selectable option with the value it accepts,
 * so the user can see which clusters, standalone servers and specific scopes exist.
 */
package jeus.tool.console.command.web;

import java.util.ArrayList;
import java.util.List;

import jeus.server.service.internal.ConfigurationManagerMBean;
import jeus.tool.console.executor.CommandException;
import jeus.tool.console.executor.ConsoleContext;
import jeus.tool.console.message.ConsoleMessageBundle;
import jeus.tool.console.message.JeusMessage_SessionCommands;
import jeus.tool.console.model.Result;
import jeus.tool.console.model.TabularData;
import jeus.tool.console.template.TableTemplate;
import jeus.util.server.JeusEnvironment;
import jeus.xml.binding.jeusDD.ClusterType;
import jeus.xml.binding.jeusDD.ClustersType;
import jeus.xml.binding.jeusDD.DomainType;
import jeus.xml.binding.jeusDD.ServerType;
import jeus.xml.binding.jeusDD.ServersType;
import jeus.xml.binding.jeusDD.SessionClusterType;
import jeus.xml.binding.jeusDD.SpecificScopeClusterType;
import jeus.xml.binding.jeusDD.SpecificScopeClustersType;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.Options;

public class ShowSessionConfigCommand extends AbstractSessionConfigCommand {

    public ShowSessionConfigCommand() {

    }

    @Override
    public Options getOptions() {
        // Starts from the parent's option set and adds help only on the admin server; elsewhere
        // run still reaches the help table through its final default branch.
        Options options = super.getOptions();

        if (isAdminServer()) {
            options.addOption(new Option(shortOptionNameMap.get("help"), "help", false, descriptionOptionMap.get("help")));
        }

        return options;
    }

    @Override
    public String getSecurity() {
        // The command name doubles as the security key checked for this command.
        return getName();
    }

    @Override
    public Result run(CommandLine cli, ConsoleContext context) throws CommandException {
        Result result = new Result();
        result.setTemplate(TableTemplate.class.getName());

        List<TabularData> tabularDataList = new ArrayList<>();
        result.setData(tabularDataList);

        // Options are tested in a fixed order, so when several are given only the first one in
        // this chain counts; for example, cluster and server together show only the cluster table.
        if (cli.hasOption("cluster")) {
            String clusterName = cli.getOptionValue("cluster");
            // Each of the three cluster-style branches passes a different fixed mode number along
            // with the name; common has no option value and passes null.
            tabularDataList.add(getSessionClusterConfigTabular(clusterName, 2));
        } else if (cli.hasOption("common")) {
            tabularDataList.add(getSessionClusterConfigTabular(null, 1));
        } else if (cli.hasOption("specific")) {
            String scopeName = cli.getOptionValue("specific");
            tabularDataList.add(getSessionClusterConfigTabular(scopeName, 3));
        } else if (cli.hasOption("server")) {
            String optionTarget = cli.getOptionValue("server");
            tabularDataList.add(getSessionConfigTable(optionTarget));
        } else if (cli.hasOption("basic")) {
            tabularDataList.add(getBasicOptionCommandResult());
        } else if (cli.hasOption("help")) {
            tabularDataList.add(getHelpOptionCommandResult());
        } else {
            // default option
            tabularDataList.add(getHelpOptionCommandResult());
        }

        return result;
    }

    /**
     * Builds a three-column guide: a label, the option to use and the value to give it. Rows of
     * blanks separate the sections, and rows filled with dashes indent members under their
     * heading.
     */
    public TabularData getHelpOptionCommandResult() throws CommandException {
        TabularData tabularData = new TabularData();
        tabularData.setTitle(ConsoleMessageBundle.getMessage(JeusMessage_SessionCommands.ShowSessionCommand_103300));
        tabularData.setDisplayNames(new String[]{ConsoleMessageBundle.getMessage(JeusMessage_SessionCommands.General_23)
                , ConsoleMessageBundle.getMessage(JeusMessage_SessionCommands.General_40)
                , ConsoleMessageBundle.getMessage(JeusMessage_SessionCommands.General_41)});

        // Holds the names of servers that belong to a cluster with at least one server, so the
        // standalone section below can leave them out; it must be filled before the server loop
        // runs.
        List clusterServers = new ArrayList();
        try {
            ConfigurationManagerMBean configMBean = getConfigurationManagerMBean();
            try {
                // Reads the whole domain configuration as a bound XML tree; the session cluster
                // element may be absent, and the specific section checks for that.
                DomainType currentDomainType = (DomainType) configMBean.getXmlDomainType();
                SessionClusterType sessionClusterType = currentDomainType.getSessionCluster();

                /*
                 - basic
                 - common
                      - cluster
                          - cluster1
                      - Server(s) that are not in clusters.
                          - server1
                          - server2
                 - specific
                 - server
                 */

                // basic
                tabularData.addRow(ConsoleMessageBundle.getMessage(JeusMessage_SessionCommands.ShowSessionCommand_103309),
                        "basic",
                        " ");
                tabularData.addRow(" ", " ", " ");

                // common or cluster
                tabularData.addRow(ConsoleMessageBundle.getMessage(JeusMessage_SessionCommands.ShowSessionCommand_103310),
                        "common",
                        " ");

                ClustersType clustersType = currentDomainType.getClusters();
                // When the domain defines no clusters, the whole cluster section is skipped,
                // including its spacer row.
                if(clustersType != null && clustersType.isSetCluster()) {
                    tabularData.addRow(" ", " ", " ");
                    List clustersList = currentDomainType.getClusters().getCluster();
                    if (clustersList != null && !clustersList.isEmpty()) {
                        for (Object object : clustersList) {
                            ClusterType clusterType = (ClusterType) object;
                            List<String> servers = clusterType.getServers().getServerName();
                            // A cluster with no server names gets no row and adds nothing to the
                            // exclusion list, so it is never offered as a cluster choice.
                            if (servers != null && !servers.isEmpty()) {
                                clusterServers.addAll(servers);
                                tabularData.addRow(getMessage(JeusMessage_SessionCommands.ShowSessionCommand_103160,
                                        clusterType.getName()),
                                        "cluster",
                                        clusterType.getName());

                                for (String serverName : servers) {
                                    tabularData.addRow("   - " + serverName, "   - ", "   - ");
                                }
                            }
                        }

                    }
                }

                ServersType serversType = currentDomainType.getServers();
                if(serversType != null && serversType.isSetServer()) {
                    List serverList = serversType.getServer();
                    if (serverList != null && !serverList.isEmpty()) {
                        List<String> singleServers = new ArrayList<>();
                        for (Object object : serverList) {
                            ServerType serverType = (ServerType) object;
                            // Example: cluster1 holds server1 and server2, and the domain defines
                            // server1 to server3, so only server3 is collected here and listed
                            // under the standalone heading.
                            if (!clusterServers.contains(serverType.getName())) {
                                singleServers.add(serverType.getName());
                            }
                        }

                        // The standalone heading is written only when at least one server outside
                        // the clusters remains.
                        if(!singleServers.isEmpty()) {
                            tabularData.addRow(getMessage(JeusMessage_SessionCommands.ShowSessionCommand_103162),
                                    "   - ", "   - ");

                            for (String server : singleServers) {
                                tabularData.addRow("   - " + server, "   - ", "   - ");
                            }
                        }
                    }
                }

                // specific
                if (sessionClusterType != null && sessionClusterType.isSetSpecificScopeClusters()) {
                    tabularData.addRow(" ", " ", " ");
                    SpecificScopeClustersType specificScopeClusters = sessionClusterType.getSpecificScopeClusters();
                    List<SpecificScopeClusterType> specificClusterList = specificScopeClusters.getSpecificScope();
                    tabularData.addRow(getMessage(JeusMessage_SessionCommands.ShowSessionCommand_103165)
                            , "   - ", "   - ");
                    // Each specific scope gets its own row carrying the specific option and the
                    // scope name as its value.
                    for (SpecificScopeClusterType specificSessionClusterType : specificClusterList) {
                        tabularData.addRow("   - " + specificSessionClusterType.getName(),
                                "specific",
                                specificSessionClusterType.getName());
                    }
                }
                // server
                tabularData.addRow(" ", " ", " ");
                // The server entry is appended whenever the domain was read, even if no other
                // section produced rows; its value column holds a generic message rather than a
                // concrete server name.
                tabularData.addRow(getMessage(JeusMessage_SessionCommands.ShowSessionCommand_103311),
                        "server",
                        getMessage(JeusMessage_SessionCommands.General_02));

                // The footer text differs between cloud mode and the normal server context.
                if (JeusEnvironment.currentServerContext().isCloudMode()) {
                    tabularData.setFooter(ConsoleMessageBundle.getMessage(JeusMessage_SessionCommands.General_381));
                } else {
                    tabularData.setFooter(ConsoleMessageBundle.getMessage(JeusMessage_SessionCommands.General_380));
                }
            } finally {
            }
        } catch (Throwable t) {
            // Any failure, including a missing domain element, goes to the shared handler; if that
            // returns, the table is returned with whatever rows were added before the failure.
            handleThrowable(t);
        }
        return tabularData;
    }

    @Override
    public String[] getAliases() {
        return new String[] { "getsc", "ssc" };
    }

    @Override
    public String getName() {
        return "show-session-configuration";
    }

    @Override
    public String getSimpleDescription() {
        return getMessage(JeusMessage_SessionCommands.SessionCommands_103000);
    }
}
