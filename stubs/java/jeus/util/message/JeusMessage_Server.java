// Stand-in for the JEUS server: the server messages that the console uses (licence).
package jeus.util.message;

import java.util.logging.Level;

import jeus.util.logging.message.ErrorMsgManager;

public class JeusMessage_Server {
    public static final String moduleName = "Server";

    public static int _48;
    public static final Level _48_LEVEL = Level.INFO;
    public static final String _48_MSG = "There is no license for this JEUS.";

    public static int _49;
    public static final Level _49_LEVEL = Level.INFO;
    public static final String _49_MSG = "The license is not valid.";

    public static int _50;
    public static final Level _50_LEVEL = Level.INFO;
    public static final String _50_MSG = "The license has no expiration date.";

    public static int _51;
    public static final Level _51_LEVEL = Level.INFO;
    public static final String _51_MSG = "The license has expired.";

    static {
        ErrorMsgManager.init(JeusMessage_Server.class);
    }
}
