/*
 * Adds Tmax-specific options to the inherited web-listener modify command and applies them to one
 * named Tmax connector on every target server in the domain configuration being edited. run first
 * works out every value against the first target server and validates it there. It then goes
 * through all target servers, validates again with each server's own values for options that were
 * not given, writes the changes and records one change query per server. All of this happens under
 * an exclusive configuration lock. On any failure the pending edit is cancelled if this user still
 * holds the lock, and the error goes to handleThrowable.
 */
package jeus.tool.console.command.web;

import java.util.ArrayList;
import java.util.List;

import jeus.server.service.internal.ConfigurationManagerMBean;
import jeus.tool.console.executor.CommandException;
import jeus.tool.console.executor.ConsoleContext;
import jeus.tool.console.message.JeusMessage_WebCommands;
import jeus.tool.console.model.Result;
import jeus.tool.console.template.TableTemplate;
import jeus.xml.binding.jeusDD.DomainType;
import jeus.xml.binding.jeusDD.ServerType;
import jeus.xml.binding.jeusDD.ThreadPoolType;
import jeus.xml.binding.jeusDD.TmaxConnectorType;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.Options;

public class ModifyTmaxConnectorCommand extends ModifyWebListenerCommand {
	private static final String COMMAND_NAME = "modify-tmax-connector";
	private static final String SERVER_GROUP_NAME_OPTION_NAME = "svrg";
	private static final String SERVER_NAME_OPTION_NAME = "svr";
	
	@Override
	public Options getOptions() {
		// The parent's option set is extended rather than replaced; run also reads tmin, tmax,
		// tidle, obuf, name and f, none of which are added here.
		Options options = super.getOptions();
		
		Option addrOption = new Option("addr", true, "");
		addrOption.setArgName(getMessage(JeusMessage_WebCommands.AddTmaxConnector_1802));
		addrOption.setDescription(getMessage(JeusMessage_WebCommands.AddTmaxConnector_1803));
		options.addOption(addrOption);
		
		Option portOption = new Option("port", true, "");
		portOption.setArgName(getMessage(JeusMessage_WebCommands.AddTmaxConnector_1804));
		portOption.setDescription(getMessage(JeusMessage_WebCommands.AddTmaxConnector_1805));
		options.addOption(portOption);
		
		Option tmaxServerGroupNameOption = new Option(SERVER_GROUP_NAME_OPTION_NAME, true, "");
		tmaxServerGroupNameOption.setArgName(getMessage(JeusMessage_WebCommands.AddTmaxConnector_1806));
		tmaxServerGroupNameOption.setDescription(getMessage(JeusMessage_WebCommands.AddTmaxConnector_1807));
		options.addOption(tmaxServerGroupNameOption);
		
		Option tmaxServerNameOption = new Option(SERVER_NAME_OPTION_NAME, true, "");
		tmaxServerNameOption.setArgName(getMessage(JeusMessage_WebCommands.AddTmaxConnector_1808));
		tmaxServerNameOption.setDescription(getMessage(JeusMessage_WebCommands.AddTmaxConnector_1809));
		options.addOption(tmaxServerNameOption);
		
		return options;
	}
	
