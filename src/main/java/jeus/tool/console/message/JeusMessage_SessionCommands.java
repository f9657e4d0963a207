/*
 * Holds the text of the session console commands as pairs of fields: a public static int id that
 * its declaration never assigns, so it reads 0 until something writes it, and a String constant of
 * the same name plus _MSG that carries the English text. The static block at the end passes the
 * class object to ConsoleMsgManager.init once, when the class is first initialized. Reading any
 * int id triggers that initialization. The _MSG strings are compile-time constants, so they are
 * copied into the calling code when it is compiled and reading them does not trigger it. Prefixes
 * group the texts by command, and the first three digits of a six-digit suffix repeat that group:
 * 101 stats, 102 reset, 103 configuration, 105 removal, 106 listing, 107 backup table.
 */
package jeus.tool.console.message;

/**
 * <font face=돋움 size=1> A Message Bundle Class </font>
 */

public class JeusMessage_SessionCommands {

    // <font face=돋움 size=1> Module Name </font>
    public final static String moduleName = "SessionCommands";

    /**
     * The id is neither final nor initialized, so any class can assign it later. Keep the int and
     * its _MSG twin under the same base name, because the only link between the two is that shared
     * name.
     */
    public static int General_01;
    /**
     * General_01 through General_04 hold the four lowercase target tokens, in the order cluster,
     * server, context, servlet. The option sentences further down name the same targets as
     * -cluster, -server and context.
     */
    public static final String General_01_MSG = "cluster-name";

    public static int General_02;
    public static final String General_02_MSG = "server-name";

    public static int General_03;
    public static final String General_03_MSG = "context-name";

    public static int General_04;
    public static final String General_04_MSG = "servlet-name";

    public static int General_05;
    /**
     * Offers two target options plus a status hint in parentheses. General_13 is the variant that
     * adds -hsc as a third choice, and General_19 is the one that leaves only -server.
     */
    public static final String General_05_MSG = "Specify the -server or -cluster option. ( -sl : status )";

    public static int General_06;
    /**
     * A generic failure line with no placeholder, so it cannot say which server or cluster failed.
     * The {0} forms in General_29 and General_30 carry that detail.
     */
    public static final String General_06_MSG = "Getting session information failed.";

    public static int General_07;
    /**
     * Starts with "Notice:", like General_28, so both read as information rather than as errors.
     */
    public static final String General_07_MSG = "Notice: There are no deployed web applications.";

    public static int General_08;
    /**
     * The all-capitals tokens EXCEPTION, N/A, RESULT, FAIL and NULL (StatsCommand_101114) sit
     * apart from the sentences and can serve as fixed result words or placeholder cells.
     */
    public static final String General_08_MSG = "EXCEPTION";

    public static int General_09;
    public static final String General_09_MSG = "N/A";

    /**
     * Milliseconds have two ids: this one spells the unit ms and General_26 spells it msec. Pick
     * whichever matches the spelling already used in the same output.
     */
    public static int General_10;
    public static final String General_10_MSG = "ms";

    /**
     * A unit word with no number. The size labels at StatsCommand_101107 and 101111 don't carry a
     * unit of their own.
     */
    public static int General_11;
    public static final String General_11_MSG = "bytes";

    public static int General_12;
    /**
     * {0} is the only placeholder and takes the servlet name. Filled with hello, it reads: The
     * servlet hello must be followed by the context option.
     */
    public static final String General_12_MSG = "The servlet {0} must be followed by the context option.";

    public static int General_13;
    public static final String General_13_MSG = "Specify the -server, -cluster, or -hsc option.";

    public static int General_14;
    /**
     * General_14 to General_16 are lowercase single words (name, default, value), suited to column
     * headings for option listings.
     */
    public static final String General_14_MSG = "name";

    public static int General_15;
    public static final String General_15_MSG = "default";

    public static int General_16;
    public static final String General_16_MSG = "value";

    public static int General_17;
    public static final String General_17_MSG = "The server was not found.";

    /**
     * Paired with General_18. Neither takes a placeholder, so the name that was not found is not
     * echoed.
     */
    public static int General_18;
    public static final String General_18_MSG = "The cluster was not found.";

    public static int General_19;
    public static final String General_19_MSG = "Specify the -server option";

    public static int General_20;
    public static final String General_20_MSG = "RESULT";

    /**
     * The failure word that goes with the RESULT heading in General_20. StatsCommand_102102
     * repeats RESULT under a separate id, so changing one heading leaves the other as it was.
     */
    public static int General_21;
    public static final String General_21_MSG = "FAIL";

    public static int General_22;
    public static final String General_22_MSG = "";

    public static int General_23;
    /**
     * General_23 to General_25 are the target, before and after labels, suited to a
     * before-and-after comparison of one target.
     */
    public static final String General_23_MSG = "target";

    public static int General_24;
    public static final String General_24_MSG = "before";

    public static int General_25;
    public static final String General_25_MSG = "after";

    public static int General_26;
    public static final String General_26_MSG = "msec";

    public static int General_27;
    /**
     * Minutes have one spelling here. RemoveSessionCommand_105001 and 105204 write the unit as Min
     * and min inside their own texts instead of using this id.
     */
    public static final String General_27_MSG = "min";

    public static int General_28;
    public static final String General_28_MSG = "Notice: There is no thread pool in the web engine.";

    /**
     * Takes one placeholder for the command name. For example, {0} = remove-session gives:
     * Executing the remove-session command failed.
     */
    public static int General_29;
    public static final String General_29_MSG = "Executing the {0} command failed.";

    /**
     * Adds a second placeholder for the cause after a colon. With {0} = list-session and {1} =
     * timeout it reads: Executing the list-session command failed: timeout.
     */
    public static int General_30;
    public static final String General_30_MSG = "Executing the {0} command failed: {1}.";

    public static int General_31;
    public static final String General_31_MSG = "sec";

    public static int General_32;
    /**
     * Describes a force option that takes the configuration lock even when it is held. General_32
     * to General_37 are one-line option descriptions, not result messages.
     */
    public static final String General_32_MSG = "Acquires the configuration lock forcibly.";

