// Stand-in for the JEUS server: XML enumeration actionOnStuckThreadType in domain.xml.
package jeus.xml.binding.jeusDD;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "actionOnStuckThreadType")
@XmlEnum
public enum ActionOnStuckThreadType {
    @XmlEnumValue("None")
    NONE("None"),
    @XmlEnumValue("Interrupt")
    INTERRUPT("Interrupt"),
    @XmlEnumValue("IgnoreAndReplace")
    IGNORE_AND_REPLACE("IgnoreAndReplace");

    private final String value;

    ActionOnStuckThreadType(String value) {
        this.value = value;
    }

    public String value() {
        return value;
    }

    public static ActionOnStuckThreadType fromValue(String value) {
        for (ActionOnStuckThreadType constant : values()) {
            if (constant.value.equals(value)) {
                return constant;
            }
        }
        throw new IllegalArgumentException(value);
    }
}
