/*
 * Sets a user's password in a domain's accounts configuration. run reads the options declared in
 * getOptions and encrypts the password when an algorithm is given. It then locks the configuration
 * through the configuration manager MBean, finds the user in the editing accounts tree, and
 * rejects a password equal to the stored one or refused by the security domain. Only after those
 * checks does it store the new value, save and activate. After locking, any failure cancels the
 * edit if this user holds the lock, and every exception reaching the outer catch leaves run as a
 * CommandException.
 */
package jeus.tool.console.command.security;

import java.util.HashMap;
import java.util.Map;

import jeus.config.ConfigurationType;
import jeus.security.base.Subject;
import jeus.server.service.internal.ConfigurationManagerMBean;
import jeus.tool.console.executor.CommandException;
import jeus.tool.console.executor.ConsoleContext;
import jeus.tool.console.executor.parser.ArgumentOption;
import jeus.tool.console.message.ConsoleMessageBundle;
import jeus.tool.console.message.JeusMessage_Command;
import jeus.tool.console.message.JeusMessage_SecurityCommand_Description;
import jeus.tool.console.message.JeusMessage_SecurityCommands;
import jeus.tool.console.model.Result;
import jeus.tool.console.template.SimpleMessageTemplate;
import jeus.util.security.encrypt.EncryptionUtil;
import jeus.util.server.JeusEnvironment;
import jeus.util.server.config.ConfigurationChange;
import jeus.xml.binding.jeusDD.AccountsType;
import jeus.xml.binding.jeusDD.UserType;
import jeus.xml.binding.util.JeusBindingInterface;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.OptionBuilder;
import org.apache.commons.cli.Options;

/**
 * The SetPasswordCommand command changes the password of a user
 */
public class SetPasswordCommand extends AbstractSecurityDynamicConfigurationCommand {
	/**
	 * Constant declaration for user name option.
	 */
	private static final String OPTION_NAME_USER_NAME = "user";

	/**
	 * Constant declaration for password option.
	 */
	private static final String OPTION_NAME_PASSWORD = "password";

	/**
	 * Constant declaration for algorithm option.
	 */
	private static final String OPTION_NAME_ALGORITHM = "algorithm";

	@Override
	public Options getOptions() {
		Options options = super.getOptions();

		ArgumentOption userNameOption = new ArgumentOption(OPTION_NAME_USER_NAME, ConsoleMessageBundle.getMessage(JeusMessage_SecurityCommand_Description._534));
		userNameOption.setRequired(true);
		userNameOption.setArgName("user-name");
		options.addOption(userNameOption);

		ArgumentOption passwordOption = new ArgumentOption(OPTION_NAME_PASSWORD, ConsoleMessageBundle.getMessage(JeusMessage_SecurityCommand_Description._542));
		passwordOption.setRequired(true);
		passwordOption.setArgName("password");
		options.addOption(passwordOption);

		// OptionBuilder keeps static state that create consumes and resets, so these three calls
		// and create below must stay together. Unlike user and password, this option is not
		// required.
		OptionBuilder.withArgName(OPTION_NAME_ALGORITHM);
		OptionBuilder.hasArg();
		OptionBuilder.withDescription(ConsoleMessageBundle.getMessage(JeusMessage_SecurityCommand_Description._543));

		options.addOption(OptionBuilder.create(OPTION_NAME_ALGORITHM));

		return options;
	}

	@Override
	public String getSecurity() {
		// The command's own name serves as its security identifier.
		return getName();
	}

	@Override
	public String[] getAliases() {
		return new String[]{"setpassword"};
	}

	@Override
	public String getName() {
		return "set-password";
	}

	@Override
	public String getSimpleDescription() {
		return ConsoleMessageBundle.getMessage(JeusMessage_SecurityCommands._113);
	}

	@Override
	public Result run(CommandLine cli, ConsoleContext context) throws CommandException {
		Result result = new Result();

		String domainName = null;
		if(cli.hasOption("domain")) {
			domainName = cli.getOptionValue("domain");
		}

		String userName = cli.getOptionValue(OPTION_NAME_USER_NAME);

		String plainPassword = cli.getOptionValue(OPTION_NAME_PASSWORD);
		// Without the algorithm option the plain text is stored unchanged.
		String encryptedPassword = plainPassword;
		String algorithm = null;
		if(cli.hasOption(OPTION_NAME_ALGORITHM)) {
			algorithm = cli.getOptionValue(OPTION_NAME_ALGORITHM);
			// An unknown algorithm fails here, before any configuration is locked.
			if(!EncryptionUtil.checkAlgorithm(algorithm)) {
				throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_SecurityCommands._525, algorithm));
			}

