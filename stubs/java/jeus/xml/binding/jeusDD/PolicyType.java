// Stand-in for the JEUS server: JAXB bean of the policy of policies.xml: role permissions (principals to roles) and resource permissions per context.
package jeus.xml.binding.jeusDD;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "policyType", propOrder = {"rolePermissions", "resourcePermissions"})
public class PolicyType {
    @XmlElement(name = "role-permissions")
    protected RolePermissionsType rolePermissions;

    @XmlElement(name = "resource-permissions")
    protected List<ResourcePermissionsType> resourcePermissions;

    public RolePermissionsType getRolePermissions() {
        if (rolePermissions == null) {
            rolePermissions = new RolePermissionsType();
        }
        return rolePermissions;
    }

    public List<ResourcePermissionsType> getResourcePermissions() {
        if (resourcePermissions == null) {
            resourcePermissions = new ArrayList<ResourcePermissionsType>();
        }
        return resourcePermissions;
    }
}
