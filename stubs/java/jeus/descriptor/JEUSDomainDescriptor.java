// Stand-in for the JEUS server: lookups on a domain configuration (clusters and server groups of servers).
package jeus.descriptor;

import java.util.ArrayList;
import java.util.List;

import jeus.xml.binding.jeusDD.ClusterType;
import jeus.xml.binding.jeusDD.DomainType;
import jeus.xml.binding.jeusDD.ServerType;

public class JEUSDomainDescriptor {
    private final DomainType domainType;

    public JEUSDomainDescriptor(DomainType domainType) {
        this.domainType = domainType;
    }

    public DomainType getDomainType() {
        return domainType;
    }

    public List<String> getServerNamesFromClusterName(String clusterName) {
        List<String> serverNames = new ArrayList<String>();
        ClusterType cluster = findCluster(clusterName);
        if (cluster != null && cluster.getServers() != null) {
            serverNames.addAll(cluster.getServers().getServerName());
        }
        return serverNames;
    }

    public String getClusterNameOf(String serverName) {
        if (domainType.getClusters() == null) {
            return null;
        }
        for (ClusterType cluster : domainType.getClusters().getCluster()) {
            if (cluster.getServers() != null && cluster.getServers().getServerName().contains(serverName)) {
                return cluster.getName();
            }
        }
        return null;
    }

    /**
     * The servers of a server group. The domain configuration of the stand-in defines no server groups,
     * so no server belongs to one.
     */
    public List<String> getServerNamesFromGroupName(String groupName) {
        return new ArrayList<String>();
    }

    /**
     * The server group of a server; null as the stand-in's domain configuration defines no server groups.
     */
    public String getGroupNameOf(String serverName) {
        return null;
    }

    private ClusterType findCluster(String clusterName) {
        if (domainType.getClusters() == null) {
            return null;
        }
        for (ClusterType cluster : domainType.getClusters().getCluster()) {
            if (cluster.getName().equals(clusterName)) {
                return cluster;
            }
        }
        return null;
    }

    /**
     * The names of the domain's servers, the DAS among them.
     */
    public List<String> getAllServerNames() {
        List<String> serverNames = new ArrayList<String>();
        if (domainType.getServers() != null) {
            for (ServerType server : domainType.getServers().getServer()) {
                serverNames.add(server.getName());
            }
        }
        return serverNames;
    }
}
