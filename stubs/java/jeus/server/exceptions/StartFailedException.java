// Stand-in for the JEUS server: thrown when a server of the domain could not be started.
package jeus.server.exceptions;

public class StartFailedException extends Exception {
    private static final long serialVersionUID = 1L;

    public StartFailedException(String message) {
        super(message);
    }
}
