// Stand-in for the JEUS server: the web engine of one server (the one this process runs, or one the DAS simulates).
// Its web connections and session settings are the server's <web-engine> in the activated domain.xml, its web modules
// the WAR applications that domain.xml deploys to the server (or its cluster), its sessions and counters are kept in
// memory. The MBeans of its modules, listeners (each with its thread pool) and session container follow that state
// (see sync). The stand-in serves no HTTP: sessions come from createSession, the request counters stay at 0.
package jeus.standin;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.management.JMException;
import javax.management.MBeanServer;
import javax.management.ObjectName;
import javax.management.StandardMBean;
import javax.management.j2ee.statistics.Stats;

import jeus.management.j2ee.servlet.SessionContainerMoMBean;
import jeus.management.j2ee.servlet.ThreadPoolMoMBean;
import jeus.management.j2ee.servlet.WebEngineMoMBean;
import jeus.management.j2ee.servlet.WebEngineStatsImpl;
import jeus.management.j2ee.servlet.WebListenerMoMBean;
import jeus.server.admin.ManagedServerManager;
import jeus.server.service.admin.WebContainerService;
import jeus.server.service.internal.ConfigurationManager;
import jeus.util.JeusException;
import jeus.util.server.JeusEnvironment;
import jeus.xml.binding.jeusDD.ApplicationTargetType;
import jeus.xml.binding.jeusDD.ApplicationTypeType;
import jeus.xml.binding.jeusDD.ClusterType;
import jeus.xml.binding.jeusDD.CommonWebConnectionType;
import jeus.xml.binding.jeusDD.DeployedApplicationType;
import jeus.xml.binding.jeusDD.DomainType;
import jeus.xml.binding.jeusDD.ServerTargetType;
import jeus.xml.binding.jeusDD.ServerType;
import jeus.xml.binding.jeusDD.VirtualHostType;
import jeus.xml.binding.jeusDD.WebConnectionsType;

public class WebEngineStandIn implements WebEngineMoMBean {
    private static final Map<String, WebEngineStandIn> ENGINES = new LinkedHashMap<>();
    private static boolean followsActivation;

    private final String serverName;
    private final ObjectName objectName;
    private final Map<String, WebModuleStandIn> modules = new LinkedHashMap<>();
    private final Map<String, WebListenerStandIn> listeners = new LinkedHashMap<>();
    private SessionContainerStandIn sessionContainer;
    private MBeanServer mBeanServer;

    private WebEngineStandIn(String serverName) throws JMException {
        this.serverName = serverName;
        this.objectName = name("JeusService", "WebEngine", serverName + "_web", "");
    }

    /**
     * Registers the web engines of the servers (and the MBeans of what they hold) on the MBean server.
     */
    static synchronized void register(MBeanServer mBeanServer, List<String> serverNames) throws JMException {
        for (String serverName : serverNames) {
            WebEngineStandIn engine = new WebEngineStandIn(serverName);
            engine.mBeanServer = mBeanServer;
            mBeanServer.registerMBean(new StandardMBean(engine, WebEngineMoMBean.class), engine.objectName);
            ENGINES.put(serverName, engine);
            engine.sync();
        }
        if (!followsActivation) {
            followsActivation = true;
            ConfigurationManager.getInstance().addActivationListener(WebEngineStandIn::syncAll);
        }
    }

    static synchronized void unregisterAll() {
        ENGINES.clear();
    }

    /** The web engine of a server of this process, or null. */
    public static synchronized WebEngineStandIn get(String serverName) {
        return ENGINES.get(serverName);
    }

    /** After an activation; an engine that cannot follow reports it on its next call, which syncs again. */
    private static synchronized void syncAll() {
        for (WebEngineStandIn engine : ENGINES.values()) {
            try {
                engine.sync();
            } catch (RuntimeException e) {
                // left for the engine's next call
            }
        }
    }

    public String getServerName() {
        return serverName;
    }

    @Override
    public ObjectName getObjectName() {
        return objectName;
    }

