/*
 * These tests run the admin server's node commands through ConsoleHarness.connected. A
 * NodeManagerStandIn served on a free port answers the Java-node requests. The first test adds,
 * lists, modifies, checks and removes nodes and then reads domain.xml to see which entries remain.
 * The second test puts a patch jar in domain1's lib/patch folder and applies it, fails, rolls it
 * back and removes it across nodes. Both tests stop the node manager in finally.
 */
package jeus.tool.console;

import static jeus.tool.console.ConsoleHarness.connected;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;

import jeus.standin.NodeManagerStandIn;

import org.junit.Test;

/**
 * The node commands of the DAS: nodes in domain.xml, JEUS on them through the stand-in node manager, patches.
 */
public class NodeCommandsTest {

    private static NodeManagerStandIn startNodeManager(int port) throws Exception {
        NodeManagerStandIn nodeManager = NodeManagerStandIn.start(port);
        Thread serving = new Thread(nodeManager::serve);
        // A daemon thread cannot keep the JVM alive if stop is never reached.
        serving.setDaemon(true);
        serving.start();
        return nodeManager;
    }

    private static int freePort() throws Exception {
        // The socket is closed before the port is handed to the node manager, so the port is free
        // to bind again.
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    @Test
    public void nodesAreAddedModifiedAndRemovedInDomainXml() throws Exception {
        int port = freePort();
        NodeManagerStandIn nodeManager = startNodeManager(port);
        try {
            // nx has no host and fails; nj is added twice; nt starts as an SSH node and
            // modify-node turns it into a Java node on the served port; uninstall-jeus on nj fails
            // because nj is a Java node.
            String out = connected("add-java-node nj -host 127.0.0.1 -port " + port + "\n"
                    + "add-ssh-node ns -host 127.0.0.1 -dir /opt/jeus -user jeus\n"
                    + "add-ssh-node nt -host 127.0.0.1\n"
                    + "add-java-node nx\n"
                    + "add-java-node nj -host 127.0.0.1\n"
                    + "list-nodes\n"
                    + "modify-node nt -type java -port " + port + "\n"
                    + "show-node nt\n"
                    + "check-jeus-installed nj\n"
                    + "check-ssh-node ns\n"
                    + "uninstall-jeus nj\n"
                    + "remove-node nj\n");
            assertTrue(out, out.contains("The node [nj] was successfully added."));
            assertTrue(out, out.contains("The host name is not defined"));
            assertTrue(out, out.contains("The node [nj] already exists."));
            // nj is reachable through the node manager, so it shows Y and the reported version; ns
            // is an SSH node that cannot be reached, so it shows N and a dash.
            assertTrue(out, out.matches("(?s).*\\| nj +\\| JAVA +\\| Y +\\| JEUS 8 \\(stand-in\\) +\\|.*"));
            assertTrue(out, out.matches("(?s).*\\| ns +\\| SSH +\\| N +\\| - +\\|.*"));
            assertTrue(out, out.matches("(?s).*\\| Node Type +\\| JAVA +\\|.*\\| NodeManager Port +\\| +" + port + " \\|.*"));
            assertTrue(out, out.contains("The JEUS version on the node [nj]: JEUS 8 (stand-in)"));
            assertTrue(out, out.contains("Cannot reach the SSH node ns"));
            assertTrue(out, out.contains("JEUS is uninstalled over SSH only; the node [nj] is a Java node."));
            assertTrue(out, out.contains("The node [nj] was successfully removed."));

            String xml = new String(Files.readAllBytes(ConsoleHarness.domainXml()));
            assertFalse(xml, xml.contains("<name>nj</name>"));
            // ns keeps its SSH user and install folder; nt's entry now has a java element holding
            // the port.
            assertTrue(xml, xml.matches("(?s).*<name>ns</name>\\s*<host>127.0.0.1</host>\\s*<ssh>\\s*<user>jeus</user>\\s*"
                    + "<install-dir>/opt/jeus</install-dir>.*"));
            assertTrue(xml, xml.matches("(?s).*<name>nt</name>\\s*<host>127.0.0.1</host>\\s*<java>\\s*<port>" + port + "</port>.*"));
        } finally {
            nodeManager.stop();
        }
    }

    @Test
    public void patchesAreAppliedAndRemovedOnTheNodes() throws Exception {
        int port = freePort();
        NodeManagerStandIn nodeManager = startNodeManager(port);
        try {
            ConsoleHarness.startServer();
            Path patchDir = ConsoleHarness.jeusHome().resolve("domains/domain1/lib/patch");
            Files.createDirectories(patchDir);
            // apply-patch finds patches by name in domain1's lib/patch, so jeus_fix_2.jar is not
            // found there.
            Files.write(patchDir.resolve("jeus_fix_1.jar"), new byte[] {1});
            // pb points at a port that no node manager in the test serves, so applying to pa and
            // pb fails and -onerror rollback undoes the patch on pa; the later remove then fails
            // because pa no longer has it.
            String out = connected("add-java-node pa -host 127.0.0.1 -port " + port + "\n"
                    + "add-java-node pb -host 127.0.0.1 -port 1\n"
                    + "apply-patch jeus_fix_1.jar -nodes pa\n"
                    + "patch-info -nodes pa\n"
                    + "apply-patch jeus_fix_1.jar -nodes pa,pb -onerror rollback\n"
                    + "apply-patch jeus_fix_2.jar -nodes pa\n"
                    + "apply-patch jeus_fix_1.jar -nodes pz\n"
                    + "remove-patch jeus_fix_1.jar -nodes pa\n");
            assertTrue(out, out.contains("The patch was successfully applied to the nodes [pa]."));
            assertTrue(out, out.matches("(?s).*Node Name\\[pa\\].*\\| jeus_fix_1.jar +\\| No Description +\\|.*"));
            assertTrue(out, out.contains("Applying the patch to the nodes [pa, pb] failed."));
            assertTrue(out, out.matches("(?s).*\\| pa +\\| rolled back +\\|.*"));
            assertTrue(out, out.contains("patch file[jeus_fix_2.jar] not found."));
            assertTrue(out, out.contains("pz is not found"));
            assertTrue(out, out.contains("Removing the patch from the nodes [pa] failed."));
            assertTrue(out, out.matches("(?s).*\\| pa +\\| The patch jeus_fix_1.jar is not applied. +\\|.*"));
        } finally {
            // The patch file is removed even on failure, so other tests find an empty patch
            // folder.
            Files.deleteIfExists(ConsoleHarness.jeusHome().resolve("domains/domain1/lib/patch/jeus_fix_1.jar"));
            nodeManager.stop();
        }
    }
}
