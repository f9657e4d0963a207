// Stand-in for the JEUS server: JAXB bean of the XML type monitoringType in domain.xml.
package jeus.xml.binding.jeusDD;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "monitoringType", propOrder = {"checkThreadPool", "checkClassReload", "checkSession"})
public class MonitoringType {
    @XmlElement(name = "check-thread-pool")
    protected Long checkThreadPool;

    @XmlElement(name = "check-class-reload")
    protected Long checkClassReload;

    @XmlElement(name = "check-session")
    protected Long checkSession;

    public long getCheckThreadPool() {
        return checkThreadPool == null ? 30000L : checkThreadPool;
    }

    public long getCheckClassReload() {
        return checkClassReload == null ? 2000L : checkClassReload;
    }

    public long getCheckSession() {
        return checkSession == null ? 30000L : checkSession;
    }

    public void setCheckThreadPool(Long value) {
        this.checkThreadPool = value;
    }

    public void setCheckClassReload(Long value) {
        this.checkClassReload = value;
    }

    public void setCheckSession(Long value) {
        this.checkSession = value;
    }
}
