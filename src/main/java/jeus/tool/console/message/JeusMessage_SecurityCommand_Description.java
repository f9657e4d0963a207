/*
 * Holds the short descriptions of options and arguments for the security administration commands,
 * one @ConsoleMsg text per public static int field from _531 to _560. It shares the
 * @ToolBaseMessage(800) value and moduleName with JeusMessage_SecurityCommands. Field names are
 * scoped per class, so _533 here and _533 there are unrelated members with different texts. No
 * field is assigned in this class, and the static block hands the class to ConsoleMsgManager.init
 * when the class is first initialized.
 */
package jeus.tool.console.message;

/**
 * The Class JeusMessage_SecurityCommand_Description.
 * <p>
 * This is Base message id class of security Administration tool.
 */
@ToolBaseMessage(800)
public class JeusMessage_SecurityCommand_Description {
    public static final String moduleName = "SecurityCommands";

    @ConsoleMsg(value = "security domain name")
    public static int _531;

    @ConsoleMsg(value = "Acquires the configuration lock forcibly.")
    public static int _532;

    @ConsoleMsg(value = "group name")
    public static int _533;

    @ConsoleMsg(value = "user name")
    public static int _534;

    @ConsoleMsg(value = "actions of the RolePermission")
    public static int _535;

    /**
     * _536 and _544 carry the same text, as do _537 and _540, yet each is its own field and can be
     * changed alone.
     */
    @ConsoleMsg(value = "policy context id for mapping")
    public static int _536;

    @ConsoleMsg(value = "classname of the Permission")
    public static int _537;

    @ConsoleMsg(value = "name of the role")
    public static int _538;

    @ConsoleMsg(value = "name of the resource")
    public static int _539;

    @ConsoleMsg(value = "classname of the Permission")
    public static int _540;

    @ConsoleMsg(value = "name of a principal to be mapped to a role")
    public static int _541;

    @ConsoleMsg(value = "plain password")
    public static int _542;

    @ConsoleMsg(value = "encryption algorithm")
    public static int _543;

    @ConsoleMsg(value = "policy context id for mapping")
    public static int _544;

    @ConsoleMsg(value = "class name of the password validator")
    public static int _545;

    @ConsoleMsg(value = "disable default password validator")
    public static int _546;

    @ConsoleMsg(value = "min length of the password")
    public static int _547;

    @ConsoleMsg(value = "max length of the password")
    public static int _548;

    @ConsoleMsg(value = "whether the password must include special characters")
    public static int _549;

    @ConsoleMsg(value = "whether the password must include number(0~9) characters")
    public static int _550;

    @ConsoleMsg(value = "whether the password must include capital letters")
    public static int _551;

    @ConsoleMsg(value = "whether the password must include small letters")
    public static int _552;

    @ConsoleMsg(value = "whether the password must exclude user id")
    public static int _553;

    /**
     * _554 to _558 split an expiry time into year, month, day, hour and minute, the same order as
     * {1} to {5} in JeusMessage_SecurityCommands._545.
     */
    @ConsoleMsg(value = "expiry year")
    public static int _554;

    @ConsoleMsg(value = "expiry month")
    public static int _555;

    @ConsoleMsg(value = "expiry day")
    public static int _556;

    @ConsoleMsg(value = "expiry hour")
    public static int _557;

    @ConsoleMsg(value = "expiry minute")
    public static int _558;

    /**
     * _559 and _560 describe opposite settings, one allowing nobody and the other anyone.
     */
    @ConsoleMsg(value = "makes nobody can use")
    public static int _559;

    @ConsoleMsg(value = "makes anyone can use")
    public static int _560;

    static {
        ConsoleMsgManager.init(JeusMessage_SecurityCommand_Description.class);
    }
}
