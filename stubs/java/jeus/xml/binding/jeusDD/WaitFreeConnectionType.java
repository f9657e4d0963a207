// Stand-in for the JEUS server: JAXB bean of the XML type waitFreeConnectionType in domain.xml.
package jeus.xml.binding.jeusDD;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "waitFreeConnectionType", propOrder = {"enableWait", "waitTime"})
public class WaitFreeConnectionType {
    @XmlElement(name = "enable-wait")
    protected Boolean enableWait;

    @XmlElement(name = "wait-time")
    protected Long waitTime;

    public Boolean getEnableWait() {
        return enableWait;
    }

    public void setEnableWait(Boolean value) {
        this.enableWait = value;
    }

    public boolean isSetEnableWait() {
        return enableWait != null;
    }

    public Long getWaitTime() {
        return waitTime;
    }

    public void setWaitTime(Long value) {
        this.waitTime = value;
    }

    public boolean isSetWaitTime() {
        return waitTime != null;
    }
}
