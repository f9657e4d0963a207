/*
 * Holds the English message texts for the console's application, library, application-repository
 * and deployment-plan commands, plus the short option names and help phrases those commands print.
 * Each entry is a pair: a public static int id and a String constant with the same name plus _MSG.
 * The strings are fixed at compile time, while every int stays 0 until the static block at the end
 * passes this class to ConsoleMsgManager.init. Templates mark their arguments as {0}, {1} and so
 * on, and each {n} takes the argument at index n. The class declares no methods, and that one
 * initializer call runs once, when the class is first initialized.
 */
package jeus.tool.console.message;

/**
 * Every member is static, so an instance of this class would carry no state of its own.
 */
public class JeusMessage_ApplicationCommands {

    /**
     * moduleName and every _MSG field are constant variables. Other classes get the literal copied
     * into their own compiled code, so changing a text needs those classes recompiled too. Reading
     * one of these constants does not initialize this class, so it does not run the static block;
     * only touching a non-final int id does.
     */
    public final static String moduleName = "ApplicationCommands";
	/**
	 * Has no initializer, so it reads 0 until ConsoleMsgManager.init runs in the static block
	 * below. Reading it from another class first initializes this class, so callers see the
	 * assigned value, not the default. It must stay non-final, since a static final field cannot
	 * be assigned from another class.
	 */
	public static int Application_01;
	/**
	 * {0} takes the action and {1} the application id, and the square brackets are literal text.
	 * With "Deploy" and "app1" it reads "Deploy for the application [app1] succeeded."
	 */
	public final static String Application_01_MSG = "{0} for the application [{1}] succeeded.";
	public static int Application_02;
	public final static String Application_02_MSG = "{0} for the application [{1}] failed.";
	public static int Application_03;
	/**
	 * The backslash escapes put real double quotes into the text, so the user sees "id" in quotes.
	 */
	public final static String Application_03_MSG = "The application id must be specified with the \"id\" option.";
	public static int Application_04;
	/**
	 * {0} sits inside literal brackets, so an empty argument still prints "[]" and the sentence
	 * stays readable.
	 */
	public final static String Application_04_MSG = "The application path [{0}] does not exist on the Domain Administration Server.";
	public static int Application_05;
	public final static String Application_05_MSG = "The application path [{0}] must be specified as an absolute path.";
	public static int Application_06;
	public final static String Application_06_MSG = "A target is required. Specify a target option.";
	public static int Application_07;
	/**
	 * {0} names the kind of value and {1} the value itself. With "target" and "s9" it reads "An
	 * invalid target was specified: s9".
	 */
	public final static String Application_07_MSG = "An invalid {0} was specified: {1}";
	public static int Application_08;
	public final static String Application_08_MSG = "The specified application-repository-path is not valid.";
	public static int Application_09;
	public final static String Application_09_MSG = "The application repository path [{0}] must be specified with a directory path.";
	public static int Application_10;
	/**
	 * Unlike the entries around it, this text has no placeholder and no closing period, so it
	 * reads as a noun phrase, not a full sentence.
	 */
	public final static String Application_10_MSG = "An application repository";
	public static int Application_12;
	/**
	 * Takes three arguments. With "-all", "-servers" and "-clusters" it reads "The -all option
	 * cannot be used together with -servers or -clusters."
	 */
	public final static String Application_12_MSG = "The {0} option cannot be used together with {1} or {2}.";
	public static int Application_13;
	public final static String Application_13_MSG = "The contextPath option only be used for web applications.";
	public static int Application_15;
	/**
	 * Fixed text with no arguments, so it cannot report the two counts that differ.
	 */
	public final static String Application_15_MSG = "The number of library ids and the number of library versions are not identical.";
	public static int Application_16;
	/**
	 * {0} is the dependent option and {1} the option it needs. With "-version" and "-id" it reads
	 * "An option -version must be used with the -id option."
	 */
	public final static String Application_16_MSG = "An option {0} must be used with the {1} option.";
    public static int Appinfo_51;
    /**
     * Starts the Appinfo entries, whose ids begin at 51 rather than 01.
     */
    public final static String Appinfo_51_MSG = "Information about applications in a domain.";
    public static int Appinfo_52;
    /**
     * Worded for a whole domain. Appinfo_54 below carries the same idea for a single server under
     * its own id, so each caller gets the wording of the id it names.
     */
    public final static String Appinfo_52_MSG = "The application [{0}] does not exist in this domain.";
    public static int Appinfo_53;
    public final static String Appinfo_53_MSG = "No applications exist in this domain.";
    public static int Appinfo_54;
    public final static String Appinfo_54_MSG = "The application [{0}] does not exist on this server";
    public static int Appinfo_55;
    /**
     * {0} is the application type inside brackets. With "WAR" it reads "No application with the
     * [WAR] type does not exist on this server."
     */
    public final static String Appinfo_55_MSG = "No application with the [{0}] type does not exist on this server.";
    public static int Appinfo_56;
    /**
     * {0} is a state name inside brackets, filled the same way as the type in Appinfo_55.
     */
    public final static String Appinfo_56_MSG = "No application in the [{0}] state does not exist on this server.";
    public static int Appinfo_57;
    public final static String Appinfo_57_MSG = "No applications exist on this server.";
    public static int Appinfo_58;
    /**
     * {0} and {2} each appear twice, and one argument fills every copy of its index. The dash
     * before {1} and {2} is literal, so the arguments are option names without a dash. With
     * "app1", "ejb" and "web" the end reads: Specify either "-ejb" instead of "-web" or set it to
     * "-web app1".
     */
    public final static String Appinfo_58_MSG = "The module name is not valid. The application name is {0}. Specify either \"-{1}\" instead of \"-{2}\" or set it to \"-{2} {0}\".";
    public static int Appinfo_59;
    public final static String Appinfo_59_MSG = "Module name : {0}";
    public static int Appinfo_60;
    /**
     * {0} appears twice and the dashes are literal. With "ejb", "name" and "module" the end reads:
     * specify "-name ejb" of "-module".
     */
    public final static String Appinfo_60_MSG = "This is a standalone {0} module. To show detailed information about this application, specify \"-{1} {0}\" of \"-{2}\".";
    public static int Appinfo_61;
    public final static String Appinfo_61_MSG = "Application name : {0}";
    public static int Appinfo_62;
    /**
     * Both option names sit inside escaped quotes, so the arguments are printed quoted without the
     * caller adding quotes.
     */
    public final static String Appinfo_62_MSG = "The options \"{0}\" and \"{1}\" cannot be used together.";
    public static int Appinfo_63;
    /**
     * {0} is the missing option and {1} the option that needs it. The trailing "for EARs" limits
     * the rule to EAR applications.
     */
    public final static String Appinfo_63_MSG = "The option \"{0}\" is required for \"{1}\" for EARs.";
    public static int Appinfo_65;
    /**
     * Two bracketed arguments: the module name first, then the EAR id.
     */
    public final static String Appinfo_65_MSG = "There is no module [{0}] in the EAR [{1}].";
    public static int Appinfo_66;
    public final static String Appinfo_66_MSG = "Application [{0}]";
    public static int Appinfo_67;
    /**
     * Fixed text, so the module types it names cannot change with the argument values.
     */
    public final static String Appinfo_67_MSG = "Only EJB and web modules can show detailed information.";
    public static int Appinfo_68;
    /**
     * Both options are printed with a literal leading dash inside escaped quotes. Arguments "ejb"
     * and "web" give "-ejb" or "-web".
     */
    public final static String Appinfo_68_MSG = "To view detailed information about EJBs or web modules in an EAR, use the \"-{0}\" or \"-{1}\" option.";
    public static int Appinfo_69;
    /**
     * Appinfo_70 to Appinfo_72 are single-word section headings with no placeholders or period.
     */
    public final static String Appinfo_69_MSG = "There is no servlet, filter, or listener.";
    public static int Appinfo_70;
    public final static String Appinfo_70_MSG = "Servlets";
    public static int Appinfo_71;
    public final static String Appinfo_71_MSG = "Filters";
    public static int Appinfo_72;
    public final static String Appinfo_72_MSG = "Listeners";
    public static int Appinfo_73;
    public final static String Appinfo_73_MSG = "There are no EJBs in this module.";
    public static int Appinfo_74;
    public final static String Appinfo_74_MSG = "There is no module [{0}].";
    public static int Appinfo_75;
    /**
     * The whole parenthesised part, colons included, is one literal header string. Any reordering
     * of the three names changes only the printed label.
     */
    public final static String Appinfo_75_MSG = "Bean name: {0}";
    public static int Appinfo_76;
    /**
     * Same header form as Appinfo_82 and Appinfo_83: names inside parentheses, split by literal
     * colons.
     */
    public final static String Appinfo_76_MSG = "There is no EJB [{0}] in this module [{1}].";
    public static int Appinfo_77;
    /**
     * Domain-level heading. Appinfo_78 takes a second argument so it can name both the server and
     * the domain.
     */
    public final static String Appinfo_77_MSG = "Application information for the domain [{0}].";
    public static int Appinfo_78;
    /**
     * Holds two sentences and two quoted words, all one constant, and takes no arguments.
     */
    public final static String Appinfo_78_MSG = "Application information for the server [{0}] in the domain [{1}].";
    public static int Appinfo_79;
    public final static String Appinfo_79_MSG = "List of {0}";
    public static int Appinfo_80;
    public final static String Appinfo_80_MSG = "Name";
    public static int Appinfo_81;
    public final static String Appinfo_81_MSG = "(Count)";
    public static int Appinfo_82;
    /**
     * Appinfo_96 to Appinfo_99 are bare uppercase words with no punctuation.
     */
    public final static String Appinfo_82_MSG = "WaterMark(High:Low:Cur)";
    public static int Appinfo_83;
    public final static String Appinfo_83_MSG = "Bound(Upper:Lower)";
    public static int Appinfo_84;
    /**
     * The leading space is part of the constant, so trimming it would change any text built by
     * appending this string to another.
     */
    public final static String Appinfo_84_MSG = "Time(Max:Min:Total)";
    public static int Appinfo_85;
    /**
     * Appinfo_101 and Appinfo_102 are lowercase single words, unlike the capitalised headings
     * around them.
     */
    public final static String Appinfo_85_MSG = "The JNDI context({0}) does not exist.";
    public static int Appinfo_86;
    /**
     * Appinfo_104 to Appinfo_114 are title-case labels without periods or placeholders.
     */
    public final static String Appinfo_86_MSG = "Information about applications on the current server.";
    public static int Appinfo_87;
    public final static String Appinfo_87_MSG = "General information about the web module [{0}].";
    public static int Appinfo_88;
    public final static String Appinfo_88_MSG = "This managed server is not in \"INDEPENDENT\" mode. Connecting to Domain Administration Server and running the command \"application-info\" is recommended.";
    public static int Appinfo_90;
    public final static String Appinfo_90_MSG = "EJBs";
    public static int Appinfo_91;
    public final static String Appinfo_91_MSG = "General information about the EJB module [{0}].";
    public static int Appinfo_92;
    public final static String Appinfo_92_MSG = "Beans";
    public static int Appinfo_93;
    public final static String Appinfo_93_MSG = "WebSocket Endpoints";
    public static int Appinfo_94;
    public final static String Appinfo_94_MSG = "Jeus web deployment descriptor";
    public static int Appinfo_95;
    public final static String Appinfo_95_MSG = "Server-specific state information for each application in the domain [{0}]";
    public static int Appinfo_96;
    public final static String Appinfo_96_MSG = "ASYNC";
    public static int Appinfo_97;
    public final static String Appinfo_97_MSG = "SYNC";
    public static int Appinfo_98;
    public final static String Appinfo_98_MSG = "N/A";
    public static int Appinfo_99;
    public final static String Appinfo_99_MSG = "ALL";
    public static int Appinfo_100;
    public final static String Appinfo_100_MSG = " (WebService)";
	public static int Appinfo_101;
	public final static String Appinfo_101_MSG = "old";
	public static int Appinfo_102;
	public final static String Appinfo_102_MSG = "new";
	public static int Appinfo_103;
	public final static String Appinfo_103_MSG = "Managed Servers";
	public static int Appinfo_104;
	public final static String Appinfo_104_MSG = "OSGi Application Information";
	public static int Appinfo_105;
	public final static String Appinfo_105_MSG = "Framework Name";
	public static int Appinfo_106;
	public final static String Appinfo_106_MSG = "Install Initial Bundles";
	public static int Appinfo_107;
	public final static String Appinfo_107_MSG = "Initial Bundles Directory Location";
	public static int Appinfo_108;
	public final static String Appinfo_108_MSG = "Default Start Level";
	public static int Appinfo_109;
	public final static String Appinfo_109_MSG = "Fail On Error";
	public static int Appinfo_110;
	public final static String Appinfo_110_MSG = "Delegate Bundles";
	public static int Appinfo_111;
	public final static String Appinfo_111_MSG = "Bundle Symbolic Name";
	public static int Appinfo_112;
	public final static String Appinfo_112_MSG = "Version";
	public static int Appinfo_113;
	public final static String Appinfo_113_MSG = "Attribute Name";
	public static int Appinfo_114;
	public final static String Appinfo_114_MSG = "Value";

