/*
 * Base for console commands that push a shared library's files to the domain administration server
 * (DAS) and have it install them. run checks that the console is connected to the DAS, gathers the
 * files named by the path option, checks the domain permission for the command, then logs in a
 * code subject and hands the files to the subclass's innerRun. InstallLibraryCommand's innerRun
 * calls uploadFilesToDas, which looks up existing library info through an MBean proxy, copies each
 * file to a temporary area on the DAS and asks the DAS to install from there.
 * getDomainApplicationServiceMBean switches the remote retry mode off, and run's finally block
 * switches it back on.
 */
package jeus.tool.console.command.local.library;

import java.io.File;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import jeus.application.das.status.DASApplicationStatus;
import jeus.deploy.DeploymentResult;
import jeus.deploy.LibraryDeploymentInformation;
import jeus.management.JMXUtility;
import jeus.management.JeusManagementException;
import jeus.management.enterprise.agent.RemoteMBeanServerConnectionInvocationHandler;
import jeus.security.base.SecurityCommonService;
import jeus.server.JeusServerPermissions;
import jeus.server.filetransfer.FileSynchronizer;
import jeus.server.service.internal.DomainApplicationManagementServiceMBean;
import jeus.tool.console.command.AbstractCommand;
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
import org.apache.commons.cli.Option;
import org.apache.commons.cli.OptionBuilder;
import org.apache.commons.cli.Options;

public abstract class AbstractLibraryCommandLocal extends AbstractCommand {

	protected static final String OPTION_NAME_LIBRARY_ID = "id";

	protected static final String OPTION_NAME_SOURCE_PATH = "path";

	protected static final String OPTION_NAME_LIBRARY_VERSION = "version";

	/**
	 * Splits the path option value, so "a.jar,libs" names one file and one directory.
	 */
	private static final String PATH_SEPARATOR = ",";
	/**
	 * Root of the DAS-side temporary area; uploads land under temp:/<libraryId>/<version>/.
	 */
	private static final String TEMP_DIR_ROOT = "temp:/";
	private static final String DIR_SEPARATOR = "/";

	/**
	 * Builds id (required, long form libraryId), path (required only if the subclass says so) and
	 * version (optional, long form libraryVersion), each taking one argument.
	 */
	@Override
	public Options getOptions() {
		Options options = new Options();
		
		ArgumentOption libraryIdOption = new ArgumentOption(OPTION_NAME_LIBRARY_ID,
				ConsoleMessageBundle.getMessage(JeusMessage_LocalCommands.InstallLibrary_1203));
		libraryIdOption.setRequired(true);
		libraryIdOption.setArgName(ConsoleMessageBundle.getMessage(JeusMessage_LocalCommands.InstallLibrary_1204));
		libraryIdOption.setLongOpt("libraryId");
		options.addOption(libraryIdOption);

		Option sourcePathOption = new Option(OPTION_NAME_SOURCE_PATH, true,
				ConsoleMessageBundle.getMessage(JeusMessage_LocalCommands.InstallLibrary_1201));
		sourcePathOption.setRequired(isPathOptionRequired());
		sourcePathOption.setArgName(ConsoleMessageBundle.getMessage(JeusMessage_LocalCommands.InstallLibrary_1202));
		options.addOption(sourcePathOption);

		// OptionBuilder keeps its settings in static state until create is called, so these four
		// calls and the create below must stay together and in this order.
		OptionBuilder.withArgName(ConsoleMessageBundle.getMessage(JeusMessage_LocalCommands.InstallLibrary_1208));
		OptionBuilder.hasArg();
		OptionBuilder.withDescription(ConsoleMessageBundle.getMessage(JeusMessage_LocalCommands.InstallLibrary_1207));
		OptionBuilder.withLongOpt("libraryVersion");
		options.addOption(OptionBuilder.create(OPTION_NAME_LIBRARY_VERSION));
		
		return options;
	}
	
	/**
	 * Lets each subclass decide whether the path option must be given; InstallLibraryCommand
	 * returns true.
	 */
	protected abstract boolean isPathOptionRequired();

	@Override
	public String getTemplateName() {
		return SimpleMessageTemplate.class.getName();
	}

