// Stand-in for the JEUS server: what the DAS knows about an installed shared library.
package jeus.deploy;

import java.io.File;
import java.util.Set;
import java.util.TreeSet;

import jeus.deploy.deployer.description.ApplicationDeploymentDescription;

public class LibraryDeploymentInformation extends DeploymentInformation {

    private final Set<String> dependentApplications = new TreeSet<String>();

    /** The description's id and path are the library's id and folder. */
    public LibraryDeploymentInformation(ApplicationDeploymentDescription deploymentDescription, boolean installed) {
        super(deploymentDescription, installed);
    }

    public String getLibraryID() {
        return getApplicationID();
    }

    /** The version: the name of the library's folder (.libraries/<id>/<version>). */
    public String getVersion() {
        return new File(getApplicationPath()).getName();
    }

    /** The ids of the applications that depend on this library, as the DAS last counted them. */
    public Set<String> getDependentApplications() {
        return dependentApplications;
    }
}
