// Stand-in for the JEUS server: JAXB bean of the XML type ejbEngineType in domain.xml.
package jeus.xml.binding.jeusDD;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ejbEngineType", propOrder = {"resolution", "activeManagement"})
public class EjbEngineType {
    @XmlElement(name = "resolution")
    protected Long resolution;

    @XmlElement(name = "active-management")
    protected ActiveManagementType activeManagement;

    public Long getResolution() {
        return resolution;
    }

    public void setResolution(Long value) {
        this.resolution = value;
    }

    public ActiveManagementType getActiveManagement() {
        return activeManagement;
    }

    public void setActiveManagement(ActiveManagementType value) {
        this.activeManagement = value;
    }
}
