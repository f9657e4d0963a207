/*
 * Changes one named virtual host on each target server: its access-log settings, the permission of
 * one of its access-log file handlers, its host-name list and whether a stack trace is attached on
 * error. run checks the boolean option values first. It then takes an exclusive configuration lock
 * and validates the virtual host name and the host name to add or remove against the first target
 * server only. Next it edits the matching virtual host on every target server and saves everything
 * in one call, with one change query per server. On failure the edit is cancelled if the lock is
 * still held, and the error goes to handleThrowable.
 */
package jeus.tool.console.command.web;

import java.util.ArrayList;
import java.util.List;

import jeus.server.service.internal.ConfigurationManagerMBean;
import jeus.tool.console.executor.CommandException;
import jeus.tool.console.executor.ConsoleContext;
import jeus.tool.console.executor.parser.ArgumentOption;
import jeus.tool.console.message.JeusMessage_WebCommands;
import jeus.tool.console.model.Result;
import jeus.tool.console.template.TableTemplate;
import jeus.util.xml.XMLUtils;
import jeus.xml.binding.jeusDD.AccessLogType;
import jeus.xml.binding.jeusDD.DomainType;
import jeus.xml.binding.jeusDD.FileHandlerType;
import jeus.xml.binding.jeusDD.HandlerType;
import jeus.xml.binding.jeusDD.ObjectFactory;
import jeus.xml.binding.jeusDD.ServerType;
import jeus.xml.binding.jeusDD.VirtualHostType;
import jeus.xml.binding.jeusDD.WebContainerType;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.OptionGroup;
import org.apache.commons.cli.Options;

public class ModifyVirtualHostCommand extends WebEngineAbstractCommand {

	private static final String VIRTUAL_HOST_NAME_OPTION_NAME = "name";

	private static final String ACCESS_LOG_ENABLE_OPTION_NAME = "aluse";
	private static final String ACCESS_LOG_FORMAT_OPTION_NAME = "alf";
	private static final String ACCESS_LOG_EXCLUDE_EXT_OPTION_NAME = "alext";
	private static final String ACCESS_LOG_USE_PARENT_HANDLER_OPTION_NAME = "aluph";
	private static final String ACCESS_LOG_ENABLE_HOST_NAME_LOOKUP_OPTION_NAME = "alhnl";

	private static final String FILE_HANDLER_NAME_OPTION_NAME = "fhn";
	private static final String FILE_HANDLER_PERMISSION_OPTION_NAME = "fhp";

	private static final String HOST_NAME_ADD = "hnadd";
	private static final String HOST_NAME_REMOVE = "hnrm";
	
	private static final String ATTACH_STACK_TRACE_ON_ERROR_OPTION_NAME = "ast";

	@Override
	public String getSecurity() {
		return getName();
	}

