/*
 * Session state shared by console commands. It runs further command lines, reads user input and
 * stores typed key-value settings. It also exposes command lookup and history, and carries
 * connection details for a server's MBean connection and for a node manager client, plus a current
 * path. onCreate and onDestroy bracket the session's lifecycle.
 */
package jeus.tool.console.executor;

import java.util.Deque;
import java.util.List;
import java.util.Properties;

import javax.management.MBeanServerConnection;

import jeus.security.base.Subject;
import jeus.tool.console.command.local.nodemanager.NMClient;
import jeus.tool.console.model.Result;

public interface ConsoleContext {
    /**
     * The run overloads accept one command string or an already split array, optionally with extra
     * parameters that are passed along to parsing.
     */
    Result run(String command) throws CommandException;

    Result run(String command, Properties parameters) throws CommandException;

    Result run(String[] commands) throws CommandException;

    Result run(String[] commands, Properties parameters) throws CommandException;

    String readLine(String prompt);

    String readPassword(String prompt);



    <T> T get(String key, Class<T> clazz);

    /**
     * Typed getters read values stored with set under the same key.
     */
    boolean getBoolean(String key);

    char getChar(String key);

    int getInt(String key);

    double getDouble(String key);

    String getString(String key);

    void set(String key, Object value);


    Command getCommand(String commandName) throws NoSuchCommandException;

    Command getCommand(String groupName, String commandName) throws NoSuchCommandException, NoSuchGroupException;

    List<Command> getCommands(String groupName) throws NoSuchGroupException;

    List<String> getGroupNames();

    List<String> getCommandHistory();

    void onCreate();

    void onDestroy();

    boolean isNMConnected();
    boolean isConnected();
    boolean isVerbose();
    boolean isScriptMode();
    boolean isScriptIgnoreErrorMode();
    boolean isRecord();

    String getRemoteAddress();
    int getRemotePort();
    boolean isDomainAdminServer();
    String getServerName();
    String getDomainName();
    Subject getCurrentSubject();

    MBeanServerConnection getMBeanServerConnection();

    void setMBeanServerConnection(MBeanServerConnection mBeanServerConnection);

    /**
     * The MBean connection and the NM client each have a getter and a setter, so commands can swap
     * the live connection mid-session.
     */
    void closeMBeanServerConnection();

    NMClient getNMClient();

    void setNMClient(NMClient nmClient);

    String getNMDomainName();

    String getNMAddress();

    int getNMPort();

    String getNMConnectionType();

    Deque<String> getCurrentPath();

    void setCurrentPath(Deque<String> currentPath);
}
