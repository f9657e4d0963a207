/*
 * Gives application-info on a managed server by reading the deployed applications from that
 * server's deployment service instead of the domain-wide service; everything else is inherited
 * from ApplicationInfoCommand.
 */
package jeus.tool.console.command.application;

import java.util.List;

import jeus.deploy.deployer.description.ApplicationDeploymentDescription;
import jeus.deploy.deployer.description.DeployedApplicationInformation;

/**
 * application-info on a managed server: the applications deployed on it.
 */
public class ApplicationInfoCommandInMS extends ApplicationInfoCommand {

    @Override
    protected List<DeployedApplicationInformation> getDetailedApplicationInformation(ApplicationDeploymentDescription options) {
        return serverDeploymentServiceMBean.getDeployedApplicationInformations(options);
    }
}
