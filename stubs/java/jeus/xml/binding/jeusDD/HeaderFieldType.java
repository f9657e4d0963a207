// Stand-in for the JEUS server: JAXB bean of the XML type headerFieldType in domain.xml.
package jeus.xml.binding.jeusDD;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import jeus.xml.binding.util.Identifier;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "headerFieldType", propOrder = {"fieldName", "fieldValue"})
public class HeaderFieldType {
    @Identifier
    @XmlElement(name = "field-name")
    protected String fieldName;

    @XmlElement(name = "field-value")
    protected String fieldValue;

    public String getFieldName() {
        return fieldName;
    }

    public String getFieldValue() {
        return fieldValue;
    }

    public void setFieldName(String value) {
        this.fieldName = value;
    }

    public void setFieldValue(String value) {
        this.fieldValue = value;
    }
}