	@Override
	public Options getOptions() {
		Options options = super.getOptions();

		ArgumentOption virtualHostNameOption = new ArgumentOption(VIRTUAL_HOST_NAME_OPTION_NAME, getMessage(JeusMessage_WebCommands.ModifyVhost_1402));
		// Required, so a parsed command line always has at least this option; run relies on that
		// when it counts options.
		virtualHostNameOption.setRequired(true);
		virtualHostNameOption.setArgName(getMessage(JeusMessage_WebCommands.ModifyVhost_1403));
		options.addOption(virtualHostNameOption);

		// Options in one commons-cli OptionGroup exclude each other, so at most one access-log
		// setting can be changed per command. run relies on this when it tests them in a single
		// else-if chain.
		OptionGroup accessLogOptionGroup = new OptionGroup();
		Option enableAccessLogOption = new Option(ACCESS_LOG_ENABLE_OPTION_NAME, true, getMessage(JeusMessage_WebCommands.ModifyVhost_1404));
		enableAccessLogOption.setArgName(getMessage(JeusMessage_WebCommands.ModifyVhost_1405));
		accessLogOptionGroup.addOption(enableAccessLogOption);

		Option accessLogFormatOption = new Option(ACCESS_LOG_FORMAT_OPTION_NAME, true, getMessage(JeusMessage_WebCommands.ModifyVhost_1406));
		accessLogFormatOption.setArgName(getMessage(JeusMessage_WebCommands.ModifyVhost_1407));
		accessLogOptionGroup.addOption(accessLogFormatOption);

		Option accessLogExcludeExtOption = new Option(ACCESS_LOG_EXCLUDE_EXT_OPTION_NAME, true, getMessage(JeusMessage_WebCommands.ModifyVhost_1408));
		accessLogExcludeExtOption.setArgName(getMessage(JeusMessage_WebCommands.ModifyVhost_1409));
		accessLogOptionGroup.addOption(accessLogExcludeExtOption);
		
		Option accessLogUseParentHandlerOption = new Option(ACCESS_LOG_USE_PARENT_HANDLER_OPTION_NAME, true, getMessage(JeusMessage_WebCommands.ModifyVhost_1410));
		accessLogUseParentHandlerOption.setArgName(getMessage(JeusMessage_WebCommands.ModifyVhost_1411));
		accessLogOptionGroup.addOption(accessLogUseParentHandlerOption);

		Option accessLogHostNameLookupOption = new Option(ACCESS_LOG_ENABLE_HOST_NAME_LOOKUP_OPTION_NAME, true, getMessage(JeusMessage_WebCommands.ModifyVhost_1426));
		accessLogHostNameLookupOption.setArgName(getMessage(JeusMessage_WebCommands.ModifyVhost_1427));
		accessLogOptionGroup.addOption(accessLogHostNameLookupOption);
		options.addOptionGroup(accessLogOptionGroup);
		
		// Adding and removing a host name are likewise mutually exclusive, so run handles at most
		// one of them.
		OptionGroup hostNameOptionGroup = new OptionGroup();
		Option hostNameAddOption = new Option(HOST_NAME_ADD, true, getMessage(JeusMessage_WebCommands.ModifyVhost_1419));
		hostNameAddOption.setArgName(getMessage(JeusMessage_WebCommands.ModifyVhost_1420));
		hostNameOptionGroup.addOption(hostNameAddOption);
		
		Option hostNameRemoveOption = new Option(HOST_NAME_REMOVE, true, getMessage(JeusMessage_WebCommands.ModifyVhost_1421));
		hostNameRemoveOption.setArgName(getMessage(JeusMessage_WebCommands.ModifyVhost_1420));
		hostNameOptionGroup.addOption(hostNameRemoveOption);
		options.addOptionGroup(hostNameOptionGroup);
		
		Option attachStackTraceOnError = new Option(ATTACH_STACK_TRACE_ON_ERROR_OPTION_NAME, true, getMessage(JeusMessage_WebCommands.SetCfg_2318));
		attachStackTraceOnError.setArgName(getMessage(JeusMessage_WebCommands.SetCfg_2319));
		options.addOption(attachStackTraceOnError);
		
		// fhn and fhp only work together; run rejects either one given alone.
		Option fileHandlerNameOption = new Option(FILE_HANDLER_NAME_OPTION_NAME, true, getMessage(JeusMessage_WebCommands.ModifyVhost_1428));
		fileHandlerNameOption.setArgName(getMessage(JeusMessage_WebCommands.ModifyVhost_1428));
		options.addOption(fileHandlerNameOption);

		Option fileHandlerPermissionOption = new Option(FILE_HANDLER_PERMISSION_OPTION_NAME, true,
				getMessage(JeusMessage_WebCommands.ModifyVhost_1429));
		fileHandlerPermissionOption.setArgName(getMessage(JeusMessage_WebCommands.ModifyVhost_1429));
		options.addOption(fileHandlerPermissionOption);

		return options;
	}

