/*
 * Keeps the LocalCommands console texts as pairs: a public static int message ID and, right after
 * it, a String constant with the same name plus _MSG that holds the default English text. The int
 * fields have no initializer, so they hold 0 until something assigns them. The static block passes
 * this class to ConsoleMsgManager.init when the JVM first initializes the class, and reading any
 * int ID from elsewhere triggers that initialization. The String constants and moduleName are
 * compile-time constants that the compiler copies into callers, so reading only them never runs
 * the static block.
 */
package jeus.tool.console.message;

/**
 * Message IDs and default message texts for the LocalCommands module.
 * Each message ID is declared as "static int mmm_nnn;" together with
 * its default text in "mmm_nnn_MSG". The IDs are initialized by ConsoleMsgManager.
 */
public class JeusMessage_LocalCommands {
	
	/**
	 * A compile-time constant, so other classes get this literal copied in when they are compiled,
	 * and changing it needs those classes recompiled too. Its value matches the part of the class
	 * name after the underscore.
	 */
	public static final String moduleName = "LocalCommands";
	
	static {
		// Runs once per class loader. If init throws, the first access fails with
		// ExceptionInInitializerError and every later access through the same loader fails with
		// NoClassDefFoundError, so none of the int IDs below could be read.
		ConsoleMsgManager.init(JeusMessage_LocalCommands.class);
	}
	
	// -----------------------------------------------
	// message ID for 'Connect' command
	// -----------------------------------------------
	public static int Connect_01;
	/**
	 * Connect_01 to Connect_16 mix option help for user name, password, address, port and password
	 * file with prompts and status lines. Each ID field is public and non-final, so any code can
	 * overwrite it, while the paired text constant cannot change at run time.
	 */
	public static final String Connect_01_MSG = "Attempting to authenticate with the target server.";
	public static int Connect_02;
	public static final String Connect_02_MSG = "The user name.";
	public static int Connect_03;
	public static final String Connect_03_MSG = "The password.";
	public static int Connect_04;
	/**
	 * The default named in this text is only wording; nothing in this class supplies or checks a
	 * default address.
	 */
	public static final String Connect_04_MSG = "Remote server address. The default value is localhost.";
	public static int Connect_05;
	/**
	 * As with the address text, the port number here is part of the string and is not read or
	 * enforced by this class.
	 */
	public static final String Connect_05_MSG = "The remote server port. The default value is 9736.";
	public static int Connect_06;
	/**
	 * {0} is a positional marker for one argument. Filling it with localhost, for example, gives
	 * "Already connected to the server: localhost.".
	 */
	public static final String Connect_06_MSG = "Already connected to the server: {0}.";
	public static int Connect_07;
	/**
	 * Prompt texts end with a colon and a trailing space and carry no newline, so typed input
	 * appears on the same line, one column after the colon.
	 */
	public static final String Connect_07_MSG = "Enter the server address: ";
	public static int Connect_08;
	public static final String Connect_08_MSG = "User name: ";
	public static int Connect_09;
	public static final String Connect_09_MSG = "Password: ";
	public static int Connect_10;
	/**
	 * {0} receives the connection target. This progress line pairs with Connect_11, whose {0}
	 * holds the failure detail instead.
	 */
	public static final String Connect_10_MSG = "Attempting to connect to {0}.";
	public static int Connect_11;
	public static final String Connect_11_MSG = "The connection failed: {0}.";
	public static int Connect_12;
	public static final String Connect_12_MSG = "Unable to recognize the server.";
	public static int Connect_13;
	/**
	 * Two markers in fixed order: {0} is the server name and {1} the domain, so arguments given in
	 * the other order would swap them in the output. Connect_14 uses the same order for a managed
	 * server.
	 */
	public static final String Connect_13_MSG = "The connection has been established to Domain Administration Server {0} in the domain {1}.";
	public static int Connect_14;
	public static final String Connect_14_MSG = "The connection has been established to the managed server {0} in the domain {1}.";
	public static int Connect_15;
	/**
	 * Connect_15 and Connect_16 describe options rather than results, so they read as help lines.
	 */
	public static final String Connect_15_MSG = "The password filename, which contains user names and passwords.";
	public static int Connect_16;
	public static final String Connect_16_MSG = "Remember the user name and password for the specific or default)domain.";

