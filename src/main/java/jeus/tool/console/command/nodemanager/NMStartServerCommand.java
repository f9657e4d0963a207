/*
 * Starts a server through a node manager from the console. run first reads the domain, server,
 * credentials and flags. If none is connected, it opens a new node manager client and stores it in
 * the console context. It then sends one space-separated start line and reports the reply. A line
 * built with a DAS URL uses the managed-server command, and one without uses the admin-server
 * command. For the ssl connection type, the JVM-wide SSL system properties are changed only around
 * the connect call and are put back afterwards.
 */
package jeus.tool.console.command.nodemanager;

import java.io.IOException;

import jeus.client.container.ClientContext;
import jeus.client.container.ClientContextImpl;
import jeus.nodemanager.command.NodeManagerCommand;
import jeus.server.exceptions.DomainNotExistException;
import jeus.server.exceptions.MultipleDomainsException;
import jeus.tool.console.command.local.nodemanager.NMClient;
import jeus.tool.console.executor.CommandException;
import jeus.tool.console.executor.ConsoleContext;
import jeus.tool.console.message.ConsoleMessageBundle;
import jeus.tool.console.message.JeusMessage_Command;
import jeus.tool.console.message.JeusMessage_LocalCommands;
import jeus.tool.console.message.JeusMessage_NodeManagementCommands;
import jeus.tool.console.model.Result;
import jeus.util.security.encrypt.EncryptionUtil;
import jeus.util.server.DomainContext;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.OptionBuilder;
import org.apache.commons.cli.Options;

/**
 * command for starting a server by node manager
 *
 */
public class NMStartServerCommand extends AbstractNodeManagerCommand {

	public NMStartServerCommand() {
	}

	/**
	 * OptionBuilder keeps its settings in static state that each create call consumes, so every
	 * option's builder calls must stay together, directly before its own create.
	 */
	@SuppressWarnings("static-access")
	@Override
	public Options getOptions() {
		Options options = new Options();

		OptionBuilder.withArgName("domain-name");
		OptionBuilder.hasArg();
		OptionBuilder.withDescription("Connect to node manager for handling domain (required if not connected to node manager)");
		options.addOption(OptionBuilder.create("domain"));

		OptionBuilder.withArgName("server-name");
		OptionBuilder.hasArg();
		// Server, user and password are marked required, so the commons-cli parser rejects a
		// command line that lacks any of them before run sees it.
		OptionBuilder.isRequired();
		OptionBuilder.withDescription("Server name you want to start using node manager.");
		options.addOption(OptionBuilder.create("server"));

		OptionBuilder.withArgName("user-name");
		OptionBuilder.withLongOpt("user");
		OptionBuilder.hasArg();
		OptionBuilder.isRequired();
		OptionBuilder.withDescription("Username for starting server");
		options.addOption(OptionBuilder.create("u"));

		OptionBuilder.withArgName("password");
		OptionBuilder.withLongOpt("password");
		OptionBuilder.hasArg();
		OptionBuilder.isRequired();
		OptionBuilder.withDescription("Password for starting server");
		options.addOption(OptionBuilder.create("p"));

		OptionBuilder.withArgName("dasurl");
		OptionBuilder.hasArg();
		OptionBuilder.withDescription("DASURL need to connecting DAS (required MS)");
		options.addOption(OptionBuilder.create("dasurl"));

		// Force and standby take a value rather than being bare flags; run accepts only true or
		// false for them.
		OptionBuilder.withArgName("force");
		OptionBuilder.withLongOpt("force");
		OptionBuilder.hasArg();
		OptionBuilder.withDescription("make server RUNNING even if some register applications are not RUNNING");
		options.addOption(OptionBuilder.create("f"));

		OptionBuilder.withArgName("standby");
		OptionBuilder.withLongOpt("standby");
		OptionBuilder.hasArg();
		OptionBuilder.withDescription("make server STANDBY");
		options.addOption(OptionBuilder.create("s"));

		OptionBuilder.withArgName("nm-host");
		OptionBuilder.hasArg();
		OptionBuilder.withDescription("host of node manager (required if not connected to node manager)");
		options.addOption(OptionBuilder.create(OPTION_NAME_HOST_NAME));

		OptionBuilder.withArgName("nm-port");
		OptionBuilder.hasArg();
		OptionBuilder.withDescription("port of node manager (required if not connected to node manager)");
		options.addOption(OptionBuilder.create(OPTION_NAME_PORT_NAME));

		OptionBuilder.withArgName("connect-type");
		OptionBuilder.withLongOpt("type");
		OptionBuilder.hasArg();
		OptionBuilder.withDescription("connection type[ssl, plain]");
		options.addOption(OptionBuilder.create(OPTION_NAME_TYPE_NAME));

		OptionBuilder.withArgName("truststore-file");
		OptionBuilder.withLongOpt("truststoreFile");
		OptionBuilder.hasArg();
		OptionBuilder.withDescription("truststore file path");
		options.addOption(OptionBuilder.create(OPTION_NAME_TRUSTSTORE_NAME));

		OptionBuilder.withArgName("truststore-password");
		OptionBuilder.withLongOpt("truststorePass");
		OptionBuilder.hasArg();
		OptionBuilder.withDescription("truststore file's password");
		options.addOption(OptionBuilder.create(OPTION_NAME_TRUSTSTORE_PASS_NAME));
		
		return options;
	}

