// Stand-in for the JEUS server: JAXB bean of the XML type serversType in domain.xml.
package jeus.xml.binding.jeusDD;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "serversType", propOrder = {"server"})
public class ServersType {
    @XmlElement(name = "server")
    protected List<ServerType> server;

    public List<ServerType> getServer() {
        if (server == null) {
            server = new ArrayList<ServerType>();
        }
        return server;
    }

    public boolean isSetServer() {
        return server != null && !server.isEmpty();
    }
}
