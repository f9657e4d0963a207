/*
 * Implements a console command that replaces the request URL, request or response encoding
 * settings in the editing domain, on each target server's web engine or on one named virtual host.
 * run checks the option combinations, takes the exclusive configuration lock, builds one new
 * encoding element from the charset and the chosen options, and passes it to one of two
 * checkAndModyfyEncodingType overloads, which require the encoding element and each selected part
 * to exist before replacing it. The domain is then saved and the applied changes reported; any
 * failure cancels the edit while the lock is held.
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
import jeus.xml.binding.jeusDD.EncodingSubType;
import jeus.xml.binding.jeusDD.EncodingType;
import jeus.xml.binding.jeusDD.RequestEncodingType;
import jeus.xml.binding.jeusDD.ServerType;
import jeus.xml.binding.jeusDD.VirtualHostType;
import jeus.xml.binding.jeusDD.WebContainerEncodingType;
import jeus.xml.binding.jeusDD.WebContainerType;

import org.apache.commons.cli.CommandLine;

public class ModifyEncodingCommand extends AbstractEncodingCommand {
	private static final String COMMAND_NAME = "modify-web-encoding" ;
	
	@Override
	public String getSecurity() {
		return getName();
	}
	
	@Override
	public Result run(final CommandLine cli, final ConsoleContext context) throws CommandException {

		// [[ 0. initialize
		final Result result = new Result();
		result.setTemplate(TableTemplate.class.getName());
		// ]]

		// [[ 1. verify parameters
		// target name
		String targetName = getTargetName(cli, true) ;
		List<String> serverNames = getTargetServerNames(cli, targetName) ;

		// Flags for which encoding parts to replace; several may be given together.
		boolean isRequestUrlEncoging = cli.hasOption("url") ;
		boolean isRequestEncoding = cli.hasOption("req") ;
		boolean isResponseEncoding = cli.hasOption("res") ;

		// At least one part must be selected, otherwise there is nothing to modify.
		if(!isRequestUrlEncoging && !isRequestEncoding && !isResponseEncoding) {//NoURL && NoRequest && NoResponse
			throw new CommandException(getMessage(JeusMessage_WebCommands.CommonEncoding_2508)) ;
		}

		// check vh for multi-vh domain
		String virtualHostName = cli.getOptionValue("vh") ;
		checkReservedVirtualHostName(virtualHostName);

		// URL encoding cannot be set per virtual host, because the virtual host overload has no
		// URL part.
		if(virtualHostName != null) {
			if(isRequestUrlEncoging) {
				throw new CommandException(getMessage(JeusMessage_WebCommands.CommonEncoding_2515)) ;
			}
		}

		// Client override belongs to request encoding only, so combining it with -res is rejected.
		if(isResponseEncoding && cli.hasOption("co")) {
			throw new CommandException(getMessage(JeusMessage_WebCommands.CommonEncoding_2516)) ;
		}

		String charsetEncoding = cli.getOptionValue("encoding");
		// ]]

		// [[ 2. modify
		try {
			final ConfigurationManagerMBean configMBean = getConfigurationManagerMBean();

			boolean forceLock = cli.hasOption("f") ;
			configMBean.tryLockExclusive(forceLock) ;
			try {
				final DomainType currentDomainType = (DomainType)configMBean.getEditingDomainType();

				// Validated inside the locked block, so an invalid charset cancels the edit.
				checkEncodingValidation(charsetEncoding);

				// With -req only the request element is built; otherwise only the sub-type
				// element, which both URL and response encoding take.
				RequestEncodingType requestEncodingType = null ;
				EncodingSubType encodingSubType = null ;

				if(isRequestEncoding) {
					requestEncodingType = jeusObjectFactory.createRequestEncodingType() ;

					// The first of -default, -forced and -co present wins, e.g. -default together
					// with -forced sets only the default value.
					if(cli.hasOption("default")) {
						requestEncodingType.setDefault(charsetEncoding);
					}
					else if(cli.hasOption("forced")) {
						requestEncodingType.setForced(charsetEncoding);
					}
					else if(cli.hasOption("co")) {
						requestEncodingType.setClientOverride(charsetEncoding);
					}
				}
				else {
					// Client override is not consulted for URL or response encoding.
					encodingSubType = jeusObjectFactory.createEncodingSubType();

					if(cli.hasOption("default")) {
						encodingSubType.setDefault(charsetEncoding);
					}
					else if(cli.hasOption("forced")) {
						encodingSubType.setForced(charsetEncoding);
					}
				}

				// The same element instances built above are attached to every target server.
				for (String serverName : serverNames) {
					final ServerType targetServerType = findServerType(currentDomainType, serverName);
					assert(targetServerType != null) ;

					if(!targetServerType.isSetWebEngine()) {
						String errMesg = getMessage(JeusMessage_WebCommands.General_20) ;
						throw new CommandException(errMesg) ;
					}

					VirtualHostType targetVirtualHostType = null ;

					if(virtualHostName != null) {
						targetVirtualHostType = findVirtualHostType(targetServerType, virtualHostName);
						assert(targetVirtualHostType != null);
					}

					// if modify VirtualHost encoding
					if(targetVirtualHostType != null) {
						// Virtual host path; the URL flag is not passed since it was rejected
						// earlier when -vh is set.
						checkAndModyfyEncodingType(targetVirtualHostType, encodingSubType, requestEncodingType, isRequestEncoding, isResponseEncoding);
					}
					else {
						checkAndModyfyEncodingType(targetServerType.getWebEngine(), encodingSubType, requestEncodingType, isRequestUrlEncoging, isRequestEncoding, isResponseEncoding);
					}
				}

				List<String> removedServletClassName = new ArrayList<String>() ;
				configMBean.saveDomainType(currentDomainType, removedServletClassName);

				reflectConfigurationChanges(configMBean, result);
			}
			catch (final Throwable th) {
				if(configMBean.currentUserHasLock()) configMBean.cancel();
				throw th;
			}	
		}
		catch (Throwable th) {
			handleThrowable(th);
		}
		// ]]

		result.setPostMessage(JeusMessage_WebCommands.General_15, (new ShowWebEngineConfigurationCommand()).getName()+" -enc") ;

		return result;
	}

	/**
	 * Replaces each selected part with the new element as a whole rather than merging, so values
	 * set before, e.g. a forced charset, are dropped when only -default is given.
	 */
	private void checkAndModyfyEncodingType(WebContainerType webContainerType, EncodingSubType encodingSubType, RequestEncodingType requestEncodingType, boolean isUrl, boolean isRequest, boolean isResponse) throws CommandException {
		EncodingType encodingType = null ;

		if(webContainerType.isSetEncoding()) {
			encodingType = webContainerType.getEncoding();

			if(isUrl) {
				if(!encodingType.isSetRequestUrlEncoding()) {
					throw new CommandException(getMessage(JeusMessage_WebCommands.ModifyEncoding_2543));
				}

				encodingType.setRequestUrlEncoding(encodingSubType);				
			}

			if(isRequest) {
				if(!encodingType.isSetRequestEncoding()) {
					throw new CommandException(getMessage(JeusMessage_WebCommands.ModifyEncoding_2544)) ;
				}

				encodingType.setRequestEncoding(requestEncodingType);

			}
			if(isResponse) {
				if(!encodingType.isSetResponseEncoding()) {
					throw new CommandException(getMessage(JeusMessage_WebCommands.ModifyEncoding_2545)) ;
				}
				encodingType.setResponseEncoding(encodingSubType);
			}
		}		
		else {
			// Raised when the web engine has no encoding element at all; this command never
			// creates one.
			throw new CommandException(getMessage(JeusMessage_WebCommands.ModifyEncoding_2542)) ;
		}
	}

	/**
	 * Same replace-only rule for a virtual host, covering request and response encoding only.
	 */
	private void checkAndModyfyEncodingType(VirtualHostType targetVirtualHostType, EncodingSubType encodingSubType, RequestEncodingType requestEncodingType, boolean isRequest, boolean isResponse) throws CommandException {

		if(targetVirtualHostType.isSetEncoding()) {

			WebContainerEncodingType encodingType = targetVirtualHostType.getEncoding();

			if(isRequest) {
				if(!encodingType.isSetRequestEncoding()) {
					throw new CommandException(getMessage(JeusMessage_WebCommands.ModifyEncoding_2544)) ;
				}

				encodingType.setRequestEncoding(requestEncodingType);

			}
			if(isResponse) {
				if(!encodingType.isSetResponseEncoding()) {
					throw new CommandException(getMessage(JeusMessage_WebCommands.ModifyEncoding_2545)) ;
				}

				encodingType.setResponseEncoding(encodingSubType);
			}
		}
		else {
			// Raised when the virtual host has no encoding element of its own.
			String errMesg = getMessage(JeusMessage_WebCommands.ModifyEncoding_2542) ;
			throw new CommandException(errMesg) ;
		}
	}

	@Override
	public String[] getAliases() {
		// Short alias accepted in place of the full command name.
		return new String[] { "modenc" };
	}

	@Override
	public String getName() {
		return COMMAND_NAME ;
	}

	@Override
	public String getSimpleDescription() {
		return getMessage(JeusMessage_WebCommands.ModifyEncoding_2541);
	}
}
