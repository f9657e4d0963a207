// Stand-in for the JEUS server: an application as deployed on one server (its description, MBean and state there).
package jeus.deploy.deployer.description;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.management.ObjectName;

import jeus.deploy.deployer.state.ApplicationState;

public class DeployedApplicationInformation implements Serializable {

    private static final long serialVersionUID = 1L;

    private final ApplicationDeploymentDescription deploymentDescription;
    private final ObjectName objectName;
    private final ApplicationState applicationState;
    /** When the application was deployed on the server (ms), 0 when not known. */
    private final long applicationTime;
    private final Map<String, ApplicationDeploymentDescription> childDeploymentDescriptions =
            new LinkedHashMap<String, ApplicationDeploymentDescription>();
    private final Map<String, ObjectName> childObjectNames = new LinkedHashMap<String, ObjectName>();
    private final List<DeployedApplicationInformation> otherApplicationInformations =
            new ArrayList<DeployedApplicationInformation>();

    public DeployedApplicationInformation(ApplicationDeploymentDescription deploymentDescription, ObjectName objectName,
                                          ApplicationState applicationState, long applicationTime) {
        this.deploymentDescription = deploymentDescription;
        this.objectName = objectName;
        this.applicationState = applicationState;
        this.applicationTime = applicationTime;
    }

    public ApplicationDeploymentDescription getDeploymentDescription() {
        return deploymentDescription;
    }

    /** The MBean of the application (of the module for a standalone module). */
    public ObjectName getObjectName() {
        return objectName;
    }

    public ApplicationState getApplicationState() {
        return applicationState;
    }

    /** The deployment time in ms as a decimal string, or null when not known. */
    public String getApplicationTime() {
        return applicationTime == 0 ? null : Long.toString(applicationTime);
    }

    /** For an EAR: the description of each module, by module name. */
    public Map<String, ApplicationDeploymentDescription> getChildDeploymentDescriptions() {
        return childDeploymentDescriptions;
    }

    /** For an EAR: the MBean of each module, by module name. */
    public Map<String, ObjectName> getChildObjectNames() {
        return childObjectNames;
    }

    /** The other versions of the application on the server (the old one while a new one takes over). */
    public List<DeployedApplicationInformation> getOtherApplicationInformations() {
        return otherApplicationInformations;
    }

    public boolean isAllTarget() {
        return deploymentDescription.isAllTarget();
    }

    public Set<String> getServerTargets() {
        return deploymentDescription.getServerNames();
    }

    public Set<String> getClusterTargets() {
        return deploymentDescription.getClusterNames();
    }

    public String getVirtualHostTarget() {
        return deploymentDescription.getVirtualHostName();
    }
}
