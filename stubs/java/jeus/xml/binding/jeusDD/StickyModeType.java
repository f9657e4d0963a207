// Stand-in for the JEUS server: XML enumeration stickyModeType in domain.xml.
package jeus.xml.binding.jeusDD;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "stickyModeType")
@XmlEnum
public enum StickyModeType {
    @XmlEnumValue("BASE64")
    BASE_64("BASE64"),
    @XmlEnumValue("RAW")
    RAW("RAW");

    private final String value;

    StickyModeType(String value) {
        this.value = value;
    }

    public String value() {
        return value;
    }

    public static StickyModeType fromValue(String value) {
        for (StickyModeType constant : values()) {
            if (constant.value.equals(value)) {
                return constant;
            }
        }
        throw new IllegalArgumentException(value);
    }
}
