/*
 * Console command that asks the server to precompile JSPs. It uses the web container service when
 * running on the admin server, and the local web engine MBean otherwise. getOptions adds the
 * target, ctx, l, e and id options to the parent's options. run reads those values, defaulting the
 * target to the current server name, and calls precompileJsps. It turns the returned map of JSP to
 * status into a table with a count footer. A JeusException becomes a plain message result, and any
 * other throwable is passed to handleThrowable.
 */
package jeus.tool.console.command.web;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import jeus.management.j2ee.servlet.WebEngineMoMBean;
import jeus.server.service.admin.WebContainerServiceMBean;
import jeus.tool.console.executor.CommandException;
import jeus.tool.console.executor.ConsoleContext;
import jeus.tool.console.message.JeusMessage_CommandDisplayNames;
import jeus.tool.console.message.JeusMessage_WebCommands;
import jeus.tool.console.model.Result;
import jeus.tool.console.model.TabularData;
import jeus.tool.console.template.SimpleMessageTemplate;
import jeus.tool.console.template.TableTemplate;
import jeus.util.JeusException;
import jeus.util.server.JeusEnvironment;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.OptionBuilder;
import org.apache.commons.cli.Options;

/**
 * This class implements the command to precompile Jsps for a module, application, or web engine.
 */
public class JspPrecompileServerSideCommand extends WebEngineAbstractCommand
{
    /**
     * The constant representing the name of this command.
     */
	public static final String SERVER_SIDE_JSPC_NAME = "_server_jspc";

    /**
     * The name of option used for specifying the name of servers.
     */
	public static final String TARGET_NAME_OPTION_NAME = "target";
	
    /**
     * The name of option used for specifying the list of Jsps to be compiled.
     */
    public static final String JSP_FILE_LIST_OPTION_NAME = "l";

    /**
     * The name of option used for specifying the list of Jsps in web.xml that will be excluded from precompile.
     */
    public static final String EXCLUDED_JSP_FILE_LIST_OPTION_NAME = "e";
 
    /**
     * The name of option used for specifying the name of web application to be compiled.
     */
    public static final String APPLICATION_ID_OPTION_NAME = "id";

    /**
     * Get options.
     */
    @SuppressWarnings("static-access")
	@Override
	public Options getOptions()
    {
		// Starting from the parent's options keeps the options shared by web engine commands; the
		// ones below are added on top of them.
		Options options = super.getOptions();

		// Option target
		Option targetNameOption = new Option(TARGET_NAME_OPTION_NAME, true, getMessage(JeusMessage_WebCommands.JspPrecompileServerSide_2402));
		options.addOption(targetNameOption);

        // Option ctx
        OptionBuilder.withArgName(getMessage(JeusMessage_WebCommands.JspPrecompileServerSide_2403));
        OptionBuilder.hasArg();
        OptionBuilder.withDescription(getMessage(JeusMessage_WebCommands.JspPrecompileServerSide_2404));
		// OptionBuilder keeps its settings in static state, and create consumes and resets them,
		// so the withArgName, hasArg and withDescription calls above must stay directly before
		// this create.
		Option contextNameOption = OptionBuilder.create("ctx");
	    options.addOption(contextNameOption);

        // Option l
        OptionBuilder.withArgName(getMessage(JeusMessage_WebCommands.JspPrecompileServerSide_2405));
        OptionBuilder.hasArg();
        OptionBuilder.withDescription(getMessage(JeusMessage_WebCommands.JspPrecompileServerSide_2406));
		Option jspFileListFileOption = OptionBuilder.create(JSP_FILE_LIST_OPTION_NAME);
	    options.addOption(jspFileListFileOption);
	    
	    // Option e
	    Option excludedJspFilesOption = new Option(EXCLUDED_JSP_FILE_LIST_OPTION_NAME, true, getMessage(JeusMessage_WebCommands.JspPrecompileServerSide_2407));
        // The constructor already set the description and that the option takes an argument;
        // setArgName only changes the placeholder shown in help text.
        excludedJspFilesOption.setArgName(getMessage(JeusMessage_WebCommands.JspPrecompileServerSide_2408));
	    options.addOption(excludedJspFilesOption);

        // Option id
        OptionBuilder.withArgName(getMessage(JeusMessage_WebCommands.JspPrecompileServerSide_2410));
        OptionBuilder.hasArg();
        OptionBuilder.withDescription(getMessage(JeusMessage_WebCommands.JspPrecompileServerSide_2411));
        Option applicationIdOption = OptionBuilder.create(APPLICATION_ID_OPTION_NAME);
        options.addOption(applicationIdOption);

	    return options;
    }
    

