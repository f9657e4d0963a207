/*
 * Keeps console state as untyped values in one map, which typed getters read back by converting
 * strings and supplying defaults. A command line runs locally when the CommandManager knows its
 * first word. Otherwise, and only while the _isConnected flag is true, it goes to the server's
 * ConsoleExecutor MBean with extra client parameters. onCreate must run before use: it seeds the
 * flags and the history size, and without it getInt returns 0 for _commandHistorySize, so
 * addHistory would drop every line at once. onDestroy closes the record file when recording, then
 * the MBean connection.
 */
package jeus.tool.console.executor;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.management.MBeanException;
import javax.management.MBeanServerConnection;
import javax.management.ObjectName;
import javax.management.RuntimeMBeanException;

import jeus.security.base.Subject;
import jeus.tool.console.command.local.nodemanager.NMClient;
import jeus.tool.console.message.LocaleContextHolder;
import jeus.tool.console.model.Result;
import jeus.tool.console.util.ConsoleUtil;

/**
 * LocalConsoleContext is the console's own context, the local twin of RemoteConsoleContext.
 * It keeps the values that commands set and get, runs the console's commands locally
 * and hands any other command to the server it is connected to.
 */
public class LocalConsoleContext implements ConsoleContext {
    /**
     * The server's console MBean, whose operation runs a command line with RemoteCommandExecutor
     */
    public static final String CONSOLE_MBEAN_NAME = "JEUS:j2eeType=JeusService,name=ConsoleExecutor";

    /**
     * The signature must list the parameter types in the order of the arguments passed to invoke:
     * command line, parameters, locale.
     */
    private static final String[] EXECUTE_SIGNATURE = {String.class.getName(), Properties.class.getName(), java.util.Locale.class.getName()};

    private final CommandManager commandManager;

    private final BufferedReader in;

    private final PrintWriter out;

    private final Map<String, Object> values = new HashMap<String, Object>();

    /**
     * getCommandHistory hands out this live list, so callers see later additions, and their own
     * changes affect it.
     */
    private final List<String> commandHistory = new ArrayList<String>();

    private MBeanServerConnection mBeanServerConnection;

    private NMClient nmClient;

    private Deque<String> currentPath;

    public LocalConsoleContext(CommandManager commandManager, BufferedReader in, PrintWriter out) {
        this.commandManager = commandManager;
        this.in = in;
        this.out = out;
    }

    @Override
    public Result run(String command) throws CommandException {
        return run(command, null);
    }

    @Override
    public Result run(String command, Properties parameters) throws CommandException {
        return run(ConsoleUtil.split(command), parameters);
    }

    @Override
    public Result run(String[] commands) throws CommandException {
        return run(commands, null);
    }

    @Override
    public Result run(String[] commands, Properties parameters) throws CommandException {
        try {
            // getCommand serves only as an existence check; its NoSuchCommandException decides
            // between local and remote execution.
            commandManager.getCommand(commands[0]);
            return new CommandExecutorImpl().execute(commands, this, parameters);
        } catch (NoSuchCommandException e) {
            // An unknown command while offline is a ConsoleException; while connected, control
            // falls through to runRemote.
            if (!isConnected()) {
                throw new ConsoleException(e);
            }
        }
        return runRemote(commands, parameters);
    }

