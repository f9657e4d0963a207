/*
 * The first test runs StandInServer as a separate JVM in standby mode and talks to it through
 * ConsoleHarness.console with a login and port. It starts the server, tries to start it again,
 * rejects a zero timeout, shuts it down, and then waits for the process to exit. The second test
 * gives local-start-server as a command-line argument with no interactive session. A
 * NodeManagerStandIn registered as node lsnode receives the start request, and the finally blocks
 * undo each setup step.
 */
package jeus.tool.console;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.TimeUnit;

import jeus.standin.NodeManagerStandIn;
import jeus.standin.StandInServer;

import org.junit.Test;

/**
 * local-start-server and local-shutdown on the managed server the console is connected to, a stand-in server1
 * started on standby in a process of its own; local-start-server without a connection, through a node manager.
 */
public class LocalServerCommandsTest {

    @Test
    public void standbyServerIsStartedAndShutDown() throws Exception {
        int port;
        // Binding port 0 lets the system choose a free port; the socket is closed at once so the
        // child process can bind it.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        // The child JVM uses the current java.home and a classpath of target/classes plus the
        // entries listed in target/classpath.txt; merging stderr into stdout lets readLine see
        // error output too.
        Process server = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
                "-Djeus.home=" + Files.createTempDirectory("jeus_home"), "-Djeus.standin.sample=stubs/jeus_home",
                "-Djeus.standin.port=" + port,
                "-cp", "target/classes" + File.pathSeparator + new String(Files.readAllBytes(Paths.get("target", "classpath.txt"))).trim(),
                StandInServer.class.getName(), "server1", "-standby").redirectErrorStream(true).start();
        try {
            BufferedReader serverOut = new BufferedReader(new InputStreamReader(server.getInputStream(), StandardCharsets.UTF_8));
            // This read blocks until the server prints its first line, so the console connects
            // only after standby is announced.
            String line = serverOut.readLine();
            assertTrue(line, line != null && line.endsWith("on standby."));

            // The second start must fail because the server is already running; -to 0 is rejected
            // before the plain local-shutdown stops it and leaves the console offline.
            String out = ConsoleHarness.console("local-start-server\nlocal-start-server\nlocal-shutdown -to 0\nlocal-shutdown\n",
                    "-u", ConsoleHarness.USER, "-p", ConsoleHarness.PASSWORD, "-port", String.valueOf(port));
            assertTrue(out, out.contains("The server [server1] was successfully started. The server is [RUNNING]"));
            assertTrue(out, out.contains("Unable to start the server [server1]."));
            assertTrue(out, out.contains("The -to option must have a value of 1 second or more."));
            assertTrue(out, out.contains("The server [server1] has been shut down successfully."));
            assertTrue(out, out.trim().endsWith("offline>"));
            // After the shutdown the process must exit by itself within 30 seconds.
            assertTrue("the server process ends", server.waitFor(30, TimeUnit.SECONDS));
        } finally {
            // This kills the child if an earlier assertion failed; after a normal exit it has no
            // effect.
            server.destroy();
        }
    }

    @Test
    public void serverIsStartedThroughTheNodeManagerWithoutAConnection() throws Exception {
        int port;
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        // lsnode is written to domain.xml before the node manager starts, so the start request can
        // find the node's port.
        ConsoleHarness.connected("add-java-node lsnode -host 127.0.0.1 -port " + port + "\n");
        NodeManagerStandIn nodeManager = NodeManagerStandIn.start(port);
        new Thread(nodeManager::serve).start();
        try {
            // The input is empty and the command is passed as arguments, so the console runs that
            // one command and exits; startServer supplies the admin server's port.
            String out = ConsoleHarness.console("", "local-start-server -node lsnode -domain domain1 -server server2 -s"
                    + " -u administrator -p jeus -dasurl 127.0.0.1:" + ConsoleHarness.startServer());
            assertTrue(out, out.contains("The server [server2] was successfully started. The server is [STANDBY]"));
            // No interactive session is opened, so the offline prompt must never appear.
            assertFalse(out, out.contains("offline>"));
        } finally {
            nodeManager.stop();
            // The node entry is removed, so later tests do not see lsnode in domain.xml.
            ConsoleHarness.connected("remove-node lsnode\n");
        }
    }
}
