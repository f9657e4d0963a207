// Stand-in for the JEUS server: an exception whose text is a message of the server's bundles.
package jeus.util;

import jeus.util.logging.message.ErrorMsgManager;

public class JeusLocalizedException extends JeusException {

    private final int messageNumber;

    public JeusLocalizedException(int messageNumber, Object[] arguments, Throwable cause) {
        super(text(messageNumber, arguments), cause);
        this.messageNumber = messageNumber;
    }

    public int getMessageNumber() {
        return messageNumber;
    }

    private static String text(int messageNumber, Object[] arguments) {
        String text = ErrorMsgManager.getLocalizedString(messageNumber, arguments);
        return text != null ? text : "message " + messageNumber;
    }
}
