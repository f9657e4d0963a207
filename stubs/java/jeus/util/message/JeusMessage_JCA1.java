// Stand-in for the JEUS server: the connector (JCA) messages that the connection pool commands use.
package jeus.util.message;

import java.util.logging.Level;

import jeus.util.logging.message.ErrorMsgManager;

public class JeusMessage_JCA1 {
    public static final String moduleName = "JCA";

    /**
     * 0: command name, 1: connection pool, 2: server name
     */
    public static int _2000;
    public static final Level _2000_LEVEL = Level.WARNING;
    public static final String _2000_MSG = "The {0} command failed for the connector connection pool {1} on the server {2}.";

    /**
     * 0: command name, 1: connection pool
     */
    public static int _2001;
    public static final Level _2001_LEVEL = Level.WARNING;
    public static final String _2001_MSG = "The {0} command failed for the connector connection pool {1}.";

    /**
     * 0: command name, 1: server name
     */
    public static int _2002;
    public static final Level _2002_LEVEL = Level.WARNING;
    public static final String _2002_MSG = "The {0} command failed for the connector connection pools on the server {1}.";

    static {
        ErrorMsgManager.init(JeusMessage_JCA1.class);
    }
}
