/*
 * Adds one custom response header, given by the name and value options, to the web engine settings
 * of each target server in the domain configuration. run takes an exclusive configuration lock and
 * reads the editing domain. For each server it creates any missing web engine, response-header,
 * custom-header and header-field entries, rejects a name that is already present (compared
 * case-insensitively), and appends the new field; it then saves and reflects the changes. Errors
 * after the lock is taken cancel the edit if this user still holds the lock, and every error goes
 * to handleThrowable.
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
import jeus.xml.binding.jeusDD.CustomHeaderType;
import jeus.xml.binding.jeusDD.DomainType;
import jeus.xml.binding.jeusDD.HeaderFieldType;
import jeus.xml.binding.jeusDD.ObjectFactory;
import jeus.xml.binding.jeusDD.ResponseHeaderType;
import jeus.xml.binding.jeusDD.ServerType;
import jeus.xml.binding.jeusDD.WebContainerType;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.Options;

public class AddResponseHeaderCommand extends WebEngineAbstractCommand {
	private static final String COMMAND_NAME = "add-response-header";

	protected static final String HEADER_NAME_OPTION_NAME = "n";

	protected static final String HEADER_NAME_LONMG_OPTION_NAME = "name";

	protected static final String HEADER_VALUE_OPTION_NAME = "v";

	protected static final String HEADER_VALUE_LONG_OPTION_NAME = "value";

	@Override
	public String getSecurity() {
		return getName();
	}

	@Override
	public Options getOptions() {
		Options opt = super.getOptions();

		// Both options take an argument, but neither is marked required, so their presence is
		// checked in run instead.
		Option nSwitch = new Option(HEADER_NAME_OPTION_NAME, HEADER_NAME_LONMG_OPTION_NAME, true, getMessage(JeusMessage_WebCommands.CommonHeader_2801));
		nSwitch.setArgName(getMessage(JeusMessage_WebCommands.CommonHeader_2803));
		opt.addOption(nSwitch);

		Option vSwitch = new Option(HEADER_VALUE_OPTION_NAME, HEADER_VALUE_LONG_OPTION_NAME, true, getMessage(JeusMessage_WebCommands.CommonHeader_2802));
		vSwitch.setArgName(getMessage(JeusMessage_WebCommands.CommonHeader_2804));
		opt.addOption(vSwitch);

		return opt;
	}

	@Override
	public Result run(CommandLine cl, ConsoleContext ctx) throws CommandException {
		Result rtn = new Result();
		rtn.setTemplate(TableTemplate.class.getName());

		String serverType = getTargetName(cl, true);
		List<String> targetServers = getTargetServerNames(cl, serverType);

// checking options

		if (!(cl.hasOption(HEADER_NAME_OPTION_NAME) && cl.hasOption(HEADER_VALUE_OPTION_NAME))) {
			// This check runs before the configuration manager is fetched or any lock is taken, so
			// a missing name or value fails without touching the configuration.
			throw new CommandException(getMessage(JeusMessage_WebCommands.CommonHeader_2805));
		}

		ConfigurationManagerMBean cm = null;
		try {
			cm = getConfigurationManagerMBean();

// try lock exclusive
			boolean forceUnlock = cl.hasOption("f");
			// The lock is taken before the editing domain is read, so all edits below are made
			// under it; the inner catch cancels them if anything fails.
			cm.tryLockExclusive(forceUnlock);
			try {

// get current domain configuration
				DomainType domain = (DomainType) cm.getEditingDomainType();
				ObjectFactory factory = new ObjectFactory();

// verify each server
				for (String serverTypeName : targetServers) {
					ServerType serverType2 = findServerType(domain, serverTypeName);
					// The assert only takes effect when assertions are enabled.
					assert serverType2 != null;
					
					// Each missing level (web engine, response header, custom header, header-field
					// list) is created and attached, so the getters chained below never meet an
					// absent parent.
					if (!serverType2.isSetWebEngine()) {
						WebContainerType webType = factory.createWebContainerType();
						serverType2.setWebEngine(webType);
					}

// verify ResponseHeader
					ResponseHeaderType headerType = null;

					if (serverType2.getWebEngine().isSetResponseHeader()) {
						headerType = serverType2.getWebEngine().getResponseHeader();
					} else {
						headerType = factory.createResponseHeaderType();
						serverType2.getWebEngine().setResponseHeader(headerType);
					}

// verify CustomHeader
					CustomHeaderType customHeaderType = null;

					if (headerType.isSetCustomHeader()) {
						customHeaderType = headerType.getCustomHeader();
					} else {
						customHeaderType = factory.createCustomHeaderType();
						headerType.setCustomHeader(customHeaderType);
					}

// verify HeaderFieldType
					List<HeaderFieldType> headerTypes = null;

					if (customHeaderType.isSetHeaderField()) {
						headerTypes = customHeaderType.getHeaderField();
					} else {
						headerTypes = new ArrayList<HeaderFieldType>();
						customHeaderType.setHeaderField(headerTypes);
					}

					String inputString = null;
					String inputField = null;
					
					inputString = cl.getOptionValue(HEADER_NAME_OPTION_NAME);
					inputString = inputString.toLowerCase();
		
					inputField = cl.getOptionValue(HEADER_VALUE_OPTION_NAME);
					// The lowercased value is used only in the duplicate error message; the stored
					// value below is the option as typed.
					inputField = inputField.toLowerCase();

					for (HeaderFieldType fieldType : headerTypes) {
						String fieldName = fieldType.getFieldName();
						fieldName = fieldName.toLowerCase();
		
						String fieldValue = fieldType.getFieldValue();
						fieldValue = fieldValue.toLowerCase();

						// Names are compared only after lowercasing, and values are ignored. For
						// example, an existing "Cache-Control: no-cache" rejects the input name
						// "cache-control" whatever its value. Because the check runs per server, a
						// duplicate on a later server throws after earlier servers were changed,
						// and the inner catch cancels those changes too.
						if (inputString.equals(fieldName)) {
							throw new CommandException(getMessage(JeusMessage_WebCommands.AddResponseHeader_2822, inputString, inputField, fieldName, fieldValue));
						}
					}

					HeaderFieldType fieldType = factory.createHeaderFieldType();

					// The name is stored lowercased but the value keeps its case: -n
					// X-Frame-Options -v DENY stores "x-frame-options" with "DENY".
					fieldType.setFieldName(inputString);
					fieldType.setFieldValue(cl.getOptionValue(HEADER_VALUE_OPTION_NAME));
					headerTypes.add(fieldType);
				}

				// No query strings are passed here, while the Tmax connector command passes one
				// per server.
				cm.saveDomainType(domain, new ArrayList<String>());
				reflectConfigurationChanges(cm, rtn);
			} catch (Throwable th) {
				if (cm.currentUserHasLock()) {
					cm.cancel();
				}
				throw th;
			}
		} catch (Throwable throwable) {
			handleThrowable(throwable);
		}

		// After success the user is pointed to the web engine show command with its -rh switch.
		String postCommand = new ShowWebEngineConfigurationCommand().getName() + " -rh";
		rtn.setPostMessage(JeusMessage_WebCommands.General_19, postCommand);
		return rtn;
	}

	@Override
	public String[] getAliases() {
		return new String[] { "addwebrh" };
	}

// ++++++++++++++++++++++++++++++++++++++++++++++
// COMMAND-EXPLANATION
// ++++++++++++++++++++++++++++++++++++++++++++++

	@Override
	public String getName() {
		return COMMAND_NAME;
	}

	@Override
	public String getSimpleDescription() {
		return getMessage(JeusMessage_WebCommands.AddResponseHeader_2821);
	}
}
