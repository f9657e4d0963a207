// Stand-in for the JEUS server: the texts of the server's message bundles.
package jeus.util.message;

import jeus.util.logging.message.ErrorMsgManager;

public class JeusMessageBundles {

    /** The message with the arguments in place; null for a key that no bundle holds. */
    public static String getMessage(int key, Object... args) {
        return ErrorMsgManager.getLocalizedString(key, args);
    }
}
