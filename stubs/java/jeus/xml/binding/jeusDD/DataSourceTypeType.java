// Stand-in for the JEUS server: XML enumeration dataSourceTypeType in domain.xml.
package jeus.xml.binding.jeusDD;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "dataSourceTypeType")
@XmlEnum
public enum DataSourceTypeType {
    @XmlEnumValue("DataSource")
    DATA_SOURCE("DataSource"),
    @XmlEnumValue("ConnectionPoolDataSource")
    CONNECTION_POOL_DATA_SOURCE("ConnectionPoolDataSource"),
    @XmlEnumValue("XADataSource")
    XA_DATA_SOURCE("XADataSource");

    private final String value;

    DataSourceTypeType(String value) {
        this.value = value;
    }

    public String value() {
        return value;
    }

    public static DataSourceTypeType fromValue(String value) {
        for (DataSourceTypeType constant : values()) {
            if (constant.value.equals(value)) {
                return constant;
            }
        }
        throw new IllegalArgumentException(value);
    }
}
