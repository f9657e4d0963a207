// Stand-in for the JEUS server: management interface of a server's web engine.
package jeus.management.j2ee.servlet;

import java.util.List;
import java.util.Map;

import javax.management.ObjectName;
import javax.management.j2ee.statistics.Stats;

import jeus.util.JeusException;

public interface WebEngineMoMBean {

    ObjectName getObjectName();

    /** A WebEngineStatsImpl. */
    Stats getstats();

    /** ObjectNames (as strings) of the engine's session containers. */
    String[] getSessionContainers();

    /** ObjectNames (as strings) of the engine's web listeners. */
    String[] getWebListeners();

    /** ObjectNames (as strings) of the engine's web modules. */
    String[] getWebModules();

    /** The web module of that context name, or null. */
    ObjectName getContextByName(String contextName);

    /** The steps a request for the URL pattern on that host goes through. */
    List<String> getRequestProcessingFlow(String urlPattern, String hostName);

    /** Result ("success" or the error) by JSP file. */
    Map<String, String> precompileJsps(String contextName, String applicationId, String jspFiles,
                                       String excludedJspFiles) throws JeusException;

    void reloadContext(String contextName) throws JeusException;

    boolean clearStatContexts();

    boolean clearStatContext(String contextName);
}
