// Stand-in for the JEUS server: JAXB bean of the XML type dedicatedPoolType in domain.xml.
package jeus.xml.binding.jeusDD;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "dedicatedPoolType", propOrder = {"min", "max", "keepAliveTime", "queueSize", "stuckThreadHandling"})
public class DedicatedPoolType {
    @XmlElement(name = "min")
    protected Integer min;

    @XmlElement(name = "max")
    protected Integer max;

    @XmlElement(name = "keep-alive-time")
    protected Long keepAliveTime;

    @XmlElement(name = "queue-size")
    protected Integer queueSize;

    @XmlElement(name = "stuck-thread-handling")
    protected StuckThreadHandlingType stuckThreadHandling;

    public Integer getMin() {
        return min;
    }

    public void setMin(Integer value) {
        this.min = value;
    }

    public Integer getMax() {
        return max;
    }

    public void setMax(Integer value) {
        this.max = value;
    }

    public Long getKeepAliveTime() {
        return keepAliveTime;
    }

    public void setKeepAliveTime(Long value) {
        this.keepAliveTime = value;
    }

    public Integer getQueueSize() {
        return queueSize;
    }

    public void setQueueSize(Integer value) {
        this.queueSize = value;
    }

    public StuckThreadHandlingType getStuckThreadHandling() {
        return stuckThreadHandling;
    }

    public void setStuckThreadHandling(StuckThreadHandlingType value) {
        this.stuckThreadHandling = value;
    }
}
