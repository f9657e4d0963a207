// Stand-in for the JEUS server: the group membership of the domain's servers. The stand-in's servers are simulated
// in this process (jeus.server.admin.ManagedServerManager), so the members alive are the servers that are up; no
// group communication runs, so no member has a system advertisement.
package jeus.server.service.internal;

import java.util.LinkedHashSet;
import java.util.Set;

import com.sun.enterprise.ee.cms.impl.base.SystemAdvertisement;

import jeus.server.admin.ManagedServerManager;

public class JEUSGroupManagementService {

    public static DomainGMS getJeusDomainGMS() {
        return new DomainGMS();
    }

    /** The group of the cluster's servers (its system clustering framework). */
    public static ClusterSCFContext getClusterSCFContext(String clusterName) {
        return new ClusterSCFContext(clusterName);
    }

    /** The group of the cluster's servers; null for a cluster the domain does not have. */
    public static ClusterGMS getJeusClusterGMS(String clusterName) {
        return ManagedServerManager.allClusterNamesInDomain().contains(clusterName) ? new ClusterGMS(clusterName) : null;
    }

    public static class ClusterGMS {
        private final String clusterName;

        ClusterGMS(String clusterName) {
            this.clusterName = clusterName;
        }

        /** The servers of the cluster that are up. */
        public Set<String> getCurrentCoreMembers() {
            return new LinkedHashSet<String>(ManagedServerManager.aliveServerNamesInCluster(clusterName));
        }
    }

    public static class DomainGMS {
        /** The advertisement the member sent when it joined; null: the stand-in's members send none. */
        public SystemAdvertisement getSystemAdvertisementForMember(String memberName) {
            return null;
        }
    }

    public static class ClusterSCFContext {
        private final String clusterName;

        ClusterSCFContext(String clusterName) {
            this.clusterName = clusterName;
        }

        /** The servers of the cluster that are up. */
        public Set<String> getCurrentAliveMemberNames() {
            return new LinkedHashSet<String>(ManagedServerManager.aliveServerNamesInCluster(clusterName));
        }
    }
}
