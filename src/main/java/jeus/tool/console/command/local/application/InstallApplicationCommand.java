package jeus.tool.console.command.local.application;

import java.io.File;
import java.io.IOException;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import jeus.deploy.DeploymentResult;
import jeus.management.ClientSideJMXUtility;
import jeus.management.JMXUtility;
import jeus.management.JeusManagementException;
import jeus.management.enterprise.agent.RemoteMBeanServerConnectionInvocationHandler;
import jeus.security.base.SecurityCommonService;
import jeus.server.JeusServerPermissions;
import jeus.server.filetransfer.FileSynchronizer;
import jeus.server.service.internal.DomainApplicationManagementServiceMBean;
import jeus.tool.console.executor.Command;
import jeus.tool.console.executor.CommandException;
import jeus.tool.console.executor.ConsoleContext;
import jeus.tool.console.executor.parser.ArgumentOption;
import jeus.tool.console.message.ConsoleMessageBundle;
import jeus.tool.console.message.JeusMessage_ApplicationCommands;
import jeus.tool.console.message.JeusMessage_Command;
import jeus.tool.console.message.JeusMessage_LocalCommands;
import jeus.tool.console.model.Result;
import jeus.tool.console.template.SimpleMessageTemplate;
import jeus.util.HostInfo;
import jeus.util.file.FileNameUtils;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.OptionBuilder;
import org.apache.commons.cli.Options;

public class InstallApplicationCommand implements Command {

	/**
	 * Short option names: -path takes the archive path, -id takes the application id, and -f and
	 * -u are plain flags read only through hasOption.
	 */
	private static final String OPTION_NAME_APPLICATION_ID = "id";
	private static final String OPTION_NAME_SOURCE_PATH = "path";
	private static final String OPTION_NAME_FORCED = "f";
	private static final String OPTION_NAME_UPGRADE = "u";
	
	/**
	 * @{inheritDoc}
	 */
	@Override
	public Options getOptions() {

		Options options = new Options();

		// The path option is marked required, so parsing a command line without -path fails before
		// run is reached.
		ArgumentOption option = new ArgumentOption(OPTION_NAME_SOURCE_PATH,  ConsoleMessageBundle.getMessage(JeusMessage_LocalCommands.InstallApplication_501));
		option.setRequired(true);
		option.setArgName(ConsoleMessageBundle.getMessage(JeusMessage_LocalCommands.InstallApplication_502));

		options.addOption(option); 

		// OptionBuilder keeps its settings in static state until create is called. Each chain of
		// with... calls must therefore end in create before the next option starts, or settings
		// would leak into the wrong option.
		OptionBuilder.withLongOpt("applicationId");
		OptionBuilder.withArgName(ConsoleMessageBundle.getMessage(JeusMessage_LocalCommands.InstallApplication_503));
		OptionBuilder.hasArg();
		OptionBuilder.withDescription(ConsoleMessageBundle.getMessage(JeusMessage_LocalCommands.InstallApplication_504));
		options.addOption(OptionBuilder.create(OPTION_NAME_APPLICATION_ID));
		
		// -f and -u are built without hasArg, so they take no value and only their presence
		// matters.
		OptionBuilder.withLongOpt("force");
		OptionBuilder.withDescription(ConsoleMessageBundle.getMessage(JeusMessage_LocalCommands.InstallApplication_505));
		options.addOption(OptionBuilder.create(OPTION_NAME_FORCED));
		
		OptionBuilder.withLongOpt("upgrade");
		OptionBuilder.withDescription(ConsoleMessageBundle.getMessage(JeusMessage_LocalCommands.InstallApplication_506));
		options.addOption(OptionBuilder.create(OPTION_NAME_UPGRADE));
		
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
		return new String[] { "installapp", "install-app" };
	}

	/**
	 * @{inheritDoc}
	 */
	@Override
	public String getName() {
		return "install-application";
	}

