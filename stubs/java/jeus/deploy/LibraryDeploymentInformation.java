// Stand-in for the JEUS server: what the DAS knows about an installed shared library.
package jeus.deploy;

import jeus.deploy.deployer.description.ApplicationDeploymentDescription;

public class LibraryDeploymentInformation extends DeploymentInformation {

    /** The description's id and path are the library's id and folder. */
    public LibraryDeploymentInformation(ApplicationDeploymentDescription deploymentDescription, boolean installed) {
        super(deploymentDescription, installed);
    }
}
