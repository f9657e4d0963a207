// Stand-in for the JEUS server: a web module (WAR application) running in a server's web engine. Its servlets and
// filters are those that WEB-INF/web.xml of the WAR (archive or folder) declares (none when it has no readable
// one); it keeps which servlets are suspended and when its counters started (the stand-in serves no requests, so
// they stay at 0).
package jeus.standin;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.management.ObjectName;
import javax.management.j2ee.statistics.Stats;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import jeus.management.j2ee.servlet.FilterInfo;
import jeus.management.j2ee.servlet.ListenerInfo;
import jeus.management.j2ee.servlet.ServletInfo;
import jeus.management.j2ee.servlet.ThreadStateInfo;
import jeus.management.j2ee.servlet.WebModuleStatsImpl;
import jeus.management.j2ee.servlet.WebSocketEndpointInfo;
import jeus.osgi.application.OSGiApplicationInfo;
import jeus.util.pool.ThreadPoolInfo;

public class WebModuleStandIn implements WebModuleStandInMBean {
    private final String contextName;
    private final String contextPath;
    private final String virtualHost;
    private final File file;
    private final ObjectName objectName;

    /** servlet name -> class (or jsp file), url patterns */
    private final Map<String, String[]> servlets = new LinkedHashMap<>();
    private final Map<String, List<String>> servletMappings = new LinkedHashMap<>();
    /** filter name -> url patterns and servlet names it is mapped to */
    private final Map<String, List<String>> filterMappings = new LinkedHashMap<>();
    private final Set<String> suspended = new HashSet<>();
    private final Map<String, String> filterClasses = new LinkedHashMap<>();
    private final List<String> listenerClasses = new ArrayList<>();
    private long statsStart;

    WebModuleStandIn(String contextName, String contextPath, String virtualHost, File file, ObjectName objectName) {
        this.contextName = contextName;
        this.contextPath = contextPath;
        this.virtualHost = virtualHost;
        this.file = file;
        this.objectName = objectName;
        reload();
    }

    ObjectName getObjectName() {
        return objectName;
    }

    String getVirtualHost() {
        return virtualHost;
    }

    /** Reads web.xml again; every servlet is ready and the counters start over. */
    synchronized void reload() {
        servlets.clear();
        servletMappings.clear();
        filterMappings.clear();
        suspended.clear();
        filterClasses.clear();
        listenerClasses.clear();
        statsStart = System.currentTimeMillis();
        Document webXml = readWebXml();
        if (webXml == null) {
            return;
        }
        for (Element servlet : children(webXml.getDocumentElement(), "servlet")) {
            String jsp = text(servlet, "jsp-file");
            servlets.put(text(servlet, "servlet-name"), new String[] {text(servlet, "servlet-class"), jsp});
            servletMappings.putIfAbsent(text(servlet, "servlet-name"), new ArrayList<>());
        }
        for (Element mapping : children(webXml.getDocumentElement(), "servlet-mapping")) {
            List<String> patterns = servletMappings.computeIfAbsent(text(mapping, "servlet-name"), name -> new ArrayList<>());
            for (Element pattern : children(mapping, "url-pattern")) {
                patterns.add(pattern.getTextContent().trim());
            }
        }
        for (Element filter : children(webXml.getDocumentElement(), "filter")) {
            filterMappings.putIfAbsent(text(filter, "filter-name"), new ArrayList<>());
            filterClasses.put(text(filter, "filter-name"), text(filter, "filter-class"));
        }
        for (Element listener : children(webXml.getDocumentElement(), "listener")) {
            listenerClasses.add(text(listener, "listener-class"));
        }
        for (Element mapping : children(webXml.getDocumentElement(), "filter-mapping")) {
            List<String> targets = filterMappings.computeIfAbsent(text(mapping, "filter-name"), name -> new ArrayList<>());
            for (Element target : children(mapping, "url-pattern")) {
                targets.add(target.getTextContent().trim());
            }
            for (Element target : children(mapping, "servlet-name")) {
                targets.add("servlet:" + target.getTextContent().trim());
            }
        }
    }