    public static int General_33;
    /**
     * General_33 to General_36 describe the basic, cluster, common and specific scopes, in the
     * same order as the -basic, -cluster, -common and -specific options in General_130.
     */
    public static final String General_33_MSG = "The basic session cluster configuration of the domain.";

    public static int General_34;
    public static final String General_34_MSG = "The session cluster configuration of the cluster.";

    public static int General_35;
    public static final String General_35_MSG = "The common session cluster configuration of the domain.";

    public static int General_36;
    public static final String General_36_MSG = "The session cluster configuration of the specific scope.";

    public static int General_37;
    public static final String General_37_MSG = "The name of the target server.";

    public static int General_39;
    /**
     * Describes the listing that pairs each target with its option. ShowSessionCommand_103300 is
     * the heading text for that same listing, and General_40 and General_41 are its two column
     * words.
     */
    public static final String General_39_MSG = "Shows the targets of the session configuration and the options that select them.";

    public static int General_40;
    public static final String General_40_MSG = "option";

    public static int General_41;
    public static final String General_41_MSG = "argument";

    public static int General_42;
    public static final String General_42_MSG = "The name of the web context.";

    public static int General_43;
    /**
     * Restates the rule from General_12 as help text: the servlet option is only meaningful
     * together with the context option.
     */
    public static final String General_43_MSG = "The name of the servlet. Use it together with the context option.";

    public static int General_130;
    /**
     * Lists five target options. General_131 is the same sentence without -cluster, matching the
     * way General_381 marks -cluster as unavailable in cloud mode.
     */
    public static final String General_130_MSG = "Specify one of the -basic, -server, -common, -cluster, or -specific options.";

    public static int General_131;
    public static final String General_131_MSG = "Specify one of the -basic, -server, -common, or -specific options.";

    public static int General_380;
    /**
     * General_380 and General_381 share their first sentence. Only General_381 adds the cloud-mode
     * restriction, so an edit to the common part has to be made in both.
     */
    public static final String General_380_MSG = "Use the option and argument of a target with show-session-configuration or modify-session-configuration.";

    public static int General_381;
    public static final String General_381_MSG = "Use the option and argument of a target with show-session-configuration or modify-session-configuration. The -cluster option is not available in cloud mode.";

    public static int SessionCommands_101000;
    /**
     * SessionCommands_101000 to 107000 are one-line command descriptions. Each one's leading
     * digits pick the block of detailed texts below: 101 and 102 for StatsCommand, 103 and 104 for
     * ShowSessionCommand and ModifySessionCommand, 105 RemoveSessionCommand, 106
     * ListSessionCommand, 107 ShowSessionServerBackupTableCommand.
     */
    public static final String SessionCommands_101000_MSG = "Shows the web engine statistics.";

    public static int SessionCommands_102000;
    public static final String SessionCommands_102000_MSG = "Resets the web engine statistics.";

    public static int SessionCommands_103000;
    public static final String SessionCommands_103000_MSG = "Shows the session configuration.";

    public static int SessionCommands_104000;
    public static final String SessionCommands_104000_MSG = "Modifies the session configuration.";

    public static int SessionCommands_105000;
    public static final String SessionCommands_105000_MSG = "Remove session.";

    public static int SessionCommands_106000;
    public static final String SessionCommands_106000_MSG = "Show session list sorted by idle time.";

    public static int SessionCommands_107000;
    public static final String SessionCommands_107000_MSG = "Shows the backup table of the distributed session servers.";

    public static int StatsCommand_101001;
    /**
     * Section titles 101001 to 101004. Their last digit becomes the fourth digit of the detailed
     * ids: 1011xx session, 1012xx thread, 1013xx request, 1014xx memory. So StatsCommand_101203
     * belongs to the thread section.
     */
    public static final String StatsCommand_101001_MSG = "Session statistic";

    public static int StatsCommand_101002;
    public static final String StatsCommand_101002_MSG = "Thread statistic";

    public static int StatsCommand_101003;
    public static final String StatsCommand_101003_MSG = "Request statistic";

    public static int StatsCommand_101004;
    public static final String StatsCommand_101004_MSG = "Memory statistic";

    public static int StatsCommand_101101;
    /**
     * Headers for all, standard and distributed session blocks. Each takes one {0}. With {0} =
     * server1, 101103 reads: Distributed session information: (server1).
     */
    public static final String StatsCommand_101101_MSG = "Session information: ({0})";

    public static int StatsCommand_101102;
    public static final String StatsCommand_101102_MSG = "Standard session information  ({0})";

    public static int StatsCommand_101103;
    public static final String StatsCommand_101103_MSG = "Distributed session information: ({0})";

    public static int StatsCommand_101104;
    /**
     * Column labels 101104 to 101111 for a session row. The three labels marked (B) repeat 101105
     * to 101107 with that suffix, so a change to one wording may need its twin changed too.
     */
    public static final String StatsCommand_101104_MSG = "Manager name";

    public static int StatsCommand_101105;
    public static final String StatsCommand_101105_MSG = "Active session";

    public static int StatsCommand_101106;
    public static final String StatsCommand_101106_MSG = "Passivated session";

    public static int StatsCommand_101107;
    public static final String StatsCommand_101107_MSG = "File-db size";

    public static int StatsCommand_101108;
    public static final String StatsCommand_101108_MSG = "Backup server";

    public static int StatsCommand_101109;
    public static final String StatsCommand_101109_MSG = "Active session(B)";

    public static int StatsCommand_101110;
    public static final String StatsCommand_101110_MSG = "Passivate session(B)";

    public static int StatsCommand_101111;
    public static final String StatsCommand_101111_MSG = "File-db size(B)";

    public static int StatsCommand_101112;
    /**
     * Starts with a dash and a space, so it reads as a sub-item under a backup server line rather
     * than as a full heading.
     */
    public static final String StatsCommand_101112_MSG = "- backup";

    public static int StatsCommand_101113;
    public static final String StatsCommand_101113_MSG = "result";

