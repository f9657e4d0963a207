// Stand-in for the JEUS server: JAXB bean of the XML type jeusLoginManagerType in domain.xml.
package jeus.xml.binding.jeusDD;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "jeusLoginManagerType", propOrder = {"primary", "secondary"})
public class JeusLoginManagerType {
    @XmlElement(name = "primary")
    protected String primary;

    @XmlElement(name = "secondary")
    protected String secondary;

    public String getPrimary() {
        return primary;
    }

    public void setPrimary(String value) {
        this.primary = value;
    }

    public String getSecondary() {
        return secondary;
    }

    public void setSecondary(String value) {
        this.secondary = value;
    }
}
