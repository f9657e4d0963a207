/*
 * Holds the message IDs and default texts for messages shared across console commands: option
 * validation errors, server and cluster lookups, permission denial, common option labels, and
 * engine, system-info, dynamic server and configuration change texts. Each message is a pair of
 * fields with the same prefix: a non-final int ID and a constant String default text ending in
 * _MSG. Placeholders such as {0} and {1} are filled by position with arguments supplied when the
 * text is formatted. ID numbers are not contiguous and are not declared in numeric order.
 */
package jeus.tool.console.message;

/**
 * Message IDs and default message texts for the Command module.
 * Each message ID is declared as "static int mmm_nnn;" together with
 * its default text in "mmm_nnn_MSG". The IDs are initialized by ConsoleMsgManager.
 * <p>
 * Messages shared by the console commands.
 */
public class JeusMessage_Command {
	
	/**
	 * Java treats this as a constant variable, so other classes can read it without initializing
	 * this class and without running the static block below.
	 */
	public static final String moduleName = "Command";
	
	static {
		// Runs once, at class initialization, which Java triggers the first time another class
		// reads or writes one of the non-final int fields. That means the IDs are processed before
		// any of them is read from outside. The int fields have no initializer of their own, so
		// any field this call does not set stays 0.
		ConsoleMsgManager.init(JeusMessage_Command.class);
	}

	// option values and targets
	public static int _1;
	/**
	 * Takes two arguments, the requested server and the running ones. For example, {0}=server1 and
	 * {1}="adminServer, server2" gives "The server [server1] is not running. Running servers:
	 * adminServer, server2."
	 */
	public static final String _1_MSG = "The server [{0}] is not running. Running servers: {1}.";
	public static int _2;
	public static final String _2_MSG = "The server [{0}] does not exist in the domain configuration. Servers: {1}.";
	public static int _3;
	/**
	 * _2 and _3 differ only in the kind of object named; both list the known names in {1}.
	 */
	public static final String _3_MSG = "The cluster [{0}] does not exist in the domain configuration. Clusters: {1}.";
	public static int _4;
	/**
	 * _4 through _7 each take only the option name, so none of these texts echoes the rejected
	 * value.
	 */
	public static final String _4_MSG = "The value of the option [{0}] must be true or false.";
	public static int _5;
	public static final String _5_MSG = "The value of the option [{0}] must be an integer.";
	public static int _6;
	public static final String _6_MSG = "The value of the option [{0}] must not be negative.";
	public static int _7;
	public static final String _7_MSG = "The value of the option [{0}] must be a number.";
	public static int _8;
	/**
	 * Lists the allowed values in {1}. For example, {0}=-mode and {1}="[a, b]" gives "The value of
	 * the option [-mode] must be one of [a, b]."
	 */
	public static final String _8_MSG = "The value of the option [{0}] must be one of {1}.";
	public static int _9;
	/**
	 * _9 and _11 take two option names. _10 takes three, with {2} being the option that becomes
	 * required only when {0} and {1} are used together.
	 */
	public static final String _9_MSG = "The option [{0}] cannot be used with the option [{1}].";
	public static int _10;
	public static final String _10_MSG = "When the option [{0}] is used with the option [{1}], the option [{2}] is required.";
	public static int _11;
	public static final String _11_MSG = "The option [{0}] requires the option [{1}].";
	/**
	 * No _12 field is declared; there are also gaps at _23, _24 and _27 and elsewhere, so code
	 * must not assume that every number in a range has an ID.
	 */
	public static int _13;
	public static final String _13_MSG = "The option [{0}] is required to look up a name in java:comp.";
	public static int _14;
	/**
	 * _14 checks a new name against servers and server templates together, and _15 reports a
	 * cluster name already in use. _17 and _18 say the same as _2 and _3, but without brackets
	 * around {0}.
	 */
	public static final String _14_MSG = "The name [{0}] is already used by a server or a server template. Names in use: {1}.";
	public static int _15;
	public static final String _15_MSG = "The cluster [{0}] already exists. Clusters: {1}.";
	public static int _16;
	/**
	 * Rejects zero as well as negative values, unlike _6, which accepts zero.
	 */
	public static final String _16_MSG = "The value of the option [{0}] must be a positive integer.";
	public static int _17;
	public static final String _17_MSG = "The server {0} does not exist. Servers in the domain: {1}.";
	public static int _18;
	public static final String _18_MSG = "The cluster {0} does not exist. Clusters in the domain: {1}.";
	public static int _19;
	public static final String _19_MSG = "The value of the option [{0}] must not be {1}.";
	public static int _20;
	public static final String _20_MSG = "The value of the option [{0}] is not a valid property list.";
	public static int _21;
	public static final String _21_MSG = "The server [{0}] was generated for dynamic servers and cannot be changed directly.";
	public static int _22;
	public static final String _22_MSG = "The server template [{0}] does not exist. Server templates: {1}.";
	public static int _25;
	/**
	 * Takes three arguments: {0} is the requested base address, {1} is the server being
	 * configured, and {2} is the address another server already listens on with the same port.
	 */
	public static final String _25_MSG = "The base address [{0}] cannot be used for the server [{1}]: another server already listens on [{2}] with the same port.";
	public static int _26;
	public static final String _26_MSG = "The domain name is not known. Specify it with the -domain option.";
	public static int _28;
	/**
	 * _28 has no space between the colon and {0}, while _29 has a space before {1}, so the two
	 * texts lay out their arguments differently.
	 */
	public static final String _28_MSG = "The servers cannot be added because applications are deployed to them:{0}";
	public static int _29;
	public static final String _29_MSG = "The cluster [{0}] cannot be removed because applications are deployed to it: {1}";