	@Override
	public String getName() {
		return "nm-start-server";
	}

	@Override
	public String[] getAliases() {
		return new String[] { "nmstart", "nmstartserver" };
	}

	@Override
	public String getSimpleDescription() {
		return ConsoleMessageBundle.getMessage(JeusMessage_NodeManagementCommands._504);
	}

	@Override
	public Result run(CommandLine cli, ConsoleContext context) throws CommandException {
		Result result = new Result();
		
		String domainName, serverName, user, password, host, port, type, dasUrl, forced, standby;
		
		// An explicit -domain wins; otherwise the domain saved with the current connection is
		// used, and a null or empty one is rejected.
		if (cli.hasOption(OPTION_NAME_DOMAIN_NAME)) {
			domainName = cli.getOptionValue(OPTION_NAME_DOMAIN_NAME);
		} else {
			domainName = context.getNMDomainName();

			if (domainName == null || domainName.equals("")) {
				throw new CommandException(JeusMessage_Command._26);
			}
		}
				
		serverName = cli.getOptionValue("server");
		user = cli.getOptionValue("u");
		password = cli.getOptionValue("p");
		dasUrl = cli.getOptionValue("dasurl");
		// Defaults to the string false. With -f, the value is checked case-insensitively but sent
		// exactly as typed, so -f TRUE sends TRUE.
		forced = "false";
		if (cli.hasOption("f")) {
			forced = cli.getOptionValue("f");
			if (!(forced.equalsIgnoreCase("true") || forced.equalsIgnoreCase("false"))) {
				throw new CommandException(JeusMessage_Command._4, "f");
			}
		}
		
		// Same rule as force: for example, -s yes fails, while -s False is accepted and sent as
		// False.
		standby = "false";
		if (cli.hasOption("s")) {
			standby = cli.getOptionValue("s");
			if (!(standby.equalsIgnoreCase("true") || standby.equalsIgnoreCase("false"))) {
				throw new CommandException(JeusMessage_Command._4, "s");
			}
		}
	
		// connect to node manager if connection does not exist
		if (!context.isNMConnected()) {
			// Opening a new connection needs both -host and -domain on the command line.
			if (!cli.hasOption(OPTION_NAME_HOST_NAME) || !cli.hasOption(OPTION_NAME_DOMAIN_NAME)) {
				throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_NodeManagementCommands._507, OPTION_NAME_HOST_NAME, OPTION_NAME_PORT_NAME, OPTION_NAME_DOMAIN_NAME));
			}

			host = cli.getOptionValue(OPTION_NAME_HOST_NAME);
			// Without -port, the connection goes to port 7730.
			port = "7730";

			if (cli.hasOption(OPTION_NAME_PORT_NAME)) {
				port = cli.getOptionValue(OPTION_NAME_PORT_NAME);
			}
			
			// Type defaults to plain. Only the exact lowercase "ssl" triggers the SSL setup, and
			// any other value is passed to connect as given.
			if (cli.hasOption(OPTION_NAME_TYPE_NAME)) {
				type = cli.getOptionValue(OPTION_NAME_TYPE_NAME);
			} else {
				type = "plain";
			}
			
