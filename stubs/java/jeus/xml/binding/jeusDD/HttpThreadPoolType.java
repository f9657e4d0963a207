// Stand-in for the JEUS server: JAXB bean of the XML type httpThreadPoolType in domain.xml.
package jeus.xml.binding.jeusDD;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "httpThreadPoolType", propOrder = {"useAutoTuning", "limit"})
public class HttpThreadPoolType extends ThreadPoolType {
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
}
