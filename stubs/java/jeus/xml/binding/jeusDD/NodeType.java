// Stand-in for the JEUS server: JAXB bean of the XML type nodeType in domain.xml.
package jeus.xml.binding.jeusDD;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import jeus.xml.binding.util.Identifier;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "nodeType", propOrder = {"name", "host", "java", "ssh"})
public class NodeType {
    @Identifier
    @XmlElement(name = "name")
    protected String name;

    @XmlElement(name = "host")
    protected String host;

    @XmlElement(name = "java")
    protected JavaType java;

    @XmlElement(name = "ssh")
    protected SshType ssh;

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String value) {
        this.host = value;
    }

    public JavaType getJava() {
        return java;
    }

    public SshType getSsh() {
        return ssh;
    }

    public void setJava(JavaType value) {
        this.java = value;
    }

    public void setSsh(SshType value) {
        this.ssh = value;
    }

    public boolean isSetJava() {
        return java != null;
    }

    public boolean isSetSsh() {
        return ssh != null;
    }
}
