/*
 * Starts one server through a node manager in a single step. It parses the connection and
 * credential options and opens its own NMClient instead of using the console's stored connection.
 * In cache-login mode it can read credentials from a login cache file. It then sends one start
 * request and reports the reply. For SSL, the client system properties are overridden only while
 * connecting and are reset in a finally block. The DAS URL option picks the managed-server or
 * admin-server start verb. After a reply arrives, new credentials may be written to the cache file
 * and DISCONNECT is sent.
 */
package jeus.tool.console.command.nodemanager;

import java.io.File;
import java.io.IOException;

import jeus.client.container.ClientContext;
import jeus.client.container.ClientContextImpl;
import jeus.nodemanager.command.NodeManagerCommand;
import jeus.security.util.LoginCacheFile;
import jeus.security.util.UsernameAndPassword;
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
import jeus.util.RuntimeContext;
import jeus.util.security.encrypt.EncryptionUtil;
import jeus.util.server.DomainContext;
import jeus.util.server.JeusEnvironment;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.OptionBuilder;
import org.apache.commons.cli.Options;

public class NMStartServerHiddenCommand extends AbstractNodeManagerCommand {
	/**
	 * These keys match the option names registered in getOptions, and run reads the -dasurl, -f
	 * and -s values through them.
	 */
	protected static final String OPTION_NAME_DAS_URL = "dasurl",
			OPTION_NAME_FORCED = "f", OPTION_NAME_STANDBY = "s";
	private static final String OPTION_NAME_FILE_NAME = "filename",
			OPTION_NAME_CACHE_LOGIN = "cachelogin";

	@Override
	public Options getOptions() {
		Options options = new Options();

		OptionBuilder.withArgName("nm-host");
		OptionBuilder.hasArg();
		OptionBuilder.isRequired();
		OptionBuilder.withDescription("host of node manager");
		options.addOption(OptionBuilder.create("host"));

		OptionBuilder.withArgName("nm-port");
		OptionBuilder.hasArg();
		OptionBuilder.isRequired();
		OptionBuilder.withDescription("port of node manager");
		options.addOption(OptionBuilder.create("port"));

		OptionBuilder.withArgName("user-name");
		OptionBuilder.withLongOpt("user");
		OptionBuilder.hasArg();
		OptionBuilder.withDescription("Username for starting server");
		options.addOption(OptionBuilder.create("u"));

		OptionBuilder.withArgName("password");
		OptionBuilder.withLongOpt("password");
		OptionBuilder.hasArg();
		OptionBuilder.withDescription("Password for starting server");
		options.addOption(OptionBuilder.create("p"));

		OptionBuilder.withArgName("filename");
		OptionBuilder.hasArg();
		OptionBuilder
				.withDescription(ConsoleMessageBundle
						.getMessage(JeusMessage_LocalCommands.Connect_15));
		options.addOption(OptionBuilder.create("filename"));

		OptionBuilder.withArgName("cachelogin");
		OptionBuilder
				.withDescription(ConsoleMessageBundle
						.getMessage(JeusMessage_LocalCommands.Connect_16));
		options.addOption(OptionBuilder.create("cachelogin"));

		OptionBuilder.withArgName("domain-name");
		OptionBuilder.hasArg();
		OptionBuilder.isRequired();
		OptionBuilder
				.withDescription("Connect to node manager for handling domain");
		options.addOption(OptionBuilder.create("domain"));

		OptionBuilder.withArgName("server-name");
		OptionBuilder.hasArg();
		OptionBuilder.isRequired();
		OptionBuilder
				.withDescription("Server name you want to start using node manager (required).");
		options.addOption(OptionBuilder.create("server"));

		OptionBuilder.withArgName("user-name");
		OptionBuilder.withLongOpt("user");
		OptionBuilder.hasArg();
		OptionBuilder.isRequired(false);
		OptionBuilder
				.withDescription("Username for starting server (required)");
		options.addOption(OptionBuilder.create("u"));

		OptionBuilder.withArgName("password");
		OptionBuilder.withLongOpt("password");
		OptionBuilder.hasArg();
		OptionBuilder.isRequired(false);
		OptionBuilder
				.withDescription("Password for starting server (required)");
		options.addOption(OptionBuilder.create("p"));

		OptionBuilder.withArgName("dasurl");
		OptionBuilder.hasArg();
		OptionBuilder
				.withDescription("DASURL need to connecting DAS (required MS)");
		options.addOption(OptionBuilder.create("dasurl"));

		// The value after -f must be "true" or "false" in any letter case, and run passes it on
		// unchanged. For example, "-f TRUE" is sent as TRUE, while "-f yes" fails.
		OptionBuilder.withArgName("force");
		OptionBuilder.withLongOpt("force");
		OptionBuilder.hasArg();
		OptionBuilder
				.withDescription("make server RUNNING even if some register applications are not RUNNING");
		options.addOption(OptionBuilder.create("f"));

		OptionBuilder.withArgName("standby");
		OptionBuilder.withLongOpt("standby");
		OptionBuilder.hasArg();
		OptionBuilder.withDescription("make server STANDBY");
		options.addOption(OptionBuilder.create("s"));

		OptionBuilder.withArgName("connect-type");
		OptionBuilder.withLongOpt("type");
		OptionBuilder.hasArg();
		OptionBuilder.withDescription("connection type[ssl, plain]");
		options.addOption(OptionBuilder.create("t"));

		OptionBuilder.withArgName("truststore-file");
		OptionBuilder.withLongOpt("truststoreFile");
		OptionBuilder.hasArg();
		OptionBuilder.withDescription("truststore file path");
		options.addOption(OptionBuilder.create("ts"));

		OptionBuilder.withArgName("truststore-password");
		OptionBuilder.withLongOpt("truststorePass");
		OptionBuilder.hasArg();
		OptionBuilder.withDescription("truststore file's password");
		options.addOption(OptionBuilder.create("tsp"));

		return options;
	}

