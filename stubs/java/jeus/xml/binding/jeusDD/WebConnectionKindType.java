// Stand-in for the JEUS server: XML enumeration webConnectionKindType in domain.xml.
package jeus.xml.binding.jeusDD;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "webConnectionKindType")
@XmlEnum
public enum WebConnectionKindType {
    @XmlEnumValue("http")
    HTTP("http"),
    @XmlEnumValue("https")
    HTTPS("https");

    private final String value;

    WebConnectionKindType(String value) {
        this.value = value;
    }

    public String value() {
        return value;
    }

    public static WebConnectionKindType fromValue(String value) {
        for (WebConnectionKindType constant : values()) {
            if (constant.value.equals(value)) {
                return constant;
            }
        }
        throw new IllegalArgumentException(value);
    }
}
