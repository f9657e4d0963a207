/*
 * Implements the console "create-domain" command, which builds a new domain directory tree under
 * the installation's domains folder from the setup templates. run first resolves every setting
 * through determineOptions, then createDomainDIR fixes the path fields that all later steps read.
 * Next it copies the jarscan properties, start and stop scripts and config files, asks for the
 * administrator password, and writes domain.xml, accounts.xml, policies.xml and a shared nodes.xml
 * by swapping "@@...@@" marks. When transport or node settings exist, it reloads domain.xml
 * through the descriptor API, edits it and writes it back. On a failure after the tree exists, the
 * whole domain home is deleted.
 */
package jeus.tool.console.command.domain;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.UUID;

import javax.xml.bind.JAXBException;

import jeus.server.ConfigTemplate;
import jeus.service.descriptor.JEUSDomainDescriptorFile;
import jeus.tool.console.executor.CommandException;
import jeus.tool.console.executor.ConsoleContext;
import jeus.tool.console.message.ConsoleMessageBundle;
import jeus.tool.console.message.JeusMessage_CommandDisplayNames;
import jeus.tool.console.message.JeusMessage_DomainConfigurationCommands;
import jeus.tool.console.model.Result;
import jeus.tool.console.model.TabularData;
import jeus.tool.console.template.TableTemplate;
import jeus.util.CUtility;
import jeus.util.OS;
import jeus.util.file.ConfigFile;
import jeus.util.security.encrypt.EncryptionUtil;
import jeus.xml.binding.jeusDD.DomainType;
import jeus.xml.binding.jeusDD.ScfTransportType;
import jeus.xml.binding.jeusDD.ServerType;
import jeus.xml.binding.jeusDD.SystemClusteringFrameworkType;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.OptionBuilder;
import org.apache.commons.cli.Options;

public class CreateDomainCommand extends AbstractDomainCommand {
	private static final String OPTION_NAME_DOMAIN_NAME = "domain";
	private static final String OPTION_NAME_DAS_NAME = "das";
	private static final String OPTION_NAME_BASEPORT = "baseport";
	private static final String OPTION_NAME_BASEADDRESS = "baseaddress";
	private static final String OPTION_NAME_HTTPPORT = "httpport";
	private static final String OPTION_NAME_USERNAME = "user";
	private static final String OPTION_NAME_TRANSPORT_TYPE = "transport.type";
	private static final String OPTION_NAME_TRANSPORT_ADDRESS = "transport.address";
	private static final String OPTION_NAME_TRANSPORT_PORT = "transport.port";
	private static final String OPTION_NAME_JVM_CONFIG = "jvmconfig";
	private static final String OPTION_NAME_PRODUCTION_MODE = "productionmode";
	private static final String OPTION_NAME_PASSWORD = "password";
	private static final String OPTION_NAME_NODE_NAME = "node";

	/**
	 * Command settings filled by determineOptions and read by every later step and by the result
	 * table; a run depends on them being set in that order.
	 */
	private String domainName;
	private String dasName;
	private String basePort;
	private String baseAddress;
	private String httpport;
	private String username = null;
	private String password = null;
	/**
	 * The isSet flags decide whether run rewrites domain.xml and which transport rows the result
	 * table shows. They become true when the command line gives the option or the properties
	 * lookup returns a non-null value.
	 */
	private boolean isSetTransportType;
	private boolean isSetTransportAddress;
	private boolean isSetTransportPort;
	private boolean isSetProductionMode;
	private String transportType;
	private String transportAddress;
	private String transportPort;
	private String nodeName;
	
	/**
	 * Installation and user paths read once from JVM system properties when the class loads; the
	 * setup directories hold the templates that the domain is built from.
	 */
	private static final String JEUS_HOME = System.getProperty("jeus.home");
	private static final String USER_NAME = System.getProperty("user.name");
	private static final String USER_HOME = System.getProperty("user.home");
	private static final String DOMAIN_DIR = JEUS_HOME + File.separator + "domains";
	private static final String SETUP_DIR = JEUS_HOME + File.separator + "setup";
	private static final String SETUP_CONFIG_DIR = SETUP_DIR + File.separator + "config";
	private static final String SETUP_CONFIG_DOMAIN_DIR = SETUP_CONFIG_DIR + File.separator + "domain";
	
