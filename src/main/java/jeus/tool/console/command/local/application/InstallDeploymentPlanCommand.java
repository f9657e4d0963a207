/*
 * Implements the install-deployment-plan console command, which uploads a local deployment plan
 * file to the domain admin server. run resolves -path against the working directory and takes the
 * plan name from -name or from the file name. It then checks the user's domain permission and logs
 * in the code subject to query the deployment plan management MBean. Finally it sends the file
 * through DeploymentPlanSynchronizer to "temp:/<name>". Without -f, an already installed plan of
 * that name stops the command; with -f, it stops only when applications still have the plan
 * applied.
 */
package jeus.tool.console.command.local.application;

import java.io.File;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import jeus.management.ClientSideJMXUtility;
import jeus.management.JMXUtility;
import jeus.management.JeusManagementException;
import jeus.security.base.SecurityCommonService;
import jeus.server.JeusServerPermissions;
import jeus.server.filetransfer.DeploymentPlanSynchronizer;
import jeus.server.service.internal.DeploymentPlanManagementServiceMBean;
import jeus.tool.console.executor.Command;
import jeus.tool.console.executor.CommandException;
import jeus.tool.console.executor.ConsoleContext;
import jeus.tool.console.message.ConsoleMessageBundle;
import jeus.tool.console.message.JeusMessage_ApplicationCommands;
import jeus.tool.console.message.JeusMessage_Command;
import jeus.tool.console.message.JeusMessage_LocalCommands;
import jeus.tool.console.model.Result;
import jeus.tool.console.template.SimpleMessageTemplate;
import jeus.util.HostInfo;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.OptionBuilder;
import org.apache.commons.cli.Options;

public class InstallDeploymentPlanCommand implements Command {

	/**
	 * Each option has a short and a long name; -path and -name take a value, while -f is a flag.
	 */
	private static final String OPTION_NAME_DEPLOYMENT_PLAN_NAME = "name";
	private static final String OPTION_NAME_DEPLOYMENT_PLAN_NAME_LONG = "deploymentPlanName";
	private static final String OPTION_NAME_DEPLOYMENT_PLAN_PATH = "path";
	private static final String OPTION_NAME_DEPLOYMENT_PLAN_PATH_LONG = "deploymentPlanPath";
	private static final String OPTION_NAME_FORCED = "f";
	private static final String OPTION_NAME_FORCED_LONG = "force";

	/**
	 * Getting commandline options here.
	 *
	 */
	@Override
	public Options getOptions() {
		Options options = new Options();

		// isRequired applies only to the option built by the next create call, so -path is the
		// only mandatory option. -name and -f stay optional.
		OptionBuilder.isRequired();
		OptionBuilder.withArgName(ConsoleMessageBundle.getMessage(JeusMessage_LocalCommands.InstallDeploymentPlan_601));
		OptionBuilder.hasArg();
		OptionBuilder.withDescription(ConsoleMessageBundle.getMessage(JeusMessage_LocalCommands.InstallDeploymentPlan_602));
		OptionBuilder.withLongOpt(OPTION_NAME_DEPLOYMENT_PLAN_PATH_LONG);
		options.addOption(OptionBuilder.create(OPTION_NAME_DEPLOYMENT_PLAN_PATH));

		OptionBuilder.withArgName(ConsoleMessageBundle.getMessage(JeusMessage_LocalCommands.InstallDeploymentPlan_603));
		OptionBuilder.hasArg();
		OptionBuilder.withDescription(ConsoleMessageBundle.getMessage(JeusMessage_LocalCommands.InstallDeploymentPlan_604));
		OptionBuilder.withLongOpt(OPTION_NAME_DEPLOYMENT_PLAN_NAME_LONG);
		options.addOption(OptionBuilder.create(OPTION_NAME_DEPLOYMENT_PLAN_NAME));

		// No hasArg here, so -f takes no value and is read only through hasOption.
		OptionBuilder.withDescription(ConsoleMessageBundle.getMessage(JeusMessage_LocalCommands.InstallDeploymentPlan_605));
		OptionBuilder.withLongOpt(OPTION_NAME_FORCED_LONG);
		options.addOption(OptionBuilder.create(OPTION_NAME_FORCED));

		return options;
	}

	/**
	 * @{inheritDoc}
	 */
	@Override
	public String getSecurity() {
		return getName();
	}

	/**
	 * @{inheritDoc}
	 */
	@Override
	public String[] getAliases() {
		return new String[]{"installdp"};
	}

	/**
	 * @{inheritDoc}
	 */
	@Override
	public String getName() {
		return "install-deployment-plan";
	}

	/**
	 * @{inheritDoc}
	 */
	@Override
	public String getSimpleDescription() {
		return ConsoleMessageBundle.getMessage(JeusMessage_ApplicationCommands._214);
	}

	/**
	 * @{inheritDoc}
	 */
	@Override
	public String getDetailedDescription() {
		return getSimpleDescription();
	}

	@Override
	public String getTemplateName() {
		return SimpleMessageTemplate.class.getName();
	}

