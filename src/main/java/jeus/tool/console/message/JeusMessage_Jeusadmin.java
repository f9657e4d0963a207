package jeus.tool.console.message;

/**
 * Message IDs and default message texts for the Jeusadmin module.
 * Each message ID is declared as "static int mmm_nnn;" together with
 * its default text in "mmm_nnn_MSG". The IDs are initialized by ConsoleMsgManager.
 * <p>
 * Messages of the console itself: connection, parsing of command lines and printing of results.
 */
public class JeusMessage_Jeusadmin {
	
	public static final String moduleName = "Jeusadmin";
	
	static {
		ConsoleMsgManager.init(JeusMessage_Jeusadmin.class);
	}

	// connection
	public static int Jeusadmin_06;
	public static final String Jeusadmin_06_MSG = "Reconnecting to the server failed: {0}";
	public static int Jeusadmin_08;
	public static final String Jeusadmin_08_MSG = "This command requires a connection to a server. Connect first with the connect command.";

	// command line parsing
	public static int Jeusadmin_09;
	public static final String Jeusadmin_09_MSG = "The option [{0}] cannot be used with the option [{1}].";
	public static int Jeusadmin_10;
	public static final String Jeusadmin_10_MSG = "The option [{0}] requires an argument.";
	public static int Jeusadmin_11;
	public static final String Jeusadmin_11_MSG = "Required options are missing: {0}.";
	public static int Jeusadmin_12;
	public static final String Jeusadmin_12_MSG = "The option [{0}] is not recognized.";
	public static int Jeusadmin_13;
	public static final String Jeusadmin_13_MSG = "There is no default option for [{0}].";
	public static int Jeusadmin_14;
	public static final String Jeusadmin_14_MSG = "The option [{0}] is ambiguous. Possible options: {1}.";
	public static int Jeusadmin_15;
	public static final String Jeusadmin_15_MSG = "The argument [{0}] is missing.";
	public static int Jeusadmin_17;
	public static final String Jeusadmin_17_MSG = "The arguments [{0}] are not recognized.";
	public static int Jeusadmin_29;
	public static final String Jeusadmin_29_MSG = "The option [{0}] requires a number, not [{1}].";
	public static int Jeusadmin_19;
	public static final String Jeusadmin_19_MSG = "An unexpected error occurred:\n{0}";

	// commands and output
	public static int Jeusadmin_24;
	public static final String Jeusadmin_24_MSG = "The command or group [{0}] does not exist.";
	public static int Jeusadmin_26;
	public static final String Jeusadmin_26_MSG = "{0} does not support this operation.";
	public static int Jeusadmin_27;
	public static final String Jeusadmin_27_MSG = "There is no data.";
	public static int Jeusadmin_28;
	public static final String Jeusadmin_28_MSG = "Unable to print the result.";
}
