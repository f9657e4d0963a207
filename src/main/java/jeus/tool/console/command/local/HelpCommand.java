/*
 * Implements the console help command. Given a command name, it returns that command's help,
 * asking the connected server through "remotehelp" first and falling back to the local
 * description. Otherwise it builds one table per local group, skipping "_system". When connected,
 * mergeCommandList combines those tables with the remote "remotehelp -l" tables, optionally
 * narrows them to one group, and gives each group a padded header. Whether -list or -group was
 * given picks the output template.
 */
package jeus.tool.console.command.local;

import static jeus.tool.console.message.ConsoleMessageBundle.getMessage;
import static jeus.tool.console.message.JeusMessage_LocalCommands.*;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Properties;

import jeus.tool.console.command.system.AbstractHelpCommand;
import jeus.tool.console.executor.Command;
import jeus.tool.console.executor.CommandException;
import jeus.tool.console.executor.ConsoleContext;
import jeus.tool.console.executor.NoSuchCommandException;
import jeus.tool.console.executor.NoSuchGroupException;
import jeus.tool.console.executor.parser.ArgumentOption;
import jeus.tool.console.model.Result;
import jeus.tool.console.model.TabularData;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.OptionGroup;
import org.apache.commons.cli.Options;

public class HelpCommand extends AbstractHelpCommand {

