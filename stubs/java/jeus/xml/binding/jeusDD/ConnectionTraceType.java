// Stand-in for the JEUS server: JAXB bean of the XML type connectionTraceType in domain.xml.
package jeus.xml.binding.jeusDD;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "connectionTraceType", propOrder = {"enabled", "getConnectionTrace", "autoCommitTrace"})
public class ConnectionTraceType {
    @XmlElement(name = "enabled")
    protected Boolean enabled;

    @XmlElement(name = "get-connection-trace")
    protected Boolean getConnectionTrace;

    @XmlElement(name = "auto-commit-trace")
    protected Boolean autoCommitTrace;

    public Boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(Boolean value) {
        this.enabled = value;
    }

    public boolean isSetEnabled() {
        return enabled != null;
    }

    public Boolean getGetConnectionTrace() {
        return getConnectionTrace;
    }

    public void setGetConnectionTrace(Boolean value) {
        this.getConnectionTrace = value;
    }

    public boolean isSetGetConnectionTrace() {
        return getConnectionTrace != null;
    }

    public Boolean getAutoCommitTrace() {
        return autoCommitTrace;
    }

    public void setAutoCommitTrace(Boolean value) {
        this.autoCommitTrace = value;
    }

    public boolean isSetAutoCommitTrace() {
        return autoCommitTrace != null;
    }
}
