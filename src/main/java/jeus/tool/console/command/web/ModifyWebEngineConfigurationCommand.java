/*
 * Changes web engine settings for one or more servers in the domain configuration that is being
 * edited. run checks the access-log switch first, then takes the exclusive configuration lock,
 * which -f forces. For each target server it applies every option given to that server's web
 * container and records a query string for each changed section. It then saves the domain with
 * those queries and reflects the changes into the result. If anything fails after the lock is
 * taken, the edit is cancelled while this user still holds the lock, and the error goes to the
 * shared handler.
 */
package jeus.tool.console.command.web;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import jeus.server.service.internal.ConfigurationManagerMBean;
import jeus.tool.console.executor.CommandException;
import jeus.tool.console.executor.ConsoleContext;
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
import jeus.xml.binding.jeusDD.WebContainerType;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.OptionGroup;
import org.apache.commons.cli.Options;

/**
 * Console command behind "modify-web-engine-configuration" and its aliases, returning its output
 * through a table template.
 */
public class ModifyWebEngineConfigurationCommand extends WebEngineAbstractCommand
{
	private static final String
		COMMAND_NAME = "modify-web-engine-configuration";

	/**
	 * Short option names, as typed on the command line; each one maps to one web container setting
	 * that run changes.
	 */
	private static final String
		THREAD_POOL_CHECK_PERIOD_OPTION_NAME = "tpp",
		CONTEXT_RELOAD_CHECK_PERIOD_OPTION_NAME = "crp",
		SESSION_CHECK_PERIOD_OPTION_NAME = "sp",
		ACCESS_LOG_ENABLE_OPTION_NAME = "aluse",
		ACCESS_LOG_FORMAT_OPTION_NAME = "alf",
		ACCESS_LOG_EXCLUDE_EXT_OPTION_NAME = "alext",
		ACCESS_LOG_ENABLE_HOST_NAME_LOOKUP_OPTION_NAME = "alhnl",
		ATTACH_STACK_TRACE_ON_ERROR_OPTION_NAME = "ast",
		ASYNC_TIMEOUT_MIN_THREADS_OPTION_NAME = "att",
		FILE_HANDLER_NAME_OPTION_NAME = "fhn",
		FILE_HANDLER_PERMISSION_OPTION_NAME = "fhp",
		DEFAULT_ERROR_PAGE_OPTION_NAME = "erp",
		REMOVE_DEFAULT_ERROR_PAGE_OPTION_NAME = "rerp";

	@Override
	public Options getOptions()
	{
		// Builds on the parent command's option set, so the options it defines stay available next
		// to these web engine options.
		Options options = super.getOptions();
		Option option;

		option = new Option(THREAD_POOL_CHECK_PERIOD_OPTION_NAME, true, getMessage(JeusMessage_WebCommands.SetCfg_2315));
		option.setArgName(getMessage(JeusMessage_WebCommands.SetCfg_2302));
		options.addOption(option);

		option = new Option(CONTEXT_RELOAD_CHECK_PERIOD_OPTION_NAME, true, getMessage(JeusMessage_WebCommands.SetCfg_2316));
		option.setArgName(getMessage(JeusMessage_WebCommands.SetCfg_2303));
		options.addOption(option);

		option = new Option(SESSION_CHECK_PERIOD_OPTION_NAME, true, getMessage(JeusMessage_WebCommands.SetCfg_2317));
		option.setArgName(getMessage(JeusMessage_WebCommands.SetCfg_2304));
		options.addOption(option);

		option = new Option(ACCESS_LOG_ENABLE_OPTION_NAME, true, getMessage(JeusMessage_WebCommands.SetCfg_2305));
		option.setArgName(getMessage(JeusMessage_WebCommands.SetCfg_2306));
		options.addOption(option);

		option = new Option(ACCESS_LOG_FORMAT_OPTION_NAME, true, getMessage(JeusMessage_WebCommands.SetCfg_2307));
		option.setArgName(getMessage(JeusMessage_WebCommands.SetCfg_2308));
		options.addOption(option);

		option = new Option(ACCESS_LOG_EXCLUDE_EXT_OPTION_NAME, true, getMessage(JeusMessage_WebCommands.SetCfg_2309));
		option.setArgName(getMessage(JeusMessage_WebCommands.SetCfg_2310));
		options.addOption(option);

		option = new Option(ACCESS_LOG_ENABLE_HOST_NAME_LOOKUP_OPTION_NAME, true, getMessage(JeusMessage_WebCommands.SetCfg_2328));
		option.setArgName(getMessage(JeusMessage_WebCommands.SetCfg_2327));
		options.addOption(option);

		option = new Option(ATTACH_STACK_TRACE_ON_ERROR_OPTION_NAME, true, getMessage(JeusMessage_WebCommands.SetCfg_2318));
		option.setArgName(getMessage(JeusMessage_WebCommands.SetCfg_2319));
		options.addOption(option);

		option = new Option(ASYNC_TIMEOUT_MIN_THREADS_OPTION_NAME, true, getMessage(JeusMessage_WebCommands.SetCfg_2320));
		option.setArgName(getMessage(JeusMessage_WebCommands.SetCfg_2321));
		options.addOption(option);

		// Commons CLI rejects a command line that gives both -erp and -rerp, so run never has to
		// choose between setting and removing the default error page.
		OptionGroup group = new OptionGroup();

		option = new Option(DEFAULT_ERROR_PAGE_OPTION_NAME, true, getMessage(JeusMessage_WebCommands.SetCfg_2323));
		option.setArgName(getMessage(JeusMessage_WebCommands.SetCfg_2324));
		group.addOption(option);

		// Takes no argument: its presence alone asks run to remove the default error page.
		option = new Option(REMOVE_DEFAULT_ERROR_PAGE_OPTION_NAME, false, getMessage(JeusMessage_WebCommands.SetCfg_2325));
		group.addOption(option);

		options.addOptionGroup(group);

		// Name and permission are declared separately, but run accepts them only as a pair and
		// rejects either one given alone.
		option = new Option(FILE_HANDLER_NAME_OPTION_NAME, true	, getMessage(JeusMessage_WebCommands.SetCfg_2329));
		option.setArgName(getMessage(JeusMessage_WebCommands.SetCfg_2329));
		options.addOption(option);
		
		option = new Option(FILE_HANDLER_PERMISSION_OPTION_NAME, true, getMessage(JeusMessage_WebCommands.SetCfg_2330));
		option.setArgName(getMessage(JeusMessage_WebCommands.SetCfg_2330));
		options.addOption(option);
	
		return options;
	}

