// Stand-in for the JEUS server: JAXB bean of the XML type webtobThreadPoolType in domain.xml.
package jeus.xml.binding.jeusDD;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "webtobThreadPoolType", propOrder = {"number", "threadStateNotify"})
public class WebtobThreadPoolType {
    @XmlElement(name = "number")
    protected Integer number;

    @XmlElement(name = "thread-state-notify")
    protected ThreadStateNotifyType threadStateNotify;

    public int getNumber() {
        return number == null ? 0 : number;
    }

    public ThreadStateNotifyType getThreadStateNotify() {
        return threadStateNotify;
    }

    public boolean isSetThreadStateNotify() {
        return threadStateNotify != null;
    }

    public void setNumber(Integer value) {
        this.number = value;
    }
}
