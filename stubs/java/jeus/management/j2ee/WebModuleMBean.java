// Stand-in for the JEUS server: management interface of a web module (JSR-77 WebModule).
package jeus.management.j2ee;

import java.util.Collection;
import java.util.Map;

import javax.management.j2ee.statistics.Stats;

import jeus.management.j2ee.servlet.FilterInfo;
import jeus.management.j2ee.servlet.ListenerInfo;
import jeus.management.j2ee.servlet.ServletInfo;
import jeus.management.j2ee.servlet.WebSocketEndpointInfo;
import jeus.osgi.application.OSGiApplicationInfo;

public interface WebModuleMBean {

    String getContextName();

    String getContextPath();

    String getTargetSessionClusterName();

    /** A jeus.management.j2ee.servlet.WebModuleStatsImpl. */
    Stats getstats();

    /** Servlets by name. */
    Map<String, ServletInfo> getServlets();

    /** Filters by name. */
    Map<String, FilterInfo> getFilters();

    Collection<ListenerInfo> getListeners();

    Collection<WebSocketEndpointInfo> getWebSocketEndpoints();

    /** The OSGi application of the module, or null. */
    OSGiApplicationInfo getOSGiApplicationInfo();

    /** Whether the module has a jeus-web-dd.xml. */
    boolean doesDDfileExist();

    /** The jeus-web-dd of the module, as its JAXB object. */
    Object getJeusDeploymentDescriptorJaxb();

    boolean suspendServlet(String servletName);

    boolean resumeServlet(String servletName);

    boolean clearStatServlet(String servletName);
}
