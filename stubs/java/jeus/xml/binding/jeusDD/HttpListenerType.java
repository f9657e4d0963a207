// Stand-in for the JEUS server: JAXB bean of the XML type httpListenerType in domain.xml.
package jeus.xml.binding.jeusDD;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "httpListenerType", propOrder = {"serverListenerRef", "serverAccessControl", "allowedServer", "connectionType", "http2", "threadPool"})
public class HttpListenerType extends CommonWebListenerType {
    @XmlElement(name = "server-listener-ref")
    protected String serverListenerRef;

    @XmlElement(name = "server-access-control")
    protected Boolean serverAccessControl;

    @XmlElement(name = "allowed-server")
    protected List<String> allowedServer;

    @XmlElement(name = "connection-type")
    protected WebConnectionKindType connectionType;

    @XmlElement(name = "http2")
    protected Http2Type http2;

    @XmlElement(name = "thread-pool")
    protected ThreadPoolType threadPool;

    public String getServerListenerRef() {
        return serverListenerRef;
    }

    public void setServerListenerRef(String value) {
        this.serverListenerRef = value;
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

    public boolean isSetHttp2() {
        return http2 != null;
    }

    public ThreadPoolType getThreadPool() {
        return threadPool;
    }

    public void setThreadPool(ThreadPoolType value) {
        this.threadPool = value;
    }

    public void setHttp2(Http2Type value) {
        this.http2 = value;
    }
}
