/*
 * Implements the remove-valve-property console command, which deletes one property, by key, from a
 * valve chosen by class name in the web engine configuration of each target server. getOptions
 * adds required class-name and key options and an optional -vh virtual host option to the base
 * options. run reads these options, takes an exclusive lock on the configuration manager, edits
 * the editing domain tree in place and saves it. The valve is looked up in the named virtual
 * host's pipeline when -vh is given, and otherwise in the web engine's own pipeline. A failure
 * after the lock cancels the pending edit if the current user still holds the lock, and is then
 * passed to handleThrowable.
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
import jeus.xml.binding.jeusDD.PropertyType;
import jeus.xml.binding.jeusDD.ServerType;
import jeus.xml.binding.jeusDD.ValveType;
import jeus.xml.binding.jeusDD.VirtualHostType;
import jeus.xml.binding.jeusDD.WebContainerType;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.Options;

public class RemoveValvePropertyCommand extends WebEngineAbstractCommand {
    /**
     * Returned by getName, and getSecurity returns getName, so the command name also serves as the
     * security key.
     */
    private static final String COMMAND_NAME = "remove-valve-property";

    protected static final String CLASSNAME_OPTION_NAME = "cn";

    protected static final String CLASSNAME_LONG_OPTION_NAME = "classname";

    protected static final String KEY_OPTION_NAME = "k";

    protected static final String KEY_LONG_OPTION_NAME = "key";

    @SuppressWarnings("static-access")
    @Override
    public Options getOptions() {
        // Starts from the base command's options and adds this command's three options to them.
        Options options = super.getOptions();

        /* Class name */
        Option classNameOption = new Option(CLASSNAME_OPTION_NAME, CLASSNAME_LONG_OPTION_NAME,
                true, getMessage(JeusMessage_WebCommands.SetValveProperty_2445));
        // Marked required, so command-line parsing rejects a missing class name or key before run,
        // which reads both without null checks.
        classNameOption.setRequired(true);
        classNameOption.setArgName(getMessage(JeusMessage_WebCommands.ValveConfiguration_2422));
        options.addOption(classNameOption);

        /* Key */
        Option keyOption = new Option(KEY_OPTION_NAME, KEY_LONG_OPTION_NAME, true,
                getMessage(JeusMessage_WebCommands.RemoveValveProperty_2438));
        keyOption.setRequired(true);
        keyOption.setArgName(getMessage(JeusMessage_WebCommands.SetValveProperty_2441));
        options.addOption(keyOption);

        /* Virtual Host */
        Option virtualHostOption = new Option("vh", true,
                getMessage(JeusMessage_WebCommands.CommonEncoding_2512));
        virtualHostOption.setArgName(getMessage(JeusMessage_WebCommands.CommonEncoding_2513));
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
            configMBean = getConfigurationManagerMBean();

            // The -f flag is the force argument to tryLockExclusive, and the lock is taken before
            // the editing domain is read or saved.
            boolean forceLock = cli.hasOption("f");
            configMBean.tryLockExclusive(forceLock);
            try {
                /* Get current domain */
                DomainType currentDomainType = (DomainType) configMBean.getEditingDomainType();

                ValveType targetValveType = null;
                String className = cli.getOptionValue(CLASSNAME_OPTION_NAME);
                String virtualHostName = cli.getOptionValue("vh");
                String key = cli.getOptionValue(KEY_OPTION_NAME);
                // Servers are processed in turn, and any throw leaves the loop, so servers after
                // the failing one are not touched and the save is skipped.
                for (String serverName : serverNames) {
                    ServerType targetServerType = findServerType(currentDomainType, serverName);
                    assert (targetServerType != null);
                    // Reset for each server so that a valve found on the previous server cannot
                    // count as a match on this one.
                    targetValveType = null;

                    // A server with no web engine gets an empty one, so the engine-pipeline branch
                    // below can call getWebEngine without a null check.
                    if (!targetServerType.isSetWebEngine()) {
                        WebContainerType webContainerType = jeusObjectFactory
                                .createWebContainerType();
                        targetServerType.setWebEngine(webContainerType);
                    }

                    VirtualHostType targetVirtualHostType = null;
                    /* Set target virtual host */
                    if (virtualHostName != null) {
                        targetVirtualHostType = findVirtualHostType(targetServerType,
                                virtualHostName);
                        assert (targetVirtualHostType != null);
                    }

                    /* Find the target ValveType in the virtual host or in the engine. */
                    if (targetVirtualHostType != null) {
                        // A virtual host without a pipeline cannot hold the valve, so it reports
                        // the same not-found message that is used when no valve matches.
                        if (targetVirtualHostType.getPipeline() == null) {
                            throw new CommandException(
                                    getMessage(JeusMessage_WebCommands.ValveConfiguration_2423));
                        }

                        /* Get Pipeline */
                        PipelineType pipelineType = targetVirtualHostType.getPipeline();

                        /* Find target ValveType */
                        for (ValveType valveType : pipelineType.getValve()) {
                            String cn = valveType.getClassName();
                            // Class names match case-insensitively and the first matching valve
                            // wins; a valve with a null class name never matches, because
                            // equalsIgnoreCase returns false for null.
                            if (className.equalsIgnoreCase(cn)) {
                                targetValveType = valveType;
                                break;
                            }
                        }
                    } else {
                        // Without -vh, the engine pipeline is searched with the same first-match
                        // rule, and a missing pipeline gives the not-found error.
                        if (targetServerType.getWebEngine().isSetPipeline()) {
                            /* Get Pipeline */
                            PipelineType pipelineType = targetServerType.getWebEngine()
                                    .getPipeline();

                            for (ValveType valveType : pipelineType.getValve()) {
                                String cn = valveType.getClassName();
                                if (className.equalsIgnoreCase(cn)) {
                                    targetValveType = valveType;
                                    break;
                                }
                            }
                        } else {
                            throw new CommandException(
                                    getMessage(JeusMessage_WebCommands.ValveConfiguration_2423));
                        }
                    }

                    // This point is reached with null when a pipeline exists but no valve's class
                    // name matches.
                    if (targetValveType == null) {
                        throw new CommandException(getMessage(JeusMessage_WebCommands.ValveConfiguration_2423));
                    }

                    /* Remove the PropertyType from the ValveType */
                    List<PropertyType> propertyTypeList = targetValveType.getProperty();
                    // Only the first property whose key equals the -k value exactly
                    // (case-sensitive) is removed; if no key matches, the valve stays unchanged
                    // and no error is raised.
                    for (PropertyType prop : propertyTypeList) {
                        String currentKey = prop.getKey();
                        if (currentKey.equals(key)) {
                            // Removing from the list inside a for-each loop works only because of
                            // the immediate break; continuing the loop would make its iterator
                            // throw ConcurrentModificationException.
                            propertyTypeList.remove(prop);
                            break;
                        }
                    }
                }

                // An empty change list is passed to saveDomainType, whereas the sibling commands
                // pass one query string per server.
                @SuppressWarnings("unchecked")
                List<String> mBeansToBeReloaded = new ArrayList();

                configMBean.saveDomainType(currentDomainType, mBeansToBeReloaded);

                reflectConfigurationChanges(configMBean, result);
            } catch (Throwable th) {
                // Discards the pending edits before the error propagates, but only while this user
                // holds the lock.
                if (configMBean.currentUserHasLock()) {
                    configMBean.cancel();
                }
                throw th;
            }
        } catch (Throwable th) {
            // Errors from any stage, including getting the MBean or the lock, end up here; the
            // result is returned after handleThrowable if handleThrowable does not throw itself.
            handleThrowable(th);
            return result;
        }

        return result;
    }

    public String getSecurity() {
        return getName();
    }

    public String[] getAliases() {
        return new String[] { "rmvlvprop" };
    }

    public String getName() {
        return COMMAND_NAME;
    }

    public String getSimpleDescription() {
        return getMessage(JeusMessage_WebCommands.RemoveValveProperty_2437);
    }
}
