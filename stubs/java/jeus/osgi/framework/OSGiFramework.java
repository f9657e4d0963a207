// Stand-in for the JEUS server: an OSGi framework running in a server, kept in memory: its bundles are read from the
// manifests of the jar files installed (Bundle-SymbolicName, Bundle-Version) and only change state; no code is run.
// Each running server runs the frameworks of the domain configuration that name it among their target servers.
package jeus.osgi.framework;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.jar.JarInputStream;
import java.util.jar.Manifest;

import javax.management.JMException;
import javax.management.MBeanServer;
import javax.management.ObjectName;
import javax.management.StandardMBean;

import jeus.descriptor.JEUSConfigurationRoot;
import jeus.osgi.OSGiFrameworkMBean;
import jeus.osgi.bundle.BundleInfo;
import jeus.osgi.bundle.BundleState;
import jeus.server.admin.ManagedServerManager;
import jeus.util.JeusVersion;
import jeus.xml.binding.jeusDD.DomainType;
import jeus.xml.binding.jeusDD.OsgiFrameworkType;

public class OSGiFramework implements OSGiFrameworkMBean {
    /** The symbolic name of the system bundle (org.osgi.framework.Constants.SYSTEM_BUNDLE_SYMBOLICNAME). */
    private static final String SYSTEM_BUNDLE = "system.bundle";

    private final String name;
    private final Integer defaultStartLevel;
    private final Map<Long, Bundle> bundles = new LinkedHashMap<Long, Bundle>();
    private long nextId = 1;

    private OSGiFramework(String name, Integer defaultStartLevel) {
        this.name = name;
        this.defaultStartLevel = defaultStartLevel;
    }

    /**
     * Brings the framework MBeans of the server on the MBean server in line with the domain configuration: a
     * framework that targets the running server is registered (starting empty), one that no longer does (or a server
     * that is not running) is unregistered and its bundles are gone.
     */
    public static synchronized void register(MBeanServer mBeanServer, String serverName) throws JMException {
        Map<String, OsgiFrameworkType> targeting = new LinkedHashMap<String, OsgiFrameworkType>();
        DomainType domain = JEUSConfigurationRoot.getInstance().getDomainDescriptor().getDomainType();
        if (domain.getOsgiFrameworks() != null && ManagedServerManager.isRunning(serverName)) {
            for (OsgiFrameworkType framework : domain.getOsgiFrameworks().getOsgiFramework()) {
                if (framework.isSetTargetServers() && framework.getTargetServers().getServerName().contains(serverName)) {
                    targeting.put(framework.getName(), framework);
                }
            }
        }
        for (ObjectName objectName : mBeanServer.queryNames(objectName(serverName, "*"), null)) {
            if (!targeting.containsKey(objectName.getKeyProperty("name"))) {
                mBeanServer.unregisterMBean(objectName);
            }
        }
        for (OsgiFrameworkType framework : targeting.values()) {
            ObjectName objectName = objectName(serverName, framework.getName());
            if (!mBeanServer.isRegistered(objectName)) {
                OSGiFramework started = new OSGiFramework(framework.getName(), framework.getDefaultStartLevel());
                mBeanServer.registerMBean(new StandardMBean(started, OSGiFrameworkMBean.class), objectName);
            }
        }
    }

    private static ObjectName objectName(String serverName, String frameworkName) throws JMException {
        return new ObjectName("JEUS:j2eeType=JeusService,jeusType=OSGiFramework,JMXManager=" + serverName
                + ",J2EEServer=" + serverName + ",name=" + frameworkName);
    }

    @Override
    public synchronized FrameworkInfo getFrameworkInformation() {
        List<BundleInfo> infos = new ArrayList<BundleInfo>();
        for (Bundle bundle : bundles.values()) {
            infos.add(new BundleInfo(bundle.id, bundle.symbolicName, bundle.version, bundle.location,
                    bundle.state.value(), bundle.startLevel));
        }
        return new FrameworkInfo(name, SYSTEM_BUNDLE, JeusVersion.getVersion(), infos);
    }

    @Override
    public synchronized void installBundle(String location) throws Exception {
        String[] nameAndVersion = readManifest(location);
        for (Bundle bundle : bundles.values()) {
            // Versions are compared as strings here, so 1.0 and 1.0.0 count as different, while
            // OSGi compares them as Version values, which are equal. Installing a location that is
            // already installed throws here, where OSGi returns the bundle already installed.
            if (bundle.symbolicName.equals(nameAndVersion[0]) && bundle.version.equals(nameAndVersion[1])) {
                throw new IllegalStateException("The bundle " + nameAndVersion[0] + " " + nameAndVersion[1]
                        + " is already installed (id " + bundle.id + ").");
            }
        }
        Bundle bundle = new Bundle(nextId++, nameAndVersion[0], nameAndVersion[1], location,
                defaultStartLevel != null ? defaultStartLevel : 1);
        bundles.put(bundle.id, bundle);
    }

