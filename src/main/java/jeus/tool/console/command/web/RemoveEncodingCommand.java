/*
 * Removes request URL, request and response encoding settings from the web engine, or from the
 * virtual host given by -vh, on every server the target resolves to. run checks the options, takes
 * an exclusive lock on the domain configuration, and hands each server's web engine or virtual
 * host to one of two checkAndRemoveEncodingType overloads. The virtual-host overload has no URL
 * setting. Edits are saved and reflected only after every server succeeds, and any throwable
 * cancels the edit while this user holds the lock.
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
import jeus.xml.binding.jeusDD.EncodingType;
import jeus.xml.binding.jeusDD.ServerType;
import jeus.xml.binding.jeusDD.VirtualHostType;
import jeus.xml.binding.jeusDD.WebContainerEncodingType;
import jeus.xml.binding.jeusDD.WebContainerType;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.Options;

/**
 * Remove-encoding command (remove-web-encoding, rmenc)
 * 
 * <li> removes encoding related settings selected by the -url, -req, -res options </li>
 */
public class RemoveEncodingCommand extends WebEngineAbstractCommand {
	private static final String COMMAND_NAME = "remove-web-encoding";

	private static final String REQUUST_URL_ENCODING_OPTION_NAME = "url";
	private static final String REQUEST_ENCODING_OPTION_NAME = "req";
	private static final String RESPONSE_ENCODING_OPTION_NAME = "res";

	@Override
	public String getSecurity() {
		return getName();
	}

	@Override
	public Options getOptions() {
		Options options = super.getOptions();

		// All three are switches without an argument; giving none of them makes the helpers drop
		// the whole encoding element rather than nothing.
		Option requestUrlEncoding = new Option(REQUUST_URL_ENCODING_OPTION_NAME, false, getMessage(JeusMessage_WebCommands.RemoveEncoding_2566));
		Option requestEncoding = new Option(REQUEST_ENCODING_OPTION_NAME, false, getMessage(JeusMessage_WebCommands.RemoveEncoding_2567));
		Option responseEncoding = new Option(RESPONSE_ENCODING_OPTION_NAME, false, getMessage(JeusMessage_WebCommands.RemoveEncoding_2568));

		options.addOption(requestUrlEncoding);
		options.addOption(requestEncoding);
		options.addOption(responseEncoding);

		//add virtual host option
		Option virtualHostOption = new Option("vh", true, getMessage(JeusMessage_WebCommands.CommonEncoding_2512));
		virtualHostOption.setArgName(getMessage(JeusMessage_WebCommands.CommonEncoding_2513));

		options.addOption(virtualHostOption);

		return options;
	}

	@Override
	public Result run(CommandLine cli, ConsoleContext context) throws CommandException {
		Result result = new Result();
		result.setTemplate(TableTemplate.class.getName());

		// get target name
		String targetName = getTargetName(cli, true);
		List<String> serverNames = getTargetServerNames(cli, targetName);

		//get values from command line
		boolean isRequestUrlEncoging = cli.hasOption(REQUUST_URL_ENCODING_OPTION_NAME);
		boolean isRequestEncoding = cli.hasOption(REQUEST_ENCODING_OPTION_NAME);
		boolean isResponseEncoding = cli.hasOption(RESPONSE_ENCODING_OPTION_NAME);
		String virtualHostName = cli.getOptionValue("vh");

		checkReservedVirtualHostName(virtualHostName);

		// Rejected early because the virtual-host encoding type holds only request and response
		// encoding, so -url has nothing to remove at that level.
		if (virtualHostName != null && isRequestUrlEncoging) {
			throw new CommandException(getMessage(JeusMessage_WebCommands.CommonEncoding_2515));
		}

		// Declared outside the outer try so the inner catch can reach it. By then it has been
		// assigned, because the inner try starts only after getConfigurationManagerMBean returns.
		ConfigurationManagerMBean configMBean = null;

		try {
			configMBean = getConfigurationManagerMBean();

			//lock configuration
			boolean forceLock = cli.hasOption("f");
			configMBean.tryLockExclusive(forceLock);

			try {
				DomainType currentDomainType = (DomainType) configMBean.getEditingDomainType();

				for (String serverName : serverNames) {
					// server type
					ServerType targetServerType = findServerType(currentDomainType, serverName);
					assert targetServerType != null;

					//check whether server has WebEngine configuration
					if (!targetServerType.isSetWebEngine()) {
						throw new CommandException(getMessage(JeusMessage_WebCommands.General_20));
					}

					VirtualHostType targetVirtualHostType = null;

					if (virtualHostName != null) {
						targetVirtualHostType = findVirtualHostType(targetServerType, virtualHostName);
						assert targetVirtualHostType != null;
					}

					if (targetVirtualHostType != null) {//Virtual Host
						// The static type of the argument picks the two-flag overload here and the
						// three-flag one below. The URL flag is left out here because -url
						// together with -vh was already rejected.
						checkAndRemoveEncodingType(targetVirtualHostType, isRequestEncoding, isResponseEncoding);
					} else { //WebEngine
						checkAndRemoveEncodingType(targetServerType.getWebEngine(), isRequestUrlEncoging, isRequestEncoding, isResponseEncoding);
					}
				}

				//save Domain type
				configMBean.saveDomainType(currentDomainType, new ArrayList<>());
				// Runs only after every server's edit succeeded; one failing server skips both the
				// save and this step.
				reflectConfigurationChanges(configMBean, result);

			} catch (Throwable th) {
				//release exclusive lock
				if (configMBean.currentUserHasLock()) {
					configMBean.cancel();
				}
				throw th;
			}
		} catch (Throwable th) {
			handleThrowable(th);
		}

		result.setPostMessage(
		        JeusMessage_WebCommands.General_15,
		        new ShowWebEngineConfigurationCommand().getName() + " -enc");
		return result;
	}

