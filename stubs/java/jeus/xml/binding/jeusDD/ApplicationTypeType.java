// Stand-in for the JEUS server: XML enumeration applicationTypeType in domain.xml.
package jeus.xml.binding.jeusDD;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "applicationTypeType")
@XmlEnum
public enum ApplicationTypeType {
    @XmlEnumValue("EAR")
    EAR("EAR"),
    @XmlEnumValue("EJB")
    EJB("EJB"),
    @XmlEnumValue("WAR")
    WAR("WAR"),
    @XmlEnumValue("RAR")
    RAR("RAR"),
    @XmlEnumValue("CAR")
    CAR("CAR");

    private final String value;

    ApplicationTypeType(String value) {
        this.value = value;
    }

    public String value() {
        return value;
    }

    public static ApplicationTypeType fromValue(String value) {
        for (ApplicationTypeType constant : values()) {
            if (constant.value.equals(value)) {
                return constant;
            }
        }
        throw new IllegalArgumentException(value);
    }
}
