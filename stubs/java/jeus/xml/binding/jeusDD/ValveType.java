// Stand-in for the JEUS server: JAXB bean of the XML type valveType in domain.xml.
package jeus.xml.binding.jeusDD;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import jeus.xml.binding.util.Identifier;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "valveType", propOrder = {"className", "property"})
public class ValveType {
    @Identifier
    @XmlElement(name = "class-name")
    protected String className;

    @XmlElement(name = "property")
    protected List<PropertyType> property;

    public String getClassName() {
        return className;
    }

    public void setClassName(String value) {
        this.className = value;
    }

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
