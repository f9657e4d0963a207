/*
 * Turns on the domain's JSON command setting through the configuration manager MBean and reports
 * the outcome as a table-template result. run takes the exclusive configuration lock (forced when
 * -f is given), reads the editing copy of the domain, saves it with the flag set and then calls
 * reflectConfigurationChanges to apply it. On the way out it cancels the lock if this user still
 * holds it.
 */
package jeus.tool.console.command.domain;

import java.util.ArrayList;
import java.util.List;

import jeus.server.service.internal.ConfigurationManagerMBean;
import jeus.tool.console.executor.CommandException;
import jeus.tool.console.executor.ConsoleContext;
import jeus.tool.console.message.JeusMessage_DomainAdminCommands;
import jeus.tool.console.model.Result;
import jeus.tool.console.template.TableTemplate;
import jeus.xml.binding.jeusDD.DomainType;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Options;

public class EnableJsonCommandCommand extends AbstractDomainAdminCommand {

	@Override
	public Options getOptions() {
		return addForceLockOptions(new Options());
	}

	@Override
	public String getSecurity() {
		return getName();
	}

	@Override
	public Result run(CommandLine cli, ConsoleContext context) throws CommandException {
		Result result = new Result();
		result.setTemplate(TableTemplate.class.getName());
		
		try {
			ConfigurationManagerMBean configMBean = getConfigurationManagerMBean();
			boolean forceLock = cli.hasOption("f");
			configMBean.tryLockExclusive(forceLock);
			
			try {
				DomainType currentDomainType = (DomainType)configMBean.getEditingDomainType();
				
				Boolean enableJsonCommand = currentDomainType.getEnableJsonCommand();
				// A null setting counts as already enabled, the same as true, so the command
				// returns the already-enabled message without saving; the finally block below
				// still releases the lock.
				if (enableJsonCommand == null || enableJsonCommand) {
					result.setMessage(getMessage(JeusMessage_DomainAdminCommands.EnableJsonCommand_302));
					return result;
				}
				currentDomainType.setEnableJsonCommand(true);
				List<String> changeList = new ArrayList<String>();
				changeList.add("");
				configMBean.saveDomainType(currentDomainType, changeList);
				
				reflectConfigurationChanges(configMBean, result);
			} finally {
				// Runs on every exit from the inner block, including the early return and a failed
				// save, so the exclusive lock taken above is not left held.
				if (configMBean.currentUserHasLock()) {
					configMBean.cancel();
				}
			}
		} catch (Throwable th) {
			this.handleThrowable(th);
		}
		
		result.setMessage(getMessage(JeusMessage_DomainAdminCommands.EnableJsonCommand_303));
		return result;
	}

	@Override
	public String[] getAliases() {
		return new String[] { "resume-json-command", "jsonon" };
	}

	@Override
	public String getName() {
		return "enable-json-command";
	}
	
	@Override
	public String getSimpleDescription() {
		return getMessage(JeusMessage_DomainAdminCommands.EnableJsonCommand_301);
	}

	@Override
	public String getDetailedDescription() {
		return getSimpleDescription();
	}
}
