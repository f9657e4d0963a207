/*
 * Holds the console texts for the security administration commands. The fields _101 to _134
 * describe the commands themselves, and _501 onward are result and error texts that take bracketed
 * positional arguments. Each text sits in a @ConsoleMsg annotation on a public static int that
 * nothing in this class assigns. The static block hands the class to ConsoleMsgManager.init once,
 * on first initialization. The class shares its @ToolBaseMessage(800) value and moduleName with
 * JeusMessage_SecurityCommand_Description.
 */
package jeus.tool.console.message;

/**
 * The Class JeusMessage_SecurityCommands.
 * <p>
 * This is Base message id class of security Administration tool.
 */
@ToolBaseMessage(800)
public class JeusMessage_SecurityCommands {
    /**
     * A compile-time constant: code that reads it gets the literal inlined and does not trigger
     * the static block, unlike a read of any int field.
     */
    public static final String moduleName = "SecurityCommands";

    // group
    @ConsoleMsg(value = "Adds a new group with the given group name.")
    public static int _101;

    // user
    @ConsoleMsg(value = "Adds a new user with the given user name.")
    public static int _102;

    /**
     * _103 is paired with _112, which undoes it, and with _106, which checks it.
     */
    @ConsoleMsg(value = "Adds a new member to the group with the given group name and user name.")
    public static int _103;

    // mapping
    @ConsoleMsg(value = "Assigns a resource to a role (role-to-resource mapping).")
    public static int _104;

    @ConsoleMsg(value = "Assigns a role to a principal (principal-to-role mapping).")
    public static int _105;

    @ConsoleMsg(value = "Verifies that the user is a member of this group.")
    public static int _106;

    // list commands
    @ConsoleMsg(value = "Gets the names of all groups in the current security domain.")
    public static int _107;

    @ConsoleMsg(value = "Gets the names of all users and lock state in the current security domain.")
    public static int _108;

    @ConsoleMsg(value = "Locks the user with the given user name.")
    public static int _109;

    // remove commands
    @ConsoleMsg(value = "Removes the group with the given group name.")
    public static int _110;

    @ConsoleMsg(value = "Removes the user with the given user name.")
    public static int _111;

    @ConsoleMsg(value = "Removes the user from the group with the given group name and user name.")
    public static int _112;

    @ConsoleMsg(value = "Sets the password for the user with the given user name.")
    public static int _113;

    @ConsoleMsg(value = "Gets the group from the current security domain.")
    public static int _114;

    @ConsoleMsg(value = "Gets the policy that contains the given context ID from the current security domain.")
    public static int _115;

    @ConsoleMsg(value = "Gets the user from the current security domain.")
    public static int _116;

    /**
     * _117 and _118 name assignresource and assignrole inside the text, so renaming those commands
     * means editing these strings by hand.
     */
    @ConsoleMsg(value = "Unassigns a resource from a role (opposite of assignresource).")
    public static int _117;

    @ConsoleMsg(value = "Unassigns a role from a principal (opposite of assignrole).")
    public static int _118;

    @ConsoleMsg(value = "Unlocks a locked user with the given user name.")
    public static int _119;

    @ConsoleMsg(value = "Removes the user name and password which are cached when JEUS server or jeusadmin starts.")
    public static int _120;

    /**
     * The interface name jeus.util.PasswordValidator is part of the fixed text, not an argument.
     */
    @ConsoleMsg(value = "Adds a custom password validator. Password validator should implement jeus.util.PasswordValidator")
    public static int _121;

    @ConsoleMsg(value = "Removes a custom password validator.")
    public static int _122;

    @ConsoleMsg(value = "Modifies the default password validator. It is also possible to disable the default password validator.")
    public static int _123;

    @ConsoleMsg(value = "Shows the list of the custom password validators.")
    public static int _124;

    @ConsoleMsg(value = "Shows the status of the default password validators.")
    public static int _125;

    @ConsoleMsg(value = "Expires the user with the given time.")
    public static int _126;

    @ConsoleMsg(value = "Cancel the expiration of the given user name.")
    public static int _127;

