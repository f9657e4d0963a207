/*
 * Holds the console text for the web administration commands as pairs of static fields. Each pair
 * is an int named after a command group and a number, and a String with the same name plus _MSG
 * that holds the English text. Texts with {0}, {1} and so on carry numbered slots for values that
 * callers fill in. The class has no methods. Its only code that runs is the static block at the
 * end, which passes the class object to ConsoleMsgManager.init. The int fields are neither
 * initialized nor final, so each reads 0 until code elsewhere stores a value in it.
 */
package jeus.tool.console.message;

/**
 * The class holds only static members and declares no constructor, so Java gives it a public
 * no-argument one. Creating an instance adds nothing, since all state lives on the class itself.
 */
public class JeusMessage_WebCommands {
	/**
	 * The value is the part of the class name after JeusMessage_. It is a compile-time constant,
	 * so callers compiled against it carry their own copy of the text. Changing it takes effect in
	 * those callers only after they are recompiled.
	 */
	public static final String moduleName = "WebCommands";

	/**
	 * Every int id in this class follows this shape: public, static, not final, and with no
	 * initializer. Java therefore starts it at 0, and any code that can see the class may
	 * overwrite it. A reader gets whatever value was stored last, not a number fixed at compile
	 * time.
	 */
	public static int General_01;
	/**
	 * Every _MSG String declared static final with a literal, or with literals joined by +, is a
	 * compile-time constant. Code compiled against it copies the text into itself, so rewording a
	 * message here changes what a caller prints only after that caller is recompiled.
	 */
	public static final String General_01_MSG = "cluster-name";

	public static int General_02;
	public static final String General_02_MSG = "server-name";

	public static int General_03;
	/**
	 * The text names two alternative options, -server and -cluster. Nothing in this class checks
	 * that exactly one of them is given; the text only states the rule to the user.
	 */
	public static final String General_03_MSG = "Use the -server or -cluster option.";

	public static int General_04;
	/**
	 * This and General_13 and General_14 are plain sentences with no slots. Each can be printed as
	 * it stands, without any arguments.
	 */
	public static final String General_04_MSG = "Connects to the domain or server.";

	public static int General_05;
	/**
	 * There is one slot, {0}, inside square brackets. With the argument X the text reads "Getting
	 * the WebModuleMbean[X] failed."; the brackets stay in the output around the value.
	 */
	public static final String General_05_MSG = "Getting the WebModuleMbean[{0}] failed.";

	public static int General_06;
	/**
	 * General_06, General_07 and General_24 use the same sentence pattern for three different
	 * lookups: server, cluster and virtual host. They carry separate ids, so each text can be
	 * changed on its own.
	 */
	public static final String General_06_MSG = "The server was not found.";

	public static int General_07;
	public static final String General_07_MSG = "The cluster was not found.";

	public static int General_08;
	/**
	 * {0} is the single slot. With X as the argument the output is "The command X was successfully
	 * executed." The id is shared by any command that reports success this way.
	 */
	public static final String General_08_MSG = "The command {0} was successfully executed.";

	public static int General_09;
	/**
	 * General_09, 10, 11, 12, 15, 16, 17, 19 and 21 all share one sentence shape and differ only
	 * in the topic named. Each takes one argument for {0}, and that argument is placed between
	 * single quotes in the text.
	 */
	public static final String General_09_MSG = "For detailed application information, use the '{0}' command.";

	public static int General_10;
	public static final String General_10_MSG = "For detailed web connection information, use the '{0}' command.";

	public static int General_11;
	public static final String General_11_MSG = "For detailed virtual-host information, use the '{0}' command.";

	public static int General_12;
	public static final String General_12_MSG = "For detailed web engine configuration, use the '{0}' command.";

	public static int General_13;
	public static final String General_13_MSG = "The target cluster name";

	public static int General_14;
	public static final String General_14_MSG = "The target server name";

	public static int General_15;
	public static final String General_15_MSG = "For detailed encoding information, use the '{0}' command.";

	public static int General_16;
	public static final String General_16_MSG = "For detailed JSP engine information, use the '{0}' command.";

	public static int General_17;
	public static final String General_17_MSG = "For detailed cookie policy information, use the '{0}' command.";

	public static int General_18;
	/**
	 * The text states that an empty set of options is refused. This class holds only the wording;
	 * it does not count options.
	 */
	public static final String General_18_MSG = "At least one option must be specified.";

	public static int General_19;
	public static final String General_19_MSG = "For detailed custom response header information, use the '{0}' command.";

	public static int General_20;
	public static final String General_20_MSG = "The web engine configuration does not exist.";

	public static int General_21;
	public static final String General_21_MSG = "For detailed web engine property information, use the '{0}' command.";

	public static int General_22;
	/**
	 * General_22 and General_23 both report a failed command. General_22 takes only the command
	 * for {0}; General_23 also takes a second argument for {1}.
	 */
	public static final String General_22_MSG = "Executing the {0} command failed.";

	public static int General_23;
	/**
	 * There are two slots, filled in order. With X and Y the output is "Executing the X command
	 * failed: Y". Passing one argument leaves {1} with nothing to fill it.
	 */
	public static final String General_23_MSG = "Executing the {0} command failed: {1}";

	public static int General_24;
	public static final String General_24_MSG = "The virtual host was not found.";

	public static int General_25;
	/**
	 * The text holds two sentences in one constant. The second one points the user to the -cluster
	 * option as the path that is allowed.
	 */
	public static final String General_25_MSG = "The configuration of servers in a cluster cannot be edited. Use the -cluster option.";

	public static int General_26;
	/**
	 * {0} sits inside square brackets and the sentence has no final period, unlike most texts
	 * here. Callers that add punctuation or append text should allow for that.
	 */
	public static final String General_26_MSG = "Connection to the server [{0}] is lost";

	public static int General_27;
	public static final String General_27_MSG = "Webtob connector does not exist.";

	public static int General_29;
	/**
	 * The text names only the -server option. General_03 offers -server or -cluster, so these two
	 * ids suit different option rules.
	 */
	public static final String General_29_MSG = "Use the -server option.";


	/**
	 * The Suspend texts start at 101, the Resume texts at 201, the Reload texts at 301 and the
	 * RequestFlow texts at 501. The hundreds digit groups each command's messages.
	 */
	public static int Suspend_101;
	public static final String Suspend_101_MSG = "Temporarily suspends the servlet.";

	public static int Suspend_102;
	public static final String Suspend_102_MSG = "The name of the module(context) that contains the servlet to suspend";

	public static int Suspend_103;
	public static final String Suspend_103_MSG = "The name of the servlet to suspend";

	public static int Suspend_105;
	/**
	 * Suspend_102 and Suspend_103 describe the two targets, a module (context) and a servlet
	 * inside it. Suspend_105 and Suspend_106 hold the matching short labels.
	 */
	public static final String Suspend_105_MSG = "Context";

	public static int Suspend_106;
	public static final String Suspend_106_MSG = "Servlet";

	public static int Suspend_108;
	/**
	 * The label says "servers" here, while the same label in Resume_208 says "server(s)". They are
	 * separate constants, so each prints exactly its own text.
	 */
	public static final String Suspend_108_MSG = "Successful servers";

	public static int Suspend_109;
	public static final String Suspend_109_MSG = "Failed server(s)";

	public static int Suspend_116;
	/**
	 * The text shows a state change as "old -> new". Resume_216 holds the reverse change, so the
	 * two together cover both directions between Running and Suspended.
	 */
	public static final String Suspend_116_MSG = "Running -> Suspended";

	public static int Suspend_117;
	/**
	 * {0} sits in square brackets. With S as the argument the output is "The servlet[S] failed to
	 * suspend." Resume_217 uses the same shape for resuming.
	 */
	public static final String Suspend_117_MSG = "The servlet[{0}] failed to suspend.";

	public static int Suspend_120;
	/**
	 * Suspend_120 and Suspend_121 both state that the context and servlet options must be given
	 * together. The first takes one value for {0}; the second takes none.
	 */
	public static final String Suspend_120_MSG = "The servlet {0} must be followed by a context option.";

	public static int Suspend_121;
	public static final String Suspend_121_MSG = "The context option must be set with the servlet option.";

	public static int Resume_201;
	/**
	 * This text describes two kinds of target for resuming: a servlet of a context, or a named web
	 * connection. The wording covers both.
	 */
	public static final String Resume_201_MSG = "Temporarily resumes the given component (servlet element of context or given web-connection name).";

	public static int Resume_202;
	public static final String Resume_202_MSG = "The name of the module(context) that contains the servlet to resume";

	public static int Resume_203;
	public static final String Resume_203_MSG = "The name of the servlet to resume";

	public static int Resume_205;
	public static final String Resume_205_MSG = "Context";

	public static int Resume_206;
	public static final String Resume_206_MSG = "Servlet";

	public static int Resume_208;
	public static final String Resume_208_MSG = "Successful server(s)";

	public static int Resume_209;
	public static final String Resume_209_MSG = "Failed server(s)";

	public static int Resume_216;
	public static final String Resume_216_MSG = "Suspended -> Running";

	public static int Resume_217;
	public static final String Resume_217_MSG = "The servlet[{0}] failed to resume.";

	public static int Resume_220;
	/**
	 * The text takes one value for {0} and reads as an order rule between the context option and a
	 * servlet option that follows it.
	 */
	public static final String Resume_220_MSG = "The context {0} must be followed by a servlet option.";

	public static int Resume_221;
	/**
	 * The text is the same as Suspend_121. Each id points at its own copy, so changing one does
	 * not change the other.
	 */
	public static final String Resume_221_MSG = "The context option must be set with the servlet option.";


	public static int Reload_301;
	/**
	 * Reload_302 reads as the short label for an argument and Reload_303 as its description. The
	 * same label-plus-description pairing recurs across most command groups below.
	 */
	public static final String Reload_301_MSG = "Forcibly reloads the servlet context.";

	public static int Reload_302;
	public static final String Reload_302_MSG = "context-name";

	public static int Reload_303;
	public static final String Reload_303_MSG = "context name";

	public static int Reload_304;
	/**
	 * Reload_304 is the success line. Reload_305 heads a list of servers where the reload failed,
	 * and has no slot or final period of its own.
	 */
	public static final String Reload_304_MSG = "Successfully reloaded.";

	public static int Reload_305;
	public static final String Reload_305_MSG = "Server list failed to reload";

	public static int RequestFlow_501;
	public static final String RequestFlow_501_MSG = "Shows the request processing flow of mapped URL patterns and the specified host name.";

	public static int RequestFlow_502;
	public static final String RequestFlow_502_MSG = "url-pattern";

	public static int RequestFlow_503;
	public static final String RequestFlow_503_MSG = "A URL pattern staring with '/'";

	public static int RequestFlow_504;
	public static final String RequestFlow_504_MSG = "host-name";

