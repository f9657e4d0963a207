// Stand-in for the JEUS server: JAXB bean of the users of accounts.xml.
package jeus.xml.binding.jeusDD;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "usersType", propOrder = {"user"})
public class UsersType {
    @XmlElement(name = "user")
    protected List<UserType> user;

    public List<UserType> getUser() {
        if (user == null) {
            user = new ArrayList<UserType>();
        }
        return user;
    }
}
