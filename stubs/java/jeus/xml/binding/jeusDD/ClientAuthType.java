// Stand-in for the JEUS server: XML enumeration clientAuthType in domain.xml.
package jeus.xml.binding.jeusDD;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "clientAuthType")
@XmlEnum
public enum ClientAuthType {
    @XmlEnumValue("need")
    NEED("need"),
    @XmlEnumValue("want")
    WANT("want"),
    @XmlEnumValue("unnecessary")
    UNNECESSARY("unnecessary");

    private final String value;

    ClientAuthType(String value) {
        this.value = value;
    }

    public String value() {
        return value;
    }

    public static ClientAuthType fromValue(String value) {
        for (ClientAuthType constant : values()) {
            if (constant.value.equals(value)) {
                return constant;
            }
        }
        throw new IllegalArgumentException(value);
    }
}
