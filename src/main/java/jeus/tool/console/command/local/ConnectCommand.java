/*
 * Opens a management connection to a server and records the session in the console context. It
 * parses host, port and credentials, optionally reading or writing a login cache file tied to a
 * domain's secret key. It then gets an MBeanServerConnection for the host and subject and turns
 * remote retry mode off. Next it asks the connection for a J2EE domain and, failing that, for a
 * J2EE server, which decides whether the target is the domain admin server. DisconnectCommand
 * clears the same context keys that are set here.
 */
package jeus.tool.console.command.local;

import java.io.File;
import java.util.Properties;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import jeus.client.container.ClientContext;
import jeus.client.container.ClientContextImpl;
import jeus.management.JMXUtility;
import jeus.management.JeusManagementException;
import jeus.management.enterprise.agent.MBeanServerConnectionClientManager2;
import jeus.management.enterprise.agent.RemoteMBeanServerConnectionInvocationHandler;
import jeus.security.base.Subject;
import jeus.security.util.LoginCacheFile;
import jeus.security.util.UsernameAndPassword;
import jeus.server.exceptions.DomainNotExistException;
import jeus.server.exceptions.MultipleDomainsException;
import jeus.tool.console.executor.Command;
import jeus.tool.console.executor.CommandException;
import jeus.tool.console.executor.ConsoleContext;
import jeus.tool.console.message.ConsoleMessageBundle;
import jeus.tool.console.message.JeusMessage_LocalCommands;
import jeus.tool.console.message.JeusMessage_SystemCommands;
import jeus.tool.console.model.Result;
import jeus.tool.console.util.ConsoleUtil;
import jeus.util.HostInfo;
import jeus.util.net.NetworkConstants;
import jeus.util.properties.JeusBootstrapProperties;
import jeus.util.security.encrypt.EncryptionUtil;
import jeus.util.server.DomainContext;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.OptionBuilder;
import org.apache.commons.cli.Options;

public class ConnectCommand implements Command {
	/**
	 * Short option name for the login cache file path; defaults to
	 * LoginCacheFile.DEFAULT_CACHE_FILE_PATH when not given.
	 */
	private static final String OPTION_NAME_FILE_NAME = "f";
	/**
	 * Flag with no value; when present, credentials are read from or stored to the cache file.
	 */
	private static final String OPTION_NAME_CACHE_LOGIN = "cachelogin";
	private static final String OPTION_NAME_DOMAIN = "domain";

	@Override
	public Options getOptions() {
		Options options = new Options();

		// Created with hasArg false, but setArgs(1) then makes the option take exactly one value;
		// password, domain and host follow the same pattern.
		Option userName = new Option("u", "username", false, ConsoleMessageBundle.getMessage(JeusMessage_LocalCommands.Connect_02));
		userName.setArgName(ConsoleMessageBundle.getMessage(JeusMessage_LocalCommands.Connect_1051));
		userName.setArgs(1);

		Option password = new Option("p", "password", false, ConsoleMessageBundle.getMessage(JeusMessage_LocalCommands.Connect_03));
		password.setArgName(ConsoleMessageBundle.getMessage(JeusMessage_LocalCommands.Connect_1052));
		password.setArgs(1);

		// OptionBuilder keeps its settings in static state until create is called, so these three
		// calls must come directly before create and must not be split by another builder use.
		OptionBuilder.withArgName(ConsoleMessageBundle.getMessage(JeusMessage_LocalCommands.Connect_1053));
		OptionBuilder.hasArg();
		OptionBuilder.withDescription(ConsoleMessageBundle.getMessage(JeusMessage_LocalCommands.Connect_15));
		Option filename = OptionBuilder.create(OPTION_NAME_FILE_NAME);

		Option cacheConfig = new Option(OPTION_NAME_CACHE_LOGIN, false, ConsoleMessageBundle.getMessage(JeusMessage_LocalCommands.Connect_16));

		Option domain = new Option("d", "domain", false, ConsoleMessageBundle.getMessage(JeusMessage_SystemCommands.Jeusadmin_08));
		domain.setArgName(ConsoleMessageBundle.getMessage(JeusMessage_SystemCommands.Jeusadmin_09));
		domain.setArgs(1);

		Option serverAddress = new Option("h", "host", false, ConsoleMessageBundle.getMessage(JeusMessage_LocalCommands.Connect_04));
		serverAddress.setArgName(ConsoleMessageBundle.getMessage(JeusMessage_LocalCommands.Connect_1054));
		serverAddress.setArgs(1);

		Option port = new Option("port", true, ConsoleMessageBundle.getMessage(JeusMessage_LocalCommands.Connect_05));
		port.setArgName(ConsoleMessageBundle.getMessage(JeusMessage_LocalCommands.Connect_1055));
		port.setArgs(1);

		options.addOption(userName);
		options.addOption(password);
		options.addOption(filename);
		options.addOption(cacheConfig);
		options.addOption(serverAddress);
		options.addOption(port);
		options.addOption(domain);
		return options;
	}

