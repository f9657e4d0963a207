// Stand-in for the JEUS server: JAXB bean of the XML type nodeNamesType in domain.xml.
package jeus.xml.binding.jeusDD;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "nodeNamesType", propOrder = {"nodeName"})
public class NodeNamesType {
    @XmlElement(name = "node-name")
    protected List<String> nodeName;

    public List<String> getNodeName() {
        if (nodeName == null) {
            nodeName = new ArrayList<String>();
        }
        return nodeName;
    }

    public void setNodeName(List<String> value) {
        this.nodeName = value;
    }
}
