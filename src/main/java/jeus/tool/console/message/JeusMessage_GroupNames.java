package jeus.tool.console.message;

/**
 * Message IDs and default message texts for the GroupNames module.
 * Each message ID is declared as "static int mmm_nnn;" together with
 * its default text in "mmm_nnn_MSG". The IDs are initialized by ConsoleMsgManager.
 * <p>
 * The names of the command groups. StartUpCommand looks up the node manager group by the name "NodeManager".
 */
public class JeusMessage_GroupNames {
	
	public static final String moduleName = "GroupNames";
	
	static {
		ConsoleMsgManager.init(JeusMessage_GroupNames.class);
	}

	// command group names (help -g takes them; no spaces)
	public static int _05;
	public static final String _05_MSG = "Application";
	public static int _06;
	public static final String _06_MSG = "ConnectionPool";
	public static int _07;
	public static final String _07_MSG = "Domain";
	public static int _08;
	public static final String _08_MSG = "EJB";
	public static int _09;
	public static final String _09_MSG = "General";
	public static int _10;
	public static final String _10_MSG = "JMS";
	public static int _11;
	public static final String _11_MSG = "Local";
	public static int _12;
	public static final String _12_MSG = "NodeManager";
	public static int _13;
	public static final String _13_MSG = "Server";
	public static int _14;
	public static final String _14_MSG = "Web";
	public static int _15;
	public static final String _15_MSG = "Node";
	public static int _16;
	public static final String _16_MSG = "Security";
	public static int _17;
	public static final String _17_MSG = "Thread";
	public static int _18;
	public static final String _18_MSG = "Transaction";
	public static int _19;
	public static final String _19_MSG = "Library";
	public static int _30;
	public static final String _30_MSG = "Monitoring";
}
