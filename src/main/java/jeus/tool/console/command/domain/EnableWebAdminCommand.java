/*
 * Enables the web administration console for the domain, but only after confirming that
 * webadmin.war exists in the current server's system applications directory. With the archive
 * present, run takes the exclusive configuration lock (forced by -f), sets the enable-webadmin
 * flag on the editing DomainType, saves it and reflects the change. A finally block releases the
 * lock if it is still held.
 */
package jeus.tool.console.command.domain;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import jeus.server.service.internal.ConfigurationManagerMBean;
import jeus.tool.console.executor.CommandException;
import jeus.tool.console.executor.ConsoleContext;
import jeus.tool.console.message.JeusMessage_DomainAdminCommands;
import jeus.tool.console.model.Result;
import jeus.tool.console.template.TableTemplate;
import jeus.util.server.JeusEnvironment;
import jeus.xml.binding.jeusDD.DomainType;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Options;

public class EnableWebAdminCommand extends AbstractDomainAdminCommand {
	/**
	 * Archive name looked up directly under the system apps directory path obtained from
	 * JeusEnvironment.
	 */
	private static final String WEBADMIN_FILE_NAME = "webadmin.war";
	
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
		
		//check webadmin.war existence
		File webadminFile = new File(JeusEnvironment.currentServerContext().getSystemAppsDirPath() + 
                                            File.separator + WEBADMIN_FILE_NAME);
		// The check runs before any lock is taken, so a missing archive aborts with message 104
		// and the absolute path that was expected, without touching the configuration.
		if (!webadminFile.exists()) {
			throw new CommandException(JeusMessage_DomainAdminCommands.EnableWebadmin_104, webadminFile.getAbsolutePath());
		}
		
		
		
		try {
			ConfigurationManagerMBean configMBean = getConfigurationManagerMBean();
			boolean forceLock = cli.hasOption("f");
			configMBean.tryLockExclusive(forceLock);
			
			try {
				DomainType currentDomainType = (DomainType)configMBean.getEditingDomainType();
				
				Boolean enableWebadmin = currentDomainType.getEnableWebadmin();
				// Null and true both mean no change is needed: the already-enabled message is
				// returned and the finally block below cancels the lock.
				if (enableWebadmin == null || enableWebadmin) {
					result.setMessage(getMessage(JeusMessage_DomainAdminCommands.EnableWebadmin_102));
					return result;
				}
				currentDomainType.setEnableWebadmin(true);
				List<String> changeList = new ArrayList<String>();
				changeList.add("");
				configMBean.saveDomainType(currentDomainType, changeList);
				
				reflectConfigurationChanges(configMBean, result);
			} finally {
				if (configMBean.currentUserHasLock()) {
					configMBean.cancel();
				}
			}
		} catch (Throwable th) {
			this.handleThrowable(th);
		}
		
		result.setMessage(getMessage(JeusMessage_DomainAdminCommands.EnableWebadmin_103));
		return result;
	}

	@Override
	public String[] getAliases() {
		return new String[] { "resume-webadmin", "webadminon" };
	}

	@Override
	public String getName() {
		return "enable-webadmin";
	}
	
	@Override
	public String getSimpleDescription() {
		return getMessage(JeusMessage_DomainAdminCommands.EnableWebadmin_101);
	}

	@Override
	public String getDetailedDescription() {
		return getSimpleDescription();
	}
}
