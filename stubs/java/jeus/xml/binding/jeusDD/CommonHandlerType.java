// Stand-in for the JEUS server: JAXB bean of the XML type commonHandlerType in domain.xml.
package jeus.xml.binding.jeusDD;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

import jeus.xml.binding.util.Identifier;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "commonHandlerType", propOrder = {"name", "level", "encoding", "filterClass"})
@XmlSeeAlso({FileHandlerType.class, SmtpHandlerType.class, SocketHandlerType.class, UserHandlerType.class})
public abstract class CommonHandlerType {
    @Identifier
    @XmlElement(name = "name")
    protected String name;

    @XmlElement(name = "level")
    protected LoggingLevelType level;

    @XmlElement(name = "encoding")
    protected String encoding;

    @XmlElement(name = "filter-class")
    protected String filterClass;

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public LoggingLevelType getLevel() {
        return level;
    }

    public void setLevel(LoggingLevelType value) {
        this.level = value;
    }

    public String getEncoding() {
        return encoding;
    }

    public void setEncoding(String value) {
        this.encoding = value;
    }

    public String getFilterClass() {
        return filterClass;
    }

    public void setFilterClass(String value) {
        this.filterClass = value;
    }
}