	/**
	 * Numbering continues from the Connect block instead of restarting. The suffixes form one
	 * running count through Disconnect, ExecuteCommandInHistory and History up to 33, and Help
	 * starts a new range at 101.
	 */
	public static int Verbose_17;
	public static final String Verbose_17_MSG = "Enables verbose output.";
	public static int Verbose_18;
	public static final String Verbose_18_MSG = "Disables verbose output.";
	public static int Verbose_19;
	/**
	 * Verbose_19 and Verbose_20 report the resulting state, while Verbose_17, Verbose_18 and
	 * Verbose_21 describe the enable, disable and toggle options.
	 */
	public static final String Verbose_19_MSG = "Verbose output is enabled.";
	public static int Verbose_20;
	public static final String Verbose_20_MSG = "Verbose output disabled.";
	public static int Verbose_21;
	public static final String Verbose_21_MSG = "Toggles verbose output.";
	
	public static int Disconnect_22;
	public static final String Disconnect_22_MSG = "The connection has been closed.";
	public static int Disconnect_23;
	public static final String Disconnect_23_MSG = "Disconnects from the currently connected server.";

	// -----------------------------------------------
	// message ID for 'ExecuteCommandInHistory' command
	// -----------------------------------------------
	public static int ExecuteCommandInHistory_24;
	/**
	 * The text names the history command as the way to look up entry numbers, so renaming that
	 * command would leave this help line out of step.
	 */
	public static final String ExecuteCommandInHistory_24_MSG = "The command number to execute in the command history. To list the command numbers, use history command.";
	public static int ExecuteCommandInHistory_25;
	/**
	 * {0} is the exclusive upper bound. Filled with 100, the message reads "Input a positive
	 * integer less than 100.", which by its wording allows 1 to 99.
	 */
	public static final String ExecuteCommandInHistory_25_MSG = "Input a positive integer less than {0}.";
	public static int ExecuteCommandInHistory_26;
	public static final String ExecuteCommandInHistory_26_MSG = "Check the size of the command history. To check the command list, use history command.";
	public static int ExecuteCommandInHistory_27;
	public static final String ExecuteCommandInHistory_27_MSG = "Executes the previous command or a specific command in the history.";
	public static int ExecuteCommandInHistory_28;
	/**
	 * {0} holds the raw input that failed parsing. An input of abc gives "abc cannot be parsed as
	 * an integer.".
	 */
	public static final String ExecuteCommandInHistory_28_MSG = "{0} cannot be parsed as an integer.";

	// -----------------------------------------------
	// message ID for 'History' command	
	// -----------------------------------------------
	public static int History_28;
	/**
	 * The maximum of 100 stated here is wording only; this class stores no limit.
	 */
	public static final String History_28_MSG = "The size of command history to show. The maximum history size is 100.";
	public static int History_29;
	public static final String History_29_MSG = "Clears the history.";
	public static int History_30;
	/**
	 * Sends users from the history list to the '!' command. In the example, '! 7' names entry
	 * number 7.
	 */
	public static final String History_30_MSG = "To execute a command in the history, please use '!' command (e.g. ! 7)";
	public static int History_31;
	public static final String History_31_MSG = "Shows the command history.";
	public static int History_32;
	public static final String History_32_MSG = "The command history has been cleared.";
	public static int History_33;
	/**
	 * History_32 and History_33 are plain status lines with no markers, one for after a clear and
	 * one for an empty history.
	 */
	public static final String History_33_MSG = "The command history is empty.";

