/*
 * Removes one named OSGi framework entry from the domain configuration being edited. The required
 * name option picks the entry, and doProcess deletes it from the framework list. It then returns a
 * wrapper marked REMOVE that points to the framework list command for checking the result.
 */
package jeus.tool.console.command.osgi.config;

import jeus.osgi.util.OSGiUtils;
import jeus.tool.console.executor.CommandException;
import jeus.tool.console.message.ConsoleMessageBundle;
import jeus.tool.console.message.JeusMessage_OSGICommands;
import jeus.xml.binding.jeusDD.DomainType;

import org.apache.commons.cli.Option;
import org.apache.commons.cli.Options;

/**
 * This class provides functionality to remove an OSGi framework from a JEUS
 * domain configuration.
 *
 * @see AbstractOSGiConfigurationCommand
 */
public class RemoveOSGiFrameworkCommand extends
        AbstractOSGiConfigurationCommand {
    @Override
    protected Options getOptions(Options options) {
        Option optName = new Option(OPT_NAME, OPT_NAME_LONG, true,
                ConsoleMessageBundle.getMessage(JeusMessage_OSGICommands.Config_01));
        optName.setArgName(ConsoleMessageBundle.getMessage(JeusMessage_OSGICommands.General_18));
        // The name is required, so commons-cli rejects a command line without it before doProcess
        // runs.
        optName.setRequired(true);
        options.addOption(optName);
        return options;
    }

    @Override
    public String getName() {
        return "remove-osgi-framework";
    }

    @Override
    public String[] getAliases() {
        return new String[] { "rmfwk" };
    }

    @Override
    public String getSimpleDescription() {
        return ConsoleMessageBundle.getMessage(JeusMessage_OSGICommands.RemoveFramework_01);
    }

    @Override
    protected ConfigurationResultWrapper doProcess(
            OSGiConfigurationOptionParser options, DomainType domainType)
                                                                         throws CommandException {
        // The index comes from findFrameworkIndex, and List.remove(int) shifts later frameworks
        // down by one, so the index is used only once, right after it is found.
        int index = findFrameworkIndex(options.getName(), domainType);

        OSGiUtils.getOsgiFrameworksType(domainType).getOsgiFramework().remove(index);

        final ConfigurationResultWrapper wrapper = getConfigurationResultWrapper(options.getName());
        wrapper.setAction(Action.REMOVE);
        wrapper.addShowCommand(new ListOSGiFrameworksCommand().getName());
        return wrapper;
    }
}