	// permission
	public static int _101;
	/**
	 * Has no placeholders, so the denial text names neither the command nor the user.
	 */
	public static final String _101_MSG = "Permission denied: the user is not authorized to run this command.";

	// common options
	public static int _201;
	/**
	 * _201 to _208 come in pairs, each a short hyphenated label followed by a sentence describing
	 * it. The pairs cover a single server, a single cluster, and comma-separated lists of servers
	 * and of clusters.
	 */
	public static final String _201_MSG = "server-name";
	public static int _202;
	public static final String _202_MSG = "The name of the server.";
	public static int _203;
	public static final String _203_MSG = "cluster-name";
	public static int _204;
	public static final String _204_MSG = "The name of the cluster.";
	public static int _205;
	public static final String _205_MSG = "server-list";
	public static int _206;
	public static final String _206_MSG = "The names of the servers, separated by commas.";
	public static int _207;
	public static final String _207_MSG = "cluster-list";
	public static int _208;
	public static final String _208_MSG = "The names of the clusters, separated by commas.";

	// engine commands
	public static int _209;
	public static final String _209_MSG = "Enables engines of servers.";
	public static int _210;
	public static final String _210_MSG = "The names of the target servers, separated by commas.";
	public static int _211;
	public static final String _211_MSG = "Selects the {0} engine.";
	public static int _212;
	/**
	 * _211 takes one engine name, and _212 takes four option names, {0} to {3}.
	 */
	public static final String _212_MSG = "One of the options -{0}, -{1}, -{2} and -{3} must be given.";
	public static int _213;
	public static final String _213_MSG = "Disables engines of servers.";
	public static int _214;
	/**
	 * Has the same default text as _210 but a separate ID, so changing one default leaves the
	 * other unchanged.
	 */
	public static final String _214_MSG = "The names of the target servers, separated by commas.";
	public static int _215;
	public static final String _215_MSG = "Makes servers initialize their engines when they boot.";
	public static int _216;
	/**
	 * _215 and _216 describe the two choices for when engines are initialized, and _217 and _218
	 * are the matching result texts.
	 */
	public static final String _216_MSG = "Makes servers initialize their engines when they are first used instead of when they boot.";
	public static int _217;
	public static final String _217_MSG = "The engines will be initialized when the servers boot.";
	public static int _218;
	public static final String _218_MSG = "The engines will be initialized when they are first used.";
	public static int _219;
	public static final String _219_MSG = "Enabled engines: {0}";
	public static int _220;
	public static final String _220_MSG = "Disabled engines: {0}";
	public static int _221;
	/**
	 * A bare label like _201 and _203, here for a server template name.
	 */
	public static final String _221_MSG = "server-template-name";

