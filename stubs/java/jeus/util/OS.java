// Stand-in for the JEUS server: the operating system the process runs on.
package jeus.util;

import java.util.Locale;

public class OS {

    private static String name() {
        return System.getProperty("os.name", "").toLowerCase(Locale.ROOT);
    }

    public static boolean isWindows() {
        return name().startsWith("windows");
    }

    public static boolean isLinux() {
        return name().contains("linux");
    }

    /** The Unix systems other than Linux. */
    public static boolean isUNIX() {
        String name = name();
        return name.contains("sunos") || name.contains("solaris") || name.contains("aix")
                || name.contains("hp-ux") || name.contains("bsd") || name.contains("mac os x")
                || name.contains("darwin");
    }
}
