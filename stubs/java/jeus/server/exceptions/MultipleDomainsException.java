// Stand-in for the JEUS server: thrown when a domain must be chosen among several of the JEUS home.
package jeus.server.exceptions;

public class MultipleDomainsException extends Exception {
    private static final long serialVersionUID = 1L;

    public MultipleDomainsException(String message) {
        super(message);
    }
}
