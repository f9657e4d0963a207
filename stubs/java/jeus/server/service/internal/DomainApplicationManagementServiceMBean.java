// Stand-in for the JEUS server: the DAS's management interface of the applications of the domain.
package jeus.server.service.internal;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import jeus.deploy.DeploymentInformation;
import jeus.deploy.DeploymentResult;
import jeus.deploy.LibraryDeploymentInformation;
import jeus.deploy.deployer.description.ApplicationDeploymentDescription;
import jeus.deploy.deployer.description.DeployedApplicationInformation;
import jeus.deploy.deployer.description.LibraryDeploymentDescription;

public interface DomainApplicationManagementServiceMBean {

    /** Whether the application can be installed (forced: over an installed one). */
    boolean prepareInstall(String applicationId, boolean forced);

    /** Installs the application from the path on the DAS (temp:/... for a file sent to it). */
    DeploymentResult install(String applicationId, String applicationPath, boolean upgrade,
                             boolean installWithoutRedeploy);

    DeploymentResult installLibrary(String libraryId, String libraryPath, String version, boolean redeploy);

    /** Deploys the library (its highest version when none is given) to the described targets. */
    DeploymentResult deployLibrary(LibraryDeploymentDescription description);

    DeploymentResult undeployLibrary(LibraryDeploymentDescription description);

    DeploymentResult uninstallLibrary(LibraryDeploymentDescription description);

    DeploymentResult uninstall(String applicationId);

    DeploymentResult uninstallAllApplications();

    /** Distributes each described application to its targets; the results by application id. */
    Map<String, DeploymentResult> distribute(List<ApplicationDeploymentDescription> descriptions, boolean upgrade,
                                             boolean concurrent);

    /** The results by application id. */
    Map<String, DeploymentResult> startApplication(List<ApplicationDeploymentDescription> descriptions,
                                                   boolean concurrent);

    /** The results by application id. */
    Map<String, DeploymentResult> stopApplication(List<ApplicationDeploymentDescription> descriptions,
                                                  boolean concurrent);

    /** The results by application id. */
    Map<String, DeploymentResult> undeploy(List<ApplicationDeploymentDescription> descriptions, boolean concurrent);

    DeploymentResult redeploy(String applicationId, ApplicationDeploymentDescription description);

    /** Removes the targets the description names from the application. */
    DeploymentResult removeApplicationTarget(String applicationId, ApplicationDeploymentDescription description);

    /** The installed libraries: each version of each library, by library id. */
    Map<String, Collection<LibraryDeploymentInformation>> getLibraries();

    /** The application, or null when it is not installed. */
    DeploymentInformation getApplication(String applicationId, boolean detail);

    /** The application, or null when it is not installed. */
    DeploymentInformation getApplicationInfo(String applicationId, boolean detail);

    List<DeploymentInformation> getApplications();

    /** The library in that version, or null when it is not installed. */
    LibraryDeploymentInformation getLibraryInfo(String libraryId, String version, boolean redeploy);

    /** The applications deployed on the servers that the description names. */
    List<DeployedApplicationInformation> getDeployedApplicationInformations(ApplicationDeploymentDescription description);
}
