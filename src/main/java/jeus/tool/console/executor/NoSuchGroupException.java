/*
 * Checked exception that holds no state beyond the detail message it passes to Exception.
 */
package jeus.tool.console.executor;

public class NoSuchGroupException extends Exception {
    private static final long serialVersionUID = 1L;

    public NoSuchGroupException(String message) {
        super(message);
    }
}
