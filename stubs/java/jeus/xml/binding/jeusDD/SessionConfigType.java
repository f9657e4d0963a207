// Stand-in for the JEUS server: JAXB bean of the XML type sessionConfigType in domain.xml.
package jeus.xml.binding.jeusDD;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "sessionConfigType", propOrder = {"timeout", "maxSessionCount", "shared", "reloadPersistent", "trackingMode", "sessionCookie"})
public class SessionConfigType {
    @XmlElement(name = "timeout")
    protected Integer timeout;

    @XmlElement(name = "max-session-count")
    protected Integer maxSessionCount;

    @XmlElement(name = "shared")
    protected Boolean shared;

    @XmlElement(name = "reload-persistent")
    protected Boolean reloadPersistent;

    @XmlElement(name = "tracking-mode")
    protected SessionTrackingModeType trackingMode;

    @XmlElement(name = "session-cookie")
    protected SessionCookieConfigType sessionCookie;

    public int getTimeout() {
        return timeout == null ? 30 : timeout;
    }

    public int getMaxSessionCount() {
        return maxSessionCount == null ? -1 : maxSessionCount;
    }

    public boolean getShared() {
        return shared == null ? false : shared;
    }

    public boolean getReloadPersistent() {
        return reloadPersistent == null ? false : reloadPersistent;
    }

    public SessionTrackingModeType getTrackingMode() {
        return trackingMode;
    }

    public void setTrackingMode(SessionTrackingModeType value) {
        this.trackingMode = value;
    }

    public SessionCookieConfigType getSessionCookie() {
        return sessionCookie;
    }

    public void setSessionCookie(SessionCookieConfigType value) {
        this.sessionCookie = value;
    }

    public void setTimeout(Integer value) {
        this.timeout = value;
    }

    public void setMaxSessionCount(Integer value) {
        this.maxSessionCount = value;
    }

    public void setShared(Boolean value) {
        this.shared = value;
    }

    public void setReloadPersistent(Boolean value) {
        this.reloadPersistent = value;
    }

    public boolean isSetTrackingMode() {
        return trackingMode != null;
    }

    public boolean isSetSessionCookie() {
        return sessionCookie != null;
    }
}
