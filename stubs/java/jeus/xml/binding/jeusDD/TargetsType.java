// Stand-in for the JEUS server: JAXB bean of the XML type targetsType in domain.xml.
package jeus.xml.binding.jeusDD;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "targetsType", propOrder = {"server", "cluster"})
public class TargetsType {
    @XmlElement(name = "server")
    protected List<ServerTargetType> server;

    @XmlElement(name = "cluster")
    protected List<ServerTargetType> cluster;

    public List<ServerTargetType> getServer() {
        if (server == null) {
            server = new ArrayList<ServerTargetType>();
        }
        return server;
    }

    public List<ServerTargetType> getCluster() {
        if (cluster == null) {
            cluster = new ArrayList<ServerTargetType>();
        }
        return cluster;
    }
}
