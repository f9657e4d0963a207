/*
 * Reads and prepares external resource entries of the domain configuration for console commands.
 * Subclasses build their option sets with the name, resource class and properties helpers here.
 * The parser from getOptionParser then reads the same keys after the base parser has run. getQuery
 * gives the configuration query for the external resource list, and getExternalResourceName turns
 * the bound entries into plain names. The shared key constants tie option creation to option
 * reading, so renaming one side alone breaks the lookup.
 */
package jeus.tool.console.command.configuration;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import jeus.server.config.util.QueryFactory;
import jeus.tool.console.executor.CommandException;
import jeus.tool.console.executor.parser.ArgumentOption;
import jeus.tool.console.message.ConsoleMessageBundle;
import jeus.tool.console.message.JeusMessage_DomainConfigurationCommands;
import jeus.xml.binding.jeusDD.ExternalResourceType;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.OptionBuilder;
import org.apache.commons.cli.Options;

public abstract class AbstractExternalResourceCommand extends DynamicConfigurationCommand {
    /**
     * These short keys are both registered by the helpers below and read back in
     * ExternalResourceOptionParser.invoke, so they must stay in step.
     */
    protected static final String OPTION_NAME_EXPORT_NAME = "name";
    protected static final String OPTION_NAME_RESOURCE_CLASS_NAME = "class";
    protected static final String OPTION_NAME_PROPERTIES_NAME = "p";

    protected String getQuery() {
        return QueryFactory.getExternalResourceList();
    }

    @Override
    protected DynamicConfigurationOptionParser getOptionParser(CommandLine cli) {
        return new ExternalResourceOptionParser(cli);
    }

    protected ArgumentOption createNameArgumentOption(String description) {
        return createNameArgumentOption(description, false);
    }

    protected ArgumentOption createRequiredNameArgumentOption(String description) {
        return createNameArgumentOption(description, true);
    }

    /**
     * Both name helpers go through this builder and differ only in the required flag; the argument
     * label comes from the message bundle.
     */
    private ArgumentOption createNameArgumentOption(String description, boolean required) {
        ArgumentOption exportNameOption = new ArgumentOption(OPTION_NAME_EXPORT_NAME, description);
        exportNameOption.setRequired(required);
        exportNameOption.setArgName(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._70));
        return exportNameOption;
    }

    /**
     * OptionBuilder keeps its settings in static state until create() is called, so each chain
     * must end in create before the next one starts. The result is -class/--resourceClass and
     * -p/--properties, each taking one argument, added to the given Options, which is also
     * returned for chaining.
     */
    protected Options appendResourceClassAndPropertiesOption(Options options) {
        OptionBuilder.withLongOpt("resourceClass");
        OptionBuilder.withArgName(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._61));
        OptionBuilder.hasArg();
        OptionBuilder.withDescription(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._67));
        options.addOption(OptionBuilder.create(OPTION_NAME_RESOURCE_CLASS_NAME));

        OptionBuilder.withLongOpt("properties");
        OptionBuilder.withArgName(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._65));
        OptionBuilder.hasArg();
        OptionBuilder.withDescription(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._66));
        options.addOption(OptionBuilder.create(OPTION_NAME_PROPERTIES_NAME));
        return options;
    }

    /**
     * Keeps the input order; an empty list gives an empty list, while a null list or a null
     * element throws NullPointerException.
     */
    protected List<String> getExternalResourceName(List<ExternalResourceType> externalResourceTypeList) {
        List<String> externalResourceNameList = new ArrayList<String>();
        for (ExternalResourceType externalResourceType : externalResourceTypeList) {
            externalResourceNameList.add(externalResourceType.getName());
        }
        return externalResourceNameList;
    }

    /**
     * Each field stays null when its option is absent, so callers test for null to tell "not
     * given" from a value.
     */
    protected class ExternalResourceOptionParser extends DynamicConfigurationOptionParser {
        private String name = null;
        private String className = null;
        private Properties properties = null;

        protected ExternalResourceOptionParser(CommandLine cli) {
            super(cli);
        }

        public String getName() {
            return name;
        }

        public String getClassName() {
            return className;
        }

        public Properties getProperties() {
            return properties;
        }

        /**
         * Example: "-name foo" without "-class" gives false, while "-class" alone or no options at
         * all gives true; before invoke has run, every field is null and the result is true.
         */
        public boolean isValidAddOptions() throws CommandException {
            // a name given without a resource class is not valid
            if (name != null && className == null) {
                return false;
            }
            return true;
        }

        @Override
        public ExternalResourceOptionParser invoke() throws CommandException {
            // Base parsing runs first; this method then fills only the three fields below.
            super.invoke();
            if (cli.hasOption(OPTION_NAME_EXPORT_NAME)) {
                name = cli.getOptionValue(OPTION_NAME_EXPORT_NAME);
            }
            if (cli.hasOption(OPTION_NAME_RESOURCE_CLASS_NAME)) {
                className = cli.getOptionValue(OPTION_NAME_RESOURCE_CLASS_NAME);
            }
            if (cli.hasOption(OPTION_NAME_PROPERTIES_NAME)) {
                // The inherited getPropertiesOption turns the raw option value into a Properties
                // object.
                properties = getPropertiesOption(OPTION_NAME_PROPERTIES_NAME);
            }
            return this;
        }
    }
}