	@Override
	public Result run(CommandLine cli, ConsoleContext context) throws CommandException {
		// Both a live connection and a DAS target are needed because the files are uploaded to and
		// installed by that server.
		if (!context.isConnected() || !context.isDomainAdminServer()) {
			throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_ApplicationCommands.InstallLibrary_103));
		}

		// Collect the files to upload, keyed by file name; directories contribute their direct children
		Map<String, File> nameToFileMap =  new HashMap<String, File>();
		// Without the path option the map stays empty and innerRun gets a zero-length array.
		if (cli.hasOption(OPTION_NAME_SOURCE_PATH)) {
			StringTokenizer tokenizer = new StringTokenizer(cli.getOptionValue(OPTION_NAME_SOURCE_PATH), PATH_SEPARATOR);
			while (tokenizer.hasMoreTokens()) {
				// Each comma-separated token is a file or directory; a relative token resolves
				// against the current working directory.
				File jarFile = new File(tokenizer.nextToken());
				// Check whether the given path exists.
				if (jarFile.exists() == false) {
					throw new CommandException(ConsoleMessageBundle.getMessage(
							JeusMessage_ApplicationCommands.InstallLibrary_105, jarFile.getAbsolutePath()));
				}

				// The whole command is rejected if FileNameUtils reports any not-allowed files for
				// this path, listing each one on its own tab-indented line.
				List<File> notAllowedFiles = FileNameUtils.findNotAllowedLibraryFiles(jarFile);
				if (notAllowedFiles.isEmpty() == false) {
					StringBuilder sb = new StringBuilder();
					sb.append(ConsoleMessageBundle.getMessage(JeusMessage_ApplicationCommands.InstallLibrary_108, jarFile));
					for (File notAllowedFile : notAllowedFiles) {
						sb.append("\n\t" + notAllowedFile.toString());
					}
					sb.append('\n');
					throw new CommandException(sb.toString());
				}
				
				// Only the directory's direct regular children are taken; subdirectories are
				// skipped, not descended into.
				if (jarFile.isDirectory()) {
					File[] subFiles = jarFile.listFiles();
					if (subFiles != null) {
						for (File subFile : subFiles) {
							if (subFile.isDirectory() == false) {
								// Every file ends up under the same upload folder by name, so a
								// name seen twice across all tokens fails; e.g. "a/x.jar,b/x.jar"
								// stops at the second x.jar.
								if (nameToFileMap.put(subFile.getName(), subFile) != null) {
									throw new CommandException(ConsoleMessageBundle.getMessage(
											JeusMessage_ApplicationCommands.InstallLibrary_107, subFile.getName()));
								}
							}
						}
					}
				} else {
					if (nameToFileMap.put(jarFile.getName(), jarFile) != null) {
						throw new CommandException(ConsoleMessageBundle.getMessage(
								JeusMessage_ApplicationCommands.InstallLibrary_107, jarFile.getName()));
					}
				}
			}
		}

		// Checked with the console user's own subject, before the code-subject login below.
		checkDomainResourcePermission(context);

		// innerRun runs under a code subject; the finally block logs it out and restores the MBean
		// retry mode.
		SecurityCommonService.loginCodeSubjectWithRuntimeException();
		try {
			Collection<File> fileCollection = nameToFileMap.values();
			return innerRun(cli, context, fileCollection.toArray(new File[fileCollection.size()]));
		} catch (Exception e) {
			e.printStackTrace();
			throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_ApplicationCommands.InstallLibrary_102, e
					.getMessage()), e);
		} finally {
			RemoteMBeanServerConnectionInvocationHandler.changeRetryMode(true);
			SecurityCommonService.logoutWithRuntimeException();
		}
	}
	
	public abstract Result innerRun(CommandLine cli, ConsoleContext context, File[] files) throws Exception;

	/**
	 * Points the security client at the DAS address, logs in with the console's current subject
	 * and checks the domain resource permission for this domain and this command's name; any
	 * failure becomes a CommandException. needToLogout makes logout happen only after a successful
	 * login.
	 */
	protected void checkDomainResourcePermission(ConsoleContext context) throws CommandException {
		boolean needToLogout = false;
		try {
			SecurityCommonService
					.setDefaultSecurityClient(context.getRemoteAddress(), context.getRemotePort());
			SecurityCommonService.loginDefault(context.getCurrentSubject());
			needToLogout = true;

			SecurityCommonService.checkPermission(JeusServerPermissions.getDomainResourcePermission(
					context.getDomainName(), getName()));
		} catch (Exception e) {
			throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_Command._101), e);
		} finally {
			if (needToLogout)
				SecurityCommonService.logoutWithRuntimeException();
		}
	}
	
	/**
	 * Returns an error Result rather than throwing when the library's state does not fit the
	 * operation.
	 */
	protected Result uploadFilesToDas(CommandLine cli, ConsoleContext context, File[] files, boolean isRedeploy) throws Exception {
		String libraryId = cli.getOptionValue(OPTION_NAME_LIBRARY_ID);
		String version = cli.getOptionValue(OPTION_NAME_LIBRARY_VERSION);
		// With no version option the library is treated as version 1.0.
		if (version == null) {
			version = "1.0";
		}
		
		DomainApplicationManagementServiceMBean domainApplicationManagementService = getDomainApplicationServiceMBean(context);
		LibraryDeploymentInformation deploymentInformation = domainApplicationManagementService.getLibraryInfo(libraryId, version, isRedeploy);
		
		Result result = new Result();
		
		// for redeploy
		if (isRedeploy) {
			// Redeploy needs an existing entry in DISTRIBUTED, RUNNING or DEPLOYED status; any
			// other status is reported back in the message.
			if (deploymentInformation == null) {
				result.setError(true);
				result.setMessage(ConsoleMessageBundle.getMessage(JeusMessage_ApplicationCommands._306, libraryId));
				return result;
			}
			
			if (deploymentInformation.getStatus().get() != DASApplicationStatus.DISTRIBUTED
					&& deploymentInformation.getStatus().get() != DASApplicationStatus.RUNNING
					&& deploymentInformation.getStatus().get() != DASApplicationStatus.DEPLOYED) {
				result.setError(true);
				result.setMessage(ConsoleMessageBundle.getMessage(JeusMessage_ApplicationCommands._213, libraryId, 
									deploymentInformation.getStatus().get(), "redeploy"));
				return result;
			}
		} else {
			// for install
			if (deploymentInformation != null) {
				result.setError(true);
				result.addMessage(ConsoleMessageBundle.getMessage(JeusMessage_ApplicationCommands.InstallLibrary_106,
						libraryId, version));
				return result;
			}
		}
		
		HostInfo dasHostInfo = HostInfo.fromServerAddressToHostInfo(context.getRemoteAddress(), context.getRemotePort());
		// Transfers go to the DAS host under the subject currently logged in, which is the code
		// subject from run.
		FileSynchronizer ftp = FileSynchronizer.getInstance(dasHostInfo, SecurityCommonService.getCurrentSubject());
		// Example: id mylib, no version option and file x.jar; the file is sent to
		// temp:/mylib/1.0/x.jar.
		for (File file : files) {
			String libSourceAbsPath = file.getAbsolutePath();
			ftp.sendFile(libSourceAbsPath, TEMP_DIR_ROOT + libraryId + DIR_SEPARATOR + version
					+ DIR_SEPARATOR + file.getName(), libraryId);
		}

		// The install points at temp:/<libraryId> without the version segment; the version is
		// passed as a separate argument.
		DeploymentResult deploymentResult = domainApplicationManagementService
				.installLibrary(libraryId, TEMP_DIR_ROOT + libraryId, version, isRedeploy);

		if (deploymentResult.isSuccessful()) {
			result.setMessage(ConsoleMessageBundle.getMessage(JeusMessage_ApplicationCommands.InstallLibrary_101, libraryId,
					version));
		} else {
			result.setError(true);
			result.setMessage(deploymentResult.getMessage());
		}

		return result;
	}
	
	/**
	 * Turns off remote retry mode before looking up the deployment service; only run's finally
	 * block turns it back on.
	 */
	protected DomainApplicationManagementServiceMBean getDomainApplicationServiceMBean(ConsoleContext context) throws JeusManagementException {
		MBeanServerConnection connection = context.getMBeanServerConnection();
		RemoteMBeanServerConnectionInvocationHandler.changeRetryMode(false);
		ObjectName objectName = JMXUtility.queryDomainDeploymentService(connection);
		return (DomainApplicationManagementServiceMBean) JMXUtility.getProxy(connection, objectName,
				DomainApplicationManagementServiceMBean.class, false);
	}
}
