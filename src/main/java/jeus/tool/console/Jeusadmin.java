/*
 * Builds a local command console, runs the start-up command with the process arguments, then feeds
 * it command lines from a script file or from the prompt. Each line goes through runLine, which
 * resolves history references, keeps history and the record file, and hands the command to
 * runWithGlobalOptions. That method strips trailing -verbose, -repeat, -interval and > or >>
 * redirection, then calls execute once per repeat. Every command runs through the shared
 * LocalConsoleContext, which also holds the modes (script, record, verbose) that steer these
 * methods.
 */
package jeus.tool.console;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.util.Arrays;

import jeus.tool.console.command.local.ExecuteCommandInHistoryCommand;
import jeus.tool.console.command.system.StartUpCommand;
import jeus.tool.console.executor.CommandManagerImpl;
import jeus.tool.console.executor.LocalConsoleContext;
import jeus.tool.console.group.LocalGroupFactory;
import jeus.tool.console.message.ConsoleMessageBundle;
import jeus.tool.console.message.JeusMessage_Jeusadmin;
import jeus.tool.console.model.Result;
import jeus.tool.console.util.ConsoleUtil;

import org.apache.commons.cli.Option;
import org.apache.commons.cli.Options;

/**
 * jeusadmin: the command console of a JEUS domain.
 * It runs the start-up command with the process arguments, then reads command lines
 * from the script file given with -script, or from the terminal.
 */
public class Jeusadmin {
    /**
     * Shared by every method here; it runs the commands and holds the console state such as
     * prompt, history and the script and record modes.
     */
    private final LocalConsoleContext context;

    /**
     * Default destination of results and error text when a command line has no redirection.
     */
    private final PrintWriter out;

    /**
     * The command manager is fully set up (properties resource, local groups, additional commands)
     * before the context is built on it, and onCreate runs last, once the context has its manager
     * and streams.
     */
    public Jeusadmin(BufferedReader in, PrintWriter out) {
        CommandManagerImpl commandManager = new CommandManagerImpl();
        commandManager.setCommandPropertiesResourceName(CommandManagerImpl.LOCAL_COMMAND_PROPERTIES);
        commandManager.setGroups(new LocalGroupFactory().getGroups());
        commandManager.loadAdditionalCommands();

        this.out = out;
        context = new LocalConsoleContext(commandManager, in, out);
        context.onCreate();
    }

    /**
     * Uses standard input and an auto-flushing standard output; once start returns, an "exit"
     * command is always run so the context is shut down the same way after batch, script or
     * interactive use.
     */
    public static void main(String[] args) throws IOException {
        Jeusadmin console = new Jeusadmin(new BufferedReader(new InputStreamReader(System.in)), new PrintWriter(System.out, true));
        console.start(args);
        console.context.run(new String[]{"exit"});
    }

    public void start(String[] args) throws IOException {
        // The start-up command is looked up by the name "jeusadmin", so it is put in front of the
        // arguments; for example {"-script", "a.txt"} becomes {"jeusadmin", "-script", "a.txt"}.
        String[] startUp = new String[args.length + 1];
        startUp[0] = "jeusadmin";
        System.arraycopy(args, 0, startUp, 1, args.length);
        // A failed start-up ends the console only in batch use; interactively the prompt still
        // opens so the user can connect later.
        if (!execute(startUp, out, false) && isBatch(args)) {
            return;
        }

        // In script mode the script's lines replace the prompt, and the method returns after the
        // script whether it ended or stopped.
        if (context.isScriptMode()) {
            BufferedReader script;
            try {
                script = new BufferedReader(new FileReader(context.getString("_scriptFile")));
            } catch (FileNotFoundException e) {
                ConsoleUtil.printError(e, context.isVerbose());
                return;
            }
            // Closes the script reader when the loop ends or a failing line returns early.
            try (script) {
                for (String line = script.readLine(); line != null; line = script.readLine()) {
                    // A failing line stops the script unless the ignore-error script mode is on.
                    if (!runLine(line) && !context.isScriptIgnoreErrorMode()) {
                        return;
                    }
                }
            }
            return;
        }

        // Reads until end of input, when readLine returns null; unlike script mode, a failing line
        // does not end the loop.
        for (String line = context.readLine(context.getPrompt()); line != null; line = context.readLine(context.getPrompt())) {
            runLine(line);
        }
    }

    /**
     * Whether the process arguments give a script file or a target command: then a failed start-up ends the console.
     */
    private static boolean isBatch(String[] args) {
        // Option definitions come from the start-up command so that values of its options are not
        // mistaken for a target command.
        Options options = new StartUpCommand().getOptions();
        for (int i = 0; i < args.length; i++) {
            if (!args[i].startsWith("-") || args[i].equals("-script")) {
                return true;
            }
            // An option that takes an argument makes the loop skip the next element, its value,
            // even if that value does not start with "-".
            Option option = options.getOption(args[i]);
            if (option != null && option.hasArg()) {
                i++;
            }
        }
        return false;
    }

