/*
 * Renders help for the console: either a detailed text for one named command or, for every group
 * except "_system", a table of that group's command names and short descriptions. run picks the
 * mode from the positional command argument. For a single command, getSingleHelp writes sections
 * into a StringWriter. printUsage and printOptions turn the command's commons-cli Options into
 * bracketed usage strings through getUsages, getUsage, getOptionGroupUsage and getOptionUsage.
 * Subclasses supply only the command name.
 */
package jeus.tool.console.command.system;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

import jeus.tool.console.executor.Command;
import jeus.tool.console.executor.CommandException;
import jeus.tool.console.executor.ConsoleContext;
import jeus.tool.console.executor.NoSuchCommandException;
import jeus.tool.console.executor.NoSuchGroupException;
import jeus.tool.console.executor.parser.ArgumentOption;
import jeus.tool.console.message.ConsoleMessageBundle;
import jeus.tool.console.message.JeusMessage_LocalCommands;
import jeus.tool.console.model.Result;
import jeus.tool.console.model.TabularData;
import jeus.tool.console.util.ConsoleUtil;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.OptionGroup;
import org.apache.commons.cli.Options;

public abstract class AbstractHelpCommand implements Command {
    private static final String DEFAULT_ARG_NAME = "arg";
    /**
     * A command name longer than this is printed alone on its usage line, and the continuation
     * lines then indent by INDENT rather than by name length plus one.
     */
    private static final int KEY_WIDTH_LIMIT = 40;
    private static final int INDENT = 4;
    private static final int DESC_PADDING = 4;

    @Override
    public Options getOptions() {
        Options options = new Options();
        // The three options share one OptionGroup, so commons-cli refuses a command line that
        // gives more than one of them.
        OptionGroup optionGroup = new OptionGroup();
        Option listOption = new Option("l", "list", false, "Specifies the list of available commands");
        Option groupOption = new Option("g", "group", true, "Shows a list of commands for the specified group");
        groupOption.setArgName("group name");
        ArgumentOption commandOption = new ArgumentOption("command", "Shows a help of the specified command in detail");
        // Not required, so help with no arguments still parses and falls through to the full group
        // listing.
        commandOption.setRequired(false);
        commandOption.setArgName("command name");
        optionGroup.addOption(listOption);
        optionGroup.addOption(groupOption);
        optionGroup.addOption(commandOption);
        options.addOptionGroup(optionGroup);
        return options;
    }

    @Override
    public String getSecurity() {
        return null;
    }

    @Override
    public Result run(CommandLine cli, ConsoleContext context) throws CommandException {
        Result result = new Result();
        // The positional command name selects the detailed text mode; both branches return early,
        // so the table listing below is never built in that case.
        if (cli.hasOption("command")) {
            String usage;
            try {
                usage = getSingleHelp(context.getCommand(cli.getOptionValue("command")));
                result.setMessage(usage);
                result.setTemplate("jeus.tool.console.template.SimpleMessageTemplate");
                return result;
            } catch (NoSuchCommandException e) {
                result.setError(true);
                return result;
            }
        }
        List<TabularData> data = new ArrayList<>();
        for (String groupName : context.getGroupNames()) {
            if (groupName.equals("_system")) {
                continue;
            }
            TabularData table = new TabularData();
            table.setDisplayNames(new String[]{"groupName", "commandName", "description"});
            table.setHeader(groupName);
            try {
                for (Command command : context.getCommands(groupName)) {
                    table.addRow(groupName, command.getName(), command.getSimpleDescription());
                }
            } catch (NoSuchGroupException e) {
                // On a missing group the error flag is set, but the loop goes on and the partly
                // filled table is still added to the data.
                result.setError(true);
            }
            data.add(table);
        }
        result.setData(data);
        return result;
    }

    @Override
    abstract public String getName();

    @Override
    public String[] getAliases() {
        return new String[0];
    }

    @Override
    public String getSimpleDescription() {
        return "Display help messages";
    }

    @Override
    public String getDetailedDescription() {
        return null;
    }

