// Stand-in for the JEUS server: JAXB bean of the XML type passivationType in domain.xml.
package jeus.xml.binding.jeusDD;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "passivationType", propOrder = {"filePath", "trigger", "singleFolderFileLimit", "ratio"})
public class PassivationType {
    @XmlElement(name = "file-path")
    protected String filePath;

    @XmlElement(name = "trigger")
    protected PassivationTriggerType trigger;

    @XmlElement(name = "single-folder-file-limit")
    protected Integer singleFolderFileLimit;

    @XmlElement(name = "ratio")
    protected Float ratio;

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String value) {
        this.filePath = value;
    }

    public PassivationTriggerType getTrigger() {
        return trigger;
    }

    public void setTrigger(PassivationTriggerType value) {
        this.trigger = value;
    }

    public boolean isSetTrigger() {
        return trigger != null;
    }

    public int getSingleFolderFileLimit() {
        return singleFolderFileLimit == null ? 5000 : singleFolderFileLimit;
    }

    public void setSingleFolderFileLimit(Integer value) {
        this.singleFolderFileLimit = value;
    }

    public float getRatio() {
        return ratio == null ? 0.5f : ratio;
    }

    public void setRatio(Float value) {
        this.ratio = value;
    }
}
