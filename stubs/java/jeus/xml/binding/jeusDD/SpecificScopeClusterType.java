// Stand-in for the JEUS server: JAXB bean of the XML type specificScopeClusterType in domain.xml.
package jeus.xml.binding.jeusDD;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import jeus.xml.binding.util.Identifier;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "specificScopeClusterType", propOrder = {"name", "sessionClusterConfig"})
public class SpecificScopeClusterType {
    @Identifier
    @XmlElement(name = "name")
    protected String name;

    @XmlElement(name = "session-cluster-config")
    protected SessionClusterConfigType sessionClusterConfig;

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public SessionClusterConfigType getSessionClusterConfig() {
        return sessionClusterConfig;
    }

    public void setSessionClusterConfig(SessionClusterConfigType value) {
        this.sessionClusterConfig = value;
    }

    public boolean isSetSessionClusterConfig() {
        return sessionClusterConfig != null;
    }
}
