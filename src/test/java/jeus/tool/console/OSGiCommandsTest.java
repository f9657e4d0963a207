/*
 * Writes two minimal bundle jars and runs one console script on the connected DAS through a
 * framework's whole life: add, duplicate add, modify, list, bundle install, start, update,
 * framework info, uninstall and removal. The assertions check the printed messages and tables,
 * then read domain.xml to confirm that the removal was saved.
 */
package jeus.tool.console;

import static jeus.tool.console.ConsoleHarness.connected;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.jar.Attributes;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;

import org.junit.Test;

/**
 * OSGi frameworks in domain.xml and the bundles of a framework running in the DAS.
 */
public class OSGiCommandsTest {

    /**
     * Produces a jar holding only a manifest; the Bundle-SymbolicName and Bundle-Version headers
     * are what make it a bundle, and singleton:=true is an OSGi directive on the name. The temp
     * file is not deleted here.
     */
    private static Path bundle(String symbolicName, String version) throws Exception {
        Manifest manifest = new Manifest();
        manifest.getMainAttributes().put(Attributes.Name.MANIFEST_VERSION, "1.0");
        manifest.getMainAttributes().putValue("Bundle-SymbolicName", symbolicName + ";singleton:=true");
        manifest.getMainAttributes().putValue("Bundle-Version", version);
        Path jar = Files.createTempFile(symbolicName, ".jar");
        // The JarOutputStream constructor writes the manifest as the jar's first entry, and no
        // other entry is added.
        try (OutputStream out = Files.newOutputStream(jar); JarOutputStream jarOut = new JarOutputStream(out, manifest)) {
            jarOut.flush();
        }
        return jar;
    }

    @Test
    public void frameworksAndBundles() throws Exception {
        // Both jars share one symbolic name, so update-bundle can replace version 1.0.0 with 2.0.0
        // in the same bundle.
        Path v1 = bundle("com.example.hello", "1.0.0");
        Path v2 = bundle("com.example.hello", "2.0.0");
        String bundleOptions = " -name com.example.hello -f ofw -s adminServer";
        String out = connected("add-osgi-framework -n ofw -s adminServer -dsl 3\n"
                + "add-osgi-framework -n ofw\n"
                + "modify-osgi-framework -n ofw -en osgi/ofw\n"
                + "list-osgi-frameworks\n"
                + "install-bundle -l " + v1 + " -f ofw -s adminServer\n"
                + "start-bundle" + bundleOptions + "\n"
                + "update-bundle" + bundleOptions + " -l " + v2 + "\n"
                + "show-osgi-framework-info -s adminServer -f ofw -lb\n"
                + "uninstall-bundle" + bundleOptions + " -version 1.0.0\n"
                + "remove-osgi-framework -n ofw\n"
                + "show-osgi-framework-info -s adminServer\n");
        assertTrue(out, out.contains("Successfully performed the ADD operation for OSGi Framework ofw."));
        assertTrue(out, out.contains("Framework ofw already exists."));
        assertTrue(out, out.matches("(?s).*\\| ofw +\\| osgi/ofw +\\| adminServer +\\|.*"));
        assertTrue(out, out.contains("OSGi Framework [ofw] Information in the server[adminServer]"));
        // After the update, bundle id 1 shows version 2.0.0 and stays ACTIVE.
        assertTrue(out, out.matches("(?s).*\\| +1 \\| com\\.example\\.[^|]*\\| 2\\.0\\.0 +\\|[^|]*\\| ACTIVE +\\| +3 \\|.*"));
        // The failure is expected from uninstall-bundle asking for version 1.0.0, which the update
        // replaced.
        assertTrue(out, out.contains("The operation has failed."));
        assertTrue(out, out.contains("Successfully performed the REMOVE operation for OSGi Framework ofw."));
        assertTrue(out, out.contains("No OSGi framework is found in the server[adminServer]."));
        assertFalse(new String(Files.readAllBytes(ConsoleHarness.domainXml())).contains("<name>ofw</name>"));
    }
}
