// Stand-in for the JEUS server: what an OSGi framework tells of itself and of its bundles.
package jeus.osgi.framework;

import java.io.Serializable;
import java.util.List;

import jeus.osgi.bundle.BundleInfo;

public class FrameworkInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private final String name;
    private final String symbolicName;
    private final String version;
    private final List<BundleInfo> bundles;

    public FrameworkInfo(String name, String symbolicName, String version, List<BundleInfo> bundles) {
        this.name = name;
        this.symbolicName = symbolicName;
        this.version = version;
        this.bundles = bundles;
    }

    /** The framework's name in the domain configuration. */
    public String getName() {
        return name;
    }

    /** The symbolic name of the framework's system bundle. */
    public String getSymbolicName() {
        return symbolicName;
    }

    public String getVersion() {
        return version;
    }

    public List<BundleInfo> getBundles() {
        return bundles;
    }
}