	public static int RequestFlow_505;
	/**
	 * The description ties the host name to the HTTP Host header of a request, which is how the
	 * flow is chosen per host.
	 */
	public static final String RequestFlow_505_MSG = "The host name specified by the HTTP host header";

	public static int RequestFlow_506;
	/**
	 * {0} is shown inside square brackets. With /a/b the output is "The servlet mapped to the
	 * path[/a/b] was not found."
	 */
	public static final String RequestFlow_506_MSG = "The servlet mapped to the path[{0}] was not found.";

	/**
	 * The Dynamic_1101 to Dynamic_1105 texts report the outcome of a configuration change. They
	 * run from nothing changed, through an error, full success and XML only, to partial success.
	 */
	public static int Dynamic_1101;
	public static final String Dynamic_1101_MSG = "No changes have been made.";

	public static int Dynamic_1102;
	/**
	 * The + joins two literals, so the result is still a compile-time constant. The two parts join
	 * with the space at the end of the first part, giving one sentence pair on a single line.
	 */
	public static final String Dynamic_1102_MSG = "A configuration change error occurred. "
			+ "Refer to the server logs.";

	public static int Dynamic_1103;
	public static final String Dynamic_1103_MSG = "Successfully applied the configuration changes.";

	public static int Dynamic_1104;
	/**
	 * The \n splits the text into two lines when printed. The first line reports the XML change
	 * and the second asks for a restart.
	 */
	public static final String Dynamic_1104_MSG = "Successfully changed only the XML.\nRestart the server to apply the changes.";

	public static int Dynamic_1105;
	/**
	 * This is also two lines split by \n. It is the partial case: some changes take effect now and
	 * the rest after a restart.
	 */
	public static final String Dynamic_1105_MSG = "Successfully applied part of the changes.\nRestart the server to apply the remaining changes.";

	public static int AddWebConnection_1151;
	/**
	 * The AddWebConnection texts mix short hyphenated labels, such as 1152, 1153, 1154, 1159 and
	 * 1161, with sentence descriptions, such as 1151, 1155, 1160, 1162 and 1163.
	 */
	public static final String AddWebConnection_1151_MSG = "The name of the listener or connector";

	public static int AddWebConnection_1152;
	public static final String AddWebConnection_1152_MSG = "web-connection-name";

	public static int AddWebConnection_1153;
	public static final String AddWebConnection_1153_MSG = "minimum-thread-num";

	public static int AddWebConnection_1154;
	public static final String AddWebConnection_1154_MSG = "maximum-thread-num";

	public static int AddWebConnection_1155;
	/**
	 * The text states that the maximum must be larger than the minimum. For example, a minimum of
	 * 10 with a maximum of 10 does not meet it, but a maximum of 11 does.
	 */
	public static final String AddWebConnection_1155_MSG = "The maximum number of thread. It must be larger than tmin.";

	public static int AddWebConnection_1156;
	/**
	 * The text requires a value above 0, so 0 itself is refused. AddWebConnection_1163 states the
	 * same bound for the minimum as "a positive number".
	 */
	public static final String AddWebConnection_1156_MSG = "The thread pool value should be greater than 0.";

	public static int AddWebConnection_1157;
	public static final String AddWebConnection_1157_MSG = "The thread pool value is not valid.";

	public static int AddWebConnection_1158;
	/**
	 * {0} names where the connection already exists. With X the output is "A web connection
	 * already exists in X."
	 */
	public static final String AddWebConnection_1158_MSG = "A web connection already exists in {0}.";

	public static int AddWebConnection_1159;
	public static final String AddWebConnection_1159_MSG = "thread-number";

	public static int AddWebConnection_1160;
	public static final String AddWebConnection_1160_MSG = "The number of WebtoB request worker threads";

	public static int AddWebConnection_1161;
	public static final String AddWebConnection_1161_MSG = "wjp-version";

	public static int AddWebConnection_1162;
	public static final String AddWebConnection_1162_MSG = "The version of WJP(WebtoB-JEUS Protocol)";

	public static int AddWebConnection_1163;
	public static final String AddWebConnection_1163_MSG = "The minimum number of thread. It must be a positive number.";

	public static int AddVhost_1201;
	/**
	 * The AddVhost texts cover the command description (1201), the name (1202 and 1203), the host
	 * list (1204 and 1205) and three failure cases.
	 */
	public static final String AddVhost_1201_MSG = "Add virtual host.";

	public static int AddVhost_1202;
	public static final String AddVhost_1202_MSG = "Virtual host name";

	public static int AddVhost_1203;
	public static final String AddVhost_1203_MSG = "virtual-host-name";

	public static int AddVhost_1204;
	public static final String AddVhost_1204_MSG = "host-name-list";

	public static int AddVhost_1205;
	/**
	 * The list is a single string split on ','. For example, "a.example,b.example" names two
	 * hosts, and each becomes one entry.
	 */
	public static final String AddVhost_1205_MSG = "List of host names concatenated with ','.";

	public static int AddVhost_1207;
	public static final String AddVhost_1207_MSG = "Reserved name";

	public static int AddVhost_1208;
	/**
	 * AddVhost_1208 covers a clash of the virtual host name. AddVhost_1209 covers a clash of one
	 * host name within the list and names it in {0}.
	 */
	public static final String AddVhost_1208_MSG = "The virtual host already exists.";

	public static int AddVhost_1209;
	public static final String AddVhost_1209_MSG = "The host name is a duplicate: {0}.";

	public static int RemoveVhost_1301;
	/**
	 * The RemoveVhost texts reuse the numbering pattern of AddVhost, from 1301 upward, for the
	 * removal command.
	 */
	public static final String RemoveVhost_1301_MSG = "Remove virtual host.";

	public static int RemoveVhost_1302;
	public static final String RemoveVhost_1302_MSG = "Virtual host name";

	public static int RemoveVhost_1303;
	public static final String RemoveVhost_1303_MSG = "virtual-host-name";

	public static int RemoveVhost_1306;
	/**
	 * RemoveVhost_1306 and RemoveVhost_1307 name two virtual hosts that the text says cannot be
	 * removed: the system one and the default one.
	 */
	public static final String RemoveVhost_1306_MSG = "The system virtual host cannot be removed.";

	public static int RemoveVhost_1307;
	public static final String RemoveVhost_1307_MSG = "The default virtual host cannot be removed.";

	public static int RemoveVhost_1308;
	public static final String RemoveVhost_1308_MSG = "The virtual host was not found.";

	public static int RemoveVhost_1309;
	/**
	 * Two literals are joined with +, and the first ends in a space, so the printed text is one
	 * sentence. The constant still stays compile-time.
	 */
	public static final String RemoveVhost_1309_MSG = "Unable to remove the virtual host because " + "there are deployed applications in the target virtual host.";

	public static int ModifyVhost_1401;
	/**
	 * The ModifyVhost texts marked "[Dynamic]" describe options whose changes the wording presents
	 * as taking effect while running. Compare Dynamic_1104 for changes that take effect only after
	 * a restart.
	 */
	public static final String ModifyVhost_1401_MSG = "Modify the access log format of a virtual host dynamically. The access log must be enabled.";

	public static int ModifyVhost_1402;
	public static final String ModifyVhost_1402_MSG = "Virtual host name";

	public static int ModifyVhost_1403;
	public static final String ModifyVhost_1403_MSG = "virtual-host-name";

	public static int ModifyVhost_1404;
	public static final String ModifyVhost_1404_MSG = "[Dynamic] Enable or disable access logs.";

	public static int ModifyVhost_1405;
	public static final String ModifyVhost_1405_MSG = "use-access-log (true/false)";

	public static int ModifyVhost_1406;
	public static final String ModifyVhost_1406_MSG = "[Dynamic] A string in the Common Log Format";

	public static int ModifyVhost_1407;
	public static final String ModifyVhost_1407_MSG = "access-log-format";

	public static int ModifyVhost_1408;
	/**
	 * The text gives a special value: a lone "," clears the excluded extensions. A value such as
	 * "gif,png" lists two extensions, while "," by itself removes the setting.
	 */
	public static final String ModifyVhost_1408_MSG = "[Dynamic] Separate extensions to be excluded with the \",\" character." + " To remove the settings, set it to the \",\" character.";

	public static int ModifyVhost_1409;
	public static final String ModifyVhost_1409_MSG = "access-log-excluded-extensions";

	public static int ModifyVhost_1410;
	public static final String ModifyVhost_1410_MSG = "[Dynamic] Enable or disable web-engine level access logging.";

	public static int ModifyVhost_1411;
	public static final String ModifyVhost_1411_MSG = "access-log-use-parent-handler (true/false)";

	public static int ModifyVhost_1412;
	public static final String ModifyVhost_1412_MSG = "Unable to modify the system virtual host.";

	public static int ModifyVhost_1413;
	public static final String ModifyVhost_1413_MSG = "Nothing was changed.";

	public static int ModifyVhost_1414;
	/**
	 * ModifyVhost_1414 and ModifyVhost_1416 have the same text. Both accept true, false, t or f,
	 * so "t" counts as true and "f" as false.
	 */
	public static final String ModifyVhost_1414_MSG = "The value is not valid. Use either true or false (t or f).";

	public static int ModifyVhost_1416;
	public static final String ModifyVhost_1416_MSG = "The value is not valid. Use either true or false (t or f).";

	public static int ModifyVhost_1417;
	public static final String ModifyVhost_1417_MSG = "Unable to modify the default virtual host.";

	public static int ModifyVhost_1418;
	/**
	 * The text is the same as RemoveVhost_1308 and General_24. Each id keeps its own constant.
	 */
	public static final String ModifyVhost_1418_MSG = "The virtual host was not found.";

	public static int ModifyVhost_1419;
	public static final String ModifyVhost_1419_MSG = "Add host-name to the virtual host.";

	public static int ModifyVhost_1420;
	public static final String ModifyVhost_1420_MSG = "host-name";

	public static int ModifyVhost_1421;
	public static final String ModifyVhost_1421_MSG = "Remove the host-name from the virtual host.";

	public static int ModifyVhost_1422;
	/**
	 * ModifyVhost_1422, ModifyVhost_1423 and ModifyVhost_1424 split host-name failures three ways:
	 * already present here, absent here, and present in another virtual host.
	 */
	public static final String ModifyVhost_1422_MSG = "The host-name already exists in the virtual host.";

	public static int ModifyVhost_1423;
	public static final String ModifyVhost_1423_MSG = "The host-name was not found in the virtual host.";

	public static int ModifyVhost_1424;
	public static final String ModifyVhost_1424_MSG = "The host-name already exists in another virtual host.";

	public static int ModifyVhost_1425;
	/**
	 * The text states a lower bound of one host name per virtual host. Removing the last remaining
	 * host name would leave zero and break this rule.
	 */
	public static final String ModifyVhost_1425_MSG = "At least one host-name must exist.";