    @ConsoleMsg(value = "Shows the subject validation services.")
    public static int _128;

    // role
    @ConsoleMsg(value = "Adds a new role with the given role name.")
    public static int _129;

    @ConsoleMsg(value = "Removes the role with the given role name.")
    public static int _130;

    // resource
    @ConsoleMsg(value = "Adds a new resource with the given resource name and actions.")
    public static int _131;

    @ConsoleMsg(value = "Removes the resource with the given resource name and actions.")
    public static int _132;

    @ConsoleMsg(value = "Modifies the role with the given role name.")
    public static int _133;

    @ConsoleMsg(value = "Modifies the resource with the given resource name and actions.")
    public static int _134;

    // X00:501~X00:xxx command
    @ConsoleMsg(value = "The security domain [{0}] does not exist.")
    public static int _501;

    /**
     * Each {n} in the texts from here on is filled by position, so callers must pass arguments in
     * the order each text lists them.
     */
    @ConsoleMsg(value = "The group [{0}] already exists.")
    public static int _502;

    @ConsoleMsg(value = "The group [{0}] has been successfully added.")
    public static int _503;

    @ConsoleMsg(value = "The user [{0}] already exists.")
    public static int _504;

    @ConsoleMsg(value = "The user [{0}] has been successfully added.")
    public static int _505;

    @ConsoleMsg(value = "The group [{0}] does not exist.")
    public static int _506;

    @ConsoleMsg(value = "The user [{0}] does not exist.")
    public static int _507;

    @ConsoleMsg(value = "The user [{0}] has been successfully added to the group [{1}].")
    public static int _508;

    @ConsoleMsg(value = "The context ID [{0}] does not exist.")
    public static int _509;

    /**
     * _510 takes resource name, actions, then role; for name r1, actions GET and role admin it
     * reads "The resource [name=r1, actions=GET] is assigned to the role [admin]."
     */
    @ConsoleMsg(value = "The resource [name={0}, actions={1}] is assigned to the role [{2}].")
    public static int _510;

    /**
     * _511 and _522 take the role first and the principal second, while _521 takes the principal
     * first and the role second.
     */
    @ConsoleMsg(value = "The role [{0}] is assigned to the principal [{1}].")
    public static int _511;

    @ConsoleMsg(value = "The user [{0}] is a member of the group [{1}].")
    public static int _512;

    @ConsoleMsg(value = "The user [{0}] is not a member of the group [{1}].")
    public static int _513;

    @ConsoleMsg(value = "The user [{0}] has been locked out.")
    public static int _514;

    @ConsoleMsg(value = "The group [{0}] has been successfully removed.")
    public static int _515;

    @ConsoleMsg(value = "The user [{0}] has been successfully removed.")
    public static int _516;

    @ConsoleMsg(value = "The user [{0}] has been successfully removed from the group [{1}].")
    public static int _517;

    @ConsoleMsg(value = "The password is set for [{0}].")
    public static int _518;

    /**
     * _519 takes role, resource, then actions, unlike _510 and _520, which put the role last.
     */
    @ConsoleMsg(value = "The role [{0}] to resource [{1}] with actions [{2}] mapping does not exist.")
    public static int _519;

    @ConsoleMsg(value = "The resource [name={0}, actions={1}] has been successfully unassigned from the role [{2}].")
    public static int _520;

    @ConsoleMsg(value = "The principal [{0}] to role [{1}] mapping does not exist.")
    public static int _521;

    @ConsoleMsg(value = "The role [{0}] has been successfully unassigned from the principal [{1}].")
    public static int _522;

    @ConsoleMsg(value = "The user [{0}] has been successfully unlocked.")
    public static int _523;

    /**
     * _524 has two arguments; the second is inserted after "from" without brackets.
     */
    @ConsoleMsg(value = "The cached login information [{0}] has been successfully removed from {1}.")
    public static int _524;

    /**
     * The supported algorithm names are written into the text rather than passed as an argument,
     * so this message does not follow any change to that list on its own.
     */
    @ConsoleMsg(value = "The algorithm [{0}] is not supported. The valid algorithm values are base64, DES, DESede, AES, SEED, Blowfish and SHA.")
    public static int _525;