	/**
	 * Per-domain paths left null until createDomainDIR derives them from domainName and dasName,
	 * so no file step may run before it.
	 */
	private String DOMAIN_HOME;
	private String SERVER_HOME;
	private String SERVER_LIB_APP_DIR;
	private String DOMAIN_APPLICATION_DIR;
	private String DOMAIN_BIN_DIR;
	private String DOMAIN_CONFIG_DIR;
	private String DOMAIN_LIB_APP_DIR;
	private String DOMAIN_CONFIG_SERVLET_DIR;
	private String DOMAIN_CONFIG_SECURITY_DIR;
	private String DOMAIN_PLAN_DIR;
	private String DOMAIN_ID;
	
	private String JVM_OPTION = "-Xmx256m";
	
	private String DEFAULT_ALGORITHM = "AES";

	private String DEFAULT_HTTPPORT = "8088";
	private String DEFAULT_USERNAME = "administrator";
	private String DEFAULT_DAS_NAME = "adminServer";

	/**
	 * A single reader on standard input shared by every instance, used only for the yes/no answer
	 * in setAccount, while the password itself is read through CUtility.
	 */
	private static final BufferedReader input =  new BufferedReader(new FileReader(FileDescriptor.in));

	@Override
	public Options getOptions() {
		Options options = new Options();

		// OptionBuilder keeps static builder state, so each withX call configures the next
		// create(), which consumes and resets it; the calls for one option must stay together
		// before their create().
		OptionBuilder.withArgName("domain-name");
		OptionBuilder.hasArg();
		OptionBuilder.withDescription("domain name");
		OptionBuilder.isRequired();
		options.addOption(OptionBuilder.create(OPTION_NAME_DOMAIN_NAME));

		OptionBuilder.withArgName("das-name");
		OptionBuilder.hasArg();
		OptionBuilder.withDescription("DAS name");
		options.addOption(OptionBuilder.create(OPTION_NAME_DAS_NAME));

		OptionBuilder.withArgName("das-base-port");
		OptionBuilder.hasArg();
		OptionBuilder.withDescription("DAS base listen port");
		options.addOption(OptionBuilder.create(OPTION_NAME_BASEPORT));

		OptionBuilder.withArgName("das-base-address");
		OptionBuilder.hasArg();
		OptionBuilder.withDescription("DAS base listen address");
		options.addOption(OptionBuilder.create(OPTION_NAME_BASEADDRESS));

		OptionBuilder.withArgName("user-name");
		OptionBuilder.hasArg();
		OptionBuilder.withDescription("user name in domain");
		options.addOption(OptionBuilder.create(OPTION_NAME_USERNAME));

		OptionBuilder.withArgName("http-port");
		OptionBuilder.hasArg();
		OptionBuilder.withDescription("http port in DAS ");
		options.addOption(OptionBuilder.create(OPTION_NAME_HTTPPORT));

		OptionBuilder.withArgName("jvm-config");
		OptionBuilder.hasArg();
		OptionBuilder.withDescription("jvm options for DAS");
		options.addOption(OptionBuilder.create(OPTION_NAME_JVM_CONFIG));

		OptionBuilder.withArgName("node-name");
		OptionBuilder.hasArg();
		OptionBuilder.withDescription("node name for DAS");
		options.addOption(OptionBuilder.create(OPTION_NAME_NODE_NAME));

		// No hasArg here, so "-pw"/"--password" is a bare flag that takes no value. Its presence
		// makes determineOptions leave the password null, which forces setAccount to prompt.
		OptionBuilder.withArgName("password");
		OptionBuilder.withDescription("password in domain");
		OptionBuilder.withLongOpt(OPTION_NAME_PASSWORD);
		options.addOption(OptionBuilder.create("pw"));

		Option ttypeOption = new Option("ttype", OPTION_NAME_TRANSPORT_TYPE, true,
				"transport type for SCF");
		ttypeOption.setArgName("transport-type");
		ttypeOption.setRequired(false);
		options.addOption(ttypeOption);

		// Bare flag with the same short and long name; when absent, the properties entry decides
		// production mode.
		options.addOption(new Option(OPTION_NAME_PRODUCTION_MODE, OPTION_NAME_PRODUCTION_MODE, false,
				"enable to use JEUS in production mode"));

		Option haOption = new Option("taddress", OPTION_NAME_TRANSPORT_ADDRESS, true,
				"transport address for SCF");
		haOption.setArgName("transport-address");
		haOption.setRequired(false);
		options.addOption(haOption);

		Option hpOption = new Option("tport", OPTION_NAME_TRANSPORT_PORT, true,
				"transport port for SCF");
		hpOption.setArgName("transport-port");
		hpOption.setRequired(false);
		options.addOption(hpOption);
		
		return options;
	}

	@Override
	public String getSecurity() {
		return getName();
	}