    synchronized void clearStats() {
        statsStart = System.currentTimeMillis();
    }

    /**
     * The filters and the servlet that a request for the path (within the context) passes, by the servlet
     * mapping rules: exact match, longest path prefix (/x/*), extension (*.x), default (/).
     */
    synchronized List<String> flow(String path) {
        String servlet = null;
        int rank = 0;
        for (Map.Entry<String, List<String>> mapping : servletMappings.entrySet()) {
            for (String pattern : mapping.getValue()) {
                int match = match(pattern, path.isEmpty() ? "/" : path);
                if (match > rank) {
                    rank = match;
                    servlet = mapping.getKey();
                }
            }
        }
        List<String> flow = new ArrayList<>();
        for (Map.Entry<String, List<String>> filter : filterMappings.entrySet()) {
            for (String target : filter.getValue()) {
                if (target.equals("servlet:" + servlet) || (!target.startsWith("servlet:") && match(target, path.isEmpty() ? "/" : path) > 0)) {
                    flow.add("Filter[" + filter.getKey() + "]");
                    break;
                }
            }
        }
        if (servlet != null) {
            flow.add("Servlet[" + servlet + "]");
        }
        return flow;
    }

    /** How well the pattern matches: 0 not, 1 default, 2 extension, 3 + length path prefix, max exact. */
    private static int match(String pattern, String path) {
        if (pattern.equals(path)) {
            return Integer.MAX_VALUE;
        }
        if (pattern.endsWith("/*")) {
            String prefix = pattern.substring(0, pattern.length() - 2);
            return path.equals(prefix) || path.startsWith(prefix + "/") ? 3 + prefix.length() : 0;
        }
        if (pattern.startsWith("*.")) {
            return path.endsWith(pattern.substring(1)) ? 2 : 0;
        }
        return pattern.equals("/") ? 1 : 0;
    }

    @Override
    public String getContextName() {
        return contextName;
    }

    @Override
    public String getContextPath() {
        return contextPath;
    }

    @Override
    public synchronized Stats getstats() {
        return new WebModuleStatsImpl(statsStart, 0, 0, 0, 0);
    }

    @Override
    public synchronized Map<String, ServletInfo> getServlets() {
        Map<String, ServletInfo> infos = new LinkedHashMap<>();
        for (Map.Entry<String, String[]> servlet : servlets.entrySet()) {
            infos.put(servlet.getKey(), new ServletInfo(servlet.getKey(), servlet.getValue()[0], servlet.getValue()[1],
                    false, false, "DESCRIPTOR", servletMappings.get(servlet.getKey()),
                    suspended.contains(servlet.getKey()) ? ServletInfo.ServletStatus.SUSPENDED : ServletInfo.ServletStatus.READY,
                    0, 0, 0L));
        }
        return infos;
    }

    /** False when the module has no such servlet or it is suspended already. */
    @Override
    public synchronized boolean suspendServlet(String servletName) {
        return servlets.containsKey(servletName) && suspended.add(servletName);
    }

    /** False when the module has no such servlet or it is not suspended. */
    @Override
    public synchronized boolean resumeServlet(String servletName) {
        return servlets.containsKey(servletName) && suspended.remove(servletName);
    }

    /** The servlet's counters are the module's, which stay at 0: there is nothing to clear but the servlet must exist. */
    @Override
    public synchronized boolean clearStatServlet(String servletName) {
        return servlets.containsKey(servletName);
    }

