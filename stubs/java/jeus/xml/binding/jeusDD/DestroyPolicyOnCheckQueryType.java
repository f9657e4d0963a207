// Stand-in for the JEUS server: XML enumeration destroyPolicyOnCheckQueryType in domain.xml.
package jeus.xml.binding.jeusDD;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "destroyPolicyOnCheckQueryType")
@XmlEnum
public enum DestroyPolicyOnCheckQueryType {
    @XmlEnumValue("FailedConnectionOnly")
    FAILED_CONNECTION_ONLY("FailedConnectionOnly"),
    @XmlEnumValue("AllConnections")
    ALL_CONNECTIONS("AllConnections");

    private final String value;

    DestroyPolicyOnCheckQueryType(String value) {
        this.value = value;
    }

    public String value() {
        return value;
    }

    public static DestroyPolicyOnCheckQueryType fromValue(String value) {
        for (DestroyPolicyOnCheckQueryType constant : values()) {
            if (constant.value.equals(value)) {
                return constant;
            }
        }
        throw new IllegalArgumentException(value);
    }
}
