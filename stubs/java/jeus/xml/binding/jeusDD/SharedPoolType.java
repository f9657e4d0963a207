// Stand-in for the JEUS server: JAXB bean of the XML type sharedPoolType in domain.xml.
package jeus.xml.binding.jeusDD;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "sharedPoolType", propOrder = {"reservedThreadNum"})
public class SharedPoolType {
    @XmlElement(name = "reserved-thread-num")
    protected Integer reservedThreadNum;

    public Integer getReservedThreadNum() {
        return reservedThreadNum;
    }

    public void setReservedThreadNum(Integer value) {
        this.reservedThreadNum = value;
    }
}
