/*
 * Implements the console's modify-server command, which either displays a server's current
 * settings or edits them in the domain configuration. getOptions registers the command-line
 * options, getOptionParser wraps the parsed CommandLine in ModifyServerOptionParser, and that
 * parser's invoke copies each option into fields; until invoke has run, those fields keep their
 * null or false defaults. process reads the fields through the parser's getters and works on the
 * DomainType it is given. When no modifying option is present it returns the current values for
 * display. Otherwise it writes each supplied value onto the server's ServerType and records change
 * queries and follow-up show commands.
 */
package jeus.tool.console.command.configuration;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import jeus.server.admin.ManagedServerManager;
import jeus.server.admin.ManagedServerState;
import jeus.server.config.util.QueryFactory;
import jeus.tool.console.executor.CommandException;
import jeus.tool.console.message.ConsoleMessageBundle;
import jeus.tool.console.message.JeusMessage_CommandDisplayNames;
import jeus.tool.console.message.JeusMessage_DomainConfigurationCommands;
import jeus.tool.console.util.ConsoleUtil;
import jeus.xml.binding.jeusDD.ActionOnResourceLeakType;
import jeus.xml.binding.jeusDD.DomainType;
import jeus.xml.binding.jeusDD.JvmConfigType;
import jeus.xml.binding.jeusDD.ServerType;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.OptionBuilder;
import org.apache.commons.cli.Options;

public class ModifyServerCommand extends AbstractModifyServerIdenticalCommand {

    protected static final String	OPTION_NAME_NODE_NAME					= "node";
    private static final String     OPTION_NAME_JVM_CONFIG                  = "jvm";
    private static final String     OPTION_NAME_LOG_HOME                    = "logdir";
    private static final String     OPTION_NAME_REMOVE_LOG_HOME             = "removelogdir";
    private static final String     OPTION_NAME_ACTION_ON_RESOURCE_LEAK     = "a";
    private static final String     OPTION_NAME_LOG_STDOUT_TO_RAW_FORMAT    = "l";

    /**
     * Allowed values for the resource-leak option; the same array feeds the help text and the
     * validation in invoke, so adding a value here updates both.
     */
    private static final String[]   actionTypeRestriction		={
                                                                        ActionOnResourceLeakType.NO_ACTION.value(),
                                                                        ActionOnResourceLeakType.WARNING.value(),
                                                                        ActionOnResourceLeakType.AUTO_CLOSE.value() };

    /**
     * Long option names, each pairing with the short name of the same suffix above.
     */
    protected static final String	OPTION_NAME_NODE_NAME_L					= "nodeName";
    private static final String     OPTION_NAME_JVM_CONFIG_L                = "jvmOptions";
    private static final String     OPTION_NAME_LOG_HOME_L                  = "logHomeDirectory";
    private static final String     OPTION_NAME_REMOVE_LOG_HOME_L           = "removeLogHomeDirectory";
    private static final String     OPTION_NAME_ACTION_ON_RESOURCE_LEAK_L   = "actionOnResourceLeak";
    private static final String     OPTION_NAME_LOG_STDOUT_TO_RAW_FORMAT_L  = "logStdoutToRawFormat";

