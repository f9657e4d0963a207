// Stand-in for the JEUS server: lookups on a domain configuration (clusters and server groups of servers).
package jeus.descriptor;

import java.util.ArrayList;
import java.util.List;

import jeus.xml.binding.jeusDD.ClusterDsType;
import jeus.xml.binding.jeusDD.ClusterType;
import jeus.xml.binding.jeusDD.DatabaseType;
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

    /** The schema's defaults of a new data source: its pool's size, resizing, waiting, statement cache and trace. */
    public void fillDatabaseTypeWithDefaultValues(DatabaseType databaseType) {
        databaseType.getConnectionPool().getPooling().setMin(2);
        databaseType.getConnectionPool().getPooling().setMax(30);
        databaseType.getConnectionPool().getPooling().setStep(1);
        databaseType.getConnectionPool().getPooling().setPeriod(3600000L);
        databaseType.getConnectionPool().getWaitFreeConnection().setEnableWait(false);
        databaseType.getConnectionPool().getWaitFreeConnection().setWaitTime(10000L);
        databaseType.getConnectionPool().setStmtCachingSize(-1);
        databaseType.getConnectionPool().getConnectionTrace().setEnabled(false);
    }

    /** The schema's defaults of a new cluster data source. */
    public void fillClusterDsTypeWithDefaultValues(ClusterDsType clusterDsType) {
        clusterDsType.setLoadBalance(false);
        clusterDsType.setIsPreConn(false);
        clusterDsType.setUseFailback(true);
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
