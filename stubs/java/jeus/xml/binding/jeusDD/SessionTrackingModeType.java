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

    public boolean getCookie() {
        return cookie == null ? true : cookie;
    }

    public boolean getUrl() {
        return url == null ? false : url;
    }

    public boolean getSsl() {
        return ssl == null ? false : ssl;
    }
}
