/*
 * Suspends one servlet in one web context and reports per-server outcomes as tables. getOptions
 * defines the command line, and run checks that context and servlet are given together. On the
 * admin server, run asks the web container service MBean to suspend the servlet on the target;
 * otherwise it calls the local web module MBean. Successes and failures go into two separate
 * tables, and only non-empty tables reach the returned Result.
 */
package jeus.tool.console.command.web;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jeus.management.j2ee.WebModuleMBean;
import jeus.server.service.admin.WebContainerServiceMBean;
import jeus.tool.console.command.application.ApplicationInfoCommand;
import jeus.tool.console.executor.CommandException;
import jeus.tool.console.executor.ConsoleContext;
import jeus.tool.console.message.JeusMessage_CommandDisplayNames;
import jeus.tool.console.message.JeusMessage_WebCommands;
import jeus.tool.console.model.Result;
import jeus.tool.console.model.TabularData;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.OptionGroup;
import org.apache.commons.cli.Options;

public class SuspendWebComponentCommand extends WebEngineAbstractCommand {
	private static final String CONTEXT_LONG_OPTION_NAME = "context";
	private static final String SERVLET_LONG_OPTION_NAME = "servlet";
	private static final String SERVLET_OPTION_NAME = "svl";

	/**
	 * Keys looked up in the map returned by suspendServlet, so they must match the keys that
	 * service writes.
	 */
	String ACTION_SUCCESS = "SUCCEEDED";
	String ACTION_FAIL = "FAILDED";

	@Override
	public Options getOptions() {
		// Builds on the shared primary options, such as the target selection read by getTargetName
		// in run.
		Options options = super.getPrimaryOptions();

		OptionGroup optionGroupRequired = new OptionGroup();
		// A required group makes the parser reject a command line without the servlet option; the
		// context option sits outside the group and is not enforced here.
		optionGroupRequired.setRequired(true);
		Option context = new Option("ctx", CONTEXT_LONG_OPTION_NAME, true,
				getMessage(JeusMessage_WebCommands.Suspend_102));
		context.setArgName(getMessage(JeusMessage_WebCommands.Suspend_105));
		options.addOption(context);

		Option servlet = new Option(SERVLET_OPTION_NAME, SERVLET_LONG_OPTION_NAME, true,
				getMessage(JeusMessage_WebCommands.Suspend_103));
		servlet.setArgName(getMessage(JeusMessage_WebCommands.Suspend_106));
		optionGroupRequired.addOption(servlet);

		options.addOptionGroup(optionGroupRequired);

		return options;
	}

	@Override
	public String getSecurity() {
		// Uses the command name as the security key, so permissions are checked against
		// suspend-web-component.
		return getName();
	}

	@Override
	public String[] getAliases() {
		return new String[] { "websuspend" };
	}

	@Override
	public String getName() {
		return "suspend-web-component";
	}

	@Override
	public String getSimpleDescription() {
		return getMessage(JeusMessage_WebCommands.Suspend_101);
	}

	@Override
	public Result run(CommandLine cli, ConsoleContext context) throws CommandException {

		Result result = new Result();
		List<TabularData> resultData = new ArrayList<TabularData>();
		TabularData succedTabularData = new TabularData();
		TabularData falidTabularData = new TabularData();
		succedTabularData.setTitle(getMessage(JeusMessage_WebCommands.Suspend_108));
		falidTabularData.setTitle(getMessage(JeusMessage_WebCommands.Suspend_109));

		String targetName = getTargetName(cli, false);
		String webContext = cli.getOptionValue("ctx");
		String webServlet = cli.getOptionValue(SERVLET_OPTION_NAME);

		// Context and servlet must be given together: a context alone and a servlet alone each
		// raise a CommandException before any MBean is touched.
		if(webServlet == null) {
			if(webContext != null) {
				throw new CommandException(getMessage(JeusMessage_WebCommands.Suspend_120, webContext));
			}
		} else if(webContext == null) {
			throw new CommandException(getMessage(JeusMessage_WebCommands.Suspend_121));
		}

		// Both tables get the same four column names so that success and failure rows line up.
		if (webServlet != null) {
			succedTabularData.setDisplayNames(
					new String[] { getMessage(JeusMessage_CommandDisplayNames._600),
							getMessage(JeusMessage_CommandDisplayNames._601),
							getMessage(JeusMessage_CommandDisplayNames._602),
							getMessage(JeusMessage_CommandDisplayNames._604) });
			falidTabularData.setDisplayNames(
					new String[] { getMessage(JeusMessage_CommandDisplayNames._600),
							getMessage(JeusMessage_CommandDisplayNames._601),
							getMessage(JeusMessage_CommandDisplayNames._602),
							getMessage(JeusMessage_CommandDisplayNames._604) });
		}

		try {
			// The admin server delegates to the container service, which can act on a remote
			// target and returns one map per outcome.
			if (isAdminServer()) {
				WebContainerServiceMBean webContainerServiceMBean = getWebContainerServiceMBean();
				Map<String, Map<String, String>> commandExcutionResultMap = null;

				if (webServlet != null) {
					commandExcutionResultMap = webContainerServiceMBean.suspendServlet(targetName,
							webContext, webServlet);
				}

				// With no servlet the map stays null and both tables stay empty.
				if (commandExcutionResultMap != null) {
					convertMapToTabular(commandExcutionResultMap.get(ACTION_SUCCESS), succedTabularData,
							webContext, webServlet, getMessage(JeusMessage_WebCommands.Suspend_116));
					convertMapToTabular(commandExcutionResultMap.get(ACTION_FAIL), falidTabularData,
							webContext, webServlet);
				}
			} else {
				// Local path: the target name keys one entry in either the success or the failure
				// map, depending on the boolean returned by the module's suspendServlet.
				Map<String, String> succeededServerInfos = new HashMap<String, String>();
				Map<String, String> failedServerInfos = new HashMap<String, String>();
				if(webServlet!=null) {
					WebModuleMBean webModule = getLocalWebModuleMBean(webContext);
					// The context selects the module, and the servlet name selects the servlet to
					// suspend inside it.
					if(webModule.suspendServlet(webServlet)) {
						succeededServerInfos.put(targetName,webServlet);
					} else {
						failedServerInfos.put(targetName, getMessage(JeusMessage_WebCommands.Suspend_117, webServlet));
					}
				}

				convertMapToTabular(succeededServerInfos,succedTabularData,webContext,webServlet,
						getMessage(JeusMessage_WebCommands.Suspend_116));
				convertMapToTabular(failedServerInfos,falidTabularData,webContext,webServlet);
			}
		} catch(Throwable th) {
			// Any error from either path, including lookup failures, goes to the shared handler.
			handleThrowable(th);
		}

		// Empty tables are left out, so a run with only failures returns just the failure table.
		if (!succedTabularData.getRows().isEmpty()) {
			resultData.add(succedTabularData);
		}

		if (!falidTabularData.getRows().isEmpty()) {
			resultData.add(falidTabularData);
		}

		result.setData(resultData);
		result.setMessage(getMessage(JeusMessage_WebCommands.General_08, getName()));
		// The follow-up hint depends on whether a context was given: the application info command,
		// or the web engine configuration command with -cn.
		if (webContext != null) {
			result.setPostMessage(JeusMessage_WebCommands.General_09,
					new ApplicationInfoCommand().getName());
		} else {
			result.setPostMessage(JeusMessage_WebCommands.General_10,
					new ShowWebEngineConfigurationCommand().getName() + " -cn");
		}

		return result;
	}
}
