/*
 * Sets one key/value property on the valve whose class name matches -cn, in each target server's
 * web engine pipeline or in a virtual host's pipeline when -vh is given. The command takes the
 * exclusive configuration lock, then finds the valve on every server before changing any of them,
 * so a server missing the valve stops the command before any property is touched. Properties are
 * then replaced or added on each collected valve, and the domain is saved once and the changes
 * reflected into the result. On any failure the pending edits are cancelled while this user still
 * holds the lock.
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

/**
 * <UL>
 * <LI>command: set-valve-property</LI>
 * </UL>
 *
 */
public class SetValvePropertyCommand extends WebEngineAbstractCommand {

    private static final String COMMAND_NAME = "set-valve-property";

    protected static final String CLASSNAME_OPTION_NAME = "cn";
    protected static final String CLASSNAME_LONG_OPTION_NAME = "classname";

    protected static final String KEY_OPTION_NAME = "k";
    protected static final String KEY_LONG_OPTION_NAME = "key";

    protected static final String VALUE_OPTION_NAME = "v";
    protected static final String VALUE_LONG_OPTION_NAME = "value";


    @Override
    public Options getOptions() {
        // Builds on the superclass options so the target and lock options remain available.
        final Options options = super.getOptions();

        final Option classNameOption = new Option(CLASSNAME_OPTION_NAME, CLASSNAME_LONG_OPTION_NAME, true,
                this.getMessage(JeusMessage_WebCommands.SetValveProperty_2445));
        // Class name, key and value are all required, so the values read in run are non-null once
        // parsing succeeds.
        classNameOption.setRequired(true);
        classNameOption.setArgName(this.getMessage(JeusMessage_WebCommands.ValveConfiguration_2422));
        options.addOption(classNameOption);

        final Option keyOption =
                new Option(KEY_OPTION_NAME, KEY_LONG_OPTION_NAME, true, this.getMessage(JeusMessage_WebCommands.SetValveProperty_2443));
        keyOption.setRequired(true);
        keyOption.setArgName(this.getMessage(JeusMessage_WebCommands.SetValveProperty_2441));
        options.addOption(keyOption);

        final Option valeOption = new Option(VALUE_OPTION_NAME, VALUE_LONG_OPTION_NAME, true,
                this.getMessage(JeusMessage_WebCommands.SetValveProperty_2444));
        valeOption.setRequired(true);
        valeOption.setArgName(this.getMessage(JeusMessage_WebCommands.SetValveProperty_2442));
        options.addOption(valeOption);

        // virtual host option
        final Option virtualHostOption = new Option("vh", true,
                this.getMessage(JeusMessage_WebCommands.CommonEncoding_2512));
        virtualHostOption.setArgName(this.getMessage(JeusMessage_WebCommands.CommonEncoding_2513));
        options.addOption(virtualHostOption);

        return options;
    }


