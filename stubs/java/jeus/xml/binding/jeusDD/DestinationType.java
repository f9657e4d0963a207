// Stand-in for the JEUS server: JAXB bean of the XML type destinationType in domain.xml (a JMS queue or topic).
package jeus.xml.binding.jeusDD;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import jeus.xml.binding.util.Identifier;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "destinationType", propOrder = {"type", "name", "exportName", "deadLetterDestination"})
public class DestinationType {
    /** queue or topic */
    @XmlElement(name = "type")
    protected String type;

    @Identifier
    @XmlElement(name = "name")
    protected String name;

    @XmlElement(name = "export-name")
    protected String exportName;

    @XmlElement(name = "dead-letter-destination")
    protected String deadLetterDestination;

    public String getType() {
        return type;
    }

    public void setType(String value) {
        this.type = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public String getExportName() {
        return exportName;
    }

    public void setExportName(String value) {
        this.exportName = value;
    }

    public String getDeadLetterDestination() {
        return deadLetterDestination;
    }
}