	@Override
	public Result run(CommandLine cli, ConsoleContext context) throws CommandException {
		Result result = new Result();
		result.setTemplate(TableTemplate.class.getName());

		String targetName = getTargetName(cli, true);
		List<String> serverNames = getTargetServerNames(cli, targetName);

		// A single parsed option can only be the required name, so there is nothing to change. The
		// message is returned before any lock is taken.
		if (cli.getOptions().length == 1) {
			result.setMessage(getMessage(JeusMessage_WebCommands.ModifyVhost_1413));
			return result;
		}

		// Boolean values are checked before locking. t, f, true and false are accepted in any
		// case: "TRUE" passes, "yes" fails. Only one of these two options can be present, because
		// they share an option group.
		if (cli.hasOption(ACCESS_LOG_ENABLE_OPTION_NAME)) {
			String optionValue = cli.getOptionValue(ACCESS_LOG_ENABLE_OPTION_NAME).toLowerCase();
			if (!optionValue.equals("t") && !optionValue.equals("f") && !optionValue.equals("true") && !optionValue.equals("false")) {
				throw new CommandException(getMessage(JeusMessage_WebCommands.ModifyVhost_1414));
			}
		} else if (cli.hasOption(ACCESS_LOG_USE_PARENT_HANDLER_OPTION_NAME)) {
			String optionValue = cli.getOptionValue(ACCESS_LOG_USE_PARENT_HANDLER_OPTION_NAME).toLowerCase();
			if (!optionValue.equals("t") && !optionValue.equals("f") && !optionValue.equals("true") && !optionValue.equals("false")) {
				throw new CommandException(getMessage(JeusMessage_WebCommands.ModifyVhost_1416));
			}
		}

		String virtualHostName = cli.getOptionValue(VIRTUAL_HOST_NAME_OPTION_NAME);

		// Each of these is null when its option is absent; a null value means no host-name change.
		String hostNameToAdd = cli.getOptionValue(HOST_NAME_ADD);
		String hostNameToRemove = cli.getOptionValue(HOST_NAME_REMOVE);
		
		try {
			ConfigurationManagerMBean configMBean = getConfigurationManagerMBean();

			boolean forceLock = cli.hasOption("f");

			configMBean.tryLockExclusive(forceLock);

			try {
				DomainType currentDomainType = (DomainType) configMBean.getEditingDomainType();
				String representativeServerName = serverNames.get(0);
				ServerType targetServerType = findServerType(currentDomainType, representativeServerName);
				// Rejects the reserved host names, an unknown virtual host, a host name to add
				// that is already in use, or a host name to remove that is absent. These checks
				// use the first server only.
				checkOptionValidness(targetServerType, virtualHostName, hostNameToAdd, hostNameToRemove);
				
				//apply
				List<String> changeList = new ArrayList<String>();
				for(String serverName : serverNames) {
					targetServerType = findServerType(currentDomainType, serverName);
					assert (targetServerType != null);

					// Only the first virtual host with a matching name is edited. A server without
					// such a host is left unchanged, but still gets a change query below.
					for (VirtualHostType virtualHostType : targetServerType.getWebEngine().getVirtualHost()) {
						if (virtualHostType.getVirtualHostName().equals(virtualHostName)) {
							AccessLogType accessLogType = virtualHostType.getAccessLog();
							// When the host has no access-log element, one is created with default
							// values and attached. This happens on any modification, even one that
							// only changes host names, so later settings have an element to write
							// to.
							if (accessLogType == null) {
								ObjectFactory objectFactory = new ObjectFactory();
								accessLogType = objectFactory.createAccessLogType();
								XMLUtils.fillDefault(accessLogType);
								virtualHostType.setAccessLog(accessLogType);
							}

							if (cli.hasOption(ACCESS_LOG_ENABLE_OPTION_NAME)) {
								String optionValue = cli.getOptionValue(ACCESS_LOG_ENABLE_OPTION_NAME).toLowerCase();

								boolean targetValue = optionValue.equals("t") || optionValue.equals("true");

								// an unset value counts as enabled
								Boolean currentValue = accessLogType.getEnable();
								if (currentValue == null) {
									currentValue = true;
								}

								// Writes only on a real change. Example: an unset value with
								// "-aluse true" counts as true, so nothing is written and the
								// element stays unset; "-aluse f" writes false.
								if (currentValue.booleanValue() != targetValue) {
									accessLogType.setEnable(targetValue);
								}
							} else if (cli.hasOption(ACCESS_LOG_FORMAT_OPTION_NAME)) {
								String format = cli.getOptionValue(ACCESS_LOG_FORMAT_OPTION_NAME);
								accessLogType.setFormat(format);
							} else if (cli.hasOption(ACCESS_LOG_EXCLUDE_EXT_OPTION_NAME)) {
								String ext = cli.getOptionValue(ACCESS_LOG_EXCLUDE_EXT_OPTION_NAME);
								// A lone comma clears the excluded-extension setting instead of
								// storing a comma.
								if (",".equals(ext)) {
									accessLogType.setExcludeExt(null);
								} else {
									accessLogType.setExcludeExt(ext);
								}
							} else if (cli.hasOption(ACCESS_LOG_USE_PARENT_HANDLER_OPTION_NAME)) {
								String optionValue = cli.getOptionValue(ACCESS_LOG_USE_PARENT_HANDLER_OPTION_NAME).toLowerCase();
								boolean targetValue = optionValue.equals("t") || optionValue.equals("true");
								// The same rule applies here: an unset value counts as true, and
								// the value is written only when the requested value differs.
								Boolean currentValue = accessLogType.getUseParentHandlers();
								if (currentValue == null) {
									currentValue = true;
								}
								if (currentValue.booleanValue() != targetValue) {
									accessLogType.setUseParentHandlers(targetValue);
								}
							} else if (cli.hasOption(ACCESS_LOG_ENABLE_HOST_NAME_LOOKUP_OPTION_NAME)) {
								String optionValue = cli.getOptionValue(ACCESS_LOG_ENABLE_HOST_NAME_LOOKUP_OPTION_NAME);
								// Boolean.valueOf gives true only for "true" in any case, so "t"
								// or "yes" gives false.
								accessLogType.setEnableHostNameLookup(Boolean.valueOf(optionValue));
							} else if (cli.hasOption(ATTACH_STACK_TRACE_ON_ERROR_OPTION_NAME)) {
								String optionValue = cli.getOptionValue(ATTACH_STACK_TRACE_ON_ERROR_OPTION_NAME).toLowerCase();
								boolean targetValue = optionValue.equals("t") || optionValue.equals("true");
								virtualHostType.setAttachStacktraceOnError(targetValue);
							}

							HandlerType handlerType = accessLogType.getHandler();

							List<FileHandlerType> fileHandlerTypes = handlerType.getFileHandler();
							if (cli.hasOption(FILE_HANDLER_NAME_OPTION_NAME) && cli.hasOption(FILE_HANDLER_PERMISSION_OPTION_NAME)) {
								String nameOptionValue = cli.getOptionValue(FILE_HANDLER_NAME_OPTION_NAME);
								String permissionOptionValue = cli.getOptionValue(FILE_HANDLER_PERMISSION_OPTION_NAME);

								boolean fileExistFlag = false;
								// Every file handler with the given name gets the permission. If
								// none matches, the exception aborts the whole command and the
								// edit is cancelled.
								for (FileHandlerType fileHandlerType : fileHandlerTypes) {
									if (fileHandlerType.getName().equals(nameOptionValue)) {
										fileExistFlag = true;
										fileHandlerType.setPermission(permissionOptionValue);
									}
								}

								if (!fileExistFlag) {
									throw new CommandException(getMessage(JeusMessage_WebCommands.ModifyVhost_1431));
								}
							} else {
								if (cli.hasOption(FILE_HANDLER_NAME_OPTION_NAME) || cli.hasOption(FILE_HANDLER_PERMISSION_OPTION_NAME)) {
									throw new CommandException(getMessage(JeusMessage_WebCommands.ModifyVhost_1430));
								}
							}
							
							List<String> hostNameList = virtualHostType.getHostName();
							if (hostNameToAdd != null) {
								hostNameList.add(hostNameToAdd);
							} else if (hostNameToRemove != null) {
								// The last remaining host name cannot be removed. Example: [a]
								// with "-hnrm a" fails; [a, b] leaves [b]. Whether the name is
								// present was checked earlier, and only against the first server.
								if (hostNameList.size() == 1) {
									throw new CommandException(getMessage(JeusMessage_WebCommands.ModifyVhost_1425));
								}
								hostNameList.remove(hostNameToRemove);
							}
							// Stops after the first matching virtual host, so duplicates later in
							// the list are not touched.
							break;
						}
					}

					// Added for every target server, whether or not a matching virtual host was
					// found there.
					changeList.add(getSpecificVirtualHostQuery(serverName, virtualHostName));
				}

				configMBean.saveDomainType(currentDomainType, changeList);
				reflectConfigurationChanges(configMBean, result);
			} catch (Throwable th) {
				// discard the pending edit on failure
				if (configMBean.currentUserHasLock()) {
					configMBean.cancel();
				}
				throw th;
			}

		} catch (Throwable ae) {
			handleThrowable(ae);
		}

		result.setPostMessage(JeusMessage_WebCommands.General_11, "show-web-engine-configuration -vh");
		return result;
	}
	
