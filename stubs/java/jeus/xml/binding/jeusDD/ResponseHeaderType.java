// Stand-in for the JEUS server: JAXB bean of the XML type responseHeaderType in domain.xml.
package jeus.xml.binding.jeusDD;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "responseHeaderType", propOrder = {"customHeader"})
public class ResponseHeaderType {
    @XmlElement(name = "custom-header")
    protected CustomHeaderType customHeader;

    public CustomHeaderType getCustomHeader() {
        return customHeader;
    }

    public boolean isSetCustomHeader() {
        return customHeader != null;
    }

    public void setCustomHeader(CustomHeaderType value) {
        this.customHeader = value;
    }
}
