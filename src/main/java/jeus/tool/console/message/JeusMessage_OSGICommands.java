/*
 * Holds the console texts for the OSGi administration commands. Each text sits in the @ConsoleMsg
 * annotation of one public static int field, and the class carries @ToolBaseMessage(600) and a
 * moduleName constant. Nothing in this class assigns the int fields, so each reads 0 until
 * something outside the class writes it. The static block passes the class to
 * ConsoleMsgManager.init once, when the class is first initialized. Texts containing {0} or {1}
 * take positional arguments, which callers must supply in the order shown.
 */
package jeus.tool.console.message;

/**
 * The Class JeusMessage_OSGICommands.
 * <p>
 * This is Base message id class of OSGI Administration tool.
 */
@ToolBaseMessage(600)
public class JeusMessage_OSGICommands {

	/** The module name. */
	public static final String moduleName = "OSGi";

	/**
	 * General_01 through General_24 carry no command prefix, and their suffixes skip 09 to 11, 19
	 * and 22, so no fields with those names exist in this class.
	 */
	@ConsoleMsg("Unable to access the framework on the target server.")
	public static int General_01;

	/**
	 * General_02 holds the same text as moduleName but is a separate member, so editing one leaves
	 * the other unchanged.
	 */
	@ConsoleMsg("OSGi")
	public static int General_02;
	@ConsoleMsg("server list")
	public static int General_03;
	
	@ConsoleMsg("bundle symbolic name")
	public static int General_04;
	@ConsoleMsg("bundle version")
	public static int General_05;
	
	/**
	 * General_06 reads as a heading, and General_07 and General_08 as two column labels beneath
	 * it: server first, message second.
	 */
	@ConsoleMsg("Information about failed servers.")
	public static int General_06;
	@ConsoleMsg("Server")
	public static int General_07;
	@ConsoleMsg("Message")
	public static int General_08;
	
	@ConsoleMsg("The operation has failed.")
	public static int General_12;
	
	@ConsoleMsg("No OSGi Frameworks exists.")
	public static int General_13;
	/**
	 * General_14 takes one argument, shown inside the brackets; with the argument fw1 it reads
	 * "OSGi Framework with the name [fw1] does not exists."
	 */
	@ConsoleMsg("OSGi Framework with the name [{0}] does not exists.")
	public static int General_14;
	@ConsoleMsg("options")
	public static int General_15;
	/**
	 * General_16, Config_09 and Config_10 each take the rejected input as their only argument.
	 * General_16 and Config_10 are near-identical texts kept as distinct fields.
	 */
	@ConsoleMsg("Value must be an integer: {0}")
	public static int General_16;

	@ConsoleMsg("server name")
	public static int General_17;

	@ConsoleMsg("framework name")
	public static int General_18;
	
	@ConsoleMsg("The name of the target framework.")
	public static int General_20;
	
	@ConsoleMsg("The name of the target server.")
	public static int General_21;

	/**
	 * General_23 and General_24 both take the server name as {0}, the first for a server that is
	 * not found and the second for one that is not available.
	 */
	@ConsoleMsg("The server [{0}] is not exists.")
	public static int General_23;
	
	@ConsoleMsg("The server [{0}] is not available.")
	public static int General_24;

	// appinfo
	@ConsoleMsg("OSGi Bundle directory information")
	public static int Appinfo_01;
	@ConsoleMsg("Path")
	public static int Appinfo_02;
	@ConsoleMsg("Actions")
	public static int Appinfo_03;
	@ConsoleMsg("OSGi Bundles to delegate class loading")
	public static int Appinfo_04;
	@ConsoleMsg("OSGi Bundles being monitored for application reloading")
	public static int Appinfo_05;
	@ConsoleMsg("Bundle Name and Version")
	public static int Appinfo_06;

