// Stand-in for the JEUS server: a configuration query named an attribute that the bean does not have.
package jeus.server.config.query;

public class NoSuchAttributeException extends RuntimeException {
    public NoSuchAttributeException(Throwable cause) {
        super(cause == null ? null : cause.getMessage(), cause);
    }
}