	// system-info
	public static int _226;
	/**
	 * The system-info IDs run from _226 to _278 with gaps and continue at _354 further down, so
	 * declaration order is not ID order.
	 */
	public static final String _226_MSG = "The name of the server to show system information for.";
	public static int _227;
	public static final String _227_MSG = "Shows CPU information.";
	public static int _228;
	public static final String _228_MSG = "Shows process information.";
	public static int _229;
	public static final String _229_MSG = "Shows memory information.";
	public static int _230;
	public static final String _230_MSG = "Shows JVM information.";
	public static int _231;
	public static final String _231_MSG = "Shows the patches of all servers.";
	public static int _232;
	public static final String _232_MSG = "Shows system information of a server: CPU, process, memory, JVM and patches.";
	public static int _233;
	public static final String _233_MSG = "A server name is required as the argument of the command.";
	public static int _234;
	public static final String _234_MSG = "This command runs only on Domain Administration Server or on an independent server.";
	public static int _235;
	public static final String _235_MSG = "System information of the server [{0}].";
	public static int _236;
	public static final String _236_MSG = "System information of the servers in the domain.";
	public static int _237;
	public static final String _237_MSG = "Name";
	public static int _238;
	public static final String _238_MSG = "Value";
	public static int _239;
	public static final String _239_MSG = "CPU information of the server [{0}]";
	public static int _240;
	public static final String _240_MSG = "Total Cores";
	public static int _241;
	public static final String _241_MSG = "System CPU Load";
	public static int _242;
	public static final String _242_MSG = "System Load Average";
	public static int _246;
	public static final String _246_MSG = "Process information of the server [{0}]";
	public static int _247;
	public static final String _247_MSG = "Process ID";
	public static int _248;
	public static final String _248_MSG = "Thread Count";
	/**
	 * Jumps from _248 to _268; the IDs in between are not declared in this class.
	 */
	public static int _268;
	public static final String _268_MSG = "Java Vendor";
	public static int _269;
	public static final String _269_MSG = "Java Specification Version";
	public static int _270;
	public static final String _270_MSG = "Java Version";
	public static int _271;
	public static final String _271_MSG = "VM Version";
	public static int _272;
	public static final String _272_MSG = "Class Path";
	public static int _273;
	public static final String _273_MSG = "Booting Arguments";
	public static int _274;
	public static final String _274_MSG = "System Properties";
	public static int _275;
	public static final String _275_MSG = "Up Time";
	public static int _276;
	public static final String _276_MSG = "Start Time";
	public static int _277;
	public static final String _277_MSG = "Server";
	public static int _278;
	public static final String _278_MSG = "Patches";

	// dynamic servers
	public static int _251;
	/**
	 * The dynamic server texts use only odd IDs from _251 to _265, and they sit between the two
	 * parts of the system-info block.
	 */
	public static final String _251_MSG = "The number of dynamic servers.";
	public static int _253;
	public static final String _253_MSG = "The names of the nodes that run the dynamic servers, separated by commas.";
	public static int _255;
	public static final String _255_MSG = "The base listen port of the dynamic servers.";
	public static int _257;
	public static final String _257_MSG = "The HTTP listen port of the dynamic servers.";
	public static int _261;
	public static final String _261_MSG = "The prefix of the names of the dynamic servers.";
	public static int _263;
	public static final String _263_MSG = "The name of the server template for the dynamic servers.";
	public static int _265;
	public static final String _265_MSG = "The step between the listen ports of consecutive dynamic servers.";

	// system-info (continued)
	public static int _354;
	/**
	 * Picks up the system-info labels again. _356 and _361 take the server name in {0}, just as
	 * _239 and _246 do.
	 */
	public static final String _354_MSG = "CPU Usage";
	public static int _355;
	public static final String _355_MSG = "User Name";
	public static int _356;
	public static final String _356_MSG = "Memory information of the server [{0}]";
	public static int _357;
	public static final String _357_MSG = "Max Memory";
	public static int _358;
	public static final String _358_MSG = "Total Memory";
	public static int _359;
	public static final String _359_MSG = "Used Memory";
	public static int _360;
	public static final String _360_MSG = "Memory Usage";
	public static int _361;
	public static final String _361_MSG = "JVM information of the server [{0}]";
	public static int _362;
	public static final String _362_MSG = "JEUS Version";
	public static int _364;
	public static final String _364_MSG = "License";
	public static int _365;
	public static final String _365_MSG = "License Due Date";
	public static int _366;
	public static final String _366_MSG = "OS Name";
	public static int _367;
	public static final String _367_MSG = "OS Version";

	// configuration changes and targets
	public static int _401;
	/**
	 * _402 to _405 follow the same description-and-label pattern as _201 to _204. _404 and _405
	 * hold the same label texts as _201 and _203 under new IDs.
	 */
	public static final String _401_MSG = "The configuration change was not activated.";
	public static int _402;
	public static final String _402_MSG = "The name of the target server.";
	public static int _403;
	public static final String _403_MSG = "The name of the target cluster.";
	public static int _404;
	public static final String _404_MSG = "server-name";
	public static int _405;
	public static final String _405_MSG = "cluster-name";

	// confirmation
	public static int _601;
	/**
	 * Describes an option that skips the confirmation prompt; the text has no placeholders.
	 */
	public static final String _601_MSG = "Does not ask for confirmation.";
}
