// Stand-in for the JEUS server: JAXB bean of the XML type virtualHostType in domain.xml.
package jeus.xml.binding.jeusDD;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import jeus.xml.binding.util.Identifier;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "virtualHostType", propOrder = {"virtualHostName", "hostName", "encoding", "attachStacktraceOnError", "accessLog", "cookiePolicy", "pipeline", "properties"})
public class VirtualHostType {
    @Identifier
    @XmlElement(name = "virtual-host-name")
    protected String virtualHostName;

    @XmlElement(name = "host-name")
    protected List<String> hostName;

    @XmlElement(name = "encoding")
    protected WebContainerEncodingType encoding;

    @XmlElement(name = "attach-stacktrace-on-error")
    protected Boolean attachStacktraceOnError;

    @XmlElement(name = "access-log")
    protected AccessLogType accessLog;

    @XmlElement(name = "properties")
    protected PropertiesType properties;

    public String getVirtualHostName() {
        return virtualHostName;
    }

    public List<String> getHostName() {
        if (hostName == null) {
            hostName = new ArrayList<String>();
        }
        return hostName;
    }

    public WebContainerEncodingType getEncoding() {
        return encoding;
    }

    public boolean isSetEncoding() {
        return encoding != null;
    }

    public Boolean getAttachStacktraceOnError() {
        return attachStacktraceOnError;
    }

    public boolean isSetAttachStacktraceOnError() {
        return attachStacktraceOnError != null;
    }

    public AccessLogType getAccessLog() {
        return accessLog;
    }

    public boolean isSetAccessLog() {
        return accessLog != null;
    }

    public PropertiesType getProperties() {
        return properties;
    }

    public boolean isSetProperties() {
        return properties != null;
    }

    @XmlElement(name = "cookie-policy")
    protected HttpCookiePolicyType cookiePolicy;

    @XmlElement(name = "pipeline")
    protected PipelineType pipeline;

    public HttpCookiePolicyType getCookiePolicy() {
        return cookiePolicy;
    }

    public boolean isSetCookiePolicy() {
        return cookiePolicy != null;
    }

    public PipelineType getPipeline() {
        return pipeline;
    }

    public void setVirtualHostName(String value) {
        this.virtualHostName = value;
    }

    public void setEncoding(WebContainerEncodingType value) {
        this.encoding = value;
    }

    public void setAttachStacktraceOnError(Boolean value) {
        this.attachStacktraceOnError = value;
    }

    public void setAccessLog(AccessLogType value) {
        this.accessLog = value;
    }

    public void setProperties(PropertiesType value) {
        this.properties = value;
    }

    public void setCookiePolicy(HttpCookiePolicyType value) {
        this.cookiePolicy = value;
    }

    public void setPipeline(PipelineType value) {
        this.pipeline = value;
    }
}
