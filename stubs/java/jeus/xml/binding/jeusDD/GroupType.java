// Stand-in for the JEUS server: JAXB bean of a group of accounts.xml.
package jeus.xml.binding.jeusDD;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import jeus.xml.binding.util.Identifier;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "groupType", propOrder = {"name", "description"})
public class GroupType {
    @Identifier
    @XmlElement(name = "name")
    protected String name;

    @XmlElement(name = "description")
    protected String description;

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }
}