	// -----------------------------------------------
	// message ID for 'Help' command	
	// -----------------------------------------------
	public static int Help_101;
	/**
	 * Help_101 to Help_104, Help_111 and Help_123 are uppercase section headings, while Help_120
	 * to Help_122 are mixed-case titles. None of them carries a marker.
	 */
	public static final String Help_101_MSG = "NAMES";
	public static int Help_102;
	public static final String Help_102_MSG = "ALIAS";
	public static int Help_103;
	public static final String Help_103_MSG = "USAGE";
	public static int Help_104;
	/**
	 * {0} takes the group name that was looked up. For a group called foo the line reads "The
	 * group was not found: foo", with no trailing period.
	 */
	public static final String Help_104_MSG = "OPTIONS";
	public static int Help_105;
	public static final String Help_105_MSG = "Shows the list of available commands.";
	public static int Help_106;
	public static final String Help_106_MSG = "Shows a list of commands for the group.";
	public static int Help_107;
	public static final String Help_107_MSG = "Shows detailed help for the command.";
	public static int Help_108;
	/**
	 * The embedded \n splits this into two printed lines: the instruction first, then "ex) help
	 * connect" as a worked example.
	 */
	public static final String Help_108_MSG = "To show detailed information for a command, use 'help [COMMAND_NAME]'.\nex) help connect";
	public static int Help_109;
	public static final String Help_109_MSG = "The group was not found: {0}";
	public static int Help_110;
	public static final String Help_110_MSG = "Shows help messages.";
	public static int Help_111;
	public static final String Help_111_MSG = "COMMAND GRAMMAR";
	public static int Help_112;
	/**
	 * The square brackets, the parentheses and the (>|>>) choice are literal characters shown to
	 * the user as grammar notation, not {n} markers. Help_113 to Help_115 explain each part in
	 * turn.
	 */
	public static final String Help_112_MSG = "COMMAND [COMMAND_OPTIONS] [GLOBAL_OPTIONS] [(>|>>) FILENAME]";
	public static int Help_113;
	public static final String Help_113_MSG = "COMMAND: target command to execute.";
	public static int Help_114;
	public static final String Help_114_MSG = "[COMMAND_OPTIONS]: Options for target command.";
	public static int Help_115;
	public static final String Help_115_MSG = "[GLOBAL_OPTIONS]: Common options for all commands.";
	public static int Help_116;
	/**
	 * Help_116 to Help_119 describe the global options named in the grammar line. The X in
	 * Help_117 is literal text, not a marker.
	 */
	public static final String Help_116_MSG = "Prints the stack trace for errors.";
	public static int Help_117;
	public static final String Help_117_MSG = "Repeats the target command X times.";
	public static int Help_118;
	public static final String Help_118_MSG = "Specifies the interval at which to repeat execution, in seconds.";
	public static int Help_119;
	public static final String Help_119_MSG = "Prints the result of the target command to the specified file.";
	public static int Help_120;
	public static final String Help_120_MSG = "Command Usage";
	public static int Help_121;
	public static final String Help_121_MSG = "Details";
	public static int Help_122;
	public static final String Help_122_MSG = "Examples";
	public static int Help_123;
	public static final String Help_123_MSG = "LIST OF AVAILABLE COMMANDS";
	public static int Help_124;
	public static final String Help_124_MSG = "COMMAND [COMMAND_OPTIONS]";
	
	// -----------------------------------------------
	// message ID for 'SetServer' command	
	// -----------------------------------------------
	public static int SetServer_201;
	/**
	 * SetServer_201 to SetServer_205 cover the option help, the confirmation, and the two ways of
	 * reporting the current value, unset or set.
	 */
	public static final String SetServer_201_MSG = "The default server option value.";
	public static int SetServer_202;
	public static final String SetServer_202_MSG = "Sets a server name to use as the default parameter for the server option.";
	public static int SetServer_203;
	/**
	 * {0} is the name just stored; SetServer_205 uses the same marker for the name currently held.
	 */
	public static final String SetServer_203_MSG = "The default server name has been set: {0}.";
	public static int SetServer_204;
	public static final String SetServer_204_MSG = "The default server name is not set.";
	public static int SetServer_205;
	public static final String SetServer_205_MSG = "The current default server name: {0}.";
	
	// -----------------------------------------------
	// message ID for login cache
	// -----------------------------------------------
	public static int Cachelogin_241;
	/**
	 * Cachelogin_241 to Cachelogin_247 report problems with stored login data. Only Cachelogin_245
	 * has a marker, and its {0} sits inside literal square brackets.
	 */
	public static final String Cachelogin_241_MSG = "The user name is not defined.";
	public static int Cachelogin_242;
	public static final String Cachelogin_242_MSG = "The user password is not defined.";
	public static int Cachelogin_243;
	public static final String Cachelogin_243_MSG = "Cache file does not have login information.";
	public static int Cachelogin_244;
	public static final String Cachelogin_244_MSG = "Username and password should be given.";
	public static int Cachelogin_245;
	/**
	 * Filled with a file name such as users.txt, this prints "file = [users.txt]"; the brackets
	 * come from the text itself.
	 */
	public static final String Cachelogin_245_MSG = "The user name/password file is not valid: file = [{0}]";
	public static int Cachelogin_246;
	/**
	 * Cachelogin_246 and Cachelogin_247 cover the case of no domain directory and the case of
	 * several domains when locating the secret.key file.
	 */
	public static final String Cachelogin_246_MSG = "There is no domain directory. It is required for the secret.key file.";
	public static int Cachelogin_247;
	public static final String Cachelogin_247_MSG = "There are multiple domains. The domain name should be specified for the secret.key file.";

