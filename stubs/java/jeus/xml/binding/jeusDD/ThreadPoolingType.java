// Stand-in for the JEUS server: JAXB bean of the XML type threadPoolingType in domain.xml.
package jeus.xml.binding.jeusDD;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "threadPoolingType", propOrder = {"shared", "dedicated"})
public class ThreadPoolingType {
    @XmlElement(name = "shared")
    protected SharedPoolType shared;

    @XmlElement(name = "dedicated")
    protected DedicatedPoolType dedicated;

    public SharedPoolType getShared() {
        return shared;
    }

    public void setShared(SharedPoolType value) {
        this.shared = value;
    }

    public boolean isSetShared() {
        return shared != null;
    }

    public DedicatedPoolType getDedicated() {
        return dedicated;
    }

    public void setDedicated(DedicatedPoolType value) {
        this.dedicated = value;
    }

    public boolean isSetDedicated() {
        return dedicated != null;
    }
}
