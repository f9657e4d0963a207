/*
 * Console command that deletes custom response headers from the web engine configuration of one or
 * more target servers in the domain configuration. getOptions offers two mutually exclusive
 * choices: -n with a comma-separated list of header names, or -a for all headers; run requires one
 * of them. run takes an exclusive lock on the editing domain and walks each target server's web
 * engine, response-header and custom-header elements. It removes the matching header fields, then
 * saves the domain and reflects the changes. Any failure cancels the edit while the lock is held,
 * so nothing changed in memory is saved.
 */
package jeus.tool.console.command.web;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import jeus.server.service.internal.ConfigurationManagerMBean;
import jeus.tool.console.executor.CommandException;
import jeus.tool.console.executor.ConsoleContext;
import jeus.tool.console.message.JeusMessage_WebCommands;
import jeus.tool.console.model.Result;
import jeus.tool.console.template.TableTemplate;
import jeus.xml.binding.jeusDD.CustomHeaderType;
import jeus.xml.binding.jeusDD.DomainType;
import jeus.xml.binding.jeusDD.HeaderFieldType;
import jeus.xml.binding.jeusDD.ResponseHeaderType;
import jeus.xml.binding.jeusDD.ServerType;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.OptionGroup;
import org.apache.commons.cli.Options;

public class RemoveResponseHeaderCommand extends WebEngineAbstractCommand {
	
    private static final String COMMAND_NAME = "remove-response-header";
    
	protected static final String HEADER_NAME_OPTION_NAME = "n";
	protected static final String HEADER_NAME_LONMG_OPTION_NAME = "name";
	
	protected static final String ALL_OPTION_NAME = "a";
	protected static final String ALL_LONG_OPTION_NAME = "all";
	
	@Override
    public String getSecurity() {
        return getName();
    }
    
    @Override
    public Options getOptions() {
        Options options = super.getOptions();
        
        // Putting both options in one OptionGroup lets commons-cli reject a command line that
        // gives both -n and -a; requiring at least one of them is left to run.
        OptionGroup group = new OptionGroup();
        
        Option headerNameOption = new Option(HEADER_NAME_OPTION_NAME, HEADER_NAME_LONMG_OPTION_NAME, true, getMessage(JeusMessage_WebCommands.RemoveResponseHeader_2862));
        headerNameOption.setArgName(getMessage(JeusMessage_WebCommands.RemoveResponseHeader_2864));
        group.addOption(headerNameOption);
        
        Option allOption = new Option(ALL_OPTION_NAME, ALL_LONG_OPTION_NAME , false, getMessage(JeusMessage_WebCommands.RemoveResponseHeader_2863));
        group.addOption(allOption);
        options.addOptionGroup(group);
        
        return options;
    }
    
