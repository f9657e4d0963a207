// Stand-in for the JEUS server: XML enumeration clusterModeType in domain.xml.
package jeus.xml.binding.jeusDD;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "clusterModeType")
@XmlEnum
public enum ClusterModeType {
    @XmlEnumValue("DEFAULT")
    DEFAULT("DEFAULT"),
    @XmlEnumValue("DOMAIN_WIDE")
    DOMAIN_WIDE("DOMAIN_WIDE");

    private final String value;

    ClusterModeType(String value) {
        this.value = value;
    }

    public String value() {
        return value;
    }

    public static ClusterModeType fromValue(String value) {
        for (ClusterModeType constant : values()) {
            if (constant.value.equals(value)) {
                return constant;
            }
        }
        throw new IllegalArgumentException(value);
    }
}
