// Stand-in for the JEUS server: XML enumeration sessionFailOverType in domain.xml.
package jeus.xml.binding.jeusDD;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "sessionFailOverType")
@XmlEnum
public enum SessionFailOverType {
    @XmlEnumValue("default")
    DEFAULT("default"),
    @XmlEnumValue("round-robin")
    ROUND_ROBIN("round-robin");

    private final String value;

    SessionFailOverType(String value) {
        this.value = value;
    }

    public String value() {
        return value;
    }

    public static SessionFailOverType fromValue(String value) {
        for (SessionFailOverType constant : values()) {
            if (constant.value.equals(value)) {
                return constant;
            }
        }
        throw new IllegalArgumentException(value);
    }
}