	// -----------------------------------------------
	// message ID for 'UnsetServer' command	
	// -----------------------------------------------
	public static int UnsetServer_301;
	/**
	 * The command name set-server-option appears literally in the text, so it must match the real
	 * command name for this help line to stay correct.
	 */
	public static final String UnsetServer_301_MSG = "Unsets the default server name that was set by the set-server-option command.";
	public static int UnsetServer_302;
	public static final String UnsetServer_302_MSG = "The default server name has been unset.";
	
	// -----------------------------------------------
	// message ID for 'LocalShutdown' command	
	// -----------------------------------------------
	public static int LocalShutdown_401;
	/**
	 * LocalShutdown_401 to LocalShutdown_410 cover the force and timeout options, their validation
	 * and the outcome lines. LocalShutdown_411 under "others" below continues this numbering.
	 */
	public static final String LocalShutdown_401_MSG = "Disregards graceful service shutdown and forcibly shut down.";
	public static int LocalShutdown_402;
	public static final String LocalShutdown_402_MSG = "The graceful shutdown timeout, in seconds.";
	public static int LocalShutdown_403;
	/**
	 * LocalShutdown_403 and LocalShutdown_404 are separate checks. 404 is for input that is not a
	 * number at all, and 403 is for a number that is not positive, such as -5.
	 */
	public static final String LocalShutdown_403_MSG = "The shutdown timeout must be a positive number.";
	public static int LocalShutdown_404;
	public static final String LocalShutdown_404_MSG = "The shutdown-timeout argument must be a number.";
	public static int LocalShutdown_405;
	public static final String LocalShutdown_405_MSG = "Shuts down the currently connected server.";
	public static int LocalShutdown_406;
	/**
	 * In LocalShutdown_406 to 409 the square brackets around {0} are literal, so a server named s1
	 * shows as [s1]. 408 adds {1} after the colon for the failure detail.
	 */
	public static final String LocalShutdown_406_MSG = "The server [{0}] has been shut down successfully.";
	public static int LocalShutdown_407;
	public static final String LocalShutdown_407_MSG = "Shutting down the server [{0}] failed. Check the server log for details.";
	public static int LocalShutdown_408;
	public static final String LocalShutdown_408_MSG = "Shutting down the server [{0}] failed: {1}";
	public static int LocalShutdown_409;
	public static final String LocalShutdown_409_MSG = "Shutting down the server [{0}] failed. Communication with the server has failed.";	
	public static int LocalShutdown_410;
	public static final String LocalShutdown_410_MSG = "Graceful shutdown is waiting for all working threads.";	
	
	// -----------------------------------------------
	// message ID for 'SetServers' command	
	// -----------------------------------------------
	public static int SetServers_501;
	/**
	 * Adjacent literals joined with + still form a constant expression, so this field is a
	 * compile-time constant like the single-literal ones. The break falls after "separated ",
	 * which leaves exactly one space before "by".
	 */
	public static final String SetServers_501_MSG = "The default servers option value. Each server name is separated " +
			"by comma.";
	public static int SetServers_502;
	public static final String SetServers_502_MSG = "Sets a server list to use as the default parameter for the servers " +
			"option.";
	public static int SetServers_503;
	/**
	 * SetServers mirrors SetServer, with {0} holding the list of server names instead of a single
	 * name.
	 */
	public static final String SetServers_503_MSG = "The default server list has been set: {0}.";
	public static int SetServers_504;
	public static final String SetServers_504_MSG = "The default server list is not set.";
	public static int SetServers_505;
	public static final String SetServers_505_MSG = "The current default server list: {0}.";
	
	// -----------------------------------------------
	// message ID for 'UnsetServers' command	
	// -----------------------------------------------
	public static int UnsetServers_601;
	/**
	 * Names the set-servers-option command literally, so the text must be kept in step with that
	 * command's name.
	 */
	public static final String UnsetServers_601_MSG = "Unsets the default server list that was set by the set-servers-option command.";
	public static int UnsetServers_602;
	public static final String UnsetServers_602_MSG = "The default server list has been unset.";
	
