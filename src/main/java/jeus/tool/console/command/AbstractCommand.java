/*
 * Base class for console commands that builds Apache Commons CLI options for server and cluster
 * targets and checks the values parsed from them. The option factories share one pattern: public
 * overloads only pick a description and a required flag, then delegate to one builder, which falls
 * back to a message-bundle description when none is given. The target option sets are filled only
 * when the current server context is an admin server, and they leave out the cluster choice in
 * cloud mode. The inner OptionParser wraps an already parsed CommandLine, and its validate helpers
 * turn missing or malformed values into CommandException. Aliases, security name, detailed
 * description, output template and dedicated pools have defaults that subclasses can override.
 */
package jeus.tool.console.command;

import java.util.List;
import java.util.Properties;

import jeus.server.admin.ManagedServerManager;
import jeus.tool.console.executor.Command;
import jeus.tool.console.executor.CommandException;
import jeus.tool.console.executor.parser.ArgumentOption;
import jeus.tool.console.message.ConsoleMessageBundle;
import jeus.tool.console.message.JeusMessage_Command;
import jeus.tool.console.template.TableTemplate;
import jeus.tool.console.util.ConsoleUtil;
import jeus.util.StringUtil;
import jeus.util.pool.ManagedThreadPool;
import jeus.util.pool.ManagedThreadPoolFactory;
import jeus.util.properties.JeusServerProperties;
import jeus.util.server.JeusEnvironment;
import jeus.util.server.ServerContext;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.OptionBuilder;
import org.apache.commons.cli.OptionGroup;
import org.apache.commons.cli.Options;

public abstract class AbstractCommand implements Command {
    protected static final String OPTION_NAME_CLUSTER_NAME = "cluster";
    protected static final String OPTION_NAME_SERVER_NAME = "server";
    protected static final String OPTION_NAME_CLUSTER_LIST = "clusters";
    protected static final String OPTION_NAME_SERVER_LIST = "servers";

    /**
     * The two accepted literals for true/false options, in the form the choice validators below
     * expect for their choices array.
     */
    protected static final String[] booleanRestriction = { "true", "false" };

    /**
     * One pool is created when the class loads and is shared by every command instance and
     * subclass through getThreadPool.
     */
    private final static ManagedThreadPool threadPool = ManagedThreadPoolFactory.createManagedThreadPool("Command-Pool");

    protected static ManagedThreadPool getThreadPool() {
        return threadPool;
    }

    protected static final String OPTION_NAME_IGNORE = "i";

    /**
     * Adds -i as a flag with no argument, wrapped in a group that holds only that option, so no
     * other option is exclusive with it.
     */
    protected void appendIgnoreOptions(Options options){
        OptionGroup optionGroup = new OptionGroup();
        optionGroup.addOption(new Option(OPTION_NAME_IGNORE, false, ConsoleMessageBundle.getMessage(JeusMessage_Command._601)));
        options.addOptionGroup(optionGroup);
    }

    protected Option createRequiredServerOption() {
        return createServerOption(null, true);
    }

    protected Option createRequiredServerOption(String description) {
        return createServerOption(description, true);
    }

    protected Option createServerOption() {
        return createServerOption(null, false);
    }

    protected Option createServerOption(String description) {
        return createServerOption(description, false);
    }

    /**
     * OptionBuilder keeps its settings statically until create is called, so withArgName and
     * hasArg must run before create or the -server option would be built without an argument.
     */
    private Option createServerOption(String description, boolean required) {
        OptionBuilder.withArgName(ConsoleMessageBundle.getMessage(JeusMessage_Command._201));
        OptionBuilder.hasArg();
        Option argOpt = OptionBuilder.create(OPTION_NAME_SERVER_NAME);
        // A null description is replaced by the default server-option message, so callers may pass
        // null to get the standard help text.
        if (description == null)
            description = ConsoleMessageBundle.getMessage(JeusMessage_Command._202);
        argOpt.setDescription(description);
        argOpt.setRequired(required);
        return argOpt;
    }

    protected Option createClusterOption() {
        return createClusterOption(null, false);
    }

    protected Option createClusterOption(String description) {
        return createClusterOption(description, false);
    }

