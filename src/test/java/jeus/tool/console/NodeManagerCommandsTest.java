/*
 * Runs one console script against a NodeManagerStandIn on a free local port and checks both the
 * printed messages and the server states the node manager records. The node manager serves on its
 * own thread while the script runs. The commands execute in order, so each one meets the
 * connection and server states left by the ones before it. The finally block stops the node
 * manager even when an assertion fails.
 */
package jeus.tool.console;

import static jeus.tool.console.ConsoleHarness.console;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.net.ServerSocket;

import jeus.standin.NodeManagerStandIn;

import org.junit.Test;

/**
 * The node manager commands against the stand-in node manager: connect, start, state, stop of servers, the hidden
 * start, disconnect and stop of the node manager.
 */
public class NodeManagerCommandsTest {

    @Test
    public void serversStartAndStopThroughTheNodeManager() throws Exception {
        ConsoleHarness.startServer(); // the sample domain under jeus.home
        // Binding port 0 lets the OS pick a free port; the socket is closed right away so the node
        // manager can bind that same port.
        int port;
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        NodeManagerStandIn nodeManager = NodeManagerStandIn.start(port);
        Thread serving = new Thread(nodeManager::serve);
        serving.start();
        try {
            String login = " -u administrator -p jeus";
            // The first nm-state-server comes before connect-nodemanager and so gets the
            // not-connected message; the hidden _nm-start-server runs after the disconnect and
            // names host and port itself.
            String out = console("nm-state-server -server server1" + login + "\n"
                    + "connect-nodemanager -domain domain1 -h 127.0.0.1 -p " + port + "\n"
                    + "nm-start-server -server server1" + login + "\n"
                    + "nm-start-server -server server2 -s true -dasurl 127.0.0.1:9736" + login + "\n"
                    + "nm-start-server -server server9" + login + "\n"
                    + "nm-stop-server -server server1 -g" + login + "\n"
                    + "nm-state-server -server server2" + login + "\n"
                    + "disconnect-nodemanager\n"
                    + "_nm-start-server -host 127.0.0.1 -port " + port + " -domain domain1 -server adminServer -f true" + login + "\n");
            assertTrue(out, out.contains("Cannot execute the command; not connected to the node manager."));
            assertTrue(out, out.contains("succeed to start server[server1]."));
            assertTrue(out, out.contains("The domain has no server server9."));
            assertTrue(out, out.contains("succeed to stop server[server1]."));
            assertTrue(out, out.contains("server[server2] : STANDBY"));
            assertTrue(out, out.contains("succeed to start server[adminServer]."));
            assertEquals("SHUTDOWN", nodeManager.getState("domain1", "server1"));
            assertEquals("RUNNING", nodeManager.getState("domain1", "adminServer"));

            // -stopServer also stops the managed servers, which is why server2, last seen in
            // STANDBY, ends as SHUTDOWN.
            out = console("stop-nodemanager -host 127.0.0.1 -port " + port + " -stopServer\n");
            assertTrue(out, out.contains("Succeed to stop the node manager."));
            // The ten-second join followed by isAlive proves that stop-nodemanager made serve
            // return, rather than the wait timing out.
            serving.join(10000);
            assertFalse(serving.isAlive());
            assertEquals("SHUTDOWN", nodeManager.getState("domain1", "server2"));
        } finally {
            nodeManager.stop();
        }
    }
}