    private Result runRemote(String[] commands, Properties parameters) throws CommandException {
        // The caller's Properties are copied, so the added client keys never leak back into it.
        Properties remoteParameters = new Properties();
        if (parameters != null) {
            remoteParameters.putAll(parameters);
        }
        try {
            // If the local host cannot be resolved, the loopback address is sent instead.
            remoteParameters.put("_localClientAddress", InetAddress.getLocalHost().getHostAddress());
        } catch (IOException e) {
            remoteParameters.put("_localClientAddress", "127.0.0.1");
        }
        remoteParameters.put("_localUserName", System.getProperty("user.name"));
        // A default server or servers value from the context is added only when the caller did not
        // set the key, so explicit parameters win.
        if (getString("_defaultServerOpt") != null && !remoteParameters.containsKey("server")) {
            remoteParameters.put("server", getString("_defaultServerOpt"));
        }
        if (getString("_defaultServersOpt") != null && !remoteParameters.containsKey("servers")) {
            remoteParameters.put("servers", getString("_defaultServersOpt"));
        }

        try {
            return (Result) mBeanServerConnection.invoke(new ObjectName(CONSOLE_MBEAN_NAME), "execute",
                    new Object[]{ConsoleUtil.commandArrayToString(commands), remoteParameters, LocaleContextHolder.getLocale()},
                    EXECUTE_SIGNATURE);
        } catch (MBeanException | RuntimeMBeanException e) {
            // MBeanException and RuntimeMBeanException wrap the exception thrown by the operation;
            // getCause takes it out, and it supplies both the message and the cause of the
            // CommandException.
            throw new CommandException(ConsoleUtil.getErrorMessage(ConsoleUtil.getCause(e.getCause())), e.getCause());
        } catch (Exception e) {
            // Any other failure, including a null connection or a bad object name, becomes a
            // ConsoleException.
            throw new ConsoleException(e);
        }
    }

    @Override
    public String readLine(String prompt) {
        // The flush makes the prompt visible before the read blocks; at end of input, readLine
        // returns null.
        out.print(prompt);
        out.flush();
        try {
            return in.readLine();
        } catch (IOException e) {
            throw new ConsoleException(e);
        }
    }

    @Override
    public String readPassword(String prompt) {
        // Without a terminal, as when input is redirected, System.console() is null and the
        // password is read as a plain echoed line.
        if (System.console() != null) {
            char[] password = System.console().readPassword("%s", prompt);
            return password == null ? null : new String(password);
        }
        return readLine(prompt);
    }

    @Override
    public <T> T get(String key, Class<T> clazz) {
        // A value of another type throws ClassCastException; a missing key gives null.
        return clazz.cast(values.get(key));
    }

    @Override
    public boolean getBoolean(String key) {
        Object value = values.get(key);
        // Non-Boolean values are parsed from their string form, so "TRUE" gives true, and a
        // missing key, read as "null", gives false.
        return value instanceof Boolean ? (Boolean) value : Boolean.parseBoolean(String.valueOf(value));
    }

    @Override
    public char getChar(String key) {
        Object value = values.get(key);
        // Any other value yields the first character of its string form, for example 'y' from
        // "yes".
        return value instanceof Character ? (Character) value : String.valueOf(value).charAt(0);
    }

    @Override
    public int getInt(String key) {
        Object value = values.get(key);
        // Numbers are truncated, so 2.9 gives 2; a missing key gives 0; other values are parsed
        // and throw NumberFormatException for text such as "abc".
        return value instanceof Number ? ((Number) value).intValue() : value == null ? 0 : Integer.parseInt(value.toString());
    }

    @Override
    public double getDouble(String key) {
        Object value = values.get(key);
        // The same conversion as getInt applies, with 0 for a missing key.
        return value instanceof Number ? ((Number) value).doubleValue() : value == null ? 0 : Double.parseDouble(value.toString());
    }

    @Override
    public String getString(String key) {
        Object value = values.get(key);
        return value == null ? null : value.toString();
    }

    @Override
    public void set(String key, Object value) {
        values.put(key, value);
    }

    @Override
    public Command getCommand(String commandName) throws NoSuchCommandException {
        return commandManager.getCommand(commandName);
    }

    @Override
    public Command getCommand(String groupName, String commandName) throws NoSuchCommandException, NoSuchGroupException {
        return commandManager.getCommand(groupName, commandName);
    }

    @Override
    public List<Command> getCommands(String groupName) throws NoSuchGroupException {
        return commandManager.getCommands(groupName);
    }

    @Override
    public List<String> getGroupNames() {
        return commandManager.getGroupNames();
    }

    @Override
    public List<String> getCommandHistory() {
        return commandHistory;
    }