    @Override
    public synchronized void start(String symbolicName, String version) throws Exception {
        // OSGi first resolves an installed bundle, runs its activator and throws BundleException
        // if the bundle cannot be resolved. Here the state is set to active directly and never
        // fails.
        find(symbolicName, version).state = BundleState.ACTIVE;
    }

    @Override
    public synchronized void stop(String symbolicName, String version) throws Exception {
        Bundle bundle = find(symbolicName, version);
        if (bundle.state == BundleState.ACTIVE) { // as Bundle.stop(): a bundle that is not active stays as it is
            bundle.state = BundleState.RESOLVED;
        }
    }

    @Override
    public synchronized void uninstall(String symbolicName, String version) throws Exception {
        // OSGi stops an active bundle before uninstalling it and leaves its Bundle object in the
        // UNINSTALLED state. Here it is only dropped from the map.
        bundles.remove(find(symbolicName, version).id);
    }

    @Override
    public synchronized void update(String symbolicName, String version, String location) throws Exception {
        Bundle bundle = find(symbolicName, version);
        String newLocation = location != null ? location : bundle.location;
        String[] nameAndVersion = readManifest(newLocation);
        if (!nameAndVersion[0].equals(symbolicName)) {
            throw new IllegalStateException("The bundle at " + newLocation + " is " + nameAndVersion[0] + ", not "
                    + symbolicName + ".");
        }
        for (Bundle other : bundles.values()) {
            if (other != bundle && other.symbolicName.equals(symbolicName) && other.version.equals(nameAndVersion[1])) {
                throw new IllegalStateException("The bundle " + symbolicName + " " + nameAndVersion[1]
                        + " is already installed (id " + other.id + ").");
            }
        }
        // OSGi stops an active bundle, updates it, puts it back in the INSTALLED state and starts
        // it again if it was active. Here the state stays as it was.
        bundle.version = nameAndVersion[1];
        bundle.location = newLocation;
    }

    // The bundle of the symbolic name and version; without a version, the only bundle of that name.
    private Bundle find(String symbolicName, String version) {
        List<Bundle> found = new ArrayList<Bundle>();
        for (Bundle bundle : bundles.values()) {
            if (bundle.symbolicName.equals(symbolicName) && (version == null || bundle.version.equals(version))) {
                found.add(bundle);
            }
        }
        if (found.isEmpty()) {
            throw new IllegalArgumentException("No bundle " + symbolicName + (version == null ? "" : " " + version)
                    + " is installed in the framework " + name + ".");
        }
        if (found.size() > 1) {
            throw new IllegalArgumentException("Several versions of the bundle " + symbolicName
                    + " are installed in the framework " + name + "; give the version.");
        }
        return found.get(0);
    }

    // Bundle-SymbolicName (without its directives) and Bundle-Version (0.0.0 when missing) of the jar at the location.
    private static String[] readManifest(String location) throws IOException {
        URL url;
        try {
            URI uri = new URI(location);
            url = uri.getScheme() != null && uri.getScheme().length() > 1 ? uri.toURL() : new File(location).toURI().toURL();
        } catch (Exception e) {
            url = new File(location).toURI().toURL();
        }
        Manifest manifest;
        try (InputStream in = url.openStream(); JarInputStream jar = new JarInputStream(in)) {
            manifest = jar.getManifest();
        }
        String symbolicName = manifest == null ? null : manifest.getMainAttributes().getValue("Bundle-SymbolicName");
        if (symbolicName == null) {
            throw new IOException("The file at " + location + " is not an OSGi bundle: its manifest has no Bundle-SymbolicName.");
        }
        String version = manifest.getMainAttributes().getValue("Bundle-Version");
        return new String[] {symbolicName.split(";")[0].trim(), version == null ? "0.0.0" : version.trim()};
    }

    private static final class Bundle {
        final long id;
        final String symbolicName;
        String version;
        String location;
        final Integer startLevel;
        BundleState state = BundleState.INSTALLED;

        Bundle(long id, String symbolicName, String version, String location, Integer startLevel) {
            this.id = id;
            this.symbolicName = symbolicName;
            this.version = version;
            this.location = location;
            this.startLevel = startLevel;
        }
    }
}