    /**
     * Messages for install-application
     */
    public static int InstallApplication_101;
    /**
     * The install-application ids start at 101 and run to 114.
     */
    public final static String InstallApplication_101_MSG = "Successfully installed the application [{0}].";
    public static int InstallApplication_102;
    public final static String InstallApplication_102_MSG = "Installing the application failed.";
    public static int InstallApplication_103;
    /**
     * InstallLibrary_103 holds the same text under its own id, so editing one leaves the other
     * unchanged.
     */
    public final static String InstallApplication_103_MSG = "Cannot execute the command: not connected to Domain Administration Server.";
    public static int InstallApplication_104;
    /**
     * The option name is written with its dash inside escaped quotes, so it prints as "-path".
     */
    public final static String InstallApplication_104_MSG = "The Application source path must be specified with the \"-path\" option.";
    public static int InstallApplication_105;
    /**
     * One template covers two failures, a missing file and a directory, so the user cannot tell
     * which one happened from the text alone.
     */
    public final static String InstallApplication_105_MSG = "The file [{0}] does not exist, or it is a directory.";
    public static int InstallApplication_106;
    /**
     * Takes only the id. <application-id> in angle brackets is literal text, not a placeholder.
     */
    public final static String InstallApplication_106_MSG = "The application [{0}] already exists. Use another <application-id> or use the option \"-f.\".";
    public static int InstallApplication_107;
    public final static String InstallApplication_107_MSG = "Sending the file [{0}] was successful.";
    public static int InstallApplication_108;
    public final static String InstallApplication_108_MSG = "Either the application id or the path must be specified. Use \"-id\" or \"-path\".";
    public static int InstallApplication_109;
    public final static String InstallApplication_109_MSG = "The application [{0}] already exists. Use another <application-id> or use the option \"-f\".";
    public static int InstallApplication_110;
    /**
     * {0} is the application id inside literal brackets.
     */
    public final static String InstallApplication_110_MSG = "The application [{0}] could not be installed because it is already installing.";
    public static int InstallApplication_111;
    /**
     * {0} comes after a colon and before the next sentence, so an empty id prints ": ." in the
     * middle of the text.
     */
    public final static String InstallApplication_111_MSG = "The application could not be installed because a duplicate application ID exists: {0}. Specify another ID with \"-id\".";
    public static int InstallApplication_112;
    /**
     * InstallApplication_112 and InstallApplication_113 are fixed sentences with no arguments.
     */
    public final static String InstallApplication_112_MSG = "Do not specify multiple ids.";
    public static int InstallApplication_113;
    public final static String InstallApplication_113_MSG = "Do not specify id if multiple paths are specified.";
    public static int InstallApplication_114;
    /**
     * {0} opens the sentence, so its text is printed as given, with no capital forced.
     */
    public final static String InstallApplication_114_MSG = "{0} is not a valid application file.";