			try {
				// The domain's security directory is passed to init before encryptPassword is
				// called.
				EncryptionUtil.init(JeusEnvironment.currentDomain().getSecurityDirPath(), null);
				encryptedPassword = EncryptionUtil.encryptPassword(algorithm, plainPassword, true);
			} catch(Exception ex) {
				throw new CommandException(ex.getMessage());
			}
		}

		try {
			ConfigurationManagerMBean configMBean = getConfigurationManagerMBean();
			
			ConfigurationType rootAccount = new ConfigurationType(ConfigurationType.ROOT_TYPE.accounts, domainName);
			init(rootAccount);

			// The f option is passed to tryLockExclusive. The lock is taken before the inner try,
			// so the catch below can cancel the edit.
			configMBean.tryLockExclusive(cli.hasOption("f"));

			try {
				AccountsType accounts;
				try {
					// A failed lookup and a null result give the same message, whose domain name
					// is null when no domain option was given.
					accounts = (AccountsType) configMBean.getEditingRootType(rootAccount);
				} catch (Exception e) {
					throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_SecurityCommands._501, domainName));
				}
				if(accounts == null) {
					throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_SecurityCommands._501, domainName));
				}

				UserType target = null;
				// The first user whose name equals userName exactly (case-sensitive) is taken.
				for(UserType userType : accounts.getUsers().getUser()) {
					if(userType.getName().equals(userName)) {
						target = userType;
						break;
					}
				}
				if(target == null) {
					throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_SecurityCommands._507, userName));
				}

				// check case same password

				Subject subject = getSubjectMoMBean(domainName).getSubject(userName);

				String currentAlgorithm = subject.getAlgorithm();
				String currentPassword = subject.getPlainPassword();

				// The duplicate check runs only when the old and new algorithms agree, meaning
				// both are absent or they match ignoring case. For example, if no algorithm is
				// stored and one is given now, no comparison is made.
				if(algorithm == null && currentAlgorithm == null 
						|| algorithm != null && algorithm.equalsIgnoreCase(currentAlgorithm)) {
					if(currentAlgorithm != null) {
						// For algorithms starting with SHA in any case, the stored digest is
						// compared with a digest of the new password. Other algorithms compare the
						// subject's plain password.
						if(currentAlgorithm.toUpperCase().startsWith("SHA")) {
							// digested passwords are compared by digesting the new password
							currentPassword = subject.getPassword();
							EncryptionUtil.init(JeusEnvironment.currentDomain().getSecurityDirPath(), null);
							String SHAPassword = EncryptionUtil.encryptPassword(currentAlgorithm, plainPassword, false);
							if(currentPassword.equals(SHAPassword)) {
								throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_SecurityCommands._544, userName));
							}
						}
						else {
							if(currentPassword.equals(plainPassword)) {
								throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_SecurityCommands._544, userName));
							}
						}
					}
					else {
						if(currentPassword.equals(plainPassword)) {
							throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_SecurityCommands._544, userName));
						}
					}
				}

				// validate password
				String errorMessage = getSecurityDomainMoMBean(domainName).validatePassword(userName, plainPassword);
				// A non-null message from validatePassword aborts with that text.
				if(errorMessage != null) {
					throw new CommandException(errorMessage);
				}

				// The new value is written into the editing tree only after every check above has
				// passed.
				target.setPassword(encryptedPassword);

				Map<ConfigurationType, JeusBindingInterface> results = new HashMap<ConfigurationType, JeusBindingInterface>();
				results.put(rootAccount, accounts);

				// The change key is built from the user name, so user admin gives
				// "users.user.admin.password". It goes into changeLists, which is passed to
				// saveRootTypes.
				addChanges("users.user." + userName + ".password");
				configMBean.saveRootTypes(results, changeLists);

				Map<ConfigurationType, ConfigurationChange> changeConfigResultMap = configMBean.activate();
				// Success requires the accounts root's entry to report activation. A null map or a
				// non-activated result falls through to the generic failure.
				if( changeConfigResultMap != null && changeConfigResultMap.get(rootAccount).getResult().isActivated() ) {
					result.setTemplate(SimpleMessageTemplate.class.getName());
					result.setMessage(ConsoleMessageBundle.getMessage(JeusMessage_SecurityCommands._518, userName));
					return result;
				} 

				throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_Command._401));

			} catch(Exception e) {
				// The edit is discarded only when this user holds the lock, and the exception is
				// then rethrown.
				if( configMBean.currentUserHasLock() ) {// check if the user has lock
					configMBean.cancel();
				}
				throw e;
			}

		} catch(Exception e) {
			// Every exception, including a CommandException raised above, is printed and rewrapped
			// with the same message.
			e.printStackTrace();
			throw new CommandException(e.getMessage(), e);
		}
	}

}
