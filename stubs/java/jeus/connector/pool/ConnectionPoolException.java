// Stand-in for the JEUS server: failure while reading or managing a connection pool.
package jeus.connector.pool;

import java.io.IOException;

import jeus.util.logging.message.ErrorMsgManager;

public class ConnectionPoolException extends IOException {

    private static final long serialVersionUID = 1L;

    /** Key of the message in the JDBC message bundle; -1 when the exception was made from a text. */
    private final int messageNumber;
    private final Object[] parameters;

    public ConnectionPoolException(String message, Throwable cause) {
        super(message, cause);
        this.messageNumber = -1;
        this.parameters = new Object[0];
    }

    /** An exception whose message is the bundle's message of that key with the parameters in place. */
    public ConnectionPoolException(int messageNumber, Object... parameters) {
        super(ErrorMsgManager.getLocalizedString(messageNumber, parameters));
        this.messageNumber = messageNumber;
        this.parameters = parameters.clone();
    }

    public int getMessageNumber() {
        return messageNumber;
    }

    public Object[] getParameters() {
        return parameters.clone();
    }
}
