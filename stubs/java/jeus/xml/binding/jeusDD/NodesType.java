// Stand-in for the JEUS server: JAXB bean of the <nodes> element (domain.xml and nodes.xml).
package jeus.xml.binding.jeusDD;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "nodesType", propOrder = {"node"})
public class NodesType {
    @XmlElement(name = "node")
    protected List<NodeType> node;

    public List<NodeType> getNode() {
        if (node == null) {
            node = new ArrayList<NodeType>();
        }
        return node;
    }
}
