// Stand-in for the JEUS server: the DAS's management interface of the deployment plans of the domain.
package jeus.server.service.internal;

import java.util.List;

import jeus.server.exceptions.DeploymentPlanManagementException;

public interface DeploymentPlanManagementServiceMBean {

    boolean isDeploymentPlanInstalled(String deploymentPlanName);

    /** The applications the plan is applied to. */
    List<String> getApplicationsDeploymentPlanApplied(String deploymentPlanName);

    /** Installs the plan file under the name (forced: over an installed plan of that name). */
    void installDeploymentPlan(String deploymentPlanPath, String deploymentPlanName, boolean forced)
            throws DeploymentPlanManagementException;

    void uninstallDeploymentPlan(String deploymentPlanName);

    void uninstallAllDeploymentPlans();
}
