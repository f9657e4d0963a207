// Stand-in for the JEUS server: XML enumeration isolationLevelType in domain.xml.
package jeus.xml.binding.jeusDD;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "isolationLevelType")
@XmlEnum
public enum IsolationLevelType {
    @XmlEnumValue("TRANSACTION_NONE")
    TRANSACTION_NONE("TRANSACTION_NONE"),
    @XmlEnumValue("TRANSACTION_READ_UNCOMMITTED")
    TRANSACTION_READ_UNCOMMITTED("TRANSACTION_READ_UNCOMMITTED"),
    @XmlEnumValue("TRANSACTION_READ_COMMITTED")
    TRANSACTION_READ_COMMITTED("TRANSACTION_READ_COMMITTED"),
    @XmlEnumValue("TRANSACTION_REPEATABLE_READ")
    TRANSACTION_REPEATABLE_READ("TRANSACTION_REPEATABLE_READ"),
    @XmlEnumValue("TRANSACTION_SERIALIZABLE")
    TRANSACTION_SERIALIZABLE("TRANSACTION_SERIALIZABLE");

    private final String value;

    IsolationLevelType(String value) {
        this.value = value;
    }

    public String value() {
        return value;
    }

    public static IsolationLevelType fromValue(String value) {
        for (IsolationLevelType constant : values()) {
            if (constant.value.equals(value)) {
                return constant;
            }
        }
        throw new IllegalArgumentException(value);
    }
}