	// fwkinfo
	@ConsoleMsg("Print information about OSGi frameworks in the target server.")
	public static int Fwkinfo_01;
	@ConsoleMsg("Target server to get framework information.")
	public static int Fwkinfo_02;
	/**
	 * Fwkinfo_03 takes two arguments in this order, framework then server; fw1 and server1 give
	 * "OSGi Framework [fw1] Information in the server[server1]".
	 */
	@ConsoleMsg("OSGi Framework [{0}] Information in the server[{1}]")
	public static int Fwkinfo_03;
	@ConsoleMsg("Framework [{0}] Overview")
	public static int Fwkinfo_04;
	@ConsoleMsg("System Bundle Name")
	public static int Fwkinfo_05;
	@ConsoleMsg("Version")
	public static int Fwkinfo_06;
	@ConsoleMsg("Installed Bundles in the framework [{0}].")
	public static int Fwkinfo_07;
	/**
	 * Fwkinfo_08 to Fwkinfo_12 read as the five column labels of the installed-bundle listing
	 * titled by Fwkinfo_07, whose {0} is the framework name.
	 */
	@ConsoleMsg("Id")
	public static int Fwkinfo_08;
	@ConsoleMsg("Symbolic Name")
	public static int Fwkinfo_09;
	@ConsoleMsg("Location")
	public static int Fwkinfo_10;
	@ConsoleMsg("State")
	public static int Fwkinfo_11;
	@ConsoleMsg("Start-level")
	public static int Fwkinfo_12;
	@ConsoleMsg("No OSGi framework is found in the server[{0}].")
	public static int Fwkinfo_13;
	@ConsoleMsg("List of OSGi Framework in server [{0}]")
	public static int Fwkinfo_14;
	/**
	 * Suffixes jump from Fwkinfo_14 to Fwkinfo_24, and ListFrameworks_04 repeats this text as a
	 * separate field.
	 */
	@ConsoleMsg("Framework Name")
	public static int Fwkinfo_24;
	@ConsoleMsg("Target framework name to print information.")
	public static int Fwkinfo_25;
	@ConsoleMsg("List installed bundles in the frameworks.")
	public static int Fwkinfo_26;
	/**
	 * Fwkinfo_27 takes two option names: {0} is the option given and {1} is the option that must
	 * accompany it.
	 */
	@ConsoleMsg("'{0}' option must be used with '{1}' option.")
	public static int Fwkinfo_27;
	

	
	// install command
	@ConsoleMsg("Install a bundle to the target framework.")
	public static int Install_01;
	/**
	 * Install_ uses suffix 03 for the location text and 05 for success. The update, start, stop
	 * and uninstall groups instead use 03 for version, 04 for name and 06 for success.
	 */
	@ConsoleMsg("Location of the bundle to install.")
	public static int Install_03;
	@ConsoleMsg("Installation completed successfully.")
	public static int Install_05;
	@ConsoleMsg("location")
	public static int Install_06;
	
	// update command
	@ConsoleMsg("Update a bundle in the target framework.")
	public static int Update_01;
	@ConsoleMsg("Version of the bundle to update.")
	public static int Update_03;
	@ConsoleMsg("Name of the bundle to update.")
	public static int Update_04;
	@ConsoleMsg("The bundle has been updated successfully.")
	public static int Update_06;
	/**
	 * Update_07 is the only text in the update group beyond that shared layout.
	 */
	@ConsoleMsg("An URL indicating the location of the bundle to use.")
	public static int Update_07;
	
	// start command
	@ConsoleMsg("Start a bundle in the target framework.")
	public static int Start_01;
	@ConsoleMsg("Version of the bundle to start.")
	public static int Start_03;
	@ConsoleMsg("Name of the bundle to start.")
	public static int Start_04;
	@ConsoleMsg("The bundle has been started successfully.")
	public static int Start_06;
	
	// stop command
	@ConsoleMsg("Stop a bundle in the target framework.")
	public static int Stop_01;
	@ConsoleMsg("Version of the bundle to stop.")
	public static int Stop_03;
	@ConsoleMsg("Name of the bundle to stop.")
	public static int Stop_04;
	@ConsoleMsg("The bundle has been stopped successfully.")
	public static int Stop_06;
	
	// uninstall command
	@ConsoleMsg("Uninstall a bundle in the target framework.")
	public static int Uninstall_01;
	@ConsoleMsg("Version of the bundle to uninstall.")
	public static int Uninstall_03;
	@ConsoleMsg("Name of the bundle to uninstall.")
	public static int Uninstall_04;
	@ConsoleMsg("The bundle has been uninstalled successfully.")
	public static int Uninstall_06;
	
	
	
