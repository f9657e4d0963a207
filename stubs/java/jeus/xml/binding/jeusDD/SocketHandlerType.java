// Stand-in for the JEUS server: JAXB bean of the XML type socketHandlerType in domain.xml.
package jeus.xml.binding.jeusDD;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "socketHandlerType", propOrder = {"address", "port"})
public class SocketHandlerType extends CommonHandlerType {
    @XmlElement(name = "address")
    protected String address;

    @XmlElement(name = "port")
    protected Integer port;

    public String getAddress() {
        return address;
    }

    public Integer getPort() {
        return port;
    }
}
