// Stand-in for the JEUS server: JAXB bean of the XML type serverTargetType in domain.xml.
package jeus.xml.binding.jeusDD;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import jeus.xml.binding.util.Identifier;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "serverTargetType", propOrder = {"name"})
public class ServerTargetType {
    @Identifier
    @XmlElement(name = "name")
    protected String name;

    public String getName() {
        return name;
    }
}
