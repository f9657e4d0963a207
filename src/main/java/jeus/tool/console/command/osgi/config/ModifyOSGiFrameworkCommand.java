/*
 * Changes an existing OSGi framework in place. The command finds the framework's index by name and
 * applies only the given options onto the stored object. It then puts that object back at the same
 * index, validates the whole frameworks element and returns a MODIFY result pointing at the list
 * command. Options that are left out keep their earlier values.
 */
package jeus.tool.console.command.osgi.config;

import jeus.osgi.config.ConfigurationException;
import jeus.osgi.config.JaxbValidator;
import jeus.osgi.util.OSGiUtils;
import jeus.tool.console.executor.CommandException;
import jeus.tool.console.message.ConsoleMessageBundle;
import jeus.tool.console.message.JeusMessage_OSGICommands;
import jeus.xml.binding.jeusDD.DomainType;

/**
 * This class provides functionality to modify an OSGi framework in a JEUS
 * domain configuration.
 *
 * @see AbstractOSGiConfigurationCommand
 */
public class ModifyOSGiFrameworkCommand extends
        AbstractOSGiConfigurationCommand {
    @Override
    public String getName() {
        return "modify-osgi-framework";
    }

    @Override
    public String[] getAliases() {
        return new String[] { "modfwk" };
    }

    @Override
    public String getSimpleDescription() {
        return ConsoleMessageBundle.getMessage(JeusMessage_OSGICommands.ModifyFramework_01);
    }

    @Override
    protected ConfigurationResultWrapper doProcess(
            OSGiConfigurationOptionParser options, DomainType domainType)
                                                                         throws CommandException {
        // Throws when the domain has no frameworks or no framework has this name, so the lookups
        // below always find the frameworks element and a valid index.
        int index = findFrameworkIndex(options.getName(), domainType);

        // getOsgiFrameworkType changes and returns the stored object itself, so set puts the same
        // instance back, and the list order does not change.
        OSGiUtils.getOsgiFrameworksType(domainType).getOsgiFramework().set(index,
                getOsgiFrameworkType(OSGiUtils.getOsgiFrameworksType(domainType).getOsgiFramework()
                        .get(index), options));

        try {
            JaxbValidator.getInstance().validate(OSGiUtils.getOsgiFrameworksType(domainType));
        } catch (ConfigurationException e) {
            // A validation failure is rethrown as a CommandException carrying the validator's
            // message.
            throw new CommandException(e.getMessage(), e);
        }

        final ConfigurationResultWrapper wrapper = getConfigurationResultWrapper(options.getName());
        wrapper.setAction(Action.MODIFY);
        wrapper.addShowCommand(new ListOSGiFrameworksCommand().getName());
        return wrapper;
    }
}
