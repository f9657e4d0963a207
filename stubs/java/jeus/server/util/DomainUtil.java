// Stand-in for the JEUS server: tells a domain folder (one with config/domain.xml) from other folders.
package jeus.server.util;

import java.io.File;

public final class DomainUtil {
    private DomainUtil() {
    }

    public static boolean isDomainDir(File dir) {
        return new File(new File(dir, "config"), "domain.xml").isFile();
    }
}
