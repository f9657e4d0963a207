// Stand-in for the JEUS server: JAXB bean of the XML type passivationTriggerType in domain.xml.
package jeus.xml.binding.jeusDD;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "passivationTriggerType", propOrder = {"timeout", "countThreshold", "memoryThreshold"})
public class PassivationTriggerType {
    @XmlElement(name = "timeout")
    protected Long timeout;

    @XmlElement(name = "count-threshold")
    protected Integer countThreshold;

    @XmlElement(name = "memory-threshold")
    protected Integer memoryThreshold;

    public Long getTimeout() {
        return timeout == null ? -1L : timeout;
    }

    public void setTimeout(Long value) {
        this.timeout = value;
    }

    public Integer getCountThreshold() {
        return countThreshold == null ? -1 : countThreshold;
    }

    public void setCountThreshold(Integer value) {
        this.countThreshold = value;
    }

    public Integer getMemoryThreshold() {
        return memoryThreshold == null ? 80 : memoryThreshold;
    }

    public void setMemoryThreshold(Integer value) {
        this.memoryThreshold = value;
    }
}