	// -----------------------------------------------
	// message ID for 'Record' command	
	// -----------------------------------------------
	public static int Record_701;
	/**
	 * {0} appears twice, and a single positional argument fills both places. With script.py the
	 * text reads "given <script.py> file" and "If <script.py> was not specified". The \n puts the
	 * second sentence on its own line.
	 */
	public static final String Record_701_MSG = "Start command recording to given <{0}> file.\nIf <{0}> was not specified, jeusadmin automatically creates 'record_script_[timestamp].py' file for recording.";
	public static int Record_702;
	public static final String Record_702_MSG = "Stop command recording.";
	public static int Record_703;
	public static final String Record_703_MSG = "Specifies a file name to record.";
	public static int Record_704;
	/**
	 * Record_704 and Record_705 put the file name in {0}. Record_706 and Record_707 cover starting
	 * a recording twice and stopping one that was never started.
	 */
	public static final String Record_704_MSG = "Starting recording to file: {0}";
	public static int Record_705;
	public static final String Record_705_MSG = "Stopping recording to file: {0}";
	public static int Record_706;
	public static final String Record_706_MSG = "Recording was already started.";
	public static int Record_707;
	public static final String Record_707_MSG = "Recording is not started yet.";
	public static int Record_708;
	/**
	 * {0} takes the rejected extension; for example, txt gives "Not supported script extension:
	 * txt".
	 */
	public static final String Record_708_MSG = "Not supported script extension: {0}";
	
	// -----------------------------------------------
	// others
	// -----------------------------------------------
	public static int LocalShutdown_411;
	public static final String LocalShutdown_411_MSG = "timeout";

	/**
	 * From here on many IDs pair a short hyphenated label, such as application-id, with a separate
	 * lowercase description. The label and the description for one option sit under neighbouring
	 * numbers.
	 */
	public static int InstallApplication_501;
	public static final String InstallApplication_501_MSG = "application path to upload";
	public static int InstallApplication_502;
	public static final String InstallApplication_502_MSG = "application-source-path";
	public static int InstallApplication_503;
	public static final String InstallApplication_503_MSG = "application-id";
	public static int InstallApplication_504;
	public static final String InstallApplication_504_MSG = "unique id of application to be installed";
	public static int InstallApplication_505;
	public static final String InstallApplication_505_MSG = "forcibly install application with same id";
	public static int InstallApplication_506;
	public static final String InstallApplication_506_MSG = "upgrade application during installing application";
	public static int InstallDeploymentPlan_601;
	public static final String InstallDeploymentPlan_601_MSG = "deployment-plan-path";
	public static int InstallDeploymentPlan_602;
	public static final String InstallDeploymentPlan_602_MSG =
		"deployment plan path to upload ; it can be either absolute path or relative path on current user directory";
	public static int InstallDeploymentPlan_603;
	public static final String InstallDeploymentPlan_603_MSG = "deployment-plan-name";
	public static int InstallDeploymentPlan_604;
	/**
	 * States a fallback in words: without a name, the plan's file name is used. This class does
	 * not apply that rule itself.
	 */
	public static final String InstallDeploymentPlan_604_MSG =
		"A name of the deployment plan. If not specified deployment plan file name will be the name.";
	public static int InstallDeploymentPlan_605;
	public static final String InstallDeploymentPlan_605_MSG =
		"replace existing deployment plan on DAS";
	public static int RedeployApplication_701;
	/**
	 * RedeployApplication_701 to 713 alternate between labels such as graceful-timeout and their
	 * descriptions. 708 gives the timeout unit as seconds.
	 */
	public static final String RedeployApplication_701_MSG = "unique id of application to be deployed";	
	public static int RedeployApplication_702;
	public static final String RedeployApplication_702_MSG = "application-id";
	public static int RedeployApplication_703;
	public static final String RedeployApplication_703_MSG = "application-upload-path";
	public static int RedeployApplication_704;
	public static final String RedeployApplication_704_MSG = "upload to das application";	
	public static int RedeployApplication_705;
	public static final String RedeployApplication_705_MSG = "application-source-path-in-das";	
	public static int RedeployApplication_706;
	/**
	 * The + join breaks after "user. ", so the two sentences keep one space between them.
	 */
	public static final String RedeployApplication_706_MSG = "application source path manually installed by user. " +
															"this path already exist in DAS machine.";	
	public static int RedeployApplication_707;
	public static final String RedeployApplication_707_MSG = "graceful-timeout";	
	public static int RedeployApplication_708;
	public static final String RedeployApplication_708_MSG = "graceful undeploy timeout(seconds)";
	public static int RedeployApplication_709;
	public static final String RedeployApplication_709_MSG = "replace the old application forcibly even if both old and " +
															"new one support the graceful redeployment";	
	public static int RedeployApplication_710;
	public static final String RedeployApplication_710_MSG = "distribute the new application but do not start it";
	public static int RedeployApplication_711;
	public static final String RedeployApplication_711_MSG = "deployment-plan-name";
	public static int RedeployApplication_712;
	public static final String RedeployApplication_712_MSG = "name of deployment plan installed on domain";
	public static int RedeployApplication_713;
	/**
	 * dasPath is quoted literally as an option name inside the text. The join keeps one space
	 * before "option".
	 */
	public static final String RedeployApplication_713_MSG = "For new application that specify a path or a dasPath" +
			" option, upgrade deployment descriptor at redeployment time.";
	/**
	 * ApplyConfiguratinoPlan_801 to 806 pair three path labels with descriptions. Each description
	 * says the path may be absolute or relative to the current user directory.
	 */
	public static int ApplyConfiguratinoPlan_801;
	public static final String ApplyConfiguratinoPlan_801_MSG = "configuration-plan-path";
	public static int ApplyConfiguratinoPlan_802;
	public static final String ApplyConfiguratinoPlan_802_MSG =
		"configuration plan path to apply ; it can be either absolute path or relative path on current user directory";
	public static int ApplyConfiguratinoPlan_803;
	public static final String ApplyConfiguratinoPlan_803_MSG = "configuration-source-path";
	public static int ApplyConfiguratinoPlan_804;
	/**
	 * Two literals are joined across lines. The first ends with "; ", so the two clauses stay
	 * separated by one space.
	 */
	public static final String ApplyConfiguratinoPlan_804_MSG =
		"path of source domain.xml which is configuration plan will be applied to ; " +
		"it can be either absolute path or relative path on current user directory";
	public static int ApplyConfiguratinoPlan_805;
	public static final String ApplyConfiguratinoPlan_805_MSG = "configuration-target-path";
	public static int ApplyConfiguratinoPlan_806;
	public static final String ApplyConfiguratinoPlan_806_MSG =
		"path of result domain.xml after applying configuration plan ; " +
		"it can be either absolute path or relative path on current user directory";
	
