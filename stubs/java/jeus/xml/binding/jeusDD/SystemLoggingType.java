// Stand-in for the JEUS server: JAXB bean of the XML type systemLoggingType in domain.xml.
package jeus.xml.binding.jeusDD;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

import jeus.xml.binding.util.Identifier;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "systemLoggingType", propOrder = {"name", "level", "useParentHandlers", "filterClass", "formatterPattern", "handler"})
public class SystemLoggingType {
    @Identifier
    @XmlElement(name = "name")
    protected String name;

    @XmlElement(name = "level")
    protected LoggingLevelType level;

    @XmlElement(name = "use-parent-handlers")
    protected Boolean useParentHandlers;

    @XmlElement(name = "filter-class")
    protected String filterClass;

    @XmlElement(name = "formatter-pattern")
    protected String formatterPattern;

    @XmlElement(name = "handler")
    protected HandlerType handler;

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    /** The logger's level; INFO (the schema's default) where the element is not set. */
    public LoggingLevelType getLevel() {
        return level == null ? LoggingLevelType.INFO : level;
    }

    public void setLevel(LoggingLevelType value) {
        this.level = value;
    }

    public Boolean getUseParentHandlers() {
        return useParentHandlers;
    }

    public void setUseParentHandlers(Boolean value) {
        this.useParentHandlers = value;
    }

    public String getFilterClass() {
        return filterClass;
    }

    public void setFilterClass(String value) {
        this.filterClass = value;
    }

    public String getFormatterPattern() {
        return formatterPattern;
    }

    public void setFormatterPattern(String value) {
        this.formatterPattern = value;
    }

    public HandlerType getHandler() {
        return handler;
    }

    public void setHandler(HandlerType value) {
        this.handler = value;
    }

    public boolean isSetHandler() {
        return handler != null;
    }
}