    /**
     * Message for uninstall-application
     */
    public static int UninstallApplication_131;
    /**
     * The only text under uninstall-application at this point. Help for its options sits further
     * down under the 18xx ids.
     */
    public final static String UninstallApplication_131_MSG = "Application Uninstallation Results";

    /**
     * Message for redeploy-application
     */
    public static int RedeployApplication_141;
    /**
     * Takes only the file name. Unlike InstallApplication_105, it does not mention directories.
     */
    public final static String RedeployApplication_141_MSG = "The file [{0}] does not exist.";
    public static int RedeployApplication_142;
    public final static String RedeployApplication_142_MSG = "Installing the application for redeployment failed.";
    public static int RedeployApplication_143;
    /**
     * {0} sits in brackets directly after "application" with no space, so "app1" prints
     * "application[app1]".
     */
    public final static String RedeployApplication_143_MSG = "The application[{0}] is set staging mode. So the application which is not directory mode cannot be installed.";

    /*
     * Common field descriptions
     */
    public static int _201;
    /**
     * A lowercase verb phrase with no period. Placed as {2} of _213_MSG with "app1" and "STOPPED",
     * it reads "The application [app1] is not in a valid state[STOPPED] to deploy the
     * application."
     */
    public final static String _201_MSG = "deploy the application";
    public static int _202;
    public final static String _202_MSG = "undeploy the application";
    public static int _203;
    public final static String _203_MSG = "redeploy the application";
    public static int _204;
    public final static String _204_MSG = "distribute the application";
    public static int _205;
    public final static String _205_MSG = "start the application";
    public static int _206;
    public final static String _206_MSG = "stop the application";
    public static int _207;
    public final static String _207_MSG = "install the application";
    public static int _208;
    public final static String _208_MSG = "uninstall the application";
    public static int _209;
    public final static String _209_MSG = "add a target server or cluster to the application";
    public static int _210;
    public final static String _210_MSG = "remove server or cluster target from the application";
    public static int _211;
    /**
     * Unlike the nearby phrases, this one is a capitalised sentence with a period.
     */
    public final static String _211_MSG = "List of application repositories.";
    public static int _212;
    public final static String _212_MSG = "The application [{0}] does not exist.";
    public static int _213;
    /**
     * There is no space before "[{1}]", so the state is joined to the word "state", as in the
     * example on _201_MSG.
     */
    public final static String _213_MSG = "The application [{0}] is not in a valid state[{1}] to {2}.";
    public static int _214;
    public final static String _214_MSG = "install deployment plan";
    public static int _215;
    public final static String _215_MSG = "uninstall deployment plan";
    public static int _216;
    public final static String _216_MSG = "Show information about the deployment plans installed in the domain.";
    public static int _217;
    public final static String _217_MSG = "install deployment plan on DAS";

