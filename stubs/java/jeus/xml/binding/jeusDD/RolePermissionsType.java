// Stand-in for the JEUS server: JAXB bean of the role permissions of a policy.
package jeus.xml.binding.jeusDD;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "rolePermissionsType", propOrder = {"rolePermission"})
public class RolePermissionsType {
    @XmlElement(name = "role-permission")
    protected List<RolePermissionType> rolePermission;

    public List<RolePermissionType> getRolePermission() {
        if (rolePermission == null) {
            rolePermission = new ArrayList<RolePermissionType>();
        }
        return rolePermission;
    }
}