    @Override
    public String getTemplateName() {
        // Default template for the group tables; run sets SimpleMessageTemplate on the Result for
        // the single-command text.
        return "jeus.tool.console.template.TableTemplate";
    }

    /**
     * Builds the text at a fixed width of 76 columns: a header line from the message bundle, then
     * name, description, optional aliases, usage and optional options sections. The description is
     * indented 4 columns deeper than the name.
     */
    public String getSingleHelp(Command command) {
        String commandName = command.getName();
        String description = command.getSimpleDescription();
        String[] aliases = command.getAliases();
        Options options = command.getOptions();
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        pw.println(ConsoleMessageBundle.getMessage(JeusMessage_LocalCommands.Help_101));
        ConsoleUtil.printLine(pw, commandName, 76, INDENT);
        ConsoleUtil.printLine(pw, description, 76, INDENT + DESC_PADDING);
        // The alias section is omitted when aliases are null or empty; printAlias relies on this
        // check.
        if (aliases != null && aliases.length > 0) {
            pw.println(ConsoleMessageBundle.getMessage(JeusMessage_LocalCommands.Help_102));
            printAlias(pw, aliases, 76, INDENT);
        }
        pw.println(ConsoleMessageBundle.getMessage(JeusMessage_LocalCommands.Help_103));
        printUsage(pw, options, commandName, 76, INDENT);

        if (options.getOptions().size() > 0) {
            pw.println(ConsoleMessageBundle.getMessage(JeusMessage_LocalCommands.Help_104));
            printOptions(pw, options, 76, INDENT);
        }
        return sw.toString();
    }

    private void printAlias(PrintWriter pw, String[] aliases, int lineWidth, int indent) {
        String aliasList = "";
        StringBuilder sb = new StringBuilder();
        for (String alias : aliases) {
            sb.append(alias).append(", ");
        }
        aliasList = sb.toString();
        // Drops the trailing ", ": for instance {"h", "?"} builds "h, ?, " and prints "h, ?". With
        // no aliases the substring end would be -2, which is why the caller checks first.
        aliasList = aliasList.substring(0, aliasList.length() - 2);
        ConsoleUtil.printLine(pw, aliasList, lineWidth, indent);
    }

    public static void printUsage(PrintWriter pw, Options options, String app, int lineWidth, int indent) {
        List<String> usages = getUsages(options);
        // Continuation lines align under the first usage. For "remotehelp" (length 10) they start
        // at indent + 11, just past "remotehelp ".
        int appLength = app.length() > KEY_WIDTH_LIMIT ? INDENT : app.length() + 1;

        ListIterator<String> iterator = usages.listIterator();
        if (iterator.hasNext()) {
            String next = iterator.next();
            // The first usage shares the name's line only if the name is within the limit and both
            // fit. For example, name 10 + usage 30 + indent 4 = 44 < 76. Otherwise the name prints
            // alone and previous() rewinds, so that usage is printed by the loop instead.
            if (app.length() <= KEY_WIDTH_LIMIT && app.length() + next.length() + indent < lineWidth) {
                ConsoleUtil.printLine(pw, app + " " + next, lineWidth, indent);
            } else {
                ConsoleUtil.printLine(pw, app, lineWidth, indent);
                iterator.previous();
            }
        } else {
            ConsoleUtil.printLine(pw, app, lineWidth, indent);
        }
        while (iterator.hasNext()) {
            ConsoleUtil.printLine(pw, iterator.next(), lineWidth, indent + appLength);
        }
    }

    public static void printOptions(PrintWriter pw, Options options, int lineWidth, int indent) {
        Iterator<Option> it = options.getOptions().iterator();

        while (it.hasNext()) {
            Option option = it.next();

            ConsoleUtil.printLine(pw, printOption(option, 0), lineWidth, indent);
            // Descriptions sit at twice the indent, 8 columns when indent is 4, under their
            // option.
            ConsoleUtil.printLine(pw, option.getDescription(), lineWidth, indent * 2);

            // A blank line separates options, with none after the last.
            if (it.hasNext()) {
                pw.println();
            }
        }
    }