	public static int ModifyVhost_1426;
	public static final String ModifyVhost_1426_MSG = "[Dynamic] Enable looking up of a remote host name while writing an access log (true/false)";

	public static int ModifyVhost_1427;
	public static final String ModifyVhost_1427_MSG = "access-log-enable-host-name-lookup";

	public static int ModifyVhost_1428;
	public static final String ModifyVhost_1428_MSG = "file-handler-name";

	public static int ModifyVhost_1429;
	public static final String ModifyVhost_1429_MSG = "file-handler-permission";

	public static int ModifyVhost_1430;
	/**
	 * The text asks for file-handler-name and file-handler-permission together. Giving only one of
	 * them is the case it reports. SetCfg_2331 holds the same text.
	 */
	public static final String ModifyVhost_1430_MSG = "file-handler-name or file-handler-permission value is missing";

	public static int ModifyVhost_1431;
	public static final String ModifyVhost_1431_MSG = "file-handler-name was not existed";

	public static int AddWebtoBConnector_1501;
	/**
	 * The AddWebtoBConnector texts pair labels, such as 1506, 1508, 1510, 1512, 1517 and 1519,
	 * with their descriptions. Options 1502 and 1504 take the address and port.
	 */
	public static final String AddWebtoBConnector_1501_MSG = "Add the WebtoB Connector.";

	public static int AddWebtoBConnector_1502;
	public static final String AddWebtoBConnector_1502_MSG = "WebtoB address";

	public static int AddWebtoBConnector_1503;
	/**
	 * The text ties the address to the -port option. A port with no address is the case it rules
	 * out.
	 */
	public static final String AddWebtoBConnector_1503_MSG = "The WebtoB address. Required for -port.";

	public static int AddWebtoBConnector_1504;
	public static final String AddWebtoBConnector_1504_MSG = "WebtoB port";

	public static int AddWebtoBConnector_1505;
	public static final String AddWebtoBConnector_1505_MSG = "The WebtoB *Node JSVPORT";

	public static int AddWebtoBConnector_1506;
	public static final String AddWebtoBConnector_1506_MSG = "registration-id";

	public static int AddWebtoBConnector_1507;
	public static final String AddWebtoBConnector_1507_MSG = "The WebtoB *Server (Registration ID)";

	public static int AddWebtoBConnector_1508;
	public static final String AddWebtoBConnector_1508_MSG = "domain-socket";

	public static int AddWebtoBConnector_1509;
	public static final String AddWebtoBConnector_1509_MSG = "Use domain socket(pipe).";

	public static int AddWebtoBConnector_1510;
	public static final String AddWebtoBConnector_1510_MSG = "webtob-home";

	public static int AddWebtoBConnector_1511;
	public static final String AddWebtoBConnector_1511_MSG = "The absolute path of the WebtoB home directory.";

	public static int AddWebtoBConnector_1512;
	public static final String AddWebtoBConnector_1512_MSG = "ipc-base-port";

	public static int AddWebtoBConnector_1513;
	public static final String AddWebtoBConnector_1513_MSG = "The port for IPC between WebtoB processes on Windows.";

	public static int AddWebtoBConnector_1514;
	/**
	 * There are five slots, {0} to {4}. With A, B, C, D and E the output is "The A and B options
	 * cannot be used with C, D, or E." All five values must be passed.
	 */
	public static final String AddWebtoBConnector_1514_MSG = "The {0} and {1} options cannot be used with {2}, {3}, or {4}.";

	public static int AddWebtoBConnector_1515;
	/**
	 * There are two slots in order. With X and Y the output is "The value of X must be greater
	 * than Y."
	 */
	public static final String AddWebtoBConnector_1515_MSG = "The value of {0} must be greater than {1}.";

	public static int AddWebtoBConnector_1516;
	/**
	 * {0} names the option that is needed and {1} the option that needs it. With X and Y the
	 * output is "Specify the X option with the Y option."
	 */
	public static final String AddWebtoBConnector_1516_MSG = "Specify the {0} option with the {1} option.";

	public static int AddWebtoBConnector_1517;
	public static final String AddWebtoBConnector_1517_MSG = "send-buffer-size";

	public static int AddWebtoBConnector_1518;
	/**
	 * The text makes 0 a special size that leaves the buffer to the operating system default.
	 * Positive values set a size in bytes. AddWebtoBConnector_1520 states the same for the receive
	 * buffer.
	 */
	public static final String AddWebtoBConnector_1518_MSG = "The byte size of send buffer the socket or pipe. If the value is 0, then it will be OS default value.";

	public static int AddWebtoBConnector_1519;
	public static final String AddWebtoBConnector_1519_MSG = "receive-buffer-size";

	public static int AddWebtoBConnector_1520;
	public static final String AddWebtoBConnector_1520_MSG = "The byte size of receive buffer the socket or pipe. If the value is 0, then it will be OS default value.";

	public static int AddWebtoBConnector_1521;
	/**
	 * {0} names the value being checked, and the text requires it to be above 0. 0 itself is
	 * refused by the wording.
	 */
	public static final String AddWebtoBConnector_1521_MSG = "The {0} value should be greater than 0.";

	public static int AddWebtoBConnector_1522;
	public static final String AddWebtoBConnector_1522_MSG = "Illegal WJP version.";

	public static int AddWebtoBConnector_1523;
	/**
	 * AddWebtoBConnector_1523 ends in a period, unlike the other hyphenated labels in this group.
	 * It prints exactly as written.
	 */
	public static final String AddWebtoBConnector_1523_MSG = "set-hth-count.";

	public static int AddWebtoBConnector_1524;
	public static final String AddWebtoBConnector_1524_MSG = "set webtob hth count.";

	public static int AddBackupWebtoB_1550;
	public static final String AddBackupWebtoB_1550_MSG = "Add backup WebtoB server.";

	public static int AddBackupWebtoB_1551;
	public static final String AddBackupWebtoB_1551_MSG = "The name of WebtoB connector.";

	public static int AddBackupWebtoB_1552;
	public static final String AddBackupWebtoB_1552_MSG = "webtob-connector-name";

	public static int AddBackupWebtoB_1553;
	/**
	 * {0} is the connector and {1} the server, both in square brackets. With C and S the output is
	 * "The WebtoB connector[C] was not found in server[S]."
	 */
	public static final String AddBackupWebtoB_1553_MSG = "The WebtoB connector[{0}] was not found in server[{1}].";

	public static int RemoveBackupWebtoB_1570;
	public static final String RemoveBackupWebtoB_1570_MSG = "Remove backup WebtoB server.";

	public static int RemoveWebtoBConnector_1601;
	/**
	 * RemoveWebtoBConnector_1602 and ModifyWebtoBConnector_1702 have the same text. Each has its
	 * own id, so the two commands can word the failure differently later.
	 */
	public static final String RemoveWebtoBConnector_1601_MSG = "Remove webtob-connector.";

	public static int RemoveWebtoBConnector_1602;
	public static final String RemoveWebtoBConnector_1602_MSG = "The WebtoB connector was not found.";

	public static int ModifyWebtoBConnector_1701;
	public static final String ModifyWebtoBConnector_1701_MSG = "Modify the thread pool number of the webtob-connector.";

	public static int ModifyWebtoBConnector_1702;
	public static final String ModifyWebtoBConnector_1702_MSG = "The WebtoB connector was not found.";

	public static int ModifyWebtoBConnector_1703;
	public static final String ModifyWebtoBConnector_1703_MSG = "thread-number";

	public static int ModifyWebtoBConnector_1704;
	public static final String ModifyWebtoBConnector_1704_MSG = "[Dynamic] The number of WebtoB request worker threads";

	public static int ModifyWebtoBConnector_1705;
	/**
	 * {0} names the connector that already has a domain-socket-address. With X the output is "The
	 * domain-socket-address is specified in the X webtob-connector."
	 */
	public static final String ModifyWebtoBConnector_1705_MSG = "The domain-socket-address is specified in the {0} webtob-connector.";

	public static int ModifyWebtoBConnector_1706;
	/**
	 * ModifyWebtoBConnector_1706 and ModifyWebtoBConnector_1707 repeat the texts of
	 * AddWebtoBConnector_1518 and AddWebtoBConnector_1520, including the rule that 0 means the
	 * operating system default.
	 */
	public static final String ModifyWebtoBConnector_1706_MSG = "The byte size of send buffer the socket or pipe. If the value is 0, then it will be OS default value.";

	public static int ModifyWebtoBConnector_1707;
	public static final String ModifyWebtoBConnector_1707_MSG = "The byte size of receive buffer the socket or pipe. If the value is 0, then it will be OS default value.";

	public static int ModifyWebtoBConnector_1708;
	/**
	 * The text says that cloud mode overrides the network and domain socket options. Those options
	 * are ignored rather than refused.
	 */
	public static final String ModifyWebtoBConnector_1708_MSG = "Use cloud mode address. Network address or domain socket address related options will be ignored.";

	public static int AddTmaxConnector_1801;
	/**
	 * The AddTmaxConnector texts pair the labels 1802, 1804, 1806, 1808 and 1810 with the
	 * descriptions 1803, 1805, 1807, 1809 and 1811.
	 */
	public static final String AddTmaxConnector_1801_MSG = "Add Tmax Connector.";

	public static int AddTmaxConnector_1802;
	public static final String AddTmaxConnector_1802_MSG = "server-address";

	public static int AddTmaxConnector_1803;
	public static final String AddTmaxConnector_1803_MSG = "The Tmax address";

	public static int AddTmaxConnector_1804;
	public static final String AddTmaxConnector_1804_MSG = "server-port";

	public static int AddTmaxConnector_1805;
	public static final String AddTmaxConnector_1805_MSG = "The Tmax port";

	public static int AddTmaxConnector_1806;
	public static final String AddTmaxConnector_1806_MSG = "server-group-name";

	public static int AddTmaxConnector_1807;
	public static final String AddTmaxConnector_1807_MSG = "The Tmax server group name";

	public static int AddTmaxConnector_1808;
	public static final String AddTmaxConnector_1808_MSG = "server-name";

	public static int AddTmaxConnector_1809;
	public static final String AddTmaxConnector_1809_MSG = "The Tmax server name";

	public static int AddTmaxConnector_1810;
	public static final String AddTmaxConnector_1810_MSG = "dispatcher-config-class";

	public static int AddTmaxConnector_1811;
	/**
	 * The text names an interface that the given class must implement. AddWebListener_2012 holds
	 * the same sentence for TCP listeners.
	 */
	public static final String AddTmaxConnector_1811_MSG = "Fully qualified class mame of dispatcher config class that implements jeus.servlet.tcp.TCPDispatcherConfig.";

