/*
 * Server-side entry point that runs console commands on behalf of remote clients. The constructor
 * builds a CommandManagerImpl with the group set and extra-command resource for either the domain
 * admin server or a managed server. It wraps that manager in a RemoteConsoleContext kept for the
 * executor's lifetime. Each execute call logs the start, the failure or the completion with the
 * client's user name and address, taken from reserved parameters that are removed before the
 * command runs. The Locale overloads store the client's locale in LocaleContextHolder before
 * running.
 */
package jeus.tool.console.executor;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Properties;

import jeus.tool.console.group.DASGroupFactory;
import jeus.tool.console.group.ManagedServerGroupFactory;
import jeus.tool.console.message.JeusMessage_AdminConsole;
import jeus.tool.console.message.LocaleContextHolder;
import jeus.tool.console.model.Result;
import jeus.tool.console.util.ConsoleUtil;
import jeus.util.logging.JeusLogger;
import jeus.util.server.JeusEnvironment;

public class RemoteCommandExecutor implements CommandExecutor {
    private RemoteConsoleContext context;

    private static final JeusLogger logger = (JeusLogger) JeusLogger.getLogger("jeus.tool.console");

    public RemoteCommandExecutor() {
        CommandManagerImpl commandManager = new CommandManagerImpl();
        commandManager.setCommandPropertiesResourceName(CommandManagerImpl.DAS_COMMAND_PROPERTIES);

        // Admin servers get the DAS groups plus extras from dascommand.xml; any other server gets
        // the managed-server groups plus extras from mscommand.xml.
        if (JeusEnvironment.currentServerContext().isAdminServer()) {
            commandManager.setCommandPropertiesResourceName(CommandManagerImpl.DAS_COMMAND_PROPERTIES);
            commandManager.setGroups(new DASGroupFactory().getGroups());
        } else {
            commandManager.setCommandPropertiesResourceName(CommandManagerImpl.MANAGED_SERVER_COMMAND_PROPERTIES);

            commandManager.setGroups(new ManagedServerGroupFactory().getGroups());
        }

        // Must run after the resource name and base groups are set, so that extra commands can
        // join the existing groups.
        commandManager.loadAdditionalCommands();

        context = new RemoteConsoleContext();
        context.setCommandManager(commandManager);
    }

    public Result execute(String command, Properties parameters) throws CommandException {
        // ConsoleUtil.split tokenizes the string. The call then goes through the full logging path
        // below with this executor's own context.
        return execute(ConsoleUtil.split(command), context, parameters);
    }

    public Result execute(String[] cmd, Properties parameters) throws CommandException {
        return execute(cmd, context, parameters);
    }

    /**
     * Clients should be logged by jeus.tool.console logger
     */
    public Result execute(String command, Properties parameters, Locale locale) throws CommandException {
        // The locale is stored before the command runs, so it is in place for the whole run.
        LocaleContextHolder.setLocale(locale);

        return execute(ConsoleUtil.split(command), context, parameters);
    }

    /**
     * Clients should be logged by jeus.tool.console logger
     */
    public Result execute(String[] cmd, Properties parameters, Locale locale) throws CommandException {
        LocaleContextHolder.setLocale(locale);

        return execute(cmd, context, parameters);
    }

    @Override
    public Result execute(String[] arguments, ConsoleContext context, Properties parameters) throws CommandException {
        String targetCommand = arguments[0];
        List<String> targetCommandOptionsList = new ArrayList<String>();
        for (int i = 1; i < arguments.length; i++) {
            targetCommandOptionsList.add(arguments[i]);
        }

        // Example: arguments {"cmd", "-server", "s1"} give the options text "[-server, s1]" via
        // List.toString.
        String targetCommandOptions = targetCommandOptionsList.toString();

        // parameters must be non-null. An absent key yields null, which is logged as such.
        String localAddress = parameters.getProperty("_localClientAddress");
        String localUserName = parameters.getProperty("_localUserName");

        // 로컬의 client address와 username은 logging 한 후 command 수행에 필요하지 않으므로 삭제
        parameters.remove("_localClientAddress");
        // remove mutates the caller's Properties object, so the detailed log and the command both
        // see the parameters without these keys.
        parameters.remove("_localUserName");

        logger.log(JeusMessage_AdminConsole.AdminConsole_10_LEVEL, JeusMessage_AdminConsole.AdminConsole_10, new Object[] {targetCommand, localUserName, localAddress});
        logger.log(JeusMessage_AdminConsole.AdminConsole_11_LEVEL, JeusMessage_AdminConsole.AdminConsole_11, new Object[] {targetCommand, localUserName, localAddress, targetCommandOptions, parameters});

        Result result = null;
        try {
            // Looking the command up first makes an unknown name fail as ConsoleException before
            // anything runs; the returned command is not used.
            context.getCommand(arguments[0]);

            result = context.run(arguments, parameters);
        }  catch (NoSuchCommandException e) {
            throw new ConsoleException(e);
        } catch (CommandException e) {
            // Command failures and runtime failures are logged with the exception, then rethrown
            // unchanged.
            logWithException(targetCommand, targetCommandOptions, localAddress, localUserName, e);
            throw e;
        } catch (RuntimeException e) {
            logWithException(targetCommand, targetCommandOptions, localAddress, localUserName, e);
            throw e;
        }

        // The completion line is logged only when the run returns normally.
        logger.log(JeusMessage_AdminConsole.AdminConsole_14_LEVEL, JeusMessage_AdminConsole.AdminConsole_14, new Object[] {targetCommand, localUserName, localAddress});

        return result;
    }

    /**
     * Writes a short failure line, then a detailed one that carries the options and the exception.
     */
    private void logWithException(String targetCommand, String targetCommandOptions, String localAddress, String localUserName, Exception e) {
        logger.log(JeusMessage_AdminConsole.AdminConsole_12_LEVEL, JeusMessage_AdminConsole.AdminConsole_12, new Object[] {targetCommand, localUserName, localAddress});
        logger.log(JeusMessage_AdminConsole.AdminConsole_13_LEVEL, JeusMessage_AdminConsole.AdminConsole_13, new Object[] {targetCommand, localUserName, localAddress, targetCommandOptions}, e);
    }
}