    private Document readWebXml() {
        if (file == null) {
            return null;
        }
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            if (file.isDirectory()) {
                File webXml = new File(file, "WEB-INF/web.xml");
                if (!webXml.isFile()) {
                    return null;
                }
                try (InputStream in = Files.newInputStream(webXml.toPath())) {
                    return factory.newDocumentBuilder().parse(in);
                }
            }
            try (ZipFile war = new ZipFile(file)) {
                ZipEntry entry = war.getEntry("WEB-INF/web.xml");
                if (entry == null) {
                    return null;
                }
                try (InputStream in = war.getInputStream(entry)) {
                    return factory.newDocumentBuilder().parse(in);
                }
            }
        } catch (Exception e) {
            // a descriptor that cannot be read declares nothing
            return null;
        }
    }

    private static List<Element> children(Element parent, String localName) {
        List<Element> elements = new ArrayList<>();
        NodeList nodes = parent.getChildNodes();
        for (int i = 0; i < nodes.getLength(); i++) {
            Node node = nodes.item(i);
            if (node instanceof Element && localName.equals(node.getLocalName())) {
                elements.add((Element) node);
            }
        }
        return elements;
    }

    private static String text(Element parent, String localName) {
        List<Element> elements = children(parent, localName);
        return elements.isEmpty() ? null : elements.get(0).getTextContent().trim();
    }

    /** The stand-in runs no asynchronous requests: the module's async pools have no threads. */
    @Override
    public Collection<ThreadStateInfo> getAsyncBackgroundThreadPoolStates(int mode) {
        return new ArrayList<>();
    }

    @Override
    public Collection<ThreadStateInfo> getAsyncDispatchThreadPoolStates(int mode) {
        return new ArrayList<>();
    }

    /** No WebSocket endpoints, so no send pool. */
    @Override
    public ThreadPoolInfo getWebSocketAsyncSendThreadPoolInfo(boolean withStackTrace) {
        return null;
    }

    // ---- not called by the web commands yet

    /** The scope of the session container of the module's server (none for a standard container). */
    @Override
    public String getTargetSessionClusterName() {
        return WebEngineStandIn.get(objectName.getKeyProperty("J2EEServer")).getSessionContainer().getScope();
    }

    /** The filters web.xml declares, with the URL patterns and servlets they are mapped to. */
    @Override
    public synchronized Map<String, FilterInfo> getFilters() {
        Map<String, FilterInfo> infos = new LinkedHashMap<>();
        for (Map.Entry<String, List<String>> filter : filterMappings.entrySet()) {
            List<String> patterns = new ArrayList<>();
            List<String> servletNames = new ArrayList<>();
            for (String target : filter.getValue()) {
                if (target.startsWith("servlet:")) {
                    servletNames.add(target.substring("servlet:".length()));
                } else {
                    patterns.add(target);
                }
            }
            infos.put(filter.getKey(), new FilterInfo(filter.getKey(), filterClasses.get(filter.getKey()), false,
                    "DESCRIPTOR", patterns, servletNames));
        }
        return infos;
    }

    /** The listeners web.xml declares; the stand-in loads no class, so the interface each implements is not known. */
    @Override
    public synchronized Collection<ListenerInfo> getListeners() {
        List<ListenerInfo> infos = new ArrayList<>();
        for (String listenerClass : listenerClasses) {
            infos.add(new ListenerInfo(listenerClass, null, "DESCRIPTOR"));
        }
        return infos;
    }

    /** The stand-in scans no classes for endpoints. */
    @Override
    public Collection<WebSocketEndpointInfo> getWebSocketEndpoints() {
        return new ArrayList<>();
    }

    /** A WAR of the stand-in is never an OSGi application. */
    @Override
    public OSGiApplicationInfo getOSGiApplicationInfo() {
        return null;
    }

    @Override
    public boolean doesDDfileExist() {
        if (file == null) {
            return false;
        }
        if (file.isDirectory()) {
            return new File(file, "WEB-INF/jeus-web-dd.xml").isFile();
        }
        try (ZipFile war = new ZipFile(file)) {
            return war.getEntry("WEB-INF/jeus-web-dd.xml") != null;
        } catch (java.io.IOException e) {
            return false;
        }
    }

    @Override
    public Object getJeusDeploymentDescriptorJaxb() {
        throw notYet();
    }

    private static UnsupportedOperationException notYet() {
        return new UnsupportedOperationException("The stand-in web module does not do this yet.");
    }
}
