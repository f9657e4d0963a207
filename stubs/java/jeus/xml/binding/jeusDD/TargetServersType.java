// Stand-in for the JEUS server: JAXB bean of the XML type targetServersType in domain.xml.
package jeus.xml.binding.jeusDD;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "targetServersType", propOrder = {"serverName"})
public class TargetServersType {
    @XmlElement(name = "server-name")
    protected List<String> serverName;

    public List<String> getServerName() {
        if (serverName == null) {
            serverName = new ArrayList<String>();
        }
        return serverName;
    }
}
