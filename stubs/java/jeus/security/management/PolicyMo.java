// Stand-in for the JEUS server: the authorization policies of a security domain, as its policies.xml holds them
// (through the ConfigurationManager).
package jeus.security.management;

import java.util.ArrayList;
import java.util.List;

import jeus.config.ConfigurationType;
import jeus.security.base.Policy;
import jeus.server.service.internal.ConfigurationManager;
import jeus.xml.binding.jeusDD.PoliciesType;
import jeus.xml.binding.jeusDD.ResourcePermissionType;
import jeus.xml.binding.jeusDD.ResourcePermissionsType;
import jeus.xml.binding.jeusDD.RolePermissionType;

public class PolicyMo implements PolicyMoMBean {
    private final String securityDomain;

    public PolicyMo(String securityDomain) {
        this.securityDomain = securityDomain;
    }

    /**
     * The role permissions of the policy and the resource permissions of the context, one line each.
     */
    @Override
    public Policy getPolicy(String contextId) {
        PoliciesType policies = (PoliciesType) ConfigurationManager.getInstance()
                .getRootType(new ConfigurationType(ConfigurationType.ROOT_TYPE.policies, securityDomain));
        if (policies == null) {
            throw new IllegalStateException("The security domain [" + securityDomain + "] has no policies.xml.");
        }
        List<String> permissions = new ArrayList<>();
        boolean contextFound = false;
        for (RolePermissionType role : policies.getPolicy().getRolePermissions().getRolePermission()) {
            permissions.add("role " + role.getRole() + ": principals " + role.getPrincipal()
                    + details(role.getClassname(), role.getActions(), role.isSetExcluded(), role.isSetUnchecked()));
        }
        for (ResourcePermissionsType context : policies.getPolicy().getResourcePermissions()) {
            if (context.getContextId().equals(contextId)) {
                contextFound = true;
                for (ResourcePermissionType resource : context.getResourcePermission()) {
                    permissions.add("resource " + resource.getResource() + " (actions " + resource.getActions()
                            + "): roles " + resource.getRole() + details(resource.getClassname(), null,
                            resource.isSetExcluded(), resource.isSetUnchecked()));
                }
            }
        }
        if (!contextFound) {
            throw new IllegalArgumentException("The security domain [" + securityDomain
                    + "] has no resource permissions for the context ID [" + contextId + "].");
        }
        return new Policy(contextId, permissions);
    }

    private static String details(String classname, String actions, boolean excluded, boolean unchecked) {
        return (classname == null ? "" : ", class " + classname) + (actions == null ? "" : ", actions " + actions)
                + (excluded ? ", excluded" : "") + (unchecked ? ", unchecked" : "");
    }
}
