// Stand-in for the JEUS server: JAXB bean of the XML type listenerType in domain.xml.
package jeus.xml.binding.jeusDD;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import jeus.xml.binding.util.Identifier;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "listenerType", propOrder = {"name", "listenAddress", "listenPort"})
public class ListenerType {
    @Identifier
    @XmlElement(name = "name")
    protected String name;

    @XmlElement(name = "listen-address")
    protected String listenAddress;

    @XmlElement(name = "listen-port")
    protected Integer listenPort;

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public String getListenAddress() {
        return listenAddress;
    }

    public void setListenAddress(String value) {
        this.listenAddress = value;
    }

    public boolean isSetListenAddress() {
        return listenAddress != null;
    }

    public Integer getListenPort() {
        return listenPort;
    }

    public void setListenPort(Integer value) {
        this.listenPort = value;
    }

    public boolean isSetListenPort() {
        return listenPort != null;
    }
}
