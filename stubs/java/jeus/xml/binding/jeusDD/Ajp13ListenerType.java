// Stand-in for the JEUS server: JAXB bean of the XML type ajp13ListenerType in domain.xml.
package jeus.xml.binding.jeusDD;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ajp13ListenerType", propOrder = {"serverListenerRef", "readTimeout", "serverAccessControl", "allowedServer", "threadPool"})
public class Ajp13ListenerType extends CommonWebListenerType {
    @XmlElement(name = "server-listener-ref")
    protected String serverListenerRef;

    @XmlElement(name = "read-timeout")
    protected Long readTimeout;

    @XmlElement(name = "server-access-control")
    protected Boolean serverAccessControl;

    @XmlElement(name = "allowed-server")
    protected List<String> allowedServer;

    @XmlElement(name = "thread-pool")
    protected ThreadPoolType threadPool;

    public String getServerListenerRef() {
        return serverListenerRef;
    }

    public long getReadTimeout() {
        return readTimeout == null ? 0L : readTimeout;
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

    public ThreadPoolType getThreadPool() {
        return threadPool;
    }

    public void setServerListenerRef(String value) {
        this.serverListenerRef = value;
    }

    public void setThreadPool(ThreadPoolType value) {
        this.threadPool = value;
    }
}
