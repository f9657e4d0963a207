// Stand-in for the JEUS server: XML enumeration backupLevelType in domain.xml.
package jeus.xml.binding.jeusDD;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "backupLevelType")
@XmlEnum
public enum BackupLevelType {
    @XmlEnumValue("all")
    ALL("all"),
    @XmlEnumValue("get")
    GET("get"),
    @XmlEnumValue("set")
    SET("set");

    private final String value;

    BackupLevelType(String value) {
        this.value = value;
    }

    public String value() {
        return value;
    }

    public static BackupLevelType fromValue(String value) {
        for (BackupLevelType constant : values()) {
            if (constant.value.equals(value)) {
                return constant;
            }
        }
        throw new IllegalArgumentException(value);
    }
}
