// Stand-in for the JEUS server: JAXB bean of the XML type threadStateNotifyType in domain.xml.
package jeus.xml.binding.jeusDD;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "threadStateNotifyType", propOrder = {"maxThreadActiveTime", "notifyThresholdRatio", "restartThresholdRatio", "notifySubject", "restartSubject", "interruptThread", "activeTimeoutNotification"})
public class ThreadStateNotifyType {
    @XmlElement(name = "max-thread-active-time")
    protected Long maxThreadActiveTime;

    @XmlElement(name = "notify-threshold-ratio")
    protected Double notifyThresholdRatio;

    @XmlElement(name = "restart-threshold-ratio")
    protected Double restartThresholdRatio;

    @XmlElement(name = "notify-subject")
    protected String notifySubject;

    @XmlElement(name = "restart-subject")
    protected String restartSubject;

    @XmlElement(name = "interrupt-thread")
    protected Boolean interruptThread;

    @XmlElement(name = "active-timeout-notification")
    protected Boolean activeTimeoutNotification;

    public long getMaxThreadActiveTime() {
        return maxThreadActiveTime == null ? 0L : maxThreadActiveTime;
    }

    public double getNotifyThresholdRatio() {
        return notifyThresholdRatio == null ? 0.0 : notifyThresholdRatio;
    }

    public double getRestartThresholdRatio() {
        return restartThresholdRatio == null ? 0.0 : restartThresholdRatio;
    }

    public String getNotifySubject() {
        return notifySubject;
    }

    public boolean isSetNotifySubject() {
        return notifySubject != null;
    }

    public String getRestartSubject() {
        return restartSubject;
    }

    public boolean isSetRestartSubject() {
        return restartSubject != null;
    }

    public boolean getInterruptThread() {
        return interruptThread == null ? false : interruptThread;
    }

    public boolean getActiveTimeoutNotification() {
        return activeTimeoutNotification == null ? false : activeTimeoutNotification;
    }
}
