// Stand-in for the JEUS server: the DAS's web container service. There is no JSP compiler here: precompileJsps
// translates nothing; it finds the JSP files (.jsp, .jspx) of a standalone web module (WAR archive or folder) that
// the DAS has deployed on the target, and reports each one as "success" when it is in the module. Reload, request
// flow, suspend and resume act on the web engines of the target's servers (a server, or the servers of a cluster).
package jeus.server.service.admin;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import jeus.application.das.status.DASApplicationStatus;
import jeus.deploy.DeploymentInformation;
import jeus.deploy.deployer.description.ApplicationDeploymentDescription;
import jeus.deploy.deployer.description.type.JeusModuleType;
import jeus.descriptor.JEUSConfigurationRoot;
import jeus.management.JMXUtility;
import jeus.management.JeusManagementException;
import jeus.management.enterprise.agent.MBeanServerConnectionManager2;
import jeus.management.j2ee.WebModuleMBean;
import jeus.management.j2ee.servlet.WebEngineMoMBean;
import jeus.server.service.internal.DomainApplicationManagementService;
import jeus.util.JeusException;

public class WebContainerService implements WebContainerServiceMBean {

    /**
     * The module is the application of that id, else the web application whose context name (its id) is the
     * context name. jspFiles: the JSPs to compile, paths from the context root separated by ';', else all but
     * those in excludedJspFiles (files or folders, separated by ';' or ':').
     */
    @Override
    public Map<String, String> precompileJsps(String targetName, String contextName, String applicationId,
                                              String jspFiles, String excludedJspFiles) throws JeusException {
        String id = applicationId != null ? applicationId : contextName;
        DeploymentInformation information = DomainApplicationManagementService.getInstance().getApplicationInfo(id, false);
        if (information == null || information.getStatus().get() == DASApplicationStatus.INSTALLED
                || !isTarget(information.getDeploymentDescription(), targetName)) {
            throw new JeusException("No application [" + id + "] is deployed on [" + targetName + "].");
        }
        ApplicationDeploymentDescription description = information.getDeploymentDescription();
        if (description.getApplicationType() != JeusModuleType.WAR || description.getApplicationPath() == null) {
            throw new JeusException("The application [" + id + "] is no web module with a file on the DAS"
                    + " (the stand-in precompiles the JSPs of standalone web modules only).");
        }
        Set<String> jsps = findJsps(new File(description.getApplicationPath()));
        Map<String, String> results = new TreeMap<String, String>();
        if (jspFiles != null) {
            for (String jsp : jspFiles.split(";")) {
                if (!jsp.trim().isEmpty()) {
                    String path = contextPath(jsp.trim());
                    results.put(path, jsps.contains(path) ? "success" : "The file is not in the web module.");
                }
            }
            return results;
        }
        for (String jsp : jsps) {
            if (!isExcluded(jsp, excludedJspFiles)) {
                results.put(jsp, "success");
            }
        }
        return results;
    }

    private static boolean isTarget(ApplicationDeploymentDescription description, String targetName) {
        String clusterName = JEUSConfigurationRoot.getInstance().getDomainDescriptor().getClusterNameOf(targetName);
        return description.isAllTarget() || description.getServerNames().contains(targetName)
                || description.getClusterNames().contains(targetName)
                || (clusterName != null && description.getClusterNames().contains(clusterName));
    }

    /** The JSP files of the WAR archive or folder, as paths from the context root. */
    private static Set<String> findJsps(File module) throws JeusException {
        Set<String> jsps = new TreeSet<String>();
        try {
            if (module.isDirectory()) {
                try (Stream<Path> paths = Files.walk(module.toPath())) {
                    paths.filter(Files::isRegularFile).map(path -> module.toPath().relativize(path).toString())
                            .filter(WebContainerService::isJsp).forEach(path -> jsps.add(contextPath(path)));
                }
            } else {
                try (ZipFile war = new ZipFile(module)) {
                    for (Enumeration<? extends ZipEntry> entries = war.entries(); entries.hasMoreElements(); ) {
                        ZipEntry entry = entries.nextElement();
                        if (!entry.isDirectory() && isJsp(entry.getName())) {
                            jsps.add(contextPath(entry.getName()));
                        }
                    }
                }
            }
        } catch (IOException e) {
            throw new JeusException("Cannot read the web module " + module + ": " + e.getMessage(), e);
        }
        return jsps;
    }

