// Stand-in for the JEUS server: JAXB bean of the XML type sessionClusterConfigType in domain.xml.
package jeus.xml.binding.jeusDD;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "sessionClusterConfigType", propOrder = {"reservedThreadNum", "connectTimeout", "readTimeout", "allowFailBack", "failoverStrategy", "ignoreFlowControl", "backupLevel", "backupUnitSize", "backupQueueSize", "failoverDelay", "restartDelay", "jeusLoginManager", "passivation", "properties"})
public class SessionClusterConfigType {
    @XmlElement(name = "passivation")
    protected PassivationType passivation;

    public void setPassivation(PassivationType value) {
        this.passivation = value;
    }

    @XmlElement(name = "reserved-thread-num")
    protected Integer reservedThreadNum;

    @XmlElement(name = "connect-timeout")
    protected Long connectTimeout;

    @XmlElement(name = "read-timeout")
    protected Long readTimeout;

    @XmlElement(name = "allow-fail-back")
    protected Boolean allowFailBack;

    @XmlElement(name = "failover-strategy")
    protected SessionFailOverType failoverStrategy;

    @XmlElement(name = "ignore-flow-control")
    protected Boolean ignoreFlowControl;

    @XmlElement(name = "backup-level")
    protected BackupLevelType backupLevel;

    @XmlElement(name = "backup-unit-size")
    protected Integer backupUnitSize;

    @XmlElement(name = "backup-queue-size")
    protected Integer backupQueueSize;

    @XmlElement(name = "failover-delay")
    protected Long failoverDelay;

    @XmlElement(name = "restart-delay")
    protected Long restartDelay;

    @XmlElement(name = "jeus-login-manager")
    protected JeusLoginManagerType jeusLoginManager;

    public int getReservedThreadNum() {
        return reservedThreadNum == null ? 0 : reservedThreadNum;
    }

    public void setReservedThreadNum(Integer value) {
        this.reservedThreadNum = value;
    }

    public long getConnectTimeout() {
        return connectTimeout == null ? 5000L : connectTimeout;
    }

    public void setConnectTimeout(Long value) {
        this.connectTimeout = value;
    }

    public long getReadTimeout() {
        return readTimeout == null ? 20000L : readTimeout;
    }

    public void setReadTimeout(Long value) {
        this.readTimeout = value;
    }

    public boolean getAllowFailBack() {
        return allowFailBack == null ? true : allowFailBack;
    }

    public void setAllowFailBack(Boolean value) {
        this.allowFailBack = value;
    }

    public SessionFailOverType getFailoverStrategy() {
        return failoverStrategy == null ? SessionFailOverType.DEFAULT : failoverStrategy;
    }

    public void setFailoverStrategy(SessionFailOverType value) {
        this.failoverStrategy = value;
    }

    public boolean getIgnoreFlowControl() {
        return ignoreFlowControl == null ? false : ignoreFlowControl;
    }

    public void setIgnoreFlowControl(Boolean value) {
        this.ignoreFlowControl = value;
    }

    public BackupLevelType getBackupLevel() {
        return backupLevel == null ? BackupLevelType.SET : backupLevel;
    }

    public void setBackupLevel(BackupLevelType value) {
        this.backupLevel = value;
    }

    public int getBackupUnitSize() {
        return backupUnitSize == null ? 100 : backupUnitSize;
    }

    public void setBackupUnitSize(Integer value) {
        this.backupUnitSize = value;
    }

    public int getBackupQueueSize() {
        return backupQueueSize == null ? 10000 : backupQueueSize;
    }

    public void setBackupQueueSize(Integer value) {
        this.backupQueueSize = value;
    }

    public long getFailoverDelay() {
        return failoverDelay == null ? 600L : failoverDelay;
    }

    public void setFailoverDelay(Long value) {
        this.failoverDelay = value;
    }

    public long getRestartDelay() {
        return restartDelay == null ? 600L : restartDelay;
    }

    public void setRestartDelay(Long value) {
        this.restartDelay = value;
    }

    public JeusLoginManagerType getJeusLoginManager() {
        return jeusLoginManager;
    }

    public void setJeusLoginManager(JeusLoginManagerType value) {
        this.jeusLoginManager = value;
    }

    public boolean isSetJeusLoginManager() {
        return jeusLoginManager != null;
    }

    public PassivationType getPassivation() {
        return passivation;
    }

    public boolean isSetPassivation() {
        return passivation != null;
    }

    @XmlElement(name = "properties")
    protected PropertiesType properties;

    public PropertiesType getProperties() {
        return properties;
    }

    public void setProperties(PropertiesType value) {
        this.properties = value;
    }

    public boolean isSetProperties() {
        return properties != null;
    }
}
