/*
 * Implements the _download-config command, which returns the text of one configuration file of the
 * current domain. run works only on the admin server and reads the required name option. It
 * resolves the name to domain.xml in the config directory, or to any other file in the history
 * directory. The resolved path must exist, and its canonical form must stay inside that directory,
 * before getContentsInConfiguration copies the file line by line into a message. The result uses
 * the table template.
 */
package jeus.tool.console.command.configuration;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

import jeus.config.ConfigurationType;
import jeus.tool.console.command.server.AbstractServerCommand;
import jeus.tool.console.executor.CommandException;
import jeus.tool.console.executor.ConsoleContext;
import jeus.tool.console.message.ConsoleMessageBundle;
import jeus.tool.console.message.JeusMessage_ApplicationCommands;
import jeus.tool.console.message.JeusMessage_DomainConfigurationCommands;
import jeus.tool.console.model.Result;
import jeus.tool.console.template.TableTemplate;
import jeus.util.io.IOUtil;
import jeus.util.server.JeusEnvironment;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.OptionBuilder;
import org.apache.commons.cli.Options;

/**
 * <pre>
 * Class Description
 *    _download-config 명령어
 * </pre>
 * 
 */
public class DownloadConfigurationCommand extends AbstractServerCommand
{
	private static final String OPTION_NAME_CONFIG_NAME = "name";

	/**
	 * Overwritten on every run, so its value lasts between calls on the same instance.
	 */
	private String fileName = null;

	/**
	 * OptionBuilder collects settings in static state that create consumes. The settings must be
	 * applied right before create, with no other option built in between.
	 */
	@SuppressWarnings("static-access")
	@Override
	public Options getOptions()
	{
		Options options = new Options();
		OptionBuilder.withArgName(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._861));
		OptionBuilder.hasArg();
		OptionBuilder.withDescription(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._862));
		OptionBuilder.isRequired();
		options.addOption(OptionBuilder.create(OPTION_NAME_CONFIG_NAME));

		return options;
	}

	@Override
	public String getName()
	{
		return "_download-config";
	}

	@Override
	public String getSimpleDescription()
	{
		return ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._863);
	}

	@Override
	public Result run(CommandLine cli, ConsoleContext context) throws CommandException
	{
		StringBuilder builder = new StringBuilder();

		// The admin-server check comes first, so no file name is read on other servers.
		if (!isAdminServer())
		{
			throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_ApplicationCommands.InstallApplication_103));
		}

		fileName = cli.getOptionValue(OPTION_NAME_CONFIG_NAME);

		String absPath = null;

		// The option is required, but an empty value still gets through the parser, so it is
		// rejected here with the same message as a file that cannot be found.
		if (fileName == null || fileName.length() == 0)
		{
			throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._718));
		}

		String configHistoryDirPath = JeusEnvironment.currentDomain().getHistoryConfigDirPath();
		String configDirPath = JeusEnvironment.currentDomain().getConfigDirPath();

		// Both candidate paths are built without normalising the name. A name such as "../x" is
		// caught later by isInsideDirectory, not here.
		String runtimeDomain_xml = configDirPath + File.separator + fileName;
		String backupDomain_xml = configHistoryDirPath + File.separator + fileName;

		// the current domain.xml comes from the config directory, every other file from the history directory
		if (new File(runtimeDomain_xml).exists() && fileName.equals(ConfigurationType.ROOT_TYPE.domain.xmlName)
				&& isInsideDirectory(configDirPath, runtimeDomain_xml))
		{
			absPath = runtimeDomain_xml;
		}
		else if (new File(backupDomain_xml).exists() && !fileName.equals(ConfigurationType.ROOT_TYPE.domain.xmlName)
				&& isInsideDirectory(configHistoryDirPath, backupDomain_xml))
		{
			absPath = backupDomain_xml;
		}
		
		// This point is reached when the file does not exist, or when domain.xml was asked for but
		// is missing from the config directory. It is also reached when the resolved path leaves
		// its directory.
		if (absPath == null)
		{
			throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._718));
		}

		getContentsInConfiguration(absPath, builder);
		Result result = new Result();
		result.setTemplate(TableTemplate.class.getName());
		result.setMessage(builder.toString());
		return result;
	}

	/**
	 * Compares canonical paths, which resolves "." and ".." segments. With a base of /d/config the
	 * prefix is "/d/config/", so /d/config/domain.xml passes while /d/configX/a and /d/other fail.
	 * A failing canonicalisation becomes a CommandException.
	 */
	private static boolean isInsideDirectory(String dirPath, String filePath) throws CommandException
	{
		try
		{
			String base = new File(dirPath).getCanonicalPath();
			String target = new File(filePath).getCanonicalPath();
			// The trailing separator stops a sibling directory whose name merely begins with the
			// base name from passing the check.
			String prefix = base.endsWith(File.separator) ? base : base + File.separator;
			return target.startsWith(prefix);
		}
		catch (IOException ex)
		{
			throw new CommandException(ex);
		}
	}

	/**
	 * Appends each line followed by "\n", so any original line endings become "\n", and a file
	 * with content always ends with a newline. An empty file adds nothing.
	 */
	private void getContentsInConfiguration(String fileName, StringBuilder builder) throws CommandException
	{
		FileReader fr = null;
		BufferedReader br = null;
		String str;
		try
		{
			fr = new FileReader(fileName);
			br = new BufferedReader(fr);

			while ((str = br.readLine()) != null)
			{
				builder.append(str + "\n");
			}
		}
		catch(IOException ex)
		{
			throw new CommandException(ex);
		}
		finally
		{
			// Both readers are closed in the finally block, whether reading succeeded or threw.
			IOUtil.closeSilently(br);
			IOUtil.closeSilently(fr);
		}
	}
}
