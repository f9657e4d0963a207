/*
 * Shows or changes the default server name kept in the console context under the key
 * _defaultServerOpt. Given a -server value, run stores it there and confirms it. With no value,
 * run reports the name currently stored, or a separate message when none has been stored. No check
 * is made on the name, so any non-empty string is saved as given.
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
 * set server 옵션을 실행할때 실행되는 class이다.<br> 
 */
public class SetServerCommand implements Command {

    /**
     * 실행에 필요한 인자의 종류를 알려준다.
     *
     * @return
     *
     * @see jeus.tool.console.executor.Command#getOptions()
     */
    @SuppressWarnings("static-access")
    @Override
	public Options getOptions() {
        Options options = new Options();
        ArgumentOption defaultServerOpt = new ArgumentOption("server", ConsoleMessageBundle.getMessage(
                        JeusMessage_LocalCommands.SetServer_201));
        defaultServerOpt.setArgName(ConsoleMessageBundle.getMessage(JeusMessage_LocalCommands.SetServer_1111));
        // The option takes the server name as its value, and its argument label comes from the
        // message bundle.
        options.addOption(defaultServerOpt);
        return options;
    }

    @Override
    public String getSecurity() {
		return getName();
	}
    
    /**
     * CLI(Commamd Line Interface) 형식으로 콘솔로 직접 실행되었을때 실제로 처리되어야 하는 부분을 구현해야 한다.
     *
     * @param cli
     * @param context
     * @return
     * @throws jeus.tool.console.executor.CommandException
     *
     * @see jeus.tool.console.executor.Command#run(org.apache.commons.cli.CommandLine, jeus.tool.console.executor.ConsoleContext)
     */
    @Override
	public Result run(CommandLine cli, ConsoleContext context) throws CommandException {
		String serverName = cli.getOptionValue("server");
		Result result = new Result();
		// A missing option and an empty value both mean query rather than set, so an empty string
		// cannot clear the stored default.
		if (serverName == null || serverName.isEmpty()) {
            String currentDefaultServerName = context.getString("_defaultServerOpt");
            // A null here means nothing has been stored under this key yet, and a different
            // message is returned for that case.
            if (currentDefaultServerName == null) {
            	result.setMessage(JeusMessage_LocalCommands.SetServer_204);
            } else {
            	result.setMessage(JeusMessage_LocalCommands.SetServer_205, currentDefaultServerName);
            }
        } else {
            // Overwrites any earlier default with no check on the name.
            context.set("_defaultServerOpt", serverName);
            result.setMessage(JeusMessage_LocalCommands.SetServer_203, serverName);
        }
        return result;
	}

    @Override
    public String[] getAliases() {
        return new String[]{"setserver"};
    }

    @Override
    public String getName() {
        return "set-server-option";
    }

    @Override
    public String getSimpleDescription() {
        return ConsoleMessageBundle.getMessage(JeusMessage_LocalCommands.SetServer_202);
    }

    @Override
    public String getDetailedDescription() {
        // No detailed help text is provided, so callers receive null.
        return null; 
    }

    @Override
    public String getTemplateName() {
        return "jeus.tool.console.template.SimpleMessageTemplate";
    }
}
