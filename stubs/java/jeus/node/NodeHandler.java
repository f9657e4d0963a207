// Stand-in for the JEUS server: what sends a node its requests (the node manager protocol's request lines).
package jeus.node;

import java.io.IOException;

import jeus.node.exception.NodeTaskCommandException;

public interface NodeHandler {

    /** Sends the request line to the node and returns the text of its answer. */
    String executeCommand(String command) throws IOException, NodeTaskCommandException;
}
