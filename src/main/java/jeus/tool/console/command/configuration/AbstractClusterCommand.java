/*
 * Shared cluster logic for domain configuration commands. addServersToCluster checks the requested
 * servers against deployed applications and against the domain's server list, then appends them to
 * the cluster. It puts the cluster list back in domain order, drops those servers as direct
 * application targets (recording one change query per removal) and checks export names in the
 * cluster. createClusterServersType creates a new named cluster, or fails if the name is taken.
 * ClusterOptionParser reads the cluster and servers options and then runs a subclass hook for
 * further checks.
 */
package jeus.tool.console.command.configuration;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import jeus.tool.console.command.connectionpool.AddDataSourcesCommand;
import jeus.tool.console.executor.CommandException;
import jeus.tool.console.message.ConsoleMessageBundle;
import jeus.tool.console.message.JeusMessage_Command;
import jeus.tool.console.util.ConsoleUtil;
import jeus.xml.binding.jeusDD.ApplicationTargetType;
import jeus.xml.binding.jeusDD.ClusterServersType;
import jeus.xml.binding.jeusDD.ClusterType;
import jeus.xml.binding.jeusDD.ClustersType;
import jeus.xml.binding.jeusDD.DeployedApplicationType;
import jeus.xml.binding.jeusDD.DeployedApplicationsType;
import jeus.xml.binding.jeusDD.DomainType;

import org.apache.commons.cli.CommandLine;

