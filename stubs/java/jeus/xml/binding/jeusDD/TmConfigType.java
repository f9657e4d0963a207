// Stand-in for the JEUS server: JAXB bean of the XML type tmConfigType in domain.xml.
package jeus.xml.binding.jeusDD;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tmConfigType", propOrder = {"activeTimeout", "prepareTimeout", "preparedTimeout", "commitTimeout", "recoveryTimeout", "incompleteTimeout", "txLogDir", "automaticRecovery", "pooling"})
public class TmConfigType {
    @XmlElement(name = "active-timeout")
    protected Long activeTimeout;

    @XmlElement(name = "prepare-timeout")
    protected Long prepareTimeout;

    @XmlElement(name = "prepared-timeout")
    protected Long preparedTimeout;

    @XmlElement(name = "commit-timeout")
    protected Long commitTimeout;

    @XmlElement(name = "recovery-timeout")
    protected Long recoveryTimeout;

    @XmlElement(name = "incomplete-timeout")
    protected Long incompleteTimeout;

    @XmlElement(name = "tx-log-dir")
    protected String txLogDir;

    @XmlElement(name = "automatic-recovery")
    protected Boolean automaticRecovery;

    @XmlElement(name = "pooling")
    protected ThreadPoolingType pooling;

    public Long getActiveTimeout() {
        return activeTimeout;
    }

    public void setActiveTimeout(Long value) {
        this.activeTimeout = value;
    }

    public Long getPrepareTimeout() {
        return prepareTimeout;
    }

    public void setPrepareTimeout(Long value) {
        this.prepareTimeout = value;
    }

    public Long getPreparedTimeout() {
        return preparedTimeout;
    }

    public void setPreparedTimeout(Long value) {
        this.preparedTimeout = value;
    }

    public Long getCommitTimeout() {
        return commitTimeout;
    }

    public void setCommitTimeout(Long value) {
        this.commitTimeout = value;
    }

    public Long getRecoveryTimeout() {
        return recoveryTimeout;
    }

    public void setRecoveryTimeout(Long value) {
        this.recoveryTimeout = value;
    }

    public Long getIncompleteTimeout() {
        return incompleteTimeout;
    }

    public void setIncompleteTimeout(Long value) {
        this.incompleteTimeout = value;
    }

    public String getTxLogDir() {
        return txLogDir;
    }

    public void setTxLogDir(String value) {
        this.txLogDir = value;
    }

    public Boolean getAutomaticRecovery() {
        return automaticRecovery;
    }

    public void setAutomaticRecovery(Boolean value) {
        this.automaticRecovery = value;
    }

    public ThreadPoolingType getPooling() {
        return pooling;
    }

    public void setPooling(ThreadPoolingType value) {
        this.pooling = value;
    }
}