	@Override
	public String getSecurity()
	{
		// The command's own name doubles as its security key.
		return getName();
	}

	@Override
	public Result run(CommandLine cli, ConsoleContext context) throws CommandException
	{
		Result result = new Result();
		result.setTemplate(TableTemplate.class.getName());
		// The true flag makes a target required; the target is then resolved into the list of
		// servers that the loop below edits.
		String targetName = getTargetName(cli, true);

		List<String> serverNames = getTargetServerNames(cli, targetName);

		// Checked before the lock is taken, so a bad value such as "yes" fails without touching
		// the configuration; "T" or "TRUE" pass once lowercased.
		if (cli.hasOption(ACCESS_LOG_ENABLE_OPTION_NAME))
		{
			String v = cli.getOptionValue(ACCESS_LOG_ENABLE_OPTION_NAME).toLowerCase();
			if (!(v.equals("t") || v.equals("f") || v.equals("true") || v.equals("false")))
			{
				throw new CommandException(getMessage(JeusMessage_WebCommands.SetCfg_2311));
			}
		}

		try {
			ConfigurationManagerMBean csMBean = getConfigurationManagerMBean();
			boolean force = cli.hasOption("f");
			csMBean.tryLockExclusive(force);

			try {
				DomainType domainTypeInEditing = (DomainType)csMBean.getEditingDomainType();
				// Collects query strings as a set, so -tpp and -sp on the same server record that
				// server's web engine query only once.
				Set<String> changeSet = new HashSet<String>();
				for (String serverName : serverNames)
				{

					ServerType serverType = findServerType(domainTypeInEditing, serverName);
					WebContainerType webContainerType = serverType.getWebEngine();

					if (cli.hasOption(THREAD_POOL_CHECK_PERIOD_OPTION_NAME)) {
						// A non-numeric value throws NumberFormatException, which the inner catch
						// treats like any other failure: it cancels the edit and rethrows.
						long tpp = Long.parseLong(cli.getOptionValue(THREAD_POOL_CHECK_PERIOD_OPTION_NAME));
						checkMonitoringPeriod(tpp);
						webContainerType.getMonitoring().setCheckThreadPool(tpp);
						changeSet.add(getWebEngineQuery(serverName));
					}

					if (cli.hasOption(CONTEXT_RELOAD_CHECK_PERIOD_OPTION_NAME))
					{
						long crp = Long.parseLong(cli.getOptionValue(CONTEXT_RELOAD_CHECK_PERIOD_OPTION_NAME));
						checkMonitoringPeriod(crp);
						webContainerType.getMonitoring().setCheckClassReload(crp);
						changeSet.add(getWebEngineQuery(serverName));
					}

					if (cli.hasOption(SESSION_CHECK_PERIOD_OPTION_NAME))
					{
						long sp = Long.parseLong(cli.getOptionValue(SESSION_CHECK_PERIOD_OPTION_NAME));
						checkMonitoringPeriod(sp);
						webContainerType.getMonitoring().setCheckSession(sp);
						changeSet.add(getWebEngineQuery(serverName));
					}

					// After this call every processed server has an access-log element, filled
					// with defaults if it was absent, even when no access-log option was given.
					AccessLogType accessLogType = getWebEngineAccessLogType(webContainerType);

					// AccessLog 관련 OPTION의 변화가 있었는지 여부
					boolean isAccessLogChanged = false;

					if (cli.hasOption(ACCESS_LOG_ENABLE_OPTION_NAME))
					{
						String v = cli.getOptionValue(ACCESS_LOG_ENABLE_OPTION_NAME).toLowerCase();
						boolean state = v.equals("t") || v.equals("true");
						Boolean prev = accessLogType.getEnable();
						// A missing enable flag counts as true, so "-aluse true" on a default
						// element changes nothing and records no access-log query.
						if (prev == null) prev = true;
						if (prev.booleanValue() != state)
						{
							accessLogType.setEnable(state);
							isAccessLogChanged = true;
						}
					}

					if (cli.hasOption(ACCESS_LOG_FORMAT_OPTION_NAME))
					{
						String format = cli.getOptionValue(ACCESS_LOG_FORMAT_OPTION_NAME);
						accessLogType.setFormat(format);
						// The format is marked as changed even when the new value matches the old
						// one.
						isAccessLogChanged = true;
					}

					if (cli.hasOption(ACCESS_LOG_EXCLUDE_EXT_OPTION_NAME))
					{
						String excludeExt = cli.getOptionValue(ACCESS_LOG_EXCLUDE_EXT_OPTION_NAME);
						// A single comma is the way to clear the exclusion list; any other string
						// replaces it as given.
						if (",".equals(excludeExt))
						{
							accessLogType.setExcludeExt(null);
						}
						else
						{
							accessLogType.setExcludeExt(excludeExt);
						}
						isAccessLogChanged = true;
					}
					
					if (cli.hasOption(ACCESS_LOG_ENABLE_HOST_NAME_LOOKUP_OPTION_NAME))
					{
						// Boolean.valueOf yields true only for "true" in any case, so unlike
						// -aluse, "t" here means false.
						Boolean enableHostNameLookup = Boolean.valueOf(cli.getOptionValue(ACCESS_LOG_ENABLE_HOST_NAME_LOOKUP_OPTION_NAME));
						accessLogType.setEnableHostNameLookup(enableHostNameLookup);
						isAccessLogChanged = true;
					}

					if (isAccessLogChanged)
					{
						changeSet.add(getWebEngineAccessLogQuery(serverName));
					}

					if (cli.hasOption(ATTACH_STACK_TRACE_ON_ERROR_OPTION_NAME))
					{
						String v = cli.getOptionValue(ATTACH_STACK_TRACE_ON_ERROR_OPTION_NAME).toLowerCase();
						boolean state = v.equals("t") || v.equals("true");
						Boolean prev = webContainerType.getAttachStacktraceOnError();
						if (prev.booleanValue() != state)
						{
							webContainerType.setAttachStacktraceOnError(state);
						}
					}

					if (cli.hasOption(ASYNC_TIMEOUT_MIN_THREADS_OPTION_NAME))
					{
						String v = cli.getOptionValue(ASYNC_TIMEOUT_MIN_THREADS_OPTION_NAME);
						Integer intValue = Integer.parseInt(v);
						// Zero or a negative count is rejected, and a non-integer fails in
						// parseInt, so either way the whole command stops.
						if (intValue <= 0)
						{
							throw new CommandException(getMessage(JeusMessage_WebCommands.SetCfg_2322));
						}
						Integer prev = webContainerType.getAsyncTimeoutMinThreads();
						// The setter runs only for a different value, but the web engine query
						// below is recorded either way.
						if (!prev.equals(intValue))
						{
							webContainerType.setAsyncTimeoutMinThreads(intValue);
						}

						changeSet.add(getWebEngineQuery(serverName));
					}

					HandlerType accessLogHandlers = accessLogType.getHandler();
					List<FileHandlerType> fileHandlers = accessLogHandlers.getFileHandler();
					
					// With both options present, every handler whose name matches gets the new
					// permission; if none matches, the command fails and the edit is cancelled for
					// all servers.
					if (cli.hasOption(FILE_HANDLER_NAME_OPTION_NAME) && cli.hasOption(FILE_HANDLER_PERMISSION_OPTION_NAME))
					{
						String name = cli.getOptionValue(FILE_HANDLER_NAME_OPTION_NAME);
						String permission = cli.getOptionValue(FILE_HANDLER_PERMISSION_OPTION_NAME);
						boolean isExists = false;
						for (FileHandlerType handler : fileHandlers)
						{
							if (handler.getName().equals(name))
							{
								isExists = true;
								handler.setPermission(permission);
							}
						}
						if (!isExists)
						{
							throw new CommandException(getMessage(JeusMessage_WebCommands.ModifyVhost_1431));
						}
					}
					else if (cli.hasOption(FILE_HANDLER_NAME_OPTION_NAME) || cli.hasOption(FILE_HANDLER_PERMISSION_OPTION_NAME))
					{
						throw new CommandException(getMessage(JeusMessage_WebCommands.SetCfg_2331));
					}

					if (cli.hasOption(DEFAULT_ERROR_PAGE_OPTION_NAME))
					{
						String errorPage = cli.getOptionValue(DEFAULT_ERROR_PAGE_OPTION_NAME);
						// The isSet check keeps equals from running on a value that is absent;
						// either branch ends with the same error page stored.
						if (webContainerType.isSetDefaultErrorPage())
						{
							String prev = webContainerType.getDefaultErrorPage();
							if (!prev.equals(errorPage))
							{
								webContainerType.setDefaultErrorPage(errorPage);
							}
						}
						else
						{
							webContainerType.setDefaultErrorPage(errorPage);
						}
						changeSet.add(getWebEngineQuery(serverName));
					}
					else if (cli.hasOption(REMOVE_DEFAULT_ERROR_PAGE_OPTION_NAME))
					{
						// Removing a default error page that was never set is an error, not a
						// silent no-op.
						if (webContainerType.isSetDefaultErrorPage())
						{
							webContainerType.setDefaultErrorPage(null);
							changeSet.add(getWebEngineQuery(serverName));
						}
						else
						{
							throw new CommandException(getMessage(JeusMessage_WebCommands.SetCfg_2326));
						}
					}
				}

				// The deduplicated queries are copied into a list, the form that saveDomainType
				// takes.
				List<String> changeList = new ArrayList<String>();
				changeList.addAll(changeSet);
				csMBean.saveDomainType(domainTypeInEditing, changeList);
				reflectConfigurationChanges(csMBean, result);
			} catch (Throwable th) {
				// Cancels only while this user still holds the lock, then rethrows so the outer
				// catch reports the error through handleThrowable.
				if (csMBean.currentUserHasLock())
				{
					csMBean.cancel();
				}
				throw th;
			}
		} catch (Throwable e) {
			handleThrowable(e);
		}

		// Whatever the outcome, the closing message points the user to the show command for
		// checking the new values.
		result.setPostMessage(JeusMessage_WebCommands.General_12, new ShowWebEngineConfigurationCommand().getName());

		return result;
	}

