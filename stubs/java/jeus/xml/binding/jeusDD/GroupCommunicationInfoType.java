// Stand-in for the JEUS server: JAXB bean of the XML type groupCommunicationInfoType in domain.xml.
package jeus.xml.binding.jeusDD;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "groupCommunicationInfoType", propOrder = {"heartbeatAddress", "heartbeatPort", "useVirtualMulticast"})
public class GroupCommunicationInfoType {
    @XmlElement(name = "heartbeat-address")
    protected String heartbeatAddress;

    @XmlElement(name = "heartbeat-port")
    protected Integer heartbeatPort;

    @XmlElement(name = "use-virtual-multicast")
    protected Boolean useVirtualMulticast;

    public void setHeartbeatAddress(String value) {
        this.heartbeatAddress = value;
    }

    public void setHeartbeatPort(Integer value) {
        this.heartbeatPort = value;
    }

    public boolean getUseVirtualMulticast() {
        return useVirtualMulticast == null ? false : useVirtualMulticast;
    }

    public void setUseVirtualMulticast(Boolean value) {
        this.useVirtualMulticast = value;
    }
}
