// Stand-in for the JEUS server: JAXB bean of the <accounts> root element of a security domain's accounts.xml (its users and groups).
package jeus.xml.binding.jeusDD;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import jeus.xml.binding.util.JeusBindingInterface;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "accountsType", propOrder = {"users", "groups"})
public class AccountsType implements JeusBindingInterface {
    @XmlAttribute(name = "version")
    protected String version;

    @XmlElement(name = "users")
    protected UsersType users;

    @XmlElement(name = "groups")
    protected GroupsType groups;

    public UsersType getUsers() {
        if (users == null) {
            users = new UsersType();
        }
        return users;
    }

    public GroupsType getGroups() {
        if (groups == null) {
            groups = new GroupsType();
        }
        return groups;
    }
}
