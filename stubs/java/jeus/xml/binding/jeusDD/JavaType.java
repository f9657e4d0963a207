// Stand-in for the JEUS server: JAXB bean of the XML type javaType in domain.xml.
package jeus.xml.binding.jeusDD;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "javaType", propOrder = {"port"})
public class JavaType {
    @XmlElement(name = "port")
    protected Integer port;

    public Integer getPort() {
        return port;
    }

    public void setPort(Integer value) {
        this.port = value;
    }
}