	// -----------------------------------------------
	// for NMClient
	// -----------------------------------------------
	public static int NMClient_901;
	/**
	 * NMClient_902 and NMClient_905 each take one argument in {0}: the truststore path and the
	 * received message. The other three texts have no markers.
	 */
	public static final String NMClient_901_MSG = "Set the truststore file.";
	public static int NMClient_902;
	public static final String NMClient_902_MSG = "Truststore file[{0}] not found.";
	public static int NMClient_903;
	public static final String NMClient_903_MSG = "Verify the ssl option";
	public static int NMClient_904;
	public static final String NMClient_904_MSG = "EOF occured";
	public static int NMClient_905;
	public static final String NMClient_905_MSG = "Invalid message {0}";
	
	// -----------------------------------------------
	// for NMConnect Command
	// -----------------------------------------------
	public static int NMConnect_1001;
	/**
	 * NMConnect_1001 to 1012 alternate label and description for six options. 1008 lists ssl and
	 * plain as the connection types.
	 */
	public static final String NMConnect_1001_MSG = "domain-name";
	public static int NMConnect_1002;
	public static final String NMConnect_1002_MSG = "name of handling domain on node manager";	
	public static int NMConnect_1003;
	public static final String NMConnect_1003_MSG = "host-address";
	public static int NMConnect_1004;
	public static final String NMConnect_1004_MSG = "host address for connecting to node manager";	
	public static int NMConnect_1005;
	public static final String NMConnect_1005_MSG = "port";
	public static int NMConnect_1006;
	public static final String NMConnect_1006_MSG = "port number for connecting to node manager";
	public static int NMConnect_1007;
	public static final String NMConnect_1007_MSG = "connect-type";
	public static int NMConnect_1008;
	public static final String NMConnect_1008_MSG = "connection type[ssl, plain]";
	public static int NMConnect_1009;
	public static final String NMConnect_1009_MSG = "truststore-file";
	public static int NMConnect_1010;
	public static final String NMConnect_1010_MSG = "truststore file path";	
	public static int NMConnect_1011;
	public static final String NMConnect_1011_MSG = "truststore-password";
	public static int NMConnect_1012;
	public static final String NMConnect_1012_MSG = "truststore file's password";		
	public static int NMConnect_1013;
	/**
	 * NMConnect_1013 to 1015 end in " : " with a trailing space, so a value written right after
	 * them lands one space past the colon.
	 */
	public static final String NMConnect_1013_MSG = "host : ";
	public static int NMConnect_1014;
	public static final String NMConnect_1014_MSG = "port : ";
	public static int NMConnect_1015;
	public static final String NMConnect_1015_MSG = "domain : ";	

