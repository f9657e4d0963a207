// Stand-in for the JEUS server: JAXB bean of the XML type durableSubscriberType in domain.xml (a JMS durable
// subscription on a topic).
package jeus.xml.binding.jeusDD;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import jeus.xml.binding.util.Identifier;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "durableSubscriberType", propOrder = {"clientId", "name", "destinationName", "messageSelector"})
public class DurableSubscriberType {
    @XmlElement(name = "client-id")
    protected String clientId;

    @Identifier
    @XmlElement(name = "name")
    protected String name;

    @XmlElement(name = "destination-name")
    protected String destinationName;

    @XmlElement(name = "message-selector")
    protected String messageSelector;

    public String getClientId() {
        return clientId;
    }

    public String getName() {
        return name;
    }

    public String getDestinationName() {
        return destinationName;
    }

    public String getMessageSelector() {
        return messageSelector;
    }
}
