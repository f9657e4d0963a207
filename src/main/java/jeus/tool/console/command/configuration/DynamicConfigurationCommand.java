/*
 * Runs a console command that edits the domain configuration on the admin server, and holds
 * helpers that remove servers and clusters from the domain tree. `run` rejects non-admin servers,
 * parses the common -f and -detail flags, and takes the exclusive configuration lock. It then
 * hands the editing `DomainType` to the subclass's `process`, which edits it in place and records
 * its changes in a `ConfigurationResultWrapper`. Unless the action is SHOW, the domain is saved
 * with the recorded change queries and activated; otherwise the edit is cancelled. `print` then
 * renders either the current values or the activation outcome.
 */
package jeus.tool.console.command.configuration;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import jeus.config.ConfigurationType;
import jeus.server.admin.config.LockAlreadyHeldException;
import jeus.server.config.util.QueryFactory;
import jeus.server.service.internal.ConfigurationManager;
import jeus.tool.console.command.AbstractCommand;
import jeus.tool.console.command.util.ResultWrapper;
import jeus.tool.console.executor.CommandException;
import jeus.tool.console.executor.ConsoleContext;
import jeus.tool.console.message.ConsoleMessageBundle;
import jeus.tool.console.message.JeusMessage_Command;
import jeus.tool.console.message.JeusMessage_CommandDisplayNames;
import jeus.tool.console.message.JeusMessage_DomainConfigurationCommands;
import jeus.tool.console.model.Result;
import jeus.tool.console.model.TabularData;
import jeus.tool.console.util.ConsoleUtil;
import jeus.util.server.config.ConfigurationChange;
import jeus.xml.binding.ObjectFactoryHelper;
import jeus.xml.binding.jeusDD.ApplicationTargetType;
import jeus.xml.binding.jeusDD.ClusterServersType;
import jeus.xml.binding.jeusDD.ClusterType;
import jeus.xml.binding.jeusDD.ClustersType;
import jeus.xml.binding.jeusDD.DeployedApplicationType;
import jeus.xml.binding.jeusDD.DeployedApplicationsType;
import jeus.xml.binding.jeusDD.DomainType;
import jeus.xml.binding.jeusDD.ObjectFactory;
import jeus.xml.binding.jeusDD.ServerType;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.OptionBuilder;
import org.apache.commons.cli.Options;

public abstract class DynamicConfigurationCommand extends AbstractConfigurationCommand {
    /**
     * Short option names shared by every subclass; "f" also has the long form "forceLock", added
     * in `appendOptions`.
     */
    protected static final String OPTION_NAME_FORCE_LOCK = "f";
    protected static final String OPTION_NAME_DETAIL = "detail";
    protected static final String CONFIG_KEY_SERVER_LIST = "servers";
    /**
     * One shared JAXB object factory, so subclasses can build new domain descriptor elements
     * without creating their own.
     */
    protected static final ObjectFactory objectFactory = ObjectFactoryHelper.getJeusDDObjectFactory();

    /**
     * SHOW is the only read-only action: `ConfigurationResultWrapper.isChanged` is false just for
     * SHOW, and `run` uses that to choose between saving and cancelling.
     */
    public enum Action {
        ADD, REMOVE, MODIFY, SHOW
    }

    /**
     * Subclass options are added first through the `getOptions(Options)` hook, and the common -f
     * and -detail options are then added to the same object.
     */
    @Override
    public Options getOptions() {
        Options options = new Options();
        getOptions(options);
        appendOptions(options);
        return options;
    }

    /**
     * Hook for subclasses to add their own options; by default it adds nothing and returns the
     * argument.
     */
    protected Options getOptions(Options options) {
        return options;
    }

    /**
     * `OptionBuilder` keeps its settings in static state that the next `create` call uses and then
     * resets. Each `withLongOpt` or `withDescription` call must therefore come directly before the
     * `create` it is meant for.
     */
    @SuppressWarnings("static-access")
    protected Options appendOptions(Options options) {
        OptionBuilder.withLongOpt("forceLock");
        OptionBuilder.withDescription(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._14));
        options.addOption(OptionBuilder.create(OPTION_NAME_FORCE_LOCK));

