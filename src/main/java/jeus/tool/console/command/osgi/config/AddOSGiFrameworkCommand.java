/*
 * Adds a new OSGi framework to the domain. The command creates the frameworks element when it is
 * missing, fills a fresh framework from the given options, and appends it. It then validates the
 * whole frameworks element and returns an ADD result that points at the list command for display.
 */
package jeus.tool.console.command.osgi.config;

import jeus.osgi.config.ConfigurationException;
import jeus.osgi.config.JaxbValidator;
import jeus.osgi.util.OSGiUtils;
import jeus.tool.console.executor.CommandException;
import jeus.tool.console.message.ConsoleMessageBundle;
import jeus.tool.console.message.JeusMessage_OSGICommands;
import jeus.xml.binding.jeusDD.DomainType;
import jeus.xml.binding.jeusDD.OsgiFrameworkType;
import jeus.xml.binding.jeusDD.OsgiFrameworksType;

/**
 * This class provides functionality to add an OSGi framework to a JEUS domain
 * configuration.
 *
 * @see AbstractOSGiConfigurationCommand
 */
public class AddOSGiFrameworkCommand extends
        AbstractOSGiConfigurationCommand {
    @Override
    public String getName() {
        return "add-osgi-framework";
    }

    @Override
    public String[] getAliases() {
        return new String[] { "addfwk" };
    }

    @Override
    public String getSimpleDescription() {
        return ConsoleMessageBundle.getMessage(JeusMessage_OSGICommands.AddFramework_01);
    }

    @Override
    protected ConfigurationResultWrapper doProcess(
            OSGiConfigurationOptionParser options, DomainType domainType)
                                                                         throws CommandException {
        OsgiFrameworksType oSGiFrameworks = OSGiUtils.getOsgiFrameworksType(domainType);
        if (oSGiFrameworks == null) {
            // The frameworks element is created only when absent, so the first framework added to
            // a domain also creates its container.
            oSGiFrameworks = OSGiUtils.setOsgiFrameworksType(domainType);
        }

        OsgiFrameworkType newFramework = getOsgiFrameworkType(new OsgiFrameworkType(), options);
        // The new entry is appended before validation, so the validator checks it together with
        // the existing frameworks.
        oSGiFrameworks.getOsgiFramework().add(newFramework);

        try {
            JaxbValidator.getInstance().validate(oSGiFrameworks);
        } catch (ConfigurationException e) {
            // A validation failure is rethrown as a CommandException with the validator's message,
            // so the console reports that message.
            throw new CommandException(e.getMessage(), e);
        }

        final ConfigurationResultWrapper wrapper = getConfigurationResultWrapper(options.getName());
        wrapper.setAction(Action.ADD);
        // The list command is used only for its name, which the result gives as the command that
        // shows the change.
        wrapper.addShowCommand(new ListOSGiFrameworksCommand().getName());
        return wrapper;
    }
}