    /**
     * Same construction as the server builder, but for -cluster with the cluster argument name and
     * default description.
     */
    private Option createClusterOption(String description, boolean required) {
        OptionBuilder.withArgName(ConsoleMessageBundle.getMessage(JeusMessage_Command._203));
        OptionBuilder.hasArg();
        Option argOpt = OptionBuilder.create(OPTION_NAME_CLUSTER_NAME);
        if (description == null)
            description = ConsoleMessageBundle.getMessage(JeusMessage_Command._204);
        argOpt.setDescription(description);
        argOpt.setRequired(required);
        return argOpt;
    }

    protected ArgumentOption createServerArgumentOption(String description) {
        return createServerArgumentOption(description, false);
    }

    protected ArgumentOption createRequiredServerArgumentOption(String description) {
        return createServerArgumentOption(description, true);
    }

    /**
     * Unlike the Option builders, the ArgumentOption builders pass the description through
     * unchanged, so a null description stays null and no default text is substituted.
     */
    private ArgumentOption createServerArgumentOption(String description, boolean required) {
        ArgumentOption argOpt = new ArgumentOption(OPTION_NAME_SERVER_NAME, description);
        argOpt.setArgName(ConsoleMessageBundle.getMessage(JeusMessage_Command._201));
        argOpt.setRequired(required);
        return argOpt;
    }

    protected ArgumentOption createClusterArgumentOption(String description) {
        return createClusterArgumentOption(description, false);
    }

    protected ArgumentOption createRequiredClusterArgumentOption(String description) {
        return createClusterArgumentOption(description, true);
    }

    private ArgumentOption createClusterArgumentOption(String description, boolean required) {
        ArgumentOption argOpt = new ArgumentOption(OPTION_NAME_CLUSTER_NAME, description);
        argOpt.setArgName(ConsoleMessageBundle.getMessage(JeusMessage_Command._203));
        argOpt.setRequired(required);
        return argOpt;
    }

    /*
     * [-server serverName] | [-cluster clusterName] 형태
     */
    protected Options getTargetOptions(){
        // An empty Options is returned when this is not an admin server, so commands on other
        // servers accept neither -server nor -cluster.
        Options options = new Options();

        if(isAdminServer()) {
            // Putting both options in one OptionGroup makes them mutually exclusive: the user may
            // give -cluster or -server, not both.
            OptionGroup optionGroup = new OptionGroup();
            // In cloud mode the group holds only -server, so -cluster is rejected there.
            if(! JeusEnvironment.currentServerContext().isCloudMode()) {
                optionGroup.addOption(createClusterOption());
            }
            optionGroup.addOption(createServerOption());

            options.addOptionGroup(optionGroup);
        }
        return options;
    }

    /*
     * [-server serverName]
     */
    protected Options getServerOption(){
        Options options = new Options();

        // The -server option is required only on an admin server; elsewhere the command takes no
        // server option at all.
        if(isAdminServer()) {
            options.addOption(createRequiredServerOption());
        }
        return options;
    }

    protected Options getTargetListOptions(){
        Options options = new Options();

        if(isAdminServer()) {
            // The list variants share the same exclusive-group rule: -servers or -clusters, with
            // -clusters left out in cloud mode.
            OptionGroup optionGroup = new OptionGroup();
            optionGroup.addOption(createServersOption());
            if(! JeusEnvironment.currentServerContext().isCloudMode()) {
                optionGroup.addOption(createClustersOption());
            }
            options.addOptionGroup(optionGroup);
        }

        return options;
    }

    protected ArgumentOption createServersArgumentOption(String description) {
        return createServersArgumentOption(description, false);
    }

    protected ArgumentOption createRequiredServersArgumentOption(String description) {
        return createServersArgumentOption(description, true);
    }

    /**
     * Builds the -servers argument option with the server-list argument name; the description is
     * used as given, with no default.
     */
    private ArgumentOption createServersArgumentOption(String description, boolean required) {
        ArgumentOption argOpt = new ArgumentOption(OPTION_NAME_SERVER_LIST, description);
        argOpt.setArgName(ConsoleMessageBundle.getMessage(JeusMessage_Command._205));
        argOpt.setRequired(required);
        return argOpt;
    }

    protected Option createRequiredServersOption() {
        return createServersOption(null, true);
    }

    protected Option createRequiredServersOption(String description) {
        return createServersOption(description, true);
    }

