/*
 * Runs one console command. It looks up the command named by the first argument, parses the rest
 * with that command's options, checks connection requirements, executes it and fills in a default
 * output template. For SetElementValueCommand only, a leading dash in each argument is masked
 * before parsing and restored afterwards, so a value such as a negative number is kept as an
 * option value. Lookup and parse failures are wrapped in ConsoleException. Subclasses override
 * innerExecute to add behaviour around the run.
 */
package jeus.tool.console.executor;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import jeus.tool.console.annotation.Remote;
import jeus.tool.console.command.editing.SetElementValueCommand;
import jeus.tool.console.executor.parser.JeusConsoleParser;
import jeus.tool.console.message.JeusMessage_Jeusadmin;
import jeus.tool.console.model.Result;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.Options;
import org.apache.commons.cli.ParseException;

public class CommandExecutorImpl implements CommandExecutor {

    /**
     * Extension point called after parsing and validation; the base version just delegates to the
     * command.
     */
    protected Result innerExecute(Command command, CommandLine cmdLine, ConsoleContext context) throws CommandException {
        return command.run(cmdLine, context);
    }

    public Result execute(String[] arguments, ConsoleContext context, Properties parameters) throws CommandException {
        try {
            // 1. select command. 예외처리 - NoSuchCommandException
            Command command = context.getCommand(arguments[0]);

            // 2. parse(CommandLine), 예외처리 - ParseException
            String[] cmdArguments = new String[arguments.length - 1];
            // Drops the command name. An empty arguments array already fails at the arguments[0]
            // lookup above with ArrayIndexOutOfBoundsException.
            System.arraycopy(arguments, 1, cmdArguments, 0, arguments.length - 1);

            cmdArguments = replaceDash(command, cmdArguments);

            Options options = null;
            // getOptions is called under a class-wide lock, so no two executions call it at the
            // same time through this method.
            synchronized (CommandExecutorImpl.class) {
                options = command.getOptions();
            }
            JeusConsoleParser parser = new JeusConsoleParser();
            CommandLine cmdLine = parser.parse(options, cmdArguments, parameters);
            // Masked values must be restored before the command sees them; see replaceDash.
            cmdLine = revertDash(command, cmdLine);

            // 3. remote validation
            validate(command, context);
            // 4. command execute, do CommandException
            Result result = innerExecute(command, cmdLine, context);

            // A template set by the command itself wins; otherwise the command's template name is
            // used, and TableTemplate when that is null.
            if (result.getTemplate() == null) {
                if (command.getTemplateName() == null) {
                    result.setTemplate("jeus.tool.console.template.TableTemplate");
                } else {
                    result.setTemplate(command.getTemplateName());
                }
            }

            return result;
        } catch (NoSuchCommandException e) {
            throw new ConsoleException(e);
        } catch (ParseException e) {
            throw new ConsoleException(e);
        }
    }

    // 값이 '-'로 시작하는 인자를 parser가 option으로 인식하지 않도록 임시 표식으로 바꾼다
    private String[] replaceDash(Command command, String[] cmdArguments) {
        List<String> replacedArguments = new ArrayList<String>();

        if (command.getClass() == SetElementValueCommand.class) {
            for (String argument : cmdArguments) {
                if (argument.startsWith("-")) {
                    // Example: "-5" becomes "|-|5" and "--x" becomes "|-|-x". Only the first dash
                    // is replaced, because the replacement string's backslashes make the pipes and
                    // dash literal.
                    replacedArguments.add(argument.replaceFirst("-", "\\|\\-\\|"));
                } else {
                    replacedArguments.add(argument);
                }
            }

            return replacedArguments.toArray(new String[0]);
        } else {
            return cmdArguments;
        }
    }

    /**
     * Undoes replaceDash by editing the lists returned by getValuesList in place, and returns the
     * same CommandLine. Values without the marker are left untouched.
     */
    private CommandLine revertDash(Command command, CommandLine cmdLine) {
        if (command.getClass() == SetElementValueCommand.class) {
            for (Option option : cmdLine.getOptions()) {
                List<String> valuesList = option.getValuesList();
                for (int i = 0; i < valuesList.size(); i++) {
                    String value = valuesList.get(i);
                    if (value.startsWith("|-|")) {
                        // Example: "|-|5" becomes "-5". The regex escapes the pipes so that the
                        // marker matches literally.
                        valuesList.set(i, value.replaceFirst("\\|\\-\\|", "-"));
                    }
                }
            }

            return cmdLine;
        } else {
            return cmdLine;
        }
    }

    private void validate(Command command, ConsoleContext context) throws CommandException {
        // Commands annotated @Remote need a live connection; all other commands run whether or not
        // one exists.
        if (command.getClass().isAnnotationPresent(Remote.class) && !context.isConnected()) {
            throw new CommandException(JeusMessage_Jeusadmin.Jeusadmin_08);
        }
    }
}
