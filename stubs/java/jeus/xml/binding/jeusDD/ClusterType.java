// Stand-in for the JEUS server: JAXB bean of the XML type clusterType in domain.xml.
package jeus.xml.binding.jeusDD;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import jeus.xml.binding.util.Identifier;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "clusterType", propOrder = {"name", "servers", "useMEJB", "classFtp", "customResourceRefs", "externalResourceRefs", "dynamicServers", "dataSources", "jmsResource", "sessionClusterConfig"})
public class ClusterType {
    @Identifier
    @XmlElement(name = "name")
    protected String name;

    @XmlElement(name = "servers")
    protected ClusterServersType servers;

    @XmlElement(name = "use-mejb")
    protected Boolean useMEJB;

    @XmlElement(name = "class-ftp")
    protected Boolean classFtp;

    @XmlElement(name = "custom-resource-refs")
    protected ResourceRefsType customResourceRefs;

    @XmlElement(name = "external-resource-refs")
    protected ResourceRefsType externalResourceRefs;

    @XmlElement(name = "dynamic-servers")
    protected DynamicServersType dynamicServers;

    @XmlElement(name = "data-sources")
    protected DataSourcesType dataSources;

    @XmlElement(name = "jms-resource")
    protected JmsResourceType jmsResource;

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public ClusterServersType getServers() {
        return servers;
    }

    public void setServers(ClusterServersType value) {
        this.servers = value;
    }

    public boolean isSetServers() {
        return servers != null;
    }

    public Boolean getUseMEJB() {
        return useMEJB;
    }

    public void setUseMEJB(Boolean value) {
        this.useMEJB = value;
    }

    public Boolean getClassFtp() {
        return classFtp;
    }

    public void setClassFtp(Boolean value) {
        this.classFtp = value;
    }

    public ResourceRefsType getCustomResourceRefs() {
        return customResourceRefs;
    }

    public void setCustomResourceRefs(ResourceRefsType value) {
        this.customResourceRefs = value;
    }

    public ResourceRefsType getExternalResourceRefs() {
        return externalResourceRefs;
    }

    public void setExternalResourceRefs(ResourceRefsType value) {
        this.externalResourceRefs = value;
    }

    public DynamicServersType getDynamicServers() {
        return dynamicServers;
    }

    public void setDynamicServers(DynamicServersType value) {
        this.dynamicServers = value;
    }

    public boolean isSetDynamicServers() {
        return dynamicServers != null;
    }

    public DataSourcesType getDataSources() {
        return dataSources;
    }

    public void setDataSources(DataSourcesType value) {
        this.dataSources = value;
    }

    public boolean isSetDataSources() {
        return dataSources != null;
    }

    public JmsResourceType getJmsResource() {
        return jmsResource;
    }

    public void setJmsResource(JmsResourceType value) {
        this.jmsResource = value;
    }

    public boolean isSetJmsResource() {
        return jmsResource != null;
    }

    @XmlElement(name = "session-cluster-config")
    protected SessionClusterConfigType sessionClusterConfig;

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