    @Override
    protected Options getOptions(Options options) {
        // The server argument is required, so parsing fails before process runs if it is missing.
        options.addOption(createRequiredServerArgumentOption(ConsoleMessageBundle
                .getMessage(JeusMessage_DomainConfigurationCommands._971)));

        // OptionBuilder keeps settings in static state until create consumes them, so each
        // option's calls must end in create before the next option begins. This option never calls
        // hasArg, so it is a plain flag.
        OptionBuilder.withArgName(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._972));
        OptionBuilder.withDescription(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._973));
        OptionBuilder.withLongOpt(OPTION_NAME_REMOVE_LOG_HOME_L);
        options.addOption(OptionBuilder.create(OPTION_NAME_REMOVE_LOG_HOME));

        getServerGroupOptions(options);
        
        return options;
    }

    /**
     * Registers the node, jvm, logdir, a and l options, then lets the superclass add its own. It
     * is kept separate from getOptions so these options can be reused without the required server
     * option and the removelogdir flag.
     */
    protected void getServerGroupOptions(Options options) {
        OptionBuilder.withArgName(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._974));
        OptionBuilder.hasArg();
        OptionBuilder.withDescription(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._975));
        OptionBuilder.withLongOpt(OPTION_NAME_NODE_NAME_L);
        options.addOption(OptionBuilder.create(OPTION_NAME_NODE_NAME));

        OptionBuilder.withArgName(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._976));
        OptionBuilder.hasArg();
        OptionBuilder.withDescription(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._977));
        OptionBuilder.withLongOpt(OPTION_NAME_JVM_CONFIG_L);
        options.addOption(OptionBuilder.create(OPTION_NAME_JVM_CONFIG));

        OptionBuilder.withArgName(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._978));
        OptionBuilder.hasArg();
        OptionBuilder.withDescription(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._979));
        OptionBuilder.withLongOpt(OPTION_NAME_LOG_HOME_L);
        options.addOption(OptionBuilder.create(OPTION_NAME_LOG_HOME));

        OptionBuilder.withArgName(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._980));
        OptionBuilder.hasArg();
        // The help text is formatted with the allowed values from actionTypeRestriction.
        OptionBuilder.withDescription(ConsoleMessageBundle.getMessage(
                JeusMessage_DomainConfigurationCommands._981, ConsoleUtil
                        .toString(actionTypeRestriction)));
        OptionBuilder.withLongOpt(OPTION_NAME_ACTION_ON_RESOURCE_LEAK_L);
        options.addOption(OptionBuilder.create(OPTION_NAME_ACTION_ON_RESOURCE_LEAK));

        OptionBuilder.withArgName(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._982));
        OptionBuilder.hasArg();
        OptionBuilder.withDescription(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._973));
        OptionBuilder.withLongOpt(OPTION_NAME_LOG_STDOUT_TO_RAW_FORMAT_L);
        options.addOption(OptionBuilder.create(OPTION_NAME_LOG_STDOUT_TO_RAW_FORMAT));

        super.getOptions(options);
    }

    @Override
    public String getName() {
        return "modify-server";
    }

    @Override
    public String[] getAliases() {
        return new String[]{"serverconf", "serverconfig"};
    }

    @Override
    public String getSimpleDescription() {
        return ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._205);
    }

    /**
     * Validates the request against live server state and cluster membership, then either builds a
     * read-only snapshot or applies the changes. Every branch returns a wrapper titled with the
     * server name.
     */
    @Override
    protected ConfigurationResultWrapper process(DynamicConfigurationOptionParser optionParser, DomainType domainType)
            throws CommandException {

        // The cast holds because getOptionParser always returns a ModifyServerOptionParser.
        ModifyServerOptionParser serverGroupOptionParser = (ModifyServerOptionParser) optionParser;
        String serverName = serverGroupOptionParser.getServerName();
        Boolean useMEJB = serverGroupOptionParser.getUseMEJB();
        Boolean classFtp = serverGroupOptionParser.getClassFtp();
        String nodeName = serverGroupOptionParser.getNodeName();
        String logDir = serverGroupOptionParser.getLogDir();
        boolean removedLogDir = serverGroupOptionParser.isRemovedLogDir();

        // A node change is refused while the server reports its service as up. If serverName is
        // null, the check is skipped.
        if (serverName != null && nodeName != null) {// 1. server name, 2. node
                                                     // name
            ManagedServerState serverState = ManagedServerManager.getServerState(serverName);
            if (serverState.isServiceUp()) {
                throw new CommandException(JeusMessage_DomainConfigurationCommands._219, OPTION_NAME_NODE_NAME,
                        serverName);
            }
        }

        ServerType serverType = findServerTypeIncludingServerTemplate(serverName, domainType);
        String clusterName = checkServerInCluser(domainType, serverName);

        // When the server belongs to a cluster, the MEJB and class FTP options are rejected. The
        // message names the server, the cluster and the options that must match across the group.
        if (clusterName != null && (useMEJB != null || classFtp != null)) {// the
                                                                           // server
                                                                           // is
                                                                           // in
                                                                           // the
                                                                           // cluster
            throw new CommandException(ConsoleMessageBundle.getMessage(
                    JeusMessage_DomainConfigurationCommands._206, serverName, clusterName, ConsoleUtil
                            .toString(serverIdenticalOptions)));
        }

        ConfigurationResultWrapper configResult = new ConfigurationResultWrapper(ConsoleMessageBundle.getMessage(
                JeusMessage_DomainConfigurationCommands._203, serverName));

        // The show branch is taken only when no modifying option was given, for example when only
        // -server is passed.
        if (serverGroupOptionParser.isShowAction()) {// show case
            configResult.setAction(Action.SHOW);
            // A LinkedHashMap keeps insertion order, so values are displayed in the order they are
            // put below.
            Map<String, Object> configValues = new LinkedHashMap<String, Object>();
            configResult.setCurrentConfigs(configValues);

            configValues.put(ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._122), serverType
                    .getNodeName());
            // A missing JVM config is shown as null rather than dereferenced.
            configValues.put(ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._123),
                             serverType.getJvmConfig() == null ? null : serverType.getJvmConfig().getJvmOption());
            configValues.put(ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._124), serverType
                    .getActionOnResourceLeak());
            configValues.put(ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._125), serverType
                    .getLogStdoutToRawFormat());
            configValues.put(ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._126), serverType
                    .getUseMEJB());
            configValues.put(ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._127), serverType
                    .getClassFtp());
            // An unset log home is replaced by a message string instead of being shown as null.
            configValues.put(ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._130),
                             serverType.getLogHome() == null ? ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._922) :
                             serverType.getLogHome());

            return configResult;
        }

        String jvmOptions = serverGroupOptionParser.getJvmOptions();
        ActionOnResourceLeakType actionOnResourceLeak = serverGroupOptionParser.getActionOnResourceLeak();
        Boolean logStdoutToRawFormat = serverGroupOptionParser.isLogStdoutToRawFormat();

        // 2. not show action
        if (nodeName != null) {// change node name
            // A node change records its own node-name query in addition to any whole-server query
            // added later.
            serverType.setNodeName(nodeName);
            configResult.addChangesQuery(QueryFactory.getServerNodeName(serverName));
        }

        // When removal is requested, the log home is cleared to null. The parser rejects logdir
        // and removelogdir together, so the two never conflict here.
        if (logDir != null || removedLogDir) {
            serverType.setLogHome(removedLogDir ? null : logDir);
        }

        // If the server has no JVM config yet, one is created and attached so the option list
        // exists to write into.
        if (jvmOptions != null) {
            JvmConfigType jvmConfig = serverType.getJvmConfig();
            if (jvmConfig == null) {
                jvmConfig = objectFactory.createJvmConfigType();
                serverType.setJvmConfig(jvmConfig);
            }

            List<String> jvmoptionList = jvmConfig.getJvmOption();
            // The whole list is replaced by one entry holding the raw option string. For example,
            // an existing list of "-Xmx512m" and "-Xms256m" combined with -jvm "-Xmx1g -Xms1g"
            // becomes a single entry "-Xmx1g -Xms1g".
            jvmoptionList.clear();
            jvmoptionList.add(jvmOptions);
        }

        if (actionOnResourceLeak != null) {
            serverType.setActionOnResourceLeak(actionOnResourceLeak);
        }

        if (logStdoutToRawFormat != null) {
            serverType.setLogStdoutToRawFormat(logStdoutToRawFormat);
        }

        if (useMEJB != null) {
            serverType.setUseMEJB(useMEJB);
        }

        if (classFtp != null) {
            serverType.setClassFtp(classFtp);
        }

        // When the node name is the only change, just the node-name query from above is recorded.
        // For example, -node n1 alone adds one query, while -node n1 -logdir x adds both the
        // node-name query and the server query.
        if (!serverGroupOptionParser.isOnlyForDas()) {
            configResult.addChangesQuery(QueryFactory.getServer(serverName));
        }

        // Registers list-servers and this command, each for the same server, as follow-up commands
        // showing the result.
        configResult.addShowCommand(new ListServersCommand().getName(), serverName);
        configResult.addShowCommand(getName(), serverName);

        return configResult;
    }

    @Override
    protected DynamicConfigurationOptionParser getOptionParser(CommandLine cli) {
        return new ModifyServerOptionParser(cli);
    }

    /**
     * Holds the values parsed for one invocation; process reads them only through these getters
     * and predicates.
     */
    protected class ModifyServerOptionParser extends ServerIdenticalGroupOptionParser {

        protected String                   serverName           = null;
        private String                     nodeName             = null;
        private String                     jvmOptions           = null;
        private String                     logDir               = null;
        private ActionOnResourceLeakType   actionOnResourceLeak = null;
        private Boolean                    logStdoutToRawFormat = null;
        private boolean                    removedLogDir        = false;

        protected ModifyServerOptionParser(CommandLine cli) {
            super(cli);
        }

        /**
         * True when every modifying field, including the inherited useMEJB and classFtp, is unset.
         * The server name plays no part, so naming a server with nothing else means show.
         */
        protected boolean isShowAction() {
            return this.nodeName == null && this.jvmOptions == null && this.actionOnResourceLeak == null
                    && this.logStdoutToRawFormat == null && this.useMEJB == null && this.classFtp == null
                    && this.logDir == null && !this.removedLogDir;
        }

        /**
         * True when the node name is set and every other modifying field is unset. process uses
         * this to skip the whole-server change query.
         */
        protected boolean isOnlyForDas() {
            return this.nodeName != null && this.jvmOptions == null && this.actionOnResourceLeak == null
                    && this.logStdoutToRawFormat == null && this.useMEJB == null && this.classFtp == null
                    && this.logDir == null && !this.removedLogDir;
        }

        protected String getServerName() {
            return this.serverName;
        }

        protected String getNodeName() {
            return this.nodeName;
        }

        protected String getLogDir() {
            return this.logDir;
        }

        protected boolean isRemovedLogDir() {
            return this.removedLogDir;
        }

        protected String getJvmOptions() {
            return this.jvmOptions;
        }

        public ActionOnResourceLeakType getActionOnResourceLeak() {
            return this.actionOnResourceLeak;
        }

        public Boolean isLogStdoutToRawFormat() {
            return this.logStdoutToRawFormat;
        }

        @Override
        public ModifyServerOptionParser invoke() throws CommandException {

            // The server option is looked up by the literal name "server" rather than by a
            // constant in this class.
            if (cli.hasOption("server")) {
                this.serverName = cli.getOptionValue("server");
            }

            if (cli.hasOption(OPTION_NAME_NODE_NAME)) {
                this.nodeName = cli.getOptionValue(OPTION_NAME_NODE_NAME);
            }

            if (cli.hasOption(OPTION_NAME_JVM_CONFIG)) {
                this.jvmOptions = cli.getOptionValue(OPTION_NAME_JVM_CONFIG);
            }

            if (cli.hasOption(OPTION_NAME_LOG_HOME)) {
                this.logDir = cli.getOptionValue(OPTION_NAME_LOG_HOME);
            }

            // Checked after logdir has been read, so supplying both options throws before
            // removedLogDir is set.
            if (cli.hasOption(OPTION_NAME_REMOVE_LOG_HOME)) {
                if (cli.hasOption(OPTION_NAME_LOG_HOME)) {
                    throw new CommandException(JeusMessage_DomainConfigurationCommands._984, OPTION_NAME_LOG_HOME,
                            OPTION_NAME_REMOVE_LOG_HOME);
                }

                this.removedLogDir = true;
            }

            if (cli.hasOption(OPTION_NAME_ACTION_ON_RESOURCE_LEAK)) {
                // validateChoiceOption checks the option value against actionTypeRestriction
                // before fromValue converts it to the enum constant.
                this.actionOnResourceLeak = ActionOnResourceLeakType.fromValue(validateChoiceOption(
                        OPTION_NAME_ACTION_ON_RESOURCE_LEAK, actionTypeRestriction));
            }

            if (cli.hasOption(OPTION_NAME_LOG_STDOUT_TO_RAW_FORMAT)) {
                // validateBooleanOption turns the argument into a Boolean; the field stays null
                // when the option is absent, which keeps "not given" distinct from false.
                this.logStdoutToRawFormat = validateBooleanOption(OPTION_NAME_LOG_STDOUT_TO_RAW_FORMAT);
            }

            super.invoke();

            return this;
        }
    }
}
