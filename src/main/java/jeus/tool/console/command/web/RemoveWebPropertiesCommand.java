/*
 * Removes web engine properties from the editing domain configuration of every target server,
 * either the named keys or the whole properties element. Properties are removed from the server's
 * web engine, or from one virtual host when -vh is given. The command takes the exclusive
 * configuration lock first, changes the editing domain for each server in turn, and then saves
 * once and reflects the changes into the result. Any failure on any server cancels the pending
 * edits while this user still holds the lock, so none of the servers is left half changed.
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
import jeus.xml.binding.jeusDD.DomainType;
import jeus.xml.binding.jeusDD.PropertiesType;
import jeus.xml.binding.jeusDD.PropertyType;
import jeus.xml.binding.jeusDD.ServerType;
import jeus.xml.binding.jeusDD.VirtualHostType;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.OptionGroup;
import org.apache.commons.cli.Options;

/**
 * <UL>
 * <LI>command: remove-web-properties</LI>
 * </UL>
 *
 */
public class RemoveWebPropertiesCommand extends WebEngineAbstractCommand {

    private static final String COMMAND_NAME = "remove-web-properties";

    /**
     * Short and long names of the mutually exclusive key-list and remove-all options, also used
     * when reading the parsed command line.
     */
    protected static final String PROPERTY_KEY_OPTION_NAME = "k";
    protected static final String PROPERTY_KEY_LONMG_OPTION_NAME = "keys";
    protected static final String ALL_OPTION_NAME = "a";
    protected static final String ALL_LONG_OPTION_NAME = "all";

    /**
     * {@inheritDoc}
     */
    @Override
    public String getSecurity() {
        return this.getName();
    }

    @Override
    public Options getOptions() {
        // Starts from the superclass options so the shared target and lock options stay available
        // next to the ones added here.
        final Options options = super.getOptions();
        // keys and all options
        final OptionGroup group1 = new OptionGroup();
        final Option headerName = new Option(PROPERTY_KEY_OPTION_NAME,
                PROPERTY_KEY_LONMG_OPTION_NAME, true, this.getMessage(JeusMessage_WebCommands.RemoveProperties_2962));
        headerName.setArgName(this.getMessage(JeusMessage_WebCommands.RemoveProperties_2964));
        group1.addOption(headerName);
        final Option all = new Option(ALL_OPTION_NAME, ALL_LONG_OPTION_NAME,
                false, this.getMessage(JeusMessage_WebCommands.RemoveProperties_2963));
        group1.addOption(all);
        // The group already forbids -k together with -a, and marking it required makes commons-cli
        // also reject a command line with neither.
        group1.setRequired(true);
        options.addOptionGroup(group1);

        // virtual host option
        final Option virtualHostOption = new Option("vh", true,
                this.getMessage(JeusMessage_WebCommands.CommonEncoding_2512));
        virtualHostOption.setArgName(this.getMessage(JeusMessage_WebCommands.CommonEncoding_2513));
        options.addOption(virtualHostOption);

        return options;
    }

