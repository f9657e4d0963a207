// Stand-in for the JEUS server: the DAS's management interface of the web engines of the domain's servers.
package jeus.server.service.admin;

import java.util.List;
import java.util.Map;

import jeus.util.JeusException;

/** The target is a server or a cluster name. */
public interface WebContainerServiceMBean {

    /** Result ("success" or the error) by JSP file. */
    Map<String, String> precompileJsps(String targetName, String contextName, String applicationId, String jspFiles,
                                       String excludedJspFiles) throws JeusException;

    /** The servers where the reload failed, with the error. */
    Map<String, String> reloadContext(String targetName, String contextName);

    /** The steps a request for the URL pattern on that host goes through. */
    List<String> getRequestProcessingFlow(String targetName, String urlPattern, String hostName);

    /** Under "SUCCEEDED" and "FAILDED" (the keys the commands use): server name -&gt; servlet or error. */
    Map<String, Map<String, String>> suspendServlet(String targetName, String contextName, String servletName);

    /** Under "SUCCEEDED" and "FAILDED" (the keys the commands use): server name -&gt; servlet or error. */
    Map<String, Map<String, String>> resumeServlet(String targetName, String contextName, String servletName);
}
