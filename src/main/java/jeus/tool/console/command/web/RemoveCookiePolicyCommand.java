/*
 * Removes parts of the HTTP cookie policy, at the web engine or at the virtual host given by -vh,
 * on every server the target resolves to. The -auer and -enc flags choose which settings of the
 * policy's write-value-on-header section to clear, and at least one flag is required. Each chosen
 * setting must already exist, and once neither setting remains the whole cookie policy element is
 * dropped. Edits are made on the editing domain under an exclusive lock, saved and reflected at
 * the end, and cancelled on any failure.
 */
package jeus.tool.console.command.web;

import java.util.ArrayList;
import java.util.List;

import jeus.server.service.internal.ConfigurationManagerMBean;
import jeus.tool.console.executor.CommandException;
import jeus.tool.console.executor.ConsoleContext;
import jeus.tool.console.message.JeusMessage_WebCommands;
import jeus.tool.console.model.Result;
import jeus.tool.console.template.TableTemplate;
import jeus.xml.binding.jeusDD.DomainType;
import jeus.xml.binding.jeusDD.HttpCookiePolicyType;
import jeus.xml.binding.jeusDD.ServerType;
import jeus.xml.binding.jeusDD.VirtualHostType;
import jeus.xml.binding.jeusDD.WebContainerType;
import jeus.xml.binding.jeusDD.WriteValueOnHeaderPolicyType;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.Options;

public class RemoveCookiePolicyCommand extends WebEngineAbstractCommand {
	private static final String COMMAND_NAME = "remove-web-cookie-policy";

	/**
	 * Both flags are plain switches with no argument; run reads them only through hasOption.
	 */
	protected static final String APPLY_URL_ENCODING_RULE_OPTION_NAME = "auer";
	protected static final String APPLY_URL_ENCODING_RULE_LONMG_OPTION_NAME = "apply-url-encoding-rule";

	protected static final String CHARSET_ENCODING_OPTION_NAME = "enc";
	protected static final String CHARSET_ENCODUNG_LONG_OPTION_NAME = "charset-encoding";

	public RemoveCookiePolicyCommand() {
		super();
	}

	@Override
	public String getSecurity() {
		return getName();
	}

	@Override
	public Options getOptions() {
		Options options = super.getOptions();

		Option applyUrlEncodingRule = new Option(APPLY_URL_ENCODING_RULE_OPTION_NAME,
		        APPLY_URL_ENCODING_RULE_LONMG_OPTION_NAME, false,
		        getMessage(JeusMessage_WebCommands.RemoveCookiePolicy_2762));
		options.addOption(applyUrlEncodingRule);

		Option charsetEncoding = new Option(CHARSET_ENCODING_OPTION_NAME,
		        CHARSET_ENCODUNG_LONG_OPTION_NAME, false,
		        getMessage(JeusMessage_WebCommands.RemoveCookiePolicy_2763));
		options.addOption(charsetEncoding);

		//add virtual host option
		Option virtualHostOption = new Option("vh", true,
		        getMessage(JeusMessage_WebCommands.CommonEncoding_2512));
		virtualHostOption.setArgName(getMessage(JeusMessage_WebCommands.CommonEncoding_2513));
		options.addOption(virtualHostOption);

		return options;
	}

