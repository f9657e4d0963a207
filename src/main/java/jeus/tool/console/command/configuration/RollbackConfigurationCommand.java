/*
 * Implements the "rollback-config" console command, which runs only on the admin server. It
 * restores the domain's runtime configuration from a file in the domain's history config
 * directory, then pushes the restored runtime XML to each live managed server and has that server
 * reload it. The required "name" option picks the history file, and the optional "des" option sets
 * a domain description that is saved before the copy. run stores both option values in instance
 * fields, and insertDescription reads the description field, so it only works after run has set
 * it.
 */
package jeus.tool.console.command.configuration;

import java.io.File;
import java.io.IOException;
import java.util.List;

import javax.xml.bind.JAXBException;

import jeus.config.ConfigurationType;
import jeus.descriptor.JEUSConfigurationRoot;
import jeus.descriptor.JEUSDomainDescriptor;
import jeus.management.AdminMBeanUtility;
import jeus.server.admin.ManagedServerManager;
import jeus.server.admin.config.ConfigurationUtility;
import jeus.server.filetransfer.FileSynchronizer;
import jeus.server.service.internal.ConfigurationManagerAgentServiceMBean;
import jeus.service.descriptor.JEUSDomainDescriptorFile;
import jeus.tool.console.command.server.AbstractServerCommand;
import jeus.tool.console.executor.CommandException;
import jeus.tool.console.executor.ConsoleContext;
import jeus.tool.console.message.ConsoleMessageBundle;
import jeus.tool.console.message.JeusMessage_ApplicationCommands;
import jeus.tool.console.message.JeusMessage_DomainConfigurationCommands;
import jeus.tool.console.model.Result;
import jeus.tool.console.template.TableTemplate;
import jeus.util.HostInfo;
import jeus.util.file.ConfigFile;
import jeus.util.server.JeusEnvironment;
import jeus.xml.binding.jeusDD.DomainType;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.OptionBuilder;
import org.apache.commons.cli.Options;

public class RollbackConfigurationCommand extends AbstractServerCommand {
	/**
	 * The "name" option is required and holds a bare file name that is resolved against the
	 * domain's history config directory; the "des" option is optional.
	 */
	protected static final String OPTION_NAME_FILE_NAME = "name";
	protected static final String OPTION_DESCRIPTION_NAME = "des";
	/**
	 * Set by run on each call; it is null when the "des" option is absent or empty, and
	 * insertDescription then writes nothing.
	 */
	private String description = null;
	private String fileName = null;

	@Override
	public Options getOptions() {
		Options options = new Options();
		OptionBuilder.withArgName(ConsoleMessageBundle
				.getMessage(JeusMessage_DomainConfigurationCommands._1121));
		OptionBuilder.hasArg();
		OptionBuilder.withDescription(ConsoleMessageBundle
				.getMessage(JeusMessage_DomainConfigurationCommands._1122));
		OptionBuilder.isRequired();
		options.addOption(OptionBuilder.create(OPTION_NAME_FILE_NAME));
		OptionBuilder.withArgName(ConsoleMessageBundle
				.getMessage(JeusMessage_DomainConfigurationCommands._1123));
		OptionBuilder.hasArg();
		OptionBuilder.withDescription(ConsoleMessageBundle
				.getMessage(JeusMessage_DomainConfigurationCommands._1124));
		options.addOption(OptionBuilder.create(OPTION_DESCRIPTION_NAME));
		return options;
	}

	@Override
	public String getName() {
		return "rollback-config";
	}

	@Override
	public String getSimpleDescription() {
		return ConsoleMessageBundle
				.getMessage(JeusMessage_DomainConfigurationCommands._1125);
	}

