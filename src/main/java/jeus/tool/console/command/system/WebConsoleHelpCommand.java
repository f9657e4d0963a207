/*
 * Builds help output for a web console: given a command argument it returns that command's help
 * text, and otherwise it returns tables of commands grouped by group name. For one command it
 * first asks a connected context to run "remotehelp". It falls back to formatting the locally
 * registered command when the context is not connected or the remote result is an error. The
 * listing path builds one table per group from the context and reshapes them through
 * mergeCommandList. getSingleHelp renders name, aliases, usage and options into a string, with
 * getUsages, getUsage, getOptionGroupUsage and getOptionUsage building the bracketed usage
 * fragments.
 */
package jeus.tool.console.command.system;

import static jeus.tool.console.message.ConsoleMessageBundle.getMessage;
import static jeus.tool.console.message.JeusMessage_LocalCommands.*;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.ListIterator;
import java.util.Properties;

import jeus.tool.console.executor.Command;
import jeus.tool.console.executor.CommandException;
import jeus.tool.console.executor.ConsoleContext;
import jeus.tool.console.executor.NoSuchCommandException;
import jeus.tool.console.executor.NoSuchGroupException;
import jeus.tool.console.executor.parser.ArgumentOption;
import jeus.tool.console.model.Result;
import jeus.tool.console.model.TabularData;
import jeus.tool.console.util.ConsoleUtil;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.OptionGroup;
import org.apache.commons.cli.Options;

/**
 *
 * WebAdmin 전용 Help 명령
 * 
 */
public class WebConsoleHelpCommand implements Command {
	/**
	 * Returned by getArgName when an option's arg name is null or empty.
	 */
	private static final String DEFAULT_ARG_NAME = "arg";
	/**
	 * Used as the key column width for the name and option listings. printUsage also uses it: a
	 * command name longer than 40 characters gets its usage lines on separate lines indented by
	 * INDENT.
	 */
	private static final int KEY_WIDTH_LIMIT = 40;
	private static final int INDENT = 4;
	private static final int DESC_PADDING = 4;

	/**
	 * All three options sit in one OptionGroup, so commons-cli accepts at most one of list, group
	 * or the positional command per invocation.
	 */
	public Options getOptions() {
		Options options = new Options();

		OptionGroup optionGroup = new OptionGroup();

		Option listOption = new Option("l", "list", false, getMessage(Help_105));
		Option groupOption = new Option("g", "group", true, getMessage(Help_106));
		groupOption.setArgName(getMessage(Help_1081));

		ArgumentOption commandOption = new ArgumentOption("command", getMessage(Help_107));
		// Not required, so a bare "help" with no arguments is valid and takes the listing path.
		commandOption.setRequired(false);
		commandOption.setArgName(getMessage(Help_1082));

		optionGroup.addOption(listOption);
		optionGroup.addOption(groupOption);
		optionGroup.addOption(commandOption);

		options.addOptionGroup(optionGroup);

		return options;
	}

	@Override
	public String getSecurity() {
		return getName();
	}

