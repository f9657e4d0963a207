// Stand-in for the JEUS server: JAXB bean of the XML type fileHandlerType in domain.xml.
package jeus.xml.binding.jeusDD;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "fileHandlerType", propOrder = {"fileName", "enableRotation", "rotationCount", "rotationDir", "validDay", "validHour", "validSize", "bufferSize", "append", "permission", "chown"})
public class FileHandlerType extends CommonHandlerType {
    @XmlElement(name = "file-name")
    protected String fileName;

    @XmlElement(name = "enable-rotation")
    protected Boolean enableRotation;

    @XmlElement(name = "rotation-count")
    protected Integer rotationCount;

    @XmlElement(name = "rotation-dir")
    protected String rotationDir;

    @XmlElement(name = "valid-day")
    protected Integer validDay;

    @XmlElement(name = "valid-hour")
    protected Integer validHour;

    @XmlElement(name = "valid-size")
    protected Integer validSize;

    @XmlElement(name = "buffer-size")
    protected Integer bufferSize;

    @XmlElement(name = "append")
    protected Boolean append;

    @XmlElement(name = "permission")
    protected String permission;

    @XmlElement(name = "chown")
    protected String chown;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String value) {
        this.fileName = value;
    }

    public Boolean getEnableRotation() {
        return enableRotation;
    }

    public void setEnableRotation(Boolean value) {
        this.enableRotation = value;
    }

    public Integer getRotationCount() {
        return rotationCount;
    }

    public void setRotationCount(Integer value) {
        this.rotationCount = value;
    }

    public String getRotationDir() {
        return rotationDir;
    }

    public void setRotationDir(String value) {
        this.rotationDir = value;
    }

    public Integer getValidDay() {
        return validDay;
    }

    public void setValidDay(Integer value) {
        this.validDay = value;
    }

    public Integer getValidHour() {
        return validHour;
    }

    public void setValidHour(Integer value) {
        this.validHour = value;
    }

    public Integer getValidSize() {
        return validSize;
    }

    public void setValidSize(Integer value) {
        this.validSize = value;
    }

    public Integer getBufferSize() {
        return bufferSize;
    }

    public void setBufferSize(Integer value) {
        this.bufferSize = value;
    }

    public Boolean getAppend() {
        return append;
    }

    public void setAppend(Boolean value) {
        this.append = value;
    }

    public String getPermission() {
        return permission;
    }

    public void setPermission(String value) {
        this.permission = value;
    }

    public String getChown() {
        return chown;
    }

    public void setChown(String value) {
        this.chown = value;
    }
}
