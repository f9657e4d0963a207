/*
 * Drives the local domain commands by typing scripts into ConsoleHarness.connected and then checks
 * both the printed messages and the files left under the temporary JEUS home. One test runs a
 * create, list, pack, unpack and delete cycle over two sessions. The other writes a configuration
 * plan to a temp folder and applies it to domain1's domain.xml, writing the result to a separate
 * file.
 */
package jeus.tool.console;

import static jeus.tool.console.ConsoleHarness.connected;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.zip.ZipFile;

import org.junit.Test;

/**
 * The local domain commands on the domain folders of the JEUS home: create, list, pack, unpack, delete, and
 * apply-configuration-plan on a domain.xml.
 */
public class LocalDomainCommandsTest {

    @Test
    public void domainIsCreatedPackedUnpackedAndDeleted() throws Exception {
        // jeusHome() returns null until the first startServer call, so this must come first; the
        // call is guarded by a null check, so the later call inside connected starts no second
        // server.
        ConsoleHarness.startServer();
        Path domains = ConsoleHarness.jeusHome().resolve("domains");
        String out = connected("create-domain -domain dom2 -das das2 -baseport 9800 -ttype tree -tport 12999\ncreate-domain -domain dom2\n"
                + "list-domains\npack-domain dom2\npack-domain domain1 -node node1 -p nodebk\n"
                + "pack-domain domain1 -node nonode\nunpack-domain dom2\ndelete-domain -domain dom2 -f\n"
                + "unpack-domain dom2 -dasurl 127.0.0.1:9900 -nodename node1 -nodeurl localhost:7730\n");
        // The check also fails if the text {SHA-256} appears anywhere in the captured output.
        assertTrue(out, out.contains("The domain [dom2] was created successfully.") && !out.contains("{SHA-256}"));
        assertTrue(out, out.contains("The domain [dom2] already exists."));
        assertTrue(out, out.contains("| dom2 "));
        assertTrue(out, out.contains("Packing the domain [dom2] configuration completed successfully"));
        assertTrue(out, out.contains("Backup command is sent to domain admin server."));
        assertTrue(out, out.contains("Error while sending backup command to domain admin server."));
        assertTrue(out, out.contains("Deleting the domain directory was successful."));
        assertTrue(out, out.contains("Unpacking the domain [dom2] configuration completed successfully."));
        // This file exists only because the final unpack recreated dom2 after delete-domain had
        // removed it; it must carry both the create options and the unpack URL.
        String domainXml = new String(Files.readAllBytes(domains.resolve("dom2/config/domain.xml")), StandardCharsets.UTF_8);
        assertTrue(domainXml, domainXml.contains("<admin-server-name>das2</admin-server-name>")
                && domainXml.contains("<listen-address>127.0.0.1</listen-address>") && domainXml.contains("<listen-port>9900</listen-port>")
                && domainXml.contains("<transport>tree</transport>") && domainXml.contains("<transport-port>12999</transport-port>"));
        // The backup made with -p nodebk lands under backups/nodebk in the JEUS home, and its
        // entries start with the domain folder name.
        try (ZipFile zip = new ZipFile(ConsoleHarness.jeusHome().resolve("backups/nodebk/domain1_packed.zip").toFile())) {
            assertTrue(zip.getEntry("domain1/config/domain.xml") != null);
        }

        // A second session: dom2 is removed for good, while deleting domain1 is refused because it
        // is the working domain of the connected DAS.
        out = connected("delete-domain -domain dom2 -f\ndelete-domain -domain domain1 -f\n");
        assertTrue(out, out.contains("Cannot delete current server's working domain."));
        assertFalse(Files.exists(domains.resolve("dom2")));
    }

    @Test
    public void configurationPlanChangesACopyOfDomainXml() throws Exception {
        ConsoleHarness.startServer();
        File dir = Files.createTempDirectory("plan").toFile();
        File plan = new File(dir, "plan.xml");
        // The plan binds the jeus namespace to prefix j for its XPaths; REPLACE swaps server1's
        // base listen-port for the CDATA fragment, and DELETE drops server2 from a cluster's
        // server list.
        Files.write(plan.toPath(), ("<configuration-plan xmlns=\"http://www.tmaxsoft.com/xml/ns/jeus\" xmlns:j=\"http://www.tmaxsoft.com/xml/ns/jeus\">"
                + "<configuration><action>REPLACE</action>"
                + "<xpath>/j:domain/j:servers/j:server[j:name='server1']/j:listeners/j:listener[j:name='base']/j:listen-port</xpath>"
                + "<value><![CDATA[<listen-port>9950</listen-port>]]></value></configuration>"
                + "<configuration><action>DELETE</action><xpath>//j:cluster/j:servers/j:server-name[text()='server2']</xpath></configuration>"
                + "</configuration-plan>").getBytes(StandardCharsets.UTF_8));
        Path source = ConsoleHarness.jeusHome().resolve("domains/domain1/config/domain.xml");
        File target = new File(dir, "domain.xml");
        // The second line names a plan file that was never written, which triggers the
        // missing-file message; -target points into the temp folder, which is the file the last
        // assertions read.
        String out = connected("apply-configuration-plan -plan " + plan + " -src " + source + " -target " + target + "\n"
                + "apply-configuration-plan -plan " + new File(dir, "none.xml") + " -src " + source + " -target " + target + "\n");
        assertTrue(out, out.contains("Successfully applied configuration plan."));
        assertTrue(out, out.contains("The file [" + new File(dir, "none.xml") + "] does not exist or is a directory."));
        String written = new String(Files.readAllBytes(target.toPath()), StandardCharsets.UTF_8);
        // Port 9950 present and no server-name for server2 show that both plan actions took
        // effect.
        assertTrue(written, written.contains("<listen-port>9950</listen-port>") && !written.contains("<server-name>server2</server-name>"));
    }
}