	public Result run(CommandLine cli, ConsoleContext context) throws CommandException {
		/* execution */
		/* 1. options: command options */
		if (cli.hasOption("command")) {
			Result commandHelp = new Result();

			if (context.isConnected()) {
				Properties props = new Properties();
				props.put("command", cli.getOptionValue("command"));
				
				commandHelp = context.run("remotehelp", props);
			}

			// Equivalent to "not connected, or the remote call returned an error". The same Result
			// object is reused, so its message and template are replaced by the locally formatted
			// help.
			if ((context.isConnected() && commandHelp.isError()) || !context.isConnected()) {
				Command command;
				try {
					command = context.getCommand(cli.getOptionValue("command"));
					commandHelp.setMessage(getSingleHelp(command));
					commandHelp.setTemplate("jeus.tool.console.template.SimpleMessageTemplate");
				} catch (NoSuchCommandException ex) {
					// An unknown command name surfaces as a CommandException carrying the lookup's
					// message.
					throw new CommandException(ex.getMessage());
				}
			}

			return commandHelp;
		} else {
			Result result = new Result();
			// set group's command list
			List<TabularData> data = new ArrayList<TabularData>();
			for (String groupName : context.getGroupNames()) {
				// The "_system" group is never listed.
				if(groupName.equals("_system")) {
				    continue;
				}
				TabularData table = new TabularData();
				// Every row repeats the group name in column 0 because mergeCommandList identifies
				// each table's group from row 0, column 0.
				table.setDisplayNames(new String[] { "groupName", "commandName", "description" });
				table.setHeader(groupName);
				try {
					List<Command> commands = context.getCommands(groupName);
					for (Command command : commands) {
						table.addRow(groupName, command.getName(), command.getSimpleDescription());
					}
					data.add(table);
				} catch (NoSuchGroupException ex) {
					throw new CommandException(ex.getMessage());
				}
			}

			result.setData(data);
			String targetGroup = null;
			if (cli.hasOption("group")) {
				targetGroup = cli.getOptionValue("group");
			}
			// merge local and remote command list
			result.setData(mergeCommandList(result.getData(), new ArrayList<TabularData>(), targetGroup));
			result.setMessage(Help_108);
			// Both -l and -g use the list template; a bare "help" uses the web console's simple
			// template.
			if (cli.hasOption("list") || cli.hasOption("group")) {
				result.setTemplate("jeus.tool.console.template.ListHelpTemplate");
			} else {
				result.setTemplate("jeus.tool.console.template.SimpleHelpTemplateForWebConsole");
			}

			return result;
		}
	}

	/**
	 * Collects group names in first-seen order, remote tables before local ones, with the
	 * LinkedHashSet dropping duplicates. A requested targetGroup must be among them or Help_109 is
	 * thrown; otherwise it becomes the only group. Each group yields one table with remote rows
	 * first, then local rows, keeping only the command name and description columns.
	 */
	private List<TabularData> mergeCommandList(List<TabularData> local, List<TabularData> remote, String targetGroup) throws CommandException {
		List<TabularData> commandList = new ArrayList<TabularData>();
		LinkedHashSet<String> groupNames = new LinkedHashSet<String>();

		for (TabularData group : remote) {
			groupNames.add((String) group.getRows().get(0).get(0));
		}
		for (TabularData group : local) {
			groupNames.add((String) group.getRows().get(0).get(0));
		}

		if (targetGroup != null) {
			if (!groupNames.contains(targetGroup))
				throw new CommandException(Help_109, targetGroup);
			groupNames.clear();
			groupNames.add(targetGroup);
		}

		for (String groupName : groupNames) {
			TabularData group = new TabularData();
			// 76 is the same line width used for single-command help.
			group.setHeader(createGroupNameHeader(groupName, 76));
			group.setDisplayNames(new String[] { "commandName", "description" });
			for (TabularData remoteGroup : remote) {
				if (remoteGroup.getRows().get(0).get(0).equals(groupName)) {
					for (List<Object> raw : remoteGroup.getRows()) {
						group.addRow(raw.get(1), raw.get(2));
					}
				}
			}
			for (TabularData localGroup : local) {
				if (localGroup.getRows().get(0).get(0).equals(groupName)) {
					for (List<Object> raw : localGroup.getRows()) {
						group.addRow(raw.get(1), raw.get(2));
					}
				}
			}
			commandList.add(group);
		}
		return commandList;
	}

	/**
	 * Pads the bracketed name with underscores up to lineLength. For example, "[ web]" is 6
	 * characters, so 70 underscores follow for a total of 76. If the bracketed text is already
	 * longer than lineLength, len is negative and no padding is added.
	 */
	private String createGroupNameHeader(String groupName, int lineLength) {
		StringBuffer sb = new StringBuffer();
		sb.append("[ ");
		sb.append(groupName);
		sb.append("]");
		int len = lineLength - sb.toString().length();
		for (int i = 0; i < len; i++) {
			sb.append("_");
		}
		return sb.toString();
	}

