// Stand-in for the JEUS server: JAXB bean of the XML type pipelineType in domain.xml.
package jeus.xml.binding.jeusDD;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "pipelineType", propOrder = {"valve"})
public class PipelineType {
    @XmlElement(name = "valve")
    protected List<ValveType> valve;

    public List<ValveType> getValve() {
        if (valve == null) {
            valve = new ArrayList<ValveType>();
        }
        return valve;
    }
}