	// -----------------------------------------------
	// for NMStop Command
	// -----------------------------------------------
	public static int NMStop_1021;
	/**
	 * NMStop_1021 to 1024 are label and description pairs, while 1025 and 1026 are a port
	 * validation message and a success line.
	 */
	public static final String NMStop_1021_MSG = "properties-file";	
	public static int NMStop_1022;
	public static final String NMStop_1022_MSG = "node manager properties file path";	
	public static int NMStop_1023;
	public static final String NMStop_1023_MSG = "stop-server";	
	public static int NMStop_1024;
	public static final String NMStop_1024_MSG = "stop server";
	public static int NMStop_1025;
	public static final String NMStop_1025_MSG = "port is required value of Integer";
	public static int NMStop_1026;
	public static final String NMStop_1026_MSG = "Succeed to stop the node manager.";
	
	// -----------------------------------------------
	// for LocalStartServer Command
	// -----------------------------------------------
	public static int LocalStartServer_1031;
	/**
	 * LocalStartServer_1031 to 1042 alternate label and description. Every description in this
	 * range says the value is required in off-line mode.
	 */
	public static final String LocalStartServer_1031_MSG = "node-name";
	public static int LocalStartServer_1032;
	public static final String LocalStartServer_1032_MSG = "Node name which contains server you want to start (required in off-line mode).";
	public static int LocalStartServer_1033;
	public static final String LocalStartServer_1033_MSG = "domain-name";	
	public static int LocalStartServer_1034;
	public static final String LocalStartServer_1034_MSG = "Domain name containing the server (required in off-line mode).";
	public static int LocalStartServer_1035;
	public static final String LocalStartServer_1035_MSG = "server-name";
	public static int LocalStartServer_1036;
	public static final String LocalStartServer_1036_MSG = "Server name you want to start (required in off-line mode).";
	public static int LocalStartServer_1037;
	public static final String LocalStartServer_1037_MSG = "user-name";	
	public static int LocalStartServer_1038;
	public static final String LocalStartServer_1038_MSG = "JEUS user name (required in off-line mode)";
	public static int LocalStartServer_1039;
	public static final String LocalStartServer_1039_MSG = "password";	
	public static int LocalStartServer_1040;
	public static final String LocalStartServer_1040_MSG = "JEUS user password (required in off-line mode)";	
	public static int LocalStartServer_1041;
	public static final String LocalStartServer_1041_MSG = "dasurl";	
	public static int LocalStartServer_1042;
	public static final String LocalStartServer_1042_MSG = "DAS's url to start managed server (required in off-line mode).";
	public static int LocalStartServer_1043;
	/**
	 * LocalStartServer_1043 and 1044 describe the state the server is put in, RUNNING or STANDBY.
	 * The 1043 text is joined from two literals with the space kept before "are".
	 */
	public static final String LocalStartServer_1043_MSG = "make server RUNNING even if some register applications " +
															"are not RUNNING";
	public static int LocalStartServer_1044;
	public static final String LocalStartServer_1044_MSG = "make server STANDBY";
	public static int LocalStartServer_1045;
	/**
	 * Three literals are joined into one text with two \n breaks, so it prints on three lines. {0}
	 * is filled once, in line B, and the escaped quotes print "SHOULD" with its quote marks.
	 */
	public static final String LocalStartServer_1045_MSG = "A. Start managed server via SSH (off-line mode).\n" +
															"B. Start managed server which is in {0}.\n" +
															"For B, you \"SHOULD\" connect to the managed server by using [connect] command.";	
	// -----------------------------------------------
	// for Connect Command
	// -----------------------------------------------
	public static int Connect_1051;
	/**
	 * Connect_1051 to 1055 are short labels whose longer wording matches Connect_02 to Connect_05
	 * and Connect_15 above.
	 */
	public static final String Connect_1051_MSG = "username";
	public static int Connect_1052;
	public static final String Connect_1052_MSG = "password";
	public static int Connect_1053;
	public static final String Connect_1053_MSG = "filename";
	public static int Connect_1054;
	public static final String Connect_1054_MSG = "server address";
	public static int Connect_1055;
	public static final String Connect_1055_MSG = "server port";
	
