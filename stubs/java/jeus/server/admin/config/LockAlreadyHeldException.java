// Stand-in for the JEUS server: another user holds the configuration lock.
package jeus.server.admin.config;

public class LockAlreadyHeldException extends RuntimeException {
    public LockAlreadyHeldException(String message) {
        super(message);
    }
}
