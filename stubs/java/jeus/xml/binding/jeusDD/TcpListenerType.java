// Stand-in for the JEUS server: JAXB bean of the XML type tcpListenerType in domain.xml.
package jeus.xml.binding.jeusDD;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "tcpListenerType", propOrder = {"serverListenerRef", "dispatcherConfigClass", "serverAccessControl", "allowedServer", "connectionType", "threadPool"})
public class TcpListenerType extends CommonWebListenerType {
    @XmlElement(name = "server-listener-ref")
    protected String serverListenerRef;

    @XmlElement(name = "dispatcher-config-class")
    protected String dispatcherConfigClass;

    @XmlElement(name = "server-access-control")
    protected Boolean serverAccessControl;

    @XmlElement(name = "allowed-server")
    protected List<String> allowedServer;

    @XmlElement(name = "connection-type")
    protected WebConnectionKindType connectionType;

    @XmlElement(name = "thread-pool")
    protected ThreadPoolType threadPool;

    public String getServerListenerRef() {
        return serverListenerRef;
    }

    public String getDispatcherConfigClass() {
        return dispatcherConfigClass;
    }

    public boolean getServerAccessControl() {
        return serverAccessControl == null ? false : serverAccessControl;
    }

    public List<String> getAllowedServer() {
        if (allowedServer == null) {
            allowedServer = new ArrayList<String>();
        }
        return allowedServer;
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

    public void setServerListenerRef(String value) {
        this.serverListenerRef = value;
    }

    public void setDispatcherConfigClass(String value) {
        this.dispatcherConfigClass = value;
    }

    public void setThreadPool(ThreadPoolType value) {
        this.threadPool = value;
    }
}
