/*
 * Holds the console texts of the configuration-editing commands, each as an int ID field paired
 * with a String default text and grouped under a comment naming its command. Loading the class
 * runs the static block, so when another class reads an int ID, ConsoleMsgManager.init has already
 * run first. Reading a _MSG text or moduleName does not load the class, because each is a
 * compile-time constant that the compiler copies into the reading code. Several texts name other
 * commands or options, or refer to each other, so renaming a command means editing those texts
 * along with it.
 */
package jeus.tool.console.message;

/**
 * Message IDs and default message texts for the EditingCommands module.
 * Each message ID is declared as "static int mmm_nnn;" together with
 * its default text in "mmm_nnn_MSG". The IDs are initialized by ConsoleMsgManager.
 * <p>
 * Messages of the commands that edit the domain configuration as a tree of elements.
 */
public class JeusMessage_EditingCommands {
	
	/**
	 * A constant variable: other classes get the literal copied in at compile time, so reading it
	 * neither needs nor triggers this class's static block.
	 */
	public static final String moduleName = "EditingCommands";
	
	static {
		// Constant variables such as the _MSG texts and moduleName are set before any static block
		// runs, so init can already read them although they are declared further down. The int IDs
		// are declared without initializers, so nothing after this block resets what init assigns;
		// giving one an initializer, even = 0, would run after this block and overwrite its value.
		ConsoleMsgManager.init(JeusMessage_EditingCommands.class);
	}

	// common
	public static int General_1;
	public static final String General_1_MSG = "Unable to read the configuration being edited: {0}";
	public static int General_2;
	public static final String General_2_MSG = "Unable to save the configuration being edited: {0}";
	public static int General_3;
	/**
	 * Names start-configuration-editing literally, the command whose texts follow under
	 * LockAndEdit, so renaming that command means editing this text too.
	 */
	public static final String General_3_MSG = "The configuration lock is required. Run start-configuration-editing first.";
	public static int General_4;
	public static final String General_4_MSG = "Unable to activate the configuration: {0}";
	public static int General_5;
	/**
	 * Takes two arguments in order, {0} inside the application brackets and {1} inside the cluster
	 * brackets; with app1 and c1 it reads The application [app1] targets the cluster [c1], which
	 * does not exist.
	 */
	public static final String General_5_MSG = "The application [{0}] targets the cluster [{1}], which does not exist.";
	public static int General_6;
	public static final String General_6_MSG = "Both a target element and an attribute name are required.";
	public static int General_7;
	public static final String General_7_MSG = "The attribute [{0}] of {1} is not a list.";
	public static int General_8;
	public static final String General_8_MSG = "The path must not be empty.";

	// start-configuration-editing
	public static int LockAndEdit_1;
	public static final String LockAndEdit_1_MSG = "Acquires the configuration lock and starts editing the domain configuration.";
	public static int LockAndEdit_3;
	public static final String LockAndEdit_3_MSG = "Acquires the configuration lock forcibly.";
	public static int LockAndEdit_4;
	public static final String LockAndEdit_4_MSG = "Unable to acquire the configuration lock: {0}";
	public static int LockAndEdit_6;
	/**
	 * Writes the starting path as a literal /, while CD_3 shows the current path through {0}, so
	 * the two should keep the same path notation.
	 */
	public static final String LockAndEdit_6_MSG = "Configuration editing has started. The current path is /.";

	// change-current-path
	public static int CD_1;
	public static final String CD_1_MSG = "The path of the element to move to. Without it, the current path is shown.";
	public static int CD_2;
	public static final String CD_2_MSG = "Changes the current path in the configuration being edited.";
	public static int CD_3;
	public static final String CD_3_MSG = "The current path is {0}.";
	public static int CD_4;
	public static final String CD_4_MSG = "The element [{0}] does not exist.";
	public static int CD_5;
	public static final String CD_5_MSG = "[{0}] is a value, not an element.";

	// show-element
	public static int LS_1;
	public static final String LS_1_MSG = "Shows an element of the configuration being edited.";
	public static int LS_2;
	/**
	 * Parenthesized like LS_4, so both read as notes beside a shown name; {0} is the one variable
	 * part.
	 */
	public static final String LS_2_MSG = "(list of {0})";
	public static int LS_3;
	public static final String LS_3_MSG = "element";
	public static int LS_4;
	public static final String LS_4_MSG = "(not set)";
	public static int LS_5;
	public static final String LS_5_MSG = "The list is empty.";
	public static int LS_6;
	public static final String LS_6_MSG = "Element types:";
	public static int LS_7;
	public static final String LS_7_MSG = "The path of the element to show. Without it, the current element is shown.";
	public static int LS_8;
	/**
	 * Ends in a space and has no placeholder, so it reads whole only with further text appended
	 * after it.
	 */
	public static final String LS_8_MSG = "one of ";
	public static int LS_9;
	public static final String LS_9_MSG = "Each {0} element is identified by its {1}.";