    public static int _218;
    /**
     * Joining two literals with + still gives one compile-time constant. The first part ends with
     * ". ", so the joined text has exactly one space before "more".
     */
    public final static String _218_MSG = "unique id of application(s) to be deployed. "
            + "more than one application needs to be separated by a comma(,)";
    public static int _219;
    /**
     * Same text as _405_MSG, but a separate id, so each can be changed on its own.
     */
    public final static String _219_MSG = "path";
    public static int _220;
    /**
     * From here the even-numbered entries hold a short hyphenated option name and the next odd id
     * holds its help text. For example, _222 holds "virtual-host" and _223 describes it.
     */
    public final static String _220_MSG = "deploy application(s) placed with the specified path of machine on domain admin server. "
            + "more than one application needs to be separated by a comma(,)";
    public static int _221;
    public final static String _221_MSG = "deploy to all server and all clusters on domain";
    public static int _222;
    public final static String _222_MSG = "virtual-host";
    public static int _223;
    public final static String _223_MSG = "virtual host to deploy";
    public static int _224;
    public final static String _224_MSG = "application-type";
    public static int _225;
    /**
     * The type list in parentheses is plain text, so it does not follow any other definition of
     * the accepted types.
     */
    public final static String _225_MSG = "type of application to deploy (EAR|EJB|WAR|RAR|CAR)";
    public static int _226;
    public final static String _226_MSG = "classloading-mode";
    public static int _227;
    public final static String _227_MSG = "set the classloading mode between SHARED and ISOLATED";
    public static int _228;
    public final static String _228_MSG = "auto-redeploy-check-interval";
    public static int _229;
    public final static String _229_MSG = "interval to check for redeploy automatically";
    public static int _230;
    public final static String _230_MSG = "security-domain-name";
    public static int _231;
    public final static String _231_MSG = "name of security domain";
    public static int _232;
    public final static String _232_MSG = "fast deploy with generated class already";
    public static int _233;
    public final static String _233_MSG = "keep the source file of generated class";
    public static int _234;
    public final static String _234_MSG = "shared application file through Network File System";
    public static int _235;
    /**
     * A full capitalised sentence with a period, unlike the lowercase help phrases around it.
     */
    public final static String _235_MSG = "When deploying an application that is not installed, upgrade the deployment descriptor to the latest version.";
    public static int _236;
    public final static String _236_MSG = "deployment-plan-name";
    public static int _237;
    public final static String _237_MSG = "name of deployment plan installed on domain";
    public static int _238;
    public final static String _238_MSG = "context-path";
    public static int _239;
    public final static String _239_MSG = "name of context path of web application";
    public static int _240;
    public final static String _240_MSG = "enable staging mode deployment";
    public static int _241;
    public final static String _241_MSG = "enable to concurrent mode";
    public static int _1242;
    /**
     * The suffix is an ordinary identifier, so this field's place in the file says nothing about
     * the value init gives it.
     */
    public final static String _1242_MSG = "deploy to system virtual host (base port)";

