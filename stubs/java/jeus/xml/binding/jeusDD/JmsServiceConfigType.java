// Stand-in for the JEUS server: JAXB bean of the XML type jmsServiceConfigType in domain.xml.
package jeus.xml.binding.jeusDD;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import jeus.xml.binding.util.Identifier;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "jmsServiceConfigType", propOrder = {"name", "listenerName"})
public class JmsServiceConfigType {
    @Identifier
    @XmlElement(name = "name")
    protected String name;

    @XmlElement(name = "listener-name")
    protected String listenerName;

    public String getName() {
        return name;
    }

    public String getListenerName() {
        return listenerName;
    }

    public boolean isSetListenerName() {
        return listenerName != null;
    }
}