    @Override
    public Result run(final CommandLine cli, final ConsoleContext context) throws CommandException {
        final Result result = new Result();
        result.setTemplate(TableTemplate.class.getName());
        // The target name is expanded into a list of server names, and every server in it gets the
        // same removal.
        final String targetName = this.getTargetName(cli, false);
        final List<String> serverNames = this.getTargetServerNames(cli, targetName);
        try {
            // -f forces the exclusive lock, which must be held before the editing domain is read
            // and changed.
            final boolean forceLock = cli.hasOption("f");
            final ConfigurationManagerMBean configMBean = this.getConfigurationManagerMBean();
            configMBean.tryLockExclusive(forceLock);

            try {
                // Edits go into this editing copy and take effect only when saveDomainType is
                // called after the loop.
                final DomainType currentDomainType = (DomainType) configMBean.getEditingDomainType();
                final String virtualHostName = cli.getOptionValue("vh");

                for (final String serverName : serverNames) {
                    final ServerType targetServerType = this.findServerType(currentDomainType, serverName);
                    assert (targetServerType != null);

                    // check if server type contains web engine
                    if (!targetServerType.isSetWebEngine()) {
                        // A server without a web engine aborts the whole command, and the catch
                        // below cancels edits made for earlier servers.
                        throw new CommandException(this.getMessage(JeusMessage_WebCommands.General_20));
                    }

                    VirtualHostType targetVirtualHostType = null;
                    // With -vh the target becomes that virtual host's properties instead of the
                    // web engine's own properties.
                    if (virtualHostName != null) {
                        targetVirtualHostType = this.findVirtualHostType(targetServerType, virtualHostName);
                        assert (targetVirtualHostType != null);
                    }

                    PropertiesType propertiesType;
                    if (targetVirtualHostType != null) {
                        propertiesType = targetVirtualHostType.getProperties();
                        if (propertiesType == null) {
                            // A virtual host with no properties element is an error here, just as
                            // a web engine without one is below.
                            throw new CommandException(this.getMessage(JeusMessage_WebCommands.ModifyProperties_2942));
                        }
                    } else {
                        // check if web engine contains properties
                        if (!targetServerType.getWebEngine().isSetProperties()) {
                            throw new CommandException(this.getMessage(JeusMessage_WebCommands.RemoveProperties_2965));
                        }
                        propertiesType = targetServerType.getWebEngine().getProperties();
                    }

                    // remove properties
                    if (!propertiesType.isSetProperty()) {
                        // A properties element that holds no property entries is reported the same
                        // way as a missing one.
                        throw new CommandException(this.getMessage(JeusMessage_WebCommands.RemoveProperties_2965));
                    }

                    if (cli.hasOption(PROPERTY_KEY_OPTION_NAME)) {
                        final String properties = cli.getOptionValue(PROPERTY_KEY_OPTION_NAME);
                        // Keys are comma separated, and StringTokenizer skips empty tokens, so
                        // "a,,b" yields "a" and "b". Tokens are not trimmed, so " b" would not
                        // match "b".
                        final StringTokenizer token = new StringTokenizer(properties, ",");
                        final List<PropertyType> propertyTypeList = propertiesType.getProperty();
                        final List<PropertyType> removePropertyTypeList = new ArrayList<PropertyType>();
                        while (token.hasMoreElements()) {
                            final String headerName = token.nextToken();
                            // Collects every entry whose key matches exactly and case-sensitively,
                            // so duplicate keys are all removed together.
                            for (final PropertyType prop : propertyTypeList) {
                                final String currentName = prop.getKey();
                                if (headerName.equals(currentName)) {
                                    removePropertyTypeList.add(prop);
                                }
                            }

                            // A key with no match fails the whole command even after earlier keys
                            // were removed, and the cancel in the catch discards those removals.
                            if (removePropertyTypeList.size() == 0) {
                                throw new CommandException(this.getMessage(JeusMessage_WebCommands.RemoveProperties_2965,
                                        headerName));
                            }

                            // Removal happens only after the scan so the property list is not
                            // changed while the for-each loop is iterating it.
                            for (final PropertyType propertyType : removePropertyTypeList) {
                                propertyTypeList.remove(propertyType);
                            }

                            // Clearing the scratch list makes the emptiness check for the next key
                            // see only that key's matches.
                            removePropertyTypeList.clear();
                        }

                        // Once the last entry is gone the properties element itself is dropped.
                        // For example, removing "a" from a list holding only "a" leaves no empty
                        // element behind.
                        if (propertyTypeList.size() == 0 || propertyTypeList == null) {
                            if (targetVirtualHostType != null) {
                                targetVirtualHostType.setProperties(null);
                            } else {
                                targetServerType.getWebEngine().setProperties(null);
                            }
                        }
                    } else if (cli.hasOption(ALL_OPTION_NAME)) {
                        // -a drops the whole properties element without looking at individual
                        // keys.
                        if (targetVirtualHostType != null) {
                            targetVirtualHostType.setProperties(null);
                        } else {
                            targetServerType.getWebEngine().setProperties(null);
                        }
                    }
                }

                // A single save with an empty change list covers all servers, and then
                // reflectConfigurationChanges records the outcome in the result.
                configMBean.saveDomainType(currentDomainType, new ArrayList<String>());
                this.reflectConfigurationChanges(configMBean, result);
            } catch (final Throwable th) {
                // The edits are cancelled only if this user still holds the lock, and the
                // throwable is rethrown so the outer handler reports it.
                if (configMBean.currentUserHasLock()) {
                    configMBean.cancel();
                }
                throw th;
            }
        } catch (final Throwable th) {
            this.handleThrowable(th);
        }

        // The post message points the user to the show command with -pr to view the remaining
        // properties.
        result.setPostMessage(JeusMessage_WebCommands.General_19, new ShowWebEngineConfigurationCommand().getName() + " -pr");

        return result;
    }

    @Override
    public String[] getAliases() {
        return new String[] { "rmwebpr" };
    }


    @Override
    public String getName() {
        return COMMAND_NAME;
    }

    @Override
    public String getSimpleDescription() {
        return this.getMessage(JeusMessage_WebCommands.RemoveProperties_2961);
    }
}
