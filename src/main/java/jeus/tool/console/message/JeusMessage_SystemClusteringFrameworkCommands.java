/*
 * Keeps the console text for the system clustering framework commands as constants. Many entries
 * pair a description sentence with a short hyphenated label, such as transport-port. Later entries
 * hold the headings and field names for the listing of alive members. Each _MSG string sits beside
 * an int field of the same name that this file leaves at 0. The static block hands the class to
 * ConsoleMsgManager.init.
 */
package jeus.tool.console.message;

public class JeusMessage_SystemClusteringFrameworkCommands {
	/**
	 * This value differs from the class name and is a separate literal. Renaming the class leaves
	 * it unchanged.
	 */
	public final static String moduleName = "ConfigSystemClusteringFramework";

	/**
	 * The Common_ prefix keeps these three keys apart from the numbered ones. Their text reads as
	 * a title plus two column words, attribute name and value.
	 */
	public static int Common_1;
	public static final String Common_1_MSG = "Attribute name";

	public static int Common_2;
	public static final String Common_2_MSG = "Value";

	public static int Common_3;
	public static final String Common_3_MSG = "System clustering framework configurations";
	
	public static int _01;
	public static final String _01_MSG = "Configure system clustering framework.";

	public static int _02;
	public static final String _02_MSG = "Set transport address.";

	public static int _03;
	public static final String _03_MSG = "transport-address";

	public static int _04;
	public static final String _04_MSG = "Set transport port.";

	public static int _05;
	public static final String _05_MSG = "transport-port";

	public static int _06;
	/**
	 * The four transport kinds appear only as words. Nothing in this class limits a value to them.
	 */
	public static final String _06_MSG = "Specify type of transport. (One of DUMMY, HYBRID, MESH, TREE)";

	public static int _07;
	public static final String _07_MSG = "transport-type";

	public static int _08;
	public static final String _08_MSG = "Set a timeout about discovering the current group leader.";

	public static int _09;
	public static final String _09_MSG = "leader-discovery-timeout";

	public static int _10;
	public static final String _10_MSG = "Set a timeout about detecting failure of the member nodes.";

	public static int _11;
	public static final String _11_MSG = "failure-detection-timeout";

	public static int _14;
	public static final String _14_MSG = "Set a maximun size of thread pool used by system clustering framework.";

	public static int _15;
	public static final String _15_MSG = "max-thread-pool-size";

	public static int _16;
	public static final String _16_MSG = "Set a minimum size of thread pool used by system clustering framework.";

	public static int _17;
	public static final String _17_MSG = "min-thread-pool-size";

	public static int _18;
	public static final String _18_MSG = "Specify whether to ip virtual multicast instead of virtual multicast.";

	public static int _19;
	public static final String _19_MSG = "do-not-use-virtual-multicast";

	public static int _20;
	public static final String _20_MSG = "Show about system clustering framework configuration.";

	public static int _21;
	/**
	 * This names another console command by its literal text. If that command is renamed, the hint
	 * here stays as it is until edited.
	 */
	public static final String _21_MSG = "Check the result using 'show-system-clustering-framework'.";

	public static int _100;
	public static final String _100_MSG = "Lists the alive servers that are correlated through the system clustering framework.";

	public static int _101;
	/**
	 * This entry states the default, where no group name lists the multi-domain group. _103_MSG
	 * matches that default heading and _109_MSG the heading for a named group.
	 */
	public static final String _101_MSG = "Name of the group (cluster) whose alive members are listed. If not specified, the alive members of the multi-domain group are listed.";

	public static int _102;
	public static final String _102_MSG = "group-name";

	public static int _103;
	public static final String _103_MSG = "Alive members of the multi-domain group";

	public static int _104;
	public static final String _104_MSG = "Name";

	public static int _105;
	public static final String _105_MSG = "Address";

	public static int _106;
	public static final String _106_MSG = "Started Time";

	public static int _107;
	public static final String _107_MSG = "Sub Groups";

	public static int _108;
	public static final String _108_MSG = "State";

	public static int _109;
	public static final String _109_MSG = "Alive members of the group [{0}]";
	
	static{
		// This runs once, on class initialization, after every field above has its value. Reading
		// only moduleName or a _MSG string from outside does not trigger it.
		ConsoleMsgManager.init(JeusMessage_SystemClusteringFrameworkCommands.class);
	}
}
