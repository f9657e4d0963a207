// Stand-in for the JEUS server: JAXB bean of the XML type propertiesType in domain.xml.
package jeus.xml.binding.jeusDD;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "propertiesType", propOrder = {"property"})
public class PropertiesType {
    @XmlElement(name = "property")
    protected List<PropertyType> property;

    public List<PropertyType> getProperty() {
        if (property == null) {
            property = new ArrayList<PropertyType>();
        }
        return property;
    }

    public boolean isSetProperty() {
        return property != null && !property.isEmpty();
    }
}
