/*
 * Console command that deletes a valve, identified by class name, from a pipeline on each target
 * server. By default it is the web engine's pipeline, and with -vh it is the pipeline of the named
 * virtual host. run locks the editing domain, makes sure the web engine and pipeline exist on each
 * server, and removes the first valve whose class name matches. It then saves the domain and
 * reflects the changes. An error on any server cancels the whole edit while the lock is held.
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
import jeus.xml.binding.jeusDD.PipelineType;
import jeus.xml.binding.jeusDD.ServerType;
import jeus.xml.binding.jeusDD.ValveType;
import jeus.xml.binding.jeusDD.VirtualHostType;
import jeus.xml.binding.jeusDD.WebContainerType;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.Options;

/**
 * Represents a Remove Valve Command.
 *
 */
public class RemoveValveCommand extends WebEngineAbstractCommand {

    private static final String COMMAND_NAME = "remove-valve";

    /** Name of the classname property */
    private static final String CLASSNAME_OPTION_NAME = "classname";
    /**
     * The Option below takes classname as its short name and cn as its long name; run reads the
     * value through cn, which commons-cli matches for either form.
     */
    protected static final String CLASSNAME_LONG_OPTION_NAME = "cn";

    @Override
    public String getSecurity() {
        return getName();
    }

    @Override
    public Options getOptions() {
        Options options = super.getOptions();

        // Classname
        Option classnameOption = new Option(CLASSNAME_OPTION_NAME, CLASSNAME_LONG_OPTION_NAME, true,
                getMessage(JeusMessage_WebCommands.RemoveValve_2434));
        classnameOption.setRequired(true);
        classnameOption.setArgName(getMessage(JeusMessage_WebCommands.ValveConfiguration_2422));
        options.addOption(classnameOption);

        // VirtualHost
        Option virtualHostOption = new Option("vh", true, getMessage(JeusMessage_WebCommands.CommonEncoding_2512));
        virtualHostOption.setArgName(getMessage(JeusMessage_WebCommands.CommonEncoding_2513));
        // -vh is optional; without it the valve is removed from the web engine's own pipeline.
        options.addOption(virtualHostOption);

        return options;
    }

    @Override
    public Result run(CommandLine cli, ConsoleContext context) throws CommandException {
        Result result = new Result();
        result.setTemplate(TableTemplate.class.getName());


        String targetName = getTargetName(cli, false);
        List<String> serverNames = getTargetServerNames(cli, targetName);

        ConfigurationManagerMBean configMBean = null;
        try {
            // Lock domain.xml first
            configMBean = getConfigurationManagerMBean();
            boolean forceLock = cli.hasOption("f");
            configMBean.tryLockExclusive(forceLock);
            try {
                // get an in-memory representation of editing domain.xml
                DomainType currentDomainType = (DomainType) configMBean.getEditingDomainType();

                // Both values are read once before the loop, so every target server gets the same
                // class name and virtual host.
                String className=cli.getOptionValue(CLASSNAME_LONG_OPTION_NAME);
                String virtualHostName = cli.getOptionValue("vh");

                for (String serverName : serverNames) {

                    ServerType targetServerType = findServerType(currentDomainType,serverName);
                    assert targetServerType != null;

                    // A missing web engine or pipeline is created empty so the lookups below find
                    // a pipeline to read; the saved domain then contains these new empty elements
                    // for a server that had none.
                    if(!targetServerType.isSetWebEngine()){
                        WebContainerType webContainerType = jeusObjectFactory.createWebContainerType();
                        targetServerType.setWebEngine(webContainerType);
                    }

                    VirtualHostType targetVirtualHostType = null;
					if (virtualHostName != null) {
						targetVirtualHostType = findVirtualHostType(targetServerType, virtualHostName);
						assert targetVirtualHostType != null;
					}
                    if(targetVirtualHostType != null){
                        if(targetVirtualHostType.getPipeline() == null ){
                            PipelineType pipelineType = jeusObjectFactory.createPipelineType();
                            targetVirtualHostType.setPipeline(pipelineType);
                        }
                    } else if(targetServerType.getWebEngine().isSetPipeline()){
                        targetServerType.getWebEngine().getPipeline();
                    } else {
                        PipelineType pipelineType = jeusObjectFactory.createPipelineType();
                        targetServerType.getWebEngine().setPipeline(pipelineType);
                    }

                    if(virtualHostName!=null) {
                    	List<ValveType> valveTypeList =  targetVirtualHostType.getPipeline().getValve();
                    	// The break right after remove ends the for-each before its iterator moves
                    	// on over the changed list, and limits removal to the first valve with
                    	// that class name; with no match, nothing changes and no error is raised,
                    	// but the domain is still saved.
                    	for (ValveType valveType:valveTypeList) {
    						if(valveType.getClassName().equals(className)) {
    							valveTypeList.remove(valveType);
    							break;
							}
						}
                    	continue;
                    }else {
                    	List<ValveType> valveTypeList = targetServerType.getWebEngine().getPipeline().getValve();
                        for (ValveType valveType:valveTypeList) {
    						if(valveType.getClassName().equals(className)) {
    							valveTypeList.remove(valveType);
    							break;
    						}
    					}
                    }
                    
                }
                // save to domain.xml
                configMBean.saveDomainType(currentDomainType, new ArrayList<String>());

                reflectConfigurationChanges(configMBean, result);
            } catch (Throwable th) {
                // Cancel only while this user still holds the lock, then rethrow so the outer
                // catch passes the error to handleThrowable.
                if (configMBean.currentUserHasLock()) {
                    configMBean.cancel();
                }
                throw th;
            }
        } catch (Throwable e) {
            handleThrowable(e);
        }
        return result;
    }

    public String[] getAliases() {
        return new String[] { "rmvlv"};
    }

    public String getName() {
        return COMMAND_NAME;
    }

    @Override
    public String getSimpleDescription() {
        return getMessage(JeusMessage_WebCommands.RemoveValve_2433);
    }
}
