/*
 * Adds cookie write-value-on-header settings, namely the URL-encoding-rule flag and a charset
 * encoding, to each targeted server, either on its web engine or on one named virtual host.
 * getOptions extends the inherited option set with -auer, -enc and -vh. run validates the options
 * and takes the exclusive configuration lock. It creates any missing web engine, cookie policy or
 * header policy on the way down, refuses to overwrite a value that is already set, then saves and
 * applies the domain. A failure after locking cancels the edit while the user holds the lock, and
 * the throwable goes to handleThrowable.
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
import jeus.xml.binding.jeusDD.ObjectFactory;
import jeus.xml.binding.jeusDD.ServerType;
import jeus.xml.binding.jeusDD.VirtualHostType;
import jeus.xml.binding.jeusDD.WebContainerType;
import jeus.xml.binding.jeusDD.WriteValueOnHeaderPolicyType;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.Options;

public class AddCookiePolicyCommand extends WebEngineAbstractCommand {
	private static final String COMMAND_NAME = "add-web-cookie-policy";

	/**
	 * Each setting has a short and a long option name; run queries by the short name, which
	 * commons-cli also matches when the user types the long form.
	 */
	protected static final String APPLY_URL_ENCODING_RULE_OPTION_NAME = "auer";
	protected static final String APPLY_URL_ENCODING_RULE_LONMG_OPTION_NAME = "apply-url-encoding-rule";
	protected static final String CHARSET_ENCODUNG_OPTION_NAME = "enc";
	protected static final String CHARSET_ENCODUNG_LONG_OPTION_NAME = "charset-encoding";

	@Override
	public String getSecurity() {
		return getName();
	}

	@Override
	public Options getOptions() {
		// Starts from the inherited option set and adds three options to it.
		Options options = super.getOptions();

		Option applyUrlEncodingRuleOption = new Option(
				APPLY_URL_ENCODING_RULE_OPTION_NAME,
				APPLY_URL_ENCODING_RULE_LONMG_OPTION_NAME,
				true,
				getMessage(JeusMessage_WebCommands.CommonCookie_2701));
		applyUrlEncodingRuleOption
				.setArgName(getMessage(JeusMessage_WebCommands.CommonCookie_2703));
		options.addOption(applyUrlEncodingRuleOption);

		Option charsetEncodingOption = new Option(
				CHARSET_ENCODUNG_OPTION_NAME,
				CHARSET_ENCODUNG_LONG_OPTION_NAME,
				true,
				getMessage(JeusMessage_WebCommands.CommonCookie_2702));
		charsetEncodingOption.setArgName(getMessage(JeusMessage_WebCommands.CommonCookie_2704));
		options.addOption(charsetEncodingOption);
        
        // -vh is optional; without it, the cookie policy of the server's web engine is edited
        // instead.
        Option virtualHostOption = new Option("vh", true, getMessage(JeusMessage_WebCommands.CommonEncoding_2512));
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

		// With neither setting given there is nothing to add, so the command fails before any lock
		// is taken.
		if (!cli.hasOption(APPLY_URL_ENCODING_RULE_OPTION_NAME) && !cli.hasOption(CHARSET_ENCODUNG_OPTION_NAME)) {
			throw new CommandException(getMessage(JeusMessage_WebCommands.General_18));
		}
        
        final String virtualHostName = cli.getOptionValue("vh");
        // Checked before locking; when -vh is absent, the name passed to the check is null.
        checkReservedVirtualHostName(virtualHostName);		

		try {
			ConfigurationManagerMBean configManager = getConfigurationManagerMBean();
			boolean forceLock = cli.hasOption("f");
			configManager.tryLockExclusive(forceLock);

			try {
				DomainType domain = (DomainType) configManager.getEditingDomainType();

				ObjectFactory ob = new ObjectFactory();
                for (String serverName : serverNames) {
                    ServerType server = findServerType(domain, serverName);
                    // The assert runs only with assertions enabled, so otherwise findServerType is
                    // relied on to resolve every target name.
                    assert(server != null);

                    // A server without a web engine gets an empty one, so the engine branch below
                    // can attach a cookie policy to it.
                    if (!server.isSetWebEngine()) {
                        WebContainerType webEngine = ob.createWebContainerType();
                        server.setWebEngine(webEngine);
                    }
                    
                    HttpCookiePolicyType targetPolicy;
                    WriteValueOnHeaderPolicyType targetValuePolicy;
					// Both branches walk the same chain: they reuse the existing cookie policy and
					// header policy, or create and attach new ones, so targetValuePolicy is
					// attached to the domain tree before any value is set.
					if(virtualHostName != null) {
	                    VirtualHostType targetVirtualHost = findVirtualHostType(server, virtualHostName);
	                    assert(targetVirtualHost != null);
	                    
	                    if(targetVirtualHost.isSetCookiePolicy()) {
	                        targetPolicy = targetVirtualHost.getCookiePolicy();
	                    } else {
	                        targetPolicy = ob.createHttpCookiePolicyType();
	                        targetVirtualHost.setCookiePolicy(targetPolicy);
	                    }
	                    
	                    if(targetPolicy.isSetWriteValueOnHeaderPolicy()) {
	                        targetValuePolicy = targetPolicy.getWriteValueOnHeaderPolicy();
	                    } else {
	                        targetValuePolicy = ob.createWriteValueOnHeaderPolicyType();
	                        targetPolicy.setWriteValueOnHeaderPolicy(targetValuePolicy);
	                    }
	                } else {
	                    WebContainerType targetEngine = server.getWebEngine();
	                    
	                    if(targetEngine.isSetCookiePolicy()) {
	                        targetPolicy = targetEngine.getCookiePolicy();
	                    } else {
	                        targetPolicy = ob.createHttpCookiePolicyType();
	                        targetEngine.setCookiePolicy(targetPolicy);
	                    }
	                    
	                    if(targetPolicy.isSetWriteValueOnHeaderPolicy()) {
	                        targetValuePolicy = targetPolicy.getWriteValueOnHeaderPolicy();
	                    } else {
	                        targetValuePolicy = ob.createWriteValueOnHeaderPolicyType();
	                        targetPolicy.setWriteValueOnHeaderPolicy(targetValuePolicy);
	                    }
	                }
					if (cli.hasOption(APPLY_URL_ENCODING_RULE_OPTION_NAME)) {
						// Adding never overwrites: a value already present makes the command fail,
						// and the catch below cancels the edit, including any elements created
						// above.
						if (targetValuePolicy.isSetApplyUrlEncodingRule()) {
							throw new CommandException(JeusMessage_WebCommands.AddCookiePolicy_2722);
						}

						String option = cli.getOptionValue(APPLY_URL_ENCODING_RULE_OPTION_NAME);
						option = option.toLowerCase();			
						// The match is case-insensitive: "T", "true" or "TRUE" give true, while
						// any other text, e.g. "yes" or "1", gives false rather than an error.
						boolean value = (option.equals("t") || option.equals("true")) ? true : false;
						 
						targetValuePolicy.setApplyUrlEncodingRule(value);
					}
					if (cli.hasOption(CHARSET_ENCODUNG_OPTION_NAME)) {
						if (targetValuePolicy.isSetCharsetEncoding()) {
							throw new CommandException(JeusMessage_WebCommands.AddCookiePolicy_2723);
						}
						String option = cli.getOptionValue(CHARSET_ENCODUNG_OPTION_NAME); 
						// The charset is checked before it is stored; if the check throws, the
						// loop stops and changes made for earlier servers are not saved.
						checkEncodingValidation(option);
						targetValuePolicy.setCharsetEncoding(option);
					}
                }
				// Saved once, after every server has been processed, with an empty list as the
				// second argument.
				configManager.saveDomainType(domain, new ArrayList<>());
				reflectConfigurationChanges(configManager, result);
			} catch (Throwable th) {
				if (configManager.currentUserHasLock()) {
					configManager.cancel();
				}
				throw th;
			}
		} catch (Throwable th) {
			handleThrowable(th);
		}

		// The post message points the user to the web-engine show command with -cp to view the
		// cookie policy.
		result.setPostMessage(JeusMessage_WebCommands.General_17, (new ShowWebEngineConfigurationCommand()).getName() + " -cp");
		return result;
	}

	@Override
	public String[] getAliases() {
		return new String[] { "addcookie" };
	}

	@Override
	public String getName() {
		return COMMAND_NAME;
	}

	@Override
	public String getSimpleDescription() {
		return getMessage(JeusMessage_WebCommands.AddCookiePolicy_2721);
	}
}
