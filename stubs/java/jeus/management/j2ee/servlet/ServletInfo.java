// Stand-in for the JEUS server: a servlet of a web module, with its request counters.
package jeus.management.j2ee.servlet;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

public class ServletInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    public enum ServletStatus {
        READY, SUSPENDED
    }

    private final String servletName;
    private final String servletClass;
    private final String jspFile;
    private final boolean webserviceServlet;
    private final boolean asyncSupported;
    private final String registrationType;
    private final ArrayList<String> urlPatterns;
    private final ServletStatus status;
    private final int totalRequestCount;
    private final int successfulRequestCount;
    private final long totalSuccessfulProcessingTime;

    /**
     * @param servletClass the servlet class, or null for a JSP servlet, which has a jspFile instead
     * @param registrationType how the servlet was declared (e.g. "DESCRIPTOR", "ANNOTATION", "PROGRAMMATIC")
     */
    public ServletInfo(String servletName, String servletClass, String jspFile, boolean webserviceServlet,
                       boolean asyncSupported, String registrationType, Collection<String> urlPatterns,
                       ServletStatus status, int totalRequestCount, int successfulRequestCount,
                       long totalSuccessfulProcessingTime) {
        this.servletName = servletName;
        this.servletClass = servletClass;
        this.jspFile = jspFile;
        this.webserviceServlet = webserviceServlet;
        this.asyncSupported = asyncSupported;
        this.registrationType = registrationType;
        this.urlPatterns = new ArrayList<>(urlPatterns);
        this.status = status;
        this.totalRequestCount = totalRequestCount;
        this.successfulRequestCount = successfulRequestCount;
        this.totalSuccessfulProcessingTime = totalSuccessfulProcessingTime;
    }

    public String getServletName() {
        return servletName;
    }

    public String getServletClass() {
        return servletClass;
    }

    public String getJspFile() {
        return jspFile;
    }

    public boolean isWebserviceServlet() {
        return webserviceServlet;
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

    public ServletStatus getStatus() {
        return status;
    }

    public int getTotalRequestCount() {
        return totalRequestCount;
    }

    public int getSuccessfulRequestCount() {
        return successfulRequestCount;
    }

    public long getTotalSuccessfulProcessingTime() {
        return totalSuccessfulProcessingTime;
    }
}
