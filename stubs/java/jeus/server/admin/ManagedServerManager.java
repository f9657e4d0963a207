// Stand-in for the JEUS server: the DAS's view of the servers of its domain. The servers and clusters are read from
// the domain's config/domain.xml (again whenever it changes); their states are simulated in memory: the server this
// process runs is RUNNING (STANDBY when started so), the others start SHUTDOWN and are started, suspended, resumed and
// shut down in memory. The simulated servers live in this process, so their process id is this process's.
// In a process that runs no server (the console), a server's state is asked of the server the console connected to,
// or, not connected, of the node manager that started the server from this process (local-start-server).
package jeus.server.admin;

import java.io.File;
import java.io.IOException;
import java.lang.management.ManagementFactory;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;

import javax.management.MBeanServerConnection;
import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import jeus.management.JMXUtility;
import jeus.management.JeusManagementException;
import jeus.management.enterprise.agent.MBeanServerConnectionClientManager2;
import jeus.management.j2ee.J2EEServerMBean;
import jeus.node.NodeTaskHandler;
import jeus.node.exception.NodeTaskCommandException;
import jeus.server.exceptions.DownFailedException;
import jeus.server.exceptions.StartFailedException;
import jeus.server.identity.JeusEngineType;
import jeus.standin.ServerLog;
import jeus.util.server.DomainContext;
import jeus.util.server.JeusEnvironment;

public final class ManagedServerManager {
    private static File domainXml;
    private static long domainXmlModified;
    private static DomainServers servers;
    private static final Map<String, ManagedServerState> states = new LinkedHashMap<>();
    private static final Map<String, Long> shutdownTimes = new HashMap<>();
    private static final Map<String, Long> startTimes = new HashMap<>();

    private ManagedServerManager() {
    }

    public static synchronized List<String> allServerNamesInDomain() {
        return new ArrayList<>(refresh().engines.keySet());
    }

    public static synchronized List<String> aliveServerNamesInDomain() {
        refresh();
        List<String> alive = new ArrayList<>();
        for (Map.Entry<String, ManagedServerState> entry : states.entrySet()) {
            if (entry.getValue().isServiceUp()) {
                alive.add(entry.getKey());
            }
        }
        return alive;
    }

    /**
     * The servers of the cluster that are up.
     */
    public static synchronized List<String> aliveServerNamesInCluster(String clusterName) {
        List<String> alive = allServerNamesInCluster(clusterName);
        alive.retainAll(aliveServerNamesInDomain());
        return alive;
    }

    public static synchronized List<String> allClusterNamesInDomain() {
        return new ArrayList<>(refresh().clusters.keySet());
    }

    /**
     * The servers of the cluster; none for an unknown cluster.
     */
    public static synchronized List<String> allServerNamesInCluster(String clusterName) {
        List<String> members = refresh().clusters.get(clusterName);
        return members == null ? new ArrayList<>() : new ArrayList<>(members);
    }

    /**
     * The cluster the server belongs to, or null when it is in none.
     */
    public static synchronized String getClusterName(String serverName) {
        for (Map.Entry<String, List<String>> cluster : refresh().clusters.entrySet()) {
            if (cluster.getValue().contains(serverName)) {
                return cluster.getKey();
            }
        }
        return null;
    }

    public static synchronized ManagedServerState getServerState(String serverName) {
        if (JeusEnvironment.currentDomain() == null) {
            return connectedServerState(serverName);
        }
        refresh();
        ManagedServerState state = states.get(serverName);
        if (state == null) {
            throw new IllegalArgumentException("The domain has no server " + serverName + ".");
        }
        return state;
    }

    public static synchronized boolean isServiceUp(String serverName) {
        return getServerState(serverName).isServiceUp();
    }

    public static synchronized boolean isRunning(String serverName) {
        return getServerState(serverName).isRunning();
    }

    public static synchronized boolean isShutdown(String serverName) {
        return getServerState(serverName).isShutdown();
    }

    /**
     * When the server was last shut down, or null when it has not been shut down since this process started.
     */
    public static synchronized String getServerShutdownTime(String serverName) {
        getServerState(serverName);
        Long time = shutdownTimes.get(serverName);
        return time == null ? null : new Date(time).toString();
    }

    /**
     * When the server was last started: for a server not started since this process started, this process's start.
     */
    public static synchronized long getStartedTime(String serverName) {
        getServerState(serverName);
        Long time = startTimes.get(serverName);
        return time == null ? ManagementFactory.getRuntimeMXBean().getStartTime() : time;
    }

    /**
     * The process id of a server that is up (this process's), or null for a server that is down.
     */
    public static synchronized String getPID(String serverName) {
        return getServerState(serverName).isServiceUp() ? String.valueOf(ProcessHandle.current().pid()) : null;
    }

