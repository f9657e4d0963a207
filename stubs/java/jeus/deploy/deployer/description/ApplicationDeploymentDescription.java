// Stand-in for the JEUS server: what a deployment operation is asked to do (application, targets, options).
package jeus.deploy.deployer.description;

import java.io.File;
import java.io.Serializable;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import jeus.deploy.deployer.description.type.ClassLoading;
import jeus.deploy.deployer.description.type.JeusModuleType;

public class ApplicationDeploymentDescription implements Serializable {
    private String applicationId;
    private String applicationPath;
    private JeusModuleType applicationType;
    private boolean allTarget;
    private Set<String> serverNames;
    private Set<String> clusterNames;
    private boolean excludeDomainAdminServerFromAllTarget;
    private boolean wantToDeploySystemHost;
    private String virtualHostName;
    private ClassLoading classLoading;
    private Long autoRedeployInterval;
    private String securityDomainName;
    private boolean fastDeploy;
    private boolean keepGenerated;
    private boolean shared;
    private boolean stagingMode;
    private String deploymentPlanName;
    private String contextPath;
    private boolean nodeJavaContext;
    private List<LibraryVersionInfo> dependentLibraries;
    private int gracefulUndeploymentTimeoutInSec;
    private boolean findingOldApplication;
    private boolean findingNewApplication;
    private boolean undeployOldAndNewApplication;
    private int oldApplicationUndeploymentTimeout;
    private boolean distributeOnlyOnRedeploy;
    private boolean forceNormalRedeployment;
    private boolean upgradeDeploymentDescriptorWhileRedeploying;

    public void setApplicationId(String applicationId) {
        this.applicationId = applicationId;
    }

    public void setApplicationPath(String applicationPath) {
        this.applicationPath = applicationPath;
    }

    public void setApplicationType(JeusModuleType applicationType) {
        this.applicationType = applicationType;
    }

    public void setAllTarget(boolean allTarget) {
        this.allTarget = allTarget;
    }

    public void setServerNames(Set<String> serverNames) {
        this.serverNames = serverNames;
    }

    public void setClusterNames(Set<String> clusterNames) {
        this.clusterNames = clusterNames;
    }

    public void setExcludeDomainAdminServerFromAllTarget(boolean excludeDomainAdminServerFromAllTarget) {
        this.excludeDomainAdminServerFromAllTarget = excludeDomainAdminServerFromAllTarget;
    }

    public void setWantToDeploySystemHost(boolean wantToDeploySystemHost) {
        this.wantToDeploySystemHost = wantToDeploySystemHost;
    }

    public void setVirtualHostName(String virtualHostName) {
        this.virtualHostName = virtualHostName;
    }

    public void setClassLoading(ClassLoading classLoading) {
        this.classLoading = classLoading;
    }

    public void setAutoRedeployInterval(Long autoRedeployInterval) {
        this.autoRedeployInterval = autoRedeployInterval;
    }

    public void setSecurityDomainName(String securityDomainName) {
        this.securityDomainName = securityDomainName;
    }

    public void setFastDeploy(boolean fastDeploy) {
        this.fastDeploy = fastDeploy;
    }

    public void setKeepGenerated(boolean keepGenerated) {
        this.keepGenerated = keepGenerated;
    }

    public void setShared(boolean shared) {
        this.shared = shared;
    }

    public void setStagingMode(boolean stagingMode) {
        this.stagingMode = stagingMode;
    }

    public void setDeploymentPlanName(String deploymentPlanName) {
        this.deploymentPlanName = deploymentPlanName;
    }

    public void setContextPath(String contextPath) {
        this.contextPath = contextPath;
    }

    public void setNodeJavaContext(boolean nodeJavaContext) {
        this.nodeJavaContext = nodeJavaContext;
    }

    public void setDependentLibraries(List<LibraryVersionInfo> dependentLibraries) {
        this.dependentLibraries = dependentLibraries;
    }

    public void setGracefulUndeploymentTimeoutInSec(int gracefulUndeploymentTimeoutInSec) {
        this.gracefulUndeploymentTimeoutInSec = gracefulUndeploymentTimeoutInSec;
    }

    public void setFindingOldApplication(boolean findingOldApplication) {
        this.findingOldApplication = findingOldApplication;
    }

    public void setFindingNewApplication(boolean findingNewApplication) {
        this.findingNewApplication = findingNewApplication;
    }

    public void setUndeployOldAndNewApplication(boolean undeployOldAndNewApplication) {
        this.undeployOldAndNewApplication = undeployOldAndNewApplication;
    }

    public void setOldApplicationUndeploymentTimeout(int oldApplicationUndeploymentTimeout) {
        this.oldApplicationUndeploymentTimeout = oldApplicationUndeploymentTimeout;
    }

    public void setDistributeOnlyOnRedeploy(boolean distributeOnlyOnRedeploy) {
        this.distributeOnlyOnRedeploy = distributeOnlyOnRedeploy;
    }

    public void setForceNormalRedeployment(boolean forceNormalRedeployment) {
        this.forceNormalRedeployment = forceNormalRedeployment;
    }

    public void setUpgradeDeploymentDescriptorWhileRedeploying(boolean upgradeDeploymentDescriptorWhileRedeploying) {
        this.upgradeDeploymentDescriptorWhileRedeploying = upgradeDeploymentDescriptorWhileRedeploying;
    }

    public String getApplicationId() {
        return applicationId;
    }

    public String getApplicationPath() {
        return applicationPath;
    }

    public JeusModuleType getApplicationType() {
        return applicationType;
    }

    /**
     * The name of the application: the name of its archive or directory without the archive extension,
     * else (no path) its id.
     */
    public String getApplicationName() {
        if (applicationPath == null) {
            return applicationId;
        }
        String name = new File(applicationPath).getName();
        for (String extension : new String[]{".ear", ".war", ".jar", ".rar"}) {
            if (name.length() > extension.length() && name.toLowerCase().endsWith(extension)) {
                return name.substring(0, name.length() - extension.length());
            }
        }
        return name;
    }

    public boolean isAllTarget() {
        return allTarget;
    }

    /** The target servers; empty when none were given. */
    public Set<String> getServerNames() {
        return serverNames == null ? Collections.<String>emptySet() : serverNames;
    }

    /** The target clusters; empty when none were given. */
    public Set<String> getClusterNames() {
        return clusterNames == null ? Collections.<String>emptySet() : clusterNames;
    }

    public boolean isExcludeDomainAdminServerFromAllTarget() {
        return excludeDomainAdminServerFromAllTarget;
    }

    public String getVirtualHostName() {
        return virtualHostName;
    }

    public ClassLoading getClassLoading() {
        return classLoading;
    }

    public boolean isDistributeOnlyOnRedeploy() {
        return distributeOnlyOnRedeploy;
    }

    public String getDeploymentPlanName() {
        return deploymentPlanName;
    }

    public String getContextPath() {
        return contextPath;
    }

    /** The libraries the application depends on; empty when none were given. */
    public List<LibraryVersionInfo> getDependentLibraries() {
        return dependentLibraries == null ? Collections.<LibraryVersionInfo>emptyList() : dependentLibraries;
    }
}
