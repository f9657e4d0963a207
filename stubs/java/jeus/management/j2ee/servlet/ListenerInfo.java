// Stand-in for the JEUS server: a listener of a web module.
package jeus.management.j2ee.servlet;

import java.io.Serializable;

public class ListenerInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String listenerClass;
    private final String listenerType;
    private final String registrationType;

    /** @param listenerType the listener interface it implements, e.g. ServletContextListener */
    public ListenerInfo(String listenerClass, String listenerType, String registrationType) {
        this.listenerClass = listenerClass;
        this.listenerType = listenerType;
        this.registrationType = registrationType;
    }

    public String getListenerClass() {
        return listenerClass;
    }

    public String getListenerType() {
        return listenerType;
    }

    /** How the listener was declared, or null when not known. */
    public String getRegistrationType() {
        return registrationType;
    }
}
