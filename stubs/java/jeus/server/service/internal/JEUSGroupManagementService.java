// Stand-in for the JEUS server: the group membership of the domain's servers. The stand-in's servers are simulated
// in this process (jeus.server.admin.ManagedServerManager), so the members alive are the servers that are up; no
// group communication runs, so a member's system advertisement holds only its name and start time. The multi-domain
// group is this domain's servers that are up (the stand-in runs one domain); a member's address is its base listener
// (the running server's own address for this process's server), its sub groups its domain and its cluster.
package jeus.server.service.internal;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import com.sun.enterprise.ee.cms.impl.base.CustomTagNames;
import com.sun.enterprise.ee.cms.impl.base.SystemAdvertisement;
import com.sun.enterprise.ee.cms.impl.base.SystemAdvertisementImpl;

import jeus.scf.MemberInfo;
import jeus.scf.SCFContext;
import jeus.server.admin.ManagedServerManager;
import jeus.util.HostInfo;
import jeus.util.server.JeusEnvironment;
import jeus.util.server.ServerContext;

public class JEUSGroupManagementService {

    public static DomainGMS getJeusDomainGMS() {
        return new DomainGMS();
    }

    /** The group of the cluster's servers (its system clustering framework). */
    public static ClusterSCFContext getClusterSCFContext(String clusterName) {
        return new ClusterSCFContext(clusterName);
    }

    /** The multi-domain group: the servers of the domain that are up. */
    public static SCFContext getMultiDomainSCFContext() {
        return () -> members(ManagedServerManager.aliveServerNamesInDomain());
    }

    private static Set<MemberInfo> members(List<String> serverNames) {
        ServerContext context = JeusEnvironment.currentServerContext();
        Set<MemberInfo> members = new LinkedHashSet<>();
        for (String name : serverNames) {
            HostInfo address = name.equals(context.getServerName())
                    ? HostInfo.fromServerAddressToHostInfo(context.getLocalAddress(), context.getListenPort())
                    : context.getServerHostInfo(name);
            List<String> subGroups = new ArrayList<>();
            subGroups.add(context.getDomainName());
            String cluster = ManagedServerManager.getClusterName(name);
            if (cluster != null) {
                subGroups.add(cluster);
            }
            members.add(new MemberInfo(name, address.getHostname(), address.getPort(),
                    ManagedServerManager.getStartedTime(name), subGroups, ManagedServerManager.getServerState(name)));
        }
        return members;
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
        /** The advertisement of a member that is up (its name and start time); null for a server that is not. */
        public SystemAdvertisement getSystemAdvertisementForMember(String memberName) {
            if (!ManagedServerManager.aliveServerNamesInDomain().contains(memberName)) {
                return null;
            }
            SystemAdvertisementImpl advertisement = new SystemAdvertisementImpl();
            advertisement.setName(memberName);
            advertisement.setCustomTag(CustomTagNames.START_TIME.toString(),
                    String.valueOf(ManagedServerManager.getStartedTime(memberName)));
            return advertisement;
        }
    }

    public static class ClusterSCFContext implements SCFContext {
        private final String clusterName;

        ClusterSCFContext(String clusterName) {
            this.clusterName = clusterName;
        }

        /** The servers of the cluster that are up. */
        public Set<String> getCurrentAliveMemberNames() {
            return new LinkedHashSet<String>(ManagedServerManager.aliveServerNamesInCluster(clusterName));
        }

        @Override
        public Set<MemberInfo> getCurrentAliveMembers() {
            return members(ManagedServerManager.aliveServerNamesInCluster(clusterName));
        }
    }
}
