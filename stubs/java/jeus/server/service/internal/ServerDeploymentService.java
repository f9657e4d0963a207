// Stand-in for the JEUS server: the applications deployed on a managed server, as domain.xml deploys them to it (or
// its cluster); they run from the start, as the server starts them.
package jeus.server.service.internal;

import java.util.Collections;
import java.util.List;

import jeus.deploy.deployer.description.ApplicationDeploymentDescription;
import jeus.deploy.deployer.description.DeployedApplicationInformation;

public class ServerDeploymentService implements ServerDeploymentServiceMBean {

    private final String serverName;

    public ServerDeploymentService(String serverName) {
        this.serverName = serverName;
    }

    /** The server answers for itself only, whatever servers the description names. */
    @Override
    public List<DeployedApplicationInformation> getDeployedApplicationInformations(ApplicationDeploymentDescription description) {
        description.setServerNames(Collections.singleton(serverName));
        return DomainApplicationManagementService.getInstance().getDeployedApplicationInformations(description);
    }
}
