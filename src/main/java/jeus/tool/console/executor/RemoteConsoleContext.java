/*
 * Runs console commands inside the server process it lives in, with no terminal, so it answers
 * from the current server's own context instead of from a remote login. Command lookups go to the
 * CommandManager given through setCommandManager, so that call must come before any lookup, and
 * onDestroy drops it again. Each run call hands the tokens, this context and any properties to a
 * fresh RemoteCommandExecutorImpl. Server name, domain, address, port and MBean connection come
 * from JeusEnvironment's current server context and the local MBean server. Node manager queries
 * give fixed empty answers, while interactive input, the key-value accessors and the subject throw
 * IllegalStateException. The only state shared between calls is the command manager and the
 * current path deque, and the path is guarded by this instance's lock.
 */
package jeus.tool.console.executor;

import java.util.ArrayDeque;
import java.util.Collections;
import java.util.Deque;
import java.util.List;
import java.util.Properties;

import javax.management.MBeanServerConnection;

import jeus.management.enterprise.agent.MBeanServerConnectionManager2;
import jeus.security.base.Subject;
import jeus.server.service.internal.ConfigurationManager;
import jeus.tool.console.command.local.nodemanager.NMClient;
import jeus.tool.console.message.ConsoleMessageBundle;
import jeus.tool.console.message.JeusMessage_Jeusadmin;
import jeus.tool.console.model.Result;
import jeus.tool.console.util.ConsoleUtil;
import jeus.util.server.JeusEnvironment;

/**
 * RemoteConsoleContext has the responsibility on managing the execution of commands and current path.
 * It uses the MBean server of the current server.
 */
public class RemoteConsoleContext implements ConsoleContext {
    /**
     * Manager for command instances
     */
    private CommandManager commandManager;

    /**
     * Current path deque of a user
     */
    private Deque<String> currentPath;

    /**
     * No null check is made here; lookups below dereference this field directly.
     */
    public void setCommandManager(CommandManager commandManager) {
        this.commandManager = commandManager;
    }

    @Override
    public Result run(String command) throws CommandException {
        // A null Properties means the command gets no values beyond its own tokens.
        return run(command, null);
    }

    @Override
    public Result run(String command, Properties properties) throws CommandException {
        // The line is tokenised by ConsoleUtil.split and then takes the array path, so all four
        // run overloads end in the same executor call.
        return run(ConsoleUtil.split(command), properties);
    }

    @Override
    public Result run(String[] command) throws CommandException {
        return run(command, null);
    }

    @Override
    public Result run(String[] command, Properties properties) throws CommandException {
        // A new executor is built for every call, so no executor state carries from one command to
        // the next; passing this lets the executor read the path, connection and commands from
        // this context.
        CommandExecutor contextCommandExecutor = new RemoteCommandExecutorImpl();
        return contextCommandExecutor.execute(command, this, properties);
    }

    @Override
    public String readLine(String prompt) {
        // No input source exists in the server, so prompting fails with message Jeusadmin_26
        // filled with this class's simple name.
        throw new IllegalStateException(ConsoleMessageBundle.getMessage(JeusMessage_Jeusadmin.Jeusadmin_26, getClass().getSimpleName()));
    }

    @Override
    public String readPassword(String prompt) {
        throw new IllegalStateException(ConsoleMessageBundle.getMessage(JeusMessage_Jeusadmin.Jeusadmin_26, getClass().getSimpleName()));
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
        // Commands run here are never recorded, so the history is always an empty immutable list.
        return Collections.emptyList();
    }

    @Override
    public void set(String key, Object value) {
        // No key-value store is kept, so storing a value fails the same way as prompting.
        throw new IllegalStateException(ConsoleMessageBundle.getMessage(JeusMessage_Jeusadmin.Jeusadmin_26, getClass().getSimpleName()));
    }

    @Override
    public void onCreate() {
    }

    @Override
    public void onDestroy() {
        // After this, getCommand, getCommands and getGroupNames have no manager to delegate to.
        commandManager = null;
    }

    @Override
    public boolean isNMConnected() {
        return false;
    }

    @Override
    public boolean isConnected() {
        // Reports true unconditionally because the connection is the server's local MBean server,
        // not one opened by a login.
        return true;
    }