	// create-empty-element
	public static int CREATE_1;
	public static final String CREATE_1_MSG = "Creates an empty element in the current element of the configuration being edited.";
	public static int CREATE_2;
	public static final String CREATE_2_MSG = "The name of the element to create.";
	public static int CREATE_3;
	/**
	 * Names set-element-value, the command whose texts follow under Set, so a rename of that
	 * command has to reach this text as well.
	 */
	public static final String CREATE_3_MSG = "Only complex elements can be created. Set simple values with set-element-value.";
	public static int CREATE_4;
	public static final String CREATE_4_MSG = "An empty {0} element was added to {1}.";
	public static int CREATE_5;
	/**
	 * Takes four arguments, {0} through {3}, where CREATE_4 takes two; with server, name, s1 and
	 * servers it reads An empty server element with the name [s1] was added to servers.
	 */
	public static final String CREATE_5_MSG = "An empty {0} element with the {1} [{2}] was added to {3}.";
	public static int CREATE_6;
	public static final String CREATE_6_MSG = "An empty list was created in {0}.";
	public static int CREATE_7;
	public static final String CREATE_7_MSG = "An empty {0} element was created in {1}.";
	public static int CREATE_8;
	/**
	 * Ends in a colon and a space with no placeholder, so it reads as a prefix for appended text;
	 * CREATE_12 has the same shape.
	 */
	public static final String CREATE_8_MSG = "No such element: ";
	public static int CREATE_9;
	public static final String CREATE_9_MSG = "The element [{0}] already exists.";
	public static int CREATE_10;
	public static final String CREATE_10_MSG = "The type of the element to create, where several types are possible.";
	public static int CREATE_11;
	public static final String CREATE_11_MSG = "The current element [{0}] does not exist.";
	public static int CREATE_12;
	public static final String CREATE_12_MSG = "No such element type: ";
	public static int CREATE_13;
	public static final String CREATE_13_MSG = "The type [{0}] cannot be created here. Possible types: {1}.";
	public static int CREATE_14;
	/**
	 * Refers to the -type option that CREATE_10 describes, so the option name here and the option
	 * itself must stay the same.
	 */
	public static final String CREATE_14_MSG = "Several element types are possible here. Choose one with the -type option: {0}.";
	public static int CREATE_15;
	public static final String CREATE_15_MSG = "The type [{0}] does not match the type of the element, [{1}].";

	// delete-element
	public static int DELETE_1;
	public static final String DELETE_1_MSG = "Deletes an element from the configuration being edited.";
	public static int DELETE_2;
	public static final String DELETE_2_MSG = "The path of the element to delete.";
	public static int DELETE_3;
	public static final String DELETE_3_MSG = "The element [{0}] does not exist.";
	public static int DELETE_4;
	public static final String DELETE_4_MSG = "The element [{0}] was deleted.";
	public static int DELETE_5;
	public static final String DELETE_5_MSG = "Unable to delete the element [{0}]: {1}";
	public static int DELETE_6;
	public static final String DELETE_6_MSG = "The root element cannot be deleted.";

	// set-element-value
	public static int Set_1;
	public static final String Set_1_MSG = "The path of the element to set.";
	public static int Set_2;
	public static final String Set_2_MSG = "The value to set.";
	public static int Set_3;
	public static final String Set_3_MSG = "Sets the value of an element in the configuration being edited.";
	public static int Set_4;
	public static final String Set_4_MSG = "The element [{0}] does not exist.";
	public static int Set_5;
	/**
	 * Leaves the command name to {0} instead of spelling it out, unlike CREATE_3, which names
	 * set-element-value directly.
	 */
	public static final String Set_5_MSG = "A complex element cannot be set to a value. Create it with the {0} command.";
	public static int Set_6;
	/**
	 * Spells the expected index form as [n], with {0} also inside brackets, so the rendered text
	 * shows the given index and the expected form in the same bracket notation.
	 */
	public static final String Set_6_MSG = "The index [{0}] is not valid. Give it in the form [n].";
	public static int Set_7;
	public static final String Set_7_MSG = "The index {0} is out of range.";
	public static int Set_8;
	public static final String Set_8_MSG = "The value [{0}] is not a valid {1}.";
	public static int Set_9;
	public static final String Set_9_MSG = "The value must be one of {0}.";
	public static int Set_10;
	public static final String Set_10_MSG = "The value [{0}] was added to {1}.";
	public static int Set_11;
	public static final String Set_11_MSG = "The value [{0}] was set at the index {1}.";
	public static int Set_12;
	public static final String Set_12_MSG = "The value [{0}] was set to {1}.";
	public static int Set_13;
	public static final String Set_13_MSG = "Unable to set the value.";
	public static int Set_14;
	public static final String Set_14_MSG = "The attribute [{0}] does not exist in {1}.";

	// cancel
	public static int Cancel_1;
	public static final String Cancel_1_MSG = "Cancels configuration editing and discards the changes.";
	public static int Cancel_2;
	public static final String Cancel_2_MSG = "Unable to cancel configuration editing: {0}";
	public static int Cancel_3;
	public static final String Cancel_3_MSG = "Configuration editing was canceled.";

	// activate-configuration
	public static int Activate_1;
	public static final String Activate_1_MSG = "Activates the changes made to the configuration being edited.";
	public static int Activate_3;
	public static final String Activate_3_MSG = "All changes were activated.";
	public static int Activate_4;
	public static final String Activate_4_MSG = "Some changes were activated. The others will be applied after the servers restart.";
	public static int Activate_5;
	public static final String Activate_5_MSG = "The changes will be applied after the servers restart.";
	public static int Activate_6;
	public static final String Activate_6_MSG = "There were no changes to activate.";
	public static int Activate_7;
	public static final String Activate_7_MSG = "The activation failed: {0}";
	public static int Activate_8;
	public static final String Activate_8_MSG = "The activation result is empty. Check the server log.";
	public static int Activate_9;
	/**
	 * Ends in a colon and has no placeholder, so it reads as a lead-in to further lines;
	 * Activate_11 has the same shape.
	 */
	public static final String Activate_9_MSG = "The configuration is not valid:";
	public static int Activate_10;
	/**
	 * Takes the value as {0} and its location as {1}; with 0 and /servers it reads The value [0]
	 * at /servers is not valid.
	 */
	public static final String Activate_10_MSG = "The value [{0}] at {1} is not valid.";
	public static int Activate_11;
	public static final String Activate_11_MSG = "Details:";
}
