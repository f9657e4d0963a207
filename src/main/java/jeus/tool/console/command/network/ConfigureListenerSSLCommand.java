/*
 * Shows, sets or deletes the SSL settings of one named listener on a user-defined server.
 * getOptions uses one required option group so that exactly one of set, del and show is given, and
 * another group so that at most one client-auth mode is given. run handles show first: it reads
 * the domain without taking a lock and returns a two-column table of the SSL values that are set.
 * The set and del paths take the exclusive configuration lock, edit the editing domain, then save
 * and activate it, and they cancel the edit on any failure while the lock is held.
 */
package jeus.tool.console.command.network;

import static jeus.tool.console.message.JeusMessage_NetworkCommands.*;

import java.util.Arrays;
import java.util.Map;

import jeus.config.ConfigurationType;
import jeus.server.config.Utils;
import jeus.server.service.internal.ConfigurationManager;
import jeus.tool.console.command.configuration.AbstractConfigurationCommand;
import jeus.tool.console.command.util.AbstractUtilCommand;
import jeus.tool.console.executor.CommandException;
import jeus.tool.console.executor.ConsoleContext;
import jeus.tool.console.message.ConsoleMessageBundle;
import jeus.tool.console.message.JeusMessage_DomainConfigurationCommands;
import jeus.tool.console.model.Result;
import jeus.tool.console.model.TabularData;
import jeus.tool.console.template.TableTemplate;
import jeus.util.server.config.ConfigurationChange;
import jeus.xml.binding.jeusDD.ClientAuthType;
import jeus.xml.binding.jeusDD.DomainType;
import jeus.xml.binding.jeusDD.ListenerType;
import jeus.xml.binding.jeusDD.ServerSslType;
import jeus.xml.binding.jeusDD.ServerType;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.OptionGroup;
import org.apache.commons.cli.Options;

/**
 * Console command registered as config-listener-ssl with the alias configssl; getSecurity reuses
 * that command name.
 */
public class ConfigureListenerSSLCommand extends AbstractUtilCommand {
	private static final String NAME = "name";
	private static final String SET = "set";
	private static final String DEL = "del"; 
	private static final String SHOW = "show";
	
	private static final String NEED = "need";
	private static final String WANT = "want";
	private static final String UNNECESSARY = "unnecessary";
	/**
	 * UNNECESSARY is the long name and UNNECESSARY_SHORT the short name of one client-auth option,
	 * and run checks it by the long name.
	 */
	private static final String UNNECESSARY_SHORT = "noauth";
	private static final String PROTOCOL = "protocol";
	private static final String PROTOCOL_SHORT = "p";
	/**
	 * Most settings have both a long and a short option name; run always queries the long name,
	 * which commons-cli matches whichever spelling was typed.
	 */
	private static final String CIPHER_SUITE = "cipherSuite";
	private static final String CIPHER_SUITE_SHORT = "cs";
	private static final String KEYSTORE_FILE = "keystore";
	private static final String KEYSTORE_FILE_SHORT = "ks";
	private static final String KEYSTORE_PASS = "keystorePass";
	private static final String KEYSTORE_PASS_SHORT = "kp";
	private static final String KEYSTORE_KEYPASS = "keystoreKeypass";
	private static final String KEYSTORE_KEYPASS_SHORT = "kkp";
	private static final String KEYSTORE_TYPE = "keystoreType";
	private static final String KEYSTORE_TYPE_SHORT = "kt";
	private static final String KEY_MANAGEMENT_ALGORITHM = "keyManagementAlgorithm";
	private static final String KEY_MANAGEMENT_ALGORITHM_SHORT = "kma";
	private static final String KEYSTORE_KEYALIAS = "keyAlias";
	private static final String KEYSTORE_KEYALIAS_SHORT = "alias";
	private static final String TRUSTSTORE_FILE = "truststore";
	private static final String TRUSTSTORE_FILE_SHORT = "ts";
	private static final String TRUSTSTORE_PASS = "truststorePass";
	private static final String TRUSTSTORE_PASS_SHORT = "tp";
	private static final String TRUSTSTORE_TYPE = "truststoreType";
	private static final String TRUSTSTORE_TYPE_SHORT = "tt";
	private static final String TRUST_MANAGEMENT_ALGORITHM = "trustManagementAlgorithm";
	private static final String TRUST_MANAGEMENT_ALGORITHM_SHORT = "tma";
	private static final String CRL_FILE = "crl";

	@Override
	public int getDescriptionMsgNumber() {
		return SSL_01;
	}

