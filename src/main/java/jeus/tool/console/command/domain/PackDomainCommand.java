/*
 * Packs a domain for backup in one of two ways. With -node, it looks up the domain's
 * J2EEDomainMBean over the console's MBean server connection and has it run backupDomain for that
 * node and the optional -p directory. Otherwise it writes a local zip of
 * jeus.home/domains/<domain>, minus some runtime directories and .lck files, plus the shared
 * domains/nodes.xml. The zip goes to a _packed.zip under the backups directory or under a path
 * given by -p. An existing target file is overwritten only after the user answers y on standard
 * input.
 */
package jeus.tool.console.command.domain;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import jeus.management.ClientSideJMXUtility;
import jeus.management.JMXUtility;
import jeus.management.JeusManagementException;
import jeus.management.enterprise.agent.RemoteMBeanServerConnectionInvocationHandler;
import jeus.management.j2ee.J2EEDomainMBean;
import jeus.tool.console.executor.CommandException;
import jeus.tool.console.executor.ConsoleContext;
import jeus.tool.console.executor.parser.ArgumentOption;
import jeus.tool.console.message.ConsoleMessageBundle;
import jeus.tool.console.message.JeusMessage_DomainConfigurationCommands;
import jeus.tool.console.model.Result;
import jeus.tool.console.template.SimpleMessageTemplate;
import jeus.util.io.IOUtil;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.OptionBuilder;
import org.apache.commons.cli.Options;

public class PackDomainCommand extends AbstractDomainCommand {

	private static final String OPTION_NAME_DOMAIN_NAME = "domain";
	private static final String OPTION_NAME_PACK_DIR_PATH = "p";
	private static final String OPTION_NAME_NODE_NAME = "node";
	
	private static final String JEUS_HOME = System.getProperty("jeus.home");
	private static final String DOMAIN_BASE_DIR = JEUS_HOME + File.separator + "domains";
	private static final String DIR_SEPARATOR_FOR_ZIP = "/";
	/**
	 * nodes.xml sits in the domains base directory, outside any single domain, and is added at the
	 * zip root by addNodesXmlFile.
	 */
	private static final String nodesXmlFileName = "nodes.xml";
	private static final String BACKUP_BASE_DIR = JEUS_HOME + File.separator + "backups";

	@Override
	public Options getOptions() {
		final Options options = new Options();

		// Only -domain is required; -p and -node are optional and change where or how the pack is
		// produced.
		final ArgumentOption domainOption = new ArgumentOption(OPTION_NAME_DOMAIN_NAME, "domain name");
		domainOption.setRequired(true);
		domainOption.setArgName("domain-name");
		options.addOption(domainOption);

		OptionBuilder.withArgName("dir-path");
		OptionBuilder.hasArg();
		OptionBuilder.withDescription(ConsoleMessageBundle
				.getMessage(JeusMessage_DomainConfigurationCommands._766));
		options.addOption(OptionBuilder.create(OPTION_NAME_PACK_DIR_PATH));

		OptionBuilder.withArgName("node-name");
		OptionBuilder.hasArg();
		OptionBuilder.withDescription(ConsoleMessageBundle
				.getMessage(JeusMessage_DomainConfigurationCommands._767));
		options.addOption(OptionBuilder.create(OPTION_NAME_NODE_NAME));

		return options;
	}

	@Override
	public String getSecurity() {
		return getName();
	}

	@Override
	public String[] getAliases() {
		return new String[] { "packdomain" };
	}

	@Override
	public String getName() {
		return "pack-domain";
	}

