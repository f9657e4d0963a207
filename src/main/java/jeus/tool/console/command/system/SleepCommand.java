/*
 * Blocks the calling thread for a number of milliseconds given by -t, or one second by default,
 * and then returns an empty Result.
 */
package jeus.tool.console.command.system;

import jeus.tool.console.executor.Command;
import jeus.tool.console.executor.CommandException;
import jeus.tool.console.executor.ConsoleContext;
import jeus.tool.console.model.Result;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.Options;

public class SleepCommand implements Command {
    public Options getOptions() {
        Options options = new Options();
        Option time = new Option("t", "time", true, "sleep duration");
        time.setArgName("duration");
        time.setArgs(1);
        options.addOption(time);
        return options;
    }

    public String getSecurity() {
        return getName();
    }

    public Result run(CommandLine cli, ConsoleContext context) throws CommandException {
        // Default of 1000 ms when -t is absent.
        int duration = 1000;
        try {
            if (cli.hasOption("time")) {
                // A non-numeric value raises NumberFormatException, which becomes a
                // CommandException carrying its message. An interrupt during the sleep is reported
                // the same way.
                duration = Integer.parseInt(cli.getOptionValue("time"));
            }
            Thread.sleep(duration);
        } catch (NumberFormatException e) {
            throw new CommandException(e.getMessage());
        } catch (InterruptedException e) {
            throw new CommandException(e.getMessage());
        }
        return new Result();
    }

    public String[] getAliases() {
        return new String[0];
    }

    public String getName() {
        return "_sleep";
    }

    public String getSimpleDescription() {
        return null;
    }

    public String getTemplateName() {
        return "jeus.tool.console.template.DoNothingTemplate";
    }

    public String getDetailedDescription() {
        return null;
    }
}
