// Stand-in for the JEUS server: JAXB bean of the <domain> root element of domain.xml.
package jeus.xml.binding.jeusDD;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "domainType", propOrder = {"description", "name", "adminServerName", "enableWebadmin", "enableCwdp", "enableJsonCommand", "enableToResynchronizeApplications", "domainBackup", "groupCommunicationInfo", "systemClusteringFramework", "securityManager", "nodes", "servers", "clusters", "serverTemplates", "resources", "deployedApplications", "osgiFrameworks", "applicationRepositories", "sessionCluster"})
public class DomainType {
    @XmlElement(name = "description")
    protected String description;

    @XmlElement(name = "name")
    protected String name;

    @XmlElement(name = "admin-server-name")
    protected String adminServerName;

    @XmlElement(name = "enable-webadmin")
    protected Boolean enableWebadmin;

    @XmlElement(name = "enable-cwdp")
    protected Boolean enableCwdp;

    @XmlElement(name = "enable-json-command")
    protected Boolean enableJsonCommand;

    @XmlElement(name = "enable-to-resynchronize-applications")
    protected Boolean enableToResynchronizeApplications;

    @XmlElement(name = "domain-backup")
    protected DomainBackupType domainBackup;

    @XmlElement(name = "group-communication-info")
    protected GroupCommunicationInfoType groupCommunicationInfo;

    @XmlElement(name = "system-clustering-framework")
    protected SystemClusteringFrameworkType systemClusteringFramework;

    @XmlElement(name = "security-manager")
    protected SecurityManagerType securityManager;

    @XmlElement(name = "nodes")
    protected NodesType nodes;

    @XmlElement(name = "servers")
    protected ServersType servers;

    @XmlElement(name = "clusters")
    protected ClustersType clusters;

    @XmlElement(name = "server-templates")
    protected ServerTemplatesType serverTemplates;

    @XmlElement(name = "resources")
    protected ResourcesType resources;

    @XmlElement(name = "application-repositories")
    protected ApplicationRepositoryType applicationRepositories;

    @XmlElement(name = "deployed-applications")
    protected DeployedApplicationsType deployedApplications;

    @XmlElement(name = "osgi-frameworks")
    protected OsgiFrameworksType osgiFrameworks;

    public void setDescription(String value) {
        this.description = value;
    }

    public String getAdminServerName() {
        return adminServerName;
    }

    public Boolean getEnableWebadmin() {
        return enableWebadmin;
    }

    public void setEnableWebadmin(Boolean value) {
        this.enableWebadmin = value;
    }

    public Boolean getEnableCwdp() {
        return enableCwdp;
    }

    public void setEnableCwdp(Boolean value) {
        this.enableCwdp = value;
    }

    public Boolean getEnableJsonCommand() {
        return enableJsonCommand;
    }

    public void setEnableJsonCommand(Boolean value) {
        this.enableJsonCommand = value;
    }

    public Boolean getEnableToResynchronizeApplications() {
        return enableToResynchronizeApplications;
    }

    public void setEnableToResynchronizeApplications(Boolean value) {
        this.enableToResynchronizeApplications = value;
    }

    public DomainBackupType getDomainBackup() {
        return domainBackup;
    }

    public void setDomainBackup(DomainBackupType value) {
        this.domainBackup = value;
    }

    public GroupCommunicationInfoType getGroupCommunicationInfo() {
        return groupCommunicationInfo;
    }

    public void setGroupCommunicationInfo(GroupCommunicationInfoType value) {
        this.groupCommunicationInfo = value;
    }

    public SecurityManagerType getSecurityManager() {
        return securityManager;
    }

    public SystemClusteringFrameworkType getSystemClusteringFramework() {
        return systemClusteringFramework;
    }

    public void setSystemClusteringFramework(SystemClusteringFrameworkType value) {
        this.systemClusteringFramework = value;
    }

    public boolean isSetSystemClusteringFramework() {
        return systemClusteringFramework != null;
    }

    public NodesType getNodes() {
        return nodes;
    }

    public void setNodes(NodesType value) {
        this.nodes = value;
    }

    public ServersType getServers() {
        return servers;
    }

    public void setServers(ServersType value) {
        this.servers = value;
    }

    public boolean isSetServers() {
        return servers != null;
    }

    public ClustersType getClusters() {
        return clusters;
    }

    public void setClusters(ClustersType value) {
        this.clusters = value;
    }

    public boolean isSetClusters() {
        return clusters != null;
    }

    public ServerTemplatesType getServerTemplates() {
        return serverTemplates;
    }

    public void setServerTemplates(ServerTemplatesType value) {
        this.serverTemplates = value;
    }

    public boolean isSetServerTemplates() {
        return serverTemplates != null;
    }

    public ResourcesType getResources() {
        return resources;
    }

    public void setResources(ResourcesType value) {
        this.resources = value;
    }

    public boolean isSetResources() {
        return resources != null;
    }

    public DeployedApplicationsType getDeployedApplications() {
        return deployedApplications;
    }

    public void setDeployedApplications(DeployedApplicationsType value) {
        this.deployedApplications = value;
    }

    public OsgiFrameworksType getOsgiFrameworks() {
        return osgiFrameworks;
    }

    public void setOsgiFrameworks(OsgiFrameworksType value) {
        this.osgiFrameworks = value;
    }

    public ApplicationRepositoryType getApplicationRepositories() {
        return applicationRepositories;
    }

    public void setApplicationRepositories(ApplicationRepositoryType value) {
        this.applicationRepositories = value;
    }

    @XmlElement(name = "session-cluster")
    protected SessionClusterType sessionCluster;

    public SessionClusterType getSessionCluster() {
        return sessionCluster;
    }
}