    @Override
    public Stats getstats() {
        checkRunning();
        return new WebEngineStatsImpl();
    }

    @Override
    public String[] getSessionContainers() {
        checkRunning();
        sync();
        return new String[] {sessionContainer.getObjectName().toString()};
    }

    @Override
    public String[] getWebListeners() {
        checkRunning();
        sync();
        List<String> names = new ArrayList<>();
        for (WebListenerStandIn listener : listeners.values()) {
            names.add(listener.getObjectName().toString());
        }
        return names.toArray(new String[0]);
    }

    @Override
    public String[] getWebModules() {
        checkRunning();
        sync();
        List<String> names = new ArrayList<>();
        for (WebModuleStandIn module : modules.values()) {
            names.add(module.getObjectName().toString());
        }
        return names.toArray(new String[0]);
    }

    @Override
    public ObjectName getContextByName(String contextName) {
        checkRunning();
        sync();
        WebModuleStandIn module = modules.get(contextName);
        return module == null ? null : module.getObjectName();
    }

    /**
     * The virtual host that serves the host name (DEFAULT_HOST when none lists it), the web module whose context
     * path starts the URL, and its filters and servlet for the rest of it; empty when no module serves the URL.
     */
    @Override
    public List<String> getRequestProcessingFlow(String urlPattern, String hostName) {
        checkRunning();
        sync();
        List<String> flow = new ArrayList<>();
        String virtualHost = "DEFAULT_HOST";
        ServerType server = server();
        if (hostName != null && server != null && server.isSetWebEngine()) {
            for (VirtualHostType host : server.getWebEngine().getVirtualHost()) {
                if (host.getHostName().contains(hostName)) {
                    virtualHost = host.getVirtualHostName();
                }
            }
        }
        WebModuleStandIn target = null;
        for (WebModuleStandIn module : modules.values()) {
            String path = module.getContextPath();
            if (virtualHost.equals(module.getVirtualHost()) && (urlPattern.equals(path) || urlPattern.startsWith(path.endsWith("/") ? path : path + "/"))
                    && (target == null || path.length() > target.getContextPath().length())) {
                target = module;
            }
        }
        if (target == null) {
            return flow;
        }
        flow.add("VirtualHost[" + virtualHost + "]");
        flow.add("Context[" + target.getContextPath() + "]");
        flow.addAll(target.flow(urlPattern.substring(target.getContextPath().length())));
        return flow;
    }

    /** The JSPs of the module, as the DAS's web container service finds them. */
    @Override
    public Map<String, String> precompileJsps(String contextName, String applicationId, String jspFiles,
                                              String excludedJspFiles) throws JeusException {
        checkRunning();
        return new WebContainerService().precompileJsps(serverName, contextName, applicationId, jspFiles, excludedJspFiles);
    }

    /** Reads the module's descriptor again; its servlets are ready again and its counters start over. */
    @Override
    public void reloadContext(String contextName) throws JeusException {
        checkRunning();
        sync();
        WebModuleStandIn module = modules.get(contextName);
        if (module == null) {
            throw new JeusException("The context " + contextName + " is not deployed on " + serverName + ".");
        }
        module.reload();
    }

    @Override
    public boolean clearStatContexts() {
        checkRunning();
        sync();
        for (WebModuleStandIn module : modules.values()) {
            module.clearStats();
        }
        return true;
    }

    @Override
    public boolean clearStatContext(String contextName) {
        checkRunning();
        sync();
        WebModuleStandIn module = modules.get(contextName);
        if (module == null) {
            return false;
        }
        module.clearStats();
        return true;
    }

    /** The session container of the engine. */
    public synchronized SessionContainerStandIn getSessionContainer() {
        checkRunning();
        sync();
        return sessionContainer;
    }

    boolean isRunning() {
        return ManagedServerManager.getServerState(serverName).isRunning();
    }

    synchronized List<String> getWebModuleNames() {
        return new ArrayList<>(modules.keySet());
    }

