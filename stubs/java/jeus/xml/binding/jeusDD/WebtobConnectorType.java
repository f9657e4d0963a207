// Stand-in for the JEUS server: JAXB bean of the XML type webtobConnectorType in domain.xml.
package jeus.xml.binding.jeusDD;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "webtobConnectorType", propOrder = {"networkAddress", "domainSocketAddress", "wjpVersion", "hthCount", "requestPrefetch", "registrationId", "readTimeout", "reconnectInterval", "connectionType", "threadPool", "sendBufferSize", "receiveBufferSize", "webtobBackup"})
public class WebtobConnectorType extends CommonWebConnectionType {
    @XmlElement(name = "network-address")
    protected WebtobIpAddressType networkAddress;

    @XmlElement(name = "domain-socket-address")
    protected WebtobDomainSocketAddressType domainSocketAddress;

    @XmlElement(name = "wjp-version")
    protected Integer wjpVersion;

    @XmlElement(name = "hth-count")
    protected Integer hthCount;

    @XmlElement(name = "request-prefetch")
    protected Boolean requestPrefetch;

    @XmlElement(name = "registration-id")
    protected String registrationId;

    @XmlElement(name = "read-timeout")
    protected Long readTimeout;

    @XmlElement(name = "reconnect-interval")
    protected Long reconnectInterval;

    @XmlElement(name = "connection-type")
    protected WebConnectionKindType connectionType;

    @XmlElement(name = "thread-pool")
    protected WebtobThreadPoolType threadPool;

    @XmlElement(name = "send-buffer-size")
    protected Integer sendBufferSize;

    @XmlElement(name = "receive-buffer-size")
    protected Integer receiveBufferSize;

    public WebtobIpAddressType getNetworkAddress() {
        return networkAddress;
    }

    public boolean isSetNetworkAddress() {
        return networkAddress != null;
    }

    public WebtobDomainSocketAddressType getDomainSocketAddress() {
        return domainSocketAddress;
    }

    public boolean isSetDomainSocketAddress() {
        return domainSocketAddress != null;
    }

    public int getWjpVersion() {
        return wjpVersion == null ? 2 : wjpVersion;
    }

    public int getHthCount() {
        return hthCount == null ? 1 : hthCount;
    }

    public boolean getRequestPrefetch() {
        return requestPrefetch == null ? false : requestPrefetch;
    }

    public String getRegistrationId() {
        return registrationId;
    }

    public long getReadTimeout() {
        return readTimeout == null ? 120000L : readTimeout;
    }

    public long getReconnectInterval() {
        return reconnectInterval == null ? 5000L : reconnectInterval;
    }

    public WebConnectionKindType getConnectionType() {
        return connectionType;
    }

    public boolean isSetConnectionType() {
        return connectionType != null;
    }

    public WebtobThreadPoolType getThreadPool() {
        return threadPool;
    }

    public int getSendBufferSize() {
        return sendBufferSize == null ? -1 : sendBufferSize;
    }

    public int getReceiveBufferSize() {
        return receiveBufferSize == null ? -1 : receiveBufferSize;
    }

    @XmlElement(name = "webtob-backup")
    protected WebtobBackupType webtobBackup;

    public WebtobBackupType getWebtobBackup() {
        return webtobBackup;
    }

    public boolean isSetWebtobBackup() {
        return webtobBackup != null;
    }

    public void setNetworkAddress(WebtobIpAddressType value) {
        this.networkAddress = value;
    }

    public void setDomainSocketAddress(WebtobDomainSocketAddressType value) {
        this.domainSocketAddress = value;
    }

    public void setWjpVersion(Integer value) {
        this.wjpVersion = value;
    }

    public void setHthCount(Integer value) {
        this.hthCount = value;
    }

    public void setRegistrationId(String value) {
        this.registrationId = value;
    }

    public void setThreadPool(WebtobThreadPoolType value) {
        this.threadPool = value;
    }

    public void setSendBufferSize(Integer value) {
        this.sendBufferSize = value;
    }

    public void setReceiveBufferSize(Integer value) {
        this.receiveBufferSize = value;
    }

    public void setWebtobBackup(WebtobBackupType value) {
        this.webtobBackup = value;
    }
}
