// Stand-in for the JEUS server: no node of the given name, or no node for the given server.
package jeus.node.exception;

import jeus.util.JeusException;

public class NoSuchNodeException extends JeusException {

    public NoSuchNodeException(String message) {
        super(message);
    }
}
