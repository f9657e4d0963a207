/*
 * Stores the jeusadmin launcher's help, version and license text. Most keys use a Jeusadmin_
 * prefix, and two for the cloud server check use CheckCloudServer_. Each _MSG string pairs with an
 * int field of the same name that this file never assigns. The static block registers the class
 * through ConsoleMsgManager.init when the class is initialized.
 */
package jeus.tool.console.message;

public class JeusMessage_SystemCommands {
	/**
	 * This is a constant variable, so reading it from another class copies the literal in. That
	 * read alone does not initialize this class.
	 */
	public final static String moduleName = "SystemCommands";

	/**
	 * Several entries come in pairs of a description and a short label, as _03 and _04 do for the
	 * password. In the _05 and _06 pair, the label comes first and its description second.
	 */
	public static int Jeusadmin_01;
	public static final String Jeusadmin_01_MSG = "username for JEUS";

	public static int Jeusadmin_02;
	public static final String Jeusadmin_02_MSG = "username";

	public static int Jeusadmin_03;
	public static final String Jeusadmin_03_MSG = "password for JEUS";

	public static int Jeusadmin_04;
	public static final String Jeusadmin_04_MSG = "password";

	public static int Jeusadmin_05;
	public static final String Jeusadmin_05_MSG = "filename";

	public static int Jeusadmin_06;
	public static final String Jeusadmin_06_MSG = "the password filename which has username and password";

	public static int Jeusadmin_07;
	public static final String Jeusadmin_07_MSG = "remember username and password for specific(or default) domain.";

	public static int Jeusadmin_08;
	public static final String Jeusadmin_08_MSG = "domain name only for searching security.key file.";

	public static int Jeusadmin_09;
	public static final String Jeusadmin_09_MSG = "domain name";

	public static int Jeusadmin_10;
	public static final String Jeusadmin_10_MSG = "server address to connect";

	public static int Jeusadmin_11;
	public static final String Jeusadmin_11_MSG = "server address";

	public static int Jeusadmin_12;
	public static final String Jeusadmin_12_MSG = "port number of target server";

	public static int Jeusadmin_13;
	public static final String Jeusadmin_13_MSG = "server port";

	public static int Jeusadmin_14;
	public static final String Jeusadmin_14_MSG = "enable verbose output";

	public static int Jeusadmin_15;
	public static final String Jeusadmin_15_MSG = "display usage";

	public static int Jeusadmin_16;
	public static final String Jeusadmin_16_MSG = "show the version";

	public static int Jeusadmin_17;
	public static final String Jeusadmin_17_MSG = "show the full version";

	public static int Jeusadmin_18;
	public static final String Jeusadmin_18_MSG = "show the build version";

	public static int Jeusadmin_19;
	public static final String Jeusadmin_19_MSG = "show the license due";

	public static int Jeusadmin_20;
	public static final String Jeusadmin_20_MSG = "show the license info";

	public static int Jeusadmin_21;
	public static final String Jeusadmin_21_MSG = "enable the jeus logger for debug purpose";

	public static int Jeusadmin_22;
	public static final String Jeusadmin_22_MSG = "Target command for one-step execution";

	public static int Jeusadmin_23;
	public static final String Jeusadmin_23_MSG = "target command";

	public static int Jeusadmin_24;
	/**
	 * {0} stands where a day count belongs. The text itself holds no number, and nothing here
	 * fills the slot.
	 */
	public static final String Jeusadmin_24_MSG = "{0} days left.";

	public static int Jeusadmin_25;
	public static final String Jeusadmin_25_MSG = "Administration console tool for JEUS";

	public static int Jeusadmin_26;
	public static final String Jeusadmin_26_MSG = "script file to run as script mode";
	
	public static int Jeusadmin_27;
	public static final String Jeusadmin_27_MSG = "script file";

	public static int Jeusadmin_28;
	public static final String Jeusadmin_28_MSG = "Script mode with Ignore JEUS command exception";

	/**
	 * The digits after the CheckCloudServer_ prefix start at 30. Java treats each field name as
	 * separate, so these digits link nothing to the Jeusadmin_ numbers.
	 */
	public static int CheckCloudServer_30;
	public static final String CheckCloudServer_30_MSG = "Server[{0}] is a cloud server";
	
	public static int CheckCloudServer_31;
	public static final String CheckCloudServer_31_MSG = "Check if current server is cloud mode";

	
	static{
		// This runs once per class loader, after every field above is set. It passes the class
		// object to ConsoleMsgManager.init.
		ConsoleMsgManager.init(JeusMessage_SystemCommands.class);
	}
 }
