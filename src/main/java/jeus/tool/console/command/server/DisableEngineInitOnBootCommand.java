/*
 * Turns off engine initialization at startup for the named servers by editing the domain
 * configuration under an exclusive lock, saving it and applying the change. Servers whose flag is
 * unset or already false are left untouched.
 */
package jeus.tool.console.command.server;

import java.util.ArrayList;
import java.util.List;

import jeus.server.service.internal.ConfigurationManagerMBean;
import jeus.tool.console.command.configuration.AbstractConfigurationCommand;
import jeus.tool.console.executor.CommandException;
import jeus.tool.console.executor.ConsoleContext;
import jeus.tool.console.message.JeusMessage_Command;
import jeus.tool.console.model.Result;
import jeus.tool.console.template.TableTemplate;
import jeus.xml.binding.jeusDD.DomainType;
import jeus.xml.binding.jeusDD.ServerType;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Options;

public class DisableEngineInitOnBootCommand extends AbstractEngineCommand {
	private static final String COMMAND_NAME = "disable-engine-init-on-boot";
	
	@Override
	public Options getOptions() {
		Options options = new Options();
		
		// Server names are required, and the f flag read in run is passed to tryLockExclusive.
		options.addOption(createRequiredServersArgumentOption(getMessage(JeusMessage_Command._214)));
		addForceLockOptions(options);
		
		return options;
	}
	
	@Override
	public Result run(CommandLine cli, ConsoleContext context) throws CommandException {
		Result result = new Result();
		result.setTemplate(TableTemplate.class.getName());
		
		ServerGroupOptionParser optionParser = new ServerGroupOptionParser(cli).invoke();
		List<String> targetServerNames = optionParser.getTargetServerNames();
		
		try {
			ConfigurationManagerMBean configMBean = getConfigurationManagerMBean();
			boolean forceLock = cli.hasOption("f");
			configMBean.tryLockExclusive(forceLock);
			try {
				DomainType currentDomainType = (DomainType) configMBean.getEditingDomainType();
				for (String serverName : targetServerNames) {
					// The lookup covers server templates as well as servers.
					ServerType targetServerType = AbstractConfigurationCommand.findServerTypeIncludingServerTemplate(serverName, currentDomainType);
					assert targetServerType != null;
					boolean hasSetEngineInitOnBoot = targetServerType.isSetEngineInitOnStartup();
					if(hasSetEngineInitOnBoot && targetServerType.getEngineInitOnStartup()){
						targetServerType.setEngineInitOnStartup(false);
					}
				}
				// Saves the edited domain even when no server changed; reflectConfigurationChanges
				// then records the outcome in result.
				configMBean.saveDomainType(currentDomainType, new ArrayList<String>());
				reflectConfigurationChanges(configMBean, result);
			} catch (Throwable th) {
				// On any failure the edit is cancelled, but only if this user still holds the
				// lock, and the error is rethrown to the outer handler.
				if (configMBean.currentUserHasLock()) {
					configMBean.cancel();
				}
				throw th;
			}
		} catch (Throwable th) {
			handleThrowable(th);
		}
		
		result.setMessage(getMessage(JeusMessage_Command._218));
		
		return result;
	}

	@Override
	public String[] getAliases() {
		return new String[] { "lazyengine" };
	}

	@Override
	public String getName() {
		return COMMAND_NAME;
	}

	@Override
	public String getSimpleDescription() {
		return getMessage(JeusMessage_Command._216);
	}
}
