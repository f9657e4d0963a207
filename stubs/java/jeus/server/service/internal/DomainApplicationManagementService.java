// Stand-in for the JEUS server: the DAS's service of the domain's applications, as far as the domain configuration
// records them.
package jeus.server.service.internal;

import jeus.xml.binding.jeusDD.DeployedApplicationType;
import jeus.xml.binding.jeusDD.DomainType;

public class DomainApplicationManagementService {

    private static final DomainApplicationManagementService instance = new DomainApplicationManagementService();

    public static DomainApplicationManagementService getInstance() {
        return instance;
    }

    /** The path the application was installed from, as domain.xml records it; null for an unknown application. */
    public String getApplicationPath(String applicationId) {
        DomainType domain = (DomainType) ConfigurationManager.getInstance().getXmlDomainType();
        if (domain.getDeployedApplications() != null) {
            for (DeployedApplicationType application : domain.getDeployedApplications().getDeployedApplication()) {
                if (applicationId.equals(application.getId())) {
                    return application.getPath();
                }
            }
        }
        return null;
    }
}
