// Stand-in for the JEUS server: JAXB bean of the XML type customHeaderType in domain.xml.
package jeus.xml.binding.jeusDD;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "customHeaderType", propOrder = {"headerField"})
public class CustomHeaderType {
    @XmlElement(name = "header-field")
    protected List<HeaderFieldType> headerField;

    public List<HeaderFieldType> getHeaderField() {
        if (headerField == null) {
            headerField = new ArrayList<HeaderFieldType>();
        }
        return headerField;
    }

    public boolean isSetHeaderField() {
        return headerField != null && !headerField.isEmpty();
    }

    public void setHeaderField(List<HeaderFieldType> value) {
        this.headerField = value;
    }
}
