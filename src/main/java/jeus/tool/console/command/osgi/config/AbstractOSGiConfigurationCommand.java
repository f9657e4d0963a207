/*
 * Supplies the shared options, option parsing and domain-model updates for console commands that
 * create or change an OSGi framework entry in a domain configuration. getOptions registers the
 * framework options. When the inner parser's invoke runs, it reads them into fields and checks the
 * boolean and integer values on the way. process then hands that parser to the subclass's
 * doProcess. Subclasses use getOsgiFrameworkType to copy only the options that were given onto a
 * framework object, findFrameworkIndex to locate an existing entry by name, and
 * getConfigurationResultWrapper to build a result whose change query selects the framework by that
 * name.
 */
package jeus.tool.console.command.osgi.config;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import jeus.osgi.util.OSGiUtils;
import jeus.tool.console.command.configuration.DynamicConfigurationCommand;
import jeus.tool.console.executor.CommandException;
import jeus.tool.console.message.ConsoleMessageBundle;
import jeus.tool.console.message.JeusMessage_OSGICommands;
import jeus.xml.binding.jeusDD.BundleInstallationDescriptorsType;
import jeus.xml.binding.jeusDD.DomainType;
import jeus.xml.binding.jeusDD.OsgiFrameworkType;
import jeus.xml.binding.jeusDD.OsgiFrameworksType;
import jeus.xml.binding.jeusDD.TargetServersType;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.Options;

