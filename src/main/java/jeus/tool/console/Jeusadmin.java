package jeus.tool.console;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;

import jeus.tool.console.command.local.ExecuteCommandInHistoryCommand;
import jeus.tool.console.executor.CommandManagerImpl;
import jeus.tool.console.executor.LocalConsoleContext;
import jeus.tool.console.group.LocalGroupFactory;
import jeus.tool.console.model.Result;
import jeus.tool.console.util.ConsoleUtil;

/**
 * jeusadmin: the command console of a JEUS domain.
 * It runs the start-up command with the process arguments, then reads command lines
 * from the script file given with -script, or from the terminal.
 */
public class Jeusadmin {
    private final LocalConsoleContext context;

    private final PrintWriter out;

    public Jeusadmin(BufferedReader in, PrintWriter out) {
        CommandManagerImpl commandManager = new CommandManagerImpl();
        commandManager.setCommandPropertiesResourceName(CommandManagerImpl.LOCAL_COMMAND_PROPERTIES);
        commandManager.setGroups(new LocalGroupFactory().getGroups());
        commandManager.loadAdditionalCommands();

        this.out = out;
        context = new LocalConsoleContext(commandManager, in, out);
        context.onCreate();
    }

    public static void main(String[] args) throws IOException {
        Jeusadmin console = new Jeusadmin(new BufferedReader(new InputStreamReader(System.in)), new PrintWriter(System.out, true));
        console.start(args);
        console.context.run(new String[]{"exit"});
    }

    public void start(String[] args) throws IOException {
        String[] startUp = new String[args.length + 1];
        startUp[0] = "jeusadmin";
        System.arraycopy(args, 0, startUp, 1, args.length);
        execute(startUp);

        if (context.isScriptMode()) {
            try (BufferedReader script = new BufferedReader(new FileReader(context.getString("_scriptFile")))) {
                for (String line = script.readLine(); line != null; line = script.readLine()) {
                    if (!runLine(line) && !context.isScriptIgnoreErrorMode()) {
                        return;
                    }
                }
            }
            return;
        }

        for (String line = context.readLine(context.getPrompt()); line != null; line = context.readLine(context.getPrompt())) {
            runLine(line);
        }
    }

    /**
     * Runs one command line typed by the user: keeps it in the history and in the record file, runs it
     * and prints its result. Returns false where it failed.
     */
    public boolean runLine(String line) {
        line = line.trim();
        if (line.isEmpty()) {
            return true;
        }

        String[] command = ConsoleUtil.split(line);
        boolean recording = context.isRecord();
        try {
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

        context.addHistory(line);
        boolean succeeded = execute(command);
        if (recording && context.isRecord() && succeeded) {
            context.get("_RecordFile", PrintWriter.class).println(line);
        }
        return succeeded;
    }

    private boolean execute(String[] command) {
        try {
            Result result = context.run(command);
            ConsoleUtil.printResult(out, result);
            return !result.isError();
        } catch (Exception e) {
            out.flush();
            ConsoleUtil.printError(e, context.isVerbose());
            return false;
        }
    }
}