	public static int RemoveTmaxConnector_1801;
	/**
	 * The numbers 1801 and 1802 also appear under AddTmaxConnector. Only the full field name tells
	 * a message apart, not its number alone.
	 */
	public static final String RemoveTmaxConnector_1801_MSG = "Remove the tmax-connector.";

	public static int RemoveTmaxConnector_1802;
	public static final String RemoveTmaxConnector_1802_MSG = "The Tmax connector was not found.";

	public static int ModifyTmaxConnector_1901;
	public static final String ModifyTmaxConnector_1901_MSG = "Modify the thread pool number of the tmax-connector.";

	public static int ModifyTmaxConnector_1902;
	public static final String ModifyTmaxConnector_1902_MSG = "The Tmax connector was not found.";

	public static int AddWebListener_2001;
	/**
	 * The literals are joined with + into one constant. The text sets HTTP as the default listener
	 * type when no type is given.
	 */
	public static final String AddWebListener_2001_MSG = "Add HTTP listener, AJP13 listener, or TCP listener. " + "If the type is not specified, an HTTP Listener will be added by default.";

	public static int AddWebListener_2002;
	public static final String AddWebListener_2002_MSG = "server-listener-ref-name";

	public static int AddWebListener_2003;
	public static final String AddWebListener_2003_MSG = "dispatcher-config-class";

	public static int AddWebListener_2004;
	/**
	 * The text makes dispatcher-config-class required for TCP listeners only. The -dcc option is
	 * the one it names for supplying it.
	 */
	public static final String AddWebListener_2004_MSG = "TCP listeners require dispatcher-config-class. Use the -dcc option.";

	public static int AddWebListener_2005;
	public static final String AddWebListener_2005_MSG = "ADMIN-HTTP cannot be added.";

	public static int AddWebListener_2006;
	/**
	 * The text sets an order: a server listener must exist before a web listener can refer to it,
	 * as AddWebListener_2011 describes.
	 */
	public static final String AddWebListener_2006_MSG = "The server listener was not found. Add a server listener first.";

	public static int AddWebListener_2007;
	public static final String AddWebListener_2007_MSG = "Enable to support HTTP/2 protocol. This option only affect HTTP listener.";

	public static int AddWebListener_2008;
	public static final String AddWebListener_2008_MSG = "HTTP listener.";

	public static int AddWebListener_2009;
	public static final String AddWebListener_2009_MSG = "AJP13 listener.";

	public static int AddWebListener_2010;
	public static final String AddWebListener_2010_MSG = "TCP listener.";

	public static int AddWebListener_2011;
	public static final String AddWebListener_2011_MSG = "The server listener name that this listener will use.";

	public static int AddWebListener_2012;
	public static final String AddWebListener_2012_MSG = "Fully qualified class mame of dispatcher config class that implements jeus.servlet.tcp.TCPDispatcherConfig.";

	public static int AddWebListener_2013;
	/**
	 * {0} takes the list of missing options as one value. For example, with "-a, -b" the output is
	 * "The following options are missing: -a, -b".
	 */
	public static final String AddWebListener_2013_MSG = "The following options are missing: {0}";

	public static int AddWebListener_2014;
	public static final String AddWebListener_2014_MSG = "Composite Listener";

	public static int RemoveWebListener_2101;
	/**
	 * RemoveWebListener_2102 starts with "The Name" in capitals, while ModifyWebListener_2202 says
	 * "The name". Each prints as written.
	 */
	public static final String RemoveWebListener_2101_MSG = "Remove a web listener (http-listener, tcp-listener, or ajp13-listener).";

	public static int RemoveWebListener_2102;
	public static final String RemoveWebListener_2102_MSG = "The Name of listener or connector";

	public static int RemoveWebListener_2103;
	public static final String RemoveWebListener_2103_MSG = "web-connection-name";

	public static int RemoveWebListener_2104;
	public static final String RemoveWebListener_2104_MSG = "ADMIN-HTTP cannot be removed.";

	public static int RemoveWebListener_2105;
	/**
	 * {0} names where the search took place. With X the output is "The web listener was not found
	 * in X."
	 */
	public static final String RemoveWebListener_2105_MSG = "The web listener was not found in {0}.";

	public static int ModifyWebListener_2201;
	/**
	 * The literal is split in two with +. The part in parentheses lists the three listener kinds
	 * the text covers.
	 */
	public static final String ModifyWebListener_2201_MSG = "Modify the thread pool number of the web listener " + "(http-listener, tcp-listener, or ajp13-listener).";

	public static int ModifyWebListener_2202;
	public static final String ModifyWebListener_2202_MSG = "The name of the listener or connector";

	public static int ModifyWebListener_2203;
	public static final String ModifyWebListener_2203_MSG = "web-connection-name";

	public static int ModifyWebListener_2204;
	public static final String ModifyWebListener_2204_MSG = "minimum-thread-num";

	public static int ModifyWebListener_2205;
	public static final String ModifyWebListener_2205_MSG = "maximum-thread-num";

	public static int ModifyWebListener_2206;
	public static final String ModifyWebListener_2206_MSG = "There are no given options for modifying web-listener.";

	public static int ModifyWebListener_2207;
	/**
	 * The text requires a value above 0. A value of 0 or less for a thread pool is the case it
	 * names.
	 */
	public static final String ModifyWebListener_2207_MSG = "The thread pool value should be greater than 0.";

	public static int ModifyWebListener_2208;
	/**
	 * The text requires min < max strictly. For example, min 5 with max 5 does not meet it, while
	 * min 5 with max 6 does.
	 */
	public static final String ModifyWebListener_2208_MSG = "The minimum number of threads must be less than the maximum number of threads.";

	public static int ModifyWebListener_2209;
	public static final String ModifyWebListener_2209_MSG = "The web listener was not found.";

	public static int ModifyWebListener_2210;
	public static final String ModifyWebListener_2210_MSG = "The minimum number of threads";

	public static int ModifyWebListener_2211;
	public static final String ModifyWebListener_2211_MSG = "The maximum number of threads";

	public static int ModifyWebListener_2212;
	public static final String ModifyWebListener_2212_MSG = "max-idle-time";

	public static int ModifyWebListener_2213;
	public static final String ModifyWebListener_2213_MSG = "The keep-alive time of non-core threads";

	public static int ModifyWebListener_2214;
	/**
	 * The text requires max-idle-time to be greater than 0. A value of 0 is the case it reports.
	 */
	public static final String ModifyWebListener_2214_MSG = "The max-idle-time must be greater than 0.";

	public static int ModifyWebListener_2215;
	public static final String ModifyWebListener_2215_MSG = "output-buffer-size";

	public static int ModifyWebListener_2216;
	public static final String ModifyWebListener_2216_MSG = "The response buffer size";

	public static int ModifyWebListener_2217;
	/**
	 * Unlike the thread counts, 0 is allowed here, because the text says "greater than or equal to
	 * 0". A value of -1 would be the first one out of range.
	 */
	public static final String ModifyWebListener_2217_MSG = "The output-buffer-size must be greater than or equal to 0.";

	public static int ModifyWebListener_2218;
	/**
	 * The text states the port range: positive and below 65535. For example, 8080 fits, while 0
	 * and 65535 do not.
	 */
	public static final String ModifyWebListener_2218_MSG = "The port must be a positive number less than 65535.";

	public static int ModifyWebListener_2219;
	public static final String ModifyWebListener_2219_MSG = "Enable to support HTTP/2 protocol. This option only affect HTTP listener. (true/false)";

	public static int ModifyWebListener_2220;
	public static final String ModifyWebListener_2220_MSG = "enable-http2";

	public static int ModifyWebListener_2221;
	/**
	 * ModifyWebListener_2221 and ModifyWebListener_2222 limit the http2 option and the auto-tuning
	 * option to HTTP listeners. The text does not allow them for AJP13 or TCP listeners.
	 */
	public static final String ModifyWebListener_2221_MSG = "The http2 option can only be applied to HTTP listener.";

	public static int ModifyWebListener_2222;
	public static final String ModifyWebListener_2222_MSG = "The Auto-tuning option can only be applied to HTTP listener.";

	public static int ModifyWebListener_2223;
	/**
	 * The text makes auto-tuning a precondition: the thread limit applies only when auto-tuning is
	 * enabled.
	 */
	public static final String ModifyWebListener_2223_MSG = "Thread limit option can only be applied when auto-tuning is enabled.";

	public static int ModifyWebListener_2224;
	public static final String ModifyWebListener_2224_MSG = "enable-auto-tuning";

	public static int ModifyWebListener_2225;
	public static final String ModifyWebListener_2225_MSG = "enable-auto-tuning (true/false)";

	public static int ModifyWebListener_2226;
	public static final String ModifyWebListener_2226_MSG = "thread-num-limit";

	public static int ModifyWebListener_2227;
	public static final String ModifyWebListener_2227_MSG = "limit of number of thread pool";

	public static int ModifyWebListener_2228;
	/**
	 * The text joins the two rules above into one failure. It applies when the listener type does
	 * not match or when auto-tuning is off.
	 */
	public static final String ModifyWebListener_2228_MSG = "Auto-tuning related options (use-auto-tuning, limit) are not valid. Check listener type or enable auto-tuning";

	public static int SetCfg_2301;
	/**
	 * The SetCfg texts describe options for the web engine configuration. Several repeat
	 * ModifyVhost texts; for example, SetCfg_2309 matches ModifyVhost_1408, including the lone-","
	 * rule.
	 */
	public static final String SetCfg_2301_MSG = "Modify some parts of the web engine configuration dynamically.";

	public static int SetCfg_2302;
	/**
	 * SetCfg_2302, SetCfg_2303 and SetCfg_2304 read as paths with "/", each naming a setting under
	 * monitoring. SetCfg_2315, SetCfg_2316 and SetCfg_2317 describe them in the same order.
	 */
	public static final String SetCfg_2302_MSG = "monitoring/check-thread-pool";

	public static int SetCfg_2303;
	public static final String SetCfg_2303_MSG = "monitoring/check-class-reload";

	public static int SetCfg_2304;
	public static final String SetCfg_2304_MSG = "monitoring/check-session";

	public static int SetCfg_2305;
	public static final String SetCfg_2305_MSG = "[Dynamic] Enable or disable access logs (true/false).";

	public static int SetCfg_2306;
	public static final String SetCfg_2306_MSG = "use-access-log (true/false)";

	public static int SetCfg_2307;
	public static final String SetCfg_2307_MSG = "[Dynamic] A string in the Common Log Format";

	public static int SetCfg_2308;
	public static final String SetCfg_2308_MSG = "access-log-format";

	public static int SetCfg_2309;
	public static final String SetCfg_2309_MSG = "[Dynamic] Separate extensions to be excluded with the \",\" character." + " To remove the settings, set it to the \",\" character.";