    /**
     * An indent of 0 gives no left padding; the option's own required flag decides whether it is
     * bracketed.
     */
    private static String printOption(Option option, int indent) {
        String leftPadding = ConsoleUtil.createPadding(' ', indent);
        StringBuffer optionAndArgument = new StringBuffer();
        optionAndArgument.append(leftPadding);

        getOptionUsage(optionAndArgument, option, option.isRequired());
        return optionAndArgument.toString();
    }

    /**
     * Appends one fragment per standalone option. Every member of a group is added to processed,
     * so each group is rendered once, at its first member.
     */
    private static String getUsage(Options options) {
        StringBuffer usageString = new StringBuffer();
        List<Option> processed = new ArrayList<>();

        for (Option option : options.getOptions()) {
            if (processed.contains(option)) {
                continue;
            }
            if (options.getOptionGroup(option) != null) {
                // getting list of other options in the option group
                for (Option optInGroup : options.getOptionGroup(option).getOptions()) {
                    processed.add(optInGroup);
                }
                getOptionGroupUsage(usageString, options.getOptionGroup(option));
            } else {
                getOptionUsage(usageString, option, option.isRequired());
            }
        }
        return usageString.toString();
    }

    private static void getOptionGroupUsage(StringBuffer usageString, OptionGroup optionGroup) {
        // An optional group is bracketed once, while its members are rendered as required so they
        // get no inner brackets. Help's own group becomes its three members, -l,--list, -g,--group
        // <group name> and <command name>, joined by " | " in a single pair of brackets.
        if (!optionGroup.isRequired()) {
            usageString.append("[");
        }
        List<Option> optsInGroup = new ArrayList<>(optionGroup.getOptions());
        for (int i = 0; i < optsInGroup.size() - 1; i++) {
            getOptionUsage(usageString, optsInGroup.get(i), true);
            usageString.append(" | ");
        }
        // Assumes the group is not empty; with no members this index would be -1.
        getOptionUsage(usageString, optsInGroup.get(optsInGroup.size() - 1), true);
        if (!optionGroup.isRequired()) {
            usageString.append("]");
        }
    }

    private static void getOptionUsage(StringBuffer usageString, Option option, boolean required) {
        if (!required) {
            usageString.append("[");
        }
        // An ArgumentOption is a positional value and shows only as <argName>. Other options show
        // as -opt, then ,--long if present, then <argName> if they take a value; for example
        // sleep's option gives [-t,--time <duration>].
        if (!(option instanceof ArgumentOption)) {
            usageString.append("-");
            usageString.append(option.getOpt());
            if (option.hasLongOpt()) {
                usageString.append(",--");
                usageString.append(option.getLongOpt());
            }
            if (option.hasArg()) {
                usageString.append(" <");
                usageString.append(option.getArgName());
                usageString.append(">");
            }
        } else {
            usageString.append("<");
            usageString.append(option.getArgName());
            usageString.append(">");
        }
        if (!required) {
            usageString.append("]");
        }
    }

    // One usage string per option group or standalone option
    private static List<String> getUsages(Options opts) {
        // Each entry wraps a single option or a whole group in a fresh Options, renders it with
        // getUsage and trims it. Later members of an already handled group are skipped. For
        // example, reconnect's required option yields the single entry "-target <target-command>".
        List<String> usages = new ArrayList<>();
        List<Option> processed = new ArrayList<>();
        for (Option option : opts.getOptions()) {
            Options eachOption = new Options();
            if (opts.getOptionGroup(option) != null && !processed.contains(option)) {
                OptionGroup optionGroup = opts.getOptionGroup(option);
                for (Option optInGroup : optionGroup.getOptions()) {
                    processed.add(optInGroup);
                }
                eachOption.addOptionGroup(optionGroup);
                usages.add(getUsage(eachOption).trim());
            } else if (!processed.contains(option)) {
                eachOption.addOption(option);
                usages.add(getUsage(eachOption).trim());
            }
        }
        return usages;
    }
}