	public static int _1201;
	/**
	 * _1201 and _1203 are option names, and _1202 and _1204 their help texts. Both lists are split
	 * on a comma, and Application_15 reports when the two counts differ.
	 */
	public final static String _1201_MSG = "library-IDs";
	public static int _1202;
	public final static String _1202_MSG = "IDs of deployed dependent libraries separated by a comma(,)";
	public static int _1203;
	public final static String _1203_MSG = "library-versions";
	public static int _1204;
	public final static String _1204_MSG = "versions of deployed dependent libraries separated by a comma(,)";
	public static int _1205;
	public final static String _1205_MSG = "set application for Node JAVA (only WAR)";

    public static int _242;
    /**
     * _258_MSG carries the same text under its own id.
     */
    public final static String _242_MSG = "application-id";
    public static int _243;
    /**
     * Help text for the application-id option named just above.
     */
    public final static String _243_MSG = "EAR or standalone module id";
    public static int _244;
    public final static String _244_MSG = "application-state";
    public static int _245;
    public final static String _245_MSG = "application-type";
    public static int _246;
    public final static String _246_MSG = "module-name";
    public static int _247;
    public final static String _247_MSG = "name of module in EAR";
    public static int _248;
    public final static String _248_MSG = "bean-name";
    public static int _249;
    public final static String _249_MSG = "shows bean information in the module";
    public static int _250;
    public final static String _250_MSG = "jndi-context";
    public static int _251;
    public final static String _251_MSG = "jndi-module-name";
    public static int _252;
    public final static String _252_MSG = "Module name to print the jndi namespace.";
    public static int _253;
    public final static String _253_MSG = "jndi-component-name";
    public static int _254;
    public final static String _254_MSG = "JNDI name of a component";
    public static int _255;
    public final static String _255_MSG = "shows the application information in detail";
    public static int _256;
    /**
     * _256 and _257 are short status sentences with no period, one for the admin server and one
     * for a managed server.
     */
    public final static String _256_MSG = "Domain Admin Server is not ready";
    public static int _257;
    public final static String _257_MSG = "Managed Server is not ready";
    public static int _258;
    public final static String _258_MSG = "application-id";
    public static int _259;
    public final static String _259_MSG = "distribute to all server and all clusters on domain";
    public static int _260;
    public final static String _260_MSG = "virtual host to distribute";
    public static int _261;
    public final static String _261_MSG = "type of application to distribute (EAR|EJB|WAR|RAR|CAR)";
    public static int _262;
    /**
     * Covers the case where all servers are targeted.
     */
    public final static String _262_MSG = "When targeting all servers, exclude the domain admin server from the target";
    public static int _263;
    public final static String _263_MSG = "distribute to system virtual host";

	public static int _301;
	/**
	 * The _3xx entries mirror the _2xx ones for libraries. _306 and _307 follow the wording of
	 * _212 and _213.
	 */
	public final static String _301_MSG = "install the library";
	public static int _302;
	public final static String _302_MSG = "redeploy the library";
	public static int _303;
	public final static String _303_MSG = "deploy the library";
	public static int _304;
	public final static String _304_MSG = "uninstall the library";
	public static int _305;
	public final static String _305_MSG = "undeploy the library";
	public static int _306;
	public final static String _306_MSG = "The library [{0}] does not exist.";
	public static int _307;
	/**
	 * With "lib1", "INSTALLED" and _305_MSG it reads "The library [lib1] is not in a valid
	 * state[INSTALLED] to undeploy the library."
	 */
	public final static String _307_MSG = "The library [{0}] is not in a valid state[{1}] to {2}.";
	public static int _308;
	public final static String _308_MSG = "Get libraries information in the domain.";

