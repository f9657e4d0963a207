// Stand-in for the JEUS server: JAXB bean of the XML type listenersType in domain.xml.
package jeus.xml.binding.jeusDD;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "listenersType", propOrder = {"base", "listener"})
public class ListenersType {
    @XmlElement(name = "base")
    protected String base;

    @XmlElement(name = "listener")
    protected List<ListenerType> listener;

    public String getBase() {
        return base;
    }

    public void setBase(String value) {
        this.base = value;
    }

    public boolean isSetBase() {
        return base != null;
    }

    public List<ListenerType> getListener() {
        if (listener == null) {
            listener = new ArrayList<ListenerType>();
        }
        return listener;
    }
}
