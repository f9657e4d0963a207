// Stand-in for the JEUS server: XML enumeration sameSiteType in domain.xml.
package jeus.xml.binding.jeusDD;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "sameSiteType")
@XmlEnum
public enum SameSiteType {
    @XmlEnumValue("Lax")
    LAX("Lax"),
    @XmlEnumValue("Strict")
    STRICT("Strict"),
    @XmlEnumValue("None")
    NONE("None");

    private final String value;

    SameSiteType(String value) {
        this.value = value;
    }

    public String value() {
        return value;
    }

    public static SameSiteType fromValue(String value) {
        for (SameSiteType constant : values()) {
            if (constant.value.equals(value)) {
                return constant;
            }
        }
        throw new IllegalArgumentException(value);
    }
}
