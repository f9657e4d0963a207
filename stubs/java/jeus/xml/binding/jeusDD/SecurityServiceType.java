// Stand-in for the JEUS server: JAXB bean of a custom security service, named by its class.
package jeus.xml.binding.jeusDD;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "securityServiceType", propOrder = {"classname"})
public class SecurityServiceType {
    @XmlElement(name = "classname")
    protected String classname;

    public String getClassname() {
        return classname;
    }
}
