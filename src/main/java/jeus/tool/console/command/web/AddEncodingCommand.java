/*
 * Adds request, response or request-URL character encodings to the web engine, or to one named
 * virtual host, of every targeted server. run checks which kinds were asked for and which
 * combinations are allowed, takes the exclusive configuration lock, validates the charset and
 * builds the encoding value once. For each server it then hands that value to one of two
 * checkAndAddEncodingType overloads, one for the engine and one for a virtual host. Each overload
 * reuses or creates the encoding element, fails if a requested kind is already set, and attaches
 * the result. The domain is saved and applied only after all servers succeed.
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

public class AddEncodingCommand extends AbstractEncodingCommand {
	private static final String COMMAND_NAME = "add-web-encoding";

	@Override
	public String getSecurity() {
		return getName();
	}

	@Override
	public Result run(CommandLine cli, ConsoleContext context) throws CommandException {
		Result result = new Result();
		result.setTemplate(TableTemplate.class.getName());

		String targetName = getTargetName(cli, true);
		List<String> serverNames = getTargetServerNames(cli, targetName);

		// -url, -req and -res choose which kinds to add; at least one of them is required.
		boolean isRequestUrlEncoging = cli.hasOption("url");
		boolean isRequestEncoding = cli.hasOption("req");
		boolean isResponseEncoding = cli.hasOption("res");

		if (!isRequestUrlEncoging && !isRequestEncoding && !isResponseEncoding) {
			throw new CommandException(getMessage(JeusMessage_WebCommands.CommonEncoding_2508));
		}

		final String virtualHostName = cli.getOptionValue("vh");
		checkReservedVirtualHostName(virtualHostName);
		
		// The virtual-host overload never sets a request-URL encoding, so -url combined with -vh
		// is rejected up front.
		if(virtualHostName != null && isRequestUrlEncoging) {
		    throw new CommandException(getMessage(JeusMessage_WebCommands.CommonEncoding_2515));
		}
		
		// -co maps to setClientOverride, which in this code only the request encoding type has, so
		// it cannot be combined with -res.
		if(isResponseEncoding && cli.hasOption("co")) {
		    throw new CommandException(getMessage(JeusMessage_WebCommands.CommonEncoding_2516));
		}
		final String charsetEncoding = cli.getOptionValue("encoding");
		try {
			ConfigurationManagerMBean configManager = getConfigurationManagerMBean();
			boolean forceLock = cli.hasOption("f");
			configManager.tryLockExclusive(forceLock);

			try {
				DomainType domain = (DomainType) configManager.getEditingDomainType();
				// Validated inside the locked section, so if the check throws, the catch below
				// cancels the edit.
				checkEncodingValidation(charsetEncoding);
				
                // Only one value object is built: the request type when -req is present, otherwise
                // the EncodingSubType, which the engine overload uses for both -url and -res.
                RequestEncodingType requestEncoding = null;
                EncodingSubType responseEncodingEncoding = null;
                
                if(isRequestEncoding) {
                    requestEncoding = jeusObjectFactory.createRequestEncodingType();
                    
                    // -default wins over -forced, which wins over -co; e.g. -default -forced sets
                    // only the default, and with none of the three the object stays empty.
                    if(cli.hasOption("default")) {
                        requestEncoding.setDefault(charsetEncoding);
                    } else if(cli.hasOption("forced")) {
                        requestEncoding.setForced(charsetEncoding);
                    } else if(cli.hasOption("co")) {
                        requestEncoding.setClientOverride(charsetEncoding);
                    }
                } else {
                    responseEncodingEncoding = jeusObjectFactory.createEncodingSubType();
                    if(cli.hasOption("default")) {
                        responseEncodingEncoding.setDefault(charsetEncoding);
                    } else if(cli.hasOption("forced")) {
                        responseEncodingEncoding.setForced(charsetEncoding);
                    }
                }
                
				// The same value objects built above are attached to every targeted server.
				for (String serverName : serverNames) {
					ServerType server = findServerType(domain, serverName);
					assert (server != null);
					
					if (!server.isSetWebEngine()) {
					    WebContainerType webEngine = jeusObjectFactory.createWebContainerType();
						server.setWebEngine(webEngine);
					}
					VirtualHostType targetVirtualHost = null;
					if(virtualHostName != null) {
					    targetVirtualHost  = findVirtualHostType(server, virtualHostName);
					    // The assert runs only with assertions enabled; findVirtualHostType is
					    // relied on to resolve the name.
					    assert(targetVirtualHost != null);
					}
					
					// A virtual-host target uses the overload that has no URL flag; otherwise the
					// server's web engine, created above when missing, receives the encoding.
					if(targetVirtualHost != null) {
					    checkAndAddEncodingType(targetVirtualHost, responseEncodingEncoding, requestEncoding, isRequestEncoding, isResponseEncoding);
					} else {
					    checkAndAddEncodingType(server.getWebEngine(), responseEncodingEncoding, requestEncoding, isRequestUrlEncoging, isRequestEncoding, isResponseEncoding);
					}
				}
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
		result.setPostMessage(JeusMessage_WebCommands.General_15, (new ShowWebEngineConfigurationCommand()).getName() + " -enc");
		return result;
	}

	/**
	 * Reuses the engine's encoding element or creates a new one, then sets each requested kind.
	 * Any kind already present throws before setEncoding is reached, so a newly created element is
	 * not attached in that case.
	 */
	private void checkAndAddEncodingType(WebContainerType targetEngine, EncodingSubType responseEncoding, RequestEncodingType requestEncoding, boolean isUrl, boolean isRequest, boolean isResponse) throws CommandException {
        EncodingType targetEncoding;
        if (targetEngine.isSetEncoding()) {
            targetEncoding = targetEngine.getEncoding();
        } else {
            targetEncoding = jeusObjectFactory.createEncodingType();
        }
        
        if(isUrl) {
            if (targetEncoding.isSetRequestUrlEncoding()) {
                throw new CommandException(getMessage(JeusMessage_WebCommands.AddEncoding_2522));
            }
            // The request-URL entry receives the same EncodingSubType object that is built for
            // response encoding.
            targetEncoding.setRequestUrlEncoding(responseEncoding);
        }
        
        if (isRequest) {
            if (targetEncoding.isSetRequestEncoding()) {
                throw new CommandException(getMessage(JeusMessage_WebCommands.AddEncoding_2523));
            }
            targetEncoding.setRequestEncoding(requestEncoding);
        }

        if (isResponse) {
            if (targetEncoding.isSetResponseEncoding()) {
                throw new CommandException(getMessage(JeusMessage_WebCommands.AddEncoding_2524));
            }
            targetEncoding.setResponseEncoding(responseEncoding);
        }

        // For a new element this call attaches it to the engine; for an existing one it sets the
        // same object again.
        targetEngine.setEncoding(targetEncoding);
	}
	
    /**
     * Follows the same steps as the engine overload, but on the virtual host's
     * WebContainerEncodingType and without a request-URL entry.
     */
    private void checkAndAddEncodingType(VirtualHostType targetVirtualHost, EncodingSubType responseEncoding,
            RequestEncodingType requestEncoding, boolean isRequest, boolean isResponse) throws CommandException {
        WebContainerEncodingType targetEncoding;
        if (targetVirtualHost.isSetEncoding()) {
            targetEncoding = targetVirtualHost.getEncoding();
        } else {
            targetEncoding = jeusObjectFactory.createWebContainerEncodingType();
        }

        if (isRequest) {
            if (targetEncoding.isSetRequestEncoding()) {
                throw new CommandException(getMessage(JeusMessage_WebCommands.AddEncoding_2523));
            }
            targetEncoding.setRequestEncoding(requestEncoding);
        }

        if (isResponse) {
            if (targetEncoding.isSetResponseEncoding()) {
                throw new CommandException(getMessage(JeusMessage_WebCommands.AddEncoding_2524));
            }
            targetEncoding.setResponseEncoding(responseEncoding);
        }

        // Attaches a newly created element; an existing one is set again unchanged.
        targetVirtualHost.setEncoding(targetEncoding);
    }

	@Override
	public String[] getAliases() {
		return new String[] { "addenc" };
	}

	@Override
	public String getName() {
		return COMMAND_NAME;
	}

	@Override
	public String getSimpleDescription() {
		return getMessage(JeusMessage_WebCommands.AddEncoding_2521);
	}
}
