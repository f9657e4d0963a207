// Stand-in for the JEUS server: a configuration edit was attempted without holding the configuration lock.
package jeus.server.admin.config;

public class LockRequiredException extends RuntimeException {
    public LockRequiredException(String message) {
        super(message);
    }
}