	/**
	 * check WebContainerType and remove encoding
	 * @param webContainerType WebContainerType to check and remove encoding from
	 * @param isUrl URLEncoding
	 * @param isRequest RequestEncoding
	 * @param isResponse ResponseEncoding
	 * @throws CommandException
	 */
	private void checkAndRemoveEncodingType(WebContainerType webContainerType, boolean isUrl, boolean isRequest, boolean isResponse) throws CommandException {
		// Each selected setting must exist, or the call throws, and settings cleared earlier in
		// the same call stay cleared in memory; the exception stops the save in run. Example:
		// request and response encoding set, only isRequest true. Request encoding is cleared,
		// response encoding is still set, and the element is kept.
		EncodingType encodingType = null;
		if (webContainerType.isSetEncoding()) {
			encodingType = webContainerType.getEncoding();

			if (isUrl) { //remove URLEncoding
				if (!encodingType.isSetRequestUrlEncoding()) { //RequestUrlEncoding isn't set in web-container
					throw new CommandException(getMessage(JeusMessage_WebCommands.RemoveEncoding_2563));
				}
				encodingType.setRequestUrlEncoding(null);
			}

			if (isRequest) { //remove RequestEncoding
				if (!encodingType.isSetRequestEncoding()) {
					throw new CommandException(getMessage(JeusMessage_WebCommands.RemoveEncoding_2564));
				}
				encodingType.setRequestEncoding(null);
			}

			if (isResponse) { //remove ResponseEncoding
				if (!encodingType.isSetResponseEncoding()) {
					throw new CommandException(getMessage(JeusMessage_WebCommands.RemoveEncoding_2565));
				}
				encodingType.setResponseEncoding(null);
			}

			//check the encoding types are set
			if (!encodingType.isSetRequestEncoding() && !encodingType.isSetRequestUrlEncoding()
			        && !encodingType.isSetResponseEncoding()) {
				// Reached when all three fields are now unset, for example when the only field
				// that was set is the one just removed.
				webContainerType.setEncoding(null);
			}

			//If there is no input for removal.
			if (!isRequest && !isResponse && !isUrl) {
				// With no flag at all the element is dropped whatever it holds. Example: request
				// URL, request and response encoding all set and no flag given; all three go at
				// once.
				webContainerType.setEncoding(null);
			}
		} else { //Encoding isn't set
			// A missing encoding element is an error even when no flag was given.
			throw new CommandException(getMessage(JeusMessage_WebCommands.RemoveEncoding_2562));
		}
	}

	/**
	 * check and remove encoding configuration
	 * @param virtualHostType VirtualHostType
	 * @param isRequest RequestEncoding
	 * @param isResponse ResponseEncoding
	 * @throws CommandException
	 */
	private void checkAndRemoveEncodingType(VirtualHostType virtualHostType, boolean isRequest, boolean isResponse) throws CommandException {
		// Mirrors the web-engine overload on WebContainerEncodingType, which tracks only request
		// and response encoding. The rules for missing settings, an emptied element and the
		// no-flag case are the same.
		if (virtualHostType.isSetEncoding()) {
			WebContainerEncodingType encodingType = virtualHostType.getEncoding();

			if (isRequest) { //remove RequestEncoding
				if (!encodingType.isSetRequestEncoding()) {
					throw new CommandException(getMessage(JeusMessage_WebCommands.RemoveEncoding_2564));
				}
				encodingType.setRequestEncoding(null);
			}

			if (isResponse) { //remove ResponseEncoding
				if (!encodingType.isSetResponseEncoding()) {
					throw new CommandException(getMessage(JeusMessage_WebCommands.RemoveEncoding_2565));
				}
				encodingType.setResponseEncoding(null);
			}

			//check the encoding types are set
			if (!encodingType.isSetRequestEncoding() && !encodingType.isSetResponseEncoding()) {
				// Example: only response encoding is set and isResponse is true. Clearing it
				// leaves neither field set, so the virtual host's encoding element is removed.
				virtualHostType.setEncoding(null);
			}

			//If there is no input for removal.
			if (!isRequest && !isResponse) {
				virtualHostType.setEncoding(null);
			}
		} else { //Encoding isn't set
			throw new CommandException(getMessage(JeusMessage_WebCommands.RemoveEncoding_2562));
		}
	}

	@Override
	public String[] getAliases() {
		return new String[]{"rmenc"};
	}

	@Override
	public String getName() {
		return COMMAND_NAME;
	}

	@Override
	public String getSimpleDescription() {
		return getMessage(JeusMessage_WebCommands.RemoveEncoding_2561);
	}
}