    public static int StatsCommand_101114;
    public static final String StatsCommand_101114_MSG = "NULL";

    public static int StatsCommand_101201;
    /**
     * Thread section header with one {0}. Labels 101202 to 101208 name pool counters, and only
     * 101207 states a time window (1h).
     */
    public static final String StatsCommand_101201_MSG = "Thread information : ({0})";

    public static int StatsCommand_101202;
    public static final String StatsCommand_101202_MSG = "Thread pool name";

    public static int StatsCommand_101203;
    public static final String StatsCommand_101203_MSG = "Current thread count";

    public static int StatsCommand_101204;
    public static final String StatsCommand_101204_MSG = "Max thread count";

    public static int StatsCommand_101205;
    public static final String StatsCommand_101205_MSG = "Current queue count";

    public static int StatsCommand_101206;
    public static final String StatsCommand_101206_MSG = "Min thread count";

    public static int StatsCommand_101207;
    public static final String StatsCommand_101207_MSG = "Average thread count (1h)";

    public static int StatsCommand_101208;
    public static final String StatsCommand_101208_MSG = "Real max thread count";

    public static int StatsCommand_101301;
    /**
     * Request section, with labels 101302 to 101306 and 101309. The two time labels carry no unit,
     * so a unit such as General_10 has to be supplied beside the value.
     */
    public static final String StatsCommand_101301_MSG = "Request information of contexts";

    public static int StatsCommand_101302;
    public static final String StatsCommand_101302_MSG = "Context name";

    public static int StatsCommand_101303;
    public static final String StatsCommand_101303_MSG = "Total requests";

    public static int StatsCommand_101304;
    public static final String StatsCommand_101304_MSG = "Successful processing time";

    public static int StatsCommand_101305;
    public static final String StatsCommand_101305_MSG = "Average processing time";

    public static int StatsCommand_101306;
    public static final String StatsCommand_101306_MSG = "Successful requests";

    public static int StatsCommand_101307;
    public static final String StatsCommand_101307_MSG = "Requests information about servlets and JSP files.";

    public static int StatsCommand_101308;
    public static final String StatsCommand_101308_MSG = "The web context was not found.";

    public static int StatsCommand_101309;
    public static final String StatsCommand_101309_MSG = "Async requests";

    public static int StatsCommand_101310;
    /**
     * Puts into words the rule that the -r request option needs a context name. 101308 is the
     * matching not-found text once a context is given.
     */
    public static final String StatsCommand_101310_MSG = "The context name option must be specified with the request(-r) option";

    public static int StatsCommand_101401;
    public static final String StatsCommand_101401_MSG = "Memory information : ({0})";

    public static int StatsCommand_101402;
    public static final String StatsCommand_101402_MSG = "VM total memory";

    public static int StatsCommand_101403;
    public static final String StatsCommand_101403_MSG = "VM free memory";

    public static int StatsCommand_102101;
    /**
     * Reset texts fall into three levels, each as a failure and success pair: whole engine (102103
     * and 102104), context (102105 and 102106), and context plus servlet (102108 and 102109). In
     * 102108, {0} is the context and {1} the servlet.
     */
    public static final String StatsCommand_102101_MSG = "Clear web statistics : ({0}).";

    public static int StatsCommand_102102;
    public static final String StatsCommand_102102_MSG = "RESULT";

    public static int StatsCommand_102103;
    public static final String StatsCommand_102103_MSG = "The reset stats command failed: ({0}).";

    public static int StatsCommand_102104;
    public static final String StatsCommand_102104_MSG = "The reset stats command succeeded: ({0}).";

    public static int StatsCommand_102105;
    public static final String StatsCommand_102105_MSG = "The reset stats command failed: Context = ({0}).";

    public static int StatsCommand_102106;
    public static final String StatsCommand_102106_MSG = "The reset stats command succeeded: Context = ({0}).";

    public static int StatsCommand_102107;
    public static final String StatsCommand_102107_MSG = "The context was not found: ({0}).";

    public static int StatsCommand_102108;
    public static final String StatsCommand_102108_MSG = "The reset stats command failed: Context = ({0}), Servlet = ({1}).";

    public static int StatsCommand_102109;
    public static final String StatsCommand_102109_MSG = "The reset stats command succeeded: Context = ({0}), Servlet = ({1}).";

    public static int ShowSessionCommand_103001;
    /**
     * Headings for server, cluster and domain views. The first two take the name as {0}. The
     * domain heading takes none, since there is only one domain.
     */
    public static final String ShowSessionCommand_103001_MSG = "Session-config configuration of server [{0}]";

    public static int ShowSessionCommand_103002;
    public static final String ShowSessionCommand_103002_MSG = "Session-route-config configuration of cluster [{0}]";

    public static int ShowSessionCommand_103003;
    public static final String ShowSessionCommand_103003_MSG = "Http-session-config configuration of domain";

    public static int ShowSessionCommand_103004;
    public static final String ShowSessionCommand_103004_MSG = "Server-list info";

    public static int ShowSessionCommand_103005;
    /**
     * A legend line: in the output of the show command, a name marked (opt) can be given to
     * modify-session-configuration.
     */
    public static final String ShowSessionCommand_103005_MSG = "(opt) is used for the modify-session-configuration command.";

    public static int ShowSessionCommand_103006;
    /**
     * 103006 to 103009 split on whether http-session-config is present. 103006 covers its absence.
     * 103007 to 103009 cover its presence and point to -hsc, to modify, or to removing it first.
     */
    public static final String ShowSessionCommand_103006_MSG = "The configuration does not contain http-session-config. Add it first via -hsc.";

    public static int ShowSessionCommand_103007;
    public static final String ShowSessionCommand_103007_MSG = "The configuration contains http-session-config. Use the -hsc option.";

    public static int ShowSessionCommand_103008;
    public static final String ShowSessionCommand_103008_MSG = "The configuration already contains http-session-config. Use the modify option";

    public static int ShowSessionCommand_103009;
    public static final String ShowSessionCommand_103009_MSG = "The configuration contains http-session-config. Remove it first using the -hsc remove option";

