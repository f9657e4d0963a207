// Stand-in for the JEUS server: the DAS's node manager service: the node each server of the domain is mapped to.
package jeus.node;

import jeus.node.exception.NoSuchNodeException;

public class NodeManagerService extends NodeTaskHandlerService {

    private static final NodeManagerService instance = new NodeManagerService();

    public static NodeManagerService getInstance() {
        return instance;
    }

    /** The node of the server, as the domain configuration maps it. */
    public String getNodeName(String serverName) throws NoSuchNodeException {
        return NodeTaskHandlerService.getInstance().getNodeName(serverName);
    }
}
