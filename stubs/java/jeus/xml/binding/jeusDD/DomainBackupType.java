// Stand-in for the JEUS server: JAXB bean of the XML type domainBackupType in domain.xml.
package jeus.xml.binding.jeusDD;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "domainBackupType", propOrder = {"backupOnBoot", "backupDir", "nodeName"})
public class DomainBackupType {
    @XmlElement(name = "backup-on-boot")
    protected Boolean backupOnBoot;

    @XmlElement(name = "backup-dir")
    protected String backupDir;

    @XmlElement(name = "node-name")
    protected String nodeName;

    public Boolean getBackupOnBoot() {
        return backupOnBoot;
    }

    public void setBackupOnBoot(Boolean value) {
        this.backupOnBoot = value;
    }

    public String getBackupDir() {
        return backupDir;
    }

    public void setBackupDir(String value) {
        this.backupDir = value;
    }

    public String getNodeName() {
        return nodeName;
    }

    public void setNodeName(String value) {
        this.nodeName = value;
    }
}
