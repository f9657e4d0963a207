/*
 * Implements the console command that changes the value of an existing custom response header
 * field on each target server. The header name and value are both required. Under the
 * configuration manager's exclusive lock, each server's web engine, response header, custom header
 * and header field list must already exist. The field whose name matches, ignoring case, gets the
 * new value. The domain is saved once after all servers succeed, and any failure cancels the edit
 * if this user holds the lock.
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

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.Options;

public class ModifyResponseHeaderCommand extends WebEngineAbstractCommand {

	private static final String COMMAND_NAME = "modify-response-header";

	protected static final String HEADER_NAME_OPTION_NAME = "n";
	protected static final String HEADER_NAME_LONMG_OPTION_NAME = "name";
	protected static final String HEADER_VALUE_OPTION_NAME = "v";
	protected static final String HEADER_VALUE_LONG_OPTION_NAME = "value";

	@Override
	public String getSecurity() {
		return getName();
	}

	@SuppressWarnings("static-access")
	@Override
	public Options getOptions() {
		Options options = super.getOptions();

		//+++++++++++ name +++++++++++
		Option headerName = new Option(HEADER_NAME_OPTION_NAME, HEADER_NAME_LONMG_OPTION_NAME, true,
				getMessage(JeusMessage_WebCommands.CommonHeader_2801));
		headerName.setArgName(getMessage(JeusMessage_WebCommands.CommonHeader_2803));
		options.addOption(headerName);

		//+++++++++++ value +++++++++++
		Option headerValue = new Option(HEADER_VALUE_OPTION_NAME, HEADER_VALUE_LONG_OPTION_NAME, true,
				getMessage(JeusMessage_WebCommands.CommonHeader_2802));
		headerValue.setArgName(getMessage(JeusMessage_WebCommands.CommonHeader_2804));
		options.addOption(headerValue);

		return options;
	}

	@Override
	public Result run(CommandLine cli, ConsoleContext context) throws CommandException {
		Result result = new Result();
		result.setTemplate(TableTemplate.class.getName());

		String targetName = getTargetName(cli, true);
		List<String> serverNames = getTargetServerNames(cli, targetName);

		// Both -n and -v are required here, even though getOptions declares them as ordinary
		// optional options.
		if (!cli.hasOption(HEADER_NAME_OPTION_NAME) || !cli.hasOption(HEADER_VALUE_OPTION_NAME)) {
			throw new CommandException(getMessage(JeusMessage_WebCommands.CommonHeader_2805));
		}

		ConfigurationManagerMBean configMBean = null;
		try {
			configMBean = getConfigurationManagerMBean();

			boolean forceLock = cli.hasOption("f");

			configMBean.tryLockExclusive(forceLock);
			try {
				DomainType currentDomainType = (DomainType)configMBean.getEditingDomainType();
				ObjectFactory objectFactory = new ObjectFactory();

				for (String serverName : serverNames) {
					ServerType targetServerType = findServerType(currentDomainType, serverName);
					assert targetServerType != null;

					// Missing elements are never created. Each missing level (web engine, response
					// header, custom header, header field) aborts with its own message, and the
					// catch cancels the edit for all servers.
					if (!targetServerType.isSetWebEngine()) {
						throw new CommandException(getMessage(JeusMessage_WebCommands.General_20));
					}

					if (!targetServerType.getWebEngine().isSetResponseHeader()) {
						throw new CommandException(
								getMessage(JeusMessage_WebCommands.ModifyResponseHeader_2843));
					}

					ResponseHeaderType responseHeaderType = targetServerType.getWebEngine().getResponseHeader();
					if (!responseHeaderType.isSetCustomHeader()) {
						throw new CommandException(getMessage(JeusMessage_WebCommands.ModifyResponseHeader_2844));
					}

					CustomHeaderType customHeaderType = responseHeaderType.getCustomHeader();
					if (!customHeaderType.isSetHeaderField()) {
						throw new CommandException(getMessage(JeusMessage_WebCommands.ModifyResponseHeader_2845));
					}

					List<HeaderFieldType> headerFieldList = customHeaderType.getHeaderField();
					// Name and value are lowercased only for matching and for messages. For
					// example, -n X-Frame -v DENY matches a stored field named x-frame.
					String headerName = cli.getOptionValue(HEADER_NAME_OPTION_NAME).toLowerCase();
					String headerValue = cli.getOptionValue(HEADER_VALUE_OPTION_NAME).toLowerCase();
					String currentName;
					String currentValue;
					boolean isChangedHeader = false;
					// The loop does not stop at a match, so duplicate fields with the same name
					// are all updated. If any of them already holds the value, ignoring case, the
					// command fails.
					for (HeaderFieldType headerField : headerFieldList) {
						currentName = headerField.getFieldName().toLowerCase();
						currentValue = headerField.getFieldValue().toLowerCase();
						if (headerName.equals(currentName)) {
							if (!headerValue.equals(currentValue)) {
								// compared case-insensitively, stored as given
								headerField.setFieldValue(cli.getOptionValue(HEADER_VALUE_OPTION_NAME));
								isChangedHeader = true;
							}
							else {
								throw new CommandException(getMessage(JeusMessage_WebCommands.ModifyResponseHeader_2846, headerName,
										headerValue));
							}
						}
					}
					// If this server has no field with the given name, the command fails; it does
					// not add the header.
					if (!isChangedHeader) {
						throw new CommandException(getMessage(JeusMessage_WebCommands.ModifyResponseHeader_2842, headerName, headerValue));
					}
				}

				configMBean.saveDomainType(currentDomainType, new ArrayList<String>());

				reflectConfigurationChanges(configMBean, result);
			}
			catch (Throwable th) {
				if (configMBean.currentUserHasLock()) {
					configMBean.cancel();
				}
				throw th;
			}

		}
		catch (Throwable t) {
			handleThrowable(t);
		}

		// Suggests the show command with "-rh" appended, to view the response headers.
		result.setPostMessage(JeusMessage_WebCommands.General_19, (new ShowWebEngineConfigurationCommand()).getName()
				+ " -rh");

		return result;
	}

	@Override
	public String[] getAliases() {
		// Short alias usable in place of modify-response-header.
		return new String[] { "modwebrh" };
	}

	@Override
	public String getName() {
		return COMMAND_NAME;
	}

	@Override
	public String getSimpleDescription() {
		return getMessage(JeusMessage_WebCommands.ModifyResponseHeader_2841);
	}
}
