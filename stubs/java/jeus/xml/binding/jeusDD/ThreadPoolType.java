// Stand-in for the JEUS server: JAXB bean of the XML type threadPoolType in domain.xml.
package jeus.xml.binding.jeusDD;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "threadPoolType", propOrder = {"min", "max", "maxIdleTime", "maxQueue", "threadStateNotify", "useAutoTuning", "limit"})
@XmlSeeAlso({HttpThreadPoolType.class})
public class ThreadPoolType {
    @XmlElement(name = "min")
    protected Integer min;

    @XmlElement(name = "max")
    protected Integer max;

    @XmlElement(name = "max-idle-time")
    protected Long maxIdleTime;

    @XmlElement(name = "max-queue")
    protected Integer maxQueue;

    @XmlElement(name = "thread-state-notify")
    protected ThreadStateNotifyType threadStateNotify;

    public int getMin() {
        return min == null ? 0 : min;
    }

    public void setMin(Integer value) {
        this.min = value;
    }

    public int getMax() {
        return max == null ? 0 : max;
    }

    public void setMax(Integer value) {
        this.max = value;
    }

    public long getMaxIdleTime() {
        return maxIdleTime == null ? 300000L : maxIdleTime;
    }

    public int getMaxQueue() {
        return maxQueue == null ? -1 : maxQueue;
    }

    public ThreadStateNotifyType getThreadStateNotify() {
        return threadStateNotify;
    }

    public boolean isSetThreadStateNotify() {
        return threadStateNotify != null;
    }

    @XmlElement(name = "use-auto-tuning")
    protected Boolean useAutoTuning;

    @XmlElement(name = "limit")
    protected Integer limit;

    public boolean getUseAutoTuning() {
        return useAutoTuning == null ? false : useAutoTuning;
    }

    public int getLimit() {
        return limit == null ? -1 : limit;
    }

    public void setMaxIdleTime(Long value) {
        this.maxIdleTime = value;
    }

    public void setUseAutoTuning(Boolean value) {
        this.useAutoTuning = value;
    }

    public void setLimit(Integer value) {
        this.limit = value;
    }
}
