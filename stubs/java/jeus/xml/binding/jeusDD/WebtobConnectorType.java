// Stand-in for the JEUS server: JAXB bean of the XML type webtobConnectorType in domain.xml.
package jeus.xml.binding.jeusDD;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "webtobConnectorType", propOrder = {"networkAddress", "domainSocketAddress", "wjpVersion", "hthCount", "requestPrefetch", "registrationId", "readTimeout", "reconnectInterval", "connectionType", "threadPool", "sendBufferSize", "receiveBufferSize"})
public class WebtobConnectorType extends CommonWebConnectionType {
    @XmlElement(name = "network-address")
    protected NetworkAddressType networkAddress;

    @XmlElement(name = "domain-socket-address")
    protected DomainSocketAddressType domainSocketAddress;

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

    public NetworkAddressType getNetworkAddress() {
        return networkAddress;
    }

    public boolean isSetNetworkAddress() {
        return networkAddress != null;
    }

    public DomainSocketAddressType getDomainSocketAddress() {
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
}