public abstract class AbstractClusterCommand extends DynamicConfigurationCommand {
    /**
     * Adds servers to a cluster and returns whether any server has been added. It fails if an application is
     * deployed to one of the offered servers or if an offered server does not exist.
     */
    protected boolean addServersToCluster(DomainType domainType, ClusterServersType clusterServersType,
                                     List<String> serverlistToAdd, ConfigurationResultWrapper configResult, String clusterName)
            throws CommandException {
        List<String> serverlistInXml = getServerNameList(domainType);
        // Requested servers are appended to this list; it is then reordered and set back on the
        // cluster.
        List<String> serverlistOfCluster = clusterServersType.getServerName();

        // if serverlistToAdd is empty, then cancel
        if (serverlistToAdd == null || serverlistToAdd.isEmpty()) {
            return false;
        }

        List<AppInServer> appInServerList = getAppInServer(domainType, serverlistToAdd);
        // The error is raised only if at least one entry has a non-empty target list, but the
        // message lists every entry, e.g. "App Name: [a], Server Name: [s1][s2]".
        if (!appInServerList.isEmpty()) {
            String apps = "";
            boolean appInTargetServer = false;
            for (AppInServer appInServer : appInServerList) {
                if (!appInServer.targetServer.isEmpty()) {
                    appInTargetServer = true;
                }
                apps += "\nApp Name: [" + appInServer.appName + "], Server Name: ";
                for (String serverName : appInServer.targetServer) {
                    apps += "[" + serverName + "]";
                }
            }
            if (appInTargetServer) {
                throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_Command._28, apps));
            }
        }

        boolean added = false;

        // Every requested name must appear in the domain's server list, or a CommandException is
        // thrown. Names already in the cluster or repeated in the request are appended again here,
        // and the reordering below removes those repeats.
        for (String serverToAdd : serverlistToAdd) {
            if (!serverlistInXml.contains(serverToAdd)) {
                throw new CommandException(
                        ConsoleMessageBundle.getMessage(JeusMessage_Command._2, serverToAdd,
                                ConsoleUtil.toString(getServerListInDomainXml(domainType))));
            }

            serverlistOfCluster.add(serverToAdd);
            // With a non-empty request, the method either throws or reaches this line, so it
            // returns false only for null or empty input.
            added = true;
        }

        clusterServersType.setServerName(rearrangeServerNameList(serverlistOfCluster, serverlistInXml));

        final DeployedApplicationsType deployedApplicationsType = domainType.getDeployedApplications();
        if (deployedApplicationsType != null) {
            final List<DeployedApplicationType> deployedAppTypeList = deployedApplicationsType.getDeployedApplication();
            // Explicit iterators let itor2.remove() delete target entries while the list is being
            // walked, which would fail with a for-each loop. A server joining the cluster loses
            // its direct application targets, and each removal records a change query for that
            // application.
            for (Iterator<DeployedApplicationType> itor = deployedAppTypeList.iterator(); itor.hasNext(); ) {
                final DeployedApplicationType deployedAppType = itor.next();
                final List<ApplicationTargetType> targetServers = deployedAppType.getTargetServer();
                for (Iterator<ApplicationTargetType> itor2 = targetServers.iterator(); itor2.hasNext(); ) {
                    final ApplicationTargetType serverTarget = itor2.next();
                    if (serverlistToAdd.contains(serverTarget.getName())) {
                        itor2.remove();
                        configResult.addChangesQuery(getApplicationTargetQuery(deployedAppType.getId(), false));
                    }
                }
            }
        }
        // Runs after the cluster's server list has been replaced, so the check sees the new
        // membership.
        new AddDataSourcesCommand().checkExportNameDuplicatedInCluster(domainType, clusterName);
        return added;
    }

    /**
     * This method returns rearranged server name list. If it belongs to allLists, according to sequence of allLists, it
     * add servers that belong to currentList.
     *
     * @return rearranged server name list
     */
    protected List<String> rearrangeServerNameList(List<String> currentList, List<String> allLists) {
        // Order comes from allLists, and each name is kept once per occurrence there. For example,
        // currentList [s3, s1, s3, x] with allLists [s1, s2, s3] gives [s1, s3]: the duplicate s3
        // is collapsed and x, which is not in allLists, is dropped.
        final List<String> rearrangedServerNameList = new ArrayList<String>();

        for (String serverName : allLists) {
            if (currentList.contains(serverName)) {
                rearrangedServerNameList.add(serverName);
            }
        }
        return rearrangedServerNameList;
    }

    protected ClusterServersType createClusterServersType(String clusterName, DomainType domainType)
            throws CommandException {
        ClustersType currentClustersType = domainType.getClusters();
        // Creates the clusters container when the domain has none, so getClusters() below is not
        // null.
        if (currentClustersType == null) {
            currentClustersType = objectFactory.createClustersType();
            domainType.setClusters(currentClustersType);
        }

        // A CommandException from findClusterType is treated as "cluster not found". The new
        // cluster is then added with an empty servers element, and that element is returned. If
        // the lookup succeeds, the name already exists and an error is thrown instead.
        try {
            findClusterType(clusterName, domainType);
        } catch (CommandException e) {
            // the cluster does not exist yet, so create it
            ClusterType clusterType = objectFactory.createClusterType();
            domainType.getClusters().getCluster().add(clusterType);
            clusterType.setName(clusterName);

            ClusterServersType clusterServersType = objectFactory.createClusterServersType();
            clusterType.setServers(clusterServersType);

            return clusterServersType;
        }

        throw new CommandException(
                ConsoleMessageBundle.getMessage(JeusMessage_Command._15, clusterName, getClusterListInDomainXml(domainType)));
    }

    /**
     * serverlist starts as an empty list rather than null, so isEmpty() works when the servers
     * option is absent. invoke must run before the getters return parsed values.
     */
    protected class ClusterOptionParser extends DynamicConfigurationOptionParser {
        protected String clusterName;
        protected List<String> serverlist = new ArrayList<String>();

        protected ClusterOptionParser(CommandLine cli) {
            super(cli);
        }

        protected boolean isShowAction() {
            // The default show rule applies when neither the cluster nor the servers option was
            // given.
            return clusterName == null && serverlist.isEmpty();
        }

        public String getClusterName() {
            return clusterName;
        }

        public List<String> getServerlist() {
            return serverlist;
        }

        @Override
        public ClusterOptionParser invoke() throws CommandException {
            // The superclass parsing runs first, before the cluster and servers values are read.
            super.invoke();

            if (cli.hasOption("cluster")) {
                clusterName = cli.getOptionValue("cluster");
            }

            if (cli.hasOption("servers")) {
                serverlist = getListOption("servers");
            }

            // This hook does nothing by default. Subclasses override it to validate extra options
            // after clusterName and serverlist are set.
            remainingOptionCheck();
            return this;
        }

        protected void remainingOptionCheck() throws CommandException {
        }
    }
}
