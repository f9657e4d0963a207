/*
 * Checked exception for a command name that no group holds; its constructors mirror Exception's
 * message, cause, and message-with-cause forms.
 */
package jeus.tool.console.executor;

public class NoSuchCommandException extends Exception {
    public NoSuchCommandException(String message, Throwable cause) {
        super(message, cause);
    }

    public NoSuchCommandException(String message) {
        super(message);
    }

    public NoSuchCommandException(Throwable cause) {
        super(cause);
    }
}
