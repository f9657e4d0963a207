// Stand-in for the JEUS server: JAXB bean of a resource with its actions and the roles it is assigned to.
package jeus.xml.binding.jeusDD;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "resourcePermissionType", propOrder = {"role", "resource", "actions", "classname", "excluded", "unchecked"})
public class ResourcePermissionType {
    @XmlElement(name = "role")
    protected List<String> role;

    @XmlElement(name = "resource")
    protected String resource;

    @XmlElement(name = "actions")
    protected String actions;

    @XmlElement(name = "classname")
    protected String classname;

    @XmlElement(name = "excluded")
    protected EmptyType excluded;

    @XmlElement(name = "unchecked")
    protected EmptyType unchecked;

    public List<String> getRole() {
        if (role == null) {
            role = new ArrayList<String>();
        }
        return role;
    }

    public String getResource() {
        return resource;
    }

    public void setResource(String value) {
        this.resource = value;
    }

    public String getActions() {
        return actions;
    }

    public void setActions(String value) {
        this.actions = value;
    }

    public String getClassname() {
        return classname;
    }

    public void setClassname(String value) {
        this.classname = value;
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
