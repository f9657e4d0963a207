package jeus.tool.console.message;

/**
 * This is Base message id class of Remote , RemoteSSL Administration tool.
 */
@ToolBaseMessage(400)
public class JeusMessage_RemoteCommands {
	/** The module name. */
	public static final String moduleName = "RemoteCommands";
	
	static {
		// Runs on first use of the class. Reading moduleName alone does not trigger it, because it
		// is a constant.
		ConsoleMsgManager.init( JeusMessage_RemoteCommands.class );
	}
}
