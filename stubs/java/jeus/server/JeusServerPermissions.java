// Stand-in for the JEUS server: the permissions on domain, server, cluster and node resources.
package jeus.server;

import java.security.Permission;

import jeus.util.server.JeusEnvironment;

/**
 * A resource permission is named jeus.<kind>.<resource name>, e.g. jeus.domain.domain1 or jeus.server.server1,
 * and its actions are the command's security action.
 */
public final class JeusServerPermissions {
    private JeusServerPermissions() {
    }

    public static Permission getDomainResourcePermission(String action) {
        String domainName = JeusEnvironment.isServerContext()
                ? JeusEnvironment.currentServerContext().getDomainName() : null;
        return getDomainResourcePermission(domainName, action);
    }

    public static Permission getDomainResourcePermission(String domainName, String action) {
        return new ResourcePermission(domainName == null ? "jeus.domain" : "jeus.domain." + domainName, action);
    }

    public static Permission getServerResourcePermission(String serverName, String action) {
        return new ResourcePermission("jeus.server." + serverName, action);
    }

    public static Permission getClusterResourcePermission(String clusterName, String action) {
        return new ResourcePermission("jeus.cluster." + clusterName, action);
    }

    public static Permission getNodeResourcePermission(String nodeName, String action) {
        return new ResourcePermission("jeus.node." + nodeName, action);
    }

    private static final class ResourcePermission extends Permission {
        private static final long serialVersionUID = 1L;
        private final String actions;

        ResourcePermission(String name, String actions) {
            super(name);
            this.actions = actions == null ? "" : actions;
        }

        @Override
        public boolean implies(Permission permission) {
            return permission instanceof ResourcePermission && permission.getName().equals(getName())
                    && (actions.equals("*") || actions.equals(permission.getActions()));
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof ResourcePermission && ((ResourcePermission) o).getName().equals(getName())
                    && ((ResourcePermission) o).actions.equals(actions);
        }

        @Override
        public int hashCode() {
            return getName().hashCode() * 31 + actions.hashCode();
        }

        @Override
        public String getActions() {
            return actions;
        }

        @Override
        public String toString() {
            return "the permission " + actions + " on " + getName();
        }
    }
}
