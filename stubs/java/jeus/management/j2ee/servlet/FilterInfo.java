// Stand-in for the JEUS server: a filter of a web module and what it is mapped to.
package jeus.management.j2ee.servlet;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

public class FilterInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String filterName;
    private final String filterClass;
    private final boolean asyncSupported;
    private final String registrationType;
    private final ArrayList<String> urlPatterns;
    private final ArrayList<String> servletNames;

    public FilterInfo(String filterName, String filterClass, boolean asyncSupported, String registrationType,
                      Collection<String> urlPatterns, Collection<String> servletNames) {
        this.filterName = filterName;
        this.filterClass = filterClass;
        this.asyncSupported = asyncSupported;
        this.registrationType = registrationType;
        this.urlPatterns = new ArrayList<>(urlPatterns);
        this.servletNames = new ArrayList<>(servletNames);
    }

    public String getFilterName() {
        return filterName;
    }

    public String getFilterClass() {
        return filterClass;
    }

    public boolean isAsyncSupported() {
        return asyncSupported;
    }

    public String getRegistrationType() {
        return registrationType;
    }

    public Collection<String> getUrlPatterns() {
        return urlPatterns;
    }

    public Collection<String> getServletNames() {
        return servletNames;
    }
}
