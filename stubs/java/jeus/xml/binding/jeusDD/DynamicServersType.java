// Stand-in for the JEUS server: JAXB bean of the XML type dynamicServersType in domain.xml.
package jeus.xml.binding.jeusDD;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "dynamicServersType", propOrder = {"serverCount", "nodeNames", "baseListenPort", "httpListenPort", "listenPortStep", "serverNamePrefix", "serverTemplateName"})
public class DynamicServersType {
    @XmlElement(name = "server-count")
    protected Integer serverCount;

    @XmlElement(name = "node-names")
    protected NodeNamesType nodeNames;

    @XmlElement(name = "base-listen-port")
    protected Integer baseListenPort;

    @XmlElement(name = "http-listen-port")
    protected Integer httpListenPort;

    @XmlElement(name = "listen-port-step")
    protected Integer listenPortStep;

    @XmlElement(name = "server-name-prefix")
    protected String serverNamePrefix;

    @XmlElement(name = "server-template-name")
    protected String serverTemplateName;

    public Integer getServerCount() {
        return serverCount;
    }

    public void setServerCount(Integer value) {
        this.serverCount = value;
    }

    public NodeNamesType getNodeNames() {
        return nodeNames;
    }

    public void setNodeNames(NodeNamesType value) {
        this.nodeNames = value;
    }

    public Integer getBaseListenPort() {
        return baseListenPort;
    }

    public void setBaseListenPort(Integer value) {
        this.baseListenPort = value;
    }

    public Integer getHttpListenPort() {
        return httpListenPort;
    }

    public void setHttpListenPort(Integer value) {
        this.httpListenPort = value;
    }

    public Integer getListenPortStep() {
        return listenPortStep;
    }

    public void setListenPortStep(Integer value) {
        this.listenPortStep = value;
    }

    public String getServerNamePrefix() {
        return serverNamePrefix;
    }

    public void setServerNamePrefix(String value) {
        this.serverNamePrefix = value;
    }

    public String getServerTemplateName() {
        return serverTemplateName;
    }

    public void setServerTemplateName(String value) {
        this.serverTemplateName = value;
    }

    public boolean isSetServerTemplateName() {
        return serverTemplateName != null;
    }
}
