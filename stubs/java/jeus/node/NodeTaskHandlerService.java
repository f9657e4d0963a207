// Stand-in for the JEUS server: the DAS's view of the domain's nodes and of the servers mapped to them.
package jeus.node;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import jeus.node.exception.NoSuchNodeException;
import jeus.util.server.DomainContext;
import jeus.util.server.JeusEnvironment;

public class NodeTaskHandlerService {

    private static final NodeTaskHandlerService instance = new NodeTaskHandlerService();

    public static NodeTaskHandlerService getInstance() {
        return instance;
    }

    /** The servers whose node is nodeName, in the order of the domain configuration. */
    public List<String> getServerListMappedNode(String nodeName) {
        List<String> servers = new ArrayList<>();
        for (Map.Entry<String, String> entry : domainNodes().serverNodes().entrySet()) {
            if (entry.getValue().equals(nodeName)) {
                servers.add(entry.getKey());
            }
        }
        return servers;
    }

    /** The node of the server. */
    public String getNodeName(String serverName) throws NoSuchNodeException {
        String nodeName = domainNodes().serverNodes().get(serverName);
        if (nodeName == null) {
            throw new NoSuchNodeException("The server " + serverName + " is not mapped to a node.");
        }
        return nodeName;
    }

    private static DomainNodes domainNodes() {
        DomainContext domain = JeusEnvironment.currentDomain();
        if (domain == null) {
            throw new IllegalStateException("This process runs no JEUS server: there is no domain configuration.");
        }
        File domainXml = new File(domain.getConfigDirPath(), "domain.xml");
        try {
            return DomainNodes.read(domainXml);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