	@Override
	public Options getOptions() {
		Options options = getServerOptions();

		Option addrOption = new Option(NAME, true, getMessage(SSL_02));
		addrOption.setArgName(getMessage(SSL_03));
		// The listener name is required, and run matches it against the names of the chosen
		// server's listeners.
		addrOption.setRequired(true);
		options.addOption(addrOption);
		
		// In a required group, commons-cli accepts exactly one of -set, -del and -show. That is
		// why run can treat "neither show nor del" as set.
		OptionGroup bundleTypeOptions = new OptionGroup();
		bundleTypeOptions.setRequired(true);
		Option setOption = new Option(SET, false, getMessage(SSL_08));
		bundleTypeOptions.addOption(setOption);
		Option delOption = new Option(DEL, false, getMessage(SSL_09));
		bundleTypeOptions.addOption(delOption);
		Option showOption = new Option(SHOW, false, getMessage(SSL_34));
		bundleTypeOptions.addOption(showOption);
		options.addOptionGroup(bundleTypeOptions);

		// This group is optional, so at most one client-auth mode can be given; in set mode,
		// giving none keeps the current mode.
		OptionGroup clientAuthOptions = new OptionGroup();
		Option clientAuthNeedOption = new Option(NEED, false, getMessage(CLIENTAUTH_1));
		clientAuthOptions.addOption(clientAuthNeedOption);
		Option clientAuthWantOption = new Option(WANT, false, getMessage(CLIENTAUTH_2));
		clientAuthOptions.addOption(clientAuthWantOption);
		Option clientAuthUnnecessaryOption = new Option(UNNECESSARY_SHORT, UNNECESSARY, false, getMessage(CLIENTAUTH_3));
		clientAuthOptions.addOption(clientAuthUnnecessaryOption);
		options.addOptionGroup(clientAuthOptions);

		Option protocolOption = new Option(PROTOCOL_SHORT, PROTOCOL, true, getMessage(SSL_06));
		protocolOption.setArgName(getMessage(SSL_07));
		options.addOption(protocolOption);

		Option cipherSuiteOption = new Option(CIPHER_SUITE_SHORT, CIPHER_SUITE, true, getMessage(SSL_10));
		cipherSuiteOption.setArgName(getMessage(SSL_11));
		// UNLIMITED_VALUES lets -cs take several values. For example, -cs A B C reaches run as
		// three values, which are passed as one list.
		cipherSuiteOption.setArgs(Option.UNLIMITED_VALUES);
		options.addOption(cipherSuiteOption);

		Option keystoreFileOption = new Option(KEYSTORE_FILE_SHORT, KEYSTORE_FILE, true, getMessage(SSL_12));
		keystoreFileOption.setArgName(getMessage(SSL_13));
		options.addOption(keystoreFileOption);

		Option keystorePasswordOption = new Option(KEYSTORE_PASS_SHORT, KEYSTORE_PASS, true, getMessage(SSL_14));
		keystorePasswordOption.setArgName(getMessage(SSL_15));
		options.addOption(keystorePasswordOption);

		Option keystoreKeypasswordOption = new Option(KEYSTORE_KEYPASS_SHORT, KEYSTORE_KEYPASS, true, getMessage(SSL_16));
		keystoreKeypasswordOption.setArgName(getMessage(SSL_17));
		options.addOption(keystoreKeypasswordOption);

		Option keystoreTypeOption = new Option(KEYSTORE_TYPE_SHORT, KEYSTORE_TYPE, true, getMessage(SSL_18));
		keystoreTypeOption.setArgName(getMessage(SSL_19));
		options.addOption(keystoreTypeOption);

		Option keyManagementAlgorithmOption = new Option(KEY_MANAGEMENT_ALGORITHM_SHORT, KEY_MANAGEMENT_ALGORITHM, true, getMessage(SSL_20));
		keyManagementAlgorithmOption.setArgName(getMessage(SSL_21));
		options.addOption(keyManagementAlgorithmOption);

		Option keyAliasOption = new Option(KEYSTORE_KEYALIAS_SHORT, KEYSTORE_KEYALIAS, true, getMessage(SSL_22));
		keyAliasOption.setArgName(getMessage(SSL_23));
		options.addOption(keyAliasOption);

		Option truststoreFileOption = new Option(TRUSTSTORE_FILE_SHORT, TRUSTSTORE_FILE, true, getMessage(SSL_24));
		truststoreFileOption.setArgName(getMessage(SSL_25));
		options.addOption(truststoreFileOption);

		Option truststorePasswordOption = new Option(TRUSTSTORE_PASS_SHORT, TRUSTSTORE_PASS, true, getMessage(SSL_26));
		truststorePasswordOption.setArgName(getMessage(SSL_27));
		options.addOption(truststorePasswordOption);

		Option truststoreTypeOption = new Option(TRUSTSTORE_TYPE_SHORT, TRUSTSTORE_TYPE, true, getMessage(SSL_28));
		truststoreTypeOption.setArgName(getMessage(SSL_29));
		options.addOption(truststoreTypeOption);

		Option trustManagementAlgorithmOption = new Option(TRUST_MANAGEMENT_ALGORITHM_SHORT, TRUST_MANAGEMENT_ALGORITHM, true, getMessage(SSL_30));
		trustManagementAlgorithmOption.setArgName(getMessage(SSL_31));
		options.addOption(trustManagementAlgorithmOption);

		Option crlFileOption = new Option(CRL_FILE, true, getMessage(SSL_32));
		crlFileOption.setArgName(getMessage(SSL_33));
		options.addOption(crlFileOption);

		// When -f/--forceLock is present, tryLockExclusive receives true on the set and del paths.
		Option forceLockOption = new Option("f", "forceLock", false, getMessage(JeusMessage_DomainConfigurationCommands._14));
		options.addOption(forceLockOption);

		return options;
	}