	@Override
	public String getName() {
		return "_nm-start-server";
	}

	@Override
	public String getSimpleDescription() {
		return ConsoleMessageBundle
				.getMessage(JeusMessage_NodeManagementCommands._504);
	}

	@Override
	public Result run(CommandLine cli, ConsoleContext context)
			throws CommandException {
		Result result = new Result();

		String host = cli.getOptionValue("host");
		// If -port is absent, the port is 7730. A non-numeric port makes Integer.parseInt throw
		// NumberFormatException, which is not an IOException, so it surfaces through the generic
		// branch as a thrown CommandException rather than as an error Result.
		String port = cli.hasOption("port") ? cli.getOptionValue("port")
				: "7730";
		// Only the exact value "ssl" touches system properties. Any other type string goes to
		// connect unchanged.
		String type;
		if (cli.hasOption("t")) {
			type = cli.getOptionValue("t");
		} else {
			type = "plain";
		}

		// Each holder is overwritten only when its property is actually replaced.
		// System.getProperty returns null for an unset property, and the finally block turns that
		// null into "" because System.setProperty rejects null values.
		String originalUseSSL = "";
		String originalTruststore = "";
		String originalTruststorePass = "";

		if (type.equals("ssl")) {
			originalUseSSL = System.getProperty("jeus.net.client.use-ssl");
			System.setProperty("jeus.net.client.use-ssl", "true");

			if (cli.hasOption("ts")) {
				originalTruststore = System.getProperty("jeus.ssl.truststore");
				String truststorePath = cli.getOptionValue("ts");
				System.setProperty("jeus.ssl.truststore", truststorePath);
			}

			if (cli.hasOption("tsp")) {
				originalTruststorePass = System
						.getProperty("jeus.ssl.trustpass");
				String truststorePassword = cli.getOptionValue("tsp");
				System.setProperty("jeus.ssl.trustpass", truststorePassword);
			}
		}

		// connect <host:port>
		NMClient nmClient = new NMClient();

		try {
			nmClient.connect(host, Integer.parseInt(port), 10000, type);
		} catch (IOException e) {
			// A connect IOException gives back an error Result with message _118 and the exception
			// text, instead of throwing. The client is closed on a best-effort basis first.
			result.setError(true);
			result.setMessage(JeusMessage_NodeManagementCommands._118);
			if (e.getMessage() != null) {
				result.addMessage(e.getMessage());
			}

			try {
				nmClient.close();
			} catch (IOException e1) {
				// Ignore
			}
			return result;
		} catch (CommandException e) {
			throw e;
		} catch (Exception e) {
			throw new CommandException(e.getMessage(), e);
		} finally {
			// This runs after success, after the early return above and after any thrown
			// exception, so the SSL overrides last only for the connect call.
			if (type.equals("ssl")) {
				System.setProperty("jeus.net.client.use-ssl",
						(originalUseSSL == null ? "" : originalUseSSL));
				if (cli.hasOption("ts"))
					System.setProperty("jeus.ssl.truststore",
							(originalTruststore == null ? "" : originalTruststore));
				if (cli.hasOption("tsp"))
					System.setProperty("jeus.ssl.trustpass",
							(originalTruststorePass == null ? ""
									: originalTruststorePass));
			}
		}

		String domainName = cli.getOptionValue("domain");
		String serverName = cli.getOptionValue("server");
		String dasUrl = cli.getOptionValue("dasurl");
		String userName = cli.getOptionValue("u");
		String password = cli.getOptionValue("p");
		String passwordFile = cli.getOptionValue("filename");
		// Without -filename, the default cache path is used, both for the lookup below and for the
		// later add.
		if (passwordFile == null)
			passwordFile = LoginCacheFile.DEFAULT_CACHE_FILE_PATH;
		boolean isCacheLogin = cli.hasOption("cachelogin");
		boolean needToUpdateCacheFile = false;
		DomainContext domain = null;

		if (isCacheLogin) {
			ClientContext clientContext = new ClientContextImpl();
			// The environment is initialised with a fresh client context so the domain can be
			// resolved. Finding more than one domain, or none, is turned into a CommandException
			// with its own message.
			JeusEnvironment.init((RuntimeContext) clientContext,
					JeusEnvironment.ContextType.ClientContext);
			try {
				domain = clientContext.createDomainContext(domainName, null);
				clientContext.checkDomainDIR();
			} catch (MultipleDomainsException ex) {
				throw new CommandException(
						ConsoleMessageBundle
								.getMessage(JeusMessage_LocalCommands.Cachelogin_247));
			} catch (DomainNotExistException ex) {
				throw new CommandException(
						ConsoleMessageBundle
								.getMessage(JeusMessage_LocalCommands.Cachelogin_246));
			}
			// Encryption is set up from the bin directory under the home directory before the
			// cache file is read or written.
			EncryptionUtil.init(clientContext.getJeusHome() + File.separator
					+ "bin", null);
			// In cache-login mode a user name is always required, even when a password is given.
			if (userName == null) {
				throw new CommandException(
						ConsoleMessageBundle
								.getMessage(JeusMessage_LocalCommands.Cachelogin_241));
			}
			// A password given on the command line means the cache entry is written only after the
			// server replies. Without one, the entry for this domain and user supplies both
			// values.
			if (password != null) {
				needToUpdateCacheFile = true;
			} else {
				try {
					UsernameAndPassword userpass = LoginCacheFile.get(
							passwordFile, domain.getName(), userName);
					if (userpass != null) {
						userName = userpass.getUsername();
						password = userpass.getPassword();
					}
					if (userName == null || password == null) {
						throw new CommandException(
								ConsoleMessageBundle
										.getMessage(JeusMessage_LocalCommands.Cachelogin_243));
					}
				} catch (CommandException e) {
					throw e;
				} catch (Exception e) {
					// Other lookup failures are only printed. The password stays null, so the
					// check below rejects the request with Cachelogin_243.
					e.printStackTrace();
				}

			}
		}

		// Without -cachelogin, both -u and -p must be present, or the else branch throws
		// Cachelogin_244.
		if (userName != null && password != null) {
			String forced = "false";
			if (cli.hasOption(OPTION_NAME_FORCED)) {
				forced = cli.getOptionValue(OPTION_NAME_FORCED);
				if (!forced.equalsIgnoreCase("true")
						&& !forced.equalsIgnoreCase("false"))
					throw new CommandException(
							JeusMessage_Command._4, OPTION_NAME_FORCED);
			}
			String standby = "false";
			if (cli.hasOption(OPTION_NAME_STANDBY)) {
				standby = cli.getOptionValue(OPTION_NAME_STANDBY);
				if (!standby.equalsIgnoreCase("true")
						&& !standby.equalsIgnoreCase("false"))
					throw new CommandException(
							JeusMessage_Command._4, OPTION_NAME_STANDBY);
			}

			try {
				StringBuilder builder = new StringBuilder();
				// The request is one space-separated line: verb, domain, server, user, the literal
				// true, password, then the DAS URL for the managed case only, then forced and
				// standby. For example, without -dasurl it is START_ADMIN_SERVER, domain, server,
				// user, true, password, false, false.
				if (cli.hasOption(OPTION_NAME_DAS_URL)) {
					builder = builder
							.append(NodeManagerCommand.START_MANAGED_SERVER)
							.append(" ").append(domainName).append(" ")
							.append(serverName).append(" ").append(userName)
							.append(" ").append(true).append(" ")
							.append(password).append(" ").append(dasUrl)
							.append(" ").append(forced).append(" ")
                            .append(standby);
                    nmClient.sendMessage(builder.toString());
				} else {
					builder = builder
							.append(NodeManagerCommand.START_ADMIN_SERVER)
							.append(" ").append(domainName).append(" ")
							.append(serverName).append(" ").append(userName)
							.append(" ").append(true).append(" ")
							.append(password).append(" ").append(forced)
							.append(" ").append(standby);
                    nmClient.sendMessage(builder.toString());
                }
                // The success message is set only after checkResponse returns, so an exception
                // from it skips both the message and the cache write.
                String resultMsg = nmClient.checkResponse();
				result.setMessage("succeed to start server[" + serverName + "].");
				// A cache write failure throws Cachelogin_245 after the server has already
				// replied, and the DISCONNECT below is then not sent.
				if (needToUpdateCacheFile) {
					try {
						LoginCacheFile.add(passwordFile, domain.getName(),
								userName, password);
					} catch (Exception e) {
						throw new CommandException(
								ConsoleMessageBundle
										.getMessage(
												JeusMessage_LocalCommands.Cachelogin_245,
												passwordFile, e));
					}
				}
				if (resultMsg != null && resultMsg.length() > 0) {
					result.addMessage(" " + resultMsg);
				}

				// This command never stores its client in the context, so it ends its own session
				// by sending DISCONNECT.
				nmClient.sendMessage(NodeManagerCommand.DISCONNECT.toString());

				return result;
			} catch (IOException e) {
				// When the connection is reset.
				try {
					nmClient.close();
				} catch (IOException ex) {
					// ignore
				} finally {
					// Even though this client came from this command, an IOException still resets
					// the console's node manager keys in the context.
					context.setNMClient(null);
					context.set("_isNMConnected", false);
					context.set("_NMDomainName", null);
					context.set("_NMAddress", null);
					context.set("_NMPort", null);
				}
				throw new CommandException(e.getMessage(), e);
			} catch (CommandException e) {
				throw e;
			} catch (Exception e) {
				throw new CommandException(e.getMessage(), e);
			}
		} else {
			// Cache-login mode that could not produce both values reports Cachelogin_243, and
			// plain mode reports Cachelogin_244.
			if (isCacheLogin) {
				throw new CommandException(
						ConsoleMessageBundle
								.getMessage(JeusMessage_LocalCommands.Cachelogin_243));
			} else {
				throw new CommandException(
						ConsoleMessageBundle
								.getMessage(JeusMessage_LocalCommands.Cachelogin_244));
			}
		}
	}
}
