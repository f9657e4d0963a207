// Stand-in for the JEUS server: what the DAS knows about an installed application.
package jeus.deploy;

import java.io.Serializable;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicReference;

import jeus.application.das.status.DASApplicationStatus;
import jeus.deploy.deployer.description.ApplicationDeploymentDescription;
import jeus.deploy.deployer.description.type.ClassLoading;
import jeus.deploy.deployer.state.ApplicationState;

public class DeploymentInformation implements Serializable {
    private final AtomicReference<DASApplicationStatus> status = new AtomicReference<DASApplicationStatus>();
    /** Id, path, type and targets of the application. */
    private final ApplicationDeploymentDescription deploymentDescription;
    /** Whether the application was installed into the DAS's application folder (else it is used from its path). */
    private final boolean installed;
    private final Map<String, ApplicationState> appStateInServers = new ConcurrentHashMap<String, ApplicationState>();

    public DeploymentInformation() {
        this(new ApplicationDeploymentDescription(), false);
    }

    public DeploymentInformation(ApplicationDeploymentDescription deploymentDescription, boolean installed) {
        this.deploymentDescription = deploymentDescription;
        this.installed = installed;
    }

    public AtomicReference<DASApplicationStatus> getStatus() {
        return status;
    }

    public ApplicationDeploymentDescription getDeploymentDescription() {
        return deploymentDescription;
    }

    public String getApplicationID() {
        return deploymentDescription.getApplicationId();
    }

    public String getApplicationPath() {
        return deploymentDescription.getApplicationPath();
    }

    public boolean isInstalled() {
        return installed;
    }

    public boolean isAllTargetDeploy() {
        return deploymentDescription.isAllTarget();
    }

    public boolean isExcludeDomainAdminServerFromAllTarget() {
        return deploymentDescription.isExcludeDomainAdminServerFromAllTarget();
    }

    public Set<String> getServerTargets() {
        return deploymentDescription.getServerNames();
    }

    public Set<String> getClusterTargets() {
        return deploymentDescription.getClusterNames();
    }

    public ClassLoading getClassLoading() {
        return deploymentDescription.getClassLoading();
    }

    /** The state of the application on each server it was deployed to, by server name. */
    public Map<String, ApplicationState> getAppStateInServers() {
        return appStateInServers;
    }

    /** The servers where the application runs, by name. */
    public Set<String> getRunningServers() {
        Set<String> runningServers = new TreeSet<String>();
        for (Map.Entry<String, ApplicationState> entry : appStateInServers.entrySet()) {
            if (entry.getValue() == ApplicationState.RUNNING) {
                runningServers.add(entry.getKey());
            }
        }
        return runningServers;
    }
}