        OptionBuilder.withDescription(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._15));
        options.addOption(OptionBuilder.create(OPTION_NAME_DETAIL));

        return options;
    }

    /**
     * The returned parser must be a `DynamicConfigurationOptionParser`, because `run` casts the
     * result of `invoke()` to that type.
     */
    protected abstract DynamicConfigurationOptionParser getOptionParser(final CommandLine cli);

    /**
     * Both flags stay false until `invoke()` runs; `run` reads them only after calling it.
     */
    protected class DynamicConfigurationOptionParser extends AbstractCommand.OptionParser {
        protected boolean isDetail = false;
        protected boolean isForceLock = false;

        protected DynamicConfigurationOptionParser(final CommandLine cli) {
            super(cli);
        }

        public boolean isDetail() {
            return isDetail;
        }

        public boolean isForceLock() {
            return isForceLock;
        }

        /**
         * Sets each flag only when its option is present on the command line. It returns this, so
         * the call can be chained as `run` does.
         */
        @Override
        public AbstractCommand.OptionParser invoke() throws CommandException {
            if (cli.hasOption(OPTION_NAME_DETAIL)) {
                isDetail = true;
            }

            if (cli.hasOption(OPTION_NAME_FORCE_LOCK)) {
                isForceLock = true;
            }
            return this;
        }
    }

    @Override
    public Result run(CommandLine cli, ConsoleContext context) throws CommandException {
        // Configuration edits are accepted only on the admin server; elsewhere the command fails
        // before any lock is taken.
        if (!isAdminServer()) {
            throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._03, this.getName()));
        }

        final DynamicConfigurationOptionParser optionParser = (DynamicConfigurationOptionParser) this.getOptionParser(cli).invoke();

        final ConfigurationManager configManager = ConfigurationManager.getInstance();
        try
        {
            // The lock is taken before the editing domain is fetched, so `process` works on the
            // copy held under this user's lock. A `LockAlreadyHeldException` from here goes to the
            // first catch block.
            configManager.tryLockExclusive(optionParser.isForceLock());

            final DomainType domainType = (DomainType) configManager.getEditingDomainType();

            // The subclass mutates `domainType` in place and returns the action, name and change
            // queries that drive the save and the printout.
            final ConfigurationResultWrapper configResult = process(optionParser, domainType);

            // Any action other than SHOW counts as a change, so the edited tree is saved with the
            // query list and then activated across the domain.
            if (configResult.isChanged()) {
                configManager.saveDomainType(domainType, configResult.getChangesQuery());

                final Map<ConfigurationType, ConfigurationChange> activated = configManager
                        .activate();
                // An empty activation map is treated as a failure. The `CommandException` falls
                // into the generic catch, which cancels the edit while this user still holds the
                // lock.
                if (activated.size() == 0){
                    throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._04));
                }

                // Only the DOMAIN_TYPE entry is kept; `print` uses it as the root change whose
                // child changes are looked up by query.
                final ConfigurationChange domainChange = activated.get(ConfigurationType.DOMAIN_TYPE);
                configResult.setResultConfigs(domainChange);
            }
            else{
                // A SHOW changes nothing, so the editing session is cancelled instead of saved.
                configManager.cancel();
            }

            return print(configResult, optionParser.isDetail());
        } catch (LockAlreadyHeldException e)
        {
            e.printStackTrace();
            throw new CommandException(e.getMessage(), e);
        } catch(Exception e) {
            if (configManager != null && configManager.currentUserHasLock())
                configManager.cancel();
            if (e instanceof CommandException) {
                throw (CommandException) e;
            } else {
                e.printStackTrace();
                throw new CommandException(e.getMessage(), e);
            }
        }
    }

    protected abstract ConfigurationResultWrapper process(DynamicConfigurationOptionParser optionParser, DomainType domainType)
            throws CommandException;

    /**
     * SHOW prints the current values as a name/value table. Any other action prints a message
     * chosen by the root change's result. ACTIVATED, PARTIALLY_ACTIVATED and PENDING also get the
     * result table, while EMPTY and FAILED print only their message, FAILED with its reason.
     */
    public Result print(ConfigurationResultWrapper configResult, boolean isDetail) {
        final ResultWrapper result = new ResultWrapper();

        final Action action = configResult.getAction();
        final String configName = configResult.getConfigName();

        if (Action.SHOW.equals(action)) {
            result.addMessage(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._05, configName));
            final Map<String, Object> configValues = configResult.getCurrentConfigs();

            printConfig(result, configValues, configName);
        }
        else {

            final ConfigurationChange rootChange = configResult.getResultConfigs();
            final List<String> changelist = configResult.getChangesQuery();

            switch (rootChange.getResult()) {
                case ACTIVATED:
                    result.addMessage(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._06, action, configName));
                    printResultTable(result, rootChange, changelist, configResult.getShowCommands(), isDetail, configResult.getNoticeMessages());
                    break;
                case PARTIALLY_ACTIVATED:
                    result.addMessage(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._07, action, configName));
                    printResultTable(result, rootChange, changelist, configResult.getShowCommands(), isDetail, configResult.getNoticeMessages());
                    break;
                case PENDING:
                    result.addMessage(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._08, action, configName));
                    printResultTable(result, rootChange, changelist, configResult.getShowCommands(), isDetail, configResult.getNoticeMessages());
                    break;
                case EMPTY:
                    result.addMessage(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._09));
                    break;
                case FAILED:
                    result.addMessage(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._10, action, configName, rootChange.getFailedReason()));
                    break;
            }
        }
        return result.getResult();
    }

    /**
     * Notice messages come first, then an optional per-query table, a post message listing the
     * show commands, any failed-server notice and, with -detail, each child change's details.
     */
    private void printResultTable(final ResultWrapper result, ConfigurationChange rootChange, List<String> changelist, String showCommand,
                                  boolean isDetail, final String noticeMessages) {
        if (noticeMessages != null && noticeMessages.length() > 0) {
            result.addMessage(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._2001, noticeMessages));
        }
        // The table is built only for more than one change query. For example, a command that
        // recorded just `QueryFactory.getClusterList()` prints no table, only the messages around
        // it.
        if (changelist.size() > 1) {
            TabularData table = new TabularData();
            result.addTable(table);
            table.setDisplayNames(new String[] {ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._04), ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._05), ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._02)});
            table.setPrintColumn(false);

            for (String query : changelist) {
                // The empty query is the domain root: its child change is looked up with "" and
                // then labelled "domain" in the output.
                final ConfigurationChange childChange = rootChange.getChildChange(query);
                if (query.equals(""))
                    query = "domain";

                // A query without a matching child change becomes a separate message instead of a
                // table row, so the table may hold fewer rows than there are queries.
                if (childChange == null)
                    result.addMessage(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._11, query));
                else
                    table.addRow(query, childChange.getAction().toString(), childChange.getResult().toString());
            }
        }

        result.addPostMessage(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._12, showCommand));
        printNotice(result, rootChange);

        if (isDetail) {
            printDetailTable(result, rootChange);
        }
    }

    /**
     * The failed-server text is printed, under a heading message, only when it is non-empty.
     */
    private void printNotice(final ResultWrapper result, ConfigurationChange rootChange) {
        if (!rootChange.getFailedServerMessage().isEmpty()) {
            result.addPostMessage(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._16));
            result.addPostMessage(rootChange.getFailedServerMessage());
        }
    }

    /**
     * Writes a heading and then one post message per child change, in the order
     * `getChildChanges()` returns them.
     */
    private void printDetailTable(final ResultWrapper result, ConfigurationChange rootChange) {
        result.addPostMessage(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._13));

        for (final ConfigurationChange childChange : rootChange.getChildChanges()) {
            result.addPostMessage(childChange.getDetails());
        }
    }

    /**
     * Entries whose value is null are skipped, and rows follow the key iteration order of the
     * given map.
     */
    protected void printConfig(final ResultWrapper result, final Map<String, Object> configValues, final String title) {
        final TabularData table = new TabularData();
        result.addTable(table);
        table.setTitle(title);
        table.setDisplayNames(new String[] {
            ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._70),
            ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._06)
        });
        table.setPrintColumn(false);
        for (final String name : configValues.keySet()) {
            final Object value = configValues.get(name);
            if (value != null)
                table.addRow(name, ConsoleUtil.toString(value));
        }
    }

    protected static String getApplicationTargetQuery(final String applicationId, final boolean isCluster) {
        return QueryFactory.getTargetsOfDeployedApplication(applicationId, isCluster);
    }

    /**
     * `checkServerInCluser` yields null for a server in no cluster, and then nothing is changed or
     * recorded.
     */
    protected void deleteServerFromCluster(DomainType domainType, ConfigurationResultWrapper configResult, String serverName) throws CommandException {
        String clusterName = checkServerInCluser(domainType, serverName);
        if (clusterName != null) {
            List<String> serverlist = new ArrayList<String>();
            serverlist.add(serverName);
            deleteServersFromCluster(domainType, configResult, clusterName, serverlist);
        }
    }

    /**
     * Each name must exist among the domain's servers, or a `CommandException` lists the known
     * servers. Names processed before a bad one have already been removed from the cluster's live
     * server list. `run` then cancels the edit because of the exception.
     */
    protected void deleteServersFromCluster(DomainType domainType, ConfigurationResultWrapper configResult
            , String clusterName, List<String> serverlist) throws CommandException {
        ClusterServersType clusterServersType = findClusterServersType(clusterName, domainType);
        List<String> serverlistInXml = getServerNameList(domainType);
        List<String> serverlistOfCluster = clusterServersType.getServerName();

        if (serverlist != null && !serverlist.isEmpty()) {
            boolean deleted = false;

            for (String serverToRemove : serverlist) {
                if (!serverlistInXml.contains(serverToRemove))
                    throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_Command._2, serverToRemove, ConsoleUtil.toString(getServerListInDomainXml(domainType))));
                // `getServerName()` returns the cluster's own list, so this removal edits the
                // domain tree directly. Removing a name that is not a member is a no-op.
                serverlistOfCluster.remove(serverToRemove);
                deleted = true;
            }

            // If no members remain, the whole cluster is removed. For example, removing [s1, s2]
            // from a cluster of {s1, s2} leaves it empty and calls `deleteCluster`. Otherwise only
            // the cluster's server-list query is recorded.
            if (deleted) {
                if (serverlistOfCluster.isEmpty()) {
                    // delete clustertype
                    deleteCluster(domainType, configResult, clusterName);
                } else {
                    configResult.addChangesQuery(QueryFactory.getClusterServerList(clusterName));
                }
            }
        }
    }

    /**
     * The cluster cannot be removed while any application targets it: `checkAppInCluster` returns
     * a non-empty description of those applications, and that is reported in the error.
     */
    protected void deleteCluster(DomainType domainType, ConfigurationResultWrapper configResult, String clusterName) throws CommandException {
        String clusterInApps = checkAppInCluster(domainType, clusterName);
        if(clusterInApps.length() > 0)
            throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_Command._29, clusterName, clusterInApps));

        ClusterType clusterType = findClusterType(clusterName, domainType);
        ClustersType clustersType = domainType.getClusters();
        clustersType.getCluster().remove(clusterType);
        configResult.addChangesQuery(QueryFactory.getClusterList());

        // The clusters element is dropped when its last cluster is gone, instead of leaving an
        // empty container in the domain.
        if (clustersType.getCluster().isEmpty())
            domainType.setClusters(null);

        DeployedApplicationsType deployedApplicationsType = domainType.getDeployedApplications();
        if (deployedApplicationsType != null) {
            List<DeployedApplicationType> deployedAppTypeList = deployedApplicationsType.getDeployedApplication();
            for (DeployedApplicationType deployedAppType : deployedAppTypeList) {
                List<ApplicationTargetType> targetClusters = deployedAppType.getTargetCluster();
                // At most one matching target is removed per application. The break right after
                // removal stops the enhanced for loop from continuing over the list it just
                // modified.
                for (ApplicationTargetType serverTarget : targetClusters) {
                    if (serverTarget.getName().equals(clusterName)) {
                        targetClusters.remove(serverTarget);
                        configResult.addChangesQuery(getApplicationTargetQuery(deployedAppType.getId(), true));
                        break;
                    }
                }
            }
        }

        if (clusterType.isSetServers() && clusterType.isSetDynamicServers()) {
            List<String> serverNames = clusterType.getServers().getServerName();
            for (String serverName:serverNames) {
                ServerType serverType = findServerTypeIncludingDynamicServer(serverName, domainType);
                if (serverType.isSetAutoGenerated() && serverType.getAutoGenerated())
                    domainType.getServers().getServer().remove(serverType);
            }
        }
    }

    /**
     * Contains action, name and query of a configuration.
     */
    public class ConfigurationResultWrapper {
        private String configName;
        /**
         * Defaults to MODIFY, so a result counts as changed unless a subclass sets SHOW.
         */
        private Action action = Action.MODIFY;
        /**
         * Ordered and free of duplicates through `addChangesQuery`. The same list is passed to
         * `saveDomainType` and used to build the result table rows.
         */
        private List<String> changesQuery = new ArrayList<String>();
        /**
         * Filled only for SHOW results, where `print` renders it as the name/value table.
         */
        private Map<String, Object> currentConfigs;
        /**
         * Set by `run` after activation, and read by `print` for every non-SHOW action.
         */
        private ConfigurationChange resultConfigs;
        private List<String> showCommands = new ArrayList<String>();
        private List<String> noticeMessages = new ArrayList<String>();

        public ConfigurationResultWrapper() {
        }

        public ConfigurationResultWrapper(String configName) {
            this.configName = configName;
        }

        public void setConfigName(String configName) {
            this.configName = configName;
        }

        public String getConfigName() {
            return configName;
        }

        public boolean isChanged() {
            return this.action != Action.SHOW;
        }

        public void setAction(Action action) {
            this.action = action;
        }

        public Action getAction() {
            return this.action;
        }

        /**
         * Duplicates are ignored by a linear `contains` check. For example, adding the
         * cluster-list query twice while removing two clusters keeps one entry.
         */
        public void addChangesQuery(String changeQuery) {
            if (!changesQuery.contains(changeQuery)) {
                this.changesQuery.add(changeQuery);
            }
        }

        public List<String> getChangesQuery() {
            return this.changesQuery;
        }

        public void setCurrentConfigs(Map<String, Object> currentConfigs) {
            this.currentConfigs = currentConfigs;
        }

        public Map<String, Object> getCurrentConfigs() {
            return this.currentConfigs;
        }

        public ConfigurationChange getResultConfigs() {
            return this.resultConfigs;
        }

        public void setResultConfigs(ConfigurationChange resultConfigs) {
            this.resultConfigs = resultConfigs;
        }

        /**
         * Joins all recorded show commands with the separator text from the message bundle, for
         * the post message after the result table.
         */
        public String getShowCommands() {
            return ConsoleUtil.toString(showCommands, ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._2002));
        }

        /**
         * Builds "command -option value". For example, ("show-x", "server", "s1") gives "show-x
         * -server s1"; a null option records the command alone.
         */
        public void addShowCommand(String command, String option, String value) {
            if (option != null) {
                showCommands.add(command + " -" + option + " " + value);
            }
            else {
                showCommands.add(command);
            }
        }

        /**
         * Builds "command argument", or records the bare command when the argument is null.
         */
        public void addShowCommand(String command, String argument) {
            if (argument != null) {
                showCommands.add(command + " " + argument);
            }
            else {
                showCommands.add(command);
            }
        }

        public void addShowCommand(String command) {
            showCommands.add(command);
        }

        public void addNoticeMessage(String message) {
            noticeMessages.add(message);
        }

        /**
         * Joins the notices with newlines; `printResultTable` prints the result only when it has a
         * length greater than zero.
         */
        public String getNoticeMessages() {
            return ConsoleUtil.toString(noticeMessages, "\n");
        }
    }
}
