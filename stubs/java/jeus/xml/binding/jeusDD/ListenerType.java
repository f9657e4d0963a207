// Stand-in for the JEUS server: JAXB bean of the XML type listenerType in domain.xml.
package jeus.xml.binding.jeusDD;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import jeus.xml.binding.util.Identifier;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "listenerType", propOrder = {"name", "listenAddress", "listenPort", "selectors", "useDualSelector", "backlog", "readTimeout", "keepAliveTimeout", "reservedThreadNum", "ssl"})
public class ListenerType {
    @Identifier
    @XmlElement(name = "name")
    protected String name;

    @XmlElement(name = "listen-address")
    protected String listenAddress;

    @XmlElement(name = "listen-port")
    protected Integer listenPort;

    @XmlElement(name = "selectors")
    protected Integer selectors;

    @XmlElement(name = "use-dual-selector")
    protected Boolean useDualSelector;

    @XmlElement(name = "backlog")
    protected Integer backlog;

    @XmlElement(name = "read-timeout")
    protected Integer readTimeout;

    @XmlElement(name = "keep-alive-timeout")
    protected Long keepAliveTimeout;

    @XmlElement(name = "reserved-thread-num")
    protected Integer reservedThreadNum;

    @XmlElement(name = "ssl")
    protected ServerSslType ssl;

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public String getListenAddress() {
        return listenAddress;
    }

    public void setListenAddress(String value) {
        this.listenAddress = value;
    }

    public boolean isSetListenAddress() {
        return listenAddress != null;
    }

    public Integer getListenPort() {
        return listenPort;
    }

    public void setListenPort(Integer value) {
        this.listenPort = value;
    }

    public boolean isSetListenPort() {
        return listenPort != null;
    }

    public Integer getSelectors() {
        return selectors;
    }

    public void setSelectors(Integer value) {
        this.selectors = value;
    }

    public Boolean getUseDualSelector() {
        return useDualSelector;
    }

    public void setUseDualSelector(boolean value) {
        this.useDualSelector = value;
    }

    public Integer getBacklog() {
        return backlog;
    }

    public void setBacklog(Integer value) {
        this.backlog = value;
    }

    public Integer getReadTimeout() {
        return readTimeout;
    }

    public void setReadTimeout(Integer value) {
        this.readTimeout = value;
    }

    public Long getKeepAliveTimeout() {
        return keepAliveTimeout;
    }

    public void setKeepAliveTimeout(Long value) {
        this.keepAliveTimeout = value;
    }

    public Integer getReservedThreadNum() {
        return reservedThreadNum;
    }

    public void setReservedThreadNum(Integer value) {
        this.reservedThreadNum = value;
    }

    public ServerSslType getSsl() {
        return ssl;
    }

    public void setSsl(ServerSslType value) {
        this.ssl = value;
    }
}
