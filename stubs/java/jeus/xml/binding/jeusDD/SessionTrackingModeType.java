// Stand-in for the JEUS server: JAXB bean of the XML type sessionTrackingModeType in domain.xml.
package jeus.xml.binding.jeusDD;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "sessionTrackingModeType", propOrder = {"cookie", "url", "ssl"})
public class SessionTrackingModeType {
    @XmlElement(name = "cookie")
    protected Boolean cookie;

    @XmlElement(name = "url")
    protected Boolean url;

    @XmlElement(name = "ssl")
    protected Boolean ssl;

    public Boolean getCookie() {
        return cookie == null ? true : cookie;
    }

    public Boolean getUrl() {
        return url == null ? false : url;
    }

    public Boolean getSsl() {
        return ssl == null ? false : ssl;
    }

    public void setCookie(Boolean value) {
        this.cookie = value;
    }

    public void setUrl(Boolean value) {
        this.url = value;
    }

    public void setSsl(Boolean value) {
        this.ssl = value;
    }
}
