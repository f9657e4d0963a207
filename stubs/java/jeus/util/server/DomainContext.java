// Stand-in for the JEUS server: a domain of the JEUS home, that is its folder <jeus.home>/domains/<name>.
package jeus.util.server;

import java.io.File;
import java.util.Collections;
import java.util.List;

public class DomainContext {
    private final String name;
    private final File domainDir;

    /**
     * @param name      the domain's name
     * @param domainDir the domain's folder, or null for <jeus.home>/domains/<name>
     */
    public DomainContext(String name, File domainDir) {
        if (name == null || name.isEmpty()) {
            throw new IllegalArgumentException("A domain needs a name.");
        }
        this.name = name;
        if (domainDir == null) {
            String jeusHome = System.getProperty("jeus.home");
            if (jeusHome == null) {
                throw new IllegalStateException("The system property jeus.home is not set.");
            }
            domainDir = new File(new File(jeusHome, "domains"), name);
        }
        this.domainDir = domainDir.getAbsoluteFile();
    }

    public String getName() {
        return name;
    }

    /**
     * The stand-in installation is the full edition unless the system property jeus.webprofile is true.
     */
    public boolean isWebProfile() {
        return Boolean.getBoolean("jeus.webprofile");
    }

    public String getConfigDirPath() {
        return new File(domainDir, "config").getPath();
    }

    public String getSecurityDirPath() {
        return new File(getConfigDirPath(), "security").getPath();
    }

    /**
     * Where earlier versions of the configuration files are kept: <domain>/.history.
     */
    public String getHistoryConfigDirPath() {
        return new File(domainDir, ".history").getPath();
    }

    /**
     * Where files sent to the DAS land: <domain>/.uploaded. A file sent to temp:/<path> is <upload dir>/<path>.
     */
    public String getUploadDirPath() {
        return new File(domainDir, ".uploaded").getPath();
    }

    /**
     * The folders of patch files: <domain>/lib/patch.
     */
    public List<String> getAllPatchLibDirPath() {
        return Collections.singletonList(patchDir().getPath());
    }

    /**
     * The folder for a patch file of that name (a .jar or .zip file), or null when the name is no patch's.
     */
    public String getPatchDirForFileName(String fileName) {
        String lower = fileName.toLowerCase();
        return lower.endsWith(".jar") || lower.endsWith(".zip") ? patchDir().getPath() : null;
    }

    private File patchDir() {
        return new File(new File(domainDir, "lib"), "patch");
    }

    File getDomainDir() {
        return domainDir;
    }
}