	@Override
	public Result run(CommandLine cli, ConsoleContext context)
			throws CommandException {
		// not administration server error..
		if (!isAdminServer())
			throw new CommandException(ConsoleMessageBundle
					.getMessage(JeusMessage_ApplicationCommands.InstallApplication_103));

		// The option is marked required in getOptions, but an empty value can still get through
		// parsing, so both null and empty are rejected with the same message as a missing file.
		fileName = cli.getOptionValue(OPTION_NAME_FILE_NAME);
		// check file
		if (fileName == null || fileName.length() == 0)
			throw new CommandException(ConsoleMessageBundle
					.getMessage(JeusMessage_DomainConfigurationCommands._718));
		// file not exists error
		String configHistoryDirPath = JeusEnvironment.currentDomain().getHistoryConfigDirPath();
		// The path is a plain concatenation: with history dir H and name cfg1.xml this gives H +
		// separator + cfg1.xml, which must exist before anything is changed.
		String absPath = configHistoryDirPath + File.separator + fileName;
		if(!new File(absPath).exists())
			throw new CommandException(ConsoleMessageBundle
					.getMessage(JeusMessage_DomainConfigurationCommands._718));
		
		// An empty description is normalized to null so that insertDescription returns early
		// instead of writing an empty description.
		description = cli.getOptionValue(OPTION_DESCRIPTION_NAME);
		// check des
		if (description == null || description.length() == 0)
			description = null;
		// insert description
		insertDescription();
		// Overwrites the domain runtime XML with the chosen history file. This happens after the
		// description is marshalled and before the loop below, so the managed servers receive the
		// restored file.
		ConfigurationUtility.updateBackupToRuntimeXml(ConfigurationUtility.getRuntimeXmlPath(ConfigurationType.DOMAIN_TYPE) , absPath);
		
		// Only servers reported alive in the domain are targeted; servers that are not running are
		// not sent the file by this command.
		List<String> servers = ManagedServerManager.aliveServerNamesInDomain();
		// Stays true unless an IOException occurs for some server. A failure on one server does
		// not stop the loop, so the remaining servers are still updated.
		boolean successFileSend = true;
		// send to all ACTIVE managed servers, and load config
		for (String serverName : servers) {
			HostInfo hostInfo = JeusEnvironment.currentServerContext()
					.getServerHostInfo(serverName);
			try {
				FileSynchronizer fileSync = FileSynchronizer.getInstance(hostInfo);
				// Sends the runtime XML from its absolute path on this host to the matching
				// relative runtime path on the target host.
				fileSync.sendFile(
						ConfigurationUtility.getRuntimeXmlPath(ConfigurationType.DOMAIN_TYPE),
						ConfigurationUtility.getRelativeRuntimeXmlPath(ConfigurationType.DOMAIN_TYPE),
						"", false);
				
				// The reload is requested only after that server's file send has returned, so the
				// server loads the restored file.
				ConfigurationManagerAgentServiceMBean configurationManagerAgentMBean = AdminMBeanUtility.getConfigurationManagerAgentService(serverName);
				configurationManagerAgentMBean.loadConfigurations();
			} catch (IOException ex) {
				// Only IOException is caught here; any other exception from the send or the reload
				// leaves run immediately.
				successFileSend = false;
			}
		}
		Result result = new Result();
		result.setTemplate(TableTemplate.class.getName());
		// A single flag covers all servers, so one failed send switches the whole result to the
		// failure message.
		if (successFileSend)
			result.setMessage(ConsoleMessageBundle
					.getMessage(JeusMessage_DomainConfigurationCommands._1126));
		else {
			result.setMessage(ConsoleMessageBundle
					.getMessage(JeusMessage_DomainConfigurationCommands._1127));
		}
		return result;
	}

	/**
	 * Does nothing when description is null. Otherwise it sets the description on the domain
	 * descriptor held by JEUSConfigurationRoot and marshals that descriptor into the domain config
	 * directory. Both JAXB and I/O failures become a CommandException that names domain.xml.
	 */
	private void insertDescription() throws CommandException {
		// unset description
		if (description == null)
			return;
		ConfigFile configFile = new ConfigFile(JeusEnvironment.currentDomain().getConfigDirPath(), false);
		JEUSDomainDescriptor des = JEUSConfigurationRoot.getInstance().getDomainDescriptor();
		DomainType domainType = des.getDomainType();

		// This changes the shared descriptor object itself, so the new description stays in memory
		// even if marshalling below fails.
		domainType.setDescription(description);
		try {
			new JEUSDomainDescriptorFile(configFile).
					marshalConfigDescriptor(domainType);
		} catch (JAXBException e) {
			throw new CommandException(ConsoleMessageBundle
					.getMessage(JeusMessage_DomainConfigurationCommands._739,
							"domain.xml"), e);
		} catch (IOException e) {
			throw new CommandException(ConsoleMessageBundle
					.getMessage(JeusMessage_DomainConfigurationCommands._739,
							"domain.xml"), e);
		}
	}
}
