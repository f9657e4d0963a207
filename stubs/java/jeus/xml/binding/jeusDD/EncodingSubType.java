// Stand-in for the JEUS server: JAXB bean of the XML type encodingSubType in domain.xml.
package jeus.xml.binding.jeusDD;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "encodingSubType", propOrder = {"_default", "forced"})
public class EncodingSubType {
    @XmlElement(name = "default")
    protected String _default;

    @XmlElement(name = "forced")
    protected String forced;

    public String getDefault() {
        return _default;
    }

    public boolean isSetDefault() {
        return _default != null;
    }

    public String getForced() {
        return forced;
    }

    public void setDefault(String value) {
        this._default = value;
    }

    public void setForced(String value) {
        this.forced = value;
    }
}
