// Stand-in for the JEUS server: JAXB bean of the XML type jmsResourceType in domain.xml (the JMS destinations and
// durable subscriptions of a server or a cluster).
package jeus.xml.binding.jeusDD;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "jmsResourceType", propOrder = {"destination", "durableSubscriber"})
public class JmsResourceType {
    @XmlElement(name = "destination")
    protected List<DestinationType> destination;

    @XmlElement(name = "durable-subscriber")
    protected List<DurableSubscriberType> durableSubscriber;

    public List<DestinationType> getDestination() {
        if (destination == null) {
            destination = new ArrayList<DestinationType>();
        }
        return destination;
    }

    public void setDestination(List<DestinationType> value) {
        this.destination = value;
    }

    public List<DurableSubscriberType> getDurableSubscriber() {
        if (durableSubscriber == null) {
            durableSubscriber = new ArrayList<DurableSubscriberType>();
        }
        return durableSubscriber;
    }
}