    protected Option createServersOption() {
        return createServersOption(null, false);
    }

    protected Option createServersOption(String description) {
        return createServersOption(description, false);
    }

    /**
     * Here the description is given to the builder before create rather than set on the finished
     * Option, so the null default must be resolved first.
     */
    protected Option createServersOption(String description, boolean required) {
        if (description == null)
            description = ConsoleMessageBundle.getMessage(JeusMessage_Command._206);

        // isRequired, withArgName, hasArg and withDescription all stay pending in the builder
        // until create, which applies them to the -servers option.
        OptionBuilder.isRequired(required);
        OptionBuilder.withArgName(ConsoleMessageBundle.getMessage(JeusMessage_Command._205));
        OptionBuilder.hasArg();
        OptionBuilder.withDescription(description);
        return OptionBuilder.create(OPTION_NAME_SERVER_LIST);
    }

    protected Option createRequiredClustersOption() {
        return createClustersOption(null, true);
    }

    protected Option createRequiredClustersOption(String description) {
        return createClustersOption(description, true);
    }

    protected Option createClustersOption() {
        return createClustersOption(null, false);
    }

    protected Option createClustersOption(String description) {
        return createClustersOption(description, false);
    }

    /**
     * Mirrors createServersOption for -clusters, with the cluster-list argument name and default
     * description.
     */
    protected Option createClustersOption(String description, boolean required) {
        if (description == null)
            description = ConsoleMessageBundle.getMessage(JeusMessage_Command._208);

        OptionBuilder.isRequired(required);
        OptionBuilder.withArgName(ConsoleMessageBundle.getMessage(JeusMessage_Command._207));
        OptionBuilder.hasArg();
        OptionBuilder.withDescription(description);
        return OptionBuilder.create(OPTION_NAME_CLUSTER_LIST);
    }

    /**
     * An inner, non-static class, so it can use the outer command's constants; invoke returns an
     * OptionParser so a subclass can return itself after reading the options.
     */
    public abstract class OptionParser {
        public CommandLine cli;

        public OptionParser(CommandLine cli) {
            this.cli = cli;
        }

        public abstract OptionParser invoke() throws CommandException;