	private AccessLogType getWebEngineAccessLogType(WebContainerType webContainerType)
	{
		// Creates the element lazily and attaches it to the container, so later calls on the same
		// container get the same instance.
		AccessLogType accessLogType = webContainerType.getAccessLog();
		if (accessLogType == null)
		{
			ObjectFactory factory = new ObjectFactory();
			accessLogType = factory.createAccessLogType();
			XMLUtils.fillDefault(accessLogType);
			webContainerType.setAccessLog(accessLogType);
		}
		return accessLogType;
	}

	private void checkMonitoringPeriod(long period) throws CommandException
	{
		// Two separate messages: 0 or -5 fails the first check, 500 passes it but fails the
		// second, and 1000 is accepted.
		if (period <= 0)
		{
			throw new CommandException(getMessage(JeusMessage_WebCommands.SetCfg_2313));
		}

		if (period < 1000)
		{
			throw new CommandException(getMessage(JeusMessage_WebCommands.SetCfg_2314));
		}
	}

	@Override
	public String[] getAliases()
	{
		// Besides the primary name, these five strings also invoke the command, including the
		// older set-style names.
		return new String[] {
			"setwebcfg", "setwebconf", "set-web-engine-configuration",
			"modwebcfg", "modwebconf"
		};
	}

	@Override
	public String getName()
	{
		return COMMAND_NAME;
	}

	@Override
	public String getSimpleDescription()
	{
		return getMessage(JeusMessage_WebCommands.SetCfg_2301);
	}
}
