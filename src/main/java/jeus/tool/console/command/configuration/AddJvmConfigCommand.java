/*
 * Adds one JVM option string to a server's JVM configuration, or shows the server's current
 * options when nothing new is added. `process` looks up the server, including server templates,
 * and takes its existing JVM config or a fresh one that is not yet attached. The fresh config is
 * attached to the server only on the add path, so a show-only run leaves the server unchanged.
 * Adding a duplicate queues a notice and falls back to showing the options.
 */
package jeus.tool.console.command.configuration;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import jeus.server.config.util.QueryFactory;
import jeus.tool.console.executor.CommandException;
import jeus.tool.console.message.ConsoleMessageBundle;
import jeus.tool.console.message.JeusMessage_DomainConfigurationCommands;
import jeus.tool.console.message.JeusMessage_ServerManagementCommands;
import jeus.xml.binding.jeusDD.DomainType;
import jeus.xml.binding.jeusDD.JvmConfigType;
import jeus.xml.binding.jeusDD.ServerType;

import org.apache.commons.cli.Options;

public class AddJvmConfigCommand extends AbstractJvmConfigCommand {

    /**
     * A target server is required and one JVM option value is accepted; the parent's
     * `appendOptions` adds the rest.
     */
    public Options getOptions(Options options) {
        options.addOption(createRequiredServerOption());

        options.addOption(createJvmOption(
                ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._821)));

        options = appendOptions(options);
        return options;
    }

    public String getName() {
        return "add-jvm-option";
    }

    @Override
    public String[] getAliases() {
        return new String[]{"add-jvmopt", "addjvmopt", "add-jvm-config", "add-jvmcfg", "addjvmcfg"};
    }

    public String getSimpleDescription() {
        return ConsoleMessageBundle.getMessage(JeusMessage_ServerManagementCommands._251);
    }

    protected ConfigurationResultWrapper process(DynamicConfigurationOptionParser optionParser,
                                                 DomainType domainType) throws CommandException {
        // Relies on the parser supplied for this command being a `JvmConfigOptionParser`.
        JvmConfigOptionParser jvmConfigOptionParser = (JvmConfigOptionParser) optionParser;
        String serverName = jvmConfigOptionParser.getServerName();
        String jvmOptions = jvmConfigOptionParser.getJvmOptions();

        ServerType serverType = AbstractConfigurationCommand.findServerTypeIncludingServerTemplate(
                serverName, domainType);

        // A missing config is replaced by a detached one so the membership checks below work on an
        // empty list.
        JvmConfigType jvmConfigType = serverType.getJvmConfig();
        if (jvmConfigType == null) {
            jvmConfigType = objectFactory.createJvmConfigType();
        }

        List<String> jvmOptionList = jvmConfigType.getJvmOption();

        ConfigurationResultWrapper configResult = new ConfigurationResultWrapper();
        // Matching is by exact string, so `-Xmx512m` and `-Xmx1g` are separate entries and both
        // can be stored.
        if (jvmOptions != null && !jvmOptionList.contains(jvmOptions)) {
            configResult.setAction(Action.ADD);
            configResult.setConfigName(ConsoleMessageBundle.getMessage(
                    JeusMessage_ServerManagementCommands._254, serverName));

            // Attaches the config only when the server had none, which keeps the fresh config off
            // servers that are only shown.
            if (!serverType.isSetJvmConfig()) {
                serverType.setJvmConfig(jvmConfigType);
            }

            jvmOptionList.add(jvmOptions);
            // The change is recorded as a query on the whole server entry.
            configResult.addChangesQuery(QueryFactory.getServer(serverName));
            configResult.addShowCommand(new ListJvmConfigCommand().getName());
            configResult.addShowCommand(getName());
        } else {
            // The notice appears only for a duplicate option; a missing option simply falls
            // through to the listing.
            if (jvmOptionList.contains(jvmOptions)) {
                configResult.addNoticeMessage(
                        ConsoleMessageBundle.getMessage(
                                JeusMessage_ServerManagementCommands._259, serverName));
            }

            configResult.setAction(Action.SHOW);
            configResult.setConfigName(
                    ConsoleMessageBundle.getMessage(JeusMessage_ServerManagementCommands._255, serverName));

            Map<String, Object> configValues = new LinkedHashMap<>();
            configResult.setCurrentConfigs(configValues);

            // When the server has no JVM config, the options entry is left out of the shown values
            // entirely.
            if (serverType.isSetJvmConfig()) {
                configValues.put(ConsoleMessageBundle.getMessage(
                        JeusMessage_ServerManagementCommands._256), jvmOptionList);
            }
        }

        return configResult;
    }
}
