// Stand-in for the JEUS server: XML enumeration loggingLevelType in domain.xml.
package jeus.xml.binding.jeusDD;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "loggingLevelType")
@XmlEnum
public enum LoggingLevelType {
    @XmlEnumValue("OFF")
    OFF("OFF"),
    @XmlEnumValue("SEVERE")
    SEVERE("SEVERE"),
    @XmlEnumValue("WARNING")
    WARNING("WARNING"),
    @XmlEnumValue("INFO")
    INFO("INFO"),
    @XmlEnumValue("CONFIG")
    CONFIG("CONFIG"),
    @XmlEnumValue("FINE")
    FINE("FINE"),
    @XmlEnumValue("FINER")
    FINER("FINER"),
    @XmlEnumValue("FINEST")
    FINEST("FINEST"),
    @XmlEnumValue("ALL")
    ALL("ALL");

    private final String value;

    LoggingLevelType(String value) {
        this.value = value;
    }

    public String value() {
        return value;
    }

    public static LoggingLevelType fromValue(String value) {
        for (LoggingLevelType constant : values()) {
            if (constant.value.equals(value)) {
                return constant;
            }
        }
        throw new IllegalArgumentException(value);
    }
}