    public static int ShowSessionCommand_103010;
    public static final String ShowSessionCommand_103010_MSG = "Successfully added http-session-config. ";

    public static int ShowSessionCommand_103011;
    public static final String ShowSessionCommand_103011_MSG = "Successfully removed http-session-config. ";

    public static int ShowSessionCommand_103012;
    /**
     * Shown after a change that takes effect only on the next restart. Nothing else in this class
     * says which changes those are.
     */
    public static final String ShowSessionCommand_103012_MSG = "The changes will be applied after the next restart.";

    public static int ShowSessionCommand_103013;
    /**
     * $(SERVER_HOME) is literal text, not a {n} placeholder, so it is printed as written and not
     * filled with a value.
     */
    public static final String ShowSessionCommand_103013_MSG = "The default file-db path(unset): $(SERVER_HOME)/.workspace/session/distributed/";

    public static int ShowSessionCommand_103014;
    /**
     * The three mode words, add, remove and modify, also appear in the 103156 label. Keep both
     * texts in step if a mode is added.
     */
    public static final String ShowSessionCommand_103014_MSG ="The option value must be add, remove, or modify.";

    public static int ShowSessionCommand_103015;
    /**
     * 103015 to 103018 each list names as one {0}. Two of them cover clusters and two cover
     * specific scopes, split between inheriting this configuration and having their own.
     */
    public static final String ShowSessionCommand_103015_MSG = "Clusters that use this configuration: {0}";

    public static int ShowSessionCommand_103016;
    public static final String ShowSessionCommand_103016_MSG = "Clusters that have their own configuration: {0}";

    public static int ShowSessionCommand_103017;
    public static final String ShowSessionCommand_103017_MSG = "Specific scopes that use this configuration: {0}";

    public static int ShowSessionCommand_103018;
    public static final String ShowSessionCommand_103018_MSG = "Specific scopes that have their own configuration: {0}";

    public static int ShowSessionCommand_103019;
    public static final String ShowSessionCommand_103019_MSG = "Successfully added the specific scope.";

    public static int ShowSessionCommand_103090;
    /**
     * Descriptions 103090 to 103093 match labels placed higher: 103090 to 103092 match 103128 to
     * 103130, 38 further on, and 103093 matches 103138, 45 further on. The numbers alone do not
     * tie a description to its label.
     */
    public static final String ShowSessionCommand_103090_MSG = "The session cluster mode. Use DEFAULT or DOMAIN_WIDE.";

    public static int ShowSessionCommand_103091;
    public static final String ShowSessionCommand_103091_MSG = "The session manager provider.";

    public static int ShowSessionCommand_103092;
    public static final String ShowSessionCommand_103092_MSG = "Excludes DAS from the session cluster.";

    public static int ShowSessionCommand_103093;
    public static final String ShowSessionCommand_103093_MSG = "The encoding rule of the sticky routing information. Use BASE64 or RAW.";

    public static int ModifySessionCommand_103094;
    /**
     * Uses the ModifySessionCommand prefix inside the shared 103 block. These four are help lines
     * for add and remove of configurations and scopes.
     */
    public static final String ModifySessionCommand_103094_MSG = "Adds a session cluster configuration to the cluster (-cluster) or specific scope (-specific).";

    public static int ModifySessionCommand_103095;
    public static final String ModifySessionCommand_103095_MSG = "Removes the session cluster configuration from the cluster (-cluster) or specific scope (-specific).";

    public static int ModifySessionCommand_103096;
    public static final String ModifySessionCommand_103096_MSG = "Adds a specific scope with the name given by the -specific option.";

    public static int ModifySessionCommand_103097;
    public static final String ModifySessionCommand_103097_MSG = "Removes the specific scope given by the -specific option.";

    public static int ShowSessionCommand_103101;
    /**
     * Descriptions 103101 to 103125 sit 30 below their labels. For example, 103101 (maximum
     * lifetime) pairs with 103131 "int timeout", and 103124 pairs with 103154.
     */
    public static final String ShowSessionCommand_103101_MSG = "The session's maximum lifetime.";

    public static int ShowSessionCommand_103103;
    /**
     * Declared before 103102, so the order in the class is not the numeric order. Look a message
     * up by name, not by its position.
     */
    public static final String ShowSessionCommand_103103_MSG = "The session maximum count.";

    public static int ShowSessionCommand_103102;
    public static final String ShowSessionCommand_103102_MSG = "Enables a server-wide shared scope.";

    public static int ShowSessionCommand_103104;
    public static final String ShowSessionCommand_103104_MSG = "Performs WebReloading while maintaining the current local sessions.";

    public static int ShowSessionCommand_103105;
    public static final String ShowSessionCommand_103105_MSG = "Enables cookie tracking. This option is recommended.";

    public static int ShowSessionCommand_103106;
    public static final String ShowSessionCommand_103106_MSG = "Enables URL rewrite for tracking.";

    public static int ShowSessionCommand_103107;
    public static final String ShowSessionCommand_103107_MSG = "Maintain session tracking using only SSL.";

    public static int ShowSessionCommand_103108;
    public static final String ShowSessionCommand_103108_MSG = "The failover delay of the session cluster, in seconds.";

    public static int ShowSessionCommand_103109;
    /**
     * Gives None as the default. 103181 is a second SameSite description without that default, and
     * its label 103182 has the same text as 103139.
     */
    public static final String ShowSessionCommand_103109_MSG = "Prevents the browser from sending the cookie along with cross-site requests. Use Lax, Strict or None. The default value is None.";

    public static int ShowSessionCommand_103110;
    public static final String ShowSessionCommand_103110_MSG = "The name of the cookie.";

    public static int ShowSessionCommand_103111;
    /**
     * Only versions 0 and 1 are named, and the label 103141 repeats "1 or 0". 103206 is the text
     * for a skipped version.
     */
    public static final String ShowSessionCommand_103111_MSG = "The version of the protocol that this cookie complies with. Version 0=Netscape(default), Version 1=RFC 2109.";