	// config 
	@ConsoleMsg("Name of the OSGi framework.")
	public static int Config_01;
	@ConsoleMsg("JNDI export name of the OSGi framework.")
	public static int Config_02;
	@ConsoleMsg("List of target servers, separated by comma.")
	public static int Config_03;
	@ConsoleMsg("Specifies whether to install initial bundles.")
	public static int Config_04;
	@ConsoleMsg("Location of initial bundles directory.")
	public static int Config_05;
	@ConsoleMsg("Default start level for initial bundles.")
	public static int Config_06;
	@ConsoleMsg("Specify whether to treat it as an error if an initial bundle installation fails.")
	public static int Config_07;
	@ConsoleMsg("List of bundle installation descriptors, separated by comma.")
	public static int Config_08;
	@ConsoleMsg("Value must be a true or false: {0}")
	public static int Config_09;
	@ConsoleMsg("Value must be an integer value: {0}")
	public static int Config_10;
	/**
	 * Config_11 takes the framework name as {0}.
	 */
	@ConsoleMsg("OSGi Framework {0}")
	public static int Config_11;
	/**
	 * Config_12 to Config_18 are short lowercase labels that follow, in order, the topics of the
	 * descriptions Config_02 to Config_08; Config_19 adds one for properties.
	 */
	@ConsoleMsg("jndi-export-name")
	public static int Config_12;
	@ConsoleMsg("server-list")
	public static int Config_13;
	@ConsoleMsg("boolean")
	public static int Config_14;
	@ConsoleMsg("path")
	public static int Config_15;
	@ConsoleMsg("start-level")
	public static int Config_16;
	/**
	 * Config_17 repeats Config_14's text as its own field, lining up with the second yes-or-no
	 * setting, Config_07.
	 */
	@ConsoleMsg("boolean")
	public static int Config_17;
	@ConsoleMsg("path-list")
	public static int Config_18;
	@ConsoleMsg("properties")
	public static int Config_19;
	
	// add framework
	@ConsoleMsg("Adds an osgi framework to domain.")
	public static int AddFramework_01;
	/**
	 * AddFramework_02 takes the framework name as {0}.
	 */
	@ConsoleMsg("Framework {0} already exists.")
	public static int AddFramework_02;
	
	// list frameworks
	@ConsoleMsg("Lists the OSGi Frameworks in the domain descriptor")
	public static int ListFrameworks_01;
	@ConsoleMsg("List of OSGi Frameworks")
	public static int ListFrameworks_03;
	@ConsoleMsg("Framework Name")
	public static int ListFrameworks_04;
	@ConsoleMsg("JNDI Export Name")
	public static int ListFrameworks_05;
	@ConsoleMsg("Target Servers")
	public static int ListFrameworks_06;
	@ConsoleMsg("OSGi Framework [{0}]")
	public static int ListFrameworks_07;
	@ConsoleMsg("Install Initial Bundles")
	public static int ListFrameworks_08;
	@ConsoleMsg("Initial Bundles Directory Location")
	public static int ListFrameworks_09;
	@ConsoleMsg("Default Start Level")
	public static int ListFrameworks_10;
	@ConsoleMsg("Fail On Error")
	public static int ListFrameworks_11;
	@ConsoleMsg("Framework Configuration Properties")
	public static int ListFrameworks_12;
	@ConsoleMsg("Key")
	public static int ListFrameworks_13;
	@ConsoleMsg("Value")
	public static int ListFrameworks_14;
	@ConsoleMsg("Bundle Installation Descriptors")
	public static int ListFrameworks_15;
	@ConsoleMsg("Location")
	public static int ListFrameworks_16;
	/**
	 * ListFrameworks_ has no 02 or 17 suffix. Labels 13 and 14 read as the key and value columns
	 * of the properties table titled by 12.
	 */
	@ConsoleMsg("Attribute Name")
	public static int ListFrameworks_18;
	@ConsoleMsg("Not Specified")
	public static int ListFrameworks_19;
	
	
	// modify framework
	@ConsoleMsg("Modify an osgi framework in domain.")
	public static int ModifyFramework_01;
	
	//remove framework
	@ConsoleMsg("Remove an osgi framework in domain.")
	public static int RemoveFramework_01;
	

	static {
		// Runs once, when the JVM first initializes the class, for example on the first read of an
		// int field. Reading moduleName does not trigger it, because a static final String set
		// from a literal is a constant inlined at the reading site.
		ConsoleMsgManager.init(JeusMessage_OSGICommands.class);
	}
}