    @Override
    public boolean isVerbose() {
        return false;
    }

    @Override
    public boolean isScriptMode() {
        return false;
    }

    @Override
    public boolean isScriptIgnoreErrorMode() {
        return false;
    }

    @Override
    public boolean isRecord() {
        return false;
    }

    @Override
    public boolean isDomainAdminServer() {
        return JeusEnvironment.currentServerContext().isAdminServer();
    }

    @Override
    public String getServerName() {
        return JeusEnvironment.currentServerContext().getServerName();
    }

    @Override
    public String getDomainName() {
        return JeusEnvironment.currentServerContext().getDomainName();
    }

    @Override
    public MBeanServerConnection getMBeanServerConnection() {
        // The setter and closer below do nothing, so this connection can be neither replaced nor
        // closed through this context.
        return MBeanServerConnectionManager2.getInstance().getLocalMBeanServer();
    }

    @Override
    public void setMBeanServerConnection(MBeanServerConnection mBeanServerConnection) {
    }

    @Override
    public void closeMBeanServerConnection() {
    }

    @Override
    public NMClient getNMClient() {
        // No node manager link is ever held; these getters return null, or 0 for the port.
        return null;
    }

    @Override
    public void setNMClient(NMClient nmClient) {
    }

    @Override
    public String getNMDomainName() {
        return null;
    }

    @Override
    public String getNMAddress() {
        return null;
    }

    @Override
    public int getNMPort() {
        return 0;
    }

    @Override
    public String getNMConnectionType() {
        return null;
    }

    @Override
    public String getRemoteAddress() {
        // The remote address and port are this server's own local address and listen port.
        return JeusEnvironment.currentServerContext().getLocalAddress();
    }

    @Override
    public int getRemotePort() {
        return JeusEnvironment.currentServerContext().getListenPort();
    }

    @Override
    public <T> T get(String key, Class<T> valueType) {
        // The typed getters fail for the same reason as set, because nothing was ever stored.
        throw new IllegalStateException(ConsoleMessageBundle.getMessage(JeusMessage_Jeusadmin.Jeusadmin_26, getClass().getSimpleName()));
    }

    @Override
    public boolean getBoolean(String key) {
        throw new IllegalStateException(ConsoleMessageBundle.getMessage(JeusMessage_Jeusadmin.Jeusadmin_26, getClass().getSimpleName()));
    }

    @Override
    public char getChar(String key) {
        throw new IllegalStateException(ConsoleMessageBundle.getMessage(JeusMessage_Jeusadmin.Jeusadmin_26, getClass().getSimpleName()));
    }

    @Override
    public double getDouble(String key) {
        throw new IllegalStateException(ConsoleMessageBundle.getMessage(JeusMessage_Jeusadmin.Jeusadmin_26, getClass().getSimpleName()));
    }

    @Override
    public int getInt(String key) {
        throw new IllegalStateException(ConsoleMessageBundle.getMessage(JeusMessage_Jeusadmin.Jeusadmin_26, getClass().getSimpleName()));
    }

    @Override
    public String getString(String key) {
        throw new IllegalStateException(ConsoleMessageBundle.getMessage(JeusMessage_Jeusadmin.Jeusadmin_26, getClass().getSimpleName()));
    }

    @Override
    public Subject getCurrentSubject() {
        throw new IllegalStateException(ConsoleMessageBundle.getMessage(JeusMessage_Jeusadmin.Jeusadmin_26, getClass().getSimpleName()));
    }

    @Override
    public synchronized Deque<String> getCurrentPath() {
        // The path is created lazily, holding only the root "/", when none is set and the current
        // user holds the configuration lock. Without the lock and with nothing set, null is
        // returned. Example: the first call while locked yields ["/"], and later calls return that
        // same deque even after the lock is released.
        if (ConfigurationManager.getInstance().currentUserHasLock() && currentPath == null) {
            currentPath = new ArrayDeque<>();
            currentPath.addFirst("/");
        }
        return currentPath;
    }

    @Override
    public synchronized void setCurrentPath(Deque<String> currentPath) {
        // The caller's deque is stored by reference; the shared lock with the getter makes a
        // concurrent reader see either the old or the new deque.
        this.currentPath = currentPath;
    }
}