	@Override
	public Result run(CommandLine cli, ConsoleContext context) throws CommandException {
		Result result = new Result();
		result.setTemplate(TableTemplate.class.getName());

		String targetName = getTargetName(cli, true);
		List<String> serverNames = getTargetServerNames(cli, targetName);

		//if user doesn't input any option of -auer and -enc
		if (!cli.hasOption(APPLY_URL_ENCODING_RULE_OPTION_NAME) && !cli.hasOption(CHARSET_ENCODING_OPTION_NAME)) {
			throw new CommandException(getMessage(JeusMessage_WebCommands.General_18));
		}

		String virtualHostName = cli.getOptionValue("vh");
		// Runs before the configuration lock is taken, so a rejected virtual host name never
		// reaches the editing domain.
		checkReservedVirtualHostName(virtualHostName);

		try {
			ConfigurationManagerMBean configMBean = getConfigurationManagerMBean();

			boolean forceLock = cli.hasOption("f");
			configMBean.tryLockExclusive(forceLock);

			try {
				DomainType currentDomainType = (DomainType) configMBean.getEditingDomainType();
				// Declared outside the loop but assigned for each server before use. The earlier
				// check guarantees at least one flag, which makes
				// hasWriteValueOnHeaderPolicyOption true, so a missing section throws instead of
				// leaving the variable unset.
				WriteValueOnHeaderPolicyType writeValueOnHeaderPolicyType = null;

				for (String serverName : serverNames) {
					ServerType targetServerType = findServerType(currentDomainType, serverName);
					assert targetServerType != null;

					if (!targetServerType.isSetWebEngine()) {
						throw new CommandException(getMessage(JeusMessage_WebCommands.General_20));
					}

					//default is true
					boolean hasWriteValueOnHeaderPolicyOption = cli.hasOption(APPLY_URL_ENCODING_RULE_OPTION_NAME)
					        || cli.hasOption(CHARSET_ENCODING_OPTION_NAME);

					VirtualHostType targetVirtualHostType = null;

					//case of virtual host
					if (virtualHostName != null) {
						// The virtual host's own cookie policy is edited instead of the web
						// engine's; both levels carry the same HttpCookiePolicyType shape and are
						// checked the same way.
						targetVirtualHostType = findVirtualHostType(targetServerType, virtualHostName);

						if (!targetVirtualHostType.isSetCookiePolicy()) {
							throw new CommandException(JeusMessage_WebCommands.RemoveCookiePolicy_2764);
						}

						HttpCookiePolicyType httpCookiePolicyType = targetVirtualHostType.getCookiePolicy();

						if (httpCookiePolicyType.isSetWriteValueOnHeaderPolicy()) {
							writeValueOnHeaderPolicyType = httpCookiePolicyType.getWriteValueOnHeaderPolicy();
						} else if (hasWriteValueOnHeaderPolicyOption) {
							throw new CommandException(JeusMessage_WebCommands.RemoveCookiePolicy_2765);
						}
					} else {
						WebContainerType webContainerType = targetServerType.getWebEngine();

						if (!webContainerType.isSetCookiePolicy()) {
							throw new CommandException(JeusMessage_WebCommands.RemoveCookiePolicy_2764);
						}

						HttpCookiePolicyType httpCookiePolicyType = webContainerType.getCookiePolicy();

						if (httpCookiePolicyType.isSetWriteValueOnHeaderPolicy()) {
							writeValueOnHeaderPolicyType = httpCookiePolicyType.getWriteValueOnHeaderPolicy();
						} else if (hasWriteValueOnHeaderPolicyOption) {
							throw new CommandException(JeusMessage_WebCommands.RemoveCookiePolicy_2765);
						}
					}

					// Each selected setting must be present before it is cleared. Asking for an
					// absent one fails the whole command, so nothing is saved for any server.
					if (cli.hasOption(APPLY_URL_ENCODING_RULE_OPTION_NAME)) {
						if (!writeValueOnHeaderPolicyType.isSetApplyUrlEncodingRule()) {
							throw new CommandException(JeusMessage_WebCommands.RemoveCookiePolicy_2766);
						}

						writeValueOnHeaderPolicyType.setApplyUrlEncodingRule(null);
					}

					if (cli.hasOption(CHARSET_ENCODING_OPTION_NAME)) {
						if (!writeValueOnHeaderPolicyType.isSetCharsetEncoding()) {
							throw new CommandException(JeusMessage_WebCommands.RemoveCookiePolicy_2767);
						}

						writeValueOnHeaderPolicyType.setCharsetEncoding(null);
					}

					// Example: both settings are present and only -auer is given; the charset
					// encoding survives and the loop moves on. If -auer and -enc are both given,
					// nothing remains and the cookie policy below is removed entirely, including
					// anything else it holds.
					if (writeValueOnHeaderPolicyType.isSetApplyUrlEncodingRule()
					        || writeValueOnHeaderPolicyType.isSetCharsetEncoding()) {
						continue;
					}

					// Non-null only when -vh was given, so the removal lands on the same level the
					// settings were read from.
					if(targetVirtualHostType != null) {
						targetVirtualHostType.setCookiePolicy(null);
						continue;
					}

					WebContainerType webContainerType = targetServerType.getWebEngine();
					webContainerType.setCookiePolicy(null);
				}
				configMBean.saveDomainType(currentDomainType, new ArrayList<>());
				reflectConfigurationChanges(configMBean, result);
			} catch (Throwable th) {
				// Cancel is only called while this user still holds the lock; the throwable is
				// then rethrown to the outer catch for handleThrowable.
				if (configMBean.currentUserHasLock()) {
					configMBean.cancel();
				}
				throw th;
			}
		} catch (Throwable th) {
			handleThrowable(th);
		}

		//show current cookie policy configuration
		result.setPostMessage(
		        JeusMessage_WebCommands.General_17,
		        new ShowWebEngineConfigurationCommand().getName() + " -cp");

		return result;
	}

	@Override
	public String[] getAliases() {
		return new String[]{"rmcookie"};
	}

	@Override
	public String getName() {
		return COMMAND_NAME;
	}

	@Override
	public String getSimpleDescription() {
		return getMessage(JeusMessage_WebCommands.RemoveCookiePolicy_2761);
	}
}