	public static int SetCfg_2310;
	public static final String SetCfg_2310_MSG = "access-log-excluded-extensions";

	public static int SetCfg_2311;
	public static final String SetCfg_2311_MSG = "The value is not valid. Use either true or false (t or f).";

	public static int SetCfg_2313;
	/**
	 * SetCfg_2313 sets a lower bound of above 0. SetCfg_2314 sets a stricter one in milliseconds:
	 * for example, 1000 does not meet "greater than 1000ms", but 1001 does.
	 */
	public static final String SetCfg_2313_MSG = "The value must be greater than 0.";

	public static int SetCfg_2314;
	public static final String SetCfg_2314_MSG = "The value much be greater than 1000ms.";

	public static int SetCfg_2315;
	public static final String SetCfg_2315_MSG = "Modify the period at which to check web thread pools.";

	public static int SetCfg_2316;
	public static final String SetCfg_2316_MSG = "Modify the period at which to check web context reloading.";

	public static int SetCfg_2317;
	public static final String SetCfg_2317_MSG = "Modify the period at which to check web sessions.";

	public static int SetCfg_2318;
	public static final String SetCfg_2318_MSG = "Enable or disable attaching the stacktrace when an error occurs (true/false).";

	public static int SetCfg_2319;
	public static final String SetCfg_2319_MSG = "attach-stacktrace-on-error";

	public static int SetCfg_2320;
	public static final String SetCfg_2320_MSG = "Modify the asynchronous timeout minimum threads for Servlet 3.0.";

	public static int SetCfg_2321;
	public static final String SetCfg_2321_MSG = "async-timeout-min-threads";

	public static int SetCfg_2322;
	/**
	 * The text requires the asynchronous timeout minimum threads value to be greater than 0, which
	 * matches SetCfg_2313.
	 */
	public static final String SetCfg_2322_MSG = "The value for asynchronous timeout minimum threads must be greater than 0.";

	public static int SetCfg_2323;
	public static final String SetCfg_2323_MSG = "Modify the default error page.";

	public static int SetCfg_2324;
	/**
	 * SetCfg_2323 sets the default error page, SetCfg_2325 removes it, and SetCfg_2326 reports
	 * that removal found nothing to remove.
	 */
	public static final String SetCfg_2324_MSG = "default-error-page";

	public static int SetCfg_2325;
	public static final String SetCfg_2325_MSG = "Remove the default error page configuration.";

	public static int SetCfg_2326;
	public static final String SetCfg_2326_MSG = "The default error page configuration does not exist.";

	public static int SetCfg_2327;
	public static final String SetCfg_2327_MSG = "access-log-enable-host-name-lookup";

	public static int SetCfg_2328;
	public static final String SetCfg_2328_MSG = "[Dynamic] Enable looking up of a remote host name while writing an access log (true/false)";

	public static int SetCfg_2329;
	public static final String SetCfg_2329_MSG = "file-handler-name";

	public static int SetCfg_2330;
	public static final String SetCfg_2330_MSG = "file-handler-permission";

	public static int SetCfg_2331;
	public static final String SetCfg_2331_MSG = "file-handler-name or file-handler-permission value is missing";

	public static int ShowCfg_2351;
	/**
	 * The ShowCfg texts from 2351 to 23641 describe what each show option prints. ShowCfg_2368
	 * onward are headers and failure lines with slots.
	 */
	public static final String ShowCfg_2351_MSG = "Show web engine configurations, including the monitoring period and access-logs.";

	public static int ShowCfg_2353;
	public static final String ShowCfg_2353_MSG = "Show the virtual-host configuration.";

	public static int ShowCfg_2354;
	/**
	 * This text has two \n breaks and prints as three lines. The middle line lists the allowed
	 * arguments separated by "|", and the last says that no argument means all web connections.
	 */
	public static final String ShowCfg_2354_MSG = "Show the specified web-connections configuration.\nhttp|webtob|tmax|ajp13|tcp\n" + "If you don't specify any argument, it will show all web-connections configuration.";

	public static int ShowCfg_2355;
	public static final String ShowCfg_2355_MSG = "Show the access-log configuration.";

	public static int ShowCfg_2356;
	public static final String ShowCfg_2356_MSG = "Show the session-config configuration.";

	public static int ShowCfg_2357;
	public static final String ShowCfg_2357_MSG = "Show the response-header configuration.";

	public static int ShowCfg_2358;
	public static final String ShowCfg_2358_MSG = "Show the monitoring configuration.";

	public static int ShowCfg_2359;
	public static final String ShowCfg_2359_MSG = "Show the encoding configuration.";

	public static int ShowCfg_2360;
	public static final String ShowCfg_2360_MSG = "Show the cookie-policy configuration.";

	public static int ShowCfg_2361;
	public static final String ShowCfg_2361_MSG = "Show the jsp-engine configuration.";

	public static int ShowCfg_2362;
	public static final String ShowCfg_2362_MSG = "Show the properties configuration.";

	public static int ShowCfg_2363;
	public static final String ShowCfg_2363_MSG = "Show the default-error-page configuration.";

	public static int ShowCfg_2364;
	public static final String ShowCfg_2364_MSG = "Show the async-timeout-min-threads configuration.";

	public static int ShowCfg_23641;
	public static final String ShowCfg_23641_MSG = "Show the attach-stacktrace-on-error configuration.";

	public static int ShowCfg_2367;
	public static final String ShowCfg_2367_MSG = "";

	public static int ShowCfg_2368;
	/**
	 * Every header from here to ShowCfg_2373, and ShowCfg_2387, takes {0} as the item name and {1}
	 * as the target, both in square brackets. With V and S the output is "Virtual host[V]
	 * configuration for [S]".
	 */
	public static final String ShowCfg_2368_MSG = "Virtual host[{0}] configuration for [{1}]";

	public static int ShowCfg_2369;
	public static final String ShowCfg_2369_MSG = "WebtoB connector[{0}] configuration for [{1}]";

	public static int ShowCfg_2370;
	public static final String ShowCfg_2370_MSG = "Http listener[{0}] configuration for [{1}]";

	public static int ShowCfg_2371;
	public static final String ShowCfg_2371_MSG = "Ajp13 listener[{0}] configuration for [{1}]";

	public static int ShowCfg_2372;
	public static final String ShowCfg_2372_MSG = "TCP listener[{0}] configuration for [{1}]";

	public static int ShowCfg_2373;
	public static final String ShowCfg_2373_MSG = "Tmax connector[{0}] configuration for [{1}]";

	public static int ShowCfg_2374;
	/**
	 * From ShowCfg_2374 to ShowCfg_2382 the headers take only {0}, the target. With S the output
	 * is "Session-config configuration for [S]".
	 */
	public static final String ShowCfg_2374_MSG = "Session-config configuration for [{0}]";

	public static int ShowCfg_2375;
	public static final String ShowCfg_2375_MSG = "Access-log configuration for [{0}]";

	public static int ShowCfg_2376;
	public static final String ShowCfg_2376_MSG = "Properties configuration for [{0}]";

	public static int ShowCfg_2377;
	public static final String ShowCfg_2377_MSG = "JSP engine configuration for [{0}]";

	public static int ShowCfg_2378;
	public static final String ShowCfg_2378_MSG = "Response custom header configuration for [{0}]";

	public static int ShowCfg_2379;
	public static final String ShowCfg_2379_MSG = "Cookie policy configuration for [{0}]";

	public static int ShowCfg_2380;
	public static final String ShowCfg_2380_MSG = "Basic configuration for [{0}]";

	public static int ShowCfg_2381;
	public static final String ShowCfg_2381_MSG = "Monitoring configuration for [{0}]";

	public static int ShowCfg_2382;
	public static final String ShowCfg_2382_MSG = "Encoding configuration for [{0}]";

	public static int ShowCfg_2383;
	/**
	 * This header takes the section name for {0} and the target for {1}. The text ends with a
	 * space, which is printed after the closing bracket.
	 */
	public static final String ShowCfg_2383_MSG = "{0} configuration for [{1}] ";

	public static int ShowCfg_2384;
	public static final String ShowCfg_2384_MSG = "The {0} configuration does not exist.";

	public static int ShowCfg_2385;
	/**
	 * The text is a single word with no slot, so it can stand in a printed value where there is no
	 * limit.
	 */
	public static final String ShowCfg_2385_MSG = "unlimited";

	public static int ShowCfg_2386;
	/**
	 * {0} is the kind of value and {1} the value given. With X and Y the output is "An invalid X
	 * was specified: Y".
	 */
	public static final String ShowCfg_2386_MSG = "An invalid {0} was specified: {1}";

	public static int ShowCfg_2387;
	public static final String ShowCfg_2387_MSG = "Composite listener[{0}] configuration for [{1}]";

	public static int JspPrecompileServerSide_2401;
	/**
	 * The JspPrecompileServerSide texts pair the labels 2403, 2405, 2407 and 2410 with their
	 * descriptions. The text marks the command as internal and server-side.
	 */
	public static final String JspPrecompileServerSide_2401_MSG = "Precompile JSP files for a deployed web module. This is an internal server-side command.";

	public static int JspPrecompileServerSide_2402;
	public static final String JspPrecompileServerSide_2402_MSG = "Target name";

	public static int JspPrecompileServerSide_2403;
	public static final String JspPrecompileServerSide_2403_MSG = "context-name";

	public static int JspPrecompileServerSide_2404;
	public static final String JspPrecompileServerSide_2404_MSG = "Context name";

	public static int JspPrecompileServerSide_2405;
	public static final String JspPrecompileServerSide_2405_MSG = "jsp-file-list";

	public static int JspPrecompileServerSide_2406;
	public static final String JspPrecompileServerSide_2406_MSG = "The file paths read from a list file";

	public static int JspPrecompileServerSide_2407;
	public static final String JspPrecompileServerSide_2407_MSG = "exclusive-paths";

	public static int JspPrecompileServerSide_2408;
	/**
	 * The example separates paths with ':'. "/WEB-INF/jsps:/WEB-INF/my.jsp" therefore names two
	 * paths, each relative to the context root.
	 */
	public static final String JspPrecompileServerSide_2408_MSG = "Exclusive paths related to the context root. For example, /WEB-INF/jsps:/WEB-INF/my.jsp";

	public static int JspPrecompileServerSide_2409;
	public static final String JspPrecompileServerSide_2409_MSG = "==========Precompilation Results=========";

	public static int JspPrecompileServerSide_2410;
	public static final String JspPrecompileServerSide_2410_MSG = "application-id";

	public static int JspPrecompileServerSide_2411;
	public static final String JspPrecompileServerSide_2411_MSG = "EAR or standalone module id";

	public static int JspPrecompileServerSide_2412;
	/**
	 * The three counts are filled in order. With 10, 8 and 2 the output is "Total: 10  Successful:
	 * 8  Failed: 2", with two spaces between the parts as written.
	 */
	public static final String JspPrecompileServerSide_2412_MSG = "Total: {0}  Successful: {1}  Failed: {2}";

