/*
 * Declares two warning-level log messages for a failed command, each an int key, a Level and a
 * text, registered with ErrorMsgManager on class initialization; _2 adds a second argument after
 * the command name.
 */
package jeus.tool.console.message;

import java.util.logging.Level;

import jeus.util.logging.message.ErrorMsgManager;

public class JeusMessage_CommandForLogger{
	public final static String moduleName = "Command";
	public static int _1;
	public final static Level _1_LEVEL = Level.WARNING;
	public final static String _1_MSG = "Executing the {0} command failed.";
	/**		 
		   0:Command Name
		   1:Exception
	**/
	public static int _2;
	public final static Level _2_LEVEL = Level.WARNING;
	public final static String _2_MSG = "Executing the {0} command failed: {1}";
	static {
		ErrorMsgManager.init(JeusMessage_CommandForLogger.class);
	}
}
