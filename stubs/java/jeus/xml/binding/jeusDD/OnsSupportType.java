// Stand-in for the JEUS server: JAXB bean of the XML type onsSupportType in domain.xml.
package jeus.xml.binding.jeusDD;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "onsSupportType", propOrder = {"onsConfig"})
public class OnsSupportType {
    @XmlElement(name = "ons-config")
    protected String onsConfig;

    public String getOnsConfig() {
        return onsConfig;
    }

    public void setOnsConfig(String value) {
        this.onsConfig = value;
    }
}