public abstract class AbstractOSGiConfigurationCommand extends
        DynamicConfigurationCommand {
    /**
     * String.format replaces %s with the framework name as given, without quotes; for name fw1 the
     * query becomes osgiFrameworks.osgiFramework.{? name == fw1 }.
     */
    private static final String QUERY_OSGI_FRAMEWORK = "osgiFrameworks.osgiFramework.{? name == %s }";

    protected static final String OPT_NAME = "n";
    protected static final String OPT_NAME_LONG = "name";
    private static final String OPT_JNDI_EXPORT_NAME = "en";
    private static final String OPT_JNDI_EXPORT_NAME_LONG = "exportName";
    private static final String OPT_TARGET_SERVERS = "s";
    private static final String OPT_TARGET_SERVERS_LONG = "servers";
    /**
     * This option and the four after it are registered with a short name only, because their
     * Option constructors are given no long name.
     */
    private static final String OPT_INSTALL_INITIAL_BUNDLES = "iib";
    private static final String OPT_INITIAL_BUNDLES_DIRECTORY = "ibd";
    private static final String OPT_DEFAULT_START_LEVEL = "dsl";
    private static final String OPT_FAIL_ON_ERROR = "foe";
    private static final String OPT_BUNDLE_INSTALLATION_DESCRIPTORS = "bid";

    @Override
    protected Options getOptions(Options options) {
        Option optName = new Option(OPT_NAME, OPT_NAME_LONG, true,
                ConsoleMessageBundle.getMessage(JeusMessage_OSGICommands.Config_01));
        optName.setArgName(ConsoleMessageBundle.getMessage(JeusMessage_OSGICommands.General_18));
        // Only the name is required, so commons-cli rejects a command line without -n; every other
        // option may be left out, and its parser field then stays null.
        optName.setRequired(true);

        Option optJndiExportName = new Option(OPT_JNDI_EXPORT_NAME, OPT_JNDI_EXPORT_NAME_LONG, true,
                ConsoleMessageBundle.getMessage(JeusMessage_OSGICommands.Config_02));
        optJndiExportName.setArgName(ConsoleMessageBundle.getMessage(JeusMessage_OSGICommands.Config_12));
        Option optTargetServers = new Option(OPT_TARGET_SERVERS, OPT_TARGET_SERVERS_LONG, true,
                ConsoleMessageBundle.getMessage(JeusMessage_OSGICommands.Config_03));
        optTargetServers.setArgName(ConsoleMessageBundle.getMessage(JeusMessage_OSGICommands.Config_13));
        Option optInstallInitialBundles = new Option(OPT_INSTALL_INITIAL_BUNDLES, true,
                ConsoleMessageBundle.getMessage(JeusMessage_OSGICommands.Config_04));
        optInstallInitialBundles.setArgName(ConsoleMessageBundle.getMessage(JeusMessage_OSGICommands.Config_14));
        Option optInitialBundlesDirectory = new Option(OPT_INITIAL_BUNDLES_DIRECTORY, true,
                ConsoleMessageBundle.getMessage(JeusMessage_OSGICommands.Config_05));
        optInitialBundlesDirectory.setArgName(ConsoleMessageBundle.getMessage(JeusMessage_OSGICommands.Config_15));
        Option optDefaultStartLevel = new Option(OPT_DEFAULT_START_LEVEL, true,
                ConsoleMessageBundle.getMessage(JeusMessage_OSGICommands.Config_06));
        optDefaultStartLevel.setArgName(ConsoleMessageBundle.getMessage(JeusMessage_OSGICommands.Config_16));
        Option optFailOnError = new Option(OPT_FAIL_ON_ERROR, true,
                ConsoleMessageBundle.getMessage(JeusMessage_OSGICommands.Config_07));
        optFailOnError.setArgName(ConsoleMessageBundle.getMessage(JeusMessage_OSGICommands.Config_17));
        Option optBundleInstallationDescriptors = new Option(OPT_BUNDLE_INSTALLATION_DESCRIPTORS, true,
                ConsoleMessageBundle.getMessage(JeusMessage_OSGICommands.Config_08));
        optBundleInstallationDescriptors.setArgName(ConsoleMessageBundle.getMessage(JeusMessage_OSGICommands.Config_18));

        options.addOption(optName);
        options.addOption(optJndiExportName);
        options.addOption(optTargetServers);
        options.addOption(optInstallInitialBundles);
        options.addOption(optInitialBundlesDirectory);
        options.addOption(optDefaultStartLevel);
        options.addOption(optFailOnError);
        options.addOption(optBundleInstallationDescriptors);

        return options;
    }

    @Override
    public abstract String getName();

    @Override
    public abstract String getSimpleDescription();

    /**
     * process casts the parser back to OSGiConfigurationOptionParser, so this method must keep
     * returning that type.
     */
    @Override
    protected DynamicConfigurationOptionParser getOptionParser(CommandLine cli) {
        return new OSGiConfigurationOptionParser(cli);
    }

    @Override
    protected ConfigurationResultWrapper process(
            DynamicConfigurationOptionParser optionParser,
            DomainType domainType) throws CommandException {
        // The cast holds only because getOptionParser creates this parser type; a subclass
        // returning another parser would fail here with a ClassCastException.
        OSGiConfigurationOptionParser optionValues = (OSGiConfigurationOptionParser) optionParser;
        return doProcess(optionValues, domainType);
    }

    /**
     * Fields use wrapper types so that null means the option was not given, which lets
     * getOsgiFrameworkType leave the matching setting on the framework untouched.
     */
    protected class OSGiConfigurationOptionParser extends DynamicConfigurationOptionParser {
        private String name;
        private String jndiExportName;
        private String targetServers;
        private Boolean installInitialBundles;
        private String initialBundlesDirectory;
        private Integer defaultStartLevel;
        private Boolean failOnError;
        private String bundleInstallationDescriptors;

        protected OSGiConfigurationOptionParser(CommandLine cli) {
            super(cli);
        }

        /**
         * All values are read and converted before delegating to the base parser, so a bad boolean
         * or integer raises a CommandException before any configuration is changed. The method
         * returns whatever the base invoke returns.
         */
        @Override
        public OptionParser invoke() throws CommandException {
            name = cli.getOptionValue(OPT_NAME);
            jndiExportName = cli.getOptionValue(OPT_JNDI_EXPORT_NAME);
            targetServers = cli.getOptionValue(OPT_TARGET_SERVERS);
            installInitialBundles = parseBoolean(cli
                    .getOptionValue(OPT_INSTALL_INITIAL_BUNDLES));
            initialBundlesDirectory = cli.getOptionValue(OPT_INITIAL_BUNDLES_DIRECTORY);
            defaultStartLevel = parseInteger(cli.getOptionValue(OPT_DEFAULT_START_LEVEL));
            failOnError = parseBoolean(cli.getOptionValue(OPT_FAIL_ON_ERROR));
            bundleInstallationDescriptors = cli.getOptionValue(OPT_BUNDLE_INSTALLATION_DESCRIPTORS);

            return super.invoke();
        }

        public String getName() {
            return name;
        }

        public String getJndiExportName() {
            return jndiExportName;
        }

        public String getTargetServers() {
            return targetServers;
        }

        public Boolean getInstallInitialBundles() {
            return installInitialBundles;
        }

        public String getInitialBundlesDirectory() {
            return initialBundlesDirectory;
        }

        public Integer getDefaultStartLevel() {
            return defaultStartLevel;
        }

        public Boolean getFailOnError() {
            return failOnError;
        }

        public String getBundleInstallationDescriptors() {
            return bundleInstallationDescriptors;
        }
    }

    /**
     * Returns null for an absent option and accepts true or false in any letter case, so TRUE
     * gives true; any other text, such as yes or 1, raises a CommandException carrying the
     * rejected value.
     */
    private Boolean parseBoolean(String value) throws CommandException {
        if (value == null) {
            return null;
        }
        if (value.equalsIgnoreCase("true")) {
            return true;
        }
        if (value.equalsIgnoreCase("false")) {
            return false;
        }
        throw new CommandException(JeusMessage_OSGICommands.Config_09, value);
    }

    /**
     * Uses Integer.parseInt, so 10 gives 10 and -1 is also accepted, since no range is checked
     * here; text such as abc, 3.5 or a number beyond the int range raises a CommandException
     * carrying the value.
     */
    private Integer parseInteger(String value) throws CommandException {
        Integer integer = null;
        if (value != null) {
            try {
                integer = Integer.parseInt(value);
            } catch (NumberFormatException nfe) {
                throw new CommandException(JeusMessage_OSGICommands.Config_10, value);
            }
        }
        return integer;
    }

    /**
     * Builds the result for add and modify, naming the configuration by a message that includes
     * the framework name and recording the change query for that name; callers then set the action
     * and show command.
     */
    protected ConfigurationResultWrapper getConfigurationResultWrapper(String name) {
        ConfigurationResultWrapper wrapper = new ConfigurationResultWrapper();
        wrapper.setConfigName(ConsoleMessageBundle.getMessage(JeusMessage_OSGICommands.Config_11, name));
        wrapper.addChangesQuery(String.format(QUERY_OSGI_FRAMEWORK, name));
        return wrapper;
    }

    /**
     * Changes and returns the same object that was passed in. The name is always overwritten. Each
     * other setting is written only when its option was given, so on modify, omitted options keep
     * their stored values.
     */
    protected OsgiFrameworkType getOsgiFrameworkType(OsgiFrameworkType framework, OSGiConfigurationOptionParser options) {
        framework.setName(options.getName());
        if (options.getJndiExportName() != null) {
            framework.setJndiExportName(options.getJndiExportName());
        }
        if (options.getTargetServers() != null) {
            final TargetServersType targetServers = new TargetServersType();

            // The comma split skips empty tokens and does not trim, so s1,,s2 gives s1 and s2,
            // while s1, s2 keeps a leading space on the second name. The new list replaces the
            // previous target servers rather than merging with them.
            StringTokenizer st = new StringTokenizer(options.getTargetServers(), ",");

            while (st.hasMoreTokens()) {
                targetServers.getServerName().add(st.nextToken());
            }

            framework.setTargetServers(targetServers);
        }
        if (options.getInstallInitialBundles() != null) {
            framework.setInstallInitialBundles(options.getInstallInitialBundles());
        }
        if (options.getInitialBundlesDirectory() != null) {
            framework.setInitialBundlesDirectoryLocation(options.getInitialBundlesDirectory());
        }
        if (options.getDefaultStartLevel() != null) {
            framework.setDefaultStartLevel(options.getDefaultStartLevel());
        }
        if (options.getFailOnError() != null) {
            framework.setFailOnError(options.getFailOnError());
        }

        final List<String> descriptors = new ArrayList<String>();

        if (options.getBundleInstallationDescriptors() != null) {
            StringTokenizer st = new StringTokenizer(
                    options.getBundleInstallationDescriptors(), ",");

            while (st.hasMoreTokens()) {
                descriptors.add(st.nextToken());
            }

            // An option value with no tokens, such as a lone comma, sets the descriptors to null
            // and so clears any existing ones; leaving the option out keeps them as they are.
            if (!descriptors.isEmpty()) {
                final BundleInstallationDescriptorsType bundleInstallationDescriptor = new BundleInstallationDescriptorsType();
                bundleInstallationDescriptor.setLocation(descriptors);
                framework.setBundleInstallationDescriptors(bundleInstallationDescriptor);
            } else {
                framework.setBundleInstallationDescriptors(null);
            }
        }

        return framework;
    }

    /**
     * Fails with General_13 when the domain has no frameworks element at all. Otherwise it scans
     * in list order and returns the first entry whose name equals the given one, case-sensitively,
     * failing with General_14 when none matches.
     */
    protected int findFrameworkIndex(String name, DomainType domainType) throws CommandException {
        OsgiFrameworksType oSGiFrameworks = OSGiUtils.getOsgiFrameworksType(domainType);
        if (oSGiFrameworks == null) {
            throw new CommandException(JeusMessage_OSGICommands.General_13);
        }

        int index = -1;

        for (int i = 0; i < oSGiFrameworks.getOsgiFramework().size(); i++) {
            if (oSGiFrameworks.getOsgiFramework().get(i).getName().equals(name)) {
                index = i;
                break;
            }
        }

        if (index == -1) {
            throw new CommandException(JeusMessage_OSGICommands.General_14, name);
        }

        return index;
    }

    /**
     * Called by process with the parsed options; implementations change domainType and return the
     * result that describes the change.
     */
    protected abstract ConfigurationResultWrapper doProcess(
            OSGiConfigurationOptionParser options, DomainType domainType)
                                                                         throws CommandException;
}