	/**
	 * The reserved names DEFAULT_HOST and SYSTEM_HOST are refused outright. Otherwise the server
	 * must have a web engine containing a virtual host with this name. A host name to add must not
	 * already be on that host, or on any other virtual host of the server; the host itself is
	 * skipped by comparing references. A host name to remove must be on the host. The method
	 * returns at the first matching virtual host. If none matches, or there is no web engine, it
	 * throws ModifyVhost_1418.
	 */
	private void checkOptionValidness(ServerType targetServerType, String inputVirtualHostName, String hostNameToAdd, String hostNameToRemove) throws CommandException {
		if ("DEFAULT_HOST".equals(inputVirtualHostName)) {
			throw new CommandException(getMessage(JeusMessage_WebCommands.ModifyVhost_1417));
		} else if ("SYSTEM_HOST".equals(inputVirtualHostName)) {
			throw new CommandException(getMessage(JeusMessage_WebCommands.ModifyVhost_1412));
		}
		
		if(targetServerType.isSetWebEngine()) {
			WebContainerType webEngineType = targetServerType.getWebEngine();
			List<VirtualHostType> virtualHostTypeList = webEngineType.getVirtualHost();
			for(VirtualHostType virtualHostType : virtualHostTypeList) {
				if(inputVirtualHostName.equals(virtualHostType.getVirtualHostName())) {
					if(hostNameToAdd != null){
						if(virtualHostType.getHostName().contains(hostNameToAdd)) {
							throw new CommandException(getMessage(JeusMessage_WebCommands.ModifyVhost_1422));
						} else {
							for (VirtualHostType type : virtualHostTypeList) {
								if (type == virtualHostType) {
									continue;
								}
								if (type.getHostName().contains(hostNameToAdd)) {
									throw new CommandException(getMessage(JeusMessage_WebCommands.ModifyVhost_1424));
								}
							}
						}
					} 
					if(hostNameToRemove != null){
						if(virtualHostType.getHostName().contains(hostNameToRemove) == false) {
							throw new CommandException(getMessage(JeusMessage_WebCommands.ModifyVhost_1423));
						}
					}
					return;
				}
			}
		} 
		throw new CommandException(getMessage(JeusMessage_WebCommands.ModifyVhost_1418));
	}

	@Override
	public String[] getAliases() {
		return new String[] { "modvh" };
	}

	@Override
	public String getName() {
		return "modify-virtual-host";
	}

	@Override
	public String getSimpleDescription() {
		return getMessage(JeusMessage_WebCommands.ModifyVhost_1401);
	}
}
