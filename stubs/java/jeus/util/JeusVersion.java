// Stand-in for the JEUS server: the version of this stand-in.
package jeus.util;

public class JeusVersion {

    private static final String VERSION = "JEUS 8 (stand-in)";

    /** The build: the Implementation-Version of the jar holding this class, "development" outside a jar. */
    public static String getBuildVersion() {
        String build = JeusVersion.class.getPackage().getImplementationVersion();
        return build != null ? build : "development";
    }

    public static String getVersion() {
        return VERSION;
    }

    public static String getFullVersion() {
        return VERSION + " build " + getBuildVersion() + " (Java " + System.getProperty("java.version") + ")";
    }
}
