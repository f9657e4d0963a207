/*
 * Shows the settings of server templates defined in the domain configuration. When the "template"
 * option names a template, that template's display-labelled settings go into an ordered map.
 * Otherwise a single entry holds the result of getServerTemplateNameList. getOptionParser supplies
 * ServerTemplateOptionParser, whose invoke() records the option value. process casts the parser
 * back to that type and branches on whether a name was recorded. Both branches mark the result
 * with Action.SHOW.
 */
package jeus.tool.console.command.configuration;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import jeus.tool.console.executor.CommandException;
import jeus.tool.console.executor.parser.ArgumentOption;
import jeus.tool.console.message.ConsoleMessageBundle;
import jeus.tool.console.message.JeusMessage_Command;
import jeus.tool.console.message.JeusMessage_CommandDisplayNames;
import jeus.tool.console.message.JeusMessage_DomainConfigurationCommands;
import jeus.xml.binding.jeusDD.DomainType;
import jeus.xml.binding.jeusDD.ServerTemplateType;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Options;

public class ShowServerTemplateCommand extends DynamicConfigurationCommand {

    /**
     * Option key read by getOptions and by the parser's invoke(); the two must use the same string
     * or the value is never picked up.
     */
    private final static String OPTION_NAME_SERVER_TEMPLATE_NAME = "template";

    /**
     * Fixed, non-localized map key used only in the list branch.
     */
    private final static String CONFIG_KEY_SERVER_TEMPLATES_LIST = "server templates";

    @Override
    public Options getOptions() {
        Options options = new Options();
        ArgumentOption argOpt = new ArgumentOption(OPTION_NAME_SERVER_TEMPLATE_NAME, "the name of server template you want to see");
        argOpt.setArgName(ConsoleMessageBundle.getMessage(JeusMessage_Command._221));
        options.addOption(argOpt);
        return options;
    }

    @Override
    protected DynamicConfigurationOptionParser getOptionParser(CommandLine cli) {
        return new ServerTemplateOptionParser(cli);
    }

    /**
     * Branches on the parsed template name: non-null selects the detail view, null selects the
     * list view.
     */
    @Override
    protected ConfigurationResultWrapper process(DynamicConfigurationOptionParser optionParser, DomainType domainType) throws CommandException {
        // The cast holds because getOptionParser in this class always returns a
        // ServerTemplateOptionParser.
        ServerTemplateOptionParser serverTemplateOptionParser = (ServerTemplateOptionParser) optionParser;

        String templateName = serverTemplateOptionParser.getServerTemplateName();

        ConfigurationResultWrapper configResult;
        if (templateName != null) {
            // The returned template is dereferenced below with no null check.
            ServerTemplateType serverTemplateType = findServerTemplateType(templateName, domainType);
            configResult = new ConfigurationResultWrapper(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._228, templateName));
            configResult.setAction(Action.SHOW);
            // A LinkedHashMap keeps entries in insertion order, so the settings are held in the
            // order of the put calls below.
            Map<String, Object> configValues = new LinkedHashMap<>();
            configResult.setCurrentConfigs(configValues);

            // getJvmConfig() is checked first so a template with no JVM config yields a null value
            // instead of throwing on getJvmOption().
            configValues.put(ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._123), serverTemplateType.getJvmConfig() == null ? null : serverTemplateType.getJvmConfig().getJvmOption());
            configValues.put(ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._124), serverTemplateType.getActionOnResourceLeak());
            configValues.put(ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._125), serverTemplateType.getLogStdoutToRawFormat());
            configValues.put(ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._126), serverTemplateType.getUseMEJB());
            configValues.put(ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._127), serverTemplateType.getClassFtp());
            // A missing log home is stored as the literal "none"; the other settings above are
            // stored as-is, null included.
            configValues.put(ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._130), serverTemplateType.getLogHome() == null ? "none" : serverTemplateType.getLogHome());
        } else {
            configResult = new ConfigurationResultWrapper();

            // Ordering does not matter here because the map gets exactly one entry.
            Map<String, Object> configValues = new HashMap<>();
            configResult.setCurrentConfigs(configValues);

            configValues.put(CONFIG_KEY_SERVER_TEMPLATES_LIST, getServerTemplateNameList(domainType));
            configResult.setConfigName(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._230));
            configResult.setAction(Action.SHOW);
        }

        return configResult;
    }

    @Override
    public String getName() {
        return "show-server-template";
    }

    @Override
    public String[] getAliases() {
        return new String[]{"show-template"};
    }

    @Override
    public String getSimpleDescription() {
        return ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._231);
    }

    protected class ServerTemplateOptionParser extends DynamicConfigurationOptionParser {
        private String serverTemplateName = null;

        protected ServerTemplateOptionParser(CommandLine cli) {
            super(cli);
        }

        /**
         * Null until invoke() runs, and also after it when the option was not given.
         */
        private String getServerTemplateName() {
            return serverTemplateName;
        }

        @Override
        public ServerTemplateOptionParser invoke() throws CommandException {
            // When the option is absent the name stays null, which makes process take the list
            // branch.
            if (cli.hasOption(OPTION_NAME_SERVER_TEMPLATE_NAME)) {
                serverTemplateName = cli.getOptionValue(OPTION_NAME_SERVER_TEMPLATE_NAME);
            }
            // Returns itself so callers can chain invoke() onto the constructor and then read the
            // parsed name.
            return this;
        }
    }
}
