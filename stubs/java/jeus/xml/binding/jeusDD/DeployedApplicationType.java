// Stand-in for the JEUS server: JAXB bean of the XML type deployedApplicationType in domain.xml.
package jeus.xml.binding.jeusDD;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import jeus.xml.binding.util.Identifier;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "deployedApplicationType", propOrder = {"id", "path", "type", "targetServer", "targetCluster", "targets", "contextPath"})
public class DeployedApplicationType {
    @Identifier
    @XmlElement(name = "id")
    protected String id;

    @XmlElement(name = "path")
    protected String path;

    @XmlElement(name = "type")
    protected ApplicationTypeType type;

    @XmlElement(name = "target-server")
    protected List<ApplicationTargetType> targetServer;

    @XmlElement(name = "target-cluster")
    protected List<ApplicationTargetType> targetCluster;

    @XmlElement(name = "targets")
    protected TargetsType targets;

    @XmlElement(name = "context-path")
    protected String contextPath;

    public String getId() {
        return id;
    }

    public void setId(String value) {
        this.id = value;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String value) {
        this.path = value;
    }

    public ApplicationTypeType getType() {
        return type;
    }

    public void setType(ApplicationTypeType value) {
        this.type = value;
    }

    public List<ApplicationTargetType> getTargetServer() {
        if (targetServer == null) {
            targetServer = new ArrayList<ApplicationTargetType>();
        }
        return targetServer;
    }

    public List<ApplicationTargetType> getTargetCluster() {
        if (targetCluster == null) {
            targetCluster = new ArrayList<ApplicationTargetType>();
        }
        return targetCluster;
    }

    public TargetsType getTargets() {
        return targets;
    }

    public String getContextPath() {
        return contextPath;
    }

    public void setContextPath(String value) {
        this.contextPath = value;
    }
}
