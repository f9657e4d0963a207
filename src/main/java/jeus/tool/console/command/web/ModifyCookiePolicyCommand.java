/*
 * Implements a console command that changes the write-value-on-header settings of an existing
 * cookie policy in the editing domain configuration, either on each target server's web engine or
 * on one named virtual host. getOptions adds the two value options and a virtual host option to
 * the inherited ones. run checks that at least one value option is present, takes the exclusive
 * configuration lock, updates each target server's policy in place, then saves the domain and
 * reports the applied changes. Only elements that already exist are changed: a missing policy,
 * sub-policy or field raises a CommandException, and any failure cancels the edit while the lock
 * is still held.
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

public class ModifyCookiePolicyCommand extends WebEngineAbstractCommand {
	/** Web Cookie Policy Command */
	private static final String COMMAND_NAME = "modify-web-cookie-policy";

	/**
	 * Short and long names for the option; run looks options up by the short name only.
	 */
	protected static final String APPLY_URL_ENCODING_RULE_OPTION_NAME = "auer";
	protected static final String APPLY_URL_ENCODING_RULE_LONMG_OPTION_NAME ="apply-url-encoding-rule";

	protected static final String CHARSET_ENCODING_OPTION_NAME = "enc";
	protected static final String CHARSET_ENCODUNG_LONG_OPTION_NAME = "charset-encoding";
	
	/**
	 * The security key is the command name itself.
	 */
	@Override
	public String getSecurity() {
		return getName();
	}

	@Override
	public Options getOptions() {
		// Starts from the inherited options so the common ones stay available, then adds the three
		// options this command needs.
		final Options options = super.getOptions();
		
		Option applyUrlEncodingRule = new Option(APPLY_URL_ENCODING_RULE_OPTION_NAME, APPLY_URL_ENCODING_RULE_LONMG_OPTION_NAME, true, getMessage(JeusMessage_WebCommands.CommonCookie_2701));
		applyUrlEncodingRule.setArgName(getMessage(JeusMessage_WebCommands.CommonCookie_2703));
		options.addOption(applyUrlEncodingRule);
		
		Option charsetEncoding = new Option(CHARSET_ENCODING_OPTION_NAME, CHARSET_ENCODUNG_LONG_OPTION_NAME, true, getMessage(JeusMessage_WebCommands.CommonCookie_2702));
		charsetEncoding.setArgName(getMessage(JeusMessage_WebCommands.CommonCookie_2704));
		options.addOption(charsetEncoding);

		// The virtual host option has only a short name; run reads its value with
		// getOptionValue("vh"), and leaving it out selects the server-level cookie policy.
		Option virtualHostOption = new Option("vh", true, getMessage(JeusMessage_WebCommands.CommonEncoding_2512));
		virtualHostOption.setArgName(getMessage(JeusMessage_WebCommands.CommonEncoding_2513));
		options.addOption(virtualHostOption);
		
		return options;
	}

	@Override
	public Result run(final CommandLine cli, final ConsoleContext context) throws CommandException {
		// [[ 0. initialize
		final Result result = new Result();
		result.setTemplate(TableTemplate.class.getName());
		// ]]

		// [[ 1. verify parameters
		// target name
		final String targetName = getTargetName(cli, true) ;
		// Every server resolved from the target name is updated in the same locked edit.
		final List<String> serverNames = getTargetServerNames(cli, targetName);

		// Rejected before any lock is taken when neither value option is given, since there would
		// be nothing to change.
		if (!(cli.hasOption(APPLY_URL_ENCODING_RULE_OPTION_NAME)
				|| cli.hasOption(CHARSET_ENCODING_OPTION_NAME))) {
			final String errMesg = getMessage(JeusMessage_WebCommands.General_18) ;
			throw new CommandException(errMesg);
		}

		final String virtualHostName = cli.getOptionValue("vh") ;
		checkReservedVirtualHostName(virtualHostName);
		// ]]

		// [[ 2. modify
		try {
			final ConfigurationManagerMBean configMBean = getConfigurationManagerMBean();
			boolean forceLock = cli.hasOption("f") ;
			// The lock must be held before reading the editing domain; -f asks to take it by
			// force.
			configMBean.tryLockExclusive(forceLock) ;
			try {
				// Edits go to this editing copy and persist only once saveDomainType is called.
				final DomainType currentDomainType = (DomainType)configMBean.getEditingDomainType();
				// Because the earlier check guarantees at least one value option, a server whose
				// policy lacks this sub-policy always raises an exception, so this is set before
				// either option is applied.
				WriteValueOnHeaderPolicyType writeValueOnHeaderPolicyType = null ;

				for (final String serverName : serverNames) {
					final ServerType targetServerType = findServerType(currentDomainType, serverName);
					assert(targetServerType != null) ;

					// A server without a web engine aborts the whole command; changes already made
					// for earlier servers are discarded by the cancel in the catch block.
					if(!targetServerType.isSetWebEngine()) {
						String errMesg = getMessage(JeusMessage_WebCommands.General_20) ;
						throw new CommandException(errMesg) ;
					}

					boolean hasWriteValueOnHeaderPolicyOption = (cli.hasOption(APPLY_URL_ENCODING_RULE_OPTION_NAME)
							|| cli.hasOption(CHARSET_ENCODING_OPTION_NAME)) ;

					// check
					if(virtualHostName != null) {
						VirtualHostType targetVirtualHostType = findVirtualHostType(targetServerType, virtualHostName);
						assert(targetVirtualHostType != null);

						if(!targetVirtualHostType.isSetCookiePolicy()) {
							throw new CommandException(JeusMessage_WebCommands.ModifyCookiePolicy_2742) ;
						}

						HttpCookiePolicyType httpCookiePolicyType = targetVirtualHostType.getCookiePolicy() ;
						if(httpCookiePolicyType.isSetWriteValueOnHeaderPolicy()) {
							writeValueOnHeaderPolicyType = httpCookiePolicyType.getWriteValueOnHeaderPolicy() ;
						}
						else { // WhrteValueOnHeaderPolicyType is not set => this policy cann't be modified
							if(hasWriteValueOnHeaderPolicyOption) {
								throw new CommandException(JeusMessage_WebCommands.ModifyCookiePolicy_2743) ;
							}
						}
					}
					else {
						WebContainerType webContainerType = targetServerType.getWebEngine();
						
						if(!webContainerType.isSetCookiePolicy()) {
							throw new CommandException(JeusMessage_WebCommands.ModifyCookiePolicy_2742) ;
						}
						
						HttpCookiePolicyType httpCookiePolicyType = webContainerType.getCookiePolicy() ;
						if(httpCookiePolicyType.isSetWriteValueOnHeaderPolicy()) {
							writeValueOnHeaderPolicyType = httpCookiePolicyType.getWriteValueOnHeaderPolicy() ;
						}
						else { // WhrteValueOnHeaderPolicyType is not set => this policy cann't be modified
							if(hasWriteValueOnHeaderPolicyOption) {
								throw new CommandException(JeusMessage_WebCommands.ModifyCookiePolicy_2743) ;
							}
						}
					}

					if(cli.hasOption(APPLY_URL_ENCODING_RULE_OPTION_NAME)) {
						if(!writeValueOnHeaderPolicyType.isSetApplyUrlEncodingRule()) {
							throw new CommandException(JeusMessage_WebCommands.ModifyCookiePolicy_2744) ;
						}
						else {
							// The value is lower-cased and only "t" or "true" yields true, e.g.
							// "TRUE" becomes "true" and sets true, while "yes" or "1" sets false.
							String optionValue = cli.getOptionValue(APPLY_URL_ENCODING_RULE_OPTION_NAME).toLowerCase() ;
							
							boolean targetValue = (optionValue.equals("t") || optionValue.equals("true")) ;

							writeValueOnHeaderPolicyType.setApplyUrlEncodingRule(targetValue);
						}
					}
					
					if(cli.hasOption(CHARSET_ENCODING_OPTION_NAME)) {
						// The command only modifies a charset encoding that already exists and
						// never creates one.
						if(!writeValueOnHeaderPolicyType.isSetCharsetEncoding()) {
							throw new CommandException(JeusMessage_WebCommands.ModifyCookiePolicy_2745) ;
						}
						else {
							String optionValue = cli.getOptionValue(CHARSET_ENCODING_OPTION_NAME);
							// Each value passes checkEncodingValidation before it is written.
							checkEncodingValidation(optionValue);
							writeValueOnHeaderPolicyType.setCharsetEncoding(optionValue);
						}
					}
				}

				final List<String> removedServletClassName = new ArrayList<String>();
				// Saves the edited domain with an empty list of removed servlet class names, then
				// puts the applied configuration changes into the result.
				configMBean.saveDomainType(currentDomainType, removedServletClassName);
				reflectConfigurationChanges(configMBean, result);
			}
			catch (final Throwable th) {
				// Cancels only while this user still holds the lock, so the unsaved edits are
				// dropped, then rethrows to the outer handler.
				if(configMBean.currentUserHasLock()) configMBean.cancel();
				throw th;
			}	
		}
		catch (Throwable th) {
			// Lock, validation and save failures all end up in handleThrowable.
			handleThrowable(th);
		}
		// ]]

		result.setPostMessage(JeusMessage_WebCommands.General_17, (new ShowWebEngineConfigurationCommand()).getName()+" -cp") ;

		return result;
	}

	@Override
	public String[] getAliases() {
		// Short alias accepted in place of the full command name.
		return new String[] { "modcookie" };
	}

	@Override
	public String getName() {
		return COMMAND_NAME;
	}

	@Override
	public String getSimpleDescription() {
		return getMessage(JeusMessage_WebCommands.ModifyCookiePolicy_2741);
	}
}
