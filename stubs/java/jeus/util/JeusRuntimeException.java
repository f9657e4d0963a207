// Stand-in for the JEUS server: the unchecked exception of the server.
package jeus.util;

public class JeusRuntimeException extends RuntimeException {

    public JeusRuntimeException(String message) {
        super(message);
    }

    public JeusRuntimeException(String message, Throwable cause) {
        super(message, cause);
    }
}