	@Override
	public String getSimpleDescription() {
		return ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._712);
	}

	@Override
	public Result run(CommandLine cli, ConsoleContext context) throws CommandException {
		String domainName = cli.getOptionValue(OPTION_NAME_DOMAIN_NAME);
		// Rejects a missing or empty domain name before any file access.
		if (domainName == null || domainName.length() == 0) {
			throw new CommandException(ConsoleMessageBundle.getMessage(
					JeusMessage_DomainConfigurationCommands._713));
		}
		
		String domainDir = DOMAIN_BASE_DIR + File.separator + domainName;
		File rootDir = new File(domainDir);
		if (!rootDir.exists()) {
			throw new CommandException(ConsoleMessageBundle.getMessage(
					JeusMessage_DomainConfigurationCommands._714));
		}
		
		Result result = new Result();
		result.setTemplate(SimpleMessageTemplate.class.getName());

		FileOutputStream fos = null;
		ZipOutputStream zos = null;

		// Node mode never builds a local zip and returns right after the remote backup. A
		// JeusManagementException, including the null-connection case from getDomainMbean, maps to
		// message 770; any other failure maps to 769.
		if (cli.hasOption(OPTION_NAME_NODE_NAME)) {
			try {
				J2EEDomainMBean domain = getDomainMbean(context, domainName);
				domain.backupDomain(cli.getOptionValue(OPTION_NAME_NODE_NAME),
						cli.getOptionValue(OPTION_NAME_PACK_DIR_PATH));
				result.setMessage(ConsoleMessageBundle.getMessage(
						JeusMessage_DomainConfigurationCommands._768));
				return result;
			} catch (JeusManagementException me) {
				throw new CommandException(ConsoleMessageBundle.getMessage(
						JeusMessage_DomainConfigurationCommands._770), me);
			} catch (Exception e) {
				throw new CommandException(ConsoleMessageBundle.getMessage(
						JeusMessage_DomainConfigurationCommands._769), e);
			}
		}

		try {
			File resultFile;
			if (cli.hasOption(OPTION_NAME_PACK_DIR_PATH)) {
				String packDirPath = cli.getOptionValue(OPTION_NAME_PACK_DIR_PATH);
				// Decides by OS whether -p is absolute: on Windows a leading drive such as C:\
				// matches, elsewhere a leading slash. For example -p daily with domain d1 gives
				// jeus.home/backups/daily/d1_packed.zip, while -p /data/bak gives
				// /data/bak/d1_packed.zip.
				String regex4absPath = System.getProperty("os.name").toLowerCase()
						.contains("win") ? "^([a-zA-Z]*:\\\\).*" : "^/.*";
				if (packDirPath.matches(regex4absPath)) {
					// absolute path (/실경로/domainName)
					resultFile = new File(packDirPath, domainName + "_packed.zip");
				} else {
					// additional path (BACKUP_BASE_DIR/추가경로/domainName)
					resultFile = new File(BACKUP_BASE_DIR + File.separator + packDirPath, domainName
							+ "_packed.zip");
				}
			} else {
				// default path (BACKUP_BASE_DIR/domainName)
				resultFile = new File(BACKUP_BASE_DIR + File.separator + domainName + "_packed.zip");
			}

			// Creates missing parent directories so the FileOutputStream below can open the file.
			if (!resultFile.getParentFile().exists()) {
				resultFile.getParentFile().mkdirs();
			}

			String resultFilePath = resultFile.getAbsolutePath();

			if (resultFile.exists()) {
				System.out.println(ConsoleMessageBundle.getMessage(
                        JeusMessage_DomainConfigurationCommands._741, resultFile.getAbsolutePath()));
			    
				BufferedReader br = new BufferedReader(new InputStreamReader(System.in));
				String command;
				// Repeats the prompt until the answer is y or n, ignoring case; any other input
				// asks again.
				while (true) {
					System.out.print(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._715));
					command = br.readLine();
					if (command.equalsIgnoreCase("y") || command.equalsIgnoreCase("n")) {
						break;
					}
				}

				// Declining aborts with message 729 before the existing file is opened for
				// writing, so it is left untouched.
				if (command.equalsIgnoreCase("n")) {
					throw new CommandException(ConsoleMessageBundle.getMessage(
                            JeusMessage_DomainConfigurationCommands._729, resultFile.getAbsolutePath()));
				}
			}

			fos = new FileOutputStream(resultFile);
			zos = new ZipOutputStream(fos);

			zos = zipAllFiles(rootDir, zos);
			
			// Domain files are written first and nodes.xml second, then close completes the zip
			// before the success message is set.
			zos = addNodesXmlFile(zos);
			zos.close();
			
			result.setMessage(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._717, 
					domainName, resultFilePath));
		} catch (Exception e) {
			throw new CommandException(ConsoleMessageBundle.getMessage(
					JeusMessage_DomainConfigurationCommands._716)
					+ e.getMessage(), e);
		} finally {
			// Releases the streams when an exception skips the close above; on success these calls
			// follow an already closed stream.
			IOUtil.closeSilently(zos);
			IOUtil.closeSilently(fos);
		}

		return result;
	}
	
	/**
	 * Recursively adds root's contents with entry names relative to the domains base directory, so
	 * each entry starts with the domain name. For example <base>/d1/config/domain.xml becomes
	 * d1/config/domain.xml, with backslashes turned into slashes. The same stream is passed
	 * through and returned at each level.
	 */
	private ZipOutputStream zipAllFiles(File root, ZipOutputStream zos) throws IOException {
		byte[] buffer = new byte[8192];
		
		// An empty directory, or one whose listing returns null, still gets an entry ending in /
		// so the folder reappears on extraction.
		if ((root.list() == null) ||(root.list().length == 0)) {
			
			String name = root.getAbsolutePath().replace("\\", DIR_SEPARATOR_FOR_ZIP).
								substring(DOMAIN_BASE_DIR.length()+1);
			
			if (name.endsWith(DIR_SEPARATOR_FOR_ZIP) == false) {
				name += DIR_SEPARATOR_FOR_ZIP;
			}
			
			ZipEntry ze = new ZipEntry(name);			
			zos.putNextEntry(ze);

			return zos;
		}
		
		
		for (File file : root.listFiles()) {
			if (file.isDirectory()) {
				String fileName = file.getName();
				// Skips these directory names wherever they occur in the tree, not only at the
				// domain root.
				if (fileName.equals("servers") || fileName.equals(".uploded") || 
						fileName.equals(".downloaded") || fileName.equals(".temp")) {
					continue;
				}
				
				zos = zipAllFiles(file, zos);
			} else {
				if(file.getName().endsWith(".lck")) {
					continue;
				}
				
				ZipEntry ze = new ZipEntry((file.getAbsolutePath()).replace("\\", DIR_SEPARATOR_FOR_ZIP).substring(DOMAIN_BASE_DIR.length()+1));
				ze.setTime(file.lastModified());
				zos.putNextEntry(ze);
				
				FileInputStream in = new FileInputStream(file);
				try {
					// Copies in 8 KB chunks using the buffer of this call level; the loop stops
					// when read returns -1 at end of file.
					int numBytes = in.read(buffer);
					while(numBytes > 0) {
						zos.write(buffer, 0, numBytes);						
						numBytes = in.read(buffer);
					}
				} finally {
			        in.close();
			    }
			}
		}
		
		return zos;
	}
	
	private ZipOutputStream addNodesXmlFile(ZipOutputStream zos) throws IOException {
		byte[] buffer = new byte[8192];
		// Looks for nodes.xml beside the domain directories; if it is absent the zip simply has no
		// such entry.
		File nodesXmlFile = new File(DOMAIN_BASE_DIR + File.separator + nodesXmlFileName);
		if (nodesXmlFile.exists()) {
			ZipEntry ze = new ZipEntry(nodesXmlFileName);
			zos.putNextEntry(ze);
			
			FileInputStream fin = new FileInputStream(nodesXmlFile);
			try {
		        int numBytes = fin.read(buffer);
				while (numBytes > 0) {
			        zos.write(buffer, 0, numBytes);
			        numBytes = fin.read(buffer);
				}
			} finally {
		        fin.close();
		    }

			ze.setTime(nodesXmlFile.lastModified());
		}
		return zos;
	}
	
	/**
	 * Resolves a proxy for the named domain's J2EEDomainMBean; a null connection from the context
	 * raises message 772 instead.
	 */
	private J2EEDomainMBean getDomainMbean(ConsoleContext context, String domainName) throws JeusManagementException {
		MBeanServerConnection connection = context.getMBeanServerConnection();
		if (connection == null) {
			throw new JeusManagementException(ConsoleMessageBundle
					.getMessage(JeusMessage_DomainConfigurationCommands._772));
		}
		
		// Retry mode on the remote invocation handler is switched off before the query and the
		// proxy creation.
		RemoteMBeanServerConnectionInvocationHandler.changeRetryMode(false);
		ObjectName objectName = JMXUtility.queryJ2EEDomain(connection, domainName);
		return (J2EEDomainMBean) ClientSideJMXUtility.getProxy(connection, objectName, J2EEDomainMBean.class, false);
	}
}