    void checkRunning() {
        if (!ManagedServerManager.getServerState(serverName).isRunning()) {
            throw new IllegalStateException("The server " + serverName + " is not running: it is "
                    + ManagedServerManager.getServerState(serverName) + ".");
        }
    }

    /**
     * Brings the MBeans of the engine's modules, listeners and session container in line with domain.xml.
     */
    synchronized void sync() {
        DomainType domain = (DomainType) ConfigurationManager.getInstance().getXmlDomainType();
        ServerType server = server();
        String clusterName = ManagedServerManager.getClusterName(serverName);
        try {
            Map<String, DeployedApplicationType> wars = new LinkedHashMap<>();
            if (domain.getDeployedApplications() != null) {
                for (DeployedApplicationType application : domain.getDeployedApplications().getDeployedApplication()) {
                    if (application.getType() == ApplicationTypeType.WAR && isTarget(application, clusterName)) {
                        wars.put(application.getId(), application);
                    }
                }
            }
            for (String context : new ArrayList<>(modules.keySet())) {
                if (!wars.containsKey(context)) {
                    unregister(modules.remove(context).getObjectName());
                }
            }
            for (DeployedApplicationType war : wars.values()) {
                if (!modules.containsKey(war.getId())) {
                    WebModuleStandIn module = new WebModuleStandIn(war.getId(),
                            war.getContextPath() != null ? war.getContextPath() : "/" + war.getId(), virtualHost(war),
                            moduleFile(war), name("WebModule", null, war.getId(), ""));
                    mBeanServer.registerMBean(new StandardMBean(module, WebModuleStandInMBean.class), module.getObjectName());
                    modules.put(war.getId(), module);
                }
            }

            Map<String, CommonWebConnectionType> connections = new LinkedHashMap<>();
            if (server != null && server.isSetWebEngine() && server.getWebEngine().isSetWebConnections()) {
                WebConnectionsType webConnections = server.getWebEngine().getWebConnections();
                List<CommonWebConnectionType> all = new ArrayList<>();
                all.addAll(webConnections.getWebtobConnector());
                all.addAll(webConnections.getHttpListener());
                all.addAll(webConnections.getAjp13Listener());
                all.addAll(webConnections.getTcpListener());
                all.addAll(webConnections.getTmaxConnector());
                for (CommonWebConnectionType connection : all) {
                    connections.put(connection.getName(), connection);
                }
            }
            for (String name : new ArrayList<>(listeners.keySet())) {
                WebListenerStandIn listener = listeners.get(name);
                if (!connections.containsKey(name) || listener.getConnection().getClass() != connections.get(name).getClass()) {
                    unregister(listener.getObjectName());
                    unregister(listener.getThreadPool().getObjectName());
                    listeners.remove(name);
                }
            }
            for (CommonWebConnectionType connection : connections.values()) {
                WebListenerStandIn listener = listeners.get(connection.getName());
                if (listener == null) {
                    ThreadPoolStandIn pool = new ThreadPoolStandIn(name("JeusService", "ThreadPool_WEBC",
                            connection.getName(), ",WebListener=" + quoteIfNeeded(connection.getName())));
                    listener = new WebListenerStandIn(connection, pool,
                            name("JeusService", "WebListener", connection.getName(), ""));
                    mBeanServer.registerMBean(new StandardMBean(pool, ThreadPoolMoMBean.class), pool.getObjectName());
                    mBeanServer.registerMBean(new StandardMBean(listener, WebListenerMoMBean.class), listener.getObjectName());
                    listeners.put(connection.getName(), listener);
                }
                listener.update(connection);
            }

            String scope = clusterScope(domain, clusterName);
            if (sessionContainer == null || !String.valueOf(scope).equals(String.valueOf(sessionContainer.getScope()))) {
                if (sessionContainer != null) {
                    unregister(sessionContainer.getObjectName());
                }
                sessionContainer = new SessionContainerStandIn(this, scope,
                        name("JeusService", "SessionContainer", scope == null ? "default" : scope, ""));
                mBeanServer.registerMBean(new StandardMBean(sessionContainer, SessionContainerMoMBean.class),
                        sessionContainer.getObjectName());
            }
        } catch (JMException e) {
            throw new IllegalStateException("Cannot register the web MBeans of " + serverName + ": " + e, e);
        }
    }

