// Stand-in for the JEUS server: JAXB bean of the XML type networkAddressType in domain.xml.
package jeus.xml.binding.jeusDD;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "networkAddressType", propOrder = {"port", "ipAddress"})
public class NetworkAddressType {
    @XmlElement(name = "port")
    protected Integer port;

    @XmlElement(name = "ip-address")
    protected String ipAddress;

    public int getPort() {
        return port == null ? 9900 : port;
    }

    public String getIpAddress() {
        return ipAddress == null ? "127.0.0.1" : ipAddress;
    }
}
