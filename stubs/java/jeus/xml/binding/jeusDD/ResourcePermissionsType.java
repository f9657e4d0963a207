// Stand-in for the JEUS server: JAXB bean of the resource permissions of a policy context (context-id, "default" when unset).
package jeus.xml.binding.jeusDD;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "resourcePermissionsType", propOrder = {"contextId", "resourcePermission"})
public class ResourcePermissionsType {
    @XmlElement(name = "context-id")
    protected String contextId;

    @XmlElement(name = "resource-permission")
    protected List<ResourcePermissionType> resourcePermission;

    /** The policy context; "default" when the element is not given. */
    public String getContextId() {
        return contextId == null ? "default" : contextId;
    }

    public List<ResourcePermissionType> getResourcePermission() {
        if (resourcePermission == null) {
            resourcePermission = new ArrayList<ResourcePermissionType>();
        }
        return resourcePermission;
    }
}
