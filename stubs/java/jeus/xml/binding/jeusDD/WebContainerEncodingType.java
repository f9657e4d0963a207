// Stand-in for the JEUS server: JAXB bean of the XML type webContainerEncodingType in domain.xml.
package jeus.xml.binding.jeusDD;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "webContainerEncodingType", propOrder = {"requestEncoding", "responseEncoding"})
@XmlSeeAlso({EncodingType.class})
public class WebContainerEncodingType {
    @XmlElement(name = "request-encoding")
    protected RequestEncodingType requestEncoding;

    @XmlElement(name = "response-encoding")
    protected EncodingSubType responseEncoding;

    public RequestEncodingType getRequestEncoding() {
        return requestEncoding;
    }

    public boolean isSetRequestEncoding() {
        return requestEncoding != null;
    }

    public EncodingSubType getResponseEncoding() {
        return responseEncoding;
    }

    public boolean isSetResponseEncoding() {
        return responseEncoding != null;
    }

    public void setRequestEncoding(RequestEncodingType value) {
        this.requestEncoding = value;
    }

    public void setResponseEncoding(EncodingSubType value) {
        this.responseEncoding = value;
    }
}