			// The originals start as empty strings. A property whose option was not given is
			// neither saved nor restored.
			String originalUseSSL = "";
			String originalTruststore = "";
			String originalTruststorePass = "";
			if (type.equals("ssl")) {
				ClientContext clientContext = new ClientContextImpl();
				DomainContext domain = null;
				try {
					// Either domain lookup failure becomes a CommandException, so no system
					// property is touched and no connection is tried.
					domain = clientContext.createDomainContext(domainName, null);
					clientContext.checkDomainDIR();
				} catch (MultipleDomainsException ex) {
					throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_LocalCommands.Cachelogin_247));
				} catch (DomainNotExistException ex) {
					throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_LocalCommands.Cachelogin_246));
				}
				EncryptionUtil.init(domain.getSecurityDirPath(), null);
				
				// The previous values are kept so the finally block can restore them. Until then,
				// other code in the same JVM sees the changed properties.
				originalUseSSL = System.getProperty("jeus.net.client.use-ssl");
				System.setProperty("jeus.net.client.use-ssl", "true");
				
				if (cli.hasOption(OPTION_NAME_TRUSTSTORE_NAME)) {
					originalTruststore = System.getProperty("jeus.ssl.truststore");
					String truststorePath = cli.getOptionValue(OPTION_NAME_TRUSTSTORE_NAME);
					
					System.setProperty("jeus.ssl.truststore", truststorePath);
				}
				
				if (cli.hasOption(OPTION_NAME_TRUSTSTORE_PASS_NAME)) {
					originalTruststorePass = System.getProperty("jeus.ssl.trustpass");
					String truststorePassword = cli.getOptionValue(OPTION_NAME_TRUSTSTORE_PASS_NAME);
					
					System.setProperty("jeus.ssl.trustpass", truststorePassword);
				}
			}
			
			NMClient nmClient = new NMClient();

			try {
				// A non-numeric port makes parseInt throw NumberFormatException, which the generic
				// handler below wraps in a CommandException.
				nmClient.connect(host, Integer.parseInt(port), 10000, type);
			} catch (IOException e) {
				// A failed connect is reported through an error result, not an exception. The
				// client is closed and never stored in the context.
				result.setError(true);
				result.setMessage(JeusMessage_NodeManagementCommands._118);

				if (e.getMessage() != null) {
					result.addMessage(e.getMessage());
				}

				try {
					nmClient.close();
				} catch (IOException e1) {
				}

				return result;
			} catch (CommandException e) {
				throw e;
			} catch (Exception e) {
				throw new CommandException(e.getMessage(), e);
			} finally {
				// restore the SSL system properties changed for this connection
				if (type.equals("ssl")) {
					System.setProperty("jeus.net.client.use-ssl", ((originalUseSSL == null) ? "" : originalUseSSL));
					if (cli.hasOption(OPTION_NAME_TRUSTSTORE_NAME)) {
						System.setProperty("jeus.ssl.truststore", ((originalTruststore == null) ? "" : originalTruststore));
					}
					if (cli.hasOption(OPTION_NAME_TRUSTSTORE_PASS_NAME)) {
						System.setProperty("jeus.ssl.trustpass", ((originalTruststorePass == null) ? "" : originalTruststorePass));
					}
				}
			}

			// Only a successful connect reaches this point, so the stored client is the one read
			// back below.
			context.setNMClient(nmClient);
		}
		
		NMClient nmClient = context.getNMClient();
		String resultMsg = null;
		try {
			StringBuilder builder = new StringBuilder();
			// The field order is fixed by the message. For domain dom1, server ms1, user u1 and a
			// DAS URL, the line is START_MANAGED_SERVER, then dom1 ms1 u1 true, the password, the
			// URL, and finally forced and standby.
			if (cli.hasOption("dasurl")) {
				builder = builder.append(NodeManagerCommand.START_MANAGED_SERVER).append(" ")
				.append(domainName).append(" ")
				.append(serverName).append(" ")
				.append(user).append(" ")
				.append(true).append(" ")
				.append(password).append(" ")
				.append(dasUrl).append(" ")
				.append(forced).append(" ")
				.append(standby);
				nmClient.sendMessage(builder.toString());
			} else {
				// Without -dasurl the same fields are sent minus the URL, under
				// START_ADMIN_SERVER.
				builder = builder.append(NodeManagerCommand.START_ADMIN_SERVER).append(" ")
				.append(domainName).append(" ")
				.append(serverName).append(" ")
				.append(user).append(" ")
				.append(true).append(" ")
				.append(password).append(" ")
				.append(forced).append(" ")
				.append(standby);
				nmClient.sendMessage(builder.toString());
			}
			// The success message is set as soon as checkResponse returns, and any non-empty reply
			// text is appended after a space.
			resultMsg = nmClient.checkResponse();
			result.setMessage("succeed to start server[" + serverName + "].");
			if (resultMsg != null && resultMsg.length() > 0) {
				result.addMessage(" " + resultMsg);
			}
		} catch (IOException e) {
			// An I/O failure closes the client and clears the same context keys as disconnect, so
			// later commands see no connection. Close errors are ignored.
			result.setError(true);
			result.setMessage(JeusMessage_NodeManagementCommands._118);
			try {
				nmClient.close();
			} catch (IOException e1) {
			} finally {
				context.setNMClient(null);
				context.set("_isNMConnected", false);
				context.set("_NMDomainName", null);
				context.set("_NMAddress", null);
				context.set("_NMPort", null);
			}
			throw new CommandException(JeusMessage_NodeManagementCommands._118, new Object[] { e });
		} catch (CommandException e) {
			// CommandException passes through unchanged; any other exception is wrapped with its
			// message and cause.
			throw e;
		} catch (Exception e) {
			throw new CommandException(e.getMessage(), e);
		}

		return result;
	}
}
