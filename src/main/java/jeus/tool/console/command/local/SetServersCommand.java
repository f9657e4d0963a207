/*
 * Shows or changes the default server list kept in the console context under the key
 * _defaultServersOpt. Given a -serverlist value, run stores it unchanged as one string and
 * confirms it. Without a value, run reports the stored list, or a separate message when none is
 * stored.
 */
package jeus.tool.console.command.local;

import jeus.tool.console.executor.Command;
import jeus.tool.console.executor.CommandException;
import jeus.tool.console.executor.ConsoleContext;
import jeus.tool.console.executor.parser.ArgumentOption;
import jeus.tool.console.message.ConsoleMessageBundle;
import jeus.tool.console.message.JeusMessage_LocalCommands;
import jeus.tool.console.model.Result;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Options;

/**
 * set servers 옵션을 실행할때 실행되는 class이다.<br> 
 */
public class SetServersCommand implements Command {
    @SuppressWarnings("static-access")
    @Override
	public Options getOptions() {
        Options options = new Options();
        ArgumentOption defaultServersOpt = new ArgumentOption("serverlist", ConsoleMessageBundle.getMessage(JeusMessage_LocalCommands.SetServers_501));
        // The argument label is a fixed literal, while the option description comes from the
        // message bundle.
        defaultServersOpt.setArgName("server-list");
        options.addOption(defaultServersOpt);
        return options;
    }
    
    @Override
    public String getSecurity() {
		return getName();
	}
    
    @Override
    public Result run(CommandLine cli, ConsoleContext context) throws CommandException {
		String serverList = cli.getOptionValue("serverlist");
		Result result = new Result();
        // A missing or empty value switches to query mode, so the stored list cannot be cleared
        // through this command.
        if (serverList == null || serverList.isEmpty()) {
            String currentDefaultServersList = context.getString("_defaultServersOpt");
            if (currentDefaultServersList == null) {
            	result.setMessage(JeusMessage_LocalCommands.SetServers_504);
            } else {
            	result.setMessage(JeusMessage_LocalCommands.SetServers_505, currentDefaultServersList);
            }
        } else {
            // The list is kept verbatim; for example, s1,s2 is saved as that exact text, and
            // nothing here splits it or checks the names.
            context.set("_defaultServersOpt", serverList);
            result.setMessage(JeusMessage_LocalCommands.SetServers_503, serverList);
        }    
        return result;
    }

    @Override
    public String[] getAliases() {
        return new String[]{"setservers"};
    }

    @Override
    public String getName() {
        return "set-servers-option";
    }

    @Override
    public String getSimpleDescription() {
        return ConsoleMessageBundle.getMessage(JeusMessage_LocalCommands.SetServers_502);
    }

    @Override
    public String getDetailedDescription() {
        // Returns an empty string as the detailed help text.
        return "";
    }

    @Override
    public String getTemplateName() {
        return "jeus.tool.console.template.SimpleMessageTemplate";
    }
}