    public static int ShowSessionCommand_103112;
    /**
     * 103112, 103113, 103117, 103122, 103222 and 103223 all name 'unset' as the word that restores
     * a default. 103013 shows the default path once it is unset.
     */
    public static final String ShowSessionCommand_103112_MSG = "The domain within which this cookie should be presented. Use 'unset' to restore the default value.";

    public static int ShowSessionCommand_103113;
    public static final String ShowSessionCommand_103113_MSG = "The path for the cookie. Use 'unset' to restore the default value.";

    public static int ShowSessionCommand_103114;
    public static final String ShowSessionCommand_103114_MSG = "The maximum age in seconds for this cookie.";

    public static int ShowSessionCommand_103115;
    public static final String ShowSessionCommand_103115_MSG = "The cookie should only be sent using a secure protocol, such as HTTPS or SSL.";

    public static int ShowSessionCommand_103116;
    public static final String ShowSessionCommand_103116_MSG = "Cookies should not be exposed to client-side scripting code, to help mitigate certain kinds of cross-site scripting attacks.";

    public static int ShowSessionCommand_103117;
    public static final String ShowSessionCommand_103117_MSG = "Describes the cookie's purpose. This is only used for version 1 cookies. Use 'unset' to restore the default value.";

    public static int ShowSessionCommand_103118;
    public static final String ShowSessionCommand_103118_MSG = "The system reserved number of threads for the session. The default is 0.";

    public static int ShowSessionCommand_103119;
    public static final String ShowSessionCommand_103119_MSG = "The socket connection initialization timeout.";

    public static int ShowSessionCommand_103120;
    public static final String ShowSessionCommand_103120_MSG = "The request reply timeout for the connection.";

    public static int ShowSessionCommand_103121;
    /**
     * Three levels with set as the default. The label that pairs with it by the 30 offset, 103151,
     * names the option backup-level.
     */
    public static final String ShowSessionCommand_103121_MSG = "The session update level. Use all, get, or set. The default value is set.";

    public static int ShowSessionCommand_103222;
    /**
     * 103222 and 103223 use a 1032xx number yet sit among the 1031xx descriptions. Their labels
     * 103252 and 103253 keep the same 30 offset.
     */
    public static final String ShowSessionCommand_103222_MSG = "The primary login manager server. Use 'unset' to restore the default value.";

    public static int ShowSessionCommand_103223;
    public static final String ShowSessionCommand_103223_MSG = "The secondary login manager server. Use 'unset' to restore the default value.";

    public static int ShowSessionCommand_103122;
    public static final String ShowSessionCommand_103122_MSG = "The file-db's physical path. Use 'unset' to restore the default value.";

    public static int ShowSessionCommand_103123;
    public static final String ShowSessionCommand_103123_MSG = "The file-db's packing trigger count.";

    public static int ShowSessionCommand_103124;
    public static final String ShowSessionCommand_103124_MSG = "The file-db's passivation timeout.";

    public static int ShowSessionCommand_103125;
    public static final String ShowSessionCommand_103125_MSG = "The file-db's rate at which to start packing.";

    public static int ShowSessionCommand_103126;
    public static final String ShowSessionCommand_103126_MSG = "Shows the server list for the domain.";

    public static int ShowSessionCommand_103127;
    public static final String ShowSessionCommand_103127_MSG = "The ratio of the sessions that passivation writes to the file-db.";

    public static int ShowSessionCommand_103128;
    /**
     * Labels from 103128 on start with a type word (string, boolean, int, long, float) followed by
     * the option name, as in "float packing-rate". 103156 capitalizes its type word as String.
     */
    public static final String ShowSessionCommand_103128_MSG = "string cluster-mode";

    public static int ShowSessionCommand_103129;
    public static final String ShowSessionCommand_103129_MSG = "string session-provider";

    public static int ShowSessionCommand_103130;
    public static final String ShowSessionCommand_103130_MSG = "boolean exclusive-das";

    public static int ShowSessionCommand_103131;
    public static final String ShowSessionCommand_103131_MSG = "int timeout";

    public static int ShowSessionCommand_103132;
    public static final String ShowSessionCommand_103132_MSG = "boolean shared";

    public static int ShowSessionCommand_103133;
    public static final String ShowSessionCommand_103133_MSG = "int limit count";

    public static int ShowSessionCommand_103134;
    public static final String ShowSessionCommand_103134_MSG = "boolean reload-persistent";

    public static int ShowSessionCommand_103135;
    public static final String ShowSessionCommand_103135_MSG = "boolean enable-cookie";

    public static int ShowSessionCommand_103136;
    public static final String ShowSessionCommand_103136_MSG = "boolean enable-url";

    public static int ShowSessionCommand_103137;
    public static final String ShowSessionCommand_103137_MSG = "boolean enable-ssl";

    public static int ShowSessionCommand_103138;
    public static final String ShowSessionCommand_103138_MSG = "string sticky-encoding";

    public static int ShowSessionCommand_103139;
    public static final String ShowSessionCommand_103139_MSG = "string same-site";

    public static int ShowSessionCommand_103140;
    public static final String ShowSessionCommand_103140_MSG = "string cookie-name";

    public static int ShowSessionCommand_103141;
    public static final String ShowSessionCommand_103141_MSG = "int version(1 or 0)";

    public static int ShowSessionCommand_103142;
    public static final String ShowSessionCommand_103142_MSG = "string domain-scope";

    public static int ShowSessionCommand_103143;
    public static final String ShowSessionCommand_103143_MSG = "string path-scope";

    public static int ShowSessionCommand_103144;
    public static final String ShowSessionCommand_103144_MSG = "int max-age";

    public static int ShowSessionCommand_103145;
    public static final String ShowSessionCommand_103145_MSG = "boolean secure";

    public static int ShowSessionCommand_103146;
    public static final String ShowSessionCommand_103146_MSG = "boolean http-only";

    public static int ShowSessionCommand_103147;
    public static final String ShowSessionCommand_103147_MSG = "string comment";

    public static int ShowSessionCommand_103148;
    public static final String ShowSessionCommand_103148_MSG = "int thread-num";