	@Override
	public String[] getAliases() {
		return new String[] { "createdomain" };
	}

	@Override
	public String getName() {
		return "create-domain";
	}

	@Override
	public String getSimpleDescription() {
		return ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._701);
	}

	@Override
	public Result run(CommandLine cli, ConsoleContext context) throws CommandException {
		determineOptions(cli);
		createDomainDIR();
		try {
			// Runs before copyConfigFiles; since copyFile skips files that already exist, the
			// jarscan file is not copied a second time.
			createJarScanProperties();
			createDomainBinScript();
			// This copies the raw domain.xml template too; createSchemaFiles then overwrites it
			// with the filled-in version.
			copyConfigFiles();
			setAccount();
			createSchemaFiles();
			if (isSetTransportType || isSetTransportAddress || isSetTransportPort || nodeName != null) {
				/*
				 * Write the transport info and the node name into domain.xml
				 * */
				ConfigFile config = new ConfigFile(DOMAIN_CONFIG_DIR, true);
				JEUSDomainDescriptorFile file = new JEUSDomainDescriptorFile(config);
				DomainType domainType;
				try {
					Object object = file.getConfigDescriptor(null);
					if (object instanceof DomainType) {
						domainType = (DomainType) object;
					} else
						throw new CommandException(
								ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._743,
										object == null ? null : object.getClass().getName()));
				} catch (FileNotFoundException e) {
					throw new CommandException(
							ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._737, domainName));
				} catch (JAXBException | IOException e) {
					throw new CommandException(ConsoleMessageBundle
							.getMessage(JeusMessage_DomainConfigurationCommands._738, "domain.xml"), e);
				}
				// Creates an empty clustering section when the template has none, so the transport
				// setters below have an object to write to.
				if (!domainType.isSetSystemClusteringFramework()) {
					domainType.setSystemClusteringFramework(new SystemClusteringFrameworkType());
				}
				/*
				 * The 'isSetTransport*' flags are set only when the value comes from the
				 * command line or is not null after loading from properties
				 */
				if (isSetTransportType) {
					try {
						// The name is upper-cased before the enum lookup, so "hybrid" maps to
						// HYBRID; an unknown name throws IllegalArgumentException, which becomes a
						// CommandException and leads to cleanup.
						domainType.getSystemClusteringFramework()
								.setTransport(ScfTransportType.valueOf(transportType.toUpperCase()));
					} catch (IllegalArgumentException e) {
						throw new CommandException(e.getMessage(), e);
					}
				}
				if (isSetTransportAddress) {
					domainType.getSystemClusteringFramework().setTransportAddress(transportAddress);
				}
				if (isSetTransportPort) {
					// determineOptions has already checked that transportPort parses to a positive
					// int, so this conversion works.
					domainType.getSystemClusteringFramework().setTransportPort(Integer.valueOf(transportPort));
				}
				if (nodeName != null) {
					// The node name is set on every server listed in domain.xml, not only on the
					// DAS.
					for (ServerType serverType : domainType.getServers().getServer()) {
						serverType.setNodeName(nodeName);
					}
				}
				try {
					// A fresh descriptor file object writes the edited tree back over domain.xml.
					new JEUSDomainDescriptorFile(config).marshalConfigDescriptor(domainType);
				} catch (JAXBException | IOException e) {
					throw new CommandException(ConsoleMessageBundle
							.getMessage(JeusMessage_DomainConfigurationCommands._739, "domain.xml"), e);
				}
			}
		} catch (IOException ex) {
			// The half-built domain home is removed before the error is reported, so running the
			// command again does not fail because the directory exists.
			deleteFiles(new File(DOMAIN_HOME));
			ex.printStackTrace();
			throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._708)
					+ ex.getMessage(), ex);
		} catch (CommandException ex) {
			deleteFiles(new File(DOMAIN_HOME));
			// Any step's CommandException is rethrown after the same cleanup, keeping its message.
			throw new CommandException(ex.getMessage(), ex);
		}
		// Print out Result
		List<TabularData> tables = new ArrayList<>();
		TabularData tabularData = new TabularData();
		tabularData.setHeader(
				ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._740, domainName));
		tabularData.setDisplayNames(
				new String[] { ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._312),
						ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._313) });
		tabularData.addRow("Domain name", domainName);
		tabularData.addRow("Das Name", dasName);
		tabularData.addRow("Das Base Listen Port", basePort);
		tabularData.addRow("Das Base Listen Address", baseAddress);
		tabularData.addRow("HTTP Port", httpport);
		tabularData.addRow("User Name", username);
		tabularData.addRow("Node Name", nodeName == null ? "Not Defined." : nodeName);
		// The password is masked in the output and never shown, whether it is plain or encrypted.
		tabularData.addRow("Password", "********");
		tabularData.addRow("JVM Option", JVM_OPTION);
		tabularData.addRow("Production Mode", Boolean.toString(isSetProductionMode));
		// The 'isSetTransport*' flags are set only when the value comes from the command line
		// or is not null after loading from properties
		if (isSetTransportType) {
			tabularData.addRow("Transport Type", transportType);
		} else {
			if (isSetTransportAddress) {
				tabularData.addRow("Transport address", transportAddress);
			}
			if (isSetTransportPort) {
				tabularData.addRow("Transport port", transportPort);
			}
		}

		Result result = new Result();
		result.setTemplate(TableTemplate.class.getName());
		tables.add(tabularData);
		result.setData(tables);
		return result;
	}

	/**
	 * Resolves each setting in turn and validates the three ports. Only the domain name is
	 * required and checked for forbidden characters; the base address ignores the properties file,
	 * and the node name and password may stay null.
	 */
	private void determineOptions(CommandLine cli) throws CommandException {
		/*
		The options' value will be set in the following order:
		1. Use the value provided in the command line arguments:
		2. If the value in command line arguments are not defined, then:
		   1. check "domain-config-template.properties";
		   2. otherwise, use default value
		 */
		Properties properties = ConfigTemplate
				.getProperties(SETUP_DIR + File.separator + "domain-config-template.properties");
		domainName = cli.getOptionValue(OPTION_NAME_DOMAIN_NAME);
		if (domainName == null || domainName.length() == 0) {
			throw new CommandException(
					ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._702));
		} else {
			// Rejects names containing a backslash, slash, colon, asterisk, question mark, double
			// quote, angle bracket, pipe or dot. For example "my.domain" fails and "my_domain"
			// passes, so the name is safe as a single directory name.
			String regex = ".*[\\\\/:*?\"<>|.].*";
			if (domainName.matches(regex)) {
				throw new CommandException(ConsoleMessageBundle
						.getMessage(JeusMessage_DomainConfigurationCommands._773));
			}
		}
		// from cmd or prop or default
		dasName = cli.getOptionValue(OPTION_NAME_DAS_NAME);
		if (dasName == null || dasName.length() == 0) {
			dasName = ConfigTemplate.getValue(properties, "domain.admin.server.name", DEFAULT_DAS_NAME);
		}

		// from cmd or prop or default
		basePort = cli.getOptionValue(OPTION_NAME_BASEPORT);
		if (basePort == null || basePort.length() == 0) {
			basePort = ConfigTemplate.getValue(properties, "domain.admin.server.jeus.port", String.valueOf(9736));
		}
		validatePort(basePort, OPTION_NAME_BASEPORT);

		// from cmd or default (the wildcard address of InetSocketAddress(0))
		if (cli.hasOption(OPTION_NAME_BASEADDRESS)) {
			baseAddress = cli.getOptionValue(OPTION_NAME_BASEADDRESS);
		} else {
			// With no option given, this is the address of a socket address built on port 0 with
			// no host, which is the wildcard address.
			baseAddress = new InetSocketAddress(0).getAddress().getHostAddress();
		}

		// from cmd or prop or default
		username = cli.getOptionValue(OPTION_NAME_USERNAME);
		if (username == null || username.length() == 0) {
			username = ConfigTemplate.getValue(properties, "jeus.username", DEFAULT_USERNAME);
		}

		/* 1. Use the value provided in the command line arguments
		   2. If it is not defined or empty, then:
			  1. check the "nodename" entry of the properties
			  2. otherwise, nodeName will have a null value
		*/
		nodeName = cli.getOptionValue(OPTION_NAME_NODE_NAME);
		// An empty command-line value is treated like a missing one; with no properties entry the
		// node name stays null, and the domain.xml node edit and custom nodes.xml host are then
		// skipped.
		if (nodeName == null || nodeName.isEmpty()) {
			nodeName = ConfigTemplate.getValue(properties, "nodename", null);
		}

		// With the flag present the password stays null and setAccount prompts for it. Otherwise a
		// properties password, if any, is used as-is and no prompt or encryption happens.
		if (cli.hasOption(OPTION_NAME_PASSWORD)) {
			password = null;
		} else {
			password = ConfigTemplate.getValue(properties, "jeus.password", null);
		}

		// from cmd or prop or default
		httpport = cli.getOptionValue(OPTION_NAME_HTTPPORT);
		if (httpport == null || httpport.length() == 0) {
			httpport = ConfigTemplate.getValue(properties, "domain.admin.server.http.port", DEFAULT_HTTPPORT);
		}
		validatePort(httpport, OPTION_NAME_HTTPPORT);

		if (cli.hasOption(OPTION_NAME_JVM_CONFIG)) {
			JVM_OPTION = cli.getOptionValue(OPTION_NAME_JVM_CONFIG);
		} else {
			// from prop or default
			JVM_OPTION = ConfigTemplate.getValue(properties, "domain.admin.server.jvm.config", JVM_OPTION);
		}

		/* 1. Use the value provided in the command line arguments (OPTION_NAME_TRANSPORT_TYPE)
		   2. If the value is not set then
			  1. check the "transport.type" entry of the properties
		      2. If it is NOT null, set isSetTransportType to true
		*/
		isSetTransportType = cli.hasOption(OPTION_NAME_TRANSPORT_TYPE);
		if (isSetTransportType) {
			transportType = cli.getOptionValue(OPTION_NAME_TRANSPORT_TYPE);
		} else {
			// A properties lookup with the "HYBRID" fallback, so the flag turns true unless the
			// lookup returns null; the domain.xml edit in run then happens even without the
			// option.
			transportType = ConfigTemplate.getValue(properties, "transport.type", "HYBRID");
			if (transportType != null) {
				isSetTransportType = true;
			}
		}

		/* 1. Use the value provided in the command line arguments (productionmode)
		   2. If the value is not set via command line argument
			  1. check the "productionmode" entry of the properties
			  2. use the default value "false"
		*/
		isSetProductionMode = cli.hasOption(OPTION_NAME_PRODUCTION_MODE);
		if (!isSetProductionMode) {
			isSetProductionMode = Boolean.parseBoolean(ConfigTemplate.getValue(properties,
					"productionmode", "false"));
		}

		isSetTransportAddress = cli.hasOption(OPTION_NAME_TRANSPORT_ADDRESS);
		if (isSetTransportAddress) {
			transportAddress = cli.getOptionValue(OPTION_NAME_TRANSPORT_ADDRESS);
		} else {
			transportAddress = ConfigTemplate.getValue(properties, "transport.address", "224.0.0.1");
			if (transportAddress != null) {
				isSetTransportAddress = true;
			}
		}
		isSetTransportPort = cli.hasOption(OPTION_NAME_TRANSPORT_PORT);
		if (isSetTransportPort) {
			transportPort = cli.getOptionValue(OPTION_NAME_TRANSPORT_PORT);
		} else {
			transportPort = ConfigTemplate.getValue(properties, "transport.port", "12488");
			if (transportPort != null) {
				isSetTransportPort = true;
			}
		}
		// Checked even when it came from properties, so a bad "transport.port" entry stops the
		// command before any directory is created.
		validatePort(transportPort, OPTION_NAME_TRANSPORT_PORT);
	}

	/**
	 * Accepts any string that parses as a positive int. For example "abc", "0" and "-1" all raise
	 * message _705 with the option name and the raw value.
	 */
	private void validatePort(String portString, String optionName) throws CommandException {
		int port;
		try {
			port = Integer.parseInt(portString);
		} catch (NumberFormatException ex) {
			throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._705,
					optionName, portString));
		}

		if (port <= 0) {
			throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._705,
					optionName, portString));
		}
	}

	/**
	 * Prompts until a non-empty password is typed twice the same way, then loops until a y or n
	 * answer is given, ignoring case. A "y" stores the AES-encrypted form instead of the plain
	 * text, and that form is what goes into accounts.xml.
	 */
	private void setAccount() throws CommandException {
		if (password != null) {
			return;
		}

		String temp;
		try {
			while (true) {
				System.out.print(ConsoleMessageBundle
						.getMessage(JeusMessage_DomainConfigurationCommands._730, username));
				password = CUtility.getPasswordInsecure();

				// An empty entry prints a notice and restarts the loop without asking for
				// confirmation.
				if (password.length() == 0) {
					System.out.println(ConsoleMessageBundle
							.getMessage(JeusMessage_DomainConfigurationCommands._742));
					continue;
				}

				System.out.print(ConsoleMessageBundle
						.getMessage(JeusMessage_DomainConfigurationCommands._731));
				String tempPassword = CUtility.getPasswordInsecure();
				if (password.equals(tempPassword)) {
					break;
				}
				System.out.println(ConsoleMessageBundle
						.getMessage(JeusMessage_DomainConfigurationCommands._706));
			}

			do {
				System.out.print(ConsoleMessageBundle
						.getMessage(JeusMessage_DomainConfigurationCommands._732));
				temp = input.readLine();
			} while (!temp.equalsIgnoreCase("y") && !temp.equalsIgnoreCase("n"));

		} catch (IOException ex) {
			throw new CommandException(
					ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._709));
		}

		if (temp.equalsIgnoreCase("y")) {
			try {
				// The encryption options are unset, the domain's new security directory is set up,
				// and they are rolled back after encrypting. The order keeps this one encryption
				// call separate from the tool's other settings.
				EncryptionUtil.unsetOptions();
				EncryptionUtil.init(DOMAIN_CONFIG_SECURITY_DIR, null);
				password = EncryptionUtil.encryptPassword(DEFAULT_ALGORITHM, password, true);
				EncryptionUtil.rollbackOptions();
			} catch (Exception ex) {
				throw new CommandException(
						ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._710), ex);
			}
		}
	}

	/**
	 * Deletes depth-first because File.delete fails on a non-empty directory; a plain file or a
	 * missing path is just passed to delete once.
	 */
	private void deleteFiles(File file) {
		if (file.isDirectory() == false) {
			file.delete();
			return;
		} else {
			if (file.isDirectory() && file.list().length != 0) {
				File[] fs = file.listFiles();
				for (File f : fs) {
					deleteFiles(f);
				}
			}
			file.delete();
		}
	}

	/**
	 * Copies the whole setup config/domain template tree into the new domain's config directory.
	 */
	private void copyConfigFiles() throws IOException {
		File src = new File(SETUP_CONFIG_DOMAIN_DIR);
		File des = new File(DOMAIN_CONFIG_DIR);
		copyFile(src, des);
	}

	private void createSchemaFiles() throws IOException {
		// nodes.xml sits beside all domains, not inside one, and is only written when missing, so
		// creating a second domain keeps the first one's node list.
		File f = new File(DOMAIN_DIR + File.separator + "nodes.xml");
		if (!f.exists()) {
			String[] before = { "@@HOSTNAME@@", "@@JEUSHOME@@", "@@JEUS_USERNAME@@", "@@USERHOME@@" };
			// The hostname mark gets the node name when one is set, otherwise this machine's host
			// name; a failed lookup throws UnknownHostException, an IOException that triggers
			// cleanup in run.
			String[] after = { nodeName != null ? nodeName : InetAddress.getLocalHost().getHostName(), JEUS_HOME,
					USER_NAME, USER_HOME };
			String tempNodesXML = SETUP_CONFIG_DIR + File.separator + "nodes.xml";
			String nodesXML = DOMAIN_DIR + File.separator + "nodes.xml";
			replaceMarkInFile(tempNodesXML, nodesXML, before, after);
		}

		// Must run before the domain.xml substitution, which reads DOMAIN_ID for @@ID@@.
		makeDomainID();

		String tempDomainXML = SETUP_CONFIG_DOMAIN_DIR + File.separator + "domain.xml";
		String domainXML = DOMAIN_CONFIG_DIR + File.separator + "domain.xml";

		String[] before = { "@@HOSTNAME@@", "@@COMMAND-OPTION@@", "@@BASE-PORT@@", "@@BASE-ADDRESS@@",
				"@@HTTP-PORT@@", "@@ID@@", "@@PRODUCTIONMODE@@", "@@SAMPLESDIR@@" };
		// This array lines up with the before array by position; a new mark needs its value added
		// at the same index.
		String[] after = { dasName, JVM_OPTION, basePort, baseAddress, httpport, DOMAIN_ID,
				Boolean.toString(isSetProductionMode), JEUS_HOME + File.separator + "samples" + File.separator };

		replaceMarkInFile(tempDomainXML, domainXML, before, after);

		String tempAccountsXML = SETUP_CONFIG_DOMAIN_DIR + File.separator + "security" + File.separator
				+ "SYSTEM_DOMAIN" + File.separator + "accounts.xml";
		String accountsXML = DOMAIN_CONFIG_SECURITY_DIR + File.separator + "SYSTEM_DOMAIN" + File.separator
				+ "accounts.xml";

		String tempPolicyXML = SETUP_CONFIG_DOMAIN_DIR + File.separator + "security" + File.separator + "SYSTEM_DOMAIN"
				+ File.separator + "policies.xml";
		String policyXML = DOMAIN_CONFIG_SECURITY_DIR + File.separator + "SYSTEM_DOMAIN" + File.separator
				+ "policies.xml";

		before = new String[] { "@@JEUS_PASSWORD@@", "@@JEUS_USERNAME@@" };
		// password is plain or encrypted, depending on the answer given in setAccount; both
		// security templates get the same two values.
		after = new String[] { password, username };

		replaceMarkInFile(tempAccountsXML, accountsXML, before, after);
		replaceMarkInFile(tempPolicyXML, policyXML, before, after);
	}

	/**
	 * Turns a fresh random UUID into a non-negative decimal string through its hash. For example,
	 * a hash of -12345 becomes "12345", so each domain gets a numeric ID that likely differs from
	 * earlier ones.
	 */
	private void makeDomainID() {
		DOMAIN_ID = UUID.randomUUID().toString();
		int domainIntegerId = makeDomainHashId(DOMAIN_ID);
		DOMAIN_ID = Integer.toString(domainIntegerId);
	}

	private int makeDomainHashId(String domainKey) {
		if (domainKey == null) {
			return 0;
		}

		int value = domainKey.hashCode();

		if (value < 0) {
			value = -value;
		}

		return value;
	}

	/**
	 * Builds every path from domainName and dasName and refuses to continue if the domain home
	 * exists. It then creates the directory skeleton with mkdirs, whose boolean results are not
	 * checked.
	 */
	private void createDomainDIR() throws CommandException {

		DOMAIN_HOME = DOMAIN_DIR + File.separator + domainName;
		SERVER_HOME = DOMAIN_HOME + File.separator + "servers" + File.separator + dasName;
		SERVER_LIB_APP_DIR = SERVER_HOME + File.separator + "lib" + File.separator + "application";
		DOMAIN_APPLICATION_DIR = DOMAIN_HOME + File.separator + ".applications";
		DOMAIN_BIN_DIR = DOMAIN_HOME + File.separator + "bin";
		DOMAIN_CONFIG_DIR = DOMAIN_HOME + File.separator + "config";
		DOMAIN_LIB_APP_DIR = DOMAIN_HOME + File.separator + "lib" + File.separator + "application";
		DOMAIN_CONFIG_SERVLET_DIR = DOMAIN_CONFIG_DIR + File.separator + "servlet";
		DOMAIN_CONFIG_SECURITY_DIR = DOMAIN_CONFIG_DIR + File.separator + "security";
		DOMAIN_PLAN_DIR = DOMAIN_HOME + File.separator + ".deploymentplans";
		String SERVER_HOME_BIN = SERVER_HOME + File.separator + "bin";
		String SERVER_HOME_LOGS = SERVER_HOME + File.separator + "logs";
		String SERVER_HOME_WORKSPACE_DEPLOYED = SERVER_HOME + File.separator + ".workspace" + File.separator
				+ "deployed";

		File f = new File(DOMAIN_HOME);

		if (f.exists()) {
			throw new CommandException(ConsoleMessageBundle
					.getMessage(JeusMessage_DomainConfigurationCommands._707, domainName));
		}
		f = new File(DOMAIN_APPLICATION_DIR);
		f.mkdirs();

		f = new File(DOMAIN_BIN_DIR);
		f.mkdirs();
		f = new File(DOMAIN_CONFIG_SERVLET_DIR);
		f.mkdirs();
		f = new File(DOMAIN_CONFIG_SECURITY_DIR + File.separator + "SYSTEM_DOMAIN");
		f.mkdirs();

		f = new File(DOMAIN_LIB_APP_DIR);
		f.mkdirs();
		f = new File(SERVER_LIB_APP_DIR);
		f.mkdirs();
		f = new File(DOMAIN_PLAN_DIR);
		f.mkdirs();
		f = new File(SERVER_HOME_BIN);
		f.mkdirs();
		f = new File(SERVER_HOME_LOGS);
		f.mkdirs();
		f = new File(SERVER_HOME_WORKSPACE_DEPLOYED);
		f.mkdirs();
	}

	private void createDomainBinScript() throws IOException {
		// Templates live under setup/bin/DOMAINHOME_bin, split into win and unix folders by
		// platform.
		String SETUP_BIN_DOMAINHOME_BIN_DIR = SETUP_DIR + File.separator + "bin" + File.separator + "DOMAINHOME_bin";

		if (OS.isWindows()) {
			String[] after = { domainName };
			String[] before = { "@domain_name@" };

			String tempJeusFileName = SETUP_BIN_DOMAINHOME_BIN_DIR + File.separator + "win" + File.separator
					+ "startDomainAdminServer.cmd";
			String tempStartMSfileName = SETUP_BIN_DOMAINHOME_BIN_DIR + File.separator + "win" + File.separator
					+ "startManagedServer.cmd";
			String tempStopfileName = SETUP_BIN_DOMAINHOME_BIN_DIR + File.separator + "win" + File.separator
					+ "stopServer.cmd";

			String jeusFileName = DOMAIN_BIN_DIR + File.separator + "startDomainAdminServer.cmd";
			String startMSfileName = DOMAIN_BIN_DIR + File.separator + "startManagedServer.cmd";
			String stopfileName = DOMAIN_BIN_DIR + File.separator + "stopServer.cmd";
			// Each Windows script gets the domain name in place of @domain_name@.
			replaceMarkInFile(tempJeusFileName, jeusFileName, before, after);
			replaceMarkInFile(tempStartMSfileName, startMSfileName, before, after);
			replaceMarkInFile(tempStopfileName, stopfileName, before, after);
		} else if (OS.isUNIX() || OS.isLinux()) {
			String[] after = { domainName };
			String[] before = { "@domain_name@" };

			String tempJeusFileName = SETUP_BIN_DOMAINHOME_BIN_DIR + File.separator + "unix" + File.separator
					+ "startDomainAdminServer";
			String tempStartMSfileName = SETUP_BIN_DOMAINHOME_BIN_DIR + File.separator + "unix" + File.separator
					+ "startManagedServer";
			String tempStopfileName = SETUP_BIN_DOMAINHOME_BIN_DIR + File.separator + "unix" + File.separator
					+ "stopServer";

			String jeusFileName = DOMAIN_BIN_DIR + File.separator + "startDomainAdminServer";
			String startMSfileName = DOMAIN_BIN_DIR + File.separator + "startManagedServer";
			String stopfileName = DOMAIN_BIN_DIR + File.separator + "stopServer";
			replaceMarkInFile(tempJeusFileName, jeusFileName, before, after);
			replaceMarkInFile(tempStartMSfileName, startMSfileName, before, after);

			// Empty arrays make replaceMarkInFile copy the Unix stop script line by line
			// unchanged.
			before = new String[] {};
			after = new String[] {};
			replaceMarkInFile(tempStopfileName, stopfileName, before, after);
		} else {
			// On other platforms no scripts are written; only a message is printed and creation
			// goes on.
			System.out.println(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._711));
		}
	}

	/**
	 * Reads the template line by line and replaces every before[i] with after[i] in array order,
	 * then writes each line with a "\n" ending, even on Windows. The target is created or
	 * truncated. The two arrays must be the same length.
	 */
	private void replaceMarkInFile(String tempFileName, String fileName, String[] before, String[] after)
			throws IOException {
		FileReader fr = new FileReader(tempFileName);
		FileWriter fw = new FileWriter(fileName);

		BufferedReader br = new BufferedReader(fr);
		BufferedWriter bw = new BufferedWriter(fw);

		String str;

		do {
			str = br.readLine();
			if (str == null)
				break;
			for (int i = 0; i < before.length; i++) {
				str = str.replace(before[i], after[i]);
			}
			bw.write(str + "\n");

		} while (str != null);

		br.close();
		fr.close();

		bw.close();
		fw.close();
	}

	private void copyFile(File src, File des) throws IOException {

		// Recurses through directories, creating missing target folders; a target file that
		// already exists is left untouched, so earlier-written files win.
		if (src.isDirectory()) {
			if (!des.exists()) {
				des.mkdirs();
			}
			String[] children = src.list();
			for (String aChildren : children) {
				copyFile(new File(src, aChildren), new File(des, aChildren));
			}
		} else {
            if (des.exists()) {
                return;
            }
			InputStream in = new FileInputStream(src);
			OutputStream out = new FileOutputStream(des);
			// Streams the bytes in 1 KB chunks until read returns no more data.
			byte[] buf = new byte[1024];
			int len;
			while ((len = in.read(buf)) > 0) {
				out.write(buf, 0, len);
			}
			in.close();
			out.close();
		}
	}

	/**
	 * Copies jarscan.properties from the setup template only when the domain config lacks it; this
	 * also creates the config directory path's file before the full config copy.
	 */
	private void createJarScanProperties() throws IOException {
		String jarScanPropertiesFileName = "jarscan.properties";
		File jarScanProperties = new File(DOMAIN_CONFIG_DIR + File.separator + jarScanPropertiesFileName);

		if (!jarScanProperties.exists()) {
			copyFile(new File(SETUP_CONFIG_DOMAIN_DIR + File.separator + jarScanPropertiesFileName), jarScanProperties);
		}
	}
}