    /** The server's configuration in the activated domain.xml. */
    ServerType server() {
        DomainType domain = (DomainType) ConfigurationManager.getInstance().getXmlDomainType();
        if (domain.getServers() != null) {
            for (ServerType server : domain.getServers().getServer()) {
                if (server.getName().equals(serverName)) {
                    return server;
                }
            }
        }
        return null;
    }

    /**
     * The scope the sessions are shared in: the domain when the session cluster is domain-wide, the cluster of
     * the server, else none (a standard container).
     */
    private static String clusterScope(DomainType domain, String clusterName) {
        if (domain.getSessionCluster() != null && "DOMAIN_WIDE".equals(domain.getSessionCluster().getClusterMode().value())) {
            return JeusEnvironment.currentDomain().getName();
        }
        return clusterName;
    }

    /** The servers sharing the sessions of the scope, in domain.xml order. */
    List<String> scopeServers(String scope) {
        if (scope == null) {
            return new ArrayList<>(List.of(serverName));
        }
        DomainType domain = (DomainType) ConfigurationManager.getInstance().getXmlDomainType();
        if (domain.getClusters() != null) {
            for (ClusterType cluster : domain.getClusters().getCluster()) {
                if (cluster.getName().equals(scope) && cluster.getServers() != null) {
                    return new ArrayList<>(cluster.getServers().getServerName());
                }
            }
        }
        return ManagedServerManager.allServerNamesInDomain();
    }

    private boolean isTarget(DeployedApplicationType application, String clusterName) {
        for (ApplicationTargetType target : application.getTargetServer()) {
            if (target.getName().equals(serverName)) {
                return true;
            }
        }
        for (ApplicationTargetType target : application.getTargetCluster()) {
            if (target.getName().equals(clusterName)) {
                return true;
            }
        }
        if (application.getTargets() != null) {
            for (ServerTargetType target : application.getTargets().getServer()) {
                if (target.getName().equals(serverName)) {
                    return true;
                }
            }
            for (ServerTargetType target : application.getTargets().getCluster()) {
                if (target.getName().equals(clusterName)) {
                    return true;
                }
            }
        }
        return false;
    }

    private String virtualHost(DeployedApplicationType application) {
        for (ApplicationTargetType target : application.getTargetServer()) {
            if (target.getName().equals(serverName) && target.isSetVirtualHost()) {
                return target.getVirtualHost();
            }
        }
        return "DEFAULT_HOST";
    }

    /** The WAR file or folder: the deployed path, else the one file installed under .applications/<id>. */
    private static File moduleFile(DeployedApplicationType application) {
        if (application.getPath() != null && new File(application.getPath()).exists()) {
            return new File(application.getPath());
        }
        File domainDir = new File(JeusEnvironment.currentDomain().getConfigDirPath()).getAbsoluteFile().getParentFile();
        File[] files = new File(new File(domainDir, ".applications"), application.getId()).listFiles();
        return files != null && files.length == 1 ? files[0] : null;
    }

    private ObjectName name(String j2eeType, String jeusType, String name, String extraKeys) throws JMException {
        return new ObjectName("JEUS:j2eeType=" + j2eeType + (jeusType == null ? "" : ",jeusType=" + jeusType)
                + ",name=" + quoteIfNeeded(name) + extraKeys + ",J2EEServer=" + serverName + ",JMXManager=" + serverName);
    }

    private static String quoteIfNeeded(String value) {
        return value.matches("[^,=:\"*?\n]*") ? value : ObjectName.quote(value);
    }

    private void unregister(ObjectName name) throws JMException {
        if (mBeanServer.isRegistered(name)) {
            mBeanServer.unregisterMBean(name);
        }
    }
}
