// Stand-in for the JEUS server: JAXB bean of the XML type stuckThreadHandlingType in domain.xml.
package jeus.xml.binding.jeusDD;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "stuckThreadHandlingType", propOrder = {"maxStuckThreadTime", "actionOnStuckThread", "stuckThreadCheckPeriod"})
public class StuckThreadHandlingType {
    @XmlElement(name = "max-stuck-thread-time")
    protected Long maxStuckThreadTime;

    @XmlElement(name = "action-on-stuck-thread")
    protected ActionOnStuckThreadType actionOnStuckThread;

    @XmlElement(name = "stuck-thread-check-period")
    protected Long stuckThreadCheckPeriod;

    public Long getMaxStuckThreadTime() {
        return maxStuckThreadTime;
    }

    public void setMaxStuckThreadTime(Long value) {
        this.maxStuckThreadTime = value;
    }

    public ActionOnStuckThreadType getActionOnStuckThread() {
        return actionOnStuckThread;
    }

    public void setActionOnStuckThread(ActionOnStuckThreadType value) {
        this.actionOnStuckThread = value;
    }

    public Long getStuckThreadCheckPeriod() {
        return stuckThreadCheckPeriod;
    }

    public void setStuckThreadCheckPeriod(Long value) {
        this.stuckThreadCheckPeriod = value;
    }
}
