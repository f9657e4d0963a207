// Stand-in for the JEUS server: XML enumeration vendorType in domain.xml.
package jeus.xml.binding.jeusDD;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "vendorType")
@XmlEnum
public enum VendorType {
    @XmlEnumValue("oracle")
    ORACLE("oracle"),
    @XmlEnumValue("sybase")
    SYBASE("sybase"),
    @XmlEnumValue("mssql")
    MSSQL("mssql"),
    @XmlEnumValue("db2")
    DB_2("db2"),
    @XmlEnumValue("tibero")
    TIBERO("tibero"),
    @XmlEnumValue("informix")
    INFORMIX("informix"),
    @XmlEnumValue("mysql")
    MYSQL("mysql"),
    @XmlEnumValue("others")
    OTHERS("others");

    private final String value;

    VendorType(String value) {
        this.value = value;
    }

    public String value() {
        return value;
    }

    public static VendorType fromValue(String value) {
        for (VendorType constant : values()) {
            if (constant.value.equals(value)) {
                return constant;
            }
        }
        throw new IllegalArgumentException(value);
    }
}