    @Override
    public Result run(final CommandLine cli, final ConsoleContext context) throws CommandException {
        Result result = new Result();
        result.setTemplate(TableTemplate.class.getName());
        final String targetName = this.getTargetName(cli, false);
        // Every server in the expanded target list must contain the valve, or nothing is saved.
        final List<String> serverNames = this.getTargetServerNames(cli, targetName);
        ConfigurationManagerMBean configMBean = null;

        try {
            configMBean = this.getConfigurationManagerMBean();
            final boolean forceLock = cli.hasOption("f");
            // The lock is taken before the editing domain is read so no other edit can interleave.
            configMBean.tryLockExclusive(forceLock);

            try {
                final DomainType currentDomainType = (DomainType) configMBean.getEditingDomainType();
                final List<ValveType> targetValveTypes = new ArrayList<ValveType>();
                final String className = cli.getOptionValue(CLASSNAME_OPTION_NAME);
                final String virtualHostName = cli.getOptionValue("vh");
                final String key = cli.getOptionValue(KEY_OPTION_NAME);
                final String value = cli.getOptionValue(VALUE_OPTION_NAME);

                for (final String serverName : serverNames) {
                    ValveType targetValveType = null;
                    final ServerType targetServerType = this.findServerType(currentDomainType, serverName);
                    assert (targetServerType != null);
                    // A server without a web engine gets an empty one created in the editing copy.
                    // The pipeline check below then decides whether a valve can be found in it.
                    if (!targetServerType.isSetWebEngine()) {
                        final WebContainerType webContainerType = jeusObjectFactory.createWebContainerType();
                        targetServerType.setWebEngine(webContainerType);
                    }

                    VirtualHostType targetVirtualHostType = null;
                    if (virtualHostName != null) {
                        targetVirtualHostType = this.findVirtualHostType(targetServerType, virtualHostName);
                        assert (targetVirtualHostType != null);
                    }
                    // For a virtual host the valve is searched only in that host's pipeline, and a
                    // missing pipeline is an error.
                    if (targetVirtualHostType != null) {
                        if (targetVirtualHostType.getPipeline() == null) {
                            throw new CommandException(this.getMessage(JeusMessage_WebCommands.ValveConfiguration_2423));
                        }
                        final PipelineType pipelineType = targetVirtualHostType.getPipeline();
                        for (final ValveType valveType : pipelineType.getValve()) {
                            final String cn = valveType.getClassName();
                            // Class names are compared case-insensitively, and only the first
                            // matching valve in pipeline order is used.
                            if (className.equalsIgnoreCase(cn)) {
                                targetValveType = valveType;
                                break;
                            }
                        }
                    } else {
                        // Without -vh a pipeline must be set on the web engine, or the command
                        // fails.
                        if (targetServerType.getWebEngine().isSetPipeline()) {
                            final PipelineType pipelineType = targetServerType.getWebEngine().getPipeline();
                            for (final ValveType valveType : pipelineType.getValve()) {
                                final String cn = valveType.getClassName();
                                if (className.equalsIgnoreCase(cn)) {
                                    targetValveType = valveType;
                                    break;
                                }
                            }
                        } else {
                            throw new CommandException(this.getMessage(JeusMessage_WebCommands.ValveConfiguration_2423));
                        }

                    }
                    // No valve with that class name in the chosen pipeline also fails the command
                    // for all servers.
                    if (targetValveType == null) {
                        throw new CommandException(this.getMessage(JeusMessage_WebCommands.ValveConfiguration_2423));
                    }
                    targetValveTypes.add(targetValveType);
                }

                // Changes start only after every server's valve has been found, so a lookup
                // failure never leaves some valves changed.
                for (final ValveType targetValveType : targetValveTypes) {
                final List<PropertyType> propertyTypeList = targetValveType.getProperty();
                if (propertyTypeList.size() != 0) {
                    boolean found = false;
                    for (final PropertyType prop : propertyTypeList) {
                        final String currentKey = prop.getKey();
                        // Key matching is exact and case-sensitive, unlike the class name match
                        // above.
                        if (currentKey.equals(key)) {
                            // An existing entry is removed and a new one is appended, so a
                            // replaced property moves to the end of the list. The loop breaks
                            // right after, so the iterator is never advanced past the changed
                            // list.
                            propertyTypeList.remove(prop);
                            // The post message tells the user that an existing key was
                            // overwritten, and it is set only in that case.
                            result.setPostMessage(JeusMessage_WebCommands.ValveConfiguration_2424);
                            final PropertyType propertyType = jeusObjectFactory.createPropertyType();
                            propertyType.setKey(key);
                            propertyType.setValue(value);
                            propertyTypeList.add(propertyType);
                            found = true;
                            break;
                        }
                    }
                    // key not present yet: add it as a new property
                    if (!found) {
                        // A key not present yet is appended as a new property after the existing
                        // ones.
                        final PropertyType propertyType = jeusObjectFactory.createPropertyType();
                        propertyType.setKey(key);
                        propertyType.setValue(value);
                        propertyTypeList.add(propertyType);
                    }

                } else {
                    // An empty property list simply receives the new entry.
                    final PropertyType propertyType = jeusObjectFactory.createPropertyType();
                    propertyType.setKey(key);
                    propertyType.setValue(value);
                    propertyTypeList.add(propertyType);
                }
                }
                // One save with an empty change list covers all servers, and then the changes are
                // reflected into the result.
                configMBean.saveDomainType(currentDomainType, new ArrayList<String>());
                this.reflectConfigurationChanges(configMBean, result);
            } catch (final Throwable th) {
                // The edits are cancelled only if this user still holds the lock, and the
                // throwable is rethrown for the outer handler to report.
                if (configMBean.currentUserHasLock()) {
                    configMBean.cancel();
                }
                throw th;
            }
        } catch (final Throwable th) {
            this.handleThrowable(th);
        }
        return result;
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public String getSecurity() {
        return this.getName();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String[] getAliases() {
        // Short alias accepted in place of the full command name.
        return new String[] { "addvlvprop" };
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getName() {
        return COMMAND_NAME;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getSimpleDescription() {
        return this.getMessage(JeusMessage_WebCommands.SetValveProperty_2440);
    }

}
