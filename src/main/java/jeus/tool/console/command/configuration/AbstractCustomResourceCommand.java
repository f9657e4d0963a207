package jeus.tool.console.command.configuration;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import jeus.server.config.util.QueryFactory;
import jeus.tool.console.executor.CommandException;
import jeus.tool.console.executor.parser.ArgumentOption;
import jeus.tool.console.message.ConsoleMessageBundle;
import jeus.tool.console.message.JeusMessage_DomainConfigurationCommands;
import jeus.xml.binding.jeusDD.CustomResourceType;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.OptionBuilder;
import org.apache.commons.cli.Options;

/**
 * This class is an abstract class about custom resource command.
 *
 */
public abstract class AbstractCustomResourceCommand extends DynamicConfigurationCommand {
    /**
     * Short option names. The long names resourceClass, factoryClass and properties are set in
     * appendResourceAndFactoryClassOption, and hasOption matches either form.
     */
    protected static final String OPTION_NAME_EXPORT_NAME = "exportName";
    protected static final String OPTION_NAME_RESOURCE_CLASS_NAME = "resource";
    protected static final String OPTION_NAME_FACTORY_CLASS_NAME = "factory";
    protected static final String OPTION_NAME_PROPERTIES_NAME = "p";

    /**
     * Returns the query for the custom resource list.
     *
     * @return the query
     */
    protected String getQuery() {
        return QueryFactory.getCustomResourceList();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected DynamicConfigurationOptionParser getOptionParser(final CommandLine cli) {
        return new CustomResourceOptionParser(cli);
    }

    /**
     * Creates an exportName argument option for optional in CLI option.
     *
     * @param description the description
     * @return the argument option
     */
    protected ArgumentOption createExportNameArgumentOption(final String description) {
        return createExportNameArgumentOption(description, false);
    }

    /**
     * Creates an exportName argument option, required or optional in CLI option.
     *
     * @param description the description
     * @param required the required
     * @return the argument option
     */
    private ArgumentOption createExportNameArgumentOption(final String description, final boolean required) {
        final ArgumentOption exportNameOption = new ArgumentOption(OPTION_NAME_EXPORT_NAME, description);
        exportNameOption.setRequired(required);
        exportNameOption.setArgName(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._59));
        return exportNameOption;
    }

    /**
     * Appends resource, factory, propeties option to Options.
     *
     * @param options the options
     * @return the options
     */
    protected Options appendResourceAndFactoryClassOption(final Options options) {
        // OptionBuilder keeps these settings in static state that create() uses and then resets.
        // Each chain must end in create() before the next one starts, and the order inside a chain
        // does not matter.
        OptionBuilder.withLongOpt("resourceClass");
        OptionBuilder.withArgName(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._61));
        OptionBuilder.hasArg();
        OptionBuilder.withDescription(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._62));
        options.addOption(OptionBuilder.create(OPTION_NAME_RESOURCE_CLASS_NAME));

        OptionBuilder.withLongOpt("factoryClass");
        OptionBuilder.withArgName(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._63));
        OptionBuilder.hasArg();
        OptionBuilder.withDescription(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._64));
        options.addOption(OptionBuilder.create(OPTION_NAME_FACTORY_CLASS_NAME));

        OptionBuilder.withLongOpt("properties");
        OptionBuilder.withArgName(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._65));
        OptionBuilder.hasArg();
        OptionBuilder.withDescription(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._60));
        options.addOption(OptionBuilder.create(OPTION_NAME_PROPERTIES_NAME));

        return options;
    }

    /**
     * Returns a list of exportNames in List of CustomResourceType.
     *
     * @param customResourceTypeList the custom resource type list
     * @return the custom resource name
     */
    protected List<String> getCustomResourceName(final List<CustomResourceType> customResourceTypeList) {
        // Keeps the input order with one entry per element, so duplicate or null export names are
        // passed through unchanged. A null list throws.
        final List<String> customResourceNameList = new ArrayList<String>();

        for(final CustomResourceType customResourceType : customResourceTypeList) {
            customResourceNameList.add(customResourceType.getExportName());
        }

        return customResourceNameList;
    }

    protected class CustomResourceOptionParser extends DynamicConfigurationOptionParser {
        /**
         * Each field stays null when its option is absent, and isValidAddOptions depends on that.
         */
        private String exportName = null;
        private String resourceClassName = null;
        private String factoryClassName = null;
        private Properties properties = null;

        protected CustomResourceOptionParser(final CommandLine cli) {
            super(cli);
        }

        public String getExportName() {
            return exportName;
        }

        public String getResourceClassName() {
            return resourceClassName;
        }

        public String getFactoryClassName() {
            return factoryClassName;
        }

        public Properties getProperties() {
            return properties;
        }

        /**
         * Checks that both resource and factory class are given when an exportName is given.
         *
         * @return true, if the options are valid for adding
         * @throws CommandException the command exception
         */
        public boolean isValidAddOptions() throws CommandException {
            // Without an exportName nothing else is checked. With one, both class names must be
            // present, and the properties stay optional. This only returns false and never throws.
            if(exportName == null) {
                return true;
            }

            if(resourceClassName == null) {
                return false;
            }

            if(factoryClassName == null) {
                return false;
            }

            return true;
        }

        @Override
        public CustomResourceOptionParser invoke() throws CommandException {
            // The base options are parsed first, and only then are the custom resource fields
            // filled from the same command line.
            super.invoke();

            if (cli.hasOption(OPTION_NAME_EXPORT_NAME)) {
                exportName = cli.getOptionValue(OPTION_NAME_EXPORT_NAME);
            }

            if (cli.hasOption(OPTION_NAME_RESOURCE_CLASS_NAME)) {
                resourceClassName = cli.getOptionValue(OPTION_NAME_RESOURCE_CLASS_NAME);
            }

            if (cli.hasOption(OPTION_NAME_FACTORY_CLASS_NAME)) {
                factoryClassName = cli.getOptionValue(OPTION_NAME_FACTORY_CLASS_NAME);
            }

            if (cli.hasOption(OPTION_NAME_PROPERTIES_NAME)) {
                properties = getPropertiesOption(OPTION_NAME_PROPERTIES_NAME);
            }

            return this;
        }
    }
}
