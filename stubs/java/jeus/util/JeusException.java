// Stand-in for the JEUS server: the checked exception of the server.
package jeus.util;

public class JeusException extends Exception {

    public JeusException(String message) {
        super(message);
    }

    public JeusException(String message, Throwable cause) {
        super(message, cause);
    }
}
