/*
 * Cancels EJB timers on one server, either a single timer by its id or every timer of a module,
 * and reports the engine's returned message as plain text. The timer and module options sit in one
 * required option group, so only one of them may be given. run parses them with the shared parser,
 * then calls the engine MBean for the chosen case.
 */
package jeus.tool.console.command.ejb;

import jeus.ejb.management.EJBEngineInternalMBean;
import jeus.tool.console.executor.CommandException;
import jeus.tool.console.executor.ConsoleContext;
import jeus.tool.console.message.ConsoleMessageBundle;
import jeus.tool.console.message.JeusMessage_Command;
import jeus.tool.console.message.JeusMessage_EJBCommands;
import jeus.tool.console.model.Result;
import jeus.tool.console.template.SimpleMessageTemplate;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.OptionBuilder;
import org.apache.commons.cli.OptionGroup;
import org.apache.commons.cli.Options;

public class CancelEjbTimerCommand extends AbstractEJBCommand {
	@SuppressWarnings("static-access")
	@Override
	public Options getOptions() {
		Options options = super.getServerOption();

		OptionGroup optionGroup = new OptionGroup();
		{
			OptionBuilder.withArgName("timer-id");
			OptionBuilder.hasArg();
			OptionBuilder.withDescription(ConsoleMessageBundle.getMessage(JeusMessage_EJBCommands._24));
			optionGroup.addOption(OptionBuilder.create(OPTION_NAME_TIMER_NAME));
		}
		{
			OptionBuilder.withArgName("module-id");
			OptionBuilder.hasArg();
			OptionBuilder.withDescription(ConsoleMessageBundle.getMessage(JeusMessage_EJBCommands._25));
			optionGroup.addOption(OptionBuilder.create(OPTION_NAME_MODULE_NAME));
		}
		optionGroup.setRequired(true);
		options.addOptionGroup(optionGroup);

		return options;
	}

	@Override
	public String getSecurity() {
		return getName();
	}

	@Override
	public String[] getAliases() {
		return new String[] { "cancelejbtimer", "canceltimer" };
	}

	@Override
	public String getName() {
		return "cancel-ejb-timer";
	}

	@Override
	public String getSimpleDescription() {
		return ConsoleMessageBundle.getMessage(JeusMessage_EJBCommands._26);
	}

	@Override
	public Result run(CommandLine cli, ConsoleContext context) throws CommandException {
		Result result = new Result();
		result.setTemplate(SimpleMessageTemplate.class.getName());
		
		// This must run before the branches below, since it also pins the target server on a
		// managed server.
		EJBGroupOptionParser optionParser = new EJBGroupOptionParser(cli).invoke();
		String targetServerName = optionParser.getTargetServerName();
		String targetModuleName = optionParser.getTargetModuleName();
		String targetTimerName = optionParser.getTargetTimerName();
		
		try {
			if(cli.hasOption(OPTION_NAME_TIMER_NAME)) {
				long realTimerId = 0;
				boolean isPersistent = true;
				// An id prefixed with np names a non-persistent timer: np42 becomes id 42 with
				// isPersistent false, while 42 stays persistent.
				if(targetTimerName.startsWith("np")) {
					targetTimerName = targetTimerName.substring("np".length());
					isPersistent = false;
				}
				
				// A non-numeric remainder, such as npabc, is reported as a bad value for the timer
				// option.
				try {
					realTimerId = new Long(targetTimerName);
				} catch(NumberFormatException e) {
					throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_Command._7, OPTION_NAME_TIMER_NAME));
				}
				// Negative ids get through parsing, so -5 is rejected here with its own message.
				if(realTimerId < 0) {
					throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_Command._6, OPTION_NAME_TIMER_NAME));
				}
				
				EJBEngineInternalMBean ejbEngineMbean = getEJBEngineMoMBean(targetServerName);
				String resultMessage = ejbEngineMbean.cancelTimer(realTimerId, isPersistent);
				result.setMessage(resultMessage);
			} else if(cli.hasOption(OPTION_NAME_MODULE_NAME)) {
				// Module cancellation needs no id parsing; the engine cancels by module name and
				// returns the message shown.
				EJBEngineInternalMBean ejbEngineMbean = getEJBEngineMoMBean(targetServerName);
				String resultMessage = ejbEngineMbean.cancelTimersOf(targetModuleName);
				result.setMessage(resultMessage);
			} else {
				throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_EJBCommands._28));
			}
			
			return result;
		} catch (CommandException e) {
			throw e;
		} catch (Exception e) {
			e.printStackTrace();
			throw new CommandException(e.getMessage(), e);
		}
	}
}