	@Override
	public String getSecurity() {
		return getName();
	}

	@Override
	public Result run(CommandLine parameter, ConsoleContext context) throws CommandException {
		Result result = new Result();
		
		String server = parameter.getOptionValue("server");
		String name = parameter.getOptionValue(NAME);

		// Show returns early, so it never takes the configuration lock and never reaches save or
		// activate.
		final boolean show = parameter.hasOption(SHOW);
		if(show) {
			ConfigurationManager configurationManger = ConfigurationManager.getInstance();
			// Show reads getXmlDomainType, whereas the set and del paths edit the object returned
			// by getEditingDomainType.
			DomainType domainType = (DomainType) configurationManger.getXmlDomainType();
			ServerType serverType = AbstractConfigurationCommand.findUserDefinedServerType(server, domainType);
			if (serverType == null)
				throw new CommandException(Network_28, server);
			
			// The query selects the listener by name; for example, the name web1 gives listener.{?
			// name == 'web1' }. A null result from Utils.read is reported as Network_22.
			String listenerRef = "listener.{? name == '" + name + "' }";
			ListenerType listenType = (ListenerType) Utils.read(serverType.getListeners(), listenerRef);
			if (listenType == null)
				throw new CommandException(Network_22, name);
			
			ServerSslType ssl = listenType.getSsl();
			// A listener without an SSL element has nothing to show and produces SSL_05.
			if(ssl == null)
				throw new CommandException(SSL_05);

			// The table has two columns, with the header SSL_35 naming the listener. Client auth
			// is always listed, and each other row appears only when its isSet check passes.
			TabularData tdata = new TabularData();
			tdata.setHeader(getMessage(SSL_35, listenType.getName()));
			tdata.setDisplayNames(new int[]{Common_1, Common_2});
			tdata.setPrintColumn(false);
			tdata.addRow(getMessage(SSL_04), ssl.getClientAuth().toString());
			if (ssl.isSetSslProtocol())
				tdata.addRow(getMessage(SSL_07), ssl.getSslProtocol());
			if (ssl.isSetCipherSuite())
				tdata.addRowWithKey(getMessage(SSL_11), ssl.getCipherSuite());
			if (ssl.isSetKeystoreFile())
				tdata.addRow(getMessage(SSL_13), ssl.getKeystoreFile());
			if (ssl.isSetKeystorePass())
				tdata.addRow(getMessage(SSL_15), ssl.getKeystorePass());
			if (ssl.isSetKeystoreKeypassword())
				tdata.addRow(getMessage(SSL_17), ssl.getKeystoreKeypassword());
			if (ssl.isSetKeystoreType())
				tdata.addRow(getMessage(SSL_19), ssl.getKeystoreType());
			if (ssl.isSetKeyManagementAlgorithm())
				tdata.addRow(getMessage(SSL_21), ssl.getKeyManagementAlgorithm());
			if (ssl.isSetKeyAlias())
				tdata.addRow(getMessage(SSL_23), ssl.getKeyAlias());
			if (ssl.isSetTruststoreFile())
				tdata.addRow(getMessage(SSL_25), ssl.getTruststoreFile());
			if (ssl.isSetTruststorePass())
				tdata.addRow(getMessage(SSL_27), ssl.getTruststorePass());
			if (ssl.isSetTruststoreType())
				tdata.addRow(getMessage(SSL_29), ssl.getTruststoreType());
			if (ssl.isSetTrustManagementAlgorithm())
				tdata.addRow(getMessage(SSL_31), ssl.getTrustManagementAlgorithm());
			if (ssl.isSetCrlFile())
				tdata.addRow(getMessage(SSL_33), ssl.getCrlFile());
			result.addTable(tdata);

			return result;
		}

		
		ConfigurationManager configurationManger = ConfigurationManager.getInstance();
		// The set and del paths share this lock, and the catch below releases the pending edit if
		// anything fails after it is taken.
		configurationManger.tryLockExclusive(parameter.hasOption("forceLock"));
		try {
			DomainType domainType = (DomainType) configurationManger.getEditingDomainType();
			ServerType serverType = AbstractConfigurationCommand.findUserDefinedServerType(server, domainType);
			if (serverType == null)
				throw new CommandException(Network_28, server);
	
			// This is the same name query as in the show path, but it runs against the editing
			// domain, so the listener found here is the one that is saved.
			String listenerRef = "listener.{? name == '" + name + "' }";
			ListenerType listenType = (ListenerType) Utils.read(serverType.getListeners(), listenerRef);
			if (listenType == null)
				throw new CommandException(Network_22, name);
			
			boolean del = parameter.hasOption(DEL);
			// Delete removes the whole SSL element from the listener. In this mode every SSL
			// option on the command line is ignored.
			if(del) {
				listenType.setSsl(null);
			} else {
				ServerSslType ssl = listenType.getSsl(); 
				// Set mode creates an empty SSL element when the listener has none, then updates
				// it in place. Options that are not given keep their existing values, so settings
				// from earlier set commands remain.
				if (ssl == null) {
					ssl = new ServerSslType();
					listenType.setSsl(ssl);
				}
	
				// The client-auth options share an option group, so at most one of these branches
				// can match; with none given, the existing mode stays.
				if (parameter.hasOption(NEED)) {
					ssl.setClientAuth(ClientAuthType.NEED);
				} else if (parameter.hasOption(WANT)) {
					ssl.setClientAuth(ClientAuthType.WANT);
				} else if (parameter.hasOption(UNNECESSARY)) {
					ssl.setClientAuth(ClientAuthType.UNNECESSARY);
				}
				if (parameter.hasOption(PROTOCOL))
					ssl.setSslProtocol(parameter.getOptionValue(PROTOCOL));
				if (parameter.hasOption(CIPHER_SUITE))
					ssl.setCipherSuite(Arrays.asList(parameter.getOptionValues(CIPHER_SUITE)));
				if (parameter.hasOption(KEYSTORE_FILE))
					ssl.setKeystoreFile(parameter.getOptionValue(KEYSTORE_FILE));
				if (parameter.hasOption(KEYSTORE_PASS))
					ssl.setKeystorePass(parameter.getOptionValue(KEYSTORE_PASS));
				if (parameter.hasOption(KEYSTORE_KEYPASS))
					ssl.setKeystoreKeypassword(parameter.getOptionValue(KEYSTORE_KEYPASS));
				if (parameter.hasOption(KEYSTORE_TYPE))
					ssl.setKeystoreType(parameter.getOptionValue(KEYSTORE_TYPE));
				if (parameter.hasOption(KEY_MANAGEMENT_ALGORITHM))
					ssl.setKeyManagementAlgorithm(parameter.getOptionValue(KEY_MANAGEMENT_ALGORITHM));
				if (parameter.hasOption(KEYSTORE_KEYALIAS))
					ssl.setKeyAlias(parameter.getOptionValue(KEYSTORE_KEYALIAS));
				if (parameter.hasOption(TRUSTSTORE_FILE))
					ssl.setTruststoreFile(parameter.getOptionValue(TRUSTSTORE_FILE));
				if (parameter.hasOption(TRUSTSTORE_PASS))
					ssl.setTruststorePass(parameter.getOptionValue(TRUSTSTORE_PASS));
				if (parameter.hasOption(TRUSTSTORE_TYPE))
					ssl.setTruststoreType(parameter.getOptionValue(TRUSTSTORE_TYPE));
				if (parameter.hasOption(TRUST_MANAGEMENT_ALGORITHM))
					ssl.setTrustManagementAlgorithm(parameter.getOptionValue(TRUST_MANAGEMENT_ALGORITHM));
				if (parameter.hasOption(CRL_FILE))
					ssl.setCrlFile(parameter.getOptionValue(CRL_FILE));
			}
		
			// The domain must be saved before it is activated. A missing DOMAIN_TYPE entry in the
			// returned changes is treated as failure and reported with message _04.
			configurationManger.saveDomainType(domainType);
			Map<ConfigurationType, ConfigurationChange> changes = configurationManger.activate();
			ConfigurationChange change = changes.get(ConfigurationType.DOMAIN_TYPE);
			if(change == null) {
				throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._04));
			}
			result.setMessage(getMessageForResult(change));
			return result;
		} catch(Throwable th) {
			if(configurationManger.currentUserHasLock())
				configurationManger.cancel();
			
			if(th instanceof CommandException) {
				throw (CommandException) th;
			} else {
				throw new CommandException(th);
			}
		}
	}

	@Override
	public String[] getAliases() {
		return new String[] { "configssl" };
	}

	@Override
	public String getName() {
		return "config-listener-ssl";
	}

	@Override
	public String getTemplateName() {
		return TableTemplate.class.getName();
	}

}
