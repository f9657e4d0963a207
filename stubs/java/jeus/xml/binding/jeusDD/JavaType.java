// Stand-in for the JEUS server: JAXB bean of the XML type javaType in domain.xml.
package jeus.xml.binding.jeusDD;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "javaType", propOrder = {"port", "useSsl", "truststorePath", "truststorePassword"})
public class JavaType {
    @XmlElement(name = "port")
    protected Integer port;

    @XmlElement(name = "use-ssl")
    protected Boolean useSsl;

    @XmlElement(name = "truststore-path")
    protected String truststorePath;

    @XmlElement(name = "truststore-password")
    protected String truststorePassword;

    public Integer getPort() {
        return port;
    }

    public void setPort(Integer value) {
        this.port = value;
    }

    public Boolean getUseSsl() {
        return useSsl;
    }

    public void setUseSsl(Boolean value) {
        this.useSsl = value;
    }

    public boolean isSetUseSsl() {
        return useSsl != null;
    }

    public String getTruststorePath() {
        return truststorePath;
    }

    public void setTruststorePath(String value) {
        this.truststorePath = value;
    }

    public String getTruststorePassword() {
        return truststorePassword;
    }

    public void setTruststorePassword(String value) {
        this.truststorePassword = value;
    }
}
