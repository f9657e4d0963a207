/*
 * Gathers JVM option settings for a server's configuration in console commands. Subclasses
 * register -opt with createJvmOption and the -old/-new pair with appendOldAndNewJvmOption.
 * JvmConfigOptionParser then reads those keys, plus a "server" option, as raw strings. Nothing
 * here splits or checks the values: each is the option argument as typed, or null when it is
 * absent.
 */
package jeus.tool.console.command.configuration;

import jeus.tool.console.executor.CommandException;
import jeus.tool.console.message.ConsoleMessageBundle;
import jeus.tool.console.message.JeusMessage_DomainConfigurationCommands;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.OptionBuilder;
import org.apache.commons.cli.Options;

public abstract class AbstractJvmConfigCommand extends DynamicConfigurationCommand {
    protected static final String OPTION_NAME_JVM_OPTION = "opt";
    protected static final String OPTION_NAME_NEW_JVM_OPTION = "new";
    protected static final String OPTION_NAME_OLD_JVM_OPTION = "old";

    @Override
    protected DynamicConfigurationOptionParser getOptionParser(CommandLine cli) {
        return new JvmConfigOptionParser(cli);
    }

    /**
     * Uses OptionBuilder's static state, and the built Option is returned without being added, so
     * the caller must add it to its Options. The description is passed in so each command can word
     * its own help text.
     */
    protected Option createJvmOption(String description) {
        OptionBuilder.withLongOpt("jvmOption");
        OptionBuilder.withArgName(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._71));
        OptionBuilder.hasArg();
        OptionBuilder.withDescription(description);
        return OptionBuilder.create(OPTION_NAME_JVM_OPTION);
    }

    /**
     * Both options share the same argument label and description message; old is registered before
     * new, and the given Options is returned for chaining.
     */
    protected Options appendOldAndNewJvmOption(Options options) {
        OptionBuilder.withLongOpt("oldOption");
        OptionBuilder.withArgName(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._71));
        OptionBuilder.hasArg();
        OptionBuilder.withDescription(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._72));
        options.addOption(OptionBuilder.create(OPTION_NAME_OLD_JVM_OPTION));

        OptionBuilder.withLongOpt("newOption");
        OptionBuilder.withArgName(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._71));
        OptionBuilder.hasArg();
        OptionBuilder.withDescription(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._72));
        options.addOption(OptionBuilder.create(OPTION_NAME_NEW_JVM_OPTION));
        return options;
    }

    /**
     * All four fields stay null until invoke runs, and afterwards whenever their option was not
     * given.
     */
    protected class JvmConfigOptionParser extends DynamicConfigurationOptionParser {
        private String serverName;
        private String jvmOptions;
        private String newJvmOptions;
        private String oldJvmOptions;

        protected JvmConfigOptionParser(CommandLine cli) {
            super(cli);
        }

        @Override
        public JvmConfigOptionParser invoke() throws CommandException {
            super.invoke();
            // "server" is a literal key not declared in this class, so it must match the option
            // the command registers.
            if (cli.hasOption("server")) {
                serverName = cli.getOptionValue("server");
            }
            if (cli.hasOption(OPTION_NAME_JVM_OPTION)) {
                jvmOptions = cli.getOptionValue(OPTION_NAME_JVM_OPTION);
            }
            // Old and new are read independently; nothing here requires them to come as a pair, so
            // a caller replacing an option must check that both are non-null.
            if (cli.hasOption(OPTION_NAME_OLD_JVM_OPTION)) {
                oldJvmOptions = cli.getOptionValue(OPTION_NAME_OLD_JVM_OPTION);
            }
            if (cli.hasOption(OPTION_NAME_NEW_JVM_OPTION)) {
                newJvmOptions = cli.getOptionValue(OPTION_NAME_NEW_JVM_OPTION);
            }
            return this;
        }

        public String getServerName() {
            return serverName;
        }

        public String getJvmOptions() {
            return jvmOptions;
        }

        public String getNewJvmOptions() {
            return newJvmOptions;
        }

        public String getOldJvmOptions() {
            return oldJvmOptions;
        }
    }
}