    @ConsoleMsg(value = "Unable to execute the command: The pair option is not valid.")
    public static int _526;

    @ConsoleMsg(value = "The principal [{0}] already exists in role permission [{1}].")
    public static int _527;

    @ConsoleMsg(value = "The principal [{0}] can not be assigned in role permission [{1}] which is not unchecked permission.")
    public static int _528;

    // password validator
    @ConsoleMsg(value = "Class name is not specified.")
    public static int _533;

    /**
     * No fields use suffixes 529 to 532, and _533 onward reuse names also declared in
     * JeusMessage_SecurityCommand_Description; the two sets are separate members.
     */
    @ConsoleMsg(value = "Custom password validator [{0}] already exists.")
    public static int _534;

    /**
     * The \n escape splits the text into two lines, and \" places literal quotes around the
     * command name the user is pointed to.
     */
    @ConsoleMsg(value = "Custom password validator [{0}] is added successfully.\nCheck the results using \"show-custom-password-validator\".")
    public static int _535;

    @ConsoleMsg(value = "There is no corresponding custom password validator [{0}].")
    public static int _536;

    @ConsoleMsg(value = "Custom password validator [{0}] does not exist.")
    public static int _537;

    @ConsoleMsg(value = "Custom password validator [{0}] is removed successfully.\nCheck the results using \"show-custom-password-validator\".")
    public static int _538;

    @ConsoleMsg(value = "Default password validator is updated successfully.\nCheck the results using \"show-default-password-validator or modify-default-password-validator\".")
    public static int _539;

    /**
     * _540 and _543 mirror each other: the default and custom validators are treated as exclusive,
     * each text asking the user to remove or disable the other first.
     */
    @ConsoleMsg(value = "Custom password validator is already in use. Remove it first in order to use default password validator.")
    public static int _540;

    @ConsoleMsg(value = "Default password validator is not set.")
    public static int _541;

    @ConsoleMsg(value = "Custom password validator is not set.")
    public static int _542;

    @ConsoleMsg(value = "Default password validator is already in use. Disable it first in order to use custom password validator.")
    public static int _543;

    @ConsoleMsg(value = "The new password is the same as the current password. Nothing will change.")
    public static int _544;

    /**
     * _545 takes six arguments: the user, then year, month, day, hour and minute; the last five
     * match the option texts _554 to _558 of JeusMessage_SecurityCommand_Description.
     */
    @ConsoleMsg(value = "The user [{0}] is valid only until [{1}-{2}-{3} {4}:{5}].")
    public static int _545;

    @ConsoleMsg(value = "The expiry time for user [{0}] is canceled.")
    public static int _546;

    @ConsoleMsg(value = "The role [{0}] does not exist.")
    public static int _547;

    @ConsoleMsg(value = "The role [{0}] already exists.")
    public static int _548;

    @ConsoleMsg(value = "The role [{0}] has been successfully added.")
    public static int _549;

    @ConsoleMsg(value = "The role [{0}] has been successfully removed.")
    public static int _550;

    /**
     * _551 to _554 and _556 take the resource name and then its actions, matching _131 and _132,
     * which identify a resource by both.
     */
    @ConsoleMsg(value = "The resource [name={0}, actions={1}] already exists.")
    public static int _551;

    @ConsoleMsg(value = "The resource [name={0}, actions={1}] has been successfully added.")
    public static int _552;

    @ConsoleMsg(value = "The resource [name={0}, actions={1}] has been successfully removed.")
    public static int _553;

    @ConsoleMsg(value = "The resource [name={0}, actions={1}] does not exist.")
    public static int _554;

    @ConsoleMsg(value = "The role [{0}] has been successfully modified.")
    public static int _555;

    @ConsoleMsg(value = "The resource [name={0}, actions={1}] has been successfully modified.")
    public static int _556;
    
    static {
        // Runs once when the JVM initializes the class, when every field already holds its default
        // 0; ConsoleMsgManager.init receives the class object, not the field values.
        ConsoleMsgManager.init(JeusMessage_SecurityCommands.class);
    }
}
