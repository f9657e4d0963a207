// Stand-in for the JEUS server: thrown when the JEUS home has no such domain folder.
package jeus.server.exceptions;

public class DomainNotExistException extends Exception {
    private static final long serialVersionUID = 1L;

    public DomainNotExistException(String message) {
        super(message);
    }
}
