// Stand-in for the JEUS server: JAXB bean of the XML type sessionClusterConfigType in domain.xml.
package jeus.xml.binding.jeusDD;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "sessionClusterConfigType", propOrder = {"passivation"})
public class SessionClusterConfigType {
    @XmlElement(name = "passivation")
    protected PassivationType passivation;

    public void setPassivation(PassivationType value) {
        this.passivation = value;
    }
}