    /**
     * Starts a server that is down (SHUTDOWN, FAILED or DOWN_FAILED), to STANDBY when asked so, else to RUNNING.
     */
    public static synchronized void startServerWithFailedException(String serverName, boolean force, boolean standby)
            throws StartFailedException {
        ManagedServerState state = getServerState(serverName);
        if (!(state.isShutdown() || state.isFailed() || state.isDownFailed())) {
            throw new StartFailedException("The server " + serverName + " cannot be started: it is " + state + ".");
        }
        states.put(serverName, standby ? ManagedServerState.STANDBY : ManagedServerState.RUNNING);
        startTimes.put(serverName, System.currentTimeMillis());
        ServerLog.append(serverName, "The server is " + states.get(serverName) + ".");
    }

    /**
     * The server this process runs was started on standby (StandInServer -standby).
     */
    public static synchronized void bootOnStandby(String serverName) {
        getServerState(serverName);
        states.put(serverName, ManagedServerState.STANDBY);
        ServerLog.append(serverName, "The server is " + states.get(serverName) + ".");
    }

    /**
     * In a process that runs no server (the console): the state that the server's J2EEServer MBean reports over
     * the connection the console opened last, else the state the node manager that started it reports.
     */
    private static ManagedServerState connectedServerState(String serverName) {
        MBeanServerConnection connection = MBeanServerConnectionClientManager2.getInstance().getLastConnection();
        if (connection == null) {
            try {
                String state = NodeTaskHandler.getInstance().getStartedServerState(serverName);
                if (state != null) {
                    return ManagedServerState.valueOf(state);
                }
            } catch (IOException | NodeTaskCommandException e) {
                throw new IllegalStateException("The state of " + serverName + " is unknown: " + e.getMessage(), e);
            }
            throw new IllegalStateException("This process runs no JEUS server and has connected to none: the state of "
                    + serverName + " is unknown.");
        }
        try {
            J2EEServerMBean server = JMXUtility.getProxy(connection, JMXUtility.queryJ2EEServer(connection, serverName),
                    J2EEServerMBean.class, false);
            return ManagedServerState.valueOf(server.getCurrentStatus().name());
        } catch (JeusManagementException | RuntimeException e) {
            throw new IllegalStateException("The state of " + serverName + " is unknown: " + e.getMessage(), e);
        }
    }

    /**
     * Brings a server on standby to RUNNING; false when the server is not on standby.
     */
    public static synchronized boolean startOnStandby(String serverName, boolean force) {
        if (!getServerState(serverName).isStandby()) {
            return false;
        }
        states.put(serverName, ManagedServerState.RUNNING);
        ServerLog.append(serverName, "The server is " + states.get(serverName) + ".");
        return true;
    }

    /**
     * Shuts a server down. The server this process runs cannot be shut down this way.
     */
    public static synchronized void downServer(String serverName, long shutdownTimeout) throws DownFailedException {
        ManagedServerState state = getServerState(serverName);
        if (serverName.equals(JeusEnvironment.getCurrentServerName())) {
            throw new DownFailedException("The server " + serverName + " runs this process and cannot be shut down"
                    + " from here.");
        }
        if (!state.isServiceUp()) {
            throw new DownFailedException("The server " + serverName + " is not up: it is " + state + ".");
        }
        states.put(serverName, ManagedServerState.SHUTDOWN);
        ServerLog.append(serverName, "The server is " + states.get(serverName) + ".");
        shutdownTimes.put(serverName, System.currentTimeMillis());
    }

    /**
     * Suspends a running server; false when the server is not running.
     */
    public static synchronized boolean suspend(String serverName, long suspendTimeout) {
        if (!getServerState(serverName).isRunning()) {
            return false;
        }
        states.put(serverName, ManagedServerState.SUSPENDED);
        ServerLog.append(serverName, "The server is " + states.get(serverName) + ".");
        return true;
    }

    /**
     * Resumes a suspended server; false when the server is not suspended.
     */
    public static synchronized boolean resume(String serverName) {
        if (getServerState(serverName) != ManagedServerState.SUSPENDED) {
            return false;
        }
        states.put(serverName, ManagedServerState.RUNNING);
        ServerLog.append(serverName, "The server is " + states.get(serverName) + ".");
        return true;
    }

    public static synchronized ServerInfo getServerInfo(String serverName) {
        DomainServers read = refresh();
        Map<String, Boolean> engines = read.engines.get(serverName);
        if (engines == null) {
            throw new IllegalArgumentException("The domain has no server " + serverName + ".");
        }
        return new ServerInfo(new ServerStateInfo(states.get(serverName)), engines, read.listeners.get(serverName));
    }

    /**
     * The listen-port column of a server: its listeners as the server reports them (name=address:port, ...).
     */
    public static String getPortInfoResult(String networkListenerInfo) {
        return networkListenerInfo == null ? "" : networkListenerInfo;
    }

    public static final class ServerInfo {
        private final ServerStateInfo serverStateInfo;
        private final Map<String, Boolean> engineMap;
        private final Map<String, String> listeners;

        ServerInfo(ServerStateInfo serverStateInfo, Map<String, Boolean> engineMap, Map<String, String> listeners) {
            this.serverStateInfo = serverStateInfo;
            this.engineMap = engineMap;
            this.listeners = listeners;
        }

