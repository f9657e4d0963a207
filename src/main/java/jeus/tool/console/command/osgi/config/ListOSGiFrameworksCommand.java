/*
 * Shows the OSGi frameworks configured in a domain. Without -f it prints one summary table of
 * every framework's name, JNDI export name and target servers. With -f it prints three tables for
 * each framework whose name matches: settings, configuration properties and bundle installation
 * descriptors. A domain with no frameworks gets a plain message instead of tables.
 */
package jeus.tool.console.command.osgi.config;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import jeus.osgi.util.OSGiUtils;
import jeus.tool.console.command.configuration.ShowConfigurationCommand;
import jeus.tool.console.executor.CommandException;
import jeus.tool.console.message.ConsoleMessageBundle;
import jeus.tool.console.message.JeusMessage_OSGICommands;
import jeus.tool.console.model.Result;
import jeus.tool.console.model.TabularData;
import jeus.tool.console.template.SimpleMessageTemplate;
import jeus.xml.binding.jeusDD.DomainType;
import jeus.xml.binding.jeusDD.OsgiFrameworkType;
import jeus.xml.binding.jeusDD.OsgiFrameworksType;
import jeus.xml.binding.jeusDD.PropertyType;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.Options;

/**
 * This class provides functionality to list OSGi frameworks in a JEUS domain
 * configuration in the command line interface.
 *
 * @see ShowConfigurationCommand
 */
public class ListOSGiFrameworksCommand extends ShowConfigurationCommand {
    /**
     * -f names the single framework to show in detail; without it the summary of all frameworks is
     * shown.
     */
    private static final String OPT_FRAMEWORK = "f";
    private static final String OPT_FRAMEWORK_LONG = "framework";

    @Override
    public Options getOptions() {
        final Options options = new Options();
        final Option frameworkOption = new Option(OPT_FRAMEWORK,
                OPT_FRAMEWORK_LONG, true, ConsoleMessageBundle
                        .getMessage(JeusMessage_OSGICommands.General_20));
        frameworkOption.setArgName(
                ConsoleMessageBundle.getMessage(JeusMessage_OSGICommands.General_18));
        options.addOption(frameworkOption);
        return options;
    }

    @Override
    public String getName() {
        return "list-osgi-frameworks";
    }

    @Override
    public String[] getAliases() {
        return new String[] { "lsfwks" };
    }

    @Override
    public String getSimpleDescription() {
        return ConsoleMessageBundle.getMessage(JeusMessage_OSGICommands.ListFrameworks_01);
    }

    @Override
    protected OptionParser getOptionParser(
                                                 final CommandLine cli) {
        return new ListOSGiFrameworksOptionParser(cli);
    }

    @Override
    protected Result process(
            OptionParser optionParser, DomainType domainType)
                                                             throws CommandException {
        final Result result = new Result();
        final String targetFramework = ((ListOSGiFrameworksOptionParser) optionParser)
                .getFramework();
        // A missing frameworks element and an empty list are treated the same way, with the
        // General_13 message.
        OsgiFrameworksType oSGiFrameworks = OSGiUtils.getOsgiFrameworksType(domainType);

        // no OSGiFramework
        if (oSGiFrameworks == null || oSGiFrameworks.getOsgiFramework().isEmpty()) {
            result.setMessage(JeusMessage_OSGICommands.General_13);
            result.setTemplate(SimpleMessageTemplate.class.getName());
            return result;
        }

        // list osgi frameworks
        if (targetFramework == null) {
            result.addTable(getSummaryTable(oSGiFrameworks.getOsgiFramework()));
            return result;
        }

        // list target osgi framework
        for (OsgiFrameworkType oSGiFramework : oSGiFrameworks.getOsgiFramework()) {
            final String name = oSGiFramework.getName();

            if (name.equals(targetFramework)) {
                result.addTable(getFrameworkTable(oSGiFramework));
                result.addTable(getConfigurationPropertiesTable(oSGiFramework));
                result.addTable(getBundleInstallationDescriptorsTable(oSGiFramework));
            }
        }

        return result;
    }

    /**
     * Missing values show as empty text here: a null export name becomes "", and absent target
     * servers become an empty list, which toString turns into "".
     */
    private TabularData getSummaryTable(List<OsgiFrameworkType> frameworks) {
        final TabularData table = new TabularData();
        table.setTitle(JeusMessage_OSGICommands.ListFrameworks_03);
        table.setDisplayNames(new int[] {
                JeusMessage_OSGICommands.ListFrameworks_04,
                JeusMessage_OSGICommands.ListFrameworks_05,
                JeusMessage_OSGICommands.ListFrameworks_06 });

        for (OsgiFrameworkType framework : frameworks) {
            table.addRow(framework.getName(), framework.getJndiExportName() == null ? "" : framework.getJndiExportName(),
                    toString(framework.getTargetServers() == null ? new ArrayList<String>() : framework.getTargetServers().getServerName()));
        }

        return table;
    }

