// Stand-in for the JEUS server: sends requests to the node manager of a domain's node.
package jeus.node;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.xml.bind.JAXBException;

import jeus.node.exception.NoSuchNodeException;
import jeus.node.exception.NodeTaskCommandException;
import jeus.nodemanager.command.NodeManagerCommand;

import org.w3c.dom.Element;

/**
 * The node manager protocol (as NMClient speaks it): each request and each answer is one line that
 * starts with the magic code; an answer is "OK[text]" or "ERR text".
 */
public class NodeTaskHandler {

    private static final String MAGIC_CODE = "_NM973630NM_";
    private static final String CRLF = "\r\n";
    private static final int DEFAULT_NODE_MANAGER_PORT = 7730;
    private static final int CONNECT_TIMEOUT_MILLIS = 10000;

    private static final NodeTaskHandler instance = new NodeTaskHandler();

    /** Per server a node manager started from this process: the node manager's host, port, SSL use and state request. */
    private final Map<String, String[]> startedServers = new ConcurrentHashMap<>();

    public static NodeTaskHandler getInstance() {
        return instance;
    }

    /**
     * Asks the node manager of the node (found in the domain's domain.xml under jeus.home) to start
     * the server as a managed server of the DAS at dasUrl.
     *
     * @param waitForAnswer whether to wait for the node manager's answer and fail on an error answer
     */
    public void startServer(String nodeName, String dasUrl, String domainName, String serverName,
            String userName, String password, boolean force, boolean standby, boolean waitForAnswer)
            throws NodeTaskCommandException, IOException, NoSuchNodeException, JAXBException {
        Element node = findNode(domainName, nodeName);
        Element java = DomainNodes.child(node, "java");
        if (java == null) {
            throw new NodeTaskCommandException("The node " + nodeName + " has no node manager (it is not a Java node).");
        }
        String host = DomainNodes.text(node, "host");
        String portText = DomainNodes.text(java, "port");
        int port;
        try {
            port = portText == null ? DEFAULT_NODE_MANAGER_PORT : Integer.parseInt(portText);
        } catch (NumberFormatException e) {
            throw new NodeTaskCommandException("The node " + nodeName + " has an invalid port: " + portText);
        }
        boolean useSSL = Boolean.parseBoolean(DomainNodes.text(java, "use-ssl"));

        String request = NodeManagerCommand.START_MANAGED_SERVER + " " + domainName + " " + serverName + " "
                + userName + " " + true + " " + password + " " + dasUrl + " " + force + " " + standby;

        try (Socket socket = connect(host == null ? "localhost" : host, port, useSSL)) {
            BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
            Writer out = new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8);
            socket.setSoTimeout(CONNECT_TIMEOUT_MILLIS);
            send(out, NodeManagerCommand.CONNECT.toString());
            answer(in);
            socket.setSoTimeout(0);
            send(out, request);
            if (waitForAnswer) {
                answer(in);
            }
            send(out, NodeManagerCommand.DISCONNECT.toString());
        }
        startedServers.put(serverName, new String[] { host == null ? "localhost" : host, String.valueOf(port),
                String.valueOf(useSSL), "STATE_SERVER " + domainName + " " + serverName + " " + userName + " " + password });
    }

    /**
     * The state (RUNNING, STANDBY, SHUTDOWN) that the node manager which started the server from this process reports
     * for it now, or null when no node manager started it from here.
     */
    public String getStartedServerState(String serverName) throws IOException, NodeTaskCommandException {
        String[] started = startedServers.get(serverName);
        return started == null ? null
                : executeCommand(started[0], Integer.parseInt(started[1]), Boolean.parseBoolean(started[2]), started[3]);
    }

    /**
     * Sends one request line to the node manager at host:port (in a connection of its own) and returns the text of
     * its answer.
     */
    public String executeCommand(String host, int port, boolean useSSL, String command)
            throws IOException, NodeTaskCommandException {
        try (Socket socket = connect(host, port, useSSL)) {
            BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
            Writer out = new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8);
            socket.setSoTimeout(CONNECT_TIMEOUT_MILLIS);
            send(out, NodeManagerCommand.CONNECT.toString());
            answer(in);
            send(out, command);
            String text = answer(in);
            if (!command.startsWith(NodeManagerCommand.STOP_NODE_MANAGER.toString())) {
                send(out, NodeManagerCommand.DISCONNECT.toString());
            }
            return text;
        }
    }

    private static Element findNode(String domainName, String nodeName) throws IOException, NoSuchNodeException {
        String jeusHome = System.getProperty("jeus.home");
        if (jeusHome == null) {
            throw new IOException("The system property jeus.home is not set.");
        }
        File domainXml = new File(jeusHome + File.separator + "domains" + File.separator + domainName
                + File.separator + "config" + File.separator + "domain.xml");
        if (!domainXml.isFile()) {
            throw new IOException("The domain " + domainName + " has no configuration file " + domainXml + ".");
        }
        Element node = DomainNodes.read(domainXml).node(nodeName);
        if (node == null) {
            throw new NoSuchNodeException("The domain " + domainName + " has no node " + nodeName + ".");
        }
        return node;
    }

    private static Socket connect(String host, int port, boolean useSSL) throws IOException {
        Socket socket;
        if (useSSL) {
            try {
                socket = SSLContext.getDefault().getSocketFactory().createSocket();
            } catch (NoSuchAlgorithmException e) {
                throw new IOException("SSL is not available: " + e.getMessage(), e);
            }
        } else {
            socket = new Socket();
        }
        try {
            socket.connect(new InetSocketAddress(host, port), CONNECT_TIMEOUT_MILLIS);
            if (useSSL) {
                ((SSLSocket) socket).startHandshake();
            }
        } catch (IOException e) {
            socket.close();
            throw e;
        }
        return socket;
    }

    private static void send(Writer out, String request) throws IOException {
        out.write(MAGIC_CODE + request + CRLF);
        out.flush();
    }

    // Reads one answer and returns its text; an error answer becomes a NodeTaskCommandException.
    private static String answer(BufferedReader in) throws IOException, NodeTaskCommandException {
        String line = in.readLine();
        if (line == null) {
            throw new IOException("The node manager closed the connection.");
        }
        if (!line.startsWith(MAGIC_CODE) || line.length() <= MAGIC_CODE.length()) {
            throw new IOException("Invalid answer of the node manager: " + line);
        }
        String answer = line.substring(MAGIC_CODE.length());
        if (answer.startsWith("ERR")) {
            throw new NodeTaskCommandException(answer.length() > 4 ? answer.substring(4) : answer);
        }
        return answer.startsWith("OK") ? answer.substring(2) : answer;
    }
}