	@Override
	public Options getOptions() {
		Options options = new Options();
		// All three options go into one OptionGroup, so commons-cli accepts at most one of -l, -g
		// or the command argument per invocation.
		OptionGroup optionGroup = new OptionGroup();

		Option listOption = new Option("l", "list", false, getMessage(Help_105));
		Option groupOption = new Option("g", "group", true, getMessage(Help_106));
		groupOption.setArgName(getMessage(Help_1081));
		ArgumentOption commandOption = new ArgumentOption("command", getMessage(Help_107));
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

	@Override
	public Result run(CommandLine cli, ConsoleContext context) throws CommandException {
		if (cli.hasOption("command")) {
			/*
			 * Matching case: help -command general_command/remote_command etc.
			 */

			Result commandHelp = new Result();
			// When connected, the remote Result replaces the empty one. When not connected, the
			// empty Result is kept and filled by the local branch below.
			if (context.isConnected()) {
				Properties props = new Properties();
				props.put("command", cli.getOptionValue("command"));
				commandHelp = context.run("remotehelp", props);
			}

			/*
			 * Fall back to local help when not connected or the remote lookup fails.
			 */
			if (context.isConnected() && commandHelp.isError() || !context.isConnected()) {
				// The existing Result is reused, so after a remote error only its message and
				// template are overwritten with the local help text.
				try {
					commandHelp.setMessage(getSingleHelp(context.getCommand(cli.getOptionValue("command"))));
					commandHelp.setTemplate("jeus.tool.console.template.SimpleMessageTemplate");
				} catch (NoSuchCommandException e) {
					// An unknown command name is reported as a CommandException carrying the
					// lookup's message.
					throw new CommandException(e.getMessage());
				}
			}

			return commandHelp;
		}

		/*
		 * Local
		 */
		Result result = new Result();
		List<TabularData> data = new ArrayList<TabularData>();
		
		// Every row of a local table repeats the group name in its first column, and
		// mergeCommandList identifies each table by row 0, column 0.
		for (String groupName : context.getGroupNames()) {
			/*
			 * The system group is not listed.
			 */
			if (groupName.equals("_system")) {
				continue;
			}

			TabularData table = new TabularData();
			table.setDisplayNames(new String[]{
					"groupName", "commandName", "description"});
			table.setHeader(groupName);
	
			try {
				for (Command command : context.getCommands(groupName)) {
					table.addRow(groupName, command.getName(), command.getSimpleDescription());
				}
			} catch (NoSuchGroupException e) {
				throw new CommandException(e.getMessage());
			}
			
			data.add(table);
		}
		
		// At this point data holds only the raw three-column local tables. They are replaced below
		// by merged two-column tables.
		result.setData(data);
		
		// group only
		String targetGroup = null;
		if( cli.hasOption("group") ){
			targetGroup = cli.getOptionValue("group");
		}
		
		if( context.isConnected() ){
			// merge local and remote command lists.
			Result remoteCommandListAndDescription = context.run("remotehelp -l"); //result of remote domain
			
			// merge two results.
			if( !remoteCommandListAndDescription.isError()){
				result.setData(mergeCommandList(result.getData(), remoteCommandListAndDescription.getData(), targetGroup));
			}
		}else{
			// not connected: format local commands only.
			result.setData(mergeCommandList(result.getData(), new ArrayList<TabularData>(), targetGroup));
		}
		result.setMessage(Help_108);

		// A plain "help" uses the simple template, while -list and -group share the list template.
		if (cli.hasOption("list") || cli.hasOption("group")) {
			result.setTemplate("jeus.tool.console.template.ListHelpTemplate");
		} else {
			result.setTemplate("jeus.tool.console.template.SimpleHelpTemplate");
		}
			
		return result;
	}

	private List<TabularData> mergeCommandList(List<TabularData> local, List<TabularData> remote, String targetGroup) throws CommandException{
		List<TabularData> commandList = new ArrayList<TabularData>();
		
		// LinkedHashSet keeps first-insertion order and drops duplicates, so a group known both
		// remotely and locally appears once, in its remote position.
		LinkedHashSet<String> groupNames = new LinkedHashSet<String>();
		
		/*
		 * collect group names, remote groups first
		 */
		for( TabularData group : remote){
			// The group name comes from the first cell of the first row, so a table with no rows
			// throws IndexOutOfBoundsException here.
			groupNames.add((String) group.getRows().get(0).get(0));
		}
		
		for( TabularData group : local){
			groupNames.add((String) group.getRows().get(0).get(0));
		}
		
		if( targetGroup != null){
			boolean isTargetGroupExists = false;
			
			for(String groupName : groupNames ){
				// Matching ignores case, so "-g ABC" matches a stored "abc". The set is then
				// reduced to the stored spelling alone.
				if( groupName.toLowerCase().equals(targetGroup.toLowerCase())){
					groupNames.clear();
					groupNames.add(groupName);
					isTargetGroupExists = true;
					break;
				}
			}
			if( !isTargetGroupExists){
				// If no group matches, the whole command fails with Help_109 and the requested
				// name.
				throw new CommandException(Help_109, targetGroup);
			}
		}
		
		// build one table per group.
		for(String groupName : groupNames){
			TabularData group = new TabularData();
			// 76 is the total width the header is padded to.
			group.setHeader(createGroupNameHeader(groupName, 76));
			group.setDisplayNames(new String[]{
					"commandName", "description"});
			
			// Remote rows go in before local rows, so in a shared group remote commands are listed
			// first. A command present on both sides appears twice.
			for(TabularData remoteGroup : remote){
				if( remoteGroup.getRows().get(0).get(0).equals(groupName)){
					for(List<Object> row : remoteGroup.getRows()){
						group.addRow(row.get(1), row.get(2));
					}
				}
			}
			
			for(TabularData localGroup : local){
				if( localGroup.getRows().get(0).get(0).equals(groupName)){
					for(List<Object> row : localGroup.getRows()){
						group.addRow(row.get(1), row.get(2));
					}
				}
			}
			
			commandList.add(group);
		}
		
		return commandList;
	}
	
	private String createGroupNameHeader(String groupName, int lineLength){
		StringBuffer sb = new StringBuffer();
		sb.append("[ ");
		sb.append(groupName);
		sb.append("]");
		
		// For example, "abc" gives "[ abc]" of 6 characters, so 70 underscores pad it to 76. A
		// name longer than 72 characters gives a negative len and no padding.
		int len = lineLength - sb.toString().length();
		
		for(int i = 0; i < len; ++i){
			sb.append("_");
		}

		return sb.toString();
	}
	
	@Override
	public String[] getAliases() {
		// The alias lets the command be typed as "h" as well as "help".
		String[] alias = { "h" };
		return alias;
	}

	@Override
	public String getName() {
		return "help";
	}

	@Override
	public String getSimpleDescription() {
		return getMessage(Help_110);
	}

	@Override
	public String getDetailedDescription() {
		return "";
	}

	@Override
	public String getTemplateName() {
		return null;
	}
}