    /**
     * Unlike the summary, each unset value is shown as the ListFrameworks_19 message rather than
     * left blank. Rows pair a label with a value that may be a String, Boolean or Integer.
     */
    private TabularData getFrameworkTable(OsgiFrameworkType framework) {
        final TabularData table = new TabularData();

        table.setTitle(JeusMessage_OSGICommands.ListFrameworks_07,
                framework.getName());
        table.setDisplayNames(new int[] { JeusMessage_OSGICommands.ListFrameworks_18,
                JeusMessage_OSGICommands.ListFrameworks_14 });

        table.addRow(ConsoleMessageBundle.getMessage(JeusMessage_OSGICommands.ListFrameworks_04), framework.getName());
        table.addRow(ConsoleMessageBundle.getMessage(JeusMessage_OSGICommands.ListFrameworks_05),
                framework.getJndiExportName() == null ? ConsoleMessageBundle
                        .getMessage(JeusMessage_OSGICommands.ListFrameworks_19) : framework.getJndiExportName());

        List<String> targetServers = new ArrayList<String>();
        // Target servers that are unset and target servers that are set but empty both end up as
        // an empty list, so both show the ListFrameworks_19 message.
        if (framework.isSetTargetServers()) {
            targetServers = framework.getTargetServers().getServerName();
        }
        table.addRow(ConsoleMessageBundle.getMessage(JeusMessage_OSGICommands.ListFrameworks_06),
                targetServers.isEmpty() ? ConsoleMessageBundle
                        .getMessage(JeusMessage_OSGICommands.ListFrameworks_19) : toString(targetServers));

        table.addRow(ConsoleMessageBundle.getMessage(JeusMessage_OSGICommands.ListFrameworks_08),
                framework.getInstallInitialBundles() == null ? ConsoleMessageBundle
                        .getMessage(JeusMessage_OSGICommands.ListFrameworks_19) : framework.getInstallInitialBundles());

        final String initialBundlesDirectoryLocation = framework.getInitialBundlesDirectoryLocation();
        final Integer defaultStartLevel = framework.getDefaultStartLevel();
        final Boolean failOnError = framework.getFailOnError();

        table.addRow(ConsoleMessageBundle.getMessage(JeusMessage_OSGICommands.ListFrameworks_09),
                initialBundlesDirectoryLocation == null ? ConsoleMessageBundle
                        .getMessage(JeusMessage_OSGICommands.ListFrameworks_19) : initialBundlesDirectoryLocation);
        table.addRow(ConsoleMessageBundle.getMessage(JeusMessage_OSGICommands.ListFrameworks_10),
                defaultStartLevel == null ? ConsoleMessageBundle
                        .getMessage(JeusMessage_OSGICommands.ListFrameworks_19) : defaultStartLevel);
        table.addRow(ConsoleMessageBundle.getMessage(JeusMessage_OSGICommands.ListFrameworks_11),
                failOnError == null ? ConsoleMessageBundle.getMessage(JeusMessage_OSGICommands.ListFrameworks_19) : failOnError);

        return table;
    }

    /**
     * When no properties are set, the table is still returned with its title and headers but no
     * rows, so the section appears empty instead of missing.
     */
    private TabularData getConfigurationPropertiesTable(OsgiFrameworkType framework) {
        final TabularData table = new TabularData();

        table.setTitle(JeusMessage_OSGICommands.ListFrameworks_12);
        table.setDisplayNames(new int[] { JeusMessage_OSGICommands.ListFrameworks_13,
                JeusMessage_OSGICommands.ListFrameworks_14 });

        if (!framework.isSetFrameworkConfigurationProperties()) {
            return table;
        }

        for (PropertyType prop : framework.getFrameworkConfigurationProperties().getProperty()) {
            table.addRow(prop.getKey(), prop.getValue());
        }

        return table;
    }

    /**
     * This table follows the same rule: without descriptors it is returned with a title and no
     * rows; otherwise each location gets its own row.
     */
    private TabularData getBundleInstallationDescriptorsTable(OsgiFrameworkType framework) {
        final TabularData table = new TabularData();

        table.setTitle(JeusMessage_OSGICommands.ListFrameworks_15);
        table.setDisplayNames(new int[] { JeusMessage_OSGICommands.ListFrameworks_16 });

        if (!framework.isSetBundleInstallationDescriptors()) {
            return table;
        }

        for (String location : framework.getBundleInstallationDescriptors().getLocation()) {
            table.addRow(location);
        }

        return table;
    }

    /**
     * Joins items with a comma and a space, with no separator after the last; s1 and s2 give "s1,
     * s2", and an empty list gives "".
     */
    private String toString(List<String> source) {
        StringBuilder sb = new StringBuilder();
        Iterator<String> iter = source.iterator();

        while (iter.hasNext()) {
            String token = iter.next();
            sb.append(token);
            if (iter.hasNext()) {
                sb.append(", ");
            }
        }

        return sb.toString();
    }

    protected class ListOSGiFrameworksOptionParser extends OptionParser {
        private String framework;

        public ListOSGiFrameworksOptionParser(CommandLine cli) {
            super(cli);
        }

        public String getFramework() {
            return framework;
        }

        /**
         * Returns itself without calling the base invoke. framework stays null unless -f was
         * given, which is what selects the summary view.
         */
        @Override
        public OptionParser invoke() throws CommandException {
            if (cli.hasOption(OPT_FRAMEWORK)) {
                framework = cli.getOptionValue(OPT_FRAMEWORK);
            }

            return this;
        }
    }
}
