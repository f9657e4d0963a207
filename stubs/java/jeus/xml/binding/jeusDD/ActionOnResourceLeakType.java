// Stand-in for the JEUS server: XML enumeration actionOnResourceLeakType in domain.xml.
package jeus.xml.binding.jeusDD;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "actionOnResourceLeakType")
@XmlEnum
public enum ActionOnResourceLeakType {
    @XmlEnumValue("NoAction")
    NO_ACTION("NoAction"),
    @XmlEnumValue("Warning")
    WARNING("Warning"),
    @XmlEnumValue("AutoClose")
    AUTO_CLOSE("AutoClose");

    private final String value;

    ActionOnResourceLeakType(String value) {
        this.value = value;
    }

    public String value() {
        return value;
    }

    public static ActionOnResourceLeakType fromValue(String value) {
        for (ActionOnResourceLeakType constant : values()) {
            if (constant.value.equals(value)) {
                return constant;
            }
        }
        throw new IllegalArgumentException(value);
    }
}
