/*
 * Unchecked command failure, since ConsoleException extends RuntimeException. The message-number
 * constructors resolve localized text through ConsoleMessageBundle at construction time, fill in
 * the given arguments and can keep a cause.
 */
package jeus.tool.console.executor;

import jeus.tool.console.message.ConsoleMessageBundle;

/**
 * Thrown by a command when it cannot complete. Its message is what the console prints.
 */
public class CommandException extends ConsoleException {
    private static final long serialVersionUID = 1L;

    public CommandException(String message, Throwable cause) {
        super(message, cause);
    }

    public CommandException(String message) {
        super(message);
    }

    public CommandException(Throwable cause) {
        super(cause);
    }

    public CommandException(int msgNumber, Object... args) {
        super(ConsoleMessageBundle.getMessage(msgNumber, args));
    }

    public CommandException(int msgNumber, Throwable cause, Object... args) {
        super(ConsoleMessageBundle.getMessage(msgNumber, args), cause);
    }
}
