// Stand-in for the JEUS server: a failed security check (login or permission).
package jeus.security.spi;

public class SecurityRuntimeException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public SecurityRuntimeException(String message) {
        super(message);
    }
}
