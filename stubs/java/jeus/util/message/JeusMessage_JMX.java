// Stand-in for the JEUS server: the JMX messages that the console uses.
package jeus.util.message;

import java.util.logging.Level;

import jeus.util.logging.message.ErrorMsgManager;

public class JeusMessage_JMX {
    public static final String moduleName = "JMX";

    public static int JMX_06;
    public static final Level JMX_06_LEVEL = Level.WARNING;
    public static final String JMX_06_MSG = "Failed to connect to the MBean server of {0}.";

    static {
        ErrorMsgManager.init(JeusMessage_JMX.class);
    }
}