    public static int ShowSessionCommand_103149;
    public static final String ShowSessionCommand_103149_MSG = "long connection-timeout";

    public static int ShowSessionCommand_103150;
    public static final String ShowSessionCommand_103150_MSG = "long read-timeout";

    public static int ShowSessionCommand_103151;
    public static final String ShowSessionCommand_103151_MSG = "string backup-level";

    public static int ShowSessionCommand_103152;
    public static final String ShowSessionCommand_103152_MSG = "string db-path";

    public static int ShowSessionCommand_103153;
    public static final String ShowSessionCommand_103153_MSG = "long min-hole";

    public static int ShowSessionCommand_103252;
    public static final String ShowSessionCommand_103252_MSG = "string primary login manager";

    public static int ShowSessionCommand_103253;
    public static final String ShowSessionCommand_103253_MSG = "string secondary login manager";

    public static int ShowSessionCommand_103154;
    public static final String ShowSessionCommand_103154_MSG = "int passivation-timeout";

    public static int ShowSessionCommand_103155;
    public static final String ShowSessionCommand_103155_MSG = "float packing-rate";

    public static int ShowSessionCommand_103156;
    /**
     * A label that names the three mode values, the same set that 103014 rejects input against.
     */
    public static final String ShowSessionCommand_103156_MSG = "String mode: add, remove, or modify";

    public static int ShowSessionCommand_103157;
    public static final String ShowSessionCommand_103157_MSG = "float ratio";

    public static int ShowSessionCommand_103158;
    public static final String ShowSessionCommand_103158_MSG = "string failover-strategy";

    public static int ShowSessionCommand_103160;
    /**
     * Group headings for the server listing. Only 103160 takes {0}, the cluster name, and 103163
     * and 103164 follow the type-word label style with (s) for seconds.
     */
    public static final String ShowSessionCommand_103160_MSG = "clustered servers [{0}]";

    public static int ShowSessionCommand_103161;
    public static final String ShowSessionCommand_103161_MSG = "domain-wide shared servers";

    public static int ShowSessionCommand_103162;
    public static final String ShowSessionCommand_103162_MSG = "single servers";

    public static int ShowSessionCommand_103163;
    public static final String ShowSessionCommand_103163_MSG = "long failover delays(s)";

    public static int ShowSessionCommand_103164;
    public static final String ShowSessionCommand_103164_MSG = "long restart delays(s)";

    public static int ShowSessionCommand_103165;
    public static final String ShowSessionCommand_103165_MSG = "specific scopes";

    public static int ShowSessionCommand_103170;
    /**
     * Descriptions 103170 to 103173 pair with labels six further on, 103176 to 103179. For
     * example, 103172 (units sent at a time) goes with "int backup-unit-size".
     */
    public static final String ShowSessionCommand_103170_MSG = "Allows the sessions to fail back to the original server when it recovers.";

    public static int ShowSessionCommand_103171;
    public static final String ShowSessionCommand_103171_MSG = "Ignores flow control when sending sessions to the backup server.";

    public static int ShowSessionCommand_103172;
    public static final String ShowSessionCommand_103172_MSG = "The number of sessions sent to the backup server at a time.";

    public static int ShowSessionCommand_103173;
    public static final String ShowSessionCommand_103173_MSG = "The size of the queue of sessions waiting to be backed up.";

    public static int ShowSessionCommand_103176;
    public static final String ShowSessionCommand_103176_MSG = "boolean allow-fail-back";

    public static int ShowSessionCommand_103177;
    public static final String ShowSessionCommand_103177_MSG = "boolean ignore-flow-control";

    public static int ShowSessionCommand_103178;
    public static final String ShowSessionCommand_103178_MSG = "int backup-unit-size";

    public static int ShowSessionCommand_103179;
    public static final String ShowSessionCommand_103179_MSG = "int backup-queue-size";

    public static int ShowSessionCommand_103181;
    public static final String ShowSessionCommand_103181_MSG = "The SameSite attribute of the session cookie. Use Lax, Strict or None.";

    public static int ShowSessionCommand_103182;
    public static final String ShowSessionCommand_103182_MSG = "string same-site";

    public static int ShowSessionCommand_103198;
    /**
     * 103198 describes the URL-rewriting parameter name, and 103199 is its label, one number
     * higher.
     */
    public static final String ShowSessionCommand_103198_MSG = "The name of the session ID parameter used for URL rewriting.";

    public static int ShowSessionCommand_103199;
    public static final String ShowSessionCommand_103199_MSG = "string url-cookie-name";

    public static int ShowSessionCommand_103200;
    /**
     * 103200 to 103207 report bad input. {0} holds the offending option or value, so with {0} =
     * cookie-name, 103200 reads: (cookie-name) has white spaces.
     */
    public static final String ShowSessionCommand_103200_MSG = "({0}) has white spaces.";

    public static int ShowSessionCommand_103201;
    public static final String ShowSessionCommand_103201_MSG = "({0}) is not a boolean value.";

    public static int ShowSessionCommand_103202;
    public static final String ShowSessionCommand_103202_MSG = "({0}) must all set or get values.";

    public static int ShowSessionCommand_103203;
    public static final String ShowSessionCommand_103203_MSG = "Modifies the session configuration: [{0}].";

    public static int ShowSessionCommand_103204;
    public static final String ShowSessionCommand_103204_MSG = "No values were changed.";

    public static int ShowSessionCommand_103205;
    /**
     * 103205 names the skipped item through {0}. 103206 is the fixed form for the cookie version.
     */
    public static final String ShowSessionCommand_103205_MSG = "Skipped ({0}): Check the value.";

    public static int ShowSessionCommand_103206;
    public static final String ShowSessionCommand_103206_MSG = "Skipped. Check the cookie version.";

    public static int ShowSessionCommand_103207;
    public static final String ShowSessionCommand_103207_MSG = "The argument is not valid: ({0}).";

