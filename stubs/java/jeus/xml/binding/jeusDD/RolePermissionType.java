// Stand-in for the JEUS server: JAXB bean of a role with the principals mapped to it.
package jeus.xml.binding.jeusDD;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import jeus.xml.binding.util.Identifier;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "rolePermissionType", propOrder = {"principal", "role", "classname", "actions", "excluded", "unchecked"})
public class RolePermissionType {
    @XmlElement(name = "principal")
    protected List<String> principal;

    @Identifier
    @XmlElement(name = "role")
    protected String role;

    @XmlElement(name = "classname")
    protected String classname;

    @XmlElement(name = "actions")
    protected String actions;

    @XmlElement(name = "excluded")
    protected EmptyType excluded;

    @XmlElement(name = "unchecked")
    protected EmptyType unchecked;

    public List<String> getPrincipal() {
        if (principal == null) {
            principal = new ArrayList<String>();
        }
        return principal;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String value) {
        this.role = value;
    }

    public String getClassname() {
        return classname;
    }

    public void setClassname(String value) {
        this.classname = value;
    }

    public String getActions() {
        return actions;
    }

    public void setActions(String value) {
        this.actions = value;
    }

    public void setExcluded(EmptyType value) {
        this.excluded = value;
    }

    public boolean isSetExcluded() {
        return excluded != null;
    }

    public void setUnchecked(EmptyType value) {
        this.unchecked = value;
    }

    public boolean isSetUnchecked() {
        return unchecked != null;
    }
}
