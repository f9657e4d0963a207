// Stand-in for the JEUS server: facts of the server's JVM (a snapshot taken when made): versions, licence, system
// properties, arguments, start and up time, and the patches of its domain.
package jeus.server;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.io.UncheckedIOException;
import java.lang.management.ManagementFactory;
import java.lang.management.RuntimeMXBean;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import jeus.util.JeusVersion;
import jeus.util.Runner;
import jeus.util.server.DomainContext;
import jeus.util.server.JeusEnvironment;

public class JeusJVMInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private final String jeusVersion;
    private final long licenseDue;
    private final String osName;
    private final String osVersion;
    private final String javaVendor;
    private final String javaSpecVersion;
    private final String javaVersion;
    private final String vmVersion;
    private final String classPath;
    private final ArrayList<String> bootingArguments;
    private final TreeMap<String, String> allProperties = new TreeMap<>();
    private final long startTime;
    private final long upTime;
    private final TreeMap<String, HashMap<String, ArrayList<String>>> patchInfo = new TreeMap<>();

    /**
     * Describes the JVM this runs in: its start time, and for each patch file of the current domain's patch folders
     * its content under "# Content" (the files of a .jar/.zip, the lines of another file).
     */
    public JeusJVMInfo() {
        jeusVersion = JeusVersion.getFullVersion();
        licenseDue = Runner.getLicenseDue();
        osName = System.getProperty("os.name");
        osVersion = System.getProperty("os.version");
        javaVendor = System.getProperty("java.vendor");
        javaSpecVersion = System.getProperty("java.specification.version");
        javaVersion = System.getProperty("java.version");
        vmVersion = System.getProperty("java.vm.version");
        classPath = System.getProperty("java.class.path");
        for (String name : System.getProperties().stringPropertyNames()) {
            allProperties.put(name, System.getProperty(name));
        }
        RuntimeMXBean runtime = ManagementFactory.getRuntimeMXBean();
        bootingArguments = new ArrayList<>(runtime.getInputArguments());
        startTime = runtime.getStartTime();
        upTime = runtime.getUptime() / 1000;
        DomainContext domain = JeusEnvironment.currentDomain();
        if (domain == null) {
            return;
        }
        for (String dirPath : domain.getAllPatchLibDirPath()) {
            File[] files = new File(dirPath).listFiles();
            if (files == null) {
                continue;
            }
            for (File file : files) {
                if (file.isFile()) {
                    HashMap<String, ArrayList<String>> sections = new HashMap<>();
                    sections.put("# Content", content(file));
                    patchInfo.put(file.getName(), sections);
                }
            }
        }
    }

    public String getJeusVersion() {
        return jeusVersion;
    }

    /**
     * What the licence check (Runner) says: licensed, or no licence.
     */
    public String getLicenseInfo() {
        return licenseDue >= 0 ? "licensed" : "no licence";
    }

    /**
     * The licence's due date, or "-" without a licence.
     */
    public String getLicenseDue() {
        return licenseDue >= 0 ? new Date(licenseDue).toString() : "-";
    }

    public String getOsName() {
        return osName;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public String getJavaVendor() {
        return javaVendor;
    }

    public String getJavaSpecVersion() {
        return javaSpecVersion;
    }

    public String getJavaVersion() {
        return javaVersion;
    }

    public String getVmVersion() {
        return vmVersion;
    }

    public String getClassPath() {
        return classPath;
    }

    public List<String> getBootingArguments() {
        return bootingArguments;
    }

    public Map<String, String> getAllProperties() {
        return allProperties;
    }

    /**
     * Seconds the JVM had been up when this was made.
     */
    public long getUpTime() {
        return upTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public TreeMap<String, HashMap<String, ArrayList<String>>> getPatchInfo() {
        return patchInfo;
    }

    private static ArrayList<String> content(File file) {
        ArrayList<String> lines = new ArrayList<>();
        String name = file.getName().toLowerCase();
        try {
            if (name.endsWith(".jar") || name.endsWith(".zip")) {
                try (ZipFile zip = new ZipFile(file)) {
                    for (Enumeration<? extends ZipEntry> entries = zip.entries(); entries.hasMoreElements();) {
                        ZipEntry entry = entries.nextElement();
                        if (!entry.isDirectory()) {
                            lines.add(entry.getName());
                        }
                    }
                }
            } else {
                lines.addAll(Files.readAllLines(file.toPath(), StandardCharsets.UTF_8));
            }
        } catch (IOException e) {
            throw new UncheckedIOException("Cannot read the patch file " + file, e);
        }
        return lines;
    }
}
