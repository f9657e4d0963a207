// Stand-in for the JEUS server: the DAS's deployment plans, the files in <domain>/.deploymentplans named by the
// plan (DeploymentPlanSynchronizer puts a plan sent to the DAS there, installDeploymentPlan copies a file of the DAS).
// A plan that applies to applications is neither replaced nor uninstalled.
package jeus.server.service.internal;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

import jeus.server.exceptions.DeploymentPlanManagementException;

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
    public void installDeploymentPlan(String deploymentPlanPath, String deploymentPlanName, boolean forced)
            throws DeploymentPlanManagementException {
        if (isDeploymentPlanInstalled(deploymentPlanName) && !forced) {
            throw new DeploymentPlanManagementException("The deployment plan [" + deploymentPlanName + "] already exists.");
        }
        if (forced && !getApplicationsDeploymentPlanApplied(deploymentPlanName).isEmpty()) {
            throw new DeploymentPlanManagementException("The deployment plan [" + deploymentPlanName
                    + "] applies to the applications " + getApplicationsDeploymentPlanApplied(deploymentPlanName) + ".");
        }
        try {
            File plans = new File(DomainApplicationManagementService.domainDir(), PLAN_DIR);
            Files.createDirectories(plans.toPath());
            Files.copy(new File(deploymentPlanPath).toPath(), new File(plans, deploymentPlanName).toPath(),
                    StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            throw new DeploymentPlanManagementException("Cannot copy " + deploymentPlanPath + ": " + e);
        }
    }

    @Override
    public void uninstallDeploymentPlan(String deploymentPlanName) {
        if (!isDeploymentPlanInstalled(deploymentPlanName)) {
            throw new IllegalArgumentException("The deployment plan [" + deploymentPlanName + "] does not exist.");
        }
        if (!getApplicationsDeploymentPlanApplied(deploymentPlanName).isEmpty()) {
            throw new IllegalStateException("The deployment plan [" + deploymentPlanName + "] applies to the applications "
                    + getApplicationsDeploymentPlanApplied(deploymentPlanName) + ".");
        }
        new File(new File(DomainApplicationManagementService.domainDir(), PLAN_DIR), deploymentPlanName).delete();
    }

    /** Uninstalls every plan that applies to no application; fails naming the others. */
    @Override
    public void uninstallAllDeploymentPlans() {
        String[] names = new File(DomainApplicationManagementService.domainDir(), PLAN_DIR).list();
        List<String> kept = new ArrayList<String>();
        for (String name : names == null ? new String[0] : names) {
            if (getApplicationsDeploymentPlanApplied(name).isEmpty()) {
                uninstallDeploymentPlan(name);
            } else {
                kept.add(name);
            }
        }
        if (!kept.isEmpty()) {
            throw new IllegalStateException("The deployment plans " + kept + " apply to applications.");
        }
    }
}
