/*
 * Supplies the fixed English labels and headings that console commands show, as pairs of a public
 * static int key _N and a constant text _N_MSG, and hands the class to ConsoleMsgManager.init once
 * it is initialized. The texts are compile-time constants, so code reading them gets the string
 * inlined and does not trigger class initialization; reading or writing an int key does. The int
 * keys have no initializer and are not final, so they start at 0 and can only change at run time.
 * Numbers are grouped in ranges by topic, with gaps, and file order does not follow numeric order.
 */
package jeus.tool.console.message;

/**
 * All members are static and no constructor is declared, so the implicit public no-argument
 * constructor yields instances with no state of their own; reach the fields through the class
 * name.
 */
public class JeusMessage_CommandDisplayNames{
	/**
	 * Compile-time constant equal to the class name after the JeusMessage_ prefix; being final
	 * with a literal, it is inlined into callers, so a change here only reaches code compiled
	 * against the new value.
	 */
	public final static String moduleName = "CommandDisplayNames";
	/**		 
	 *		Server		 
	**/
	public static int _01;
	/**
	 * Each entry is a pair joined only by the shared number in its two names, here the int _01
	 * above and this _01_MSG text; renumbering an entry means renaming both fields together, and a
	 * new entry follows the pattern with both an int key and a matching _MSG constant.
	 */
	public final static String _01_MSG = "Server";
	/**		 
	 *		Result		 
	**/
	public static int _02;
	/**
	 * Number 03 is not used, so keys are not contiguous. The same text Result also appears under
	 * _304 and _607; every key is a separate field, so repeated texts can be edited independently.
	 */
	public final static String _02_MSG = "Result";
	/**		 
	 *		Query		 
	**/
	public static int _04;
	public final static String _04_MSG = "Query";
	/**		 
	 *		Action		 
	**/
	public static int _05;
	/**
	 * Action is repeated at _604; editing this literal leaves that one unchanged, since each
	 * constant holds its own string.
	 */
	public final static String _05_MSG = "Action";
	/**		 
	 *		Value		 
	**/
	public static int _06;
	/**
	 * Value recurs at _313 and _606, while _407 holds lowercase value; String.equals is
	 * case-sensitive, so that one counts as a different text.
	 */
	public final static String _06_MSG = "Value";
	/**		 
	 *		Total Amount of Memory		 
	**/
	public static int _07;
	public final static String _07_MSG = "Total Amount of Memory";
	/**		 
	 *		The Current Amount of Memory		 
	**/
	public static int _08;
	public final static String _08_MSG = "The Current Amount of Memory";
	/**		 
	 *		ObjectName of MBean		 
	**/
	public static int _09;
	public final static String _09_MSG = "ObjectName of MBean";
	/**		 
	 *		Min		 
	**/
	public static int _10;
	/**
	 * Min and Max at 10 and 11 have twins at _509 and _510 with identical text; they are separate
	 * constants, so each pair can be reworded on its own.
	 */
	public final static String _10_MSG = "Min";
	/**		 
	 *		Max		 
	**/
	public static int _11;
	public final static String _11_MSG = "Max";
	/**		 
	 *		Keep-Alive Time		 
	**/
	public static int _12;
	/**
	 * Entries 12 to 16 carry the remaining thread-related labels after Min and Max, covering
	 * keep-alive, queue size and stuck-thread handling, all plain texts without placeholders.
	 */
	public final static String _12_MSG = "Keep-Alive Time";
	/**		 
	 *		Queue Size		 
	**/
	public static int _13;
	public final static String _13_MSG = "Queue Size";
	/**		 
	 *		Max Stuck Thread Time		 
	**/
	public static int _14;
	public final static String _14_MSG = "Max Stuck Thread Time";
	/**		 
	 *		Action On Stuck Thread		 
	**/
	public static int _15;
	public final static String _15_MSG = "Action On Stuck Thread";
	/**		 
	 *		Stuck Thread Check Period		 
	**/
	public static int _16;
	public final static String _16_MSG = "Stuck Thread Check Period";
	/**		 
	 *		Reserved Threads for the Service {0} 		 
		   0:Service name
	**/
	public static int _17;
	/**
	 * The only placeholder in the first range: {0} marks argument index 0, so text built from this
	 * entry needs a value for that index; every other entry up to _101 has no braces and takes no
	 * arguments.
	 */
	public final static String _17_MSG = "Reserved Threads for the Service {0} ";
	/**		 
	 *		Level		 
	**/
	public static int _21;
	/**
	 * Numbers 18 to 20 are unused; from 21 to 35 the texts name logging settings such as level,
	 * filter, formatter, encoding, file name, rotation, validity and buffering.
	 */
	public final static String _21_MSG = "Level";
	/**		 
	 *		Use Parent Handlers		 
	**/
	public static int _22;
	public final static String _22_MSG = "Use Parent Handlers";
	/**		 
	 *		Filter		 
	**/
	public static int _23;
	public final static String _23_MSG = "Filter";
	/**		 
	 *		Formatter		 
	**/
	public static int _24;
	public final static String _24_MSG = "Formatter";
	/**		 
	 *		Encoding		 
	**/
	public static int _25;
	public final static String _25_MSG = "Encoding";
	/**		 
	 *		Filename		 
	**/
	public static int _26;
	public final static String _26_MSG = "Filename";
	/**		 
	 *		Enable Rotation		 
	**/
	public static int _27;
	/**
	 * Entries 27 to 32 cover rotation: whether it is on, how many files, where they go, and the
	 * day, hour and size texts, each under its own key.
	 */
	public final static String _27_MSG = "Enable Rotation";
	/**		 
	 *		Rotation Count		 
	**/
	public static int _28;
	public final static String _28_MSG = "Rotation Count";
	/**		 
	 *		Rotation Directory		 
	**/
	public static int _29;
	public final static String _29_MSG = "Rotation Directory";
	/**		 
	 *		Valid Day		 
	**/
	public static int _30;
	public final static String _30_MSG = "Valid Day";
	/**		 
	 *		Valid Hour		 
	**/
	public static int _31;
	public final static String _31_MSG = "Valid Hour";
	/**		 
	 *		Valid Size		 
	**/
	public static int _32;
	public final static String _32_MSG = "Valid Size";
	/**		 
	 *		Buffer Size		 
	**/
	public static int _33;
	public final static String _33_MSG = "Buffer Size";
	/**		 
	 *		Append Logs		 
	**/
	public static int _34;
	public final static String _34_MSG = "Append Logs";
	/**		 
	 *		Logger Name		 
	**/
	public static int _35;
	/**
	 * Key 36 is not defined, so 35 is followed directly by 37; entries 37 to 39 repeat the word
	 * Handler in each literal rather than sharing a prefix constant.
	 */
	public final static String _35_MSG = "Logger Name";
	/**		 
	 *		Handler Name		 
	**/
	public static int _37;
	public final static String _37_MSG = "Handler Name";
	/**		 
	 *		Handler Type		 
	**/
	public static int _38;
	public final static String _38_MSG = "Handler Type";
	/**		 
	 *		Handler Level		 
	**/
	public static int _39;
	public final static String _39_MSG = "Handler Level";
	/**		 
	 *		SMTP Host Address		 
	**/
	public static int _40;
	/**
	 * Entries 40 to 45 are mail settings; the address texts 41 to 44 follow one From, To, CC, BCC
	 * pattern, and 45 is a yes-or-no style option label.
	 */
	public final static String _40_MSG = "SMTP Host Address";
	/**		 
	 *		From Address		 
	**/
	public static int _41;
	public final static String _41_MSG = "From Address";
	/**		 
	 *		To Address		 
	**/
	public static int _42;
	public final static String _42_MSG = "To Address";
	/**		 
	 *		CC Address		 
	**/
	public static int _43;
	public final static String _43_MSG = "CC Address";
	/**		 
	 *		BCC Address		 
	**/
	public static int _44;
	public final static String _44_MSG = "BCC Address";
	/**		 
	 *		Send For All Message		 
	**/
	public static int _45;
	public final static String _45_MSG = "Send For All Message";
	/**		 
	 *		Address		 
	**/
	public static int _46;
	/**
	 * Address at 46 is separate from the mail address labels above and from Base Listen Address at
	 * _128; Port at 47 likewise differs from the SSH and NodeManager port texts.
	 */
	public final static String _46_MSG = "Address";
	/**		 
	 *		Port		 
	**/
	public static int _47;
	public final static String _47_MSG = "Port";
	/**		 
	 *		Permission		 
	**/
	public static int _48;
	public final static String _48_MSG = "Permission";
	/**		 
	 *		Chown		 
	**/
	public static int _49;
	public final static String _49_MSG = "Chown";
	/**		 
	 *		In-flight Transaction Information		 
	**/
	public static int _51;
	/**
	 * Number 50 is skipped; 51 to 53 are section headings naming three kinds of transaction
	 * information, in-flight, in-doubt and retrying.
	 */
	public final static String _51_MSG = "In-flight Transaction Information";
	/**		 
	 *		In-doubt Transaction Information		 
	**/
	public static int _52;
	public final static String _52_MSG = "In-doubt Transaction Information";
	/**		 
	 *		Retrying Transaction Information		 
	**/
	public static int _53;
	public final static String _53_MSG = "Retrying Transaction Information";
	/**		 
	 *		XID		 
	**/
	public static int _61;
	/**
	 * Numbers 54 to 60 are unused. Entries 61 to 69 name transaction detail fields; XID, External
	 * XID and Sub-XID at 61, 63 and 69 are three distinct keys.
	 */
	public final static String _61_MSG = "XID";
	/**		 
	 *		Coordinator		 
	**/
	public static int _62;
	public final static String _62_MSG = "Coordinator";
	/**		 
	 *		External XID		 
	**/
	public static int _63;
	public final static String _63_MSG = "External XID";
	/**		 
	 *		Status		 
	**/
	public static int _64;
	public final static String _64_MSG = "Status";
	/**		 
	 *		Timeout		 
	**/
	public static int _65;
	public final static String _65_MSG = "Timeout";
	/**		 
	 *		Elapse		 
	**/
	public static int _66;
	public final static String _66_MSG = "Elapse";
	/**		 
	 *		XAResources		 
	**/
	public static int _67;
	public final static String _67_MSG = "XAResources";
	/**		 
	 *		Decision		 
	**/
	public static int _68;
	public final static String _68_MSG = "Decision";
	/**		 
	 *		Sub-XID		 
	**/
	public static int _69;
	public final static String _69_MSG = "Sub-XID";
	/**		 
	 *		Name		 
	**/
	public static int _70;
	public final static String _70_MSG = "Name";
	/**		 
	 *		Failure Count		 
	**/
	public static int _71;
	/**
	 * Entries 71 to 77 hold a count and timeout labels; 72 to 77 all end in Timeout and differ
	 * only in the leading word.
	 */
	public final static String _71_MSG = "Failure Count";
	/**		 
	 *		Active Timeout		 
	**/
	public static int _72;
	public final static String _72_MSG = "Active Timeout";
	/**		 
	 *		Prepare Timeout		 
	**/
	public static int _73;
	public final static String _73_MSG = "Prepare Timeout";
	/**		 
	 *		Prepared Timeout		 
	**/
	public static int _74;
	public final static String _74_MSG = "Prepared Timeout";
	/**		 
	 *		Commit Timeout		 
	**/
	public static int _75;
	public final static String _75_MSG = "Commit Timeout";
	/**		 
	 *		Recovery Timeout		 
	**/
	public static int _76;
	public final static String _76_MSG = "Recovery Timeout";
	/**		 
	 *		Incomplete Timeout		 
	**/
	public static int _77;
	public final static String _77_MSG = "Incomplete Timeout";
	/**		 
	 *		Tx Log Dir		 
	**/
	public static int _78;
	public final static String _78_MSG = "Tx Log Dir";
	/**		 
	 *		Automatic Recovery		 
	**/
	public static int _79;
	/**
	 * Automatic Recovery closes the first range; the next entry jumps to 101, leaving 80 to 100
	 * unused.
	 */
	public final static String _79_MSG = "Automatic Recovery";
	/**		 
	 *		Information about Domain ({0})		 
	**/
	public static int _101;
	/**
	 * Placeholder {0} sits inside parentheses, so once it is filled with a value such as d1 the
	 * heading reads Information about Domain (d1); the parentheses are literal text, not format
	 * syntax.
	 */
	public final static String _101_MSG = "Information about Domain ({0})";
	/**		 
	 *		Sorted by Group		 
	**/
	public static int _102;
	/**
	 * Texts 102 to 104 name three sort orders, by group, node and cluster, each under its own key.
	 */
	public final static String _102_MSG = "Sorted by Group";
	/**		 
	 *		Sorted by Node		 
	**/
	public static int _103;
	public final static String _103_MSG = "Sorted by Node";
	/**		 
	 *		Sorted by Cluster		 
	**/
	public static int _104;
	public final static String _104_MSG = "Sorted by Cluster";
	/**		 
	 *		Status		 
	**/
	public static int _112;
	/**
	 * Keys 105 to 111 are unused. Status here repeats the text of _64 under a different key, and
	 * PID at 113 keeps its upper-case abbreviation.
	 */
	public final static String _112_MSG = "Status";
	/**		 
	 *		PID		 
	**/
	public static int _113;
	public final static String _113_MSG = "PID";
	/**		 
	 *		Cluster		 
	**/
	public static int _114;
	public final static String _114_MSG = "Cluster";
	/**		 
	 *		Latest Start Time / Shutdown Time		 
	**/
	public static int _115;
	/**
	 * The slash inside this text is literal, joining two time labels in one heading; nothing in
	 * the string is a placeholder.
	 */
	public final static String _115_MSG = "Latest Start Time / Shutdown Time";
	/**		 
	 *		Need to Restart		 
	**/
	public static int _116;
	public final static String _116_MSG = "Need to Restart";
	/**		 
	 *		Listen Ports		 
	**/
	public static int _117;
	public final static String _117_MSG = "Listen Ports";
	/**		 
	 *		Node Name		 
	**/
	public static int _118;
	public final static String _118_MSG = "Node Name";
	/**		 
	 *		Running Engines		 
	**/
	public static int _119;
	public final static String _119_MSG = "Running Engines";
	/**		 
	 *		List of Editable Servers and Server Templates		 
	**/
	public static int _121;
	/**
	 * The jump from 119 to 121 leaves 120 unused; entries 121 to 131 label server editing details,
	 * and Node at 122 is distinct from Node Name at _118 and _301.
	 */
	public final static String _121_MSG = "List of Editable Servers and Server Templates";
	/**		 
	 *		Node		 
	**/
	public static int _122;
	public final static String _122_MSG = "Node";
	/**		 
	 *		JVM Configs		 
	**/
	public static int _123;
	public final static String _123_MSG = "JVM Configs";
	/**		 
	 *		Action On Resource Leak		 
	**/
	public static int _124;
	public final static String _124_MSG = "Action On Resource Leak";
	/**		 
	 *		Stdout to Raw Format		 
	**/
	public static int _125;
	public final static String _125_MSG = "Stdout to Raw Format";
	/**		 
	 *		MEJB		 
	**/
	public static int _126;
	public final static String _126_MSG = "MEJB";
	/**		 
	 *		Class FTP		 
	**/
	public static int _127;
	public final static String _127_MSG = "Class FTP";
	/**		 
	 *		Base Listen Address		 
	**/
	public static int _128;
	/**
	 * Base Listen Address and Base Listen Port at 128 and 129; the same Base Listen Port text is
	 * defined again at _157 under another key.
	 */
	public final static String _128_MSG = "Base Listen Address";
	/**		 
	 *		Base Listen Port		 
	**/
	public static int _129;
	public final static String _129_MSG = "Base Listen Port";
	/**		 
	 *		Server Log Home Directory		 
	**/
	public static int _130;
	public final static String _130_MSG = "Server Log Home Directory";
	/**		 
	 *		Type		 
	**/
	public static int _131;
	public final static String _131_MSG = "Type";
	/**		 
	 *		List of Clusters		 
	**/
	public static int _151;
	/**
	 * Numbers 132 to 150 are unused; 151 to 162 label cluster listings, and Cluster at 152 repeats
	 * the text of _114.
	 */
	public final static String _151_MSG = "List of Clusters";
	/**		 
	 *		Cluster		 
	**/
	public static int _152;
	public final static String _152_MSG = "Cluster";
	/**		 
	 *		Server List		 
	**/
	public static int _153;
	public final static String _153_MSG = "Server List";
	/**		 
	 *		Running		 
	**/
	public static int _154;
	public final static String _154_MSG = "Running";
	/**		 
	 *		Server Count		 
	**/
	public static int _155;
	public final static String _155_MSG = "Server Count";
	/**		 
	 *		Nodes		 
	**/
	public static int _156;
	public final static String _156_MSG = "Nodes";
	/**		 
	 *		Base Listen Port		 
	**/
	public static int _157;
	public final static String _157_MSG = "Base Listen Port";
	/**		 
	 *		HTTP Listen Port		 
	**/
	public static int _158;
	public final static String _158_MSG = "HTTP Listen Port";
	/**		 
	 *		JMS Listen Port		 
	**/
	public static int _159;
	public final static String _159_MSG = "JMS Listen Port";
	/**		 
	 *		Server Name Prefix		 
	**/
	public static int _160;
	public final static String _160_MSG = "Server Name Prefix";
	/**		 
	 *		Server Template Name		 
	**/
	public static int _161;
	public final static String _161_MSG = "Server Template Name";
	/**		 
	 *		Listen Port Step		 
	**/
	public static int _162;
	/**
	 * Listen Port Step ends the cluster range; 163 to 200 are unused, and 201 to 203 follow with
	 * thread and resolution labels.
	 */
	public final static String _162_MSG = "Listen Port Step";
	/**		 
	 *		Max Blocked Thread		 
	**/
	public static int _201;
	public final static String _201_MSG = "Max Blocked Thread";
	/**		 
	 *		Max Idle Time		 
	**/
	public static int _202;
	public final static String _202_MSG = "Max Idle Time";
	/**		 
	 *		Resolution		 
	**/
	public static int _203;
	public final static String _203_MSG = "Resolution";
	/**		 
	 *		Application Repository		 
	**/
	public static int _221;
	/**
	 * Numbers 204 to 220 are unused. Entries 221 to 255 label applications and modules; texts such
	 * as Name, Type and State recur under different keys, for example Type at _131, _232 and _302.
	 */
	public final static String _221_MSG = "Application Repository";
	/**		 
	 *		Module Name		 
	**/
	public static int _222;
	public final static String _222_MSG = "Module Name";
	/**		 
	 *		Module Type		 
	**/
	public static int _223;
	public final static String _223_MSG = "Module Type";
	/**		 
	 *		Name		 
	**/
	public static int _224;
	public final static String _224_MSG = "Name";
	/**		 
	 *		Class		 
	**/
	public static int _225;
	public final static String _225_MSG = "Class";
	/**		 
	 *		State		 
	**/
	public static int _226;
	public final static String _226_MSG = "State";
	/**		 
	 *		Count		 
	**/
	public static int _227;
	public final static String _227_MSG = "Count";
	/**		 
	 *		Attribute		 
	**/
	public static int _228;
	public final static String _228_MSG = "Attribute";
	/**		 
	 *		RegType		 
	**/
	public static int _229;
	public final static String _229_MSG = "RegType";
	/**		 
	 *		URLPatterns		 
	**/
	public static int _230;
	public final static String _230_MSG = "URLPatterns";
	/**		 
	 *		Servlets		 
	**/
	public static int _231;
	public final static String _231_MSG = "Servlets";
	/**		 
	 *		Type		 
	**/
	public static int _232;
	public final static String _232_MSG = "Type";
	/**		 
	 *		Bean Name		 
	**/
	public static int _233;
	public final static String _233_MSG = "Bean Name";
	/**		 
	 *		Local Export Name		 
	**/
	public static int _234;
	public final static String _234_MSG = "Local Export Name";
	/**		 
	 *		Remote Export Name		 
	**/
	public static int _235;
	public final static String _235_MSG = "Remote Export Name";
	/**		 
	 *		Application ID		 
	**/
	public static int _236;
	public final static String _236_MSG = "Application ID";
	/**		 
	 *		Application Type		 
	**/
	public static int _237;
	public final static String _237_MSG = "Application Type";
	/**		 
	 *		State		 
	**/
	public static int _238;
	public final static String _238_MSG = "State";
	/**		 
	 *		Target Servers		 
	**/
	public static int _239;
	public final static String _239_MSG = "Target Servers";
	/**		 
	 *		Target Clusters		 
	**/
	public static int _240;
	public final static String _240_MSG = "Target Clusters";
	/**		 
	 *		Running Servers		 
	**/
	public static int _241;
	public final static String _241_MSG = "Running Servers";
	/**		 
	 *		Application Path		 
	**/
	public static int _242;
	public final static String _242_MSG = "Application Path";
	/**		 
	 *		Application Name		 
	**/
	public static int _243;
	public final static String _243_MSG = "Application Name";
	/**		 
	 *		Packaged Time		 
	**/
	public static int _244;
	public final static String _244_MSG = "Packaged Time";
	/**		 
	 *		Application Time		 
	**/
	public static int _245;
	public final static String _245_MSG = "Application Time";
	/**		 
	 *		LINK		 
	**/
	public static int _246;
	public final static String _246_MSG = "LINK";
	/**		 
	 *		Application Repositories		 
	**/
	public static int _247;
	public final static String _247_MSG = "Application Repositories";
	/**		 
	 *		Path to Application Repository		 
	**/
	public static int _248;
	public final static String _248_MSG = "Path to Application Repository";
	/**		 
	 *		Context Path		 
	**/
	public static int _249;
	public final static String _249_MSG = "Context Path";
	/**		 
	 *		Unique Module Name		 
	**/
	public static int _250;
	public final static String _250_MSG = "Unique Module Name";
	/**		 
	 *		Plan Name		 
	**/
	public static int _251;
	public final static String _251_MSG = "Plan Name";
	/**		 
	 *		Path		 
	**/
	public static int _252;
	public final static String _252_MSG = "Path";
	/**		 
	 *		Target Session Cluster		 
	**/
	public static int _253;
	public final static String _253_MSG = "Target Session Cluster";
	/**		 
	 *		Target VirtualHost		 
	**/
	public static int _254;
	public final static String _254_MSG = "Target VirtualHost";
	/**		 
	 *		Class Loading		 
	**/
	public static int _255;
	public final static String _255_MSG = "Class Loading";
	/**		 
	 *		Library ID		 
	**/
	public static int _1201;
	/**
	 * This block uses four-digit numbers 1201 to 1207 although it is placed between _255 and _261;
	 * source order has no effect on these constants or on the default-zero int keys, so the
	 * entries can sit anywhere. Number 1206 is not used.
	 */
	public final static String _1201_MSG = "Library ID";
	/**		 
	 *		Version		 
	**/
	public static int _1202;
	/**
	 * Version here is a plain label, separate from JEUS Version at _315.
	 */
	public final static String _1202_MSG = "Version";
	/**		 
	 *		State		 
	**/
	public static int _1203;
	public final static String _1203_MSG = "State";
	/**		 
	 *		Target Servers		 
	**/
	public static int _1204;
	public final static String _1204_MSG = "Target Servers";
	/**		 
	 *		Target Clusters		 
	**/
	public static int _1205;
	public final static String _1205_MSG = "Target Clusters";
	/**		 
	 *		Applications		 
	**/
	public static int _1207;
	public final static String _1207_MSG = "Applications";
	/**		 
	 *		Reference Class Name		 
	**/
	public static int _261;
	/**
	 * Entries 261 to 276 label naming and resource listings; numbers 266 and 268 are unused.
	 */
	public final static String _261_MSG = "Reference Class Name";
	/**		 
	 *		Reference Factory Class Name		 
	**/
	public static int _262;
	public final static String _262_MSG = "Reference Factory Class Name";
	/**		 
	 *		RefAddr		 
	**/
	public static int _263;
	/**
	 * RefAddr at 263 is the start of the texts at 264 and 265, but each is a full literal, so no
	 * text is built by joining constants here.
	 */
	public final static String _263_MSG = "RefAddr";
	/**		 
	 *		RefAddr Content		 
	**/
	public static int _264;
	public final static String _264_MSG = "RefAddr Content";
	/**		 
	 *		RefAddr Type		 
	**/
	public static int _265;
	public final static String _265_MSG = "RefAddr Type";
	/**		 
	 *		Local Binding		 
	**/
	public static int _267;
	public final static String _267_MSG = "Local Binding";
	/**		 
	 *		Name		 
	**/
	public static int _269;
	public final static String _269_MSG = "Name";
	/**		 
	 *		List of External Resources		 
	**/
	public static int _270;
	public final static String _270_MSG = "List of External Resources";
	/**		 
	 *		List of Custom Resources		 
	**/
	public static int _271;
	public final static String _271_MSG = "List of Custom Resources";
	/**		 
	 *		Export Name		 
	**/
	public static int _272;
	public final static String _272_MSG = "Export Name";
	/**		 
	 *		Resource Class		 
	**/
	public static int _273;
	public final static String _273_MSG = "Resource Class";
	/**		 
	 *		Factory Class		 
	**/
	public static int _274;
	public final static String _274_MSG = "Factory Class";
	/**		 
	 *		Properties		 
	**/
	public static int _275;
	public final static String _275_MSG = "Properties";
	/**		 
	 *		Jeus-web-dd.xml		 
	**/
	public static int _276;
	/**
	 * A file-name label: the dot and the xml ending are literal characters, and the capital J
	 * belongs to this text only.
	 */
	public final static String _276_MSG = "Jeus-web-dd.xml";
	/**		 
	 *		Node Name		 
	**/
	public static int _301;
	/**
	 * Numbers 277 to 300 are unused; 301 to 322 label node settings, including host, install
	 * directory, SSH access, NodeManager port and SSL trust store fields.
	 */
	public final static String _301_MSG = "Node Name";
	/**		 
	 *		Type		 
	**/
	public static int _302;
	public final static String _302_MSG = "Type";
	/**		 
	 *		Server Name		 
	**/
	public static int _303;
	public final static String _303_MSG = "Server Name";
	/**		 
	 *		Result		 
	**/
	public static int _304;
	public final static String _304_MSG = "Result";
	/**		 
	 *		Patch File Name		 
	**/
	public static int _305;
	public final static String _305_MSG = "Patch File Name";
	/**		 
	 *		Host		 
	**/
	public static int _306;
	public final static String _306_MSG = "Host";
	/**		 
	 *		Installed directory		 
	**/
	public static int _307;
	public final static String _307_MSG = "Installed directory";
	/**		 
	 *		SSH User Name		 
	**/
	public static int _308;
	public final static String _308_MSG = "SSH User Name";
	/**		 
	 *		SSH Private Key		 
	**/
	public static int _309;
	/**
	 * SSH Private Key and the Truststore Password text at _319 are only labels; this class holds
	 * no key material or password value, just the words shown beside them.
	 */
	public final static String _309_MSG = "SSH Private Key";
	/**		 
	 *		SSH Port		 
	**/
	public static int _310;
	public final static String _310_MSG = "SSH Port";
	/**		 
	 *		Mapped Servers		 
	**/
	public static int _311;
	public final static String _311_MSG = "Mapped Servers";
	/**		 
	 *		Property		 
	**/
	public static int _312;
	public final static String _312_MSG = "Property";
	/**		 
	 *		Value		 
	**/
	public static int _313;
	public final static String _313_MSG = "Value";
	/**		 
	 *		Under Control		 
	**/
	public static int _314;
	public final static String _314_MSG = "Under Control";
	/**		 
	 *		JEUS Version		 
	**/
	public static int _315;
	public final static String _315_MSG = "JEUS Version";
	/**		 
	 *		NodeManager Port		 
	**/
	public static int _316;
	public final static String _316_MSG = "NodeManager Port";
	/**		 
	 *		Use SSL		 
	**/
	public static int _317;
	/**
	 * Use SSL through Truststore Password at 317 to 319 sit together; Truststore is written as one
	 * word in both texts.
	 */
	public final static String _317_MSG = "Use SSL";
	/**		 
	 *		Truststore Path		 
	**/
	public static int _318;
	public final static String _318_MSG = "Truststore Path";
	/**		 
	 *		Truststore Password		 
	**/
	public static int _319;
	public final static String _319_MSG = "Truststore Password";
	/**		 
	 *		Node Type		 
	**/
	public static int _320;
	public final static String _320_MSG = "Node Type";
	/**		 
	 *		Patch Contents		 
	**/
	public static int _321;
	public final static String _321_MSG = "Patch Contents";
	/**		 
	 *		Patch Result		 
	**/
	public static int _322;
	public final static String _322_MSG = "Patch Result";
	/**		 
	 *		Group Name		 
	**/
	public static int _401;
	/**
	 * Numbers 323 to 400 are unused; 401 to 423 label user and group details, lock state and
	 * password rules.
	 */
	public final static String _401_MSG = "Group Name";
	/**		 
	 *		User Name		 
	**/
	public static int _402;
	public final static String _402_MSG = "User Name";
	/**		 
	 *		Lock State		 
	**/
	public static int _403;
	public final static String _403_MSG = "Lock State";
	/**		 
	 *		locked		 
	**/
	public static int _404;
	/**
	 * Unlike most labels, 404 to 415 are all lower case; these texts read as values and rule names
	 * rather than headings, and their case is part of each literal.
	 */
	public final static String _404_MSG = "locked";
	/**		 
	 *		unlocked		 
	**/
	public static int _405;
	public final static String _405_MSG = "unlocked";
	/**		 
	 *		property		 
	**/
	public static int _406;
	public final static String _406_MSG = "property";
	/**		 
	 *		value		 
	**/
	public static int _407;
	public final static String _407_MSG = "value";
	/**		 
	 *		min length		 
	**/
	public static int _408;
	/**
	 * min length and max length at 408 and 409 are only labels; no length limit is stored or
	 * checked in this class.
	 */
	public final static String _408_MSG = "min length";
	/**		 
	 *		max length		 
	**/
	public static int _409;
	public final static String _409_MSG = "max length";
	/**		 
	 *		include special characters		 
	**/
	public static int _410;
	public final static String _410_MSG = "include special characters";
	/**		 
	 *		include digit characters		 
	**/
	public static int _411;
	public final static String _411_MSG = "include digit characters";
	/**		 
	 *		include capital characters		 
	**/
	public static int _412;
	public final static String _412_MSG = "include capital characters";
	/**		 
	 *		include small characters		 
	**/
	public static int _413;
	public final static String _413_MSG = "include small characters";
	/**		 
	 *		exclude user id		 
	**/
	public static int _414;
	public final static String _414_MSG = "exclude user id";
	/**		 
	 *		custom password validator class names		 
	**/
	public static int _415;
	public final static String _415_MSG = "custom password validator class names";
	/**		 
	 *		ExpiryTime State		 
	**/
	public static int _416;
	public final static String _416_MSG = "ExpiryTime State";
	/**		 
	 *		{0}		 
		   0:number
	**/
	public static int _417;
	/**
	 * The whole text is placeholder 0, so once filled the shown result is just the argument, for
	 * example 30 for a number 30, with no surrounding words.
	 */
	public final static String _417_MSG = "{0}";
	/**		 
	 *		Unexpired		 
	**/
	public static int _418;
	public final static String _418_MSG = "Unexpired";
	/**		 
	 *		Type		 
	**/
	public static int _419;
	public final static String _419_MSG = "Type";
	/**		 
	 *		Class name		 
	**/
	public static int _420;
	public final static String _420_MSG = "Class name";
	/**		 
	 *		DefaultSubjectValidation		 
	**/
	public static int _421;
	/**
	 * DefaultSubjectValidation and CustomSubjectValidation are written as single words with no
	 * spaces, and 423 is the only full sentence ending in a period in this class.
	 */
	public final static String _421_MSG = "DefaultSubjectValidation";
	/**		 
	 *		CustomSubjectValidation		 
	**/
	public static int _422;
	public final static String _422_MSG = "CustomSubjectValidation";
	/**		 
	 *		SubjectValidationService is NOT in use.		 
	**/
	public static int _423;
	public final static String _423_MSG = "SubjectValidationService is NOT in use.";
	/**		 
	 *		Connection ID		 
	**/
	public static int _501;
	/**
	 * Numbers 424 to 500 are unused; 501 to 530 label connection and pool figures, and State Time
	 * carries its unit, seconds, inside the text itself.
	 */
	public final static String _501_MSG = "Connection ID";
	/**		 
	 *		State		 
	**/
	public static int _502;
	public final static String _502_MSG = "State";
	/**		 
	 *		State Time(sec)		 
	**/
	public static int _503;
	public final static String _503_MSG = "State Time(sec)";
	/**		 
	 *		Use Count		 
	**/
	public static int _504;
	public final static String _504_MSG = "Use Count";
	/**		 
	 *		Type		 
	**/
	public static int _505;
	public final static String _505_MSG = "Type";
	/**		 
	 *		Thread Name		 
	**/
	public static int _506;
	public final static String _506_MSG = "Thread Name";
	/**		 
	 *		Connection Pool ID		 
	**/
	public static int _507;
	/**
	 * JNDI Export Name appears twice, at 508 and 518, as separate keys with the same text.
	 */
	public final static String _507_MSG = "Connection Pool ID";
	/**		 
	 *		JNDI Export Name		 
	**/
	public static int _508;
	public final static String _508_MSG = "JNDI Export Name";
	/**		 
	 *		Min		 
	**/
	public static int _509;
	/**
	 * Min and Max here repeat the texts of _10 and _11; the pool counts 509 to 515 are labels
	 * only, with no numeric values kept in this class.
	 */
	public final static String _509_MSG = "Min";
	/**		 
	 *		Max		 
	**/
	public static int _510;
	public final static String _510_MSG = "Max";
	/**		 
	 *		Active		 
	**/
	public static int _511;
	public final static String _511_MSG = "Active";
	/**		 
	 *		Idle		 
	**/
	public static int _512;
	public final static String _512_MSG = "Idle";
	/**		 
	 *		Disposable		 
	**/
	public static int _513;
	public final static String _513_MSG = "Disposable";
	/**		 
	 *		Total		 
	**/
	public static int _514;
	public final static String _514_MSG = "Total";
	/**		 
	 *		Wait		 
	**/
	public static int _515;
	public final static String _515_MSG = "Wait";
	/**		 
	 *		Enabled		 
	**/
	public static int _516;
	public final static String _516_MSG = "Enabled";
	/**		 
	 *		Data Source ID		 
	**/
	public static int _517;
	public final static String _517_MSG = "Data Source ID";
	/**		 
	 *		JNDI Export Name		 
	**/
	public static int _518;
	public final static String _518_MSG = "JNDI Export Name";
	/**		 
	 *		Data Source Type		 
	**/
	public static int _519;
	public final static String _519_MSG = "Data Source Type";
	/**		 
	 *		Configuration Name		 
	**/
	public static int _520;
	public final static String _520_MSG = "Configuration Name";
	/**		 
	 *		Configuration Value		 
	**/
	public static int _521;
	public final static String _521_MSG = "Configuration Value";
	/**		 
	 *		Component Data Sources		 
	**/
	public static int _522;
	public final static String _522_MSG = "Component Data Sources";
	/**		 
	 *		Access Count		 
	**/
	public static int _523;
	/**
	 * Entries 523 to 528 are counter labels, access, hit, miss, add, remove and current size; none
	 * has a placeholder.
	 */
	public final static String _523_MSG = "Access Count";
	/**		 
	 *		Hit Count		 
	**/
	public static int _524;
	public final static String _524_MSG = "Hit Count";
	/**		 
	 *		Miss Count		 
	**/
	public static int _525;
	public final static String _525_MSG = "Miss Count";
	/**		 
	 *		Add Count		 
	**/
	public static int _526;
	public final static String _526_MSG = "Add Count";
	/**		 
	 *		Remove Count		 
	**/
	public static int _527;
	public final static String _527_MSG = "Remove Count";
	/**		 
	 *		Current Size		 
	**/
	public static int _528;
	public final static String _528_MSG = "Current Size";
	/**		 
	 *		Active Average		 
	**/
	public static int _529;
	public final static String _529_MSG = "Active Average";
	/**		 
	 *		Active Max		 
	**/
	public static int _530;
	public final static String _530_MSG = "Active Max";
	/**		 
	 *		Server		 
	**/
	public static int _600;
	/**
	 * Numbers 531 to 599 are unused; 600 to 612 reuse texts seen earlier, such as Server at _01
	 * and again at _610, under their own keys.
	 */
	public final static String _600_MSG = "Server";
	/**		 
	 *		Context		 
	**/
	public static int _601;
	public final static String _601_MSG = "Context";
	/**		 
	 *		Servlet		 
	**/
	public static int _602;
	public final static String _602_MSG = "Servlet";
	/**		 
	 *		Connector		 
	**/
	public static int _603;
	public final static String _603_MSG = "Connector";
	/**		 
	 *		Action		 
	**/
	public static int _604;
	public final static String _604_MSG = "Action";
	/**		 
	 *		Name		 
	**/
	public static int _605;
	public final static String _605_MSG = "Name";
	/**		 
	 *		Value		 
	**/
	public static int _606;
	public final static String _606_MSG = "Value";
	/**		 
	 *		Result		 
	**/
	public static int _607;
	public final static String _607_MSG = "Result";
	/**		 
	 *		JSP file		 
	**/
	public static int _608;
	public final static String _608_MSG = "JSP file";
	/**		 
	 *		Compilation Results		 
	**/
	public static int _609;
	public final static String _609_MSG = "Compilation Results";
	/**		 
	 *		Server		 
	**/
	public static int _610;
	public final static String _610_MSG = "Server";
	/**		 
	 *		Context		 
	**/
	public static int _611;
	public final static String _611_MSG = "Context";
	/**		 
	 *		Cause		 
	**/
	public static int _612;
	public final static String _612_MSG = "Cause";
	/**		 
	 *		Domain Backup Period		 
	**/
	public static int _701;
	/**
	 * Numbers 613 to 700 are unused; 701 to 704 are the last entries and label backup settings,
	 * each beginning with the words Domain Backup.
	 */
	public final static String _701_MSG = "Domain Backup Period";
	/**		 
	 *		Domain Backup On Boot		 
	**/
	public static int _702;
	public final static String _702_MSG = "Domain Backup On Boot";
	/**		 
	 *		Domain Backup Directory		 
	**/
	public static int _703;
	public final static String _703_MSG = "Domain Backup Directory";
	/**		 
	 *		Domain Backup Node Name		 
	**/
	public static int _704;
	public final static String _704_MSG = "Domain Backup Node Name";
	static {
		// Runs once, when the class is first initialized, after every field above has its value,
		// since compile-time constants are set before any static initializer; reading an _MSG
		// constant from other code does not run it, but reading or writing an int key does. If
		// init throws, the first use raises ExceptionInInitializerError and later uses raise
		// NoClassDefFoundError.
		ConsoleMsgManager.init(JeusMessage_CommandDisplayNames.class);
	}
}