        public ServerStateInfo getServerStateInfo() {
            return serverStateInfo;
        }

        /**
         * The server's listeners of domain.xml, as name=address:port, ...
         */
        public String getListeners() {
            StringJoiner joiner = new StringJoiner(", ");
            for (Map.Entry<String, String> listener : listeners.entrySet()) {
                joiner.add(listener.getKey() + "=" + listener.getValue());
            }
            return joiner.toString();
        }

        /**
         * Whether configuration changes wait for a restart of the server: never, the stand-in applies them at once.
         */
        public boolean getHasPending() {
            return false;
        }

        /**
         * engine name (JeusEngineType.getName()) -> whether the server runs it
         */
        public Map<String, Boolean> getEngineMap() {
            return Collections.unmodifiableMap(engineMap);
        }
    }

    public static final class ServerStateInfo {
        private final ManagedServerState state;

        ServerStateInfo(ManagedServerState state) {
            this.state = state;
        }

        public ManagedServerState getState() {
            return state;
        }

        @Override
        public String toString() {
            return state.toString();
        }
    }

    /** The servers and clusters of domain.xml. */
    private static final class DomainServers {
        final Map<String, Map<String, Boolean>> engines = new LinkedHashMap<>();
        final Map<String, Map<String, String>> listeners = new LinkedHashMap<>();
        final Map<String, List<String>> clusters = new LinkedHashMap<>();
    }

    private static DomainServers refresh() {
        DomainContext domain = JeusEnvironment.currentDomain();
        if (domain == null) {
            throw new IllegalStateException("This process runs no JEUS server: the servers of its domain are unknown.");
        }
        File file = new File(domain.getConfigDirPath(), "domain.xml");
        if (servers != null && file.equals(domainXml) && file.lastModified() == domainXmlModified) {
            return servers;
        }
        long modified = file.lastModified();
        DomainServers read = read(file);
        String current = JeusEnvironment.getCurrentServerName();
        states.keySet().retainAll(read.engines.keySet());
        shutdownTimes.keySet().retainAll(read.engines.keySet());
        for (String name : read.engines.keySet()) {
            states.putIfAbsent(name, name.equals(current) ? ManagedServerState.RUNNING : ManagedServerState.SHUTDOWN);
        }
        domainXml = file;
        domainXmlModified = modified;
        servers = read;
        return read;
    }

    private static DomainServers read(File file) {
        Document document;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            factory.setFeature(XMLConstants.FEATURE_SECURE_PROCESSING, true);
            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            document = factory.newDocumentBuilder().parse(file);
        } catch (Exception e) {
            throw new IllegalStateException("Cannot read the domain configuration " + file + ": " + e.getMessage(), e);
        }
        DomainServers read = new DomainServers();
        Element root = document.getDocumentElement();
        for (Element server : children(child(root, "servers"), "server")) {
            String name = text(child(server, "name"));
            if (name == null) {
                continue;
            }
            Map<String, Boolean> engines = new LinkedHashMap<>();
            engines.put(JeusEngineType.SERVLET.getName(), engineOn(server, "web"));
            engines.put(JeusEngineType.EJB.getName(), engineOn(server, "ejb"));
            engines.put(JeusEngineType.JMS.getName(), engineOn(server, "jms"));
            read.engines.put(name, engines);
            Map<String, String> listeners = new LinkedHashMap<>();
            for (Element listener : children(child(server, "listeners"), "listener")) {
                String address = text(child(listener, "listen-address"));
                listeners.put(text(child(listener, "name")),
                        (address == null ? "" : address) + ":" + text(child(listener, "listen-port")));
            }
            read.listeners.put(name, listeners);
        }
        for (Element cluster : children(child(root, "clusters"), "cluster")) {
            String name = text(child(cluster, "name"));
            if (name == null) {
                continue;
            }
            List<String> members = new ArrayList<>();
            for (Element member : children(child(cluster, "servers"), "server-name")) {
                members.add(text(member));
            }
            read.clusters.put(name, members);
        }
        return read;
    }

    /** use-<kind>-engine when given, otherwise whether the server configures a <kind>-engine */
    private static boolean engineOn(Element server, String kind) {
        String use = text(child(server, "use-" + kind + "-engine"));
        if (use != null) {
            return Boolean.parseBoolean(use);
        }
        return child(server, kind + "-engine") != null;
    }

    private static Element child(Element parent, String localName) {
        List<Element> found = children(parent, localName);
        return found.isEmpty() ? null : found.get(0);
    }

    private static List<Element> children(Element parent, String localName) {
        List<Element> found = new ArrayList<>();
        if (parent != null) {
            for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
                if (node instanceof Element && localName.equals(node.getLocalName())) {
                    found.add((Element) node);
                }
            }
        }
        return found;
    }

    private static String text(Element element) {
        return element == null ? null : element.getTextContent().trim();
    }
}
