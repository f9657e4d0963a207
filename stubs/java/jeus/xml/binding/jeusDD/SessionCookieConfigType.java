// Stand-in for the JEUS server: JAXB bean of the XML type sessionCookieConfigType in domain.xml.
package jeus.xml.binding.jeusDD;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "sessionCookieConfigType", propOrder = {"cookieName", "version", "domain", "path", "maxAge", "secure", "httpOnly", "comment", "urlCookieName", "sameSite"})
public class SessionCookieConfigType {
    @XmlElement(name = "cookie-name")
    protected String cookieName;

    @XmlElement(name = "version")
    protected Integer version;

    @XmlElement(name = "domain")
    protected String domain;

    @XmlElement(name = "path")
    protected String path;

    @XmlElement(name = "max-age")
    protected Integer maxAge;

    @XmlElement(name = "secure")
    protected Boolean secure;

    @XmlElement(name = "http-only")
    protected Boolean httpOnly;

    @XmlElement(name = "comment")
    protected String comment;

    public String getCookieName() {
        return cookieName == null ? "JSESSIONID" : cookieName;
    }

    public Integer getVersion() {
        return version == null ? 0 : version;
    }

    public String getDomain() {
        return domain;
    }

    public boolean isSetDomain() {
        return domain != null;
    }

    public String getPath() {
        return path;
    }

    public boolean isSetPath() {
        return path != null;
    }

    public int getMaxAge() {
        return maxAge == null ? -1 : maxAge;
    }

    public boolean getSecure() {
        return secure == null ? false : secure;
    }

    public boolean getHttpOnly() {
        return httpOnly == null ? true : httpOnly;
    }

    public String getComment() {
        return comment;
    }

    public boolean isSetComment() {
        return comment != null;
    }

    @XmlElement(name = "url-cookie-name")
    protected String urlCookieName;

    @XmlElement(name = "same-site")
    protected SameSiteType sameSite;

    public String getUrlCookieName() {
        return urlCookieName == null ? "JSESSIONID" : urlCookieName;
    }

    public SameSiteType getSameSite() {
        return sameSite;
    }

    public boolean isSetSameSite() {
        return sameSite != null;
    }

    public void setCookieName(String value) {
        this.cookieName = value;
    }

    public void setUrlCookieName(String value) {
        this.urlCookieName = value;
    }

    public void setVersion(Integer value) {
        this.version = value;
    }

    public void setDomain(String value) {
        this.domain = value;
    }

    public void setPath(String value) {
        this.path = value;
    }

    public void setMaxAge(Integer value) {
        this.maxAge = value;
    }

    public void setSecure(Boolean value) {
        this.secure = value;
    }

    public void setHttpOnly(Boolean value) {
        this.httpOnly = value;
    }

    public void setComment(String value) {
        this.comment = value;
    }

    public void setSameSite(SameSiteType value) {
        this.sameSite = value;
    }
}