    private static boolean isJsp(String path) {
        String lower = path.toLowerCase();
        return lower.endsWith(".jsp") || lower.endsWith(".jspx");
    }

    private static String contextPath(String path) {
        String slashed = path.replace('\\', '/');
        return slashed.startsWith("/") ? slashed : "/" + slashed;
    }

    private static boolean isExcluded(String jsp, String excludedJspFiles) {
        if (excludedJspFiles != null) {
            for (String excluded : excludedJspFiles.split("[;:]")) {
                String path = contextPath(excluded.trim());
                if (!excluded.trim().isEmpty() && (jsp.equals(path) || jsp.startsWith(path.endsWith("/") ? path : path + "/"))) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The servers of the target where the context could not be reloaded, with the error. */
    @Override
    public Map<String, String> reloadContext(String targetName, String contextName) {
        Map<String, String> failed = new TreeMap<String, String>();
        for (String serverName : servers(targetName)) {
            try {
                engine(serverName).reloadContext(contextName);
            } catch (JeusException | JeusManagementException | RuntimeException e) {
                failed.put(serverName, e.getMessage());
            }
        }
        return failed;
    }

    /** The flow on the first server of the target that runs. */
    @Override
    public List<String> getRequestProcessingFlow(String targetName, String urlPattern, String hostName) {
        RuntimeException error = null;
        for (String serverName : servers(targetName)) {
            try {
                return engine(serverName).getRequestProcessingFlow(urlPattern, hostName);
            } catch (JeusManagementException e) {
                error = new IllegalArgumentException(e.getMessage(), e);
            } catch (RuntimeException e) {
                error = e;
            }
        }
        throw error != null ? error : new IllegalArgumentException("No server is named or clustered as " + targetName + ".");
    }

    @Override
    public Map<String, Map<String, String>> suspendServlet(String targetName, String contextName, String servletName) {
        return onServlet(targetName, contextName, servletName, true);
    }

    @Override
    public Map<String, Map<String, String>> resumeServlet(String targetName, String contextName, String servletName) {
        return onServlet(targetName, contextName, servletName, false);
    }

    /** Under SUCCEEDED and FAILDED (the keys the commands use): server name -&gt; servlet or error. */
    private Map<String, Map<String, String>> onServlet(String targetName, String contextName, String servletName,
                                                       boolean suspend) {
        Map<String, String> succeeded = new TreeMap<String, String>();
        Map<String, String> failed = new TreeMap<String, String>();
        for (String serverName : servers(targetName)) {
            try {
                ObjectName module = engine(serverName).getContextByName(contextName);
                if (module == null) {
                    failed.put(serverName, "The context " + contextName + " is not deployed on " + serverName + ".");
                    continue;
                }
                WebModuleMBean webModule = JMXUtility.getProxy(MBeanServerConnectionManager2.getInstance()
                        .getMBeanServerConnection(serverName), module, WebModuleMBean.class, false);
                if (suspend ? webModule.suspendServlet(servletName) : webModule.resumeServlet(servletName)) {
                    succeeded.put(serverName, servletName);
                } else {
                    failed.put(serverName, "The servlet " + servletName + " was not found or is already "
                            + (suspend ? "suspended." : "running."));
                }
            } catch (JeusManagementException | RuntimeException e) {
                failed.put(serverName, e.getMessage());
            }
        }
        Map<String, Map<String, String>> results = new TreeMap<String, Map<String, String>>();
        results.put("SUCCEEDED", succeeded);
        results.put("FAILDED", failed);
        return results;
    }

    /** The servers of the cluster of that name, else the server of that name. */
    private static List<String> servers(String targetName) {
        List<String> servers = JEUSConfigurationRoot.getInstance().getDomainDescriptor().getServerNamesFromClusterName(targetName);
        return servers.isEmpty() ? Collections.singletonList(targetName) : servers;
    }

    private static WebEngineMoMBean engine(String serverName) throws JeusManagementException {
        MBeanServerConnection connection = MBeanServerConnectionManager2.getInstance().getMBeanServerConnection(serverName);
        return JMXUtility.getProxy(connection, JMXUtility.queryWebEngine(connection, serverName), WebEngineMoMBean.class, false);
    }
}