	@Override
	public Result run(CommandLine cli, ConsoleContext context) throws CommandException {
		Result result = new Result();

		if (context.isConnected() && context.isDomainAdminServer()) {

			String deploymentPlanPath = cli.getOptionValue(InstallDeploymentPlanCommand.OPTION_NAME_DEPLOYMENT_PLAN_PATH);
			File deploymentPlanFile = new File(deploymentPlanPath);
			// A relative path is resolved against user.dir explicitly. For example, plan.xml run
			// from /work becomes /work/plan.xml, and that full path is what the not-found message
			// shows.
			if (!deploymentPlanFile.isAbsolute()) {
				deploymentPlanPath = System.getProperty("user.dir") + File.separator + deploymentPlanPath;
				deploymentPlanFile = new File(deploymentPlanPath);
			}

			// A missing file or a directory is rejected before any login or remote call.
			if (deploymentPlanFile.exists() == false || deploymentPlanFile.isDirectory()) {
				throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_ApplicationCommands.InstallDeploymentPlan_501, deploymentPlanPath));
			}

			String deploymentPlanName;
			if (cli.hasOption(InstallDeploymentPlanCommand.OPTION_NAME_DEPLOYMENT_PLAN_NAME)) {
				deploymentPlanName = cli.getOptionValue(InstallDeploymentPlanCommand.OPTION_NAME_DEPLOYMENT_PLAN_NAME);
			} else {
				deploymentPlanName = deploymentPlanFile.getName();
			}

			boolean forced = false;
			if (cli.hasOption(InstallDeploymentPlanCommand.OPTION_NAME_FORCED)) {
				forced = true;
			}

			// needToLogout turns true only after loginDefault succeeds, so the finally logs out
			// only a session that was actually opened.
			boolean needToLogout = false;
			try {
				SecurityCommonService.setDefaultSecurityClient(context.getRemoteAddress(), context.getRemotePort());
				SecurityCommonService.loginDefault(context.getCurrentSubject());
				needToLogout = true;
				// Checks against the domain resource named by the command name, which is the same
				// string getSecurity returns.
				SecurityCommonService.checkPermission(JeusServerPermissions.getDomainResourcePermission(context.getDomainName(), getName()));
			} catch (Exception ex) {
				throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_Command._101), ex);
			} finally {
				if (needToLogout) {
					SecurityCommonService.logoutWithRuntimeException();
				}
			}

			// The remaining MBean and transfer calls run as the code subject; the finally further
			// down logs it out on every path, early returns included.
			SecurityCommonService.loginCodeSubjectWithRuntimeException();

			try {
				DeploymentPlanManagementServiceMBean deploymentPlanManagementService = getDeploymentPlanManagementService(context);
				// Both refusals produce an error result, not an exception, and nothing is sent.
				// Without -f, a plan already installed under this name blocks the install. With
				// -f, replacement goes ahead only if the name has no applications with the plan
				// applied.
				if (forced == false) {
					if (deploymentPlanManagementService.isDeploymentPlanInstalled(deploymentPlanName)) {
						result.setError(true);
						result.setMessage(ConsoleMessageBundle.getMessage(JeusMessage_ApplicationCommands.InstallDeploymentPlan_502));
						result.addMessage(ConsoleMessageBundle.getMessage(JeusMessage_ApplicationCommands.InstallDeploymentPlan_503, deploymentPlanName));
						return result;
					}
				} else {
					if (!deploymentPlanManagementService.getApplicationsDeploymentPlanApplied(deploymentPlanName).isEmpty()) {
						result.setError(true);
						result.setMessage(ConsoleMessageBundle.getMessage(JeusMessage_ApplicationCommands.InstallDeploymentPlan_502));
						result.addMessage(ConsoleMessageBundle.getMessage(JeusMessage_ApplicationCommands.InstallDeploymentPlan_505, deploymentPlanName));
						return result;
					}
				}

				String deploymentPlanAbsolutePath = deploymentPlanFile.getAbsolutePath();
				HostInfo dasHostInfo = HostInfo.fromServerAddressToHostInfo(context.getRemoteAddress(), context.getRemotePort());

				DeploymentPlanSynchronizer deploymentPlanSynchronizer = DeploymentPlanSynchronizer.getInstance(dasHostInfo, SecurityCommonService.getCurrentSubject());
				// The file lands at "temp:/" plus the plan name, and the forced flag is passed on
				// to the synchronizer. The success message is set only after sendFile returns
				// without throwing.
				deploymentPlanSynchronizer.sendFile(deploymentPlanAbsolutePath, "temp:/" + deploymentPlanName, forced);

				result.setMessage(ConsoleMessageBundle.getMessage(JeusMessage_ApplicationCommands.InstallDeploymentPlan_504, deploymentPlanName));
			} catch (Exception e) {
				e.printStackTrace();
				throw new CommandException("Installing the deployment plan failed. : " + e.getMessage(), e);
			} finally {
				SecurityCommonService.logoutWithRuntimeException();
			}
		} else {
			// This branch uses the same not-connected message key as the application install
			// command.
			throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_ApplicationCommands.InstallApplication_103));
		}
		return result;
	}

	/**
	 * Finds the deployment plan management service through the context's MBean connection and
	 * returns a typed proxy. Unlike the application command's helper, it leaves retry mode
	 * untouched.
	 */
	private DeploymentPlanManagementServiceMBean getDeploymentPlanManagementService(ConsoleContext context) throws JeusManagementException {
		MBeanServerConnection connection = context.getMBeanServerConnection();
		ObjectName objectName = JMXUtility.queryDeploymentPlanManagementService(connection);

		return (DeploymentPlanManagementServiceMBean) ClientSideJMXUtility.getProxy(connection, objectName, DeploymentPlanManagementServiceMBean.class, false);
	}
}
