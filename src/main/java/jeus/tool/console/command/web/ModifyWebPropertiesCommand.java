/*
 * Changes the values of existing web engine or virtual host properties on every target server,
 * given as "-p key=value,key=value". run locks the domain configuration exclusively and picks the
 * properties of the virtual host named by -vh, or otherwise those of the web engine. It then
 * updates each listed key in place. Properties can only be changed, not added: an unknown key, an
 * unchanged value, an entry without "=" or an empty property list throws, which cancels the whole
 * edit. The domain is saved once after all servers are processed.
 */
package jeus.tool.console.command.web;

import static jeus.tool.console.message.JeusMessage_WebCommands.*;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import jeus.server.service.internal.ConfigurationManagerMBean;
import jeus.tool.console.executor.CommandException;
import jeus.tool.console.executor.ConsoleContext;
import jeus.tool.console.model.Result;
import jeus.tool.console.template.TableTemplate;
import jeus.xml.binding.jeusDD.DomainType;
import jeus.xml.binding.jeusDD.PropertiesType;
import jeus.xml.binding.jeusDD.PropertyType;
import jeus.xml.binding.jeusDD.ServerType;
import jeus.xml.binding.jeusDD.VirtualHostType;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.Options;

public class ModifyWebPropertiesCommand extends WebEngineAbstractCommand {

    private static final String COMMAND_NAME = "modify-web-properties";

    protected static final String PROPERTIES_OPTION_NAME = "p";
    protected static final String PROPERTIES_LONMG_OPTION_NAME = "properties";

    @Override
    public String getSecurity() {
        return getName();
    }

    @Override
    public Options getOptions() {
        Options options = super.getOptions();

        // -p is required; its value is a comma-separated list of key=value entries.
        Option propertiesOption = new Option(PROPERTIES_OPTION_NAME, PROPERTIES_LONMG_OPTION_NAME, true, getMessage(CommonProperties_2901));
        propertiesOption.setRequired(true);
        propertiesOption.setArgName(getMessage(CommonProperties_2902));
        options.addOption(propertiesOption);

        // Without -vh the web engine's own properties are edited.
        Option virtualHostOption = new Option("vh", true, getMessage(CommonEncoding_2512));
        virtualHostOption.setArgName(getMessage(CommonEncoding_2513));
        options.addOption(virtualHostOption);
        return options;
    }

    @Override
    public Result run(CommandLine cli, ConsoleContext context) throws CommandException {
        Result result = new Result();
        result.setTemplate(TableTemplate.class.getName());

        final String targetName = getTargetName(cli, false);
        List<String> serverNames = getTargetServerNames(cli, targetName);

        ConfigurationManagerMBean configMBean = null;
        try {
            configMBean = getConfigurationManagerMBean();
            final boolean forceLock = cli.hasOption("f");
            configMBean.tryLockExclusive(forceLock);
            try {
                DomainType currentDomainType = (DomainType)configMBean.getEditingDomainType();
                String virtualHostName = cli.getOptionValue("vh");

                for (String serverName : serverNames) {
                    ServerType targetServerType = findServerType(currentDomainType, serverName);
                    assert targetServerType != null;
                    // A server without a web engine configuration stops the whole command.
                    if (!targetServerType.isSetWebEngine()) {
                        throw new CommandException(getMessage(General_20));
                    }
                    VirtualHostType targetVirtualHostType = null;
                    if (virtualHostName != null)
                    {
                        targetVirtualHostType = findVirtualHostType(targetServerType, virtualHostName);
                        assert targetVirtualHostType != null;
                    }
                    final PropertiesType propertiesType;
                    if (targetVirtualHostType != null)
                    {
                        propertiesType = targetVirtualHostType.getProperties();
                        if (propertiesType == null) {
                            throw new CommandException(getMessage(ModifyProperties_2942));
                        }
                    } else
                    {
                        if (!targetServerType.getWebEngine().isSetProperties()) {
                            throw new CommandException(getMessage(ModifyProperties_2942));
                        }
                        propertiesType = targetServerType.getWebEngine().getProperties();
                    }
                    String properties = cli.getOptionValue(PROPERTIES_OPTION_NAME);

                    // Entries are split on commas and trimmed, so a value cannot contain a comma.
                    StringTokenizer token = new StringTokenizer(properties, ",");
                    List<PropertyType> propertyTypeList = propertiesType.getProperty();

                    while (token.hasMoreElements()) {
                        String property = token.nextToken().trim();

                        // The entry is split at the first "=", so "a=b=c" gives key "a" and value
                        // "b=c", and "a=" sets an empty value.
                        int colonIndex = property.indexOf("=");
                        if (colonIndex < 0) {
                            throw new CommandException(getMessage(CommonProperties_2904, property));
                        }
                        String key = property.substring(0, colonIndex);
                        String value = property.substring(colonIndex + 1);

                        // With no properties defined nothing can be modified, so this throws
                        // instead of adding a property.
                        if (propertyTypeList.size() == 0) {
                           throw new CommandException(getMessage(ModifyProperties_2943));
                        }
                        boolean isChanged = false;
                        // The loop does not stop at the first match, so every entry with the key
                        // gets the new value. Repeating an entry in -p, such as "-p a=1,a=1" with
                        // a currently 0, sets a to 1 and then throws because the value is already
                        // 1.
                        for (PropertyType prop : propertyTypeList) {
                            String currentKey = prop.getKey();
                            String currentValue = prop.getValue();

                            if (currentKey.equals(key)) {
                                if (currentValue.equals(value)) {
                                    throw new CommandException(getMessage(ModifyProperties_2944, property));
                                }
                                prop.setValue(value);
                                isChanged = true;
                            }
                        }
                        if (!isChanged) {
                            throw new CommandException(getMessage(ModifyProperties_2945, property));
                        }
                    }
                }
                // An empty change list is passed; the property edits themselves are carried in
                // currentDomainType.
                configMBean.saveDomainType(currentDomainType, new ArrayList<String>());
                reflectConfigurationChanges(configMBean, result);
            } catch (Throwable th) {
                // Any failure cancels the edit while the lock is held, including one on a later
                // server after earlier servers were already edited.
                if (configMBean.currentUserHasLock()) {
                    configMBean.cancel();
                }
                throw th;
            }
        } catch (Throwable th) {
            handleThrowable(th);
        }
        // Points the user to the web engine configuration view with -pr.
        result.setPostMessage(General_21, new ShowWebEngineConfigurationCommand().getName() + " -pr");
        return result;
    }

    @Override
    public String[] getAliases() {
        return new String[]{"modwebpr"};
    }

    @Override
    public String getName() {
        return COMMAND_NAME;
    }

    @Override
    public String getSimpleDescription() {
        return getMessage(ModifyProperties_2941);
    }
}