    public static int ShowSessionCommand_103208;
    /**
     * 103208 to 103211 start with a space, as if appended after other text. 103208 is the only one
     * with a {0}, the router target.
     */
    public static final String ShowSessionCommand_103208_MSG = " Modifies the session router configuration: [{0}].";

    public static int ShowSessionCommand_103209;
    public static final String ShowSessionCommand_103209_MSG = " Modifies the HTTP session configuration.";

    public static int ShowSessionCommand_103210;
    public static final String ShowSessionCommand_103210_MSG = " Adds the HTTP session configuration.";

    public static int ShowSessionCommand_103211;
    public static final String ShowSessionCommand_103211_MSG = " Removes HTTP session configuration.";

    public static int ShowSessionCommand_103212;
    /**
     * A heading for options that were given but not applied. 103213 and 103214 explain why a given
     * option does not apply to the chosen target.
     */
    public static final String ShowSessionCommand_103212_MSG = "Ignored Option List";

    public static int ShowSessionCommand_103213;
    public static final String ShowSessionCommand_103213_MSG = "The option ({0}) can only be used with the -cluster or -hsc options";

    public static int ShowSessionCommand_103214;
    public static final String ShowSessionCommand_103214_MSG = "The option ({0}) can only be used the with the -server option.";

    public static int ShowSessionCommand_103215;
    /**
     * The accepted ranges exist only in these texts, and no code in this class checks them. 103215
     * is strict at both ends, so 0.5 fits and 0.9 does not.
     */
    public static final String ShowSessionCommand_103215_MSG = "Skipped. Input (0.1 < x < 0.9)";

    public static int ShowSessionCommand_103216;
    /**
     * Accepts values above 100 or exactly -1. Under this text, 101 and -1 fit while 100 and 0 do
     * not.
     */
    public static final String ShowSessionCommand_103216_MSG = "Skipped. Input ( x > 100 or -1 )";

    public static int ShowSessionCommand_103217;
    /**
     * Strictly greater than 1, so 2 fits and 1 does not.
     */
    public static final String ShowSessionCommand_103217_MSG = "Skipped. Input ( x > 1 )";

    public static int ShowSessionCommand_103218;
    /**
     * {0} is the name that was not found among the domain's servers, for example server9 giving:
     * Skipped. (server9)  does not exist in domain servers.
     */
    public static final String ShowSessionCommand_103218_MSG = "Skipped. ({0})  does not exist in domain servers";

    public static int ShowSessionCommand_103219;
    public static final String ShowSessionCommand_103219_MSG = "Skipped. Input ( Lax, Strict or None )";

    public static int ShowSessionCommand_103220;
    /**
     * Strict at both ends: 0.5 fits, while 0 and 1 do not. Compare 103215, whose narrower bounds
     * 0.1 and 0.9 hold for a different option.
     */
    public static final String ShowSessionCommand_103220_MSG = "Skipped. Input ( 0 < x < 1 )";

    public static int ShowSessionCommand_103221;
    /**
     * The same allowed set as 103219, with {0} naming what was skipped.
     */
    public static final String ShowSessionCommand_103221_MSG = "Skipped ({0}). Input ( Lax, Strict or None )";

    public static int ShowSessionCommand_103300;
    /**
     * Heading for the targets listing that General_39 describes. 103301 is the heading for the
     * domain's session-cluster block.
     */
    public static final String ShowSessionCommand_103300_MSG = "Session configuration targets";

    public static int ShowSessionCommand_103301;
    public static final String ShowSessionCommand_103301_MSG = "Session-cluster configuration of domain";

    public static int ShowSessionCommand_103302;
    /**
     * 103302 to 103306 announce an action before it runs. Add and remove come in pairs for
     * clusters (103303 and 103304) and specific scopes (103305 and 103306), each with the name as
     * {0}.
     */
    public static final String ShowSessionCommand_103302_MSG = "Modifies the session cluster configuration of the domain.";

    public static int ShowSessionCommand_103303;
    public static final String ShowSessionCommand_103303_MSG = "Adds the session cluster configuration to cluster [{0}].";

    public static int ShowSessionCommand_103304;
    public static final String ShowSessionCommand_103304_MSG = "Removes the session cluster configuration from cluster [{0}].";

    public static int ShowSessionCommand_103305;
    public static final String ShowSessionCommand_103305_MSG = "Adds the session cluster configuration to specific scope [{0}].";

    public static int ShowSessionCommand_103306;
    public static final String ShowSessionCommand_103306_MSG = "Removes the session cluster configuration from specific scope [{0}].";

    public static int ShowSessionCommand_103307;
    /**
     * 103307 and 103308 are the mirror refusals: adding where a configuration already exists, or
     * removing where none does.
     */
    public static final String ShowSessionCommand_103307_MSG = "The session cluster configuration already exists.";

    public static int ShowSessionCommand_103308;
    public static final String ShowSessionCommand_103308_MSG = "The session cluster configuration does not exist.";

    public static int ShowSessionCommand_103309;
    /**
     * 103309 to 103311 are lowercase noun phrases with no period, suited to being inserted into
     * another sentence.
     */
    public static final String ShowSessionCommand_103309_MSG = "basic session cluster configuration";

    public static int ShowSessionCommand_103310;
    public static final String ShowSessionCommand_103310_MSG = "common session cluster configuration";

    public static int ShowSessionCommand_103311;
    public static final String ShowSessionCommand_103311_MSG = "session configuration of a server";

    public static int ShowSessionCommand_103312;
    public static final String ShowSessionCommand_103312_MSG = "Adds the specific scope [{0}].";

    public static int ShowSessionCommand_103313;
    /**
     * Specific-scope texts run through 103312 to 103314 and then continue at 103412 to 103415.
     * They form one group despite the jump in numbers.
     */
    public static final String ShowSessionCommand_103313_MSG = "A specific scope can only be added or removed with the -specific option.";

    public static int ShowSessionCommand_103314;
    public static final String ShowSessionCommand_103314_MSG = "The specific scope already exists.";

    public static int ShowSessionCommand_103412;
    public static final String ShowSessionCommand_103412_MSG = "Removes the specific scope [{0}].";

