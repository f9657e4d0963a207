// Stand-in for the JEUS server: JAXB bean of the XML type systemClusteringFrameworkType in domain.xml.
package jeus.xml.binding.jeusDD;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "systemClusteringFrameworkType", propOrder = {"transport", "transportAddress", "transportPort", "leaderDiscoveryTimeout", "failureDetectionTimeout", "minThreadPoolSize", "maxThreadPoolSize"})
public class SystemClusteringFrameworkType {
    @XmlElement(name = "transport")
    protected ScfTransportType transport;

    @XmlElement(name = "transport-address")
    protected String transportAddress;

    @XmlElement(name = "transport-port")
    protected Integer transportPort;

    @XmlElement(name = "leader-discovery-timeout")
    protected Long leaderDiscoveryTimeout;

    @XmlElement(name = "failure-detection-timeout")
    protected Long failureDetectionTimeout;

    @XmlElement(name = "min-thread-pool-size")
    protected Integer minThreadPoolSize;

    @XmlElement(name = "max-thread-pool-size")
    protected Integer maxThreadPoolSize;

    public ScfTransportType getTransport() {
        return transport;
    }

    public void setTransport(ScfTransportType value) {
        this.transport = value;
    }

    public String getTransportAddress() {
        return transportAddress;
    }

    public void setTransportAddress(String value) {
        this.transportAddress = value;
    }

    public Integer getTransportPort() {
        return transportPort;
    }

    public void setTransportPort(Integer value) {
        this.transportPort = value;
    }

    public Long getLeaderDiscoveryTimeout() {
        return leaderDiscoveryTimeout;
    }

    public void setLeaderDiscoveryTimeout(Long value) {
        this.leaderDiscoveryTimeout = value;
    }

    public Long getFailureDetectionTimeout() {
        return failureDetectionTimeout;
    }

    public void setFailureDetectionTimeout(Long value) {
        this.failureDetectionTimeout = value;
    }

    public Integer getMinThreadPoolSize() {
        return minThreadPoolSize;
    }

    public void setMinThreadPoolSize(Integer value) {
        this.minThreadPoolSize = value;
    }

    public Integer getMaxThreadPoolSize() {
        return maxThreadPoolSize;
    }

    public void setMaxThreadPoolSize(Integer value) {
        this.maxThreadPoolSize = value;
    }
}
