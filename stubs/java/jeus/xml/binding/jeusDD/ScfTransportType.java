// Stand-in for the JEUS server: XML enumeration scfTransportType in domain.xml.
package jeus.xml.binding.jeusDD;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "scfTransportType")
@XmlEnum
public enum ScfTransportType {
    @XmlEnumValue("dummy")
    DUMMY("dummy"),
    @XmlEnumValue("hybrid")
    HYBRID("hybrid"),
    @XmlEnumValue("mesh")
    MESH("mesh"),
    @XmlEnumValue("tree")
    TREE("tree");

    private final String value;

    ScfTransportType(String value) {
        this.value = value;
    }

    public String value() {
        return value;
    }

    public static ScfTransportType fromValue(String value) {
        for (ScfTransportType constant : values()) {
            if (constant.value.equals(value)) {
                return constant;
            }
        }
        throw new IllegalArgumentException(value);
    }
}
