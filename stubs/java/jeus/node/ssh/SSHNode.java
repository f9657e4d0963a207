// Stand-in for the JEUS server: a node reached over SSH. The stand-in has no SSH client, so every request to an
// SSH node fails with an IOException that says the node cannot be reached.
package jeus.node.ssh;

import java.io.File;
import java.io.IOException;

import jeus.node.NODE_TYPE;
import jeus.node.Node;
import jeus.node.NodeHandler;
import jeus.xml.binding.jeusDD.NodeType;
import jeus.xml.binding.jeusDD.SshType;

public class SSHNode extends Node {
    public static final int DEFAULT_PORT = 22;

    private final String installDir;
    private final String user;
    private final String privateKey;

    public SSHNode(String nodeName, String hostName, String installDir, int port, String user, String privateKey) {
        super(nodeName, hostName, port);
        this.installDir = installDir;
        this.user = user;
        this.privateKey = privateKey;
    }

    public String getUser() {
        return user;
    }

    /** The configured private key file, else the SSH client's default one (~/.ssh/id_rsa). */
    public File getPrivateKeyFile() {
        return privateKey != null ? new File(privateKey)
                : new File(System.getProperty("user.home"), ".ssh" + File.separator + "id_rsa");
    }

    @Override
    protected int getDefaultPort() {
        return DEFAULT_PORT;
    }

    @Override
    public String getJeusHome() {
        return installDir;
    }

    @Override
    public NODE_TYPE getType() {
        return NODE_TYPE.SSH;
    }

    @Override
    public NodeType getNodeType() {
        NodeType nodeType = newNodeType();
        SshType ssh = new SshType();
        if (getConfiguredPort() > 0) {
            ssh.setPort(getConfiguredPort());
        }
        ssh.setUser(user);
        ssh.setPrivateKeyFile(privateKey);
        ssh.setInstallDir(installDir);
        nodeType.setSsh(ssh);
        return nodeType;
    }

    @Override
    public NodeHandler getNodeHandler() {
        return command -> {
            throw unreachable();
        };
    }

    /** The failure of any request to this node: the stand-in cannot reach an SSH node. */
    public IOException unreachable() {
        return new IOException("Cannot reach the SSH node " + getNodeName() + " (" + getHostName() + ":" + getPort()
                + "): this stand-in of the JEUS server has no SSH client.");
    }
}
