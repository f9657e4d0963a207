// Stand-in for the JEUS server: JAXB bean of the XML type requestEncodingType in domain.xml.
package jeus.xml.binding.jeusDD;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "requestEncodingType", propOrder = {"_default", "clientOverride", "forced"})
public class RequestEncodingType {
    @XmlElement(name = "default")
    protected String _default;

    @XmlElement(name = "client-override")
    protected String clientOverride;

    @XmlElement(name = "forced")
    protected String forced;

    public String getDefault() {
        return _default;
    }

    public boolean isSetDefault() {
        return _default != null;
    }

    public String getClientOverride() {
        return clientOverride;
    }

    public boolean isSetClientOverride() {
        return clientOverride != null;
    }

    public String getForced() {
        return forced;
    }

    public void setDefault(String value) {
        this._default = value;
    }

    public void setClientOverride(String value) {
        this.clientOverride = value;
    }

    public void setForced(String value) {
        this.forced = value;
    }
}