	public static int _401;
	/**
	 * The _4xx help entries use odd ids only, from 401 to 421.
	 */
	public final static String _401_MSG = "ID of the library to be deployed.";
	public static int _403;
	public final static String _403_MSG = "library-id";
	public static int _405;
	public final static String _405_MSG = "path";
	public static int _407;
	/**
	 * The first literal ends with ". ", so joining it to the second part leaves a single space
	 * before "more".
	 */
	public final static String _407_MSG = "deploy library(s) placed with the specified path of machine on domain admin server. "
			+ "more than one library needs to be separated by a comma(,)";
	public static int _409;
	public final static String _409_MSG = "Version of the library.";
	public static int _411;
	public final static String _411_MSG = "version";
	public static int _413;
	public final static String _413_MSG = "shared library file through Network File System";
	public static int _415;
	public final static String _415_MSG = "ID of the library you want to find.";
	public static int _417;
	public final static String _417_MSG = "ID of the library to be redeployed.";
	public static int _419;
	public final static String _419_MSG = "ID of the library to be undeployed.";
	public static int _421;
	public final static String _421_MSG = "ID of the library to be uninstalled.";

	public static int Libinfo_101;
	public final static String Libinfo_101_MSG = "Library information";

	public static int InstallLibrary_101;
	public final static String InstallLibrary_101_MSG = "Successfully installed the library [{0}] version [{1}].";
	public static int InstallLibrary_102;
	/**
	 * {0} comes after a period and " : ", so with "bad file" it reads "Installing the library
	 * failed. : bad file".
	 */
	public final static String InstallLibrary_102_MSG = "Installing the library failed. : {0}";
	public static int InstallLibrary_103;
	public final static String InstallLibrary_103_MSG = "Cannot execute the command: not connected to Domain Administration Server.";
	public static int InstallLibrary_105;
	public final static String InstallLibrary_105_MSG = "The file [{0}] does not exist.";
	public static int InstallLibrary_106;
	/**
	 * Takes the library id and the version, in that order, each inside literal brackets.
	 */
	public final static String InstallLibrary_106_MSG = "The library [{0}] version [{1}] already exists.";
	public static int InstallLibrary_107;
	public final static String InstallLibrary_107_MSG = "The library entry [{0}] is duplicated.";
	public static int InstallLibrary_108;
	/**
	 * {0} is the path inside brackets. The text says one or more files failed without naming them.
	 */
	public final static String InstallLibrary_108_MSG = "The path [{0}] contains one or more invalid files.";

	public static int RedeployLibrary_101;
	public final static String RedeployLibrary_101_MSG = "Installing the library [{0}] for redeployment failed.";

	public static int DeployLibrary_01;
	/**
	 * {0} is the action and {1} the name. With "deploy the library" and "lib1" it reads "deploy
	 * the library [lib1] succeeded."
	 */
	public final static String DeployLibrary_01_MSG = "{0} [{1}] succeeded.";
	public static int DeployLibrary_02;
	public final static String DeployLibrary_02_MSG = "{0} [{1}] failed.";

	/**
	 * Message for add-application-repository/...(301~)
	 */
	public static int InstallApplications_301;
	/**
	 * The class name part reads InstallApplications, plural, and the number starts at 301, so it
	 * does not clash with InstallApplication_1xx names.
	 */
	public final static String InstallApplications_301_MSG = "The application repository cannot be added to the application repository of a domain because it has already been added.";
	public static int InstallApplications_302;
	/**
	 * A help line phrased as an instruction, with a period, unlike the lowercase option help
	 * elsewhere.
	 */
	public final static String InstallApplications_302_MSG = "Add the application repository to a domain.";


	/**
	 * Message for remove-application-repository/...(401~)
	 */
	public static int UninstallApplications_401;
	/**
	 * UninstallApplications_401 covers a domain with no repositories at all, and _402 a single
	 * path that is not found.
	 */
	public final static String UninstallApplications_401_MSG = "Application repositories do not exist in the domain.";
	public static int UninstallApplications_402;
	public final static String UninstallApplications_402_MSG = "This application repository does not exist in domain, so it cannot be deleted.";
	public static int UninstallApplications_403;
	public final static String UninstallApplications_403_MSG = "Remove the application repository from the domain.";

	/**
	 * Message for install-deployment-plan/...(500~)
	 */
	public static int InstallDeploymentPlan_500;
	/**
	 * Same escaped-quote pattern as InstallApplication_104, under a separate id.
	 */
	public final static String InstallDeploymentPlan_500_MSG = "The deployment plan path must be specified with the \"-path\" option.";
	public static int InstallDeploymentPlan_501;
	public final static String InstallDeploymentPlan_501_MSG = "The file [{0}] does not exist, or it is a directory.";
	public static int InstallDeploymentPlan_502;
	public final static String InstallDeploymentPlan_502_MSG = "Installing the deployment plan failed.";
	public static int InstallDeploymentPlan_503;
	/**
	 * Takes only the plan id, and names the "-f" option inside escaped quotes.
	 */
	public final static String InstallDeploymentPlan_503_MSG = "The deployment plan [{0}] already exists. Use another deployment plan ID or use the \"-f\" option to replace the existing plan.";
	public static int InstallDeploymentPlan_504;
	public final static String InstallDeploymentPlan_504_MSG = "Installing the deployment plan [{0}] was successful.";
	public static int InstallDeploymentPlan_505;
	/**
	 * InstallDeploymentPlan_505 and UninstallDeploymentPlan_505 share the number but are distinct
	 * fields, since the class-name parts differ.
	 */
	public final static String InstallDeploymentPlan_505_MSG = "The deployment plan [{0}] applies to some applications, so it cannot be forcibly installed.";

