// Stand-in for the JEUS server: JAXB bean of the XML type sshType in domain.xml.
package jeus.xml.binding.jeusDD;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "sshType", propOrder = {"port", "user", "privateKeyFile", "installDir"})
public class SshType {
    @XmlElement(name = "port")
    protected Integer port;

    @XmlElement(name = "user")
    protected String user;

    @XmlElement(name = "private-key-file")
    protected String privateKeyFile;

    @XmlElement(name = "install-dir")
    protected String installDir;

    public Integer getPort() {
        return port;
    }

    public void setPort(Integer value) {
        this.port = value;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String value) {
        this.user = value;
    }

    public String getPrivateKeyFile() {
        return privateKeyFile;
    }

    public void setPrivateKeyFile(String value) {
        this.privateKeyFile = value;
    }

    public String getInstallDir() {
        return installDir;
    }

    public void setInstallDir(String value) {
        this.installDir = value;
    }
}