        /**
         * Case-insensitive: "TRUE" gives true and "False" gives false, while any other text or an
         * absent option (null value) throws the _4 message.
         */
        public boolean validateBooleanOption(String optionName) throws CommandException {
            String value = cli.getOptionValue(optionName);
            if (value != null && value.equalsIgnoreCase("true"))
                return true;
            else if (value != null && value.equalsIgnoreCase("false"))
                return false;
            else
                throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_Command._4, optionName));
        }

        /**
         * Integer.valueOf throws NumberFormatException for a null, non-numeric or out-of-range
         * value such as "2147483648", each reported as _5; zero is accepted and "-3" is rejected
         * with _6.
         */
        public int validateIntegerOption(String optionName) throws CommandException {
            String value = cli.getOptionValue(optionName);

            int integer;
            try {
                integer = Integer.valueOf(value);
            } catch (NumberFormatException e) {
                throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_Command._5, optionName));
            }

            if (integer < 0) {
                throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_Command._6, optionName));
            }

            return integer;
        }

        /**
         * Same parsing as validateIntegerOption, but zero is rejected too, with the _16 message
         * instead of _6.
         */
        public int validatePositiveIntegerOption(String optionName) throws CommandException {
            String value = cli.getOptionValue(optionName);

            int integer;
            try {
                integer = Integer.valueOf(value);
            } catch (NumberFormatException e) {
                throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_Command._5, optionName));
            }

            if (integer <= 0) {
                throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_Command._16, optionName));
            }

            return integer;
        }

        /**
         * Long version of the non-negative check: parse failures, including an absent option, give
         * _7, and negatives give the same _6 message as the integer check.
         */
        public long validateLongOption(String optionName) throws CommandException {
            String value = cli.getOptionValue(optionName);

            long number;
            try {
                number = Long.valueOf(value);
            } catch (NumberFormatException e) {
                throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_Command._7, optionName));
            }

            if (number < 0) {
                throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_Command._6, optionName));
            }

            return number;
        }

        /**
         * Case-sensitive match that returns the user's value; the option must be present, since
         * its value is dereferenced for each comparison, and an empty choices array always ends in
         * the exception.
         */
        public String validateChoiceOption(String optionName, String[] choices) throws CommandException {
            String value = cli.getOptionValue(optionName);

            for (String aChoice : choices) {
                if (value.equals(aChoice)) {
                    return value;
                }
            }
            throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_Command._8, optionName,
                    ConsoleUtil.toString(choices)));
        }

        /**
         * Returns the matching entry from choices, not the user's spelling: "TRUE" checked against
         * booleanRestriction returns "true".
         */
        public String validateChoiceOptionIgnoreCase(String optionName, String[] choices) throws CommandException {
            String value = cli.getOptionValue(optionName);

            for (String aChoice : choices) {
                if (value.equalsIgnoreCase(aChoice)) {
                    return aChoice;
                }
            }
            throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_Command._8, optionName,
                    ConsoleUtil.toString(choices)));
        }

        /**
         * Reads the -server value and applies the running-server checks below to it.
         */
        public String validateRunningServerName() throws CommandException {
            String serverName = cli.getOptionValue(OPTION_NAME_SERVER_NAME);
            return validateRunningServerName(serverName);
        }

        /**
         * Checks run in order: a null name fails with a fixed message, then a name not in the
         * domain fails with _17 listing all server names, then a known but not running server
         * fails with _1 listing the running ones.
         */
        public String validateRunningServerName(String serverName) throws CommandException {
            if (serverName == null)
                throw new CommandException("server name is required.");

            if (!ManagedServerManager.allServerNamesInDomain().contains(serverName)) {
                throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_Command._17, serverName,
                        StringUtil.toString(ManagedServerManager.allServerNamesInDomain())));
            }

            if (!ManagedServerManager.aliveServerNamesInDomain().contains(serverName)) {
                throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_Command._1, serverName, StringUtil
                        .toString(ManagedServerManager.aliveServerNamesInDomain())));
            }

            return serverName;
        }

        /**
         * Splitting the raw option text into a list is done entirely by StringUtil.toList.
         */
        public List<String> getListOption(String optionName) {
            String listString = cli.getOptionValue(optionName);
            return StringUtil.toList(listString);
        }

        /**
         * A new Properties is filled on each call; any exception while parsing the option text is
         * wrapped as _20 with the original cause kept.
         */
        public Properties getPropertiesOption(String propertyOptionName) throws CommandException {
            String propertyOptionValue = cli.getOptionValue(propertyOptionName);
            Properties properties = new Properties();

            try {
                StringUtil.setPropertiesToMap(propertyOptionValue, properties);
            } catch (Exception e) {
                throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_Command._20, propertyOptionName), e);
            }

            return properties;
        }
    }

    // common method
    protected boolean isAdminServer() {
        // The server context is looked up on each call rather than cached, and the other context
        // helpers below do the same.
        ServerContext serverContext = JeusEnvironment.currentServerContext();
        return serverContext.isAdminServer();
    }

    protected String getServerName() {
        ServerContext serverContext = JeusEnvironment.currentServerContext();
        return serverContext.getServerName();
    }

    protected boolean isIndependentServer() {
        ServerContext serverContext = JeusEnvironment.currentServerContext();
        return serverContext.isIndependentMode();
    }

    protected String getDomainName() {
        ServerContext serverContext = JeusEnvironment.currentServerContext();
        return serverContext.getDomainName();
    }

    // common
    public String[] getAliases() {
        // By default a command has no aliases.
        return new String[0];
    }

    /**
     * The security name defaults to the command's own name, so commands that do not override this
     * share one name for both.
     */
    public String getSecurity() {
        return getName();
    }

    public String getDetailedDescription() {
        // Without an override the detailed help is just the simple description.
        return getSimpleDescription();
    }

    // Can be overriden
    public String getTemplateName() {
        // Output is rendered with the table template unless a subclass returns another template
        // class name.
        return TableTemplate.class.getName();
    }

    public ManagedThreadPool getDedicatedPool(String poolName) {
        // Each call creates a new pool of the configured command pool size under the given name,
        // rather than returning the shared static pool.
        return ManagedThreadPoolFactory.createManagedThreadPool(poolName, JeusServerProperties.COMMAND_THREAD_POOL_SIZE);
    }
}
