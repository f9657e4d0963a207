// Stand-in for the JEUS server: a node manager refused or failed a request.
package jeus.node.exception;

import jeus.util.JeusException;

public class NodeTaskCommandException extends JeusException {

    public NodeTaskCommandException(String message) {
        super(message);
    }

    public NodeTaskCommandException(String message, Throwable cause) {
        super(message, cause);
    }
}
