// Stand-in for the JEUS server: the OSGi settings of a web module deployed as an OSGi application.
package jeus.osgi.application;

import java.io.Serializable;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

public class OSGiApplicationInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String frameworkName;
    private final boolean installInitialBundles;
    private final String initialBundlesDirectoryLocation;
    private final int defaultStartLevel;
    private final boolean failOnError;
    private final LinkedHashMap<String, String> delegateBundles;

    /** @param delegateBundles bundle symbolic name to version, kept in the given order */
    public OSGiApplicationInfo(String frameworkName, boolean installInitialBundles,
                               String initialBundlesDirectoryLocation, int defaultStartLevel,
                               boolean failOnError, Map<String, String> delegateBundles) {
        this.frameworkName = frameworkName;
        this.installInitialBundles = installInitialBundles;
        this.initialBundlesDirectoryLocation = initialBundlesDirectoryLocation;
        this.defaultStartLevel = defaultStartLevel;
        this.failOnError = failOnError;
        this.delegateBundles = new LinkedHashMap<>(delegateBundles);
    }

    public String getFrameworkName() {
        return frameworkName;
    }

    public boolean getInstallInitialBundles() {
        return installInitialBundles;
    }

    public String getInitialBundlesDirectoryLocation() {
        return initialBundlesDirectoryLocation;
    }

    public int getDefaultStartLevel() {
        return defaultStartLevel;
    }

    public boolean getFailOnError() {
        return failOnError;
    }

    /** The delegate bundles as (bundle symbolic name, version) pairs. */
    public Collection<Map.Entry<String, String>> getDelegateBundles() {
        return delegateBundles.entrySet();
    }
}
