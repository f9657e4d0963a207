/*
 * Starts an editing session by taking the exclusive configuration lock through
 * ConfigurationManager, forcing it when -f is given. Once the lock is held, the console's current
 * path is reset to the root "/", so later editing commands resolve their relative paths from the
 * top of the domain. If the lock cannot be taken, the command fails and the current path stays as
 * it was.
 */
package jeus.tool.console.command.editing;

import java.util.ArrayDeque;
import java.util.Deque;

import jeus.server.service.internal.ConfigurationManager;
import jeus.tool.console.annotation.Remote;
import jeus.tool.console.executor.Command;
import jeus.tool.console.executor.CommandException;
import jeus.tool.console.executor.ConsoleContext;
import jeus.tool.console.message.ConsoleMessageBundle;
import jeus.tool.console.message.JeusMessage_EditingCommands;
import jeus.tool.console.model.Result;
import jeus.tool.console.template.SimpleMessageTemplate;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.Options;

@Remote
public class StartConfigurationEditingCommand implements Command {

    @Override
    public Options getOptions() {
        Options options = new Options();
        // "-f" is a flag with no argument; its presence alone sets isForceLock.
        Option forceLock = new Option("f", false, ConsoleMessageBundle.getMessage(JeusMessage_EditingCommands.LockAndEdit_3));
        options.addOption(forceLock);
        return options;
    }

    @Override
    public String getSecurity() {
        return getName();
    }

    @Override
    public Result run(CommandLine cli, ConsoleContext context) throws CommandException {
        Result result = new Result();
        boolean isForceLock = false;

        if (cli.hasOption("f")) {
            isForceLock = true;
        }

        ConfigurationManager manager = ConfigurationManager.getInstance();

        try {
            // Lock failures of any kind, including one that is refused when not forcing, surface
            // as LockAndEdit_4 with the cause's message.
            manager.tryLockExclusive(isForceLock);
        } catch (Exception e) {
            throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_EditingCommands.LockAndEdit_4, e.getMessage()), e);
        }

        // A new deque holding only "/" replaces the current path, so the session always starts at
        // the domain root, wherever the console was before.
        Deque<String> path = new ArrayDeque<>();
        path.addFirst("/");
        context.setCurrentPath(path);

        result.setMessage(JeusMessage_EditingCommands.LockAndEdit_6);
        return result;
    }

    @Override
    public String[] getAliases() {
        // Both aliases map to the same lock-then-edit behaviour.
        return new String[]{"lock-and-edit", "edit"};
    }

    @Override
    public String getName() {
        return "start-configuration-editing";
    }

    @Override
    public String getSimpleDescription() {
        return ConsoleMessageBundle.getMessage(JeusMessage_EditingCommands.LockAndEdit_1);
    }

    @Override
    public String getDetailedDescription() {
        return "";
    }

    @Override
    public String getTemplateName() {
        return SimpleMessageTemplate.class.getName();
    }
}