	/* implemented methods of Command */
	public String[] getAliases() {
		return new String[] {};
	}

	public String getName() {
		return "help";
	}

	public String getSimpleDescription() {
		return getMessage(Help_110);
	}

	public String getDetailedDescription() {
		return "";
	}

	public String getTemplateName() {
		return null;
	}
	
	/**
	 * Sections print in a fixed order: name with description, aliases (if any), usage, and options
	 * (if any). The whole result is collected in a StringWriter and returned as one string.
	 */
	public String getSingleHelp(Command command){
		String commandName = command.getName();
		String description = command.getSimpleDescription();
		String[] aliases = command.getAliases();
		Options options = command.getOptions();
		
		StringWriter sw = new StringWriter();
		PrintWriter pw = new PrintWriter(sw);
		int keyWidth = KEY_WIDTH_LIMIT;

		pw.println(getMessage(Help_101));
		ConsoleUtil.printProperty(pw, commandName, description, 76, keyWidth, DESC_PADDING);

		// The guard matters because printAlias strips a trailing separator and needs at least one
		// alias.
		if (aliases != null && aliases.length > 0) {
			pw.println(getMessage(Help_102));
			printAlias(pw, aliases, 76, DESC_PADDING);
		}

		pw.println(getMessage(Help_103));
		printUsage(pw, options, commandName, 76, DESC_PADDING);

		if (options.getOptions().size() > 0) {
			pw.println(getMessage(Help_104));
			printOptions(pw, options, 76, keyWidth, DESC_PADDING);
		}
		
		return sw.toString();
	}
	
	private void printAlias(PrintWriter pw, String[] aliases, int lineWidth, int indent) {
		String aliasList = "";
		StringBuffer sb = new StringBuffer();
		
		for (String alias : aliases) {
			sb.append(alias + ", ");
		}
		
		aliasList = sb.toString();
		// Drops the final ", ". For example, {"h", "?"} builds "h, ?, " and prints "h, ?".
		aliasList = aliasList.substring(0, aliasList.length() - 2);
		ConsoleUtil.printLine(pw, aliasList, lineWidth, indent);
	}
	
	/**
	 * Prints the command name followed by its first usage fragment when both fit. Each later
	 * fragment goes on its own line, aligned just after the name. For app "help", appLength is 5,
	 * so continuation lines are indented by indent + 5.
	 */
	void printUsage(PrintWriter pw, Options options, String app, int lineWidth, int indent) {
		List<String> usages = getUsages(options);

		int appLength = app.length() > KEY_WIDTH_LIMIT ? INDENT : app.length() + 1;

		ListIterator<String> iterator = usages.listIterator();
		if (iterator.hasNext()) {
			String next = iterator.next();
			// If the name is too long or name plus first fragment plus indent reaches lineWidth,
			// the name is printed alone. Stepping the iterator back lets the loop below print that
			// first fragment too.
			if (app.length() > KEY_WIDTH_LIMIT || app.length() + next.length() + indent >= lineWidth) {
				ConsoleUtil.printLine(pw, app, lineWidth, indent);
				iterator.previous();
			} else {
				ConsoleUtil.printLine(pw, app + " " + next, lineWidth, indent);
			}
		} else {
			ConsoleUtil.printLine(pw, app, lineWidth, indent);
		}

		while (iterator.hasNext()) {
			ConsoleUtil.printLine(pw, iterator.next(), lineWidth, indent + appLength);
		}
	}

	/**
	 * Each option takes two lines: its usage form at indent and its description at twice that
	 * indent. A blank line separates options but does not follow the last one.
	 */
	void printOptions(PrintWriter pw, Options options, int lineWidth, int keyWidth, int indent) {
		for (Iterator<Option> it = options.getOptions().iterator(); it.hasNext();) {
			Option option = it.next();
			// option name line
			ConsoleUtil.printLine(pw, printOption(option, 0), lineWidth, indent);
			// option description line
			ConsoleUtil.printLine(pw, option.getDescription(), lineWidth, indent * 2);
			if (it.hasNext()) {
				pw.println();
			}
		}
	}

