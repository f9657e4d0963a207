// Stand-in for the JEUS server: JAXB bean of a user of accounts.xml: its name, password (plain, {base64}... or {ALGORITHM}...) and groups.
package jeus.xml.binding.jeusDD;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import jeus.xml.binding.util.Identifier;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "userType", propOrder = {"name", "password", "group"})
public class UserType {
    @Identifier
    @XmlElement(name = "name")
    protected String name;

    @XmlElement(name = "password")
    protected String password;

    @XmlElement(name = "group")
    protected List<String> group;

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String value) {
        this.password = value;
    }

    public List<String> getGroup() {
        if (group == null) {
            group = new ArrayList<String>();
        }
        return group;
    }
}
