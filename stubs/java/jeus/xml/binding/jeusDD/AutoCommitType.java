// Stand-in for the JEUS server: XML enumeration autoCommitType in domain.xml.
package jeus.xml.binding.jeusDD;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "autoCommitType")
@XmlEnum
public enum AutoCommitType {
    @XmlEnumValue("true")
    TRUE("true"),
    @XmlEnumValue("false")
    FALSE("false"),
    @XmlEnumValue("driver")
    DRIVER("driver");

    private final String value;

    AutoCommitType(String value) {
        this.value = value;
    }

    public String value() {
        return value;
    }

    public static AutoCommitType fromValue(String value) {
        for (AutoCommitType constant : values()) {
            if (constant.value.equals(value)) {
                return constant;
            }
        }
        throw new IllegalArgumentException(value);
    }
}
