// Stand-in for the JEUS server: JAXB bean of the XML type customResourcePropertyType in domain.xml.
package jeus.xml.binding.jeusDD;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import jeus.xml.binding.util.Identifier;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "customResourcePropertyType", propOrder = {"name", "value"})
public class CustomResourcePropertyType {
    @Identifier
    @XmlElement(name = "name")
    protected String name;

    @XmlElement(name = "value")
    protected String value;

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /** The property as name=value, as the console prints it. */
    @Override
    public String toString() {
        return name + "=" + value;
    }
}
