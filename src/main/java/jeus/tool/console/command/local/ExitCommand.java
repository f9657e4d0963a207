/*
 * Ends the console process with exit status 0. Before exiting it calls the context's onDestroy.
 */
package jeus.tool.console.command.local;

import jeus.tool.console.executor.Command;
import jeus.tool.console.executor.CommandException;
import jeus.tool.console.executor.ConsoleContext;
import jeus.tool.console.message.ConsoleMessageBundle;
import jeus.tool.console.message.JeusMessage_LocalCommands;
import jeus.tool.console.model.Result;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Options;

public class ExitCommand implements Command {
    @Override
    public Options getOptions() {
        return new Options();
    }

    @Override
    public String getSecurity() {
        return getName();
    }

    @Override
    public jeus.tool.console.model.Result run(CommandLine cli, ConsoleContext context) throws CommandException {
        // onDestroy runs before System.exit so that the context's own shutdown work is done while
        // the JVM is still running.
        context.onDestroy();
        System.exit(0);
        // System.exit does not return normally, so this return is never reached in practice and is
        // there only because the signature requires it.
        return null;
    }

    @Override
    public String[] getAliases() {
        return new String[] {"quit"};
    }

    @Override
    public String getDetailedDescription() {
        return null;
    }

    @Override
    public String getName() {
        return "exit";
    }

    @Override
    public String getSimpleDescription() {
        return ConsoleMessageBundle.getMessage(JeusMessage_LocalCommands.Exit_1071);
    }

    @Override
    public String getTemplateName() {
        return null;
    }
}