    /**
     * Runs one command line typed by the user: keeps it in the history and in the record file, runs it
     * and prints its result. Returns false where it failed.
     */
    public boolean runLine(String line) {
        // Blank or whitespace-only lines count as success and touch neither history nor the record
        // file.
        line = line.trim();
        if (line.isEmpty()) {
            return true;
        }

        String[] command = ConsoleUtil.split(line);
        // Recording is read before the run and checked again after it, so a command that turns
        // recording on or off is itself never written to the record file.
        boolean recording = context.isRecord();
        try {
            // A history command yields, as its message, the earlier command line; that line is
            // echoed and then run in its place. If the first word is not a local command, the
            // lookup throws and the line goes on unchanged.
            if (context.getCommand(command[0]) instanceof ExecuteCommandInHistoryCommand) {
                Result result = context.run(command);
                if (result.isError()) {
                    ConsoleUtil.printResult(out, result);
                    return false;
                }
                line = result.getMessage();
                command = ConsoleUtil.split(line);
                out.println(line);
            }
        } catch (Exception e) {
            // not a local command: it runs remotely
        }

        // History keeps the resolved line, so the history reference itself is never stored.
        context.addHistory(line);
        boolean succeeded = runWithGlobalOptions(command);
        if (recording && context.isRecord() && succeeded) {
            context.get("_RecordFile", PrintWriter.class).println(line);
        }
        return succeeded;
    }

    /**
     * Takes the global options (-verbose, -repeat count, -interval seconds) and a redirection (> or >> file) off the
     * end of the command, as the help's command grammar gives them, and runs the command with them.
     */
    private boolean runWithGlobalOptions(String[] command) {
        // Options are taken from the end only, so they must follow the command's own arguments;
        // for "list-servers -verbose -repeat 3 > out.txt" the redirection is taken first, then
        // "-repeat 3", then "-verbose", leaving {"list-servers"}.
        int end = command.length;
        String file = null;
        boolean append = false;
        // Requiring more than two tokens keeps a command word in front of the redirection.
        if (end > 2 && (command[end - 2].equals(">") || command[end - 2].equals(">>"))) {
            file = command[end - 1];
            append = command[end - 2].equals(">>");
            end -= 2;
        }
        boolean verbose = false;
        int repeat = 1;
        int interval = 0;
        try {
            // Stops at index 1 so the command name itself is never taken as an option.
            while (end > 1) {
                if (command[end - 1].equals("-verbose")) {
                    verbose = true;
                    end--;
                } else if (end > 2 && command[end - 2].equals("-repeat")) {
                    repeat = Integer.parseInt(command[end - 1]);
                    end -= 2;
                } else if (end > 2 && command[end - 2].equals("-interval")) {
                    interval = Integer.parseInt(command[end - 1]);
                    end -= 2;
                } else {
                    break;
                }
            }
        } catch (NumberFormatException e) {
            // The parse fails before end moves, so end - 2 and end - 1 still point at the option
            // name and its bad value, which the message shows.
            out.println(ConsoleMessageBundle.getMessage(JeusMessage_Jeusadmin.Jeusadmin_29, command[end - 2], command[end - 1]));
            return false;
        }
        // Drops the stripped options so the command sees only its own arguments.
        command = Arrays.copyOf(command, end);

        boolean succeeded = true;
        // The writer is null without a redirection; try-with-resources accepts null, and ">>"
        // opens the file for appending rather than replacing it.
        try (PrintWriter writer = file == null ? null : new PrintWriter(new FileWriter(file, append))) {
            // A repeat count of zero or less runs nothing and reports success.
            for (int i = 0; i < repeat; i++) {
                if (i > 0) {
                    // The pause comes only between runs, not before the first; seconds are turned
                    // into milliseconds as a long.
                    Thread.sleep(interval * 1000L);
                }
                // Every repeat runs even after a failure, but one failed run makes the whole line
                // fail.
                succeeded &= execute(command, writer == null ? out : writer, verbose);
            }
        } catch (IOException | InterruptedException e) {
            ConsoleUtil.printError(e, verbose || context.isVerbose());
            return false;
        }
        return succeeded;
    }

    /**
     * Returns false both for an error result and for an exception thrown while running, so callers
     * see one success flag.
     */
    private boolean execute(String[] command, PrintWriter writer, boolean verbose) {
        try {
            Result result = context.run(command);
            ConsoleUtil.printResult(writer, result);
            return !result.isError();
        } catch (Exception e) {
            // Flushes output already sent to out so it appears before the error text.
            out.flush();
            ConsoleUtil.printError(e, verbose || context.isVerbose());
            return false;
        }
    }
}