	/**
	 * Optional options come out wrapped in brackets, because the option's own required flag is
	 * passed through.
	 */
	String printOption(Option option, int indent) {
		String leftPadding = ConsoleUtil.createPadding(' ', indent);
		StringBuffer optionAndArgument = new StringBuffer();
		optionAndArgument.append(leftPadding);

		getOptionUsage(optionAndArgument, option, option.isRequired());

		return optionAndArgument.toString();
	}
	
	String getArgName(Option option) {
		return option.getArgName() == null || option.getArgName().isEmpty() 
				? DEFAULT_ARG_NAME
				: option.getArgName();
	}

	/**
	 * When the first member of a group is reached, the whole group is emitted once and all its
	 * members are marked processed, so later members are skipped. Ungrouped options are emitted
	 * with their own required flag. Fragments are appended back to back with no separator.
	 */
	String getUsage(Options options) {
		StringBuffer usageString = new StringBuffer();
		List<Option> processed = new ArrayList<Option>();

		for (Option option : options.getOptions()) {
			if (!processed.contains(option)) {
				if (options.getOptionGroup(option) != null) {
				    for(Option optInGroup : options.getOptionGroup(option).getOptions()) {
				        processed.add(optInGroup);
				    }
					getOptionGroupUsage(usageString, options.getOptionGroup(option));
				} else {
					getOptionUsage(usageString, option, option.isRequired());
				}
			}
		}

		return usageString.toString();
	}

	/**
	 * Members are joined with " | " and each is rendered as required, so only the group as a whole
	 * gets brackets, and only when the group is optional. For example, an optional group of -a and
	 * -b taking n renders as "[-a | -b <n>]".
	 */
	void getOptionGroupUsage(StringBuffer usageString, OptionGroup optionGroup) {
		if (!optionGroup.isRequired()) {
			usageString.append("[");
		}

		// Copied into a list so that the last member can be written without a trailing separator.
		List<Option> optsInGroup = new ArrayList<Option>(optionGroup.getOptions());
        
		for (int i = 0; i < optsInGroup.size() - 1; i++) {
			getOptionUsage(usageString, optsInGroup.get(i), true);
			usageString.append(" | ");
		}
		
		getOptionUsage(usageString, optsInGroup.get(optsInGroup.size() - 1), true);
		
		if (!optionGroup.isRequired()) {
			usageString.append("]");
		}
	}

	/**
	 * A regular option renders as "-opt", plus ",--long" when it has a long name, plus "
	 * <argName>" when it takes a value. An ArgumentOption is positional and renders as "<argName>"
	 * only.
	 */
	void getOptionUsage(StringBuffer usageString, Option option, boolean required) {
		if (!required) {
			usageString.append("[");
		}
		
		if(!(option instanceof ArgumentOption)) {
		    usageString.append("-");
	        usageString.append(option.getOpt());
	        if (option.hasLongOpt()) {
	            usageString.append(",--");
	            usageString.append(option.getLongOpt());
	        }

	        if (option.hasArg()) {
	            usageString.append(" ").append("<").append(option.getArgName()).append(">");
	        }
		} else {
		    usageString.append("<").append(option.getArgName()).append(">");
		}
		
		if (!required) {
			usageString.append("]");
		}
	}

	/**
	 * Produces one trimmed usage string per group or per ungrouped option, in the order the
	 * options are iterated. The processed list ensures each group appears only once.
	 */
	List<String> getUsages(Options options) {
		List<String> usages = new ArrayList<String>();
		List<Option> processed = new ArrayList<Option>();

		for (Option option : options.getOptions()) {
			// A fresh Options per item makes getUsage render only that group or that single
			// option.
			Options eachOption = new Options();
			
			if (options.getOptionGroup(option) != null && !processed.contains(option)) {
				OptionGroup optionGroup = options.getOptionGroup(option);
				for(Option optInGroup : optionGroup.getOptions()) {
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