    @Override
    public String getSecurity() {
        // The security key checked for this command is its own name, the same value getName
        // returns.
        return getName();
    }
    
    /**
     * Run command.
     */
    @Override
    public Result run(CommandLine cli, ConsoleContext context) throws CommandException
    {
		Result result = new Result();
        
        // The ctx value is null when the option is absent and is passed on to precompileJsps as
        // null.
        String contextName = cli.getOptionValue("ctx");
        
		String targetName = cli.getOptionValue(TARGET_NAME_OPTION_NAME);
		if (targetName == null) {
			// Without a target option, the command acts on the server the console itself runs in.
			targetName = JeusEnvironment.getCurrentServerName();
		}
		
		// compileResult stays null after a JeusException and after any throwable caught below; the
		// branch after the try then decides what the user sees.
		Map<String, String> compileResult = null;
        String errorMessage = null;
        try {  
        	// Use WebContainerServiceMBean if the current server is the admin server. Otherwise use local WebEngineMoMBean
         	if (isAdminServer()) {
        		// On the admin server the target name goes to the service call itself, while the
        		// local branch uses it only to look up the engine MBean.
        		WebContainerServiceMBean webContainerServiceMBean = getWebContainerServiceMBean();
        		try {
        			compileResult = webContainerServiceMBean.precompileJsps(targetName, contextName, 
        					cli.getOptionValue(APPLICATION_ID_OPTION_NAME), cli.getOptionValue(JSP_FILE_LIST_OPTION_NAME),  
        					cli.getOptionValue(EXCLUDED_JSP_FILE_LIST_OPTION_NAME));
        		} catch (JeusException je) {
        			// the exception message is shown to the user as the result
        			errorMessage = je.getMessage(); 
        		}        		
        	} else {
        		WebEngineMoMBean webEngineMoMBean = getLocalWebEngineMBean(targetName);
        		try {
        			compileResult = webEngineMoMBean.precompileJsps(contextName, cli.getOptionValue(APPLICATION_ID_OPTION_NAME), 
        					cli.getOptionValue(JSP_FILE_LIST_OPTION_NAME), 
        			        cli.getOptionValue(EXCLUDED_JSP_FILE_LIST_OPTION_NAME));
        		} catch (JeusException je) {
        			errorMessage = je.getMessage(); 
        		}
        	}
        } catch (Throwable t) {
            // Failures other than the JeusException caught inside, including MBean lookup errors,
            // end up here; if handleThrowable returns, run goes on with compileResult null.
            handleThrowable(t);
        }

        if (compileResult != null) {
        	convertMapToResult(compileResult, result);
        } else {
        	// When there is neither a map nor an error message, the result is a simple message
        	// template with no message set.
        	result.setTemplate(SimpleMessageTemplate.class.getName());
        	if (errorMessage != null) {
        		result.setMessage(errorMessage);
        	}
        }
			
        return result;
    }
    
   private void convertMapToResult(Map<String, String> src, Result result) {
	   // An empty map leaves the result without a template or data.
	   if (!src.isEmpty()) {
		     result.setTemplate(TableTemplate.class.getName());
		
		     List<TabularData> resultData = new ArrayList<TabularData>();
	
		     TabularData compileResultData = new TabularData();
             int successCount = 0;
			 int totalCount = 0;
		     
		     resultData.add(compileResultData);
		     compileResultData.setTitle(getMessage(JeusMessage_WebCommands.JspPrecompileServerSide_2409));
			 compileResultData.setDisplayNames(new String[]{getMessage(JeusMessage_CommandDisplayNames._608), getMessage(JeusMessage_CommandDisplayNames._609)});
				
			 // Rows appear in the key iteration order of the map the server returned.
			 for (String jsp : src.keySet()) {
		         compileResultData.addRow(jsp, src.get(jsp));
				 totalCount++;
				 // Only the exact string "success" counts as a success, and every other status
				 // counts as a failure; for example, 5 entries with 3 "success" give a footer of
				 // 5, 3 and 2.
				 if("success".equals(src.get(jsp)))
					 successCount++;
			 }
			 compileResultData.setFooter(getMessage(JeusMessage_WebCommands.JspPrecompileServerSide_2412, totalCount, successCount, totalCount - successCount));

			 result.setData(resultData);
	   }
   }
   
   @Override
   public String[] getAliases()
   {
       // The command has no aliases, so it can only be invoked by its name.
       return null;
   }
   
   /**
    * {@inheritDoc}
    */
   @Override
   public String getName()
   {
       return SERVER_SIDE_JSPC_NAME;
   }

   @Override
   public String getSimpleDescription()
   {
	   return getMessage(JeusMessage_WebCommands.JspPrecompileServerSide_2401);
   }
}
