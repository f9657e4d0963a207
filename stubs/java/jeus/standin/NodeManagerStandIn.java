// Stand-in for the JEUS server: the node manager program that NMClient talks to (plain sockets only).
package jeus.standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.xml.bind.JAXBException;

import jeus.nodemanager.command.NodeManagerCommand;
import jeus.util.JeusVersion;

/**
 * Listens on 127.0.0.1 and answers the node manager protocol: each request and each answer is one line that starts
 * with the magic code; an answer is "OK[text]" or "ERR text". The servers of the domains under jeus.home that it
 * "starts" are kept in memory as RUNNING or STANDBY (no JVM is run); a server it does not hold is SHUTDOWN.
 * The patch files applied to its node (APPLY_PATCH, REMOVE_PATCH, PATCH_INFO) are names kept in memory too.
 */
public class NodeManagerStandIn {
    public static final int DEFAULT_PORT = 7730;
    private static final String MAGIC_CODE = "_NM973630NM_";
    private static final String CRLF = "\r\n";
    private static final String SHUTDOWN = "SHUTDOWN";

    private final ServerSocket serverSocket;

    /** "domain/server" to the server's state. */
    private final Map<String, String> states = new ConcurrentHashMap<>();

    /** The patch files applied to the JEUS of this node, in the order applied. */
    private final Set<String> patches = Collections.synchronizedSet(new LinkedHashSet<>());

    private NodeManagerStandIn(ServerSocket serverSocket) {
        this.serverSocket = serverSocket;
    }

    /** The port is the first argument, else the system property jeus.standin.nm.port, else 7730. */
    public static void main(String[] args) throws Exception {
        String sample = System.getProperty("jeus.standin.sample");
        if (sample != null) {
            StandInServer.copyIfMissing(new File(sample).toPath(), new File(System.getProperty("jeus.home")).toPath());
        }
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("jeus.standin.nm.port", DEFAULT_PORT);
        NodeManagerStandIn nodeManager = start(port);
        System.out.println("The stand-in node manager is listening on " + StandInServer.HOST + ":" + port + ".");
        nodeManager.serve();
        System.out.println("The stand-in node manager has stopped.");
    }

    /** Opens the port; serve() then answers the connections until the node manager stops. */
    public static NodeManagerStandIn start(int port) throws IOException {
        return new NodeManagerStandIn(new ServerSocket(port, 50, InetAddress.getByName(StandInServer.HOST)));
    }

    public void serve() {
        while (!serverSocket.isClosed()) {
            try {
                Socket socket = serverSocket.accept();
                Thread thread = new Thread(() -> answer(socket), "node manager connection");
                thread.setDaemon(true);
                thread.start();
            } catch (IOException e) {
                // closed by stop()
            }
        }
    }

    public void stop() {
        try {
            serverSocket.close();
        } catch (IOException e) {
            // ignored on purpose
        }
    }

    /** The state of the server of the domain that this node manager holds: RUNNING, STANDBY or SHUTDOWN. */
    public String getState(String domainName, String serverName) {
        return states.getOrDefault(domainName + "/" + serverName, SHUTDOWN);
    }

    private void answer(Socket socket) {
        try (Socket s = socket;
                BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
                Writer out = new OutputStreamWriter(s.getOutputStream(), StandardCharsets.UTF_8)) {
            String line;
            while ((line = in.readLine()) != null) {
                String[] words = line.startsWith(MAGIC_CODE) ? line.substring(MAGIC_CODE.length()).trim().split(" +") : new String[]{""};
                String answer;
                try {
                    answer = "OK" + handle(words);
                } catch (IllegalArgumentException | IndexOutOfBoundsException | JAXBException e) {
                    answer = "ERR " + e.getMessage();
                }
                out.write(MAGIC_CODE + answer + CRLF);
                out.flush();
                if (words[0].equals(NodeManagerCommand.DISCONNECT.name())) {
                    return;
                }
                if (words[0].equals(NodeManagerCommand.STOP_NODE_MANAGER.name())) {
                    stop();
                    return;
                }
            }
        } catch (IOException e) {
            // the client went away
        }
    }

    private String handle(String[] words) throws JAXBException {
        switch (words[0]) {
        case "CONNECT":
        case "JAVA":
        case "DISCONNECT":
            return "";
        case "START_ADMIN_SERVER": // domain server user true password forced standby
            return startServer(words[1], words[2], words[7]);
        case "START_MANAGED_SERVER": // domain server user true password dasurl forced standby
            return startServer(words[1], words[2], words[8]);
        case "STOP_SERVER": // domain server user password timeout
            checkServer(words[1], words[2]);
            if (states.remove(words[1] + "/" + words[2]) == null) {
                throw new IllegalArgumentException("The server " + words[2] + " is not running.");
            }
            return "The server " + words[2] + " is " + SHUTDOWN + ".";
        case "STATE_SERVER": // domain server user password
            checkServer(words[1], words[2]);
            return getState(words[1], words[2]);
        case "STOP_NODE_MANAGER": // [with_stopserver timeout]
            if (words.length > 1 && Boolean.parseBoolean(words[1])) {
                List<String> stopped = new ArrayList<>(states.keySet());
                states.clear();
                return "Stopped servers: " + stopped + ".";
            }
            return "";
        case "GET_JEUS_VERSION":
            return JeusVersion.getVersion();
        case "APPLY_PATCH": // patch-file-name (applying it again changes nothing)
            patches.add(words[1]);
            return "";
        case "REMOVE_PATCH": // patch-file-name
            if (!patches.remove(words[1])) {
                throw new IllegalArgumentException("The patch " + words[1] + " is not applied.");
            }
            return "";
        case "PATCH_INFO": // the applied patch files, separated by spaces
            synchronized (patches) {
                return String.join(" ", patches);
            }
        default:
            throw new IllegalArgumentException("Unknown request: " + words[0]);
        }
    }

    private String startServer(String domainName, String serverName, String standby) throws JAXBException {
        checkServer(domainName, serverName);
        String state = Boolean.parseBoolean(standby) ? "STANDBY" : "RUNNING";
        if (states.putIfAbsent(domainName + "/" + serverName, state) != null) {
            throw new IllegalArgumentException("The server " + serverName + " is already running.");
        }
        return "The server " + serverName + " is " + state + ".";
    }

    // The server must be one of the domain.xml of the domain under jeus.home.
    private static void checkServer(String domainName, String serverName) throws JAXBException {
        File domainXml = new File(System.getProperty("jeus.home"), "domains" + File.separator + domainName
                + File.separator + "config" + File.separator + "domain.xml");
        if (!domainXml.isFile()) {
            throw new IllegalArgumentException("The domain " + domainName + " does not exist.");
        }
        new Domain(domainXml).getServer(serverName);
    }
}