    public Result run(CommandLine cli, ConsoleContext context) throws CommandException {
    	Result result = new Result();
		result.setTemplate(TableTemplate.class.getName());
        String targetName = getTargetName(cli, true);
		List<String> serverNames = getTargetServerNames(cli, targetName);
		
		// With neither -n nor -a the command fails here, before the domain is locked, so there is
		// no lock to release.
		if(!(cli.hasOption(HEADER_NAME_OPTION_NAME) || cli.hasOption(ALL_OPTION_NAME)))
			throw new CommandException(getMessage(JeusMessage_WebCommands.General_18));
		
        ConfigurationManagerMBean configMBean = null;
        try {
            // Lock domain.xml first
            configMBean = getConfigurationManagerMBean();
            // The presence of the f flag is passed to tryLockExclusive as its force argument.
            boolean forceLock = cli.hasOption("f");
            configMBean.tryLockExclusive(forceLock);
            
            try {
                // get an in-memory representation of editing domain.xml
                DomainType currentDomainType = (DomainType) configMBean.getEditingDomainType();
                
                // Each server must have a web engine, a response-header, a custom-header and set
                // header-fields, or the command throws; that aborts the whole command, including
                // servers already handled in this loop.
                for (String serverName : serverNames) {
                    ServerType targetServerType = findServerType(currentDomainType, serverName);
                    assert targetServerType != null;
                    if(!targetServerType.isSetWebEngine()) {
                    	throw new CommandException(getMessage(JeusMessage_WebCommands.General_20));
                    }
                    if(targetServerType.getWebEngine().isSetResponseHeader()) {
                    	 ResponseHeaderType responseHeaderType = targetServerType.getWebEngine().getResponseHeader();
	                	 if(responseHeaderType.isSetCustomHeader()) {
	                		 CustomHeaderType customHeaderType = responseHeaderType.getCustomHeader();
	                		 
	                	    List<HeaderFieldType> removeheaderFieldList = new ArrayList<HeaderFieldType>();
	            			
	                	    if(customHeaderType.isSetHeaderField()){
	                	    	List<HeaderFieldType>  headerFieldList= customHeaderType.getHeaderField();
		                		 if(cli.hasOption(HEADER_NAME_OPTION_NAME)) {
		                			 // The whole list is lowercased once and each stored name is
		                			 // lowercased and trimmed, so matching ignores case; the
		                			 // tokens themselves are compared as split, without trimming,
		                			 // so -n X-A,X-B matches both headers.
		                			 String headerNames= cli.getOptionValue(HEADER_NAME_OPTION_NAME).toLowerCase();
		                			 StringTokenizer token= new StringTokenizer(headerNames,",");
		        						
		        						while (token.hasMoreElements()) {
		        							String headerName= token.nextToken();
		        							// Every field whose name equals the token is
		        							// collected, so duplicate entries of one header all
		        							// go; they are removed after the scan so the list is
		        							// not changed while it is being iterated.
		        							for (HeaderFieldType headerField : headerFieldList) {
		        								String currentName= headerField.getFieldName().toLowerCase().trim();
		        								if(headerName.equals(currentName)){
		        									removeheaderFieldList.add(headerField);
		        								}
		        							}
		        							// A token that matches no field throws with that token
		        							// in the message; fields removed for earlier tokens
		        							// are only in memory, and the outer handler cancels
		        							// the edit.
		        							if(removeheaderFieldList.size()==0) {
		        								throw new CommandException(getMessage(JeusMessage_WebCommands.RemoveResponseHeader_2865, headerName));
		        							}
		        							for (HeaderFieldType headerFieldTypeToRemove : removeheaderFieldList) {
		        								headerFieldList.remove(headerFieldTypeToRemove);
		        							}
		        							// Cleared so the emptiness check for the next token
		        							// counts only that token's matches.
		        							removeheaderFieldList.clear();
		        						}
		        						// Once every field is gone, the whole response-header
		        						// element is dropped rather than leaving an empty
		        						// custom-header behind.
		        						if (headerFieldList.size() == 0 || headerFieldList == null) {
		                	        		targetServerType.getWebEngine().setResponseHeader(null);
		                	        		continue;
		                	        	}
		        	                
		        				}
		                	    else {
		                	    	// -a drops the entire response-header element, but this branch
		                	    	// is reached only when header fields are set, so a
		                	    	// custom-header without fields fails below even under -a.
		                	    	if(cli.hasOption(ALL_OPTION_NAME)) {
		                	    		targetServerType.getWebEngine().setResponseHeader(null);
		                	    		continue;
		                	    	}
		                	    }
	                	    }
	                	    else {
	                	    	throw new CommandException(getMessage(JeusMessage_WebCommands.RemoveResponseHeader_2868));
	                	    }
	                	    
	                     }
	                	 else {
	                		 throw new CommandException(getMessage(JeusMessage_WebCommands.RemoveResponseHeader_2867));
	                	 }
                     }
                     else {
                    	 throw new CommandException(getMessage(JeusMessage_WebCommands.RemoveResponseHeader_2866));
                     } 
                }
                                
                // save to domain.xml
                configMBean.saveDomainType(currentDomainType, new ArrayList<String>());
                
                reflectConfigurationChanges(configMBean, result);
            } catch (Throwable th) {
                if (configMBean.currentUserHasLock()) {
                    configMBean.cancel();
                }
                throw th;
            }
        } catch (Throwable e) {
            handleThrowable(e);
        }
        // The post message names the show-web-engine-configuration command with the -rh option as
        // a follow-up.
        result.setPostMessage(JeusMessage_WebCommands.General_19, new ShowWebEngineConfigurationCommand().getName() + " -rh");        
        return result;
    }

    public String[] getAliases() {
        return new String[] {"rmwebrh"};
    }

    public String getName() {
        return COMMAND_NAME;
    }
   
    @Override
    public String getSimpleDescription() {
        return getMessage(JeusMessage_WebCommands.RemoveResponseHeader_2861);
    }

}