	public static int ValveConfiguration_2420;
	/**
	 * The text ends with a space after the period, so anything appended follows that space. {0} is
	 * the class name, in double quotes.
	 */
	public static final String ValveConfiguration_2420_MSG = "Loading class \"{0}\" failed because the class does not exist. ";

	public static int ValveConfiguration_2421;
	/**
	 * {0} is the class name in double quotes. The text names jeus.servlet.valve.ValveBase as the
	 * type that the class must extend.
	 */
	public static final String ValveConfiguration_2421_MSG = "Loading class \"{0}\" failed because the class does not extend jeus.servlet.valve.ValveBase.";

	public static int ValveConfiguration_2422;
	public static final String ValveConfiguration_2422_MSG = "class name";

	public static int ValveConfiguration_2423;
	public static final String ValveConfiguration_2423_MSG = "No valve exists with the classname.";

	public static int ValveConfiguration_2424;
	/**
	 * The text says that setting an existing key replaces its value rather than failing.
	 * SetValveProperty_2440 describes the same behaviour when the key is absent.
	 */
	public static final String ValveConfiguration_2424_MSG = "A property with the key already exists. The current value will be replaced with the new one";

	public static int AddValve_2429;
	public static final String AddValve_2429_MSG = "The valve already exists.";

	public static int AddValve_2430;
	public static final String AddValve_2430_MSG = "add a new valve configuration.";

	public static int AddValve_2431;
	public static final String AddValve_2431_MSG = "The class name of the valve that would be added. The class must extends jeus.servlet.valve.ValveBase.";

	public static int AddValve_2432;
	/**
	 * The text says that property values containing commas or regular expressions go through the
	 * set-valve-property option instead, since this option treats the list as name=value entries.
	 */
	public static final String AddValve_2432_MSG = "The valve Properties. Each property has the format name=value. If you want to valve with comma or regular expression, use set-valve-property option.";

	public static int RemoveValve_2433;
	public static final String RemoveValve_2433_MSG = "Remove the valve configuration.";

	public static int RemoveValve_2434;
	public static final String RemoveValve_2434_MSG = "The class name of the valve that would be removed.";

	public static int RemoveValveProperty_2437;
	public static final String RemoveValveProperty_2437_MSG = "Remove the property of the valve.";

	public static int RemoveValveProperty_2438;
	/**
	 * Unlike most _MSG fields, this one is not final, so it is not a compile-time constant.
	 * Callers read it at run time, and any code can assign a new text to it.
	 */
	public static String RemoveValveProperty_2438_MSG = "The key of the property to be removed.";

	public static int SetValveProperty_2440;
	/**
	 * This field and the other SetValveProperty texts below are also non-final static Strings.
	 * They are assigned in declaration order when the class initializes, before the static block
	 * at the end runs.
	 */
	public static String SetValveProperty_2440_MSG = "Set property of the valve. If the corresponding key does not exist, a key=value pair is added to the valve.";

	public static int SetValveProperty_2441;
	public static String SetValveProperty_2441_MSG = "key";

	public static int SetValveProperty_2442;
	public static String SetValveProperty_2442_MSG = "value";

	public static int SetValveProperty_2443;
	public static String SetValveProperty_2443_MSG = "The key of the property that would be added to the valve.";

	public static int SetValveProperty_2444;
	public static String SetValveProperty_2444_MSG = "The value of the property that would be added to the valve.";

	public static int SetValveProperty_2445;
	public static String SetValveProperty_2445_MSG = "The target class name.";

	public static int JspPrecompile_2451;
	/**
	 * The JspPrecompile texts pair the labels 2452, 2454, 2456, 2459 and 2464 with their
	 * descriptions. The text says the command connects to the Domain Administration Server or to a
	 * server.
	 */
	public static final String JspPrecompile_2451_MSG = "Precompile JSP files for a deployed web module. Connect to Domain Administration Server or a server.";

	public static int JspPrecompile_2452;
	public static final String JspPrecompile_2452_MSG = "server-name";

	public static int JspPrecompile_2453;
	public static final String JspPrecompile_2453_MSG = "Server name";

	public static int JspPrecompile_2454;
	public static final String JspPrecompile_2454_MSG = "context-name";

	public static int JspPrecompile_2455;
	public static final String JspPrecompile_2455_MSG = "Context name";

	public static int JspPrecompile_2456;
	public static final String JspPrecompile_2456_MSG = "included-jsp-list-file";

	public static int JspPrecompile_2457;
	/**
	 * JspPrecompile_2457 and JspPrecompile_2458 describe two list files, one naming the JSP files
	 * to compile and one naming those to exclude.
	 */
	public static final String JspPrecompile_2457_MSG = "The file path that contains the list of JSP files to be compiled";

	public static int JspPrecompile_2458;
	public static final String JspPrecompile_2458_MSG = "The file path that contains the list of JSP files to exclude";
	
	public static int JspPrecompile_2459;
	public static final String JspPrecompile_2459_MSG = "excluded-jsp-list-file";

	public static int JspPrecompile_2460;
	/**
	 * JspPrecompile_2460 to JspPrecompile_2463 separate two failures for each list file: the path
	 * does not exist, or it names a directory instead of a file.
	 */
	public static final String JspPrecompile_2460_MSG = "The JSP list file was not found.";

	public static int JspPrecompile_2461;
	public static final String JspPrecompile_2461_MSG = "The specified JSP list file path is a directory.";

	public static int JspPrecompile_2462;
	public static final String JspPrecompile_2462_MSG = "The excluded JSP list file was not found.";

	public static int JspPrecompile_2463;
	public static final String JspPrecompile_2463_MSG = "The specified excluded JSP list file path is a directory.";

	public static int JspPrecompile_2464;
	public static final String JspPrecompile_2464_MSG = "application-id";

	public static int JspPrecompile_2465;
	public static final String JspPrecompile_2465_MSG = "EAR or standalone module id";

	public static int CommonEncoding_2500;
	/**
	 * The CommonEncoding texts describe options and failures shared by the AddEncoding,
	 * ModifyEncoding and RemoveEncoding texts that follow.
	 */
	public static final String CommonEncoding_2500_MSG = "Set characterset encoding.";

	public static int CommonEncoding_2501;
	public static final String CommonEncoding_2501_MSG = "charset encoding";

	public static int CommonEncoding_2502;
	public static final String CommonEncoding_2502_MSG = "Set the character encoding to default.";

	public static int CommonEncoding_2503;
	/**
	 * Two literals are joined with +, and the space at the end of the first keeps the words apart.
	 * The result stays a compile-time constant.
	 */
	public static final String CommonEncoding_2503_MSG = "Set the character encoding to client-override " + "for request character encoding.";

	public static int CommonEncoding_2504;
	public static final String CommonEncoding_2504_MSG = "Set the character encoding to forced.";

	public static int CommonEncoding_2505;
	public static final String CommonEncoding_2505_MSG = "Set the character encoding to request URL character encoding.";

	public static int CommonEncoding_2506;
	public static final String CommonEncoding_2506_MSG = "Set the character encoding to request character encoding.";

	public static int CommonEncoding_2507;
	public static final String CommonEncoding_2507_MSG = "Set the character encoding to response character encoding.";

	public static int CommonEncoding_2508;
	/**
	 * The text requires at least one of req, url or res. It names the three kinds of encoding that
	 * the later add, modify and remove texts handle one by one.
	 */
	public static final String CommonEncoding_2508_MSG = "Either req, url, or res must be specified.";

	public static int CommonEncoding_2509;
	/**
	 * CommonEncoding_2509, 2510 and 2511 each take the charset name for {0}. They separate three
	 * cases: not valid, null, and not supported.
	 */
	public static final String CommonEncoding_2509_MSG = "The given charset name {0} is not valid.";

	public static int CommonEncoding_2510;
	public static final String CommonEncoding_2510_MSG = "The given charset name {0} is null.";

	public static int CommonEncoding_2511;
	public static final String CommonEncoding_2511_MSG = "The given charset name {0} is not a supported encoding.";

	public static int CommonEncoding_2512;
	public static final String CommonEncoding_2512_MSG = "The name of the virtual host";

	public static int CommonEncoding_2513;
	public static final String CommonEncoding_2513_MSG = "virtual-host-name";

	public static int CommonEncoding_2514;
	/**
	 * CommonEncoding_2514 and CommonEncoding_2517 rule out the default and system virtual hosts as
	 * targets, as RemoveVhost_1306 and RemoveVhost_1307 do for removal.
	 */
	public static final String CommonEncoding_2514_MSG = "The default virtual host cannot be specified.";

	public static int CommonEncoding_2515;
	/**
	 * The text limits request-url-encoding at the virtual host level. It is the failure when that
	 * kind is asked for on a virtual host.
	 */
	public static final String CommonEncoding_2515_MSG = "The virtual host does not have the request-url-encoding configuration.";

	public static int CommonEncoding_2516;
	public static final String CommonEncoding_2516_MSG = "Response character encoding does not have the client-override configuration.";

	public static int CommonEncoding_2517;
	public static final String CommonEncoding_2517_MSG = "The system virtual host cannot be specified.";

	public static int AddEncoding_2521;
	public static final String AddEncoding_2521_MSG = "Add web engine characterset encoding.";

	public static int AddEncoding_2522;
	/**
	 * AddEncoding_2522, 2523 and 2524 give one failure for each of the three encoding kinds, each
	 * for an add where the entry already exists.
	 */
	public static final String AddEncoding_2522_MSG = "Adding the encoding failed because request-url-encoding already exists.";

	public static int AddEncoding_2523;
	public static final String AddEncoding_2523_MSG = "Adding the encoding failed because request-encoding already exists.";

	public static int AddEncoding_2524;
	public static final String AddEncoding_2524_MSG = "Adding the encoding failed because response-encoding already exists.";

	public static int ModifyEncoding_2541;
	public static final String ModifyEncoding_2541_MSG = "Modify the web engine characterset encoding configurations.";

	public static int ModifyEncoding_2542;
	/**
	 * ModifyEncoding_2542 covers a missing configuration as a whole. ModifyEncoding_2543 to 2545
	 * cover each missing kind, in the same order as the add failures.
	 */
	public static final String ModifyEncoding_2542_MSG = "Modifying the encoding failed because the encoding configuration does not exist.";

	public static int ModifyEncoding_2543;
	public static final String ModifyEncoding_2543_MSG = "Modifying the encoding failed because request-url-encoding does not exist.";

	public static int ModifyEncoding_2544;
	public static final String ModifyEncoding_2544_MSG = "Modifying the encoding failed because request-encoding does not exist.";

	public static int ModifyEncoding_2545;
	public static final String ModifyEncoding_2545_MSG = "Modifying the encoding failed because response-encoding does not exist.";

