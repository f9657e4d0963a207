// Stand-in for the JEUS server: JAXB bean of the XML type tmaxConnectorType in domain.xml.
package jeus.xml.binding.jeusDD;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tmaxConnectorType", propOrder = {"port", "serverGroupName", "serverName", "dispatcherConfigClass", "reconnectInterval", "reconnectCountForBackup", "tmaxAddress", "tmaxVersion", "serverType", "xaresourceClass", "tmaxBackupAddress", "tmaxBackupPort", "connectionType", "threadPool"})
public class TmaxConnectorType extends CommonWebConnectionType {
    @XmlElement(name = "port")
    protected Integer port;

    @XmlElement(name = "server-group-name")
    protected String serverGroupName;

    @XmlElement(name = "server-name")
    protected String serverName;

    @XmlElement(name = "dispatcher-config-class")
    protected String dispatcherConfigClass;

    @XmlElement(name = "reconnect-interval")
    protected Long reconnectInterval;

    @XmlElement(name = "reconnect-count-for-backup")
    protected Integer reconnectCountForBackup;

    @XmlElement(name = "tmax-address")
    protected String tmaxAddress;

    @XmlElement(name = "tmax-version")
    protected String tmaxVersion;

    @XmlElement(name = "server-type")
    protected String serverType;

    @XmlElement(name = "xaresource-class")
    protected String xaresourceClass;

    @XmlElement(name = "tmax-backup-address")
    protected String tmaxBackupAddress;

    @XmlElement(name = "tmax-backup-port")
    protected Integer tmaxBackupPort;

    @XmlElement(name = "connection-type")
    protected WebConnectionKindType connectionType;

    @XmlElement(name = "thread-pool")
    protected ThreadPoolType threadPool;

    public Integer getPort() {
        return port;
    }

    public String getServerGroupName() {
        return serverGroupName;
    }

    public String getServerName() {
        return serverName;
    }

    public String getDispatcherConfigClass() {
        return dispatcherConfigClass;
    }

    public long getReconnectInterval() {
        return reconnectInterval == null ? 5000L : reconnectInterval;
    }

    public int getReconnectCountForBackup() {
        return reconnectCountForBackup == null ? 5 : reconnectCountForBackup;
    }

    public String getTmaxAddress() {
        return tmaxAddress;
    }

    public String getTmaxVersion() {
        return tmaxVersion;
    }

    public boolean isSetTmaxVersion() {
        return tmaxVersion != null;
    }

    public String getServerType() {
        return serverType;
    }

    public boolean isSetServerType() {
        return serverType != null;
    }

    public String getXaresourceClass() {
        return xaresourceClass;
    }

    public boolean isSetXaresourceClass() {
        return xaresourceClass != null;
    }

    public String getTmaxBackupAddress() {
        return tmaxBackupAddress;
    }

    public boolean isSetTmaxBackupAddress() {
        return tmaxBackupAddress != null;
    }

    public Integer getTmaxBackupPort() {
        return tmaxBackupPort;
    }

    public boolean isSetTmaxBackupPort() {
        return tmaxBackupPort != null;
    }

    public WebConnectionKindType getConnectionType() {
        return connectionType;
    }

    public boolean isSetConnectionType() {
        return connectionType != null;
    }

    public ThreadPoolType getThreadPool() {
        return threadPool;
    }

    public void setPort(Integer value) {
        this.port = value;
    }

    public void setServerGroupName(String value) {
        this.serverGroupName = value;
    }

    public void setServerName(String value) {
        this.serverName = value;
    }

    public void setDispatcherConfigClass(String value) {
        this.dispatcherConfigClass = value;
    }

    public void setTmaxAddress(String value) {
        this.tmaxAddress = value;
    }

    public void setThreadPool(ThreadPoolType value) {
        this.threadPool = value;
    }
}
