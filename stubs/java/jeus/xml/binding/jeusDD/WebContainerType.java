// Stand-in for the JEUS server: JAXB bean of the <web-engine> element of a server in domain.xml.
package jeus.xml.binding.jeusDD;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "webContainerType", propOrder = {"defaultErrorPage", "attachStacktraceOnError", "asyncTimeoutMinThreads", "monitoring", "encoding", "cookiePolicy", "jspEngine", "responseHeader", "virtualHost", "webConnections", "accessLog", "sessionConfig", "pipeline", "properties"})
public class WebContainerType {
    @XmlElement(name = "default-error-page")
    protected String defaultErrorPage;

    @XmlElement(name = "attach-stacktrace-on-error")
    protected Boolean attachStacktraceOnError;

    @XmlElement(name = "async-timeout-min-threads")
    protected Integer asyncTimeoutMinThreads;

    @XmlElement(name = "monitoring")
    protected MonitoringType monitoring;

    @XmlElement(name = "encoding")
    protected EncodingType encoding;

    @XmlElement(name = "cookie-policy")
    protected HttpCookiePolicyType cookiePolicy;

    @XmlElement(name = "jsp-engine")
    protected JspEngineType jspEngine;

    @XmlElement(name = "response-header")
    protected ResponseHeaderType responseHeader;

    @XmlElement(name = "virtual-host")
    protected List<VirtualHostType> virtualHost;

    @XmlElement(name = "web-connections")
    protected WebConnectionsType webConnections;

    @XmlElement(name = "access-log")
    protected AccessLogType accessLog;

    @XmlElement(name = "session-config")
    protected SessionConfigType sessionConfig;

    @XmlElement(name = "properties")
    protected PropertiesType properties;

    public String getDefaultErrorPage() {
        return defaultErrorPage;
    }

    public boolean isSetDefaultErrorPage() {
        return defaultErrorPage != null;
    }

    public boolean getAttachStacktraceOnError() {
        return attachStacktraceOnError == null ? false : attachStacktraceOnError;
    }

    public int getAsyncTimeoutMinThreads() {
        return asyncTimeoutMinThreads == null ? 1 : asyncTimeoutMinThreads;
    }

    public MonitoringType getMonitoring() {
        if (monitoring == null) {
            monitoring = new MonitoringType();
        }
        return monitoring;
    }

    public EncodingType getEncoding() {
        return encoding;
    }

    public HttpCookiePolicyType getCookiePolicy() {
        return cookiePolicy;
    }

    public boolean isSetCookiePolicy() {
        return cookiePolicy != null;
    }

    public JspEngineType getJspEngine() {
        if (jspEngine == null) {
            jspEngine = new JspEngineType();
        }
        return jspEngine;
    }

    public boolean isSetJspEngine() {
        return jspEngine != null;
    }

    public ResponseHeaderType getResponseHeader() {
        return responseHeader;
    }

    public boolean isSetResponseHeader() {
        return responseHeader != null;
    }

    public List<VirtualHostType> getVirtualHost() {
        if (virtualHost == null) {
            virtualHost = new ArrayList<VirtualHostType>();
        }
        return virtualHost;
    }

    public boolean isSetVirtualHost() {
        return virtualHost != null && !virtualHost.isEmpty();
    }

    public WebConnectionsType getWebConnections() {
        return webConnections;
    }

    public void setWebConnections(WebConnectionsType value) {
        this.webConnections = value;
    }

    public boolean isSetWebConnections() {
        return webConnections != null;
    }

    public AccessLogType getAccessLog() {
        return accessLog;
    }

    public boolean isSetAccessLog() {
        return accessLog != null;
    }

    public SessionConfigType getSessionConfig() {
        return sessionConfig;
    }

    public boolean isSetSessionConfig() {
        return sessionConfig != null;
    }

    public PropertiesType getProperties() {
        return properties;
    }

    public boolean isSetProperties() {
        return properties != null;
    }

    @XmlElement(name = "pipeline")
    protected PipelineType pipeline;

    public boolean isSetEncoding() {
        return encoding != null;
    }

    public PipelineType getPipeline() {
        return pipeline;
    }

    public boolean isSetPipeline() {
        return pipeline != null;
    }

    public void setDefaultErrorPage(String value) {
        this.defaultErrorPage = value;
    }

    public void setAttachStacktraceOnError(Boolean value) {
        this.attachStacktraceOnError = value;
    }

    public void setAsyncTimeoutMinThreads(Integer value) {
        this.asyncTimeoutMinThreads = value;
    }

    public void setEncoding(EncodingType value) {
        this.encoding = value;
    }

    public void setCookiePolicy(HttpCookiePolicyType value) {
        this.cookiePolicy = value;
    }

    public void setJspEngine(JspEngineType value) {
        this.jspEngine = value;
    }

    public void setResponseHeader(ResponseHeaderType value) {
        this.responseHeader = value;
    }

    public void setAccessLog(AccessLogType value) {
        this.accessLog = value;
    }

    public void setSessionConfig(SessionConfigType value) {
        this.sessionConfig = value;
    }

    public void setProperties(PropertiesType value) {
        this.properties = value;
    }

    public void setPipeline(PipelineType value) {
        this.pipeline = value;
    }
}
