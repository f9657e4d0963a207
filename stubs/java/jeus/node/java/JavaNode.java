// Stand-in for the JEUS server: a node with a Java node manager, reached with the node manager protocol.
package jeus.node.java;

import jeus.node.NODE_TYPE;
import jeus.node.Node;
import jeus.node.NodeHandler;
import jeus.node.NodeTaskHandler;
import jeus.xml.binding.jeusDD.JavaType;
import jeus.xml.binding.jeusDD.NodeType;

public class JavaNode extends Node {
    public static final int DEFAULT_PORT = 7730;

    private final boolean useSSL;
    private final String truststorePath;
    private final String truststorePassword;

    public JavaNode(String nodeName, String hostName, int port, boolean useSSL, String truststorePath,
            String truststorePassword) {
        super(nodeName, hostName, port);
        this.useSSL = useSSL;
        this.truststorePath = truststorePath;
        this.truststorePassword = truststorePassword;
    }

    public boolean isUseSSL() {
        return useSSL;
    }

    public String getTruststorePath() {
        return truststorePath;
    }

    public String getTruststorePassword() {
        return truststorePassword;
    }

    @Override
    protected int getDefaultPort() {
        return DEFAULT_PORT;
    }

    @Override
    public String getJeusHome() {
        return null;
    }

    @Override
    public NODE_TYPE getType() {
        return NODE_TYPE.JAVA;
    }

    @Override
    public NodeType getNodeType() {
        NodeType nodeType = newNodeType();
        JavaType java = new JavaType();
        if (getConfiguredPort() > 0) {
            java.setPort(getConfiguredPort());
        }
        java.setUseSsl(useSSL);
        java.setTruststorePath(truststorePath);
        java.setTruststorePassword(truststorePassword);
        nodeType.setJava(java);
        return nodeType;
    }

    /** Sends each request to the node manager at the node's host and port. */
    @Override
    public NodeHandler getNodeHandler() {
        return command -> NodeTaskHandler.getInstance().executeCommand(
                getHostName() == null ? "localhost" : getHostName(), getPort(), useSSL, command);
    }
}
