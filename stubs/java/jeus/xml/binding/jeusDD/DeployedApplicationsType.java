// Stand-in for the JEUS server: JAXB bean of the XML type deployedApplicationsType in domain.xml.
package jeus.xml.binding.jeusDD;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "deployedApplicationsType", propOrder = {"deployedApplication"})
public class DeployedApplicationsType {
    @XmlElement(name = "deployed-application")
    protected List<DeployedApplicationType> deployedApplication;

    public List<DeployedApplicationType> getDeployedApplication() {
        if (deployedApplication == null) {
            deployedApplication = new ArrayList<DeployedApplicationType>();
        }
        return deployedApplication;
    }

    public boolean isSetDeployedApplication() {
        return deployedApplication != null && !deployedApplication.isEmpty();
    }
}
