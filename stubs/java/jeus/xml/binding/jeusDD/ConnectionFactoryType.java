// Stand-in for the JEUS server: JAXB bean of the XML type connectionFactoryType in domain.xml (a JMS connection
// factory of a server's JMS engine).
package jeus.xml.binding.jeusDD;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import jeus.xml.binding.util.Identifier;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "connectionFactoryType", propOrder = {"type", "name", "exportName", "clientId", "maxSessionThread",
        "brokerSelectionPolicy"})
public class ConnectionFactoryType {
    /** nonxa, xa, queue, topic, xaqueue or xatopic */
    @XmlElement(name = "type")
    protected String type;

    @Identifier
    @XmlElement(name = "name")
    protected String name;

    @XmlElement(name = "export-name")
    protected String exportName;

    @XmlElement(name = "client-id")
    protected String clientId;

    @XmlElement(name = "max-session-thread")
    protected Integer maxSessionThread;

    @XmlElement(name = "broker-selection-policy")
    protected String brokerSelectionPolicy;

    public String getType() {
        return type;
    }

    public void setType(String value) {
        this.type = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public String getExportName() {
        return exportName;
    }

    public void setExportName(String value) {
        this.exportName = value;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String value) {
        this.clientId = value;
    }

    public Integer getMaxSessionThread() {
        return maxSessionThread;
    }

    public String getBrokerSelectionPolicy() {
        return brokerSelectionPolicy;
    }
}
