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

import jeus.management.j2ee.WebModuleMBean;
import jeus.management.j2ee.servlet.FilterInfo;
import jeus.management.j2ee.servlet.ListenerInfo;
import jeus.management.j2ee.servlet.ServletInfo;
import jeus.management.j2ee.servlet.WebModuleStatsImpl;
import jeus.management.j2ee.servlet.WebSocketEndpointInfo;
import jeus.osgi.application.OSGiApplicationInfo;

public class WebModuleStandIn implements WebModuleMBean {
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

    // ---- not called by the web commands yet

    @Override
    public String getTargetSessionClusterName() {
        throw notYet();
    }

    @Override
    public Map<String, FilterInfo> getFilters() {
        throw notYet();
    }

    @Override
    public Collection<ListenerInfo> getListeners() {
        throw notYet();
    }

    @Override
    public Collection<WebSocketEndpointInfo> getWebSocketEndpoints() {
        throw notYet();
    }

    @Override
    public OSGiApplicationInfo getOSGiApplicationInfo() {
        throw notYet();
    }

    @Override
    public boolean doesDDfileExist() {
        throw notYet();
    }

    @Override
    public Object getJeusDeploymentDescriptorJaxb() {
        throw notYet();
    }

    private static UnsupportedOperationException notYet() {
        return new UnsupportedOperationException("The stand-in web module does not do this yet.");
    }
}
