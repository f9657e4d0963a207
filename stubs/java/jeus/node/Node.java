// Stand-in for the JEUS server: a node of the domain (an element of domain.xml's nodes), as the DAS handles it.
package jeus.node;

import jeus.node.java.JavaNode;
import jeus.node.ssh.SSHNode;
import jeus.xml.binding.jeusDD.NodeType;

public abstract class Node {
    private final String nodeName;
    private final String hostName;
    private final int port;

    /** @param port the configured port; 0 or less for none (the default port of the kind of node) */
    protected Node(String nodeName, String hostName, int port) {
        this.nodeName = nodeName;
        this.hostName = hostName;
        this.port = port;
    }

    /** The node that the element of domain.xml describes: an SSH node where it has ssh, else a Java node. */
    public static Node of(NodeType nodeType) {
        if (nodeType.isSetSsh()) {
            return new SSHNode(nodeType.getName(), nodeType.getHost(), nodeType.getSsh().getInstallDir(),
                    port(nodeType.getSsh().getPort()), nodeType.getSsh().getUser(), nodeType.getSsh().getPrivateKeyFile());
        }
        if (nodeType.isSetJava()) {
            return new JavaNode(nodeType.getName(), nodeType.getHost(), port(nodeType.getJava().getPort()),
                    Boolean.TRUE.equals(nodeType.getJava().getUseSsl()), nodeType.getJava().getTruststorePath(),
                    nodeType.getJava().getTruststorePassword());
        }
        return new JavaNode(nodeType.getName(), nodeType.getHost(), 0, false, null, null);
    }

    private static int port(Integer port) {
        return port == null ? 0 : port;
    }

    public String getNodeName() {
        return nodeName;
    }

    public String getHostName() {
        return hostName;
    }

    /** The port the node is reached on: the configured one, else the default of its kind. */
    public int getPort() {
        return port > 0 ? port : getDefaultPort();
    }

    protected int getConfiguredPort() {
        return port;
    }

    protected abstract int getDefaultPort();

    /** The JEUS home on the node, where it is configured (SSH nodes). */
    public abstract String getJeusHome();

    public abstract NODE_TYPE getType();

    /** The element of domain.xml for this node. */
    public abstract NodeType getNodeType();

    public abstract NodeHandler getNodeHandler();

    protected NodeType newNodeType() {
        NodeType nodeType = new NodeType();
        nodeType.setName(nodeName);
        nodeType.setHost(hostName);
        return nodeType;
    }
}
