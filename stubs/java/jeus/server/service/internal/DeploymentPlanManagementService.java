// Stand-in for the JEUS server: the DAS's deployment plans, the files in <domain>/.deploymentplans named by the
// plan (DeploymentPlanSynchronizer puts a plan sent to the DAS there). Members that the console's commands do
// not call yet throw UnsupportedOperationException.
package jeus.server.service.internal;

import java.io.File;
import java.util.List;

public class DeploymentPlanManagementService implements DeploymentPlanManagementServiceMBean {
    /** The plans' folder, relative to the domain's folder. */
    public static final String PLAN_DIR = ".deploymentplans";

    private static final DeploymentPlanManagementService INSTANCE = new DeploymentPlanManagementService();

    public static DeploymentPlanManagementService getInstance() {
        return INSTANCE;
    }

    @Override
    public boolean isDeploymentPlanInstalled(String deploymentPlanName) {
        return new File(new File(DomainApplicationManagementService.domainDir(), PLAN_DIR), deploymentPlanName).isFile();
    }

    @Override
    public List<String> getApplicationsDeploymentPlanApplied(String deploymentPlanName) {
        return DomainApplicationManagementService.getInstance().getApplicationIdsWithPlan(deploymentPlanName);
    }

    @Override
    public void installDeploymentPlan(String deploymentPlanPath, String deploymentPlanName, boolean forced) {
        throw new UnsupportedOperationException("The stand-in DAS does not do this yet.");
    }

    @Override
    public void uninstallDeploymentPlan(String deploymentPlanName) {
        throw new UnsupportedOperationException("The stand-in DAS does not do this yet.");
    }

    @Override
    public void uninstallAllDeploymentPlans() {
        throw new UnsupportedOperationException("The stand-in DAS does not do this yet.");
    }
}