    /**
     * Keeps a command line in the history, dropping the oldest beyond _commandHistorySize.
     */
    public void addHistory(String commandLine) {
        commandHistory.add(commandLine);
        // With the default size of 100, adding a 101st line removes the oldest one; the loop also
        // shrinks the list fully if the size was lowered.
        while (commandHistory.size() > getInt("_commandHistorySize")) {
            commandHistory.remove(0);
        }
    }

    /**
     * An empty _Record means recording is off, since isRecord tests for a non-empty value.
     */
    @Override
    public void onCreate() {
        set("_isConnected", false);
        set("_isDAS", false);
        set("_isNMConnected", false);
        set("_verbose", false);
        set("_script", false);
        set("_ignore", false);
        set("_Record", "");
        set("_commandHistorySize", 100);
    }

    @Override
    public void onDestroy() {
        // The record file is closed only while recording is on; then the connection is closed and
        // dropped.
        if (isRecord()) {
            get("_RecordFile", PrintWriter.class).close();
        }
        closeMBeanServerConnection();
    }

    @Override
    public boolean isNMConnected() {
        return getBoolean("_isNMConnected");
    }

    @Override
    public boolean isConnected() {
        return getBoolean("_isConnected");
    }

    @Override
    public boolean isVerbose() {
        return getBoolean("_verbose");
    }

    @Override
    public boolean isScriptMode() {
        return getBoolean("_script");
    }

    @Override
    public boolean isScriptIgnoreErrorMode() {
        return getBoolean("_ignore");
    }

    @Override
    public boolean isRecord() {
        String record = getString("_Record");
        return record != null && !record.isEmpty();
    }

    @Override
    public String getRemoteAddress() {
        return getString("_remoteAddress");
    }

    @Override
    public int getRemotePort() {
        return getInt("_remotePort");
    }

    @Override
    public boolean isDomainAdminServer() {
        return getBoolean("_isDAS");
    }

    @Override
    public String getServerName() {
        return getString("_serverName");
    }

    @Override
    public String getDomainName() {
        return getString("_domainName");
    }

    @Override
    public Subject getCurrentSubject() {
        return get("_subject", Subject.class);
    }

    @Override
    public MBeanServerConnection getMBeanServerConnection() {
        return mBeanServerConnection;
    }

    @Override
    public void setMBeanServerConnection(MBeanServerConnection mBeanServerConnection) {
        this.mBeanServerConnection = mBeanServerConnection;
    }

    @Override
    public void closeMBeanServerConnection() {
        // Only a Closeable connection is closed, and close errors are ignored. The field is
        // cleared in every case, so a later runRemote fails with a ConsoleException.
        if (mBeanServerConnection instanceof Closeable) {
            try {
                ((Closeable) mBeanServerConnection).close();
            } catch (IOException e) {
                // the connection is already broken
            }
        }
        mBeanServerConnection = null;
    }

    @Override
    public NMClient getNMClient() {
        return nmClient;
    }

    @Override
    public void setNMClient(NMClient nmClient) {
        this.nmClient = nmClient;
    }

    @Override
    public String getNMDomainName() {
        return getString("_NMDomainName");
    }

    @Override
    public String getNMAddress() {
        return getString("_NMAddress");
    }

    @Override
    public int getNMPort() {
        return getInt("_NMPort");
    }

    @Override
    public String getNMConnectionType() {
        return getString("_NMConnectionType");
    }

    @Override
    public Deque<String> getCurrentPath() {
        return currentPath;
    }

    @Override
    public void setCurrentPath(Deque<String> currentPath) {
        this.currentPath = currentPath;
    }

    /**
     * The prompt of the console: the server it is connected to, or offline.
     */
    public String getPrompt() {
        if (!isConnected()) {
            return "offline>";
        }
        // For example, a console connected to a domain admin server named s in domain d shows the
        // prompt [DAS]d.s>; otherwise the prefix is [MS].
        return (isDomainAdminServer() ? "[DAS]" : "[MS]") + getDomainName() + "." + getServerName() + ">";
    }
}
