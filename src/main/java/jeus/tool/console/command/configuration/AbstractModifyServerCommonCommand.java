/*
 * Registers the server-wide options of a modify-server command. These are a required server name,
 * JVM options, a log home directory, a resource-leak action and raw stdout logging, added on top
 * of the mejb and classFtp options from the parent. getOptions adds the server option and then
 * calls getServerCommonGroupOptions, which ends by calling the parent's getOptions.
 * ServerCommonGroupOptionParser reads its own options and then the parent's, and its two checks
 * tell whether nothing at all was given or nothing beyond the server name.
 */
package jeus.tool.console.command.configuration;

import jeus.tool.console.executor.CommandException;
import jeus.util.StringUtil;
import jeus.xml.binding.jeusDD.ActionOnResourceLeakType;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.OptionBuilder;
import org.apache.commons.cli.Options;

public abstract class AbstractModifyServerCommonCommand extends AbstractModifyServerIdenticalCommand {
    /**
     * The accepted resource-leak actions, built from the enum's own values. The same array feeds
     * both the help text and the choice check in invoke, so the two stay in step with
     * ActionOnResourceLeakType.
     */
    private static final String[] actionTypeRestriction = {ActionOnResourceLeakType.NO_ACTION.value(),
            ActionOnResourceLeakType.WARNING.value(), ActionOnResourceLeakType.AUTO_CLOSE.value()};

    /**
     * invoke looks options up by these short names. The long names are only attached through
     * withLongOpt, and commons-cli registers each option under both forms.
     */
    private static final String OPTION_NAME_JVM_CONFIG = "jvm";
    protected static final String OPTION_NAME_LOG_HOME = "logdir";
    private static final String OPTION_NAME_ACTION_ON_RESOURCE_LEAK = "a";
    private static final String OPTION_NAME_LOG_STDOUT_TO_RAW_FORMAT = "l";

    private static final String OPTION_NAME_JVM_CONFIG_L = "jvmOptions";
    private static final String OPTION_NAME_LOG_HOME_L = "logHomeDirectory";
    private static final String OPTION_NAME_ACTION_ON_RESOURCE_LEAK_L = "actionOnResourceLeak";
    private static final String OPTION_NAME_LOG_STDOUT_TO_RAW_FORMAT_L = "logStdoutToRawFormat";

    /**
     * Returns the same Options instance it was given, now holding the required server option and
     * every common and identical-group option.
     */
    @SuppressWarnings("static-access")
    protected Options getOptions(Options options) {
        options.addOption(createRequiredServerArgumentOption("the name of server you want to modify configuration of"));
        getServerCommonGroupOptions(options);
        return options;
    }

    @SuppressWarnings("static-access")
    protected void getServerCommonGroupOptions(Options options) {
        OptionBuilder.withArgName("jvm-options");
        OptionBuilder.hasArg();
        OptionBuilder.withDescription("jvm configurations applied to this server jvm");
        OptionBuilder.withLongOpt(OPTION_NAME_JVM_CONFIG_L);
        options.addOption(OptionBuilder.create(OPTION_NAME_JVM_CONFIG));

        OptionBuilder.withArgName("server-log-home-directory");
        OptionBuilder.hasArg();
        OptionBuilder.withDescription("the log directory which has all the log files created by this server");
        OptionBuilder.withLongOpt(OPTION_NAME_LOG_HOME_L);
        options.addOption(OptionBuilder.create(OPTION_NAME_LOG_HOME));

        OptionBuilder.withArgName("action-on-resource-leak");
        OptionBuilder.hasArg();
        // The help text lists the values from actionTypeRestriction, so changing that array
        // changes both this text and the validation.
        OptionBuilder.withDescription("strategy when resource leak is detected. it must be one of "
                + StringUtil.toString(actionTypeRestriction));
        OptionBuilder.withLongOpt(OPTION_NAME_ACTION_ON_RESOURCE_LEAK_L);
        options.addOption(OptionBuilder.create(OPTION_NAME_ACTION_ON_RESOURCE_LEAK));

        OptionBuilder.withArgName("print-stdout-to-raw-format");
        OptionBuilder.hasArg();
        OptionBuilder.withDescription("[Dynamic] whether stdout is printed in row format or in JEUS Logger " + "format.");
        OptionBuilder.withLongOpt(OPTION_NAME_LOG_STDOUT_TO_RAW_FORMAT_L);
        options.addOption(OptionBuilder.create(OPTION_NAME_LOG_STDOUT_TO_RAW_FORMAT));

        // The parent's getOptions runs last, so mejb and classFtp are added after this class's
        // four options. Its return value is ignored because it changes the same instance in place.
        super.getOptions(options);
    }

    protected class ServerCommonGroupOptionParser extends ServerIdenticalGroupOptionParser {
        protected String serverName = null;
        protected String jvmOptions = null;
        protected String logDir = null;
        protected ActionOnResourceLeakType actionOnResourceLeak = null;
        protected Boolean logStdoutToRawFormat = null;

        protected ServerCommonGroupOptionParser(CommandLine cli) {
            super(cli);
        }

        /**
         * True only when no option of this parser or its parent was set, server included. Read it
         * after invoke, since every field starts null.
         */
        protected boolean isShowAction() {
            return serverName == null && jvmOptions == null && actionOnResourceLeak == null &&
                    logStdoutToRawFormat == null && useMEJB == null && classFtp == null && logDir == null;
        }

        /**
         * Same test as isShowAction but without serverName, so it is true when at most the server
         * name was given.
         */
        protected boolean isOnlyForDas() {
            return jvmOptions == null && actionOnResourceLeak == null && logStdoutToRawFormat == null && useMEJB ==
                    null && classFtp == null && logDir == null;
        }

        protected String getServerName() {
            return serverName;
        }

        protected String getLogDir() {
            return logDir;
        }

        protected String getJvmOptions() {
            return jvmOptions;
        }

        public ActionOnResourceLeakType getActionOnResourceLeak() {
            return actionOnResourceLeak;
        }

        public Boolean isLogStdoutToRawFormat() {
            return logStdoutToRawFormat;
        }

        @Override
        public ServerCommonGroupOptionParser invoke() throws CommandException {
            // This class's own options are read before super.invoke. The useMEJB and classFtp
            // fields that both checks use are only set when the parent runs at the end.
            if (cli.hasOption("server")) serverName = cli.getOptionValue("server");
            if (cli.hasOption(OPTION_NAME_JVM_CONFIG)) jvmOptions = cli.getOptionValue(OPTION_NAME_JVM_CONFIG);
            if (cli.hasOption(OPTION_NAME_LOG_HOME)) {
                logDir = cli.getOptionValue(OPTION_NAME_LOG_HOME);
            }
            if (cli.hasOption(OPTION_NAME_ACTION_ON_RESOURCE_LEAK)) {
                // validateChoiceOption checks the value against actionTypeRestriction, and
                // fromValue then maps the accepted text back to the enum.
                actionOnResourceLeak = ActionOnResourceLeakType.fromValue(
                        validateChoiceOption(OPTION_NAME_ACTION_ON_RESOURCE_LEAK,
                                AbstractModifyServerCommonCommand.actionTypeRestriction));
            }
            if (cli.hasOption(OPTION_NAME_LOG_STDOUT_TO_RAW_FORMAT)) {
                logStdoutToRawFormat = validateBooleanOption(OPTION_NAME_LOG_STDOUT_TO_RAW_FORMAT);
            }
            super.invoke();
            return this;
        }
    }
}