	@Override
	public String getSecurity() {
		return getName();
	}

	@Override
	public Result run(final CommandLine cli, ConsoleContext context) throws CommandException {
		String remoteAddress = null;
		// Only one connection per console is allowed; a connected context is rejected before any
		// option is read.
		if (context.isConnected()) {
			String message = ConsoleMessageBundle.getMessage(JeusMessage_LocalCommands.Connect_06, context.getServerName());
			throw new CommandException(message);
		}

		if (cli.hasOption("host")) {
			remoteAddress = cli.getOptionValue("host");
		}
		int remotePort;
		// A port that is absent or empty falls back to 9736. A value that is not a number makes
		// Integer.parseInt throw NumberFormatException, which is not caught here and leaves run
		// unchecked.
		if ((cli.getOptionValue("port") != null) && (!cli.getOptionValue("port").isEmpty())) {
			remotePort = Integer.parseInt(cli.getOptionValue("port"));
		} else {
			remotePort = 9736;
		}

		if ((remoteAddress == null) || (remoteAddress.isEmpty())) {
			remoteAddress = NetworkConstants.LOCAL_LOOPBACK_ADDRESS;
		}
		// From here on, the host and port stored in the context are the ones that HostInfo
		// resolves from the given address and port, not the raw option values.
		HostInfo hostInfo = HostInfo.fromServerAddressToHostInfo(remoteAddress, remotePort);
		remoteAddress = hostInfo.getHostname();
		remotePort = hostInfo.getPort();

		String userName = cli.getOptionValue("username");
		String password = cli.getOptionValue("password");
		DomainContext domain = null;
		String passwordFile = cli.getOptionValue(OPTION_NAME_FILE_NAME);
		if (passwordFile == null) passwordFile = LoginCacheFile.DEFAULT_CACHE_FILE_PATH;
		
		boolean needToUpdateCacheFile = false;

		final boolean isCacheLogin = cli.hasOption(OPTION_NAME_CACHE_LOGIN);
		// Cache login needs a domain context because the cache is keyed by domain name and
		// encrypted with that domain's secret key. The domain must be unique or named with
		// -domain, and EncryptionUtil is initialised from the bin directory under the home
		// directory.
		if(isCacheLogin) {
			ClientContext clientContext = new ClientContextImpl();
			try {
				domain = clientContext.createDomainContext(cli.getOptionValue(OPTION_NAME_DOMAIN), null);
				clientContext.checkDomainDIR();
			}catch(MultipleDomainsException ex) {
				throw new CommandException("There are multiple domains. The domain name should be specified for the secret.key file.");
			} catch (DomainNotExistException ex) {
				throw new CommandException("There is no domain directory. It is required for the secret.key file.");
			}

			EncryptionUtil.init(clientContext.getJeusHome() + File.separator+ "bin", null);

			// There are three cases. Without a username the command fails. With both username and
			// password, the cache is only written, and only after a successful connect. With a
			// username only, the credentials are looked up in the cache.
			if(userName == null) {
				throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_LocalCommands.Cachelogin_241));
			}else if(password != null) { // 캐쉬파일을 통해서 password를 보지 않더라도 이미 password가 주어진상태.
				needToUpdateCacheFile = true;
			}else {
				try {
					UsernameAndPassword userpass = LoginCacheFile.get(passwordFile, domain.getName(), userName);
					if(userpass != null) {
						userName = userpass.getUsername();
						password = userpass.getPassword();
					}
					
					if(userName == null || password == null) {
						throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_LocalCommands.Cachelogin_243));
					}
				} catch (CommandException ce){
					throw ce;
				}catch(Exception e) {
					e.printStackTrace();
				}
			}
		}

		// Both the plain and the cache-login paths end up here, so every path that connects has a
		// non-null username and password.
		if ((userName == null) || (password == null)) {
			throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_LocalCommands.Cachelogin_244));
		}

		MBeanServerConnection mBeanServerConnection;
		Subject subject;
		try {
			System.out.println(ConsoleMessageBundle.getMessage(JeusMessage_LocalCommands.Connect_10, hostInfo));
			// The password is used without decoding and is flagged as typed by the user.
			subject = Subject.makeSubjectWithoutDecode(userName, password);
			subject.setUserInputPassword(true);
			mBeanServerConnection = MBeanServerConnectionClientManager2.getInstance().get(hostInfo, subject);
			// Retry mode is turned off only after the connection has been obtained; a failure
			// before this point leaves it unchanged.
			RemoteMBeanServerConnectionInvocationHandler.changeRetryMode(false);
		} catch (Exception e) {
			String message = ConsoleUtil.getErrorMessage(e);
			message = ConsoleMessageBundle.getMessage(JeusMessage_LocalCommands.Connect_11, message);
			throw new CommandException(message, e);
		}

		// Writing the cache after the connection succeeds means credentials that fail to connect
		// are never cached. The domain is not null here, because this flag is set only in the
		// cache-login branch after the domain is resolved.
		if (needToUpdateCacheFile) {
			try {
				LoginCacheFile.add(passwordFile, domain.getName(), userName, password);
			} catch (Exception e) {
				throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_LocalCommands.Cachelogin_245, passwordFile, e));
			}
		}

		// The connection is stored before the queries, because they run against it.
		context.setMBeanServerConnection(mBeanServerConnection);
		try {
			// Finding a J2EE domain MBean marks the target as the domain admin server, and the
			// domain name comes from its "name" key.
			ObjectName objectName = JMXUtility.queryJ2EEDomain(mBeanServerConnection, null);
			context.set("_domainName", objectName.getKeyProperty("name"));
			context.set("_serverName", objectName.getKeyProperty("JMXManager"));
			context.set("_isDAS", true);
			context.set("_isConnected", true);
			context.set("_remoteAddress", remoteAddress);
			context.set("_remotePort", remotePort);
			context.set("_subject", subject);

			context.set("_currentUserName", userName);
			context.set("_currentPassword", password);

		} catch (JeusManagementException e) {
			// If there is no domain MBean, the target is treated as a managed server, and the
			// domain name comes from the server MBean's "J2EEDomain" key instead.
			try {
				ObjectName objectName = JMXUtility.queryJ2EEServer(mBeanServerConnection, null);
				context.set("_domainName", objectName.getKeyProperty("J2EEDomain"));
				context.set("_serverName", objectName.getKeyProperty("JMXManager"));
				context.set("_isDAS", false);
				context.set("_isConnected", true);
				context.set("_remoteAddress", remoteAddress);
				context.set("_remotePort", remotePort);
				context.set("_subject", subject);

				context.set("_currentUserName", userName);
				context.set("_currentPassword", password);
			} catch (JeusManagementException e1) {
				throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_LocalCommands.Connect_12), e1);
			}
		}

		Result result = new Result();
		if (context.isDomainAdminServer()) {
			result.setMessage(ConsoleMessageBundle.getMessage(JeusMessage_LocalCommands.Connect_13, context.getServerName(), context.getDomainName()));

			// When the auto-set property is on, the internal "_check-cloud-server" command is run.
			// A non-null message from it causes the server option and the servers option to be set
			// to the connected server's name.
			if (JeusBootstrapProperties.JEUS_CONSOLE_AUTO_SET_SERVER) {
				String checkStandaloneCmd = new String("_check-cloud-server");
				Properties cmdProperties = new Properties();
				Result checkResult = context.run(checkStandaloneCmd, cmdProperties);
				String serverName = checkResult.getMessage();

				if (serverName != null) {

					String setServerOptionCmd = "set-server-option " + context.getServerName();
					context.run(setServerOptionCmd, cmdProperties);

					String setServersOptionCmd = "set-servers-option " + context.getServerName();
					context.run(setServersOptionCmd, cmdProperties);
				}
			}
		} else {
			result.setMessage(ConsoleMessageBundle.getMessage(JeusMessage_LocalCommands.Connect_14, context.getServerName(), context.getDomainName()));
		}
		result.setTemplate("jeus.tool.console.template.SimpleMessageTemplate");
		return result;
	}

	@Override
	public String[] getAliases() {
		return new String[] { "login" };
	}

	@Override
	public String getDetailedDescription() {
		return null;
	}

	@Override
	public String getName() {
		return "connect";
	}

	@Override
	public String getSimpleDescription() {
		return ConsoleMessageBundle.getMessage(JeusMessage_LocalCommands.Connect_01);
	}

	@Override
	public String getTemplateName() {
		return null;
	}
}