	// -----------------------------------------------
	// for ExecuteCommandInHistory Command
	// -----------------------------------------------
	public static int ExecuteCommandInHistory_1061;
	/**
	 * ExecuteCommandInHistory_1061, Exit_1071, Help_1081, Help_1082 and History_1091 each hold one
	 * short label or line with no marker.
	 */
	public static final String ExecuteCommandInHistory_1061_MSG = "history number";
	// -----------------------------------------------
	// for Exit Command
	// -----------------------------------------------
	public static int Exit_1071;
	public static final String Exit_1071_MSG = "Exit the console";
	
	// -----------------------------------------------
	// for Help Command
	// -----------------------------------------------
	public static int Help_1081;
	public static final String Help_1081_MSG = "group name";
	public static int Help_1082;
	public static final String Help_1082_MSG = "command name";
	
	// -----------------------------------------------
	// for History Command
	// -----------------------------------------------
	public static int History_1091;
	public static final String History_1091_MSG = "size";
	
	// -----------------------------------------------
	// for RemoveLoginCache Command
	// -----------------------------------------------
	public static int RemoveLoginCache_1101;
	/**
	 * RemoveLoginCache_1101 to 1108 pair descriptions with labels, description first. 1101 and
	 * 1103 speak of login data cached by the console tool, while 1105 and 1107 speak of data
	 * cached by the server.
	 */
	public static final String RemoveLoginCache_1101_MSG = "server address to remove login information " +
															"cached by jeusadmin";
	public static int RemoveLoginCache_1102;
	public static final String RemoveLoginCache_1102_MSG = "host-name";
	public static int RemoveLoginCache_1103;
	public static final String RemoveLoginCache_1103_MSG = "port number to remove login information " +
															"cached by jeusadmin";
	public static int RemoveLoginCache_1104;
	public static final String RemoveLoginCache_1104_MSG = "port-number";
	public static int RemoveLoginCache_1105;
	public static final String RemoveLoginCache_1105_MSG = "domain name to remove login information cached by server";
	public static int RemoveLoginCache_1106;
	public static final String RemoveLoginCache_1106_MSG = "domain-name";
	public static int RemoveLoginCache_1107;
	public static final String RemoveLoginCache_1107_MSG = "server name to remove login information cached by server";
	public static int RemoveLoginCache_1108;
	public static final String RemoveLoginCache_1108_MSG = "server-name";
	public static int RemoveLoginCache_1109;
	public static final String RemoveLoginCache_1109_MSG = "filename";

	// -----------------------------------------------
	// for SetServer Command
	// -----------------------------------------------
	public static int SetServer_1111;
	/**
	 * Label text for the SetServer option, with the same wording, server-name, as
	 * RemoveLoginCache_1108.
	 */
	public static final String SetServer_1111_MSG = "server-name";

	// -----------------------------------------------
	// for InstallLibrary Command
	// -----------------------------------------------
	public static int InstallLibrary_1201;
	/**
	 * The description tells users to separate several paths with a comma; no splitting is done
	 * here. The join keeps one space between the two sentences.
	 */
	public static final String InstallLibrary_1201_MSG = "path of the library file or directory to install. " +
															"more than one path needs to be separated by a comma(,)";
	public static int InstallLibrary_1202;
	public static final String InstallLibrary_1202_MSG = "path";
	public static int InstallLibrary_1203;
	public static final String InstallLibrary_1203_MSG = "ID of the library to install";
	public static int InstallLibrary_1204;
	public static final String InstallLibrary_1204_MSG = "library-id";
	public static int InstallLibrary_1207;
	/**
	 * The default version 1.0 appears only as wording; nothing here supplies it.
	 */
	public static final String InstallLibrary_1207_MSG = "version of the library. The default value is 1.0.";
	public static int InstallLibrary_1208;
	public static final String InstallLibrary_1208_MSG = "version";

	
}