	public static int RemoveEncoding_2561;
	public static final String RemoveEncoding_2561_MSG = "Remove the web engine characterset encoding configurations.";

	public static int RemoveEncoding_2562;
	/**
	 * RemoveEncoding_2562 to 2565 follow the modify failures in the same order.
	 * RemoveEncoding_2566 to 2568 describe the per-kind remove options.
	 */
	public static final String RemoveEncoding_2562_MSG = "Removing the encoding failed because the encoding configuration does not exist.";

	public static int RemoveEncoding_2563;
	public static final String RemoveEncoding_2563_MSG = "Removing the encoding failed because request-url-encoding does not exist.";

	public static int RemoveEncoding_2564;
	public static final String RemoveEncoding_2564_MSG = "Removing the encoding failed because request-encoding does not exist.";

	public static int RemoveEncoding_2565;
	public static final String RemoveEncoding_2565_MSG = "Removing the encoding failed because response-encoding does not exist.";

	public static int RemoveEncoding_2566;
	public static final String RemoveEncoding_2566_MSG = "Remove the characterset encoding that was set to request-url-encoding.";

	public static int RemoveEncoding_2567;
	public static final String RemoveEncoding_2567_MSG = "Remove the characterset encoding that was set to request-encoding.";

	public static int RemoveEncoding_2568;
	public static final String RemoveEncoding_2568_MSG = "Remove the characterset encoding that was set to response-encoding.";

	public static int ModifyJspEngine_2601;
	/**
	 * The ModifyJspEngine texts from 2602 to 2611 describe the options, and 2612 to 2621 hold the
	 * matching labels in the same order. For example, 2602 pairs with 2612.
	 */
	public static final String ModifyJspEngine_2601_MSG = "Modify JSP engine configurations.";

	public static int ModifyJspEngine_2602;
	public static final String ModifyJspEngine_2602_MSG = "Modify the JSP work directory.";

	public static int ModifyJspEngine_2603;
	public static final String ModifyJspEngine_2603_MSG = "Modify the Java compiler.";

	public static int ModifyJspEngine_2604;
	public static final String ModifyJspEngine_2604_MSG = "Modify the compile output directory.";

	public static int ModifyJspEngine_2605;
	public static final String ModifyJspEngine_2605_MSG = "Modify the compile option.";

	public static int ModifyJspEngine_2606;
	public static final String ModifyJspEngine_2606_MSG = "Modify the compile encoding.";

	public static int ModifyJspEngine_2607;
	/**
	 * The texts marked (true/false), 2607, 2608, 2609 and 2611, describe boolean options. 2610
	 * describes a period value.
	 */
	public static final String ModifyJspEngine_2607_MSG = "Enable or disable checking the included JSP file modification checking (true/false).";

	public static int ModifyJspEngine_2608;
	public static final String ModifyJspEngine_2608_MSG = "Enable or disable the generated java source file saving (true/false).";

	public static int ModifyJspEngine_2609;
	public static final String ModifyJspEngine_2609_MSG = "Enable or disable graceful JSP reloading (true/false).";

	public static int ModifyJspEngine_2610;
	public static final String ModifyJspEngine_2610_MSG = "Modify the graceful JSP reloading period.";

	public static int ModifyJspEngine_2611;
	public static final String ModifyJspEngine_2611_MSG = "Enable or disable in-memory JSP compilation (true/false).";

	public static int ModifyJspEngine_2612;
	public static final String ModifyJspEngine_2612_MSG = "jsp-work-dir";

	public static int ModifyJspEngine_2613;
	public static final String ModifyJspEngine_2613_MSG = "java-compiler";

	public static int ModifyJspEngine_2614;
	public static final String ModifyJspEngine_2614_MSG = "compile-output-dir";

	public static int ModifyJspEngine_2615;
	public static final String ModifyJspEngine_2615_MSG = "compile-option";

	public static int ModifyJspEngine_2616;
	public static final String ModifyJspEngine_2616_MSG = "compile-encoding";

	public static int ModifyJspEngine_2617;
	public static final String ModifyJspEngine_2617_MSG = "check-included-jspfile";

	public static int ModifyJspEngine_2618;
	public static final String ModifyJspEngine_2618_MSG = "keep-generated";

	public static int ModifyJspEngine_2619;
	public static final String ModifyJspEngine_2619_MSG = "graceful-jsp-reloading";

	public static int ModifyJspEngine_2620;
	public static final String ModifyJspEngine_2620_MSG = "graceful-jsp-reloading-period";

	public static int ModifyJspEngine_2621;
	public static final String ModifyJspEngine_2621_MSG = "use-in-memory-compilation";

	public static int ModifyJspEngine_2626;
	/**
	 * ModifyJspEngine_2626 to 2629 describe the remove options for four of the settings above:
	 * work directory, output directory, compile option and compile encoding.
	 */
	public static final String ModifyJspEngine_2626_MSG = "Remove the JSP work directory.";

	public static int ModifyJspEngine_2627;
	public static final String ModifyJspEngine_2627_MSG = "Remove the compile output directory.";

	public static int ModifyJspEngine_2628;
	public static final String ModifyJspEngine_2628_MSG = "Remove the compile option.";

	public static int ModifyJspEngine_2629;
	public static final String ModifyJspEngine_2629_MSG = "Remove the compile encoding.";

	public static int ModifyJspEngine_2631;
	/**
	 * {0} takes the list of valid compiler names. It is printed after "Valid compiler name:" and
	 * followed by a final period.
	 */
	public static final String ModifyJspEngine_2631_MSG = "The Java compiler name is not valid. Valid compiler name: {0}.";

	public static int CommonCookie_2701;
	/**
	 * CommonCookie_2701 and 2702 describe the two cookie policy options, and 2703 and 2704 hold
	 * their labels in the same order.
	 */
	public static final String CommonCookie_2701_MSG = "Enable or disable the URL encoding rule (true/false).";

	public static int CommonCookie_2702;
	public static final String CommonCookie_2702_MSG = "Config the characterset encoding for URL encoding rule.";

	public static int CommonCookie_2703;
	public static final String CommonCookie_2703_MSG = "apply-url-encoding-rule";

	public static int CommonCookie_2704;
	public static final String CommonCookie_2704_MSG = "charset-encoding";

	public static int AddCookiePolicy_2721;
	public static final String AddCookiePolicy_2721_MSG = "Add the cookie policy configuration.";

	public static int AddCookiePolicy_2722;
	/**
	 * AddCookiePolicy_2722 and 2723 each report a failed add of one setting because that setting
	 * already exists.
	 */
	public static final String AddCookiePolicy_2722_MSG = "Adding the apply-url-encoding-rule failed because it already exists.";

	public static int AddCookiePolicy_2723;
	public static final String AddCookiePolicy_2723_MSG = "Adding the charset-encoding failed because it already exists.";

	public static int ModifyCookiePolicy_2741;
	public static final String ModifyCookiePolicy_2741_MSG = "Modify the cookie policy configuration.";

	public static int ModifyCookiePolicy_2742;
	/**
	 * ModifyCookiePolicy_2742 covers a missing policy as a whole, 2743 a missing
	 * write-value-on-header-policy, and 2744 and 2745 the two settings above.
	 */
	public static final String ModifyCookiePolicy_2742_MSG = "Modifying cookie-policy failed because it does not exist.";

	public static int ModifyCookiePolicy_2743;
	public static final String ModifyCookiePolicy_2743_MSG = "Modifying write-value-on-header-policy failed because it does not exist.";

	public static int ModifyCookiePolicy_2744;
	public static final String ModifyCookiePolicy_2744_MSG = "Modifying apply-url-encoding-rule failed because it does not exist.";

	public static int ModifyCookiePolicy_2745;
	public static final String ModifyCookiePolicy_2745_MSG = "Modifying charset-encoding failed because it does not exist.";

	public static int RemoveCookiePolicy_2761;
	public static final String RemoveCookiePolicy_2761_MSG = "Remove the HTTP cookie policy configuration.";

	public static int RemoveCookiePolicy_2762;
	public static final String RemoveCookiePolicy_2762_MSG = "Remove apply-url-encoding-rule.";

	public static int RemoveCookiePolicy_2763;
	public static final String RemoveCookiePolicy_2763_MSG = "Remove charset-encoding.";

	public static int RemoveCookiePolicy_2764;
	/**
	 * RemoveCookiePolicy_2764 to 2767 mirror the ModifyCookiePolicy failures in the same order,
	 * for removal.
	 */
	public static final String RemoveCookiePolicy_2764_MSG = "Removing cookie-policy failed because it does not exist.";

	public static int RemoveCookiePolicy_2765;
	public static final String RemoveCookiePolicy_2765_MSG = "Removing write-value-on-header-policy failed because it does not exist.";

	public static int RemoveCookiePolicy_2766;
	public static final String RemoveCookiePolicy_2766_MSG = "Removing apply-url-encoding-rule failed because it does not exist.";

	public static int RemoveCookiePolicy_2767;
	public static final String RemoveCookiePolicy_2767_MSG = "Removing charset-encoding failed because it does not exist.";

	public static int CommonHeader_2801;
	public static final String CommonHeader_2801_MSG = "Set the HTTP response custom header name.";

	public static int CommonHeader_2802;
	public static final String CommonHeader_2802_MSG = "Set the HTTP response custom header value.";

	public static int CommonHeader_2803;
	public static final String CommonHeader_2803_MSG = "header-name";

	public static int CommonHeader_2804;
	public static final String CommonHeader_2804_MSG = "header-value";

	public static int CommonHeader_2805;
	/**
	 * The text requires header-name and header-value together, so giving only one of the two is
	 * the case it reports.
	 */
	public static final String CommonHeader_2805_MSG = "The header-name option and the header-value option must both be specified.";

	public static int AddResponseHeader_2821;
	public static final String AddResponseHeader_2821_MSG = "Add an HTTP response custom header.";

	public static int AddResponseHeader_2822;
	/**
	 * There are four slots: the new name and value, then the existing name and value. With A, 1, A
	 * and 2 the output is "Adding the custom response header A=1 failed because the header A=2
	 * already exists."
	 */
	public static final String AddResponseHeader_2822_MSG = "Adding the custom response header {0}={1} failed because the header {2}={3} already exists.";

	public static int ModifyResponseHeader_2841;
	public static final String ModifyResponseHeader_2841_MSG = "Modify the HTTP response custom header.";

	public static int ModifyResponseHeader_2842;
	/**
	 * {0} is the header name and {1} its value. With A and 1 the output is "Modifying the custom
	 * response header A=1 failed because the header does not exist."
	 */
	public static final String ModifyResponseHeader_2842_MSG = "Modifying the custom response header {0}={1} failed because the header does not exist.";

