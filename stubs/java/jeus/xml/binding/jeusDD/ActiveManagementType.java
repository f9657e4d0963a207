// Stand-in for the JEUS server: JAXB bean of the XML type activeManagementType in domain.xml.
package jeus.xml.binding.jeusDD;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "activeManagementType", propOrder = {"maxBlockedThread", "maxIdleTime"})
public class ActiveManagementType {
    @XmlElement(name = "max-blocked-thread")
    protected Integer maxBlockedThread;

    @XmlElement(name = "max-idle-time")
    protected Long maxIdleTime;

    public Integer getMaxBlockedThread() {
        return maxBlockedThread;
    }

    public void setMaxBlockedThread(Integer value) {
        this.maxBlockedThread = value;
    }

    public Long getMaxIdleTime() {
        return maxIdleTime;
    }

    public void setMaxIdleTime(Long value) {
        this.maxIdleTime = value;
    }
}
