// Stand-in for the JEUS server: management interface of the applications deployed on a server.
package jeus.server.service.internal;

import java.util.List;

import jeus.deploy.deployer.description.ApplicationDeploymentDescription;
import jeus.deploy.deployer.description.DeployedApplicationInformation;

public interface ServerDeploymentServiceMBean {

    /** The applications deployed on this server (only the one the description names, if it names one). */
    List<DeployedApplicationInformation> getDeployedApplicationInformations(ApplicationDeploymentDescription description);
}
