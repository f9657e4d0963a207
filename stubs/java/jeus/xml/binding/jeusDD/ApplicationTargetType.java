// Stand-in for the JEUS server: JAXB bean of the XML type applicationTargetType in domain.xml.
package jeus.xml.binding.jeusDD;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import jeus.xml.binding.util.Identifier;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "applicationTargetType", propOrder = {"name", "virtualHost"})
public class ApplicationTargetType {
    @Identifier
    @XmlElement(name = "name")
    protected String name;

    @XmlElement(name = "virtual-host")
    protected String virtualHost;

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public String getVirtualHost() {
        return virtualHost;
    }

    public boolean isSetVirtualHost() {
        return virtualHost != null;
    }
}