	@Override
	public Result run(CommandLine cli, ConsoleContext context) throws CommandException {
		Result result = new Result();
		result.setTemplate(TableTemplate.class.getName());
        
		
		// The name and f options are not counted here, so a call without any value to change
		// returns only a message, before any lock is taken or the configuration is read.
		if (!cli.hasOption("tmin") && !cli.hasOption("tmax") && !cli.hasOption("tidle") && !cli.hasOption("obuf") && !cli.hasOption("port") && !cli.hasOption("addr") && !cli.hasOption(SERVER_GROUP_NAME_OPTION_NAME) && !cli.hasOption(SERVER_NAME_OPTION_NAME)) {
			result.setMessage(getMessage(JeusMessage_WebCommands.ModifyWebListener_2206));
			return result;
		}
		String targetName = getTargetName(cli, false);
		List<String> serverNames = getTargetServerNames(cli, targetName);
		String webConnectionName = cli.getOptionValue("name");
		
		try {
			ConfigurationManagerMBean configMBean = getConfigurationManagerMBean();
			
			boolean forceLock = cli.hasOption("f");
			
			configMBean.tryLockExclusive(forceLock);
			
			try {
				DomainType currentDomainType = (DomainType) configMBean.getEditingDomainType();
				// The first target server is the one used for validation before anything is
				// written. An empty server list makes get(0) throw inside the try block, so the
				// edit is cancelled and the error is handled like any other.
				String representativeServerName = serverNames.get(0);
				// Throws CommandException when the server has no connector with this name, which
				// aborts the whole command.
				TmaxConnectorType tmaxConnectorType = findTmaxConnectorType(currentDomainType, representativeServerName, webConnectionName);
				
				ThreadPoolType targetThreadPoolType = tmaxConnectorType.getThreadPool();
				
				// The -1 is only a placeholder: it is never validated or written, because both of
				// those steps require hasOutputBufferSize.
				int outputBufferSize = -1;
				boolean hasOutputBufferSize = cli.hasOption("obuf");
				
				int threadMin;
				if(cli.hasOption("tmin")) {
					threadMin = Integer.parseInt(cli.getOptionValue("tmin"));
				} else {
					threadMin = targetThreadPoolType.getMin();
				}
				
				int threadMax;
				if(cli.hasOption("tmax")) {
					threadMax = Integer.parseInt(cli.getOptionValue("tmax"));
				} else {
					threadMax = targetThreadPoolType.getMax();
				}
				
				long maxIdleTime;
				if(cli.hasOption("tidle")) {
					maxIdleTime = Long.parseLong(cli.getOptionValue("tidle"));
				} else {
					maxIdleTime = targetThreadPoolType.getMaxIdleTime();
				}
				
				if(hasOutputBufferSize){
					outputBufferSize = Integer.parseInt(cli.getOptionValue("obuf"));
				} else if(hasOutputBufferSize = tmaxConnectorType.isSetOutputBufferSize()){
					outputBufferSize = tmaxConnectorType.getOutputBufferSize();
				}
				int port;
				if(cli.hasOption("port")) {
					port = Integer.parseInt(cli.getOptionValue("port"));
				} else {
					port = tmaxConnectorType.getPort();
				}
				
				//validate each options
				if(hasOutputBufferSize){
					checkOutputBufferSizeValidness(outputBufferSize);
				}
				// A non-numeric tmin, tmax, tidle, obuf or port value has already failed in
				// parseInt or parseLong above, and that exception reaches the catch block below.
				checkOptionValidness(threadMin , threadMax, maxIdleTime, port);
				
				//apply
				List<String> changeList = new ArrayList<String>();
				for(String serverName : serverNames) {
					// Each server holds its own connector element, so the connector is looked up
					// again by name for each server instead of reusing the first server's.
					tmaxConnectorType = findTmaxConnectorType(currentDomainType, serverName, webConnectionName);
					targetThreadPoolType = tmaxConnectorType.getThreadPool();
					
					assert(tmaxConnectorType != null);
					assert(targetThreadPoolType != null);
					// The buffer size is written only when obuf was given. A stored size that was
					// merely re-validated above is left as it is.
					if(cli.hasOption("obuf")){
						tmaxConnectorType.setOutputBufferSize(outputBufferSize);
					}
					// Values that were given override on every server; values that were not given
					// keep this server's own settings. The mix is checked again because it can
					// fail on a later server even when the first one passed. Such a failure throws
					// before the save, so nothing is saved for any server.
					int serverThreadMin = cli.hasOption("tmin") ? threadMin : targetThreadPoolType.getMin();
					int serverThreadMax = cli.hasOption("tmax") ? threadMax : targetThreadPoolType.getMax();
					long serverMaxIdleTime = cli.hasOption("tidle") ? maxIdleTime : targetThreadPoolType.getMaxIdleTime();
					int serverPort = cli.hasOption("port") ? port : tmaxConnectorType.getPort();
					checkOptionValidness(serverThreadMin, serverThreadMax, serverMaxIdleTime, serverPort);

					targetThreadPoolType.setMin(serverThreadMin);
					targetThreadPoolType.setMax(serverThreadMax);
					targetThreadPoolType.setMaxIdleTime(serverMaxIdleTime);
					tmaxConnectorType.setPort(serverPort);
					
					if(cli.hasOption("addr")) {
						tmaxConnectorType.setTmaxAddress(cli.getOptionValue("addr"));
					}
					if(cli.hasOption(SERVER_GROUP_NAME_OPTION_NAME)) {
						tmaxConnectorType.setServerGroupName(cli.getOptionValue(SERVER_GROUP_NAME_OPTION_NAME));
					}
					if(cli.hasOption(SERVER_NAME_OPTION_NAME)) {
						tmaxConnectorType.setServerName(cli.getOptionValue(SERVER_NAME_OPTION_NAME));
					}
					
					// One change query per server; all of them go to saveDomainType together.
					changeList.add(getTmaxConnectorQuery(serverName, webConnectionName));
				}
				
				// Saved once, after every server has been edited and validated, so a failure
				// partway through leaves nothing half-saved.
				configMBean.saveDomainType(currentDomainType, changeList);
				reflectConfigurationChanges(configMBean, result);
			} catch (Throwable th) {
				// discard the pending edit on failure
				if (configMBean.currentUserHasLock()) {
					configMBean.cancel();
				}
				// Rethrown so that the outer catch passes it to handleThrowable once the edit has
				// been cancelled.
				throw th;
			}
		
		} catch (Throwable ae) {
			handleThrowable(ae);
		}
		
		result.setPostMessage(JeusMessage_WebCommands.General_10, new ShowWebEngineConfigurationCommand().getName() + " -cn");
		return result;
	}
	
	@Override
	public String[] getAliases() {
        return new String[] { "modtmaxcon" };
	}
	
	@Override
	public String getName() {
		return COMMAND_NAME;
	}
	
	@Override
	public String getSimpleDescription() {
		return getMessage(JeusMessage_WebCommands.ModifyTmaxConnector_1901);
	}

	/**
	 * Finds the server, then returns the first Tmax connector whose name matches exactly; case
	 * matters. When no connector matches, including when the name is null, it throws
	 * CommandException.
	 */
	TmaxConnectorType findTmaxConnectorType(DomainType domainType, String serverName, String webConnectionName) throws CommandException {
		ServerType targetServerType = findServerType(domainType, serverName);
		
		for(TmaxConnectorType type : getWebConnectionsType(targetServerType).getTmaxConnector()) { 
			if(type.getName().equals(webConnectionName)) {
				return type;
			}
		}
		
		throw new CommandException(getMessage(JeusMessage_WebCommands.ModifyTmaxConnector_1902)); 
	}
}