	/**
	 * Message for uninstall-deployment-plan(505~)
	 */
	public static int UninstallDeploymentPlan_505;
	/**
	 * UninstallDeploymentPlan_505 covers removing every plan, and _506 covers removing one.
	 */
	public final static String UninstallDeploymentPlan_505_MSG = "Uninstalling all deployment plans was successful.";
	public static int UninstallDeploymentPlan_506;
	public final static String UninstallDeploymentPlan_506_MSG = "Uninstalling the deployment plan was successful.";

	/**
	 * Message for list-deployment-plans(507~)
	 */
	public static int ListDeploymentPlans_507;
	public final static String ListDeploymentPlans_507_MSG = "The list of deployment plans installed in the domain and the applications to which each deployment plan applies";

	public static int AddApplicationRepository_601;
	/**
	 * "[Dynamic]" is literal text at the start of the help line, not a placeholder.
	 */
	public final static String AddApplicationRepository_601_MSG = "[Dynamic] absolute path of application repository(directory)";
	public static int AddApplicationRepository_602;
	public final static String AddApplicationRepository_602_MSG = "application-repository-path";

	public static int AddApplicationTarget_701;
	public final static String AddApplicationTarget_701_MSG = "id of application to add target";
	public static int AddApplicationTarget_702;
	/**
	 * The second literal starts with a space, so the joined text reads "names of servers to
	 * deploy. more than one server ...".
	 */
	public final static String AddApplicationTarget_702_MSG = "names of servers to deploy."
			+ " more than one server needs to be separated by a comma(,)";
	public static int AddApplicationTarget_703;
	public final static String AddApplicationTarget_703_MSG = "names of clusters to deploy."
			+ " more than one server needs to be separated by a comma(,)";
	public static int AddApplicationTarget_704;
	public final static String AddApplicationTarget_704_MSG = "virtual-host";
	public static int AddApplicationTarget_705;
	public final static String AddApplicationTarget_705_MSG = "virtual host as a deployment target";

	public static int DeployApplication_901;
	/**
	 * Same text as AddApplicationTarget_702 under another id, so editing one leaves the other
	 * unchanged.
	 */
	public final static String DeployApplication_901_MSG = "names of servers to deploy."
			+ " more than one server needs to be separated by a comma(,)";
	public static int DeployApplication_902;
	public final static String DeployApplication_902_MSG = "names of clusters to deploy."
			+ " more than one server needs to be separated by a comma(,)";

	public static int DeploymentPlanInfo_1001;
	public final static String DeploymentPlanInfo_1001_MSG = "deployment-plan-name";
	public static int DeploymentPlanInfo_1002;
	/**
	 * A capitalised sentence, while the name _1001 above it is a hyphenated option name.
	 */
	public final static String DeploymentPlanInfo_1002_MSG = "A name of the deployment plan to display details.";
	public static int DeploymentPlanInfo_1003;
	public final static String DeploymentPlanInfo_1003_MSG = "Deployment Plan";
	public static int DeploymentPlanInfo_1004;
	public final static String DeploymentPlanInfo_1004_MSG = "Applications";

	public static int DistributeApplication_1101;
	/**
	 * Built the same way as DeployApplication_901, with a space at the start of the second
	 * literal.
	 */
	public final static String DistributeApplication_1101_MSG = "names of servers to distribute."
			+ " more than one server needs to be separated by a comma(,)";
	public static int DistributeApplication_1102;
	public final static String DistributeApplication_1102_MSG = "names of clusters to distribute."
			+ " more than one server needs to be separated by a comma(,)";

	public static int RemoveApplicationRepository_1301;
	/**
	 * Same text as AddApplicationRepository_601, so the add and remove commands show identical
	 * help until one is changed.
	 */
	public final static String RemoveApplicationRepository_1301_MSG = "[Dynamic] absolute path of application repository(directory)";
	public static int RemoveApplicationRepository_1302;
	public final static String RemoveApplicationRepository_1302_MSG = "application-repository-path";

	public static int RemoveApplicationTarget_1401;
	public final static String RemoveApplicationTarget_1401_MSG = "id of application to be undeployed";
	public static int RemoveApplicationTarget_1402;
	public final static String RemoveApplicationTarget_1402_MSG = "names of servers to undeploy."
			+ " more than one server needs to be separated by a comma(,)";
	public static int RemoveApplicationTarget_1403;
	/**
	 * The second literal starts with a space, so the joined text reads "undeploy. more than one
	 * cluster ...".
	 */
	public final static String RemoveApplicationTarget_1403_MSG = "names of clusters to undeploy."
			+ " more than one cluster needs to be separated by a comma(,)";
	public static int RemoveApplicationTarget_1404;
	public final static String RemoveApplicationTarget_1404_MSG = "virtual-host";
	public static int RemoveApplicationTarget_1405;
	public final static String RemoveApplicationTarget_1405_MSG = "virtual host as a deployment target";

