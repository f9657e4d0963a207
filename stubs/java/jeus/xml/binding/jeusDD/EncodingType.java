// Stand-in for the JEUS server: JAXB bean of the XML type encodingType in domain.xml.
package jeus.xml.binding.jeusDD;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "encodingType", propOrder = {"requestUrlEncoding"})
public class EncodingType extends WebContainerEncodingType {
    @XmlElement(name = "request-url-encoding")
    protected EncodingSubType requestUrlEncoding;

    public EncodingSubType getRequestUrlEncoding() {
        return requestUrlEncoding;
    }

    public boolean isSetRequestUrlEncoding() {
        return requestUrlEncoding != null;
    }

    public void setRequestUrlEncoding(EncodingSubType value) {
        this.requestUrlEncoding = value;
    }
}
