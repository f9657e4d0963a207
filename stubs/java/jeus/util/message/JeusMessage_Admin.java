// Stand-in for the JEUS server: the domain administration messages that the domain commands log.
package jeus.util.message;

import java.util.logging.Level;

import jeus.util.logging.message.ErrorMsgManager;

public class JeusMessage_Admin {
    public static final String moduleName = "Admin";

    /**
     * 0: command name (the exception is logged with the record)
     */
    public static int _1106;
    public static final Level _1106_LEVEL = Level.WARNING;
    public static final String _1106_MSG = "Executing the {0} command failed.";

    /**
     * 0: command name, 1: error message
     */
    public static int _1107;
    public static final Level _1107_LEVEL = Level.WARNING;
    public static final String _1107_MSG = "Executing the {0} command failed: {1}";

    static {
        ErrorMsgManager.init(JeusMessage_Admin.class);
    }
}