	public static int StartApplication_1501;
	/**
	 * A single literal with no + join, so the separator space is written inline.
	 */
	public final static String StartApplication_1501_MSG = "ids of applications to start. more than one application needs to be separated by a comma(,)";

	public static int StopApplication_1601;
	public final static String StopApplication_1601_MSG = "ids of applications to stop. more than one application needs to be separated by a comma(,)";

	/**
	 * message for undeploy-application
	 */
	public static int UndeployApplication_1701;
	public final static String UndeployApplication_1701_MSG = "id of application to undeploy";
	public static int UndeployApplication_1702;
	public final static String UndeployApplication_1702_MSG = "graceful-undeploy-timeout";
	public static int UndeployApplication_1703;
	/**
	 * The unit appears only in the text. Nothing here converts the value a user enters.
	 */
	public final static String UndeployApplication_1703_MSG = "graceful undeploy timeout(seconds)";
	public static int UndeployApplication_1704;
	public final static String UndeployApplication_1704_MSG = "non-graceful undeploy";
	public static int UndeployApplication_1705;
	public final static String UndeployApplication_1705_MSG = "non graceful undeployment";
	public static int UndeployApplication_1706;
	/**
	 * UndeployApplication_1706 to _1708 describe options for an application that has old and new
	 * versions. _1708 notes it applies only together with -id.
	 */
	public final static String UndeployApplication_1706_MSG = "undeploy the old application forcibly";
	public static int UndeployApplication_1707;
	public final static String UndeployApplication_1707_MSG = "rollback to the old application";
	public static int UndeployApplication_1708;
	public final static String UndeployApplication_1708_MSG = "undeploy both old and new application; this option is effective only when you specify -id";
	public static int UndeployApplication_1709;
	/**
	 * {0} is the application name, and the run of dots is literal. With "app1" it reads
	 * "Undeploying app1 (This may take time due to graceful undeployment) ..........".
	 */
	public final static String UndeployApplication_1709_MSG = "Undeploying {0} (This may take time due to graceful undeployment) ..........";
	public static int UndeployApplication_1710;
	/**
	 * {0} is followed directly by "ms" with no space, so 1250 prints "(elapsed = 1250ms)".
	 */
	public final static String UndeployApplication_1710_MSG = "successfully undeployed (elapsed = {0}ms)";
	public static int UndeployApplication_1711;
	/**
	 * {0} follows "applications" with no brackets, so a list is printed exactly as passed in.
	 */
	public final static String UndeployApplication_1711_MSG = "failed to undeploy applications {0}";

	/**
	 * message for uninstall-application
	 */
	public static int UninstallApplication_1801;
	public final static String UninstallApplication_1801_MSG = "id of application to uninstall";
	public static int UninstallApplication_1802;
	/**
	 * Help for the option that acts on every application in the domain, as opposed to the id
	 * option above.
	 */
	public final static String UninstallApplication_1802_MSG = "uninstall all applications in domain";

	/**
	 * message for uninstall-deployment-plan
	 */
	public static int UninstallDeploymentPlan_1901;
	public final static String UninstallDeploymentPlan_1901_MSG = "name of deployment plan to uninstall";
	public static int UninstallDeploymentPlan_1902;
	public final static String UninstallDeploymentPlan_1902_MSG = "deployment-plan-name";
	public static int UninstallDeploymentPlan_1903;
	/**
	 * Help for uninstalling every deployment plan. UninstallDeploymentPlan_505 reports when that
	 * succeeds.
	 */
	public final static String UninstallDeploymentPlan_1903_MSG = "uninstall all deployment plans installed in domain";

	/**
	 * message for RedeployOnDAS
	 */
	public static int RedeployOnDAS_2001;
	public final static String RedeployOnDAS_2001_MSG = "redeploy application on das";
	public static int RedeployOnDAS_2011;
	/**
	 * RedeployOnDAS_2001 and _2011 are lowercase help phrases, one for applications and one for
	 * libraries.
	 */
	public final static String RedeployOnDAS_2011_MSG = "redeploy library on das";

	/*Synchronization library*/
	public static int InstallLibraryForWebadmin_2101;
	public final static String InstallLibraryForWebadmin_2101_MSG = "Source path is not exist or is not a directory: {0}";
	public static int InstallLibraryForWebadmin_2102;
	public final static String InstallLibraryForWebadmin_2102_MSG = "Destination path is already exists: {0}";
	public static int InstallLibraryForWebadmin_2103;
	/**
	 * Takes three arguments: the source, then the destination, both in brackets, then the failure
	 * detail after the colon.
	 */
	public final static String InstallLibraryForWebadmin_2103_MSG = "Unable to copy library files from [{0}] to [{1}]: {2}";
	public static int PreInstallLibraryForWebadmin_2201;
	/**
	 * Fixed text with no placeholder, printed when a check passes.
	 */
	public final static String PreInstallLibraryForWebadmin_2201_MSG = "Validation has been completed.";

	// assigns the message ids to the int fields above
	static {
		// Static initializers run once when the class is initialized, after the field declarations
		// above. Because no int has an initializer, each is 0 when init is called. An int given an
		// initializer below this block would overwrite what init assigned.
		ConsoleMsgManager.init(JeusMessage_ApplicationCommands.class);
	}
}
