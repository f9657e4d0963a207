// Stand-in for the JEUS server: JAXB bean of the XML type sessionClusterType in domain.xml.
package jeus.xml.binding.jeusDD;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "sessionClusterType", propOrder = {"clusterMode", "sessionManagerProvider", "excludeDasInCluster", "stickyEncodingRule", "commonClusterConfig", "specificScopeClusters", "properties"})
public class SessionClusterType {
    @XmlElement(name = "cluster-mode")
    protected ClusterModeType clusterMode;

    @XmlElement(name = "session-manager-provider")
    protected String sessionManagerProvider;

    @XmlElement(name = "exclude-das-in-cluster")
    protected Boolean excludeDasInCluster;

    @XmlElement(name = "sticky-encoding-rule")
    protected StickyModeType stickyEncodingRule;

    @XmlElement(name = "common-cluster-config")
    protected SessionClusterConfigType commonClusterConfig;

    @XmlElement(name = "specific-scope-clusters")
    protected SpecificScopeClustersType specificScopeClusters;

    @XmlElement(name = "properties")
    protected PropertiesType properties;

    public ClusterModeType getClusterMode() {
        return clusterMode == null ? ClusterModeType.DEFAULT : clusterMode;
    }

    public void setClusterMode(ClusterModeType value) {
        this.clusterMode = value;
    }

    public String getSessionManagerProvider() {
        return sessionManagerProvider == null ? "jeus.sessionmanager.distributed.DistributedSessionManagerProvider" : sessionManagerProvider;
    }

    public void setSessionManagerProvider(String value) {
        this.sessionManagerProvider = value;
    }

    public Boolean getExcludeDasInCluster() {
        return excludeDasInCluster == null ? true : excludeDasInCluster;
    }

    public void setExcludeDasInCluster(Boolean value) {
        this.excludeDasInCluster = value;
    }

    public StickyModeType getStickyEncodingRule() {
        return stickyEncodingRule == null ? StickyModeType.BASE_64 : stickyEncodingRule;
    }

    public void setStickyEncodingRule(StickyModeType value) {
        this.stickyEncodingRule = value;
    }

    public SessionClusterConfigType getCommonClusterConfig() {
        return commonClusterConfig;
    }

    public SpecificScopeClustersType getSpecificScopeClusters() {
        return specificScopeClusters;
    }

    public void setSpecificScopeClusters(SpecificScopeClustersType value) {
        this.specificScopeClusters = value;
    }

    public boolean isSetSpecificScopeClusters() {
        return specificScopeClusters != null;
    }

    public PropertiesType getProperties() {
        return properties;
    }

    public void setProperties(PropertiesType value) {
        this.properties = value;
    }

    public boolean isSetProperties() {
        return properties != null;
    }
}
