// Stand-in for the JEUS server: JAXB bean of the XML type webtobIpAddressType in domain.xml (the network address
// of a WebtoB server).
package jeus.xml.binding.jeusDD;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "webtobIpAddressType")
public class WebtobIpAddressType extends NetworkAddressType {
    public void setPort(int value) {
        this.port = value;
    }

    public void setIpAddress(String value) {
        this.ipAddress = value;
    }
}
