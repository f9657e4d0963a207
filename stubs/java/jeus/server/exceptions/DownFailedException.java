// Stand-in for the JEUS server: thrown when a server of the domain could not be shut down.
package jeus.server.exceptions;

public class DownFailedException extends Exception {
    private static final long serialVersionUID = 1L;

    public DownFailedException(String message) {
        super(message);
    }
}
