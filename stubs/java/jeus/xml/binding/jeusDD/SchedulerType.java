// Stand-in for the JEUS server: JAXB bean of the XML type schedulerType in domain.xml.
package jeus.xml.binding.jeusDD;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "schedulerType", propOrder = {"pooling"})
public class SchedulerType {
    @XmlElement(name = "pooling")
    protected ThreadPoolingType pooling;

    public ThreadPoolingType getPooling() {
        return pooling;
    }

    public void setPooling(ThreadPoolingType value) {
        this.pooling = value;
    }
}
