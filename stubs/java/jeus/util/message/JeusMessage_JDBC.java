// Stand-in for the JEUS server: the JDBC messages that the connection pool commands use.
package jeus.util.message;

import java.util.logging.Level;

import jeus.util.logging.message.ErrorMsgManager;

public class JeusMessage_JDBC {
    public static final String moduleName = "JDBC";

    /**
     * 0: command name, 1: data source or connection pool, 2: server name
     */
    public static int _400;
    public static final Level _400_LEVEL = Level.WARNING;
    public static final String _400_MSG = "The {0} command failed for {1} on the server {2}.";

    /**
     * 0: command name, 1: data source or connection pool
     */
    public static int _401;
    public static final Level _401_LEVEL = Level.WARNING;
    public static final String _401_MSG = "The {0} command failed for {1}.";

    /**
     * 0: command name, 1: server name
     */
    public static int _402;
    public static final Level _402_LEVEL = Level.WARNING;
    public static final String _402_MSG = "The {0} command failed on the server {1}.";

    /**
     * 0: connection pool, 1: server name
     */
    public static int _458;
    public static final Level _458_LEVEL = Level.WARNING;
    public static final String _458_MSG = "Failed to get the JDBC resource of the server {1} for the connection pool {0}.";

    public static int _470;
    public static final Level _470_LEVEL = Level.WARNING;
    public static final String _470_MSG = "Failed to get the active JDBC connection pools of the server {0}.";

    public static int _472;
    public static final Level _472_LEVEL = Level.WARNING;
    public static final String _472_MSG = "Failed to get the JDBC connection pools of the server {0}.";

    static {
        ErrorMsgManager.init(JeusMessage_JDBC.class);
    }
}
