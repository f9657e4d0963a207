// Stand-in for the JEUS server: JAXB bean of the XML type compositeListenerType in domain.xml.
package jeus.xml.binding.jeusDD;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "compositeListenerType", propOrder = {"serverListenerRef", "serverAccessControl", "allowedServer"})
public class CompositeListenerType extends CommonWebConnectionType {
    @XmlElement(name = "server-listener-ref")
    protected String serverListenerRef;

    @XmlElement(name = "server-access-control")
    protected Boolean serverAccessControl;

    @XmlElement(name = "allowed-server")
    protected List<String> allowedServer;

    public String getServerListenerRef() {
        return serverListenerRef;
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
}
