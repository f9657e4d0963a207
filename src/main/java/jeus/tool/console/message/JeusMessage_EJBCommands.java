/*
 * Declares the message IDs and default texts for the EJB console commands: modifying and showing
 * active management and check resolution, listing EJB timers, and canceling them. It follows the
 * pattern of the other message classes, with int ID fields handed to ConsoleMsgManager.init in the
 * static block and constant String default texts beside them.
 */
package jeus.tool.console.message;

/**
 * Message IDs and default message texts for the EJBCommands module.
 * Each message ID is declared as "static int mmm_nnn;" together with
 * its default text in "mmm_nnn_MSG". The IDs are initialized by ConsoleMsgManager.
 * <p>
 * Messages of the EJB commands.
 */
public class JeusMessage_EJBCommands {
	
	public static final String moduleName = "EJBCommands";
	
	static {
		// Runs when the class is first initialized, for example on the first read of an int ID
		// from another class. The _MSG strings and moduleName are constant variables, so reading
		// them does not trigger this block.
		ConsoleMsgManager.init(JeusMessage_EJBCommands.class);
	}

	// active management and check resolution
	public static int _01;
	public static final String _01_MSG = "Modifies the EJB active management configuration of a server.";
	public static int _02;
	/**
	 * _02 and _04 put the server name in parentheses rather than the square brackets used in the
	 * other message class.
	 */
	public static final String _02_MSG = "EJB active management of server ({0})";
	public static int _03;
	public static final String _03_MSG = "Modifies the resolution at which the EJB engine of a server checks its beans.";
	public static int _04;
	public static final String _04_MSG = "EJB check resolution of server ({0})";

	// ejb-timer-info
	public static int _05;
	public static final String _05_MSG = "The module has no EJB timers.";
	public static int _06;
	public static final String _06_MSG = "A module listed with EJB timers has no timers.";
	public static int _07;
	public static final String _07_MSG = "There are no EJB modules with timers.";
	public static int _08;
	public static final String _08_MSG = "Shows the EJB timers of a server.";
	public static int _09;
	public static final String _09_MSG = "Shows the details of each timer.";
	public static int _10;
	public static final String _10_MSG = "Shows the timers of all modules.";
	public static int _11;
	public static final String _11_MSG = "The ID of the module whose timers are shown.";
	public static int _12;
	public static final String _12_MSG = "EJB modules with timers.";
	public static int _13;
	public static final String _13_MSG = "Timers of the module [{0}]";
	public static int _14;
	public static final String _14_MSG = "Bean Name";
	public static int _15;
	public static final String _15_MSG = "Timers";
	public static int _16;
	public static final String _16_MSG = "Timers of all modules on the server [{0}].";
	public static int _17;
	public static final String _17_MSG = "Timer ID";
	public static int _18;
	public static final String _18_MSG = "Method";
	public static int _19;
	public static final String _19_MSG = "Schedule";
	public static int _20;
	public static final String _20_MSG = "User Info";
	public static int _21;
	public static final String _21_MSG = "Next Expiration";
	public static int _22;
	public static final String _22_MSG = "single action";
	public static int _23;
	/**
	 * _22 and _23 describe how a timer repeats. _23 takes an interval in milliseconds, so {0}=5000
	 * gives "every 5000 ms".
	 */
	public static final String _23_MSG = "every {0} ms";

	// cancel-ejb-timer
	public static int _24;
	public static final String _24_MSG = "The ID of the timer to cancel.";
	public static int _25;
	public static final String _25_MSG = "The ID of the module whose timers are all canceled.";
	public static int _26;
	public static final String _26_MSG = "Cancels EJB timers of a server.";
	/**
	 * No _27 is declared. _28 goes with _24 and _25, which describe the timer and module options,
	 * one of which must be given.
	 */
	public static int _28;
	public static final String _28_MSG = "Either the -timer or the -module option is required.";

	// show commands
	public static int _29;
	/**
	 * _29 and _30 describe the show commands that match the modify commands described by _03 and
	 * _01.
	 */
	public static final String _29_MSG = "Shows the resolution at which the EJB engine of a server checks its beans.";
	public static int _30;
	public static final String _30_MSG = "Shows the EJB active management configuration of a server.";
}