	public static int ModifyResponseHeader_2843;
	/**
	 * ModifyResponseHeader_2843, 2844 and 2845 name three levels that may be absent:
	 * response-header, custom-header, and the custom header field.
	 */
	public static final String ModifyResponseHeader_2843_MSG = "Modifying the custom header failed because the response-header does not exist.";

	public static int ModifyResponseHeader_2844;
	public static final String ModifyResponseHeader_2844_MSG = "Modifying the custom header failed because the custom-header does not exist.";

	public static int ModifyResponseHeader_2845;
	public static final String ModifyResponseHeader_2845_MSG = "Modifying the custom header failed because the custom header field does not exist.";

	public static int ModifyResponseHeader_2846;
	/**
	 * This text takes the same two slots as ModifyResponseHeader_2842, for a change that leaves
	 * the header as it was.
	 */
	public static final String ModifyResponseHeader_2846_MSG = "Modifying the the custom header response header {0}={1} failed because the header was not changed.";

	public static int RemoveResponseHeader_2861;
	public static final String RemoveResponseHeader_2861_MSG = "Remove the HTTP response custom header.";

	public static int RemoveResponseHeader_2862;
	/**
	 * The literals are joined with +. The text says several header names go in one value separated
	 * by ",", so "A,B" names two headers.
	 */
	public static final String RemoveResponseHeader_2862_MSG = "Remove the HTTP response custom headers. " + "Separate the names with the \",\" character.";

	public static int RemoveResponseHeader_2863;
	public static final String RemoveResponseHeader_2863_MSG = "Remove all HTTP response custom headers.";

	public static int RemoveResponseHeader_2864;
	public static final String RemoveResponseHeader_2864_MSG = "header-name";

	public static int RemoveResponseHeader_2865;
	/**
	 * {0} is a single header name. With a list such as "A,B", each name that is not found would be
	 * reported in its own line of this text.
	 */
	public static final String RemoveResponseHeader_2865_MSG = "Removing the custom response header {0} failed because the header does not exist.";

	public static int RemoveResponseHeader_2866;
	/**
	 * RemoveResponseHeader_2866, 2867 and 2868 repeat the three levels of the modify failures, in
	 * the same order, for removal.
	 */
	public static final String RemoveResponseHeader_2866_MSG = "Removing custom failed because the response-header configuration does not exist.";

	public static int RemoveResponseHeader_2867;
	public static final String RemoveResponseHeader_2867_MSG = "Removing custom failed because the custom-header configuration does not exist.";

	public static int RemoveResponseHeader_2868;
	public static final String RemoveResponseHeader_2868_MSG = "Removing custom failed because the custom header field does not exist.";

	public static int CommonProperties_2901;
	/**
	 * The text joins two literals with +. It states the format: entries separated by ",", each as
	 * name=value, so "a=1,b=2" gives two properties.
	 */
	public static final String CommonProperties_2901_MSG = "The web engine properties, separated by the \",\" character. " + "Each property has the format name=value";

	public static int CommonProperties_2902;
	public static final String CommonProperties_2902_MSG = "properties";

	public static int CommonProperties_2903;
	public static final String CommonProperties_2903_MSG = "The properties option is missing.";

	public static int CommonProperties_2904;
	/**
	 * {0} is the entry that was refused. With "a1" the text says that "=" must separate the name
	 * and value, since "a1" contains no "=".
	 */
	public static final String CommonProperties_2904_MSG = "{0} is a invalid property. The property name and value must be separated by the \"=\" character.";

	public static int AddProperties_2921;
	public static final String AddProperties_2921_MSG = "Add web engine properties.";

	public static int AddProperties_2922;
	/**
	 * {0} is the property name. AddProperties_2922 covers a name that already exists, while
	 * ModifyProperties_2945 covers a name that is absent.
	 */
	public static final String AddProperties_2922_MSG = "Adding the web engine property {0} failed because it already exist.";

	public static int ModifyProperties_2941;
	public static final String ModifyProperties_2941_MSG = "Modify web engine properties.";

	public static int ModifyProperties_2942;
	/**
	 * ModifyProperties_2942 and 2943 have the same text. ModifyProperties_2944 reports a new value
	 * equal to the current one.
	 */
	public static final String ModifyProperties_2942_MSG = "Modifying the properties failed because the properties configuration does not exist.";

	public static int ModifyProperties_2943;
	public static final String ModifyProperties_2943_MSG = "Modifying the properties failed because the properties configuration does not exist.";

	public static int ModifyProperties_2944;
	public static final String ModifyProperties_2944_MSG = "Modifying the property {0} failed because it is the same.";

	public static int ModifyProperties_2945;
	public static final String ModifyProperties_2945_MSG = "Modifying the property {0} failed because it does not exist.";

	public static int RemoveProperties_2961;
	public static final String RemoveProperties_2961_MSG = "Remove web engine properties.";

	public static int RemoveProperties_2962;
	/**
	 * The text separates keys with ",", so "a,b" names two. RemoveProperties_2963 removes every
	 * property at once, and 2965 reports that there is no properties configuration.
	 */
	public static final String RemoveProperties_2962_MSG = "Remove the web engine properties. Separate them with the \",\" character.";

	public static int RemoveProperties_2963;
	public static final String RemoveProperties_2963_MSG = "Remove all web engine properties.";

	public static int RemoveProperties_2964;
	public static final String RemoveProperties_2964_MSG = "keys";

	public static int RemoveProperties_2965;
	public static final String RemoveProperties_2965_MSG = "Removing the properties failed because the properties configuration does not exist.";

	public static int NotifyAutoScale_0001;
	/**
	 * The NotifyAutoScale texts describe one notifying command and its options. 0003 to 0006 and
	 * 0011 name the kinds of event, and 0007 to 0010 the address and group options.
	 */
	public static final String NotifyAutoScale_0001_MSG = "Notify auto scale information to all managed server in this domain";

	public static int NotifyAutoScale_0002;
	public static final String NotifyAutoScale_0002_MSG = "Notify completed.";

	public static int NotifyAutoScale_0003;
	public static final String NotifyAutoScale_0003_MSG = "Notify a web server will be scaled in.";

	public static int NotifyAutoScale_0004;
	public static final String NotifyAutoScale_0004_MSG = "Notify a web server will be scaled out.";

	public static int NotifyAutoScale_0005;
	public static final String NotifyAutoScale_0005_MSG = "Notify other Jeus server will be scaled in.";

	public static int NotifyAutoScale_0006;
	public static final String NotifyAutoScale_0006_MSG = "Notify a Jeus server will be scaled out.";

	public static int NotifyAutoScale_0007;
	public static final String NotifyAutoScale_0007_MSG = "Specify ip address for web server or JEUS";

	public static int NotifyAutoScale_0008;
	public static final String NotifyAutoScale_0008_MSG = "ip-address";

	public static int NotifyAutoScale_0009;
	public static final String NotifyAutoScale_0009_MSG = "Specify auto scale group id.";

	public static int NotifyAutoScale_0010;
	public static final String NotifyAutoScale_0010_MSG = "group-id";

	public static int NotifyAutoScale_0011;
	public static final String NotifyAutoScale_0011_MSG = "Notify a web server will be unlinked";

	public static int _3000;
	/**
	 * _3000 and _3001 describe a command and its argument. _3002 covers an empty result, and _3003
	 * heads the list for the HTH given in {0}.
	 */
	public static final String _3000_MSG = "List the WJP connections of specified webtob-connector.";

	public static int _3001;
	public static final String _3001_MSG = "The name of webtob-connector";

	public static int _3002;
	public static final String _3002_MSG = "No WJP connections.";

	public static int _3003;
	public static final String _3003_MSG = "Information List of WJP connections for HTH {0}";

	public static int _3004;
	/**
	 * _3004 to _3008 are short column-style words. _3009 and _3010 are the two state words shown
	 * beside them.
	 */
	public static final String _3004_MSG = "cid";

	public static int _3005;
	public static final String _3005_MSG = "state";

	public static int _3006;
	public static final String _3006_MSG = "time(ms)";

	public static int _3007;
	public static final String _3007_MSG = "thread";

	public static int _3008;
	public static final String _3008_MSG = "request";

	public static int _3009;
	public static final String _3009_MSG = "idle";

	public static int _3010;
	public static final String _3010_MSG = "working";

	public static int _4001;
	/**
	 * _4001 to _4003 describe the generator and its options. The text says the tool only creates
	 * jeus-web-dd.xml and does not edit an existing one.
	 */
	public static final String _4001_MSG = "The simple jeus-web-dd.xml generator for the standalone web applications. This tool is inteded for generation of the simple jeus-web-dd.xml file, not editing it.";

	public static int _4002;
	public static final String _4002_MSG = "The path of the web application file or directory.";

	public static int _4003;
	public static final String _4003_MSG = "Prints the full stack trace of the exception and leave the temporary directory(.webddgen_temp) for debugging.";

	public static int _4004;
	/**
	 * _4004 refuses a plain file whose name does not end in .war; a directory is not covered by
	 * this check.
	 */
	public static final String _4004_MSG = "It is a file but is not ended with .war.";

	public static int _4005;
	public static final String _4005_MSG = "Finding the file or directory failed.";

	public static int _4006;
	/**
	 * _4006, _4007, _4008, _4009, _4010, _4011 and _4015 each take one path or file name for {0}.
	 * With F, _4009 prints "F created successfully."
	 */
	public static final String _4006_MSG = "Creating the temporary directory {0} failed.";

	public static int _4007;
	public static final String _4007_MSG = "{0} already exists.";

	public static int _4008;
	public static final String _4008_MSG = "{0} updated successfully.";

	public static int _4009;
	public static final String _4009_MSG = "{0} created successfully.";

	public static int _4010;
	public static final String _4010_MSG = "Writing the {0} file failed.";

	public static int _4011;
	public static final String _4011_MSG = "Deleting some files or directories in {0} failed.";

	public static int _4012;
	public static final String _4012_MSG = "The context-level property. (e.g. name=value)";

	public static int _4013;
	/**
	 * _4012 and _4013 require name=value, so "a=b" fits while "a" alone is the case _4013 reports.
	 * _4014 requires a leading '/'.
	 */
	public static final String _4013_MSG = "The context-level property must be the name-value pair. (e.g. name=value)";

	public static int _4014;
	public static final String _4014_MSG = "The context path which starts with '/'.";

	public static int _4015;
	public static final String _4015_MSG = "Creating {0} directory failed.";

	public static int _4016;
	public static final String _4016_MSG = "The configuration for the WebSocket container.";

	static {
		// The static block comes after every field, so it runs after the non-final _MSG Strings
		// above have been assigned in order. Placed earlier, it would run while those fields were
		// still null. ConsoleMsgManager.init runs once, when the class is initialized.
		ConsoleMsgManager.init(JeusMessage_WebCommands.class);
	}
}
