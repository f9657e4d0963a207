/*
 * Runs three domain commands through connected(): listing the alive members of a group, changing
 * group-communication settings, and sending a file. The test then checks the printed tables, and
 * also the DAS's domain.xml or domain directory, to confirm what changed on disk.
 */
package jeus.tool.console;

import static jeus.tool.console.ConsoleHarness.connected;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Test;

/**
 * The domain commands that nothing else registers: list-corelated-servers, modify-group-communication-info, _send-file.
 */
public class DomainGroupCommunicationTest {

    @Test
    public void corelatedServersAreTheAliveMembersOfTheGroup() throws Exception {
        // Three listings share one heading prefix. After the split, piece 0 is the text before the
        // first listing and pieces 1 to 3 are the listings in order, which is why four pieces are
        // expected.
        String out = connected("start-server server2\nlist-corelated-servers\nlist-corelated-servers -group cluster1\n"
                + "stop-server server2\nlist-corelated-servers -group cluster1\n");
        String[] tables = out.split("Alive members of the ");
        assertEquals(out, 4, tables.length);
        assertTrue(out, tables[1].startsWith("multi-domain group") && tables[1].contains("| adminSer")
                && tables[1].matches("(?s).*\\| server2 +\\|[^\n]*RUNNING.*"));
        assertTrue(out, tables[2].startsWith("group [cluster1]") && !tables[2].contains("| adminSer")
                && tables[2].contains("[domain1,") && tables[2].contains("cluster1]"));
        // After stop-server, server2 no longer appears among the alive members of cluster1.
        assertFalse(out, tables[3].contains("server2"));
    }

    @Test
    public void virtualMulticastNeedsAListenAddressOnEveryBaseListener() throws Exception {
        // Turning on virtual multicast with -uvm true fails while the added servers have no listen
        // address on their base listener. The servers are then removed again.
        String out = connected("modify-gms -ha 230.30.1.1 -hp 3030\nadd-server gcs8\nadd-server server9 -port 9877 -node node1\n"
                + "modify-gms -uvm true\nremove-server server9\nremove-server gcs8\n");
        assertTrue(out, out.contains("all server should have a listen-address of base listener, but "));
        String xml = new String(Files.readAllBytes(ConsoleHarness.domainXml()));
        // Only the heartbeat address and port end up in the group-communication element, so the
        // rejected -uvm setting was not written.
        assertTrue(xml, xml.matches("(?s).*<group-communication-info>\\s*<heartbeat-address>230.30.1.1</heartbeat-address>"
                + "\\s*<heartbeat-port>3030</heartbeat-port>\\s*</group-communication-info>.*"));
    }

    @Test
    public void sendFileCopiesTheFileToTheServer() throws Exception {
        Path source = Files.createTempFile("sent", ".txt");
        Files.write(source.toAbsolutePath(), "zdom".getBytes());
        // The second send gives port 1 on loopback, which no server of the domain listens on.
        String out = connected("_send-file -src " + source + " -dest lib/sent/a.txt\n"
                + "_send-file -host 127.0.0.1 -port 1 -src " + source + "\n");
        assertTrue(out, out.contains("Sending the file [" + source + "] was successful."));
        assertTrue(out, out.contains("No server of the domain listens on 127.0.0.1:1."));
        // The domain directory is two levels above domain.xml, going up through config.
        Path domain = ConsoleHarness.domainXml().getParent().getParent();
        assertEquals("zdom", new String(Files.readAllBytes(domain.resolve("lib/sent/a.txt"))));
        Files.delete(source);
    }
}
