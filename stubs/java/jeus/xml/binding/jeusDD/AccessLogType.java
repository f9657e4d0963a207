// Stand-in for the JEUS server: JAXB bean of the XML type accessLogType in domain.xml.
package jeus.xml.binding.jeusDD;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "accessLogType", propOrder = {"enable", "format", "excludeExt", "useParentHandlers", "formatterPattern", "enableHostNameLookup", "handler"})
public class AccessLogType {
    @XmlElement(name = "enable")
    protected Boolean enable;

    @XmlElement(name = "format")
    protected String format;

    @XmlElement(name = "exclude-ext")
    protected String excludeExt;

    @XmlElement(name = "use-parent-handlers")
    protected Boolean useParentHandlers;

    @XmlElement(name = "formatter-pattern")
    protected String formatterPattern;

    @XmlElement(name = "enable-host-name-lookup")
    protected Boolean enableHostNameLookup;

    @XmlElement(name = "handler")
    protected HandlerType handler;

    public Boolean getEnable() {
        return enable == null ? false : enable;
    }

    public String getFormat() {
        return format == null ? "default" : format;
    }

    public String getExcludeExt() {
        return excludeExt;
    }

    public boolean isSetExcludeExt() {
        return excludeExt != null;
    }

    public Boolean getUseParentHandlers() {
        return useParentHandlers == null ? false : useParentHandlers;
    }

    public String getFormatterPattern() {
        return formatterPattern;
    }

    public boolean getEnableHostNameLookup() {
        return enableHostNameLookup == null ? false : enableHostNameLookup;
    }

    /** The handlers of the access log; created on the first get, as an access log always writes through handlers. */
    public HandlerType getHandler() {
        if (handler == null) {
            handler = new HandlerType();
        }
        return handler;
    }

    public void setEnable(Boolean value) {
        this.enable = value;
    }

    public void setFormat(String value) {
        this.format = value;
    }

    public void setExcludeExt(String value) {
        this.excludeExt = value;
    }

    public void setUseParentHandlers(Boolean value) {
        this.useParentHandlers = value;
    }

    public void setEnableHostNameLookup(Boolean value) {
        this.enableHostNameLookup = value;
    }
}