	/**
	 * @{inheritDoc}
	 */
	@Override
	public String getSimpleDescription() {
		return ConsoleMessageBundle.getMessage(JeusMessage_ApplicationCommands._207);  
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
	
	/**
	 * @{inheritDoc}
	 */
	@Override
	public Result run(CommandLine cli, ConsoleContext context) throws CommandException
	{
		Result result = new Result();

		// Only a connection to the domain admin server is accepted; any other state falls to the
		// else branch and throws.
		if (context.isConnected() && context.isDomainAdminServer()) {

			if(!cli.hasOption(InstallApplicationCommand.OPTION_NAME_SOURCE_PATH))
				throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_ApplicationCommands.InstallApplication_104));
		
			String sourcePath = cli.getOptionValue(InstallApplicationCommand.OPTION_NAME_SOURCE_PATH);
			
			File appFile = new File(sourcePath);
			// A path that does not exist or names a directory is rejected, so only an existing
			// regular file goes on to be sent.
			if(appFile.exists() == false || appFile.isDirectory())
				throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_ApplicationCommands.InstallApplication_105, sourcePath));

			if (!FileNameUtils.isValidFileExtension(appFile)) {
				throw new CommandException(JeusMessage_ApplicationCommands.InstallApplication_114, sourcePath);
			}
			
			String applicationId;

			if (cli.hasOption(InstallApplicationCommand.OPTION_NAME_APPLICATION_ID)) {
				applicationId = cli.getOptionValue(InstallApplicationCommand.OPTION_NAME_APPLICATION_ID);
			}
			else {
				// Without -id, the id comes from the file name through
				// FileNameUtils.getExtractDirPath. Either way, the id names both the upload folder
				// and the application passed to prepareInstall and install.
				applicationId = FileNameUtils.getExtractDirPath(appFile.getName());
			}

			boolean forced = false;
			if (cli.hasOption(InstallApplicationCommand.OPTION_NAME_FORCED)) {
				forced = true;
			}

			boolean upgrade = false;
			if (cli.hasOption(InstallApplicationCommand.OPTION_NAME_UPGRADE)) {
				upgrade = true;
			}

			// The permission check runs under the user's subject taken from the context, against
			// the domain resource named by getSecurity. Any failure, including a failed login,
			// becomes a CommandException, and the finally logs out in every case.
			try {
				SecurityCommonService.setDefaultSecurityClient(context.getRemoteAddress(), context.getRemotePort());
				SecurityCommonService.loginDefault(context.getCurrentSubject());
				SecurityCommonService.checkPermission(JeusServerPermissions.getDomainResourcePermission(context.getDomainName(), getSecurity()));
			} catch (Exception ex) {
				throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_Command._101), ex);
			} finally {
				SecurityCommonService.logoutWithRuntimeException();
			}

			// From here on the code subject, not the user, is logged in for the MBean and
			// file-transfer calls; the outer finally logs it out.
			SecurityCommonService.loginCodeSubjectWithRuntimeException();

			try {
				// first prepare for installing
				DomainApplicationManagementServiceMBean domainApplicationManagementService = getDomainApplicationServiceMBean(context);
				// A false answer from prepareInstall ends the command with an error result rather
				// than an exception, and nothing is uploaded. The forced flag is passed through to
				// the server.
				if (domainApplicationManagementService.prepareInstall(applicationId, forced) == false) {
					result.setError(true);
					result.setMessage("Installing the application failed.");
					result.addMessage(ConsoleMessageBundle.getMessage(JeusMessage_ApplicationCommands.InstallApplication_106, applicationId));
					return result;
				}
				
				String applicationSourceAbsPath = appFile.getAbsolutePath();
				HostInfo dasHostInfo = HostInfo.fromServerAddressToHostInfo(context.getRemoteAddress(), context.getRemotePort());

				FileSynchronizer ftp = FileSynchronizer.getInstance(dasHostInfo, SecurityCommonService.getCurrentSubject());
				// The remote path must match the one given to install below. For example, id myapp
				// and file myapp.war give temp:/myapp/myapp.war in both calls.
				ftp.sendFile(applicationSourceAbsPath, "temp:/" + applicationId + "/" + appFile.getName(), applicationId, forced, upgrade);

				// An unsuccessful DeploymentResult becomes an error result carrying the server's
				// own message, not an exception.
				DeploymentResult deploymentResult = domainApplicationManagementService.install(applicationId, "temp:/" + applicationId + "/" + appFile.getName(), upgrade, true);
				if (deploymentResult.isSuccessful()) {
					result.setMessage(ConsoleMessageBundle.getMessage(JeusMessage_ApplicationCommands.InstallApplication_101, applicationId));
				}
				else {
					result.setMessage(deploymentResult.getMessage());
					result.setError(true);
				}
			} catch (IOException ie) {
				throw new CommandException("Installing the application failed. : " + ie.getMessage(), ie);
			} catch (Exception e) {
				e.printStackTrace();
				throw new CommandException("Installing the application failed. : " + e.getMessage(), e);
			} finally {
				// Restores the retry mode that getDomainApplicationServiceMBean switched off.
				// Because it sits in finally, this also runs on the early return after a failed
				// prepareInstall.
				RemoteMBeanServerConnectionInvocationHandler.changeRetryMode(true);
				SecurityCommonService.logoutWithRuntimeException();
			}

		} else
			throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_ApplicationCommands.InstallApplication_103));

		return result;
	}

	/**
	 * Finds the domain deployment service through the context's MBean connection and returns a
	 * typed proxy for it. Retry mode is switched off before the query, and run's finally is what
	 * switches it back on.
	 */
	private DomainApplicationManagementServiceMBean getDomainApplicationServiceMBean(ConsoleContext context) throws JeusManagementException {
		MBeanServerConnection connection = context.getMBeanServerConnection();

		RemoteMBeanServerConnectionInvocationHandler.changeRetryMode(false);
		ObjectName objectName = JMXUtility.queryDomainDeploymentService(connection);

		return (DomainApplicationManagementServiceMBean) ClientSideJMXUtility.getProxy(connection, objectName, DomainApplicationManagementServiceMBean.class, false);
	}
}