    public static int ShowSessionCommand_103414;
    public static final String ShowSessionCommand_103414_MSG = "The specific scope [{0}] does not exist.";

    public static int ShowSessionCommand_103415;
    public static final String ShowSessionCommand_103415_MSG = "Successfully removed the specific scope.";

    public static int RemoveSessionCommand_105001;
    /**
     * The removal threshold is in minutes: this label says Min, 105204 prints {0} min, and 105205
     * requires a value above 0, so 30 is accepted and 0 is refused.
     */
    public static final String RemoveSessionCommand_105001_MSG = "target time(Min)";

    public static int RemoveSessionCommand_105002;
    public static final String RemoveSessionCommand_105002_MSG = "Removal Sessions : ({0})";

    public static int RemoveSessionCommand_105003;
    public static final String RemoveSessionCommand_105003_MSG = "Removal Sessions ( Standard ): ({0})";

    public static int RemoveSessionCommand_105004;
    public static final String RemoveSessionCommand_105004_MSG = "Removal Sessions ( Distributed ): ({0})";

    public static int RemoveSessionCommand_105101;
    /**
     * 105101 to 105106 are column labels for counts before and after removal: Active and
     * Passivated before, Removed, then After Active and After Passivated.
     */
    public static final String RemoveSessionCommand_105101_MSG = "Manager name";

    public static int RemoveSessionCommand_105102;
    public static final String RemoveSessionCommand_105102_MSG = "Active";

    public static int RemoveSessionCommand_105103;
    public static final String RemoveSessionCommand_105103_MSG = "Passivated";

    public static int RemoveSessionCommand_105104;
    public static final String RemoveSessionCommand_105104_MSG = "Removed";

    public static int RemoveSessionCommand_105105;
    public static final String RemoveSessionCommand_105105_MSG = "After Active";

    public static int RemoveSessionCommand_105106;
    public static final String RemoveSessionCommand_105106_MSG = "After Passivated";

    public static int RemoveSessionCommand_105201;
    public static final String RemoveSessionCommand_105201_MSG = "Removal Sessions ";

    public static int RemoveSessionCommand_105202;
    public static final String RemoveSessionCommand_105202_MSG = "Execute removal time exceeded session failed.";

    public static int RemoveSessionCommand_105203;
    public static final String RemoveSessionCommand_105203_MSG = "The option value 'time' must be included.";

    public static int RemoveSessionCommand_105204;
    public static final String RemoveSessionCommand_105204_MSG = "Target timeout = {0} min";

    public static int RemoveSessionCommand_105205;
    public static final String RemoveSessionCommand_105205_MSG = "Target 'time' value must larger than 0(min).";

    public static int ListSessionCommand_106101;
    /**
     * ListSessionCommand ids split by their fourth digit: 1061xx columns, 1062xx option help,
     * 1063xx headings, 1064xx the empty result.
     */
    public static final String ListSessionCommand_106101_MSG = "Count";

    public static int ListSessionCommand_106102;
    public static final String ListSessionCommand_106102_MSG = "Session id";

    public static int ListSessionCommand_106103;
    public static final String ListSessionCommand_106103_MSG = "Creation time";

    public static int ListSessionCommand_106104;
    public static final String ListSessionCommand_106104_MSG = "Last Accessed";

    public static int ListSessionCommand_106105;
    public static final String ListSessionCommand_106105_MSG = "Idle time";

    public static int ListSessionCommand_106106;
    public static final String ListSessionCommand_106106_MSG = "timeout";

    public static int ListSessionCommand_106107;
    public static final String ListSessionCommand_106107_MSG = "Attribute Names";

    public static int ListSessionCommand_106201;
    public static final String ListSessionCommand_106201_MSG = "list session count";

    public static int ListSessionCommand_106202;
    public static final String ListSessionCommand_106202_MSG = "print results by simple format";

    public static int ListSessionCommand_106203;
    /**
     * The default of 100 appears only in this help text and is not a value that any code in this
     * class holds. 106304 echoes the count the user actually gave.
     */
    public static final String ListSessionCommand_106203_MSG = "int count (default=100)";

    public static int ListSessionCommand_106204;
    public static final String ListSessionCommand_106204_MSG = "name of the session manager to list";

    public static int ListSessionCommand_106205;
    public static final String ListSessionCommand_106205_MSG = "manager-name";

    public static int ListSessionCommand_106206;
    public static final String ListSessionCommand_106206_MSG = "id of the session to show";

    public static int ListSessionCommand_106207;
    public static final String ListSessionCommand_106207_MSG = "session-id";

    public static int ListSessionCommand_106208;
    public static final String ListSessionCommand_106208_MSG = "list only inactive sessions";

    public static int ListSessionCommand_106301;
    public static final String ListSessionCommand_106301_MSG = "List Session";

    public static int ListSessionCommand_106302;
    /**
     * 106301 is the plain heading. 106302 and 106303 take a single {0}, the target and the manager
     * name respectively.
     */
    public static final String ListSessionCommand_106302_MSG = "List Session: ( {0} )";

    public static int ListSessionCommand_106303;
    public static final String ListSessionCommand_106303_MSG = "Manager :[ {0} ]";

    public static int ListSessionCommand_106304;
    /**
     * Ends in a trailing space, which is printed as part of the message.
     */
    public static final String ListSessionCommand_106304_MSG = "Input list count = {0} ";

    public static int ListSessionCommand_106401;
    public static final String ListSessionCommand_106401_MSG = "There is no session";

    public static int ShowSessionServerBackupTableCommand_107101;
    /**
     * The only text for the backup-table command. {0} names the server or cluster whose table
     * follows.
     */
    public static final String ShowSessionServerBackupTableCommand_107101_MSG = "Session server backup table: ( {0} )";

    // Generate the MessageId field for all constants.
    static {
        // Static initializers run once, in textual order, when the class is first initialized.
        // Because this block comes last, any new field with a non-constant initializer has to be
        // declared above it to be set before this call runs.
        ConsoleMsgManager.init(JeusMessage_SessionCommands.class);
    }
}
