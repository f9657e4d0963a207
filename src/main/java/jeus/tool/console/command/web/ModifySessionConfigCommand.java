/*
 * Edits the web session settings in a domain configuration from the console. The target can be the
 * basic session-cluster settings, one server's session-config, the common cluster config, one
 * cluster's config, or a named specific scope. run picks the target from the command line, gathers
 * the wanted option values into a map and passes it to one modify, add or remove helper. Each
 * helper appends result tables to the list held by the Result. Each helper that saves takes the
 * exclusive lock with the forceLock field, edits the editing DomainType, saves, activates, and in
 * finally cancels if the lock is still held. Values are checked in two passes: malformed text is
 * reported and removed from the map, then the remaining entries are range-checked and written.
 */
package jeus.tool.console.command.web;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import jeus.descriptor.JEUSConfigurationRoot;
import jeus.descriptor.JEUSDomainDescriptor;
import jeus.server.service.internal.ConfigurationManagerMBean;
import jeus.tool.console.executor.CommandException;
import jeus.tool.console.executor.ConsoleContext;
import jeus.tool.console.message.ConsoleMessageBundle;
import jeus.tool.console.message.JeusMessage_SessionCommands;
import jeus.tool.console.model.Result;
import jeus.tool.console.model.TabularData;
import jeus.tool.console.template.TableTemplate;
import jeus.util.server.JeusEnvironment;
import jeus.util.xml.XMLUtils;
import jeus.xml.binding.jeusDD.BackupLevelType;
import jeus.xml.binding.jeusDD.ClusterModeType;
import jeus.xml.binding.jeusDD.ClusterType;
import jeus.xml.binding.jeusDD.DomainType;
import jeus.xml.binding.jeusDD.JeusLoginManagerType;
import jeus.xml.binding.jeusDD.PassivationTriggerType;
import jeus.xml.binding.jeusDD.PassivationType;
import jeus.xml.binding.jeusDD.SameSiteType;
import jeus.xml.binding.jeusDD.ServerType;
import jeus.xml.binding.jeusDD.SessionClusterConfigType;
import jeus.xml.binding.jeusDD.SessionClusterType;
import jeus.xml.binding.jeusDD.SessionConfigType;
import jeus.xml.binding.jeusDD.SessionCookieConfigType;
import jeus.xml.binding.jeusDD.SessionFailOverType;
import jeus.xml.binding.jeusDD.SessionTrackingModeType;
import jeus.xml.binding.jeusDD.SpecificScopeClusterType;
import jeus.xml.binding.jeusDD.SpecificScopeClustersType;
import jeus.xml.binding.jeusDD.StickyModeType;
import jeus.xml.binding.jeusDD.WebContainerType;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.OptionBuilder;
import org.apache.commons.cli.Options;

/**
 * Option name lists and maps, forceLock, tryLockExclusive, the find helpers, getMessage,
 * handleThrowable and the table builders used below are all inherited, since this class declares
 * none of them.
 */
public class ModifySessionConfigCommand extends AbstractSessionConfigCommand {
	/**
	 * Short option names for the four action flags; the static block builds options from them and
	 * run tests for them by these same names with cli.hasOption.
	 */
	private static String OPTION_NAME_ADD_CONFIG = "add";
	private static String OPTION_NAME_ADD_SCOPE = "addScope";
	private static String OPTION_NAME_REMOVE_SCOPE = "removeScope";
	private static String OPTION_NAME_REMOVE_CONFIG = "remove";

	/**
	 * Long forms of the same four flags, registered with each short name in the static block.
	 */
	private static String OPTION_LONG_NAME_ADD_SCOPE = "add-specific-scope";
	private static String OPTION_LONG_NAME_REMOVE_SCOPE = "remove-specific-scope";
	private static String OPTION_LONG_NAME_ADD_CONFIG = "add-config";
	private static String OPTION_LONG_NAME_REMOVE_CONFIG = "remove-config";

	/**
	 * Descriptions are looked up through getMessage once, when the class loads, and stay fixed
	 * afterwards.
	 */
	private static String OPTION_DES_ADD_CONFIG = getMessage(JeusMessage_SessionCommands.ModifySessionCommand_103094);
	private static String OPTION_DES_ADD_SCOPE = getMessage(JeusMessage_SessionCommands.ModifySessionCommand_103096);
	private static String OPTION_DES_REMOVE_SCOPE = getMessage(JeusMessage_SessionCommands.ModifySessionCommand_103097);
	private static String OPTION_DES_REMOVE_CONFIG = getMessage(JeusMessage_SessionCommands.ModifySessionCommand_103095);

	/**
	 * Flag options built without hasArg, so they take no value. Given with --cluster or
	 * --specific, they switch the command from editing values to adding or removing a config block
	 * or a specific scope.
	 */
	protected static final Option OPTION_CLUSTER_ADD;
	protected static final Option OPTION_CLUSTER_ADD_SCOPE;
	protected static final Option OPTION_CLUSTER_REMOVE_SCOPE;
	protected static final Option OPTION_CLUSTER_REMOVE;

	static {
		// OptionBuilder keeps its settings in static state until create is called, and create also
		// clears that state. The calls for one option must therefore run together with create
		// last, and must not mix with another option's calls.
		OptionBuilder.withLongOpt(OPTION_LONG_NAME_ADD_CONFIG);
		OptionBuilder.withDescription(OPTION_DES_ADD_CONFIG);
		OPTION_CLUSTER_ADD = OptionBuilder.create(OPTION_NAME_ADD_CONFIG);

		OptionBuilder.withLongOpt(OPTION_LONG_NAME_ADD_SCOPE);
		OptionBuilder.withDescription(OPTION_DES_ADD_SCOPE);
		OPTION_CLUSTER_ADD_SCOPE = OptionBuilder.create(OPTION_NAME_ADD_SCOPE);

		OptionBuilder.withLongOpt(OPTION_LONG_NAME_REMOVE_SCOPE);
		OptionBuilder.withDescription(OPTION_DES_REMOVE_SCOPE);
		OPTION_CLUSTER_REMOVE_SCOPE = OptionBuilder.create(OPTION_NAME_REMOVE_SCOPE);

		OptionBuilder.withLongOpt(OPTION_LONG_NAME_REMOVE_CONFIG);
		OptionBuilder.withDescription(OPTION_DES_REMOVE_CONFIG);
		OPTION_CLUSTER_REMOVE = OptionBuilder.create(OPTION_NAME_REMOVE_CONFIG);
	}

	/*
	 * Targets: --basic, --server, --common, --cluster or --specific.
	 * With --cluster or --specific, one of --add, --addScope, --remove, --removeScope may be given instead of
	 * configuration options.
	 */
	@Override
	public Options getOptions() {
		// Starts from the inherited options and adds the force flag before adding the value
		// options and action flags.
		Options options = super.getOptions();
		options.addOption(OPTION_FORCE);

		// Each name in a list becomes an option that takes one argument. Its long name is the list
		// entry; its short name, description and argument name come from the inherited maps keyed
		// by that entry.
		for (String targetOption : OPTIONS_BASIC) {
			OptionBuilder.withLongOpt(targetOption);
			OptionBuilder.withDescription(descriptionOptionMap.get(targetOption));
			OptionBuilder.withArgName(parameterMap.get(targetOption));
			OptionBuilder.hasArg();
			options.addOption(OptionBuilder.create(shortOptionNameMap.get(targetOption)));
		}

		// Same construction for the server session-config option names, which the --server target
		// applies.
		for (String targetOption : OPTIONS_SESSION_CONFIG) {
			OptionBuilder.withLongOpt(targetOption);
			OptionBuilder.withDescription(descriptionOptionMap.get(targetOption));
			OptionBuilder.withArgName(parameterMap.get(targetOption));
			OptionBuilder.hasArg();
			options.addOption(OptionBuilder.create(shortOptionNameMap.get(targetOption)));
		}

		/*
		 * common cluster specific
		 */
		for (String targetOption : OPTIONS_CLUSTER_CONFIG) {
			// Same construction for the cluster option names used by --common, --cluster and
			// --specific.
			OptionBuilder.withLongOpt(targetOption);
			OptionBuilder.withDescription(descriptionOptionMap.get(targetOption));
			OptionBuilder.withArgName(parameterMap.get(targetOption));
			OptionBuilder.hasArg();
			options.addOption(OptionBuilder.create(shortOptionNameMap.get(targetOption)));
		}

		// The four action flags were built once in the static block, so the same Option objects
		// are reused on every call.
		options.addOption(OPTION_CLUSTER_ADD);
		options.addOption(OPTION_CLUSTER_ADD_SCOPE);
		options.addOption(OPTION_CLUSTER_REMOVE_SCOPE);
		options.addOption(OPTION_CLUSTER_REMOVE);
		return options;
	}

	@Override
	public Result run(CommandLine cli, ConsoleContext context) throws jeus.tool.console.executor.CommandException {
		// The tables are shown through TableTemplate. Helpers append to this one list, so the
		// tables appear in the order the helpers add them.
		Result result = new Result();
		result.setTemplate(TableTemplate.class.getName());

		List<TabularData> tables = new ArrayList<TabularData>();
		result.setData(tables);

		// Must be set before any helper runs, because each helper passes forceLock to
		// tryLockExclusive when it takes the configuration lock.
		forceLock = isForceLock(cli);

		// type: 1 = common, 2 = cluster, 3 = specific scope
		if (cli.hasOption("cluster")) {
			// Targets are tested in the order cluster, common, specific, server, basic, so when
			// several are given only the first in that order is acted on. Inside a target the
			// action flags are tested in the order add, addScope, removeScope, remove. Option
			// values are applied only when none of them is set.
			String clusterName = cli.getOptionValue("cluster");
			if (cli.hasOption(OPTION_NAME_ADD_CONFIG)) {
				addNewSessionClusterConfig(tables, clusterName, 2);
			} else if (cli.hasOption(OPTION_NAME_ADD_SCOPE)) {
				addNewSpecificScope(tables, clusterName, 2);
			} else if (cli.hasOption(OPTION_NAME_REMOVE_SCOPE)) {
				removeSpecificScope(tables, clusterName, 2);
			} else if (cli.hasOption(OPTION_NAME_REMOVE_CONFIG)) {
				tables.add(removeSessionClusterConfig(clusterName, 2));
			} else {
				// Cluster options are applied. Session-config options given with them are not
				// applied; they are listed in an ignored-options table that comes ahead of the
				// result tables.
				Map wantedSessionClusterConfigMap = getWantedSessionClusterConfiguration(cli);
				Map otherOptions = getWantedSessionConfiguration(cli);
				if (!otherOptions.values().isEmpty()) {
					tables.add(getIgnoreOptionsTables(otherOptions));
				}
				modifySessionClusterConfiguration(tables, clusterName, wantedSessionClusterConfigMap, 2);
			}
		} else if (cli.hasOption("common")) {
			Map wantedSessionClusterConfigMap = getWantedSessionClusterConfiguration(cli);
			Map otherOptions = getWantedSessionConfiguration(cli);
			if (!otherOptions.values().isEmpty()) {
				tables.add(getIgnoreOptionsTables(otherOptions));
			}

			// The common config has no name, so the target is null and type 1 makes the helper use
			// the common cluster config.
			modifySessionClusterConfiguration(tables, null, wantedSessionClusterConfigMap, 1);
		} else if (cli.hasOption("specific")) {
			// Same dispatch as --cluster but with type 3, so the helpers look the name up among
			// the specific scopes instead of the clusters.
			String specificScopeName = cli.getOptionValue("specific");

			if (cli.hasOption(OPTION_NAME_ADD_CONFIG)) {
				addNewSessionClusterConfig(tables, specificScopeName, 3);
			} else if (cli.hasOption(OPTION_NAME_ADD_SCOPE)) {
				addNewSpecificScope(tables, specificScopeName, 3);
			} else if (cli.hasOption(OPTION_NAME_REMOVE_SCOPE)) {
				removeSpecificScope(tables, specificScopeName, 3);
			} else if (cli.hasOption(OPTION_NAME_REMOVE_CONFIG)) {
				tables.add(removeSessionClusterConfig(specificScopeName, 3));
			} else {
				Map wantedSessionClusterConfigMap = getWantedSessionClusterConfiguration(cli);
				Map otherOptions = getWantedSessionConfiguration(cli);
				if (!otherOptions.values().isEmpty()) {
					tables.add(getIgnoreOptionsTables(otherOptions));
				}

				modifySessionClusterConfiguration(tables, specificScopeName, wantedSessionClusterConfigMap, 3);
			}

		} else if (cli.hasOption("server")) {
			// For a server target the roles swap: session-config options are applied and cluster
			// options are the ones reported as ignored.
			String optionTarget = cli.getOptionValue("server");
			Map wantedSessionConfigMap = getWantedSessionConfiguration(cli);
			Map otherOptions = getWantedSessionClusterConfiguration(cli);
			if (!otherOptions.values().isEmpty()) {
				tables.add(getIgnoreOptionsTables(otherOptions));
			}
			modifySessionConfiguration(tables, optionTarget, wantedSessionConfigMap);
		}

		else if (cli.hasOption("basic")) {
			// Only the basic option names are read. Cluster or session options given with --basic
			// are neither applied nor reported.
			Map wantedSessionConfigMap = getWantedBasicConfigutaion(cli);
			modifyBasicConfiguration(tables, wantedSessionConfigMap);
		}

		else {
			// Without any target option the command fails; only the message text differs between
			// cloud mode and other modes.
			if (JeusEnvironment.currentServerContext().isCloudMode()) {
				throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_SessionCommands.General_131));
			} else {
				throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_SessionCommands.General_130));
			}
		}
		return result;
	}

	/**
	 * Adds one row for each key of otherOptions that is present, using one message for cluster
	 * option names and another for session option names. Each caller passes a map built from a
	 * single list, so only one kind of row appears per call.
	 */
	private TabularData getIgnoreOptionsTables(Map otherOptions) {
		TabularData table = new TabularData();
		table.setTitle(getMessage(JeusMessage_SessionCommands.ShowSessionCommand_103212));
		table.setDisplayNames(DISPLAY_NAMES_ONLY_RESULT);

		for (String target : OPTIONS_CLUSTER_CONFIG) {
			if (otherOptions.get(target) != null) {
				table.addRow(getMessage(JeusMessage_SessionCommands.ShowSessionCommand_103213, target));
			}
		}

		for (String target : OPTIONS_SESSION_CONFIG) {
			if (otherOptions.get(target) != null) {
				table.addRow(getMessage(JeusMessage_SessionCommands.ShowSessionCommand_103214, target));
			}
		}
		return table;
	}

	/**
	 * Clears the session-cluster-config of a cluster (type 2) or of a named specific scope (any
	 * other type). A missing config or scope gives a message row and leaves the domain unchanged.
	 * The domain is saved and activated only when something was cleared. The table is returned for
	 * run to add.
	 */
	private TabularData removeSessionClusterConfig(String clusterName, int type) throws CommandException {
		TabularData table = new TabularData();
		boolean modify = false;

		// The lock is taken before reading the editing domain so that the read, the change and the
		// save all happen under one exclusive lock.
		ConfigurationManagerMBean configMBean = tryLockExclusive(forceLock);

		try {
			DomainType currentDomainType = (DomainType) configMBean.getEditingDomainType();
			table.setDisplayNames(DISPLAY_NAMES_ONLY_RESULT);

			if (type == 2) {
				table.setTitle(getMessage(JeusMessage_SessionCommands.ShowSessionCommand_103304, clusterName));
				ClusterType serverClusterType = findClusterType(currentDomainType, clusterName);

				// Setting the config to null removes the element, so isSet is checked first to
				// tell an absent config apart and report it instead.
				if (serverClusterType.isSetSessionClusterConfig()) {
					serverClusterType.setSessionClusterConfig(null);
					modify = true;
				} else {
					table.addRow(getMessage(JeusMessage_SessionCommands.ShowSessionCommand_103308));
				}
			} else {
				table.setTitle(getMessage(JeusMessage_SessionCommands.ShowSessionCommand_103306, clusterName));
				SessionClusterType sessionClusterType = currentDomainType.getSessionCluster();
				SpecificScopeClusterType specificSessionClusterType = null;

				if (sessionClusterType.isSetSpecificScopeClusters()) {
					SpecificScopeClustersType specificScopeClustersType = sessionClusterType.getSpecificScopeClusters();
					if (specificScopeClustersType.isSetSpecificScope()) {
						java.util.List<SpecificScopeClusterType> specificSessionClusterTypeList = specificScopeClustersType
								.getSpecificScope();

						// Names are compared with equals, so the match is exact and
						// case-sensitive, and the first matching scope wins.
						for (SpecificScopeClusterType spClusterType : specificSessionClusterTypeList) {
							if (spClusterType.getName().equals(clusterName)) {
								specificSessionClusterType = spClusterType;
								break;
							}
						}

						if (specificSessionClusterType == null) {
							table.addRow(getMessage(JeusMessage_SessionCommands.ShowSessionCommand_103308));
						} else if (specificSessionClusterType.isSetSessionClusterConfig()) {
							specificSessionClusterType.setSessionClusterConfig(null);
							modify = true;
						} else {
							table.addRow(getMessage(JeusMessage_SessionCommands.ShowSessionCommand_103308));
						}
					}

				} else {
					table.addRow(getMessage(JeusMessage_SessionCommands.ShowSessionCommand_103308));
				}
			}

			// Save and activate run only after a real change; otherwise the finally block cancels
			// the lock and nothing is written.
			if (modify) {
				table.addRow(getMessage(JeusMessage_SessionCommands.ShowSessionCommand_103011));
				configMBean.saveDomainType(currentDomainType, new ArrayList());
				configMBean.activate();
			}

			return table;
		} catch (Throwable th) {
			handleThrowable(th);
		} finally {
			// The lock is cancelled whenever the current user still holds it, however the try
			// block ended.
			if (configMBean.currentUserHasLock()) {
				configMBean.cancel();
			}
		}
		return table;
	}

	/**
	 * Attaches a default session-cluster-config to a cluster (type 2) or to a named specific scope
	 * (other types). An existing config is never replaced; that case is reported. A missing scope
	 * is created along with its config. After a change it saves, activates and appends both a
	 * status table and the fresh config table.
	 */
	private TabularData addNewSessionClusterConfig(List<TabularData> tabularDataList, String clusterName, int type)
			throws jeus.tool.console.executor.CommandException {
		TabularData table = new TabularData();

		ConfigurationManagerMBean configMBean = tryLockExclusive(forceLock);

		boolean modify = false;

		try {
			DomainType currentDomainType = (DomainType) configMBean.getEditingDomainType();
			// The default config is built before the branch, so both the cluster path and the
			// scope path attach the same kind of object.
			SessionClusterConfigType sessionClusterConfigType = createDefaultSessionClusterConfigType();

			table.setDisplayNames(DISPLAY_NAMES_ONLY_RESULT);

			if (type == 2) {
				table.setTitle(getMessage(JeusMessage_SessionCommands.ShowSessionCommand_103303, clusterName));
				ClusterType serverClusterType = findClusterType(currentDomainType, clusterName);
				// An existing config on the cluster is kept as is, and a message row reports that
				// one is already set.
				if (serverClusterType.isSetSessionClusterConfig()) {
					table.addRow(getMessage(JeusMessage_SessionCommands.ShowSessionCommand_103307));
				} else {
					serverClusterType.setSessionClusterConfig(sessionClusterConfigType);
					modify = true;
				}
			} else {
				table.setTitle(getMessage(JeusMessage_SessionCommands.ShowSessionCommand_103305, clusterName));
				SessionClusterType sessionClusterType = currentDomainType.getSessionCluster();
				SpecificScopeClusterType specificSessionClusterType = null;

				if (sessionClusterType.isSetSpecificScopeClusters()) {
					SpecificScopeClustersType specificScopeClustersType = sessionClusterType.getSpecificScopeClusters();
					if (specificScopeClustersType.isSetSpecificScope()) {
						java.util.List<SpecificScopeClusterType> specificSessionClusterTypeList = specificScopeClustersType
								.getSpecificScope();

						for (SpecificScopeClusterType spClusterType : specificSessionClusterTypeList) {
							if (spClusterType.getName().equals(clusterName)) {
								specificSessionClusterType = spClusterType;
								break;
							}
						}
						// A scope not listed yet is created with the requested name and the
						// default config in one step, then appended to the live list held by the
						// domain object.
						if (specificSessionClusterType == null) {
							specificSessionClusterType = new SpecificScopeClusterType();
							specificSessionClusterType.setName(clusterName);
							specificSessionClusterType.setSessionClusterConfig(sessionClusterConfigType);

							specificSessionClusterTypeList.add(specificSessionClusterType);
							modify = true;
						} else if (specificSessionClusterType.isSetSessionClusterConfig()) {
							// An existing scope that already has a config is left alone, and the
							// message table goes straight onto the output list.
							table.addRow(getMessage(JeusMessage_SessionCommands.ShowSessionCommand_103307));
							tabularDataList.add(table);
						} else {
							specificSessionClusterType.setSessionClusterConfig(sessionClusterConfigType);
							modify = true;
						}
					}
				} else {
					// When the domain has no specific-scope container at all, an empty container
					// is attached first and the new scope becomes its only entry.
					SpecificScopeClustersType specificScopeClustersType = new SpecificScopeClustersType();
					sessionClusterType.setSpecificScopeClusters(specificScopeClustersType);

					specificSessionClusterType = new SpecificScopeClusterType();
					specificSessionClusterType.setName(clusterName);
					specificSessionClusterType.setSessionClusterConfig(sessionClusterConfigType);

					specificScopeClustersType.getSpecificScope().add(specificSessionClusterType);
					modify = true;
				}
			}

			// The status row is added only on change. The second table is read fresh by name and
			// type through getSessionClusterConfigTabular, so it shows the config just attached.
			if (modify) {
				table.addRow(getMessage(JeusMessage_SessionCommands.ShowSessionCommand_103010));
				configMBean.saveDomainType(currentDomainType);
				configMBean.activate();
				tabularDataList.add(table);

				tabularDataList.add(getSessionClusterConfigTabular(clusterName, type));
			}
		} catch (Throwable th) {
			handleThrowable(th);
		} finally {
			if (configMBean.currentUserHasLock()) {
				configMBean.cancel();
			}
		}
		return table;
	}

	/**
	 * Adds a specific scope that holds only its name, with no config block, to the domain's
	 * session cluster. Type 2 is refused with a message row and the domain is left unchanged. A
	 * scope that already exists under the same name is reported and kept.
	 */
	private void addNewSpecificScope(List<TabularData> tabularDataList, String clusterName, int type)
			throws jeus.tool.console.executor.CommandException {
		TabularData thisResult = new TabularData();

		ConfigurationManagerMBean configMBean = tryLockExclusive(forceLock);
		boolean modify = false;

		try {
			DomainType currentDomainType = (DomainType) configMBean.getEditingDomainType();

			thisResult.setDisplayNames(DISPLAY_NAMES_ONLY_RESULT);

			if (type == 2) {
				// The cluster branch still takes and later cancels the lock, but it never reads or
				// saves the domain.
				thisResult.setTitle(getMessage(JeusMessage_SessionCommands.ShowSessionCommand_103312, clusterName));
				thisResult.addRow(getMessage(JeusMessage_SessionCommands.ShowSessionCommand_103313));
				tabularDataList.add(thisResult);
			} else {
				thisResult.setTitle(getMessage(JeusMessage_SessionCommands.ShowSessionCommand_103312, clusterName));
				SessionClusterType sessionClusterType = currentDomainType.getSessionCluster();
				SpecificScopeClusterType specificSessionClusterType = null;
				if (sessionClusterType.isSetSpecificScopeClusters()) {
					SpecificScopeClustersType specificScopeClustersType = sessionClusterType.getSpecificScopeClusters();
					if (specificScopeClustersType.isSetSpecificScope()) {
						java.util.List<SpecificScopeClusterType> specificSessionClusterTypeList = specificScopeClustersType
								.getSpecificScope();

						for (SpecificScopeClusterType spClusterType : specificSessionClusterTypeList) {
							if (spClusterType.getName().equals(clusterName)) {
								specificSessionClusterType = spClusterType;
								break;
							}
						}
						// Unlike addNewSessionClusterConfig, this attaches no config to the new
						// scope; running --add on that scope name later attaches the default
						// config to it.
						if (specificSessionClusterType == null) {
							specificSessionClusterType = new SpecificScopeClusterType();
							specificSessionClusterType.setName(clusterName);

							specificSessionClusterTypeList.add(specificSessionClusterType);
							modify = true;
						} else {
							thisResult.addRow(getMessage(JeusMessage_SessionCommands.ShowSessionCommand_103314));
							tabularDataList.add(thisResult);
						}
					}
				} else {
					// With no container present, the container and the new scope are created
					// together, and the scope is the container's first entry.
					SpecificScopeClustersType specificScopeClustersType = new SpecificScopeClustersType();
					sessionClusterType.setSpecificScopeClusters(specificScopeClustersType);

					specificSessionClusterType = new SpecificScopeClusterType();
					specificSessionClusterType.setName(clusterName);

					specificScopeClustersType.getSpecificScope().add(specificSessionClusterType);
					modify = true;
				}

				// Row, footer, save and activate happen only after a scope was added. The config
				// table for the scope is appended after the status table.
				if (modify) {
					thisResult.addRow(getMessage(JeusMessage_SessionCommands.ShowSessionCommand_103019));
					thisResult.setFooter(getMessage(JeusMessage_SessionCommands.ShowSessionCommand_103012));
					configMBean.saveDomainType(currentDomainType);
					configMBean.activate();
					tabularDataList.add(thisResult);

					tabularDataList.add(getSessionClusterConfigTabular(clusterName, type));
				}
			}
		} catch (Throwable th) {
			handleThrowable(th);
		} finally {
			if (configMBean.currentUserHasLock()) {
				configMBean.cancel();
			}
		}
	}

	/**
	 * Removes a whole specific scope entry by name, together with any config it holds. Type 2 is
	 * refused with a message row. An unknown name, or a domain with no scope container, gives a
	 * message row naming the scope and no change.
	 */
	private void removeSpecificScope(List<TabularData> tabularDataList, String clusterName, int type)
			throws jeus.tool.console.executor.CommandException {
		TabularData thisResult = new TabularData();

		ConfigurationManagerMBean configMBean = tryLockExclusive(forceLock);
		boolean modify = false;

		try {
			DomainType currentDomainType = (DomainType) configMBean.getEditingDomainType();
			thisResult.setDisplayNames(DISPLAY_NAMES_ONLY_RESULT);

			if (type == 2) {
				thisResult.setTitle(getMessage(JeusMessage_SessionCommands.ShowSessionCommand_103412, clusterName));
				thisResult.addRow(getMessage(JeusMessage_SessionCommands.ShowSessionCommand_103313));
				tabularDataList.add(thisResult);
			} else {
				thisResult.setTitle(getMessage(JeusMessage_SessionCommands.ShowSessionCommand_103412, clusterName));
				SessionClusterType sessionClusterType = currentDomainType.getSessionCluster();
				SpecificScopeClusterType specificSessionClusterType = null;

				if (sessionClusterType.isSetSpecificScopeClusters()) {
					SpecificScopeClustersType specificScopeClustersType = sessionClusterType.getSpecificScopeClusters();
					if (specificScopeClustersType.isSetSpecificScope()) {
						java.util.List<SpecificScopeClusterType> specificSessionClusterTypeList = specificScopeClustersType
								.getSpecificScope();

						for (SpecificScopeClusterType spClusterType : specificSessionClusterTypeList) {
							if (spClusterType.getName().equals(clusterName)) {
								specificSessionClusterType = spClusterType;
								break;
							}
						}

						if (specificSessionClusterType == null) {
							thisResult.addRow(getMessage(JeusMessage_SessionCommands.ShowSessionCommand_103414, clusterName));
							tabularDataList.add(thisResult);
						} else {
							// List.remove drops the first element equal to the scope found above,
							// which changes the live list inside the editing domain.
							specificSessionClusterTypeList.remove(specificSessionClusterType);
							modify = true;
						}
					}
				} else {
					thisResult.addRow(getMessage(JeusMessage_SessionCommands.ShowSessionCommand_103414, clusterName));
					tabularDataList.add(thisResult);
				}

				// Save and activate run only after a removal. A scope that is not found leaves
				// only the message table, and the finally block cancels the lock.
				if (modify) {
					thisResult.addRow(getMessage(JeusMessage_SessionCommands.ShowSessionCommand_103415));
					thisResult.setFooter(getMessage(JeusMessage_SessionCommands.ShowSessionCommand_103415));
					configMBean.saveDomainType(currentDomainType);
					configMBean.activate();
					tabularDataList.add(thisResult);
				}
			}
		} catch (Throwable th) {
			handleThrowable(th);
		} finally {
			if (configMBean.currentUserHasLock()) {
				configMBean.cancel();
			}
		}

	}

	/**
	 * Applies cluster option values to the config chosen by type: the common config (1), a
	 * cluster's config (2) or a specific scope's config (3). With no values it shows the current
	 * config and returns without locking. Otherwise it finds the config block, validates and
	 * applies the values into a before/after table, saves, activates and appends the fresh config
	 * table. A target with no config block gets one message row, and no values are applied.
	 */
	private TabularData modifySessionClusterConfiguration(java.util.List<TabularData> tabularDataList, String targetCluster,
			Map<String, String> wantedClusterConfiguration, int type) throws CommandException {
		TabularData tabularData = new TabularData();
		try {

			// The title is chosen by type. Common (1) has no name to show; clusters and scopes
			// include the target name.
			if (type == 2) {
				tabularData.setTitle(getMessage(JeusMessage_SessionCommands.ShowSessionCommand_103208, targetCluster));
			} else if (type == 1) {
				tabularData.setTitle(getMessage(JeusMessage_SessionCommands.ShowSessionCommand_103209));
			} else {
				tabularData.setTitle(getMessage(JeusMessage_SessionCommands.ShowSessionCommand_103210, targetCluster));
			}

			// An empty map means no cluster option was given. The result and the current config
			// are shown, and the lock is never taken.
			if (wantedClusterConfiguration.values().isEmpty()) {
				tabularData.setDisplayNames(DISPLAY_NAMES_ONLY_RESULT);
				tabularData.addRow(getMessage(JeusMessage_SessionCommands.ShowSessionCommand_103204));
				tabularDataList.add(tabularData);

				tabularDataList.add(getSessionClusterConfigTabular(targetCluster, type));
				return tabularData;
			}

			ConfigurationManagerMBean configMBean = tryLockExclusive(forceLock);

			try {
				DomainType currentDomainType = (DomainType) configMBean.getEditingDomainType();
				SessionClusterType sessionClusterType = currentDomainType.getSessionCluster();
				SessionClusterConfigType sessionClusterConfigType = null;

				// For a cluster, only an existing config is edited; nothing is created, so a
				// cluster without one falls through to the message row.
				if (type == 2) {
					ClusterType serverClusterType = findClusterType(currentDomainType, targetCluster);
					if (serverClusterType.isSetSessionClusterConfig()) {
						sessionClusterConfigType = serverClusterType.getSessionClusterConfig();
					}
				} else if (type == 3) {
					java.util.List<SpecificScopeClusterType> list;
					SpecificScopeClusterType specificSessionClusterType = null;

					if (sessionClusterType.isSetSpecificScopeClusters()) {
						list = sessionClusterType.getSpecificScopeClusters().getSpecificScope();
						// There is no break here, so if scope names repeat, the last matching
						// entry is the one edited.
						for (SpecificScopeClusterType config : list) {
							if (config.getName().equals(targetCluster)) {
								specificSessionClusterType = config;
							}
						}
					} else {
						// A missing container is created empty but no scope is added, so the scope
						// stays null and the message row is shown.
						sessionClusterType.setSpecificScopeClusters(new SpecificScopeClustersType());
					}

					if (specificSessionClusterType != null && specificSessionClusterType.isSetSessionClusterConfig()) {
						sessionClusterConfigType = specificSessionClusterType.getSessionClusterConfig();
					}
				} else {
					// The common config is taken as returned, without an isSet check. A null
					// result takes the message-row branch below.
					sessionClusterConfigType = sessionClusterType.getCommonClusterConfig();
				}

				if (sessionClusterConfigType != null) {
					tabularData.setDisplayNames(DISPLAY_NAMES_BEFORE_AFTER);
					tabularData.setFooter(getMessage(JeusMessage_SessionCommands.ShowSessionCommand_103012));
					// The wanted map is changed inside this call: each entry with a malformed
					// value is removed as it is reported.
					checkAndApplySessionClusterConfiguration(tabularData, sessionClusterConfigType, wantedClusterConfiguration);
				} else {
					tabularData.setDisplayNames(DISPLAY_NAMES_ONLY_RESULT);
					tabularData.addRow(getMessage(JeusMessage_SessionCommands.ShowSessionCommand_103204));
				}

				tabularDataList.add(tabularData);

				// The domain is saved and activated after the table is filled. The refreshed
				// config table is appended after the result table.
				configMBean.saveDomainType(currentDomainType, new ArrayList());
				configMBean.activate();

				tabularDataList.add(getSessionClusterConfigTabular(targetCluster, type));
			} catch (Throwable th) {
				// Rethrows so that this finally block cancels any held lock first, and then the
				// outer catch passes the error to handleThrowable.
				throw th;
			} finally {
				if (configMBean.currentUserHasLock()) {
					configMBean.cancel();
				}
			}
		} catch (Throwable t) {
			handleThrowable(t);
		}
		return tabularData;
	}

	/**
	 * Adds a three-cell row of option name, current value, and new value or rejection message,
	 * passing the values unchanged.
	 */
	private void addRow(TabularData table, String target, Object before, Object after) {
		table.addRow(target, before, after);
	}

	/**
	 * Applies the basic session-cluster options (cluster mode, provider, DAS exclusion, sticky
	 * encoding) to the domain's session-cluster element. With no values it shows the current basic
	 * settings without locking; otherwise it validates, applies, saves, activates and appends the
	 * refreshed basic table.
	 */
	private void modifyBasicConfiguration(java.util.List<TabularData> tables, Map<String, String> wantedBasicConfiguration)
			throws CommandException {
		TabularData modifyResultTabularData = new TabularData();
		modifyResultTabularData.setTitle(getMessage(JeusMessage_SessionCommands.ShowSessionCommand_103302));

		// An empty map means no basic option was given. The current basic settings are shown and
		// the method returns before taking the lock.
		if (wantedBasicConfiguration.values().isEmpty()) {
			modifyResultTabularData.setDisplayNames(DISPLAY_NAMES_ONLY_RESULT);
			modifyResultTabularData.addRow(getMessage(JeusMessage_SessionCommands.ShowSessionCommand_103204));
			tables.add(modifyResultTabularData);
			tables.add(getBasicOptionCommandResult());
			return;
		}

		// Added before locking so the same table object collects the rows written by
		// checkAndApplyBasicConfiguration below.
		tables.add(modifyResultTabularData);

		ConfigurationManagerMBean configMBean = tryLockExclusive(forceLock);

		try {
			DomainType currentDomainType = (DomainType) configMBean.getEditingDomainType();

			SessionClusterType sessionClusterType = currentDomainType.getSessionCluster();

			modifyResultTabularData.setDisplayNames(DISPLAY_NAMES_BEFORE_AFTER);
			modifyResultTabularData.setFooter(getMessage(JeusMessage_SessionCommands.ShowSessionCommand_103012));
			// Validation and changes both write into the result table, and they change the editing
			// domain object in place.
			checkAndApplyBasicConfiguration(modifyResultTabularData, sessionClusterType, wantedBasicConfiguration);

			configMBean.saveDomainType(currentDomainType);
			configMBean.activate();

			// Built after activation, so the appended table reflects the values just applied.
			tables.add(getBasicOptionCommandResult());
		} catch (Throwable th) {
			handleThrowable(th);
		} finally {
			if (configMBean.currentUserHasLock()) {
				configMBean.cancel();
			}
		}
	}

	/**
	 * Applies session-config options to the web engine of one named server. It ensures the
	 * session-config, tracking-mode and session-cookie elements exist. Then it runs the first
	 * check pass, applies each remaining option with its own range rule, appends a status table,
	 * then saves and activates. Each option writes one before/after row, whether it was applied or
	 * rejected.
	 */
	private void modifySessionConfiguration(java.util.List<TabularData> tables, String targetServer,
			Map<String, String> wantedSessionConfigMap) throws CommandException {
		TabularData modifyResultTabularData = new TabularData();
		modifyResultTabularData.setTitle(getMessage(JeusMessage_SessionCommands.ShowSessionCommand_103203, targetServer));

		// The table is added to the output even when no option was given. In that case it holds
		// only one result row, but the method still locks, creates any missing elements, saves and
		// activates.
		if (wantedSessionConfigMap.values().isEmpty()) {
			modifyResultTabularData.setDisplayNames(DISPLAY_NAMES_ONLY_RESULT);
			modifyResultTabularData.addRow(getMessage(JeusMessage_SessionCommands.ShowSessionCommand_103204));
		} else {
			modifyResultTabularData.setDisplayNames(DISPLAY_NAMES_BEFORE_AFTER);
			modifyResultTabularData.setFooter(getMessage(JeusMessage_SessionCommands.ShowSessionCommand_103012));
		}

		tables.add(modifyResultTabularData);

		ConfigurationManagerMBean configMBean = tryLockExclusive(forceLock);

		try {
			DomainType currentDomainType = (DomainType) configMBean.getEditingDomainType();

			ServerType targetServerType = findServerType(currentDomainType, targetServer);
			WebContainerType webEngine = targetServerType.getWebEngine();

			SessionConfigType sessionConfigType;

			// Missing session-config, tracking-mode and session-cookie elements are created and
			// attached first, because the check and apply steps below read before values from them
			// directly.
			if (webEngine.isSetSessionConfig()) {
				sessionConfigType = webEngine.getSessionConfig();
			} else {
				sessionConfigType = new SessionConfigType();
				webEngine.setSessionConfig(sessionConfigType);
			}

			SessionTrackingModeType trackingModeType;

			if (sessionConfigType.isSetTrackingMode()) {
				trackingModeType = sessionConfigType.getTrackingMode();
			} else {
				trackingModeType = new SessionTrackingModeType();
				sessionConfigType.setTrackingMode(trackingModeType);
			}

			SessionCookieConfigType cookieConfigType;

			if (sessionConfigType.isSetSessionCookie()) {
				cookieConfigType = sessionConfigType.getSessionCookie();
			} else {
				cookieConfigType = new SessionCookieConfigType();
				sessionConfigType.setSessionCookie(cookieConfigType);
			}

			// Must run before the apply steps. It removes malformed entries from the map, so the
			// Integer.valueOf calls below only see text that parses. For example, timeout=abc is
			// reported there and removed, so the timeout step below is skipped.
			checkingSessionConfiguration(modifyResultTabularData, sessionConfigType, wantedSessionConfigMap);

			String value = wantedSessionConfigMap.get("timeout");
			if (value != null) {
				int intValue = Integer.valueOf(value);

				// Accepts -1 or any positive number; 0 and anything below -1 get a rejection row
				// and the old value stays. For example, -1 and 30 are stored, while 0 and -5 are
				// not. Both cells carry a unit label from the message bundle.
				if (intValue <= 0 && intValue != -1) {
					modifyResultTabularData.addRow("timeout", sessionConfigType.getTimeout() + " "
							+ getMessage(JeusMessage_SessionCommands.General_27),
							getMessage(JeusMessage_SessionCommands.ShowSessionCommand_103205, value));
				} else {
					modifyResultTabularData.addRow("timeout", sessionConfigType.getTimeout() + " "
							+ getMessage(JeusMessage_SessionCommands.General_27), Integer.valueOf(value) + " "
							+ getMessage(JeusMessage_SessionCommands.General_27));
					sessionConfigType.setTimeout(intValue);
				}
			}

			// Same rule as timeout: -1 or a positive count is stored, and 0 or anything below -1
			// is rejected.
			value = wantedSessionConfigMap.get("max-session-count");
			if (value != null) {
				int intValue = Integer.valueOf(value);
				if (intValue <= 0 && intValue != -1) {
					modifyResultTabularData.addRow("max-session-count", sessionConfigType.getMaxSessionCount(),
							getMessage(JeusMessage_SessionCommands.ShowSessionCommand_103205, value));
				} else {
					modifyResultTabularData.addRow("max-session-count", sessionConfigType.getMaxSessionCount(),
							Integer.valueOf(value));
					sessionConfigType.setMaxSessionCount(Integer.valueOf(value));
				}
			}

			// Boolean.valueOf gives true only for "true" in any case. The first pass already
			// removed anything other than true or false, so no other text reaches this step.
			value = wantedSessionConfigMap.get("shared");
			if (value != null) {
				modifyResultTabularData.addRow("shared", sessionConfigType.getShared(), Boolean.valueOf(value));
				sessionConfigType.setShared(Boolean.valueOf(value));
			}

			value = wantedSessionConfigMap.get("reload-persistent");
			if (value != null) {
				modifyResultTabularData.addRow("reload-persistent", sessionConfigType.getReloadPersistent(), Boolean.valueOf(value));
				sessionConfigType.setReloadPersistent(Boolean.valueOf(value));
			}

			value = wantedSessionConfigMap.get("tracking-mode.cookie");
			if (value != null) {
				modifyResultTabularData.addRow("tracking-mode.cookie", trackingModeType.getCookie(), Boolean.valueOf(value));
				trackingModeType.setCookie(Boolean.valueOf(value));
			}

			value = wantedSessionConfigMap.get("tracking-mode.url");
			if (value != null) {
				modifyResultTabularData.addRow("tracking-mode.url", trackingModeType.getUrl(), Boolean.valueOf(value));
				trackingModeType.setUrl(Boolean.valueOf(value));
			}

			value = wantedSessionConfigMap.get("tracking-mode.ssl");
			if (value != null) {
				modifyResultTabularData.addRow("tracking-mode.ssl", trackingModeType.getSsl(), Boolean.valueOf(value));
				trackingModeType.setSsl(Boolean.valueOf(value));
			}

			value = wantedSessionConfigMap.get("session-cookie.cookie-name");
			if (value != null) {
				// Either keyword, in any case, resets the name to the default that
				// XMLUtils.getDefaultValue reads for the cookieName property of
				// SessionCookieConfigType. That default is also shown as the new value.
				if (value.equalsIgnoreCase("unset") || value.equalsIgnoreCase("default")) {
					modifyResultTabularData.addRow("session-cookie.cookie-name", cookieConfigType.getCookieName(),
							XMLUtils.getDefaultValue(SessionCookieConfigType.class, "cookieName", String.class));
					cookieConfigType.setCookieName((String) XMLUtils.getDefaultValue(SessionCookieConfigType.class,
							"cookieName", String.class));
				} else {
					modifyResultTabularData.addRow("session-cookie.cookie-name", cookieConfigType.getCookieName(), value);
					cookieConfigType.setCookieName(value);
				}
			}

			value = wantedSessionConfigMap.get("session-cookie.url-cookie-name");
			if (value != null) {
				// Same handling as cookie-name, using the default of the urlCookieName property.
				if (value.equalsIgnoreCase("unset") || value.equalsIgnoreCase("default")) {
					modifyResultTabularData.addRow("session-cookie.url-cookie-name", cookieConfigType.getUrlCookieName(),
							XMLUtils.getDefaultValue(SessionCookieConfigType.class, "urlCookieName", String.class));
					cookieConfigType.setUrlCookieName((String) XMLUtils.getDefaultValue(SessionCookieConfigType.class,
							"urlCookieName", String.class));
				} else {
					modifyResultTabularData.addRow("session-cookie.url-cookie-name", cookieConfigType.getUrlCookieName(),
							value);
					cookieConfigType.setUrlCookieName(value);
				}
			}

			// Only 0 or 1 is stored; any other integer is reported and the version stays. The
			// comment step further down reads the value left here.
			value = wantedSessionConfigMap.get("session-cookie.version");
			if (value != null) {
				int intValue = Integer.valueOf(value);
				if (intValue != 1 && intValue != 0) {
					modifyResultTabularData.addRow("session-cookie.version", cookieConfigType.getVersion(),
							getMessage(JeusMessage_SessionCommands.ShowSessionCommand_103205, value));
				} else {
					modifyResultTabularData.addRow("session-cookie.version", cookieConfigType.getVersion(), Integer.valueOf(intValue));
					cookieConfigType.setVersion(intValue);
				}
			}

			value = wantedSessionConfigMap.get("session-cookie.domain");
			if (value != null) {
				// Only "unset", in any case, clears the field: null is stored and an empty string
				// is shown. Any other text, including "default", is stored as given.
				if (value.equalsIgnoreCase("unset")) {
					modifyResultTabularData.addRow("session-cookie.domain", cookieConfigType.getDomain(), "");
					cookieConfigType.setDomain(null);
				} else {
					modifyResultTabularData.addRow("session-cookie.domain", cookieConfigType.getDomain(), value);
					cookieConfigType.setDomain(value);
				}
			}

			value = wantedSessionConfigMap.get("session-cookie.path");
			if (value != null) {
				// Same unset rule as domain: "unset" stores null, and anything else is stored as
				// given.
				if (value.equalsIgnoreCase("unset")) {
					modifyResultTabularData.addRow("session-cookie.path", cookieConfigType.getPath(), "");
					cookieConfigType.setPath(null);
				} else {
					modifyResultTabularData.addRow("session-cookie.path", cookieConfigType.getPath(), value);
					cookieConfigType.setPath(value);
				}
			}

			value = wantedSessionConfigMap.get("session-cookie.max-age");
			if (value != null) {
				int intValue = Integer.valueOf(value);
				// Same rule as timeout: -1 or a positive age is stored, and 0 or anything below -1
				// is rejected.
				if (intValue <= 0 && intValue != -1) {
					modifyResultTabularData.addRow("session-cookie.max-age", cookieConfigType.getMaxAge(),
							getMessage(JeusMessage_SessionCommands.ShowSessionCommand_103205, value));
				} else {
					modifyResultTabularData.addRow("session-cookie.max-age", cookieConfigType.getMaxAge(), Integer.valueOf(intValue));
					cookieConfigType.setMaxAge(intValue);
				}
			}

			value = wantedSessionConfigMap.get("session-cookie.secure");
			if (value != null) {
				modifyResultTabularData.addRow("session-cookie.secure", cookieConfigType.getSecure(), Boolean.valueOf(value));
				cookieConfigType.setSecure(Boolean.valueOf(value));
			}

			value = wantedSessionConfigMap.get("session-cookie.http-only");
			if (value != null) {
				modifyResultTabularData.addRow("session-cookie.http-only", cookieConfigType.getHttpOnly(), Boolean.valueOf(value));
				cookieConfigType.setHttpOnly(Boolean.valueOf(value));
			}

			// The input is rewritten to an initial capital with the rest lower case before
			// SameSiteType.fromValue, so "lax" and "LAX" both become "Lax". A value with no
			// matching constant makes fromValue throw IllegalArgumentException, which becomes a
			// rejection row, and the old value stays. The before cell is an empty string when no
			// SameSite is set.
			value = wantedSessionConfigMap.get("session-cookie.same-site");
			if (value != null) {
				String before = "";
				if (cookieConfigType.getSameSite() != null) {
					before = cookieConfigType.getSameSite().value();
				}
				try {
					String valueFormat = value.substring(0, 1).toUpperCase() + value.substring(1).toLowerCase();
					SameSiteType samesite = SameSiteType.fromValue(valueFormat);
					modifyResultTabularData.addRow("session-cookie.same-site", before, valueFormat);
					cookieConfigType.setSameSite(samesite);
				} catch (IllegalArgumentException e) {
					modifyResultTabularData.addRow("session-cookie.same-site", before,
							getMessage(JeusMessage_SessionCommands.ShowSessionCommand_103221, value));
				}
			}

			value = wantedSessionConfigMap.get("session-cookie.comment");
			if (value != null) {
				// A comment is stored only when the cookie version is currently 1. The version
				// step above has already run, so setting version 1 and a comment in the same
				// command works.
				if (cookieConfigType.getVersion().intValue() == 1) {
					if (value.equalsIgnoreCase("unset")) {
						modifyResultTabularData.addRow("session-cookie.comment", cookieConfigType.getComment(), "");
						cookieConfigType.setComment(null);
					} else {
						modifyResultTabularData.addRow("session-cookie.comment", cookieConfigType.getComment(), value);
						cookieConfigType.setComment(value);
					}

				} else {
					modifyResultTabularData.addRow("session-cookie.comment", cookieConfigType.getComment(),
							getMessage(JeusMessage_SessionCommands.ShowSessionCommand_103206));
				}
			}

			// Built from the edited session config before saving, so the status table shows the
			// values about to be committed.
			getSessionConfigStatus(tables, sessionConfigType);

			configMBean.saveDomainType(currentDomainType, new ArrayList());
			configMBean.activate();
		} catch (Throwable th) {
			handleThrowable(th);
		} finally {
			if (configMBean.currentUserHasLock()) {
				configMBean.cancel();
			}
		}
	}

	/**
	 * Appends a table of the given session config's values next to their defaults, filled by the
	 * inherited addSessionConfigToTabularData.
	 */
	protected void getSessionConfigStatus(java.util.List<TabularData> tables, SessionConfigType sessionConfigType)
			throws CommandException {
		TabularData table = new TabularData();
		table.setDisplayNames(DISPLAY_NAMES_VALUE_AND_DEFAULT);
		table.setFooter(getMessage(JeusMessage_SessionCommands.ShowSessionCommand_103005));
		addSessionConfigToTabularData(sessionConfigType, table);
		tables.add(table);
	}

	/**
	 * First checks cluster-mode, session-provider and exclusive-das with checkValue. A failure is
	 * reported with the current value and the key is removed. Then it applies whatever remains,
	 * with sticky-encoding checked only in the second step. The sessionClusterType is changed in
	 * place.
	 */
	private void checkAndApplyBasicConfiguration(TabularData tabularData, SessionClusterType sessionClusterType,
			Map<String, String> inputConfiguration) {
		try {
			checkValue(inputConfiguration.get("cluster-mode"), String.class);
		} catch (Throwable t) {
			tabularData.addRow("cluster-mode", sessionClusterType.getClusterMode(),
					getMessage(JeusMessage_SessionCommands.ShowSessionCommand_103205, inputConfiguration.remove("cluster-mode")));
		}

		try {
			checkValue(inputConfiguration.get("session-provider"), String.class);
		} catch (Throwable t) {
			tabularData.addRow("session-provider", sessionClusterType.getSessionManagerProvider(),
					getMessage(JeusMessage_SessionCommands.ShowSessionCommand_103205, inputConfiguration.remove("session-provider")));
		}

		try {
			checkValue(inputConfiguration.get("exclusive-das"), Boolean.class);
		} catch (Throwable t) {
			tabularData.addRow("exclusive-das", sessionClusterType.getExcludeDasInCluster(),
					getMessage(JeusMessage_SessionCommands.ShowSessionCommand_103205, inputConfiguration.remove("exclusive-das")));
		}

		// Only DOMAIN_WIDE or DEFAULT, in any case, is accepted. The text is upper-cased for
		// ClusterModeType.valueOf, so "domain_wide" maps to DOMAIN_WIDE.
		String value = inputConfiguration.get("cluster-mode");
		if (value != null) {
			if (!value.equalsIgnoreCase("DOMAIN_WIDE") && !value.equalsIgnoreCase("DEFAULT")) {
				addRow(tabularData, "cluster-mode", sessionClusterType.getClusterMode().value(),
						getMessage(JeusMessage_SessionCommands.ShowSessionCommand_103205, value));
			} else {
				tabularData.addRow("cluster-mode", sessionClusterType.getClusterMode().value(), value);
				ClusterModeType modeType = ClusterModeType.valueOf(value.toUpperCase());
				sessionClusterType.setClusterMode(modeType);
			}
		}

		// Any text without spaces is stored, because checkValue removed values that contain
		// spaces.
		value = inputConfiguration.get("session-provider");
		if (value != null) {
			tabularData.addRow("session-provider", sessionClusterType.getSessionManagerProvider(), value);
			sessionClusterType.setSessionManagerProvider(value);
		}

		value = inputConfiguration.get("exclusive-das");
		if (value != null) {
			boolean boolValue = Boolean.valueOf(value);
			tabularData.addRow("exclusive-das", sessionClusterType.getExcludeDasInCluster(), Boolean.valueOf(boolValue));
			sessionClusterType.setExcludeDasInCluster(boolValue);
		}

		// Only BASE64 and RAW, in any case, are accepted. BASE64 maps directly to
		// StickyModeType.BASE_64, whose constant name differs from the input text, so valueOf on
		// "BASE64" would not find it. RAW goes through valueOf on the upper-cased text.
		value = inputConfiguration.get("sticky-encoding");
		if (value != null) {
			if ("BASE64".equalsIgnoreCase(value) || "RAW".equalsIgnoreCase(value)) {
				tabularData.addRow("sticky-encoding", sessionClusterType.getStickyEncodingRule().value(), value);
				if ("BASE64".equalsIgnoreCase(value)) {
					sessionClusterType.setStickyEncodingRule(StickyModeType.BASE_64);
				} else {
					sessionClusterType.setStickyEncodingRule(StickyModeType.valueOf(value.toUpperCase()));
				}
			} else {
				addRow(tabularData, "sticky-encoding", sessionClusterType.getStickyEncodingRule().value(),
						getMessage(JeusMessage_SessionCommands.ShowSessionCommand_103205, value));
			}
		}
	}

	/**
	 * Validates and applies cluster option values to one session-cluster-config. The first pass
	 * parses each present value by type, or checks it against a fixed word set. A failure is
	 * reported and its key removed from the caller's map. The second pass range-checks and stores
	 * what is left, adding a before/after row for each value.
	 */
	private void checkAndApplySessionClusterConfiguration(TabularData tabularData,
			SessionClusterConfigType sessionClusterConfigType, Map<String, String> inputConfiguration) {
		JeusLoginManagerType loginManagerType;

		// The login manager, passivation and passivation trigger are created if absent, so both
		// passes can read before values from them without null checks.
		if (sessionClusterConfigType.isSetJeusLoginManager()) {
			loginManagerType = sessionClusterConfigType.getJeusLoginManager();
		} else {
			loginManagerType = new JeusLoginManagerType();
			sessionClusterConfigType.setJeusLoginManager(loginManagerType);
		}

		PassivationType passivationType;
		PassivationTriggerType passivationTriggerType;

		if (sessionClusterConfigType.isSetPassivation()) {
			passivationType = sessionClusterConfigType.getPassivation();
			if (passivationType.isSetTrigger()) {
				passivationTriggerType = passivationType.getTrigger();
			} else {
				passivationTriggerType = new PassivationTriggerType();
				passivationType.setTrigger(passivationTriggerType);
			}
		} else {
			passivationType = new PassivationType();
			passivationTriggerType = new PassivationTriggerType();

			passivationType.setTrigger(passivationTriggerType);
			sessionClusterConfigType.setPassivation(passivationType);
		}

		/*
		 * Malformed values are reported and dropped before anything is applied
		 */
		try {
			checkValue(inputConfiguration.get("reserved-thread-num"), Integer.class);
		} catch (Throwable t) {
			tabularData.addRow("reserved-thread-num", sessionClusterConfigType.getReservedThreadNum(),
					getMessage(JeusMessage_SessionCommands.ShowSessionCommand_103205, inputConfiguration.remove("reserved-thread-num")));
		}

		try {
			checkValue(inputConfiguration.get("connection-timeout"), Long.class);
		} catch (Throwable t) {
			tabularData.addRow("connection-timeout", sessionClusterConfigType.getConnectTimeout(), getMessage(
					JeusMessage_SessionCommands.ShowSessionCommand_103205, inputConfiguration.remove("connection-timeout")));
		}

		try {
			checkValue(inputConfiguration.get("read-timeout"), Long.class);
		} catch (Throwable t) {
			tabularData.addRow("read-timeout", sessionClusterConfigType.getReadTimeout(),
					getMessage(JeusMessage_SessionCommands.ShowSessionCommand_103205, inputConfiguration.remove("read-timeout")));
		}

		// backup-level has no checkValue call. It is checked against four words in any case;
		// anything else is reported and removed, and accepted words are applied in the second
		// pass.
		String value = inputConfiguration.get("backup-level");
		if (value != null) {
			if (value.equalsIgnoreCase("access") || value.equalsIgnoreCase("set") || value.equalsIgnoreCase("get")
					|| value.equalsIgnoreCase("all")) {
			} else {
				tabularData.addRow("backup-level", sessionClusterConfigType.getBackupLevel().value(),
						getMessage(JeusMessage_SessionCommands.ShowSessionCommand_103205, inputConfiguration.remove("backup-level")));
			}
		}

		try {
			checkValue(inputConfiguration.get("failover-delay"), Long.class);
		} catch (Throwable t) {
			tabularData.addRow("failover-delay", sessionClusterConfigType.getFailoverDelay(),
					getMessage(JeusMessage_SessionCommands.ShowSessionCommand_103205, inputConfiguration.remove("failover-delay")));
		}

		// failover-strategy is checked the same way against two words, in any case, before the
		// second pass applies it.
		value = inputConfiguration.get("failover-strategy");
		if (value != null) {
			if (value.equalsIgnoreCase("none") || value.equalsIgnoreCase("upgrade")) {
			} else {
				tabularData.addRow("failover-strategy", sessionClusterConfigType.getFailoverStrategy().value(),
						getMessage(JeusMessage_SessionCommands.ShowSessionCommand_103205, inputConfiguration.remove("failover-strategy")));
			}
		}

		try {
			checkValue(inputConfiguration.get("restart-delay"), Long.class);
		} catch (Throwable t) {
			tabularData.addRow("restart-delay", sessionClusterConfigType.getRestartDelay(),
					getMessage(JeusMessage_SessionCommands.ShowSessionCommand_103205, inputConfiguration.remove("restart-delay")));
		}

		// For String options, checkValue only rejects text that contains a space, so any path
		// without spaces passes.
		try {
			checkValue(inputConfiguration.get("passivation.file-path"), String.class);
		} catch (Throwable t) {
			tabularData.addRow("passivation.file-path", passivationType.getFilePath(),
					getMessage(JeusMessage_SessionCommands.ShowSessionCommand_103205,
							inputConfiguration.remove("passivation.file-path")));
		}

		try {
			checkValue(inputConfiguration.get("passivation.timeout"), Long.class);
		} catch (Throwable t) {
			tabularData.addRow("passivation.timeout", passivationTriggerType.getTimeout(),
					getMessage(JeusMessage_SessionCommands.ShowSessionCommand_103205,
							inputConfiguration.remove("passivation.timeout")));
		}

		try {
			checkValue(inputConfiguration.get("passivation.count-threshold"), Integer.class);
		} catch (Throwable t) {
			tabularData.addRow("passivation.count-threshold", passivationTriggerType.getCountThreshold(),
					getMessage(JeusMessage_SessionCommands.ShowSessionCommand_103205,
							inputConfiguration.remove("passivation.count-threshold")));
		}

		try {
			checkValue(inputConfiguration.get("passivation.memory-threshold"), Integer.class);
		} catch (Throwable t) {
			tabularData.addRow("passivation.memory-threshold", passivationTriggerType.getMemoryThreshold(),
					getMessage(JeusMessage_SessionCommands.ShowSessionCommand_103205,
							inputConfiguration.remove("passivation.memory-threshold")));
		}

		try {
			checkValue(inputConfiguration.get("passivation.file-limit"), Integer.class);
		} catch (Throwable t) {
			tabularData.addRow("passivation.file-limit", passivationType.getSingleFolderFileLimit(),
					getMessage(JeusMessage_SessionCommands.ShowSessionCommand_103205,
							inputConfiguration.remove("passivation.file-limit")));
		}

		try {
			checkValue(inputConfiguration.get("passivation.ratio"), Float.class);
		} catch (Throwable t) {
			tabularData.addRow("passivation.ratio", passivationType.getRatio(),
					getMessage(JeusMessage_SessionCommands.ShowSessionCommand_103205,
							inputConfiguration.remove("passivation.ratio")));
		}

		try {
			checkValue(inputConfiguration.get("allow-fail-back"), Boolean.class);
		} catch (Throwable t) {
			tabularData.addRow("allow-fail-back", sessionClusterConfigType.getAllowFailBack(),
					getMessage(JeusMessage_SessionCommands.ShowSessionCommand_103205,
							inputConfiguration.remove("allow-fail-back")));
		}

		try {
			checkValue(inputConfiguration.get("ignore-flow-control"), Boolean.class);
		} catch (Throwable t) {
			tabularData.addRow("ignore-flow-control", sessionClusterConfigType.getIgnoreFlowControl(),
					getMessage(JeusMessage_SessionCommands.ShowSessionCommand_103205,
							inputConfiguration.remove("ignore-flow-control")));
		}

		try {
			checkValue(inputConfiguration.get("backup-unit-size"), Integer.class);
		} catch (Throwable t) {
			tabularData.addRow("backup-unit-size", sessionClusterConfigType.getBackupUnitSize(),
					getMessage(JeusMessage_SessionCommands.ShowSessionCommand_103205,
							inputConfiguration.remove("backup-unit-size")));
		}

		try {
			checkValue(inputConfiguration.get("backup-queue-size"), Integer.class);
		} catch (Throwable t) {
			tabularData.addRow("backup-queue-size", sessionClusterConfigType.getBackupQueueSize(),
					getMessage(JeusMessage_SessionCommands.ShowSessionCommand_103205,
							inputConfiguration.remove("backup-queue-size")));
		}

		/*
		 * Set after all validation
		 */
		value = inputConfiguration.get("reserved-thread-num");
		// Zero or more is stored and a negative number is rejected. For example, 0 and 8 are
		// stored, while -1 is rejected.
		if (value != null) {
			int intValue = Integer.valueOf(value);
			if (intValue >= 0) {
				addRow(tabularData, "reserved-thread-num", sessionClusterConfigType.getReservedThreadNum(), intValue);
				sessionClusterConfigType.setReservedThreadNum(intValue);
			} else {
				addRow(tabularData, "reserved-thread-num", sessionClusterConfigType.getReservedThreadNum(),
						getMessage(JeusMessage_SessionCommands.ShowSessionCommand_103205, value));
			}
		}

		value = inputConfiguration.get("connection-timeout");
		if (value != null) {
			// Zero or more is stored. The before and after cells carry a unit label from the
			// message bundle; a negative value is shown as a rejection with the old value kept.
			long longValue = Long.valueOf(value);
			if (longValue >= 0) {
				tabularData.addRow("connection-timeout", sessionClusterConfigType.getConnectTimeout() + " "
						+ getMessage(JeusMessage_SessionCommands.General_26),
						Long.valueOf(value) + " " + getMessage(JeusMessage_SessionCommands.General_26));
				sessionClusterConfigType.setConnectTimeout(longValue);
			} else {
				tabularData.addRow("connection-timeout", sessionClusterConfigType.getConnectTimeout() + " "
						+ getMessage(JeusMessage_SessionCommands.General_26),
						getMessage(JeusMessage_SessionCommands.ShowSessionCommand_103205, value));
			}
		}

		value = inputConfiguration.get("read-timeout");
		if (value != null) {
			long longValue = Long.valueOf(value);
			if (longValue >= 0) {
				tabularData.addRow("read-timeout", sessionClusterConfigType.getReadTimeout() + " "
						+ getMessage(JeusMessage_SessionCommands.General_26),
						Long.valueOf(value) + " " + getMessage(JeusMessage_SessionCommands.General_26));
				sessionClusterConfigType.setReadTimeout(longValue);
			} else {
				tabularData.addRow("read-timeout", sessionClusterConfigType.getReadTimeout() + " "
						+ getMessage(JeusMessage_SessionCommands.General_26),
						getMessage(JeusMessage_SessionCommands.ShowSessionCommand_103205, value));
			}
		}

		value = inputConfiguration.get("allow-fail-back");
		if (value != null) {
			// allow-fail-back and ignore-flow-control were limited to true or false in the first
			// pass, so Boolean.valueOf reads them directly.
			boolean boolValue = Boolean.valueOf(value);
			tabularData.addRow("allow-fail-back", sessionClusterConfigType.getAllowFailBack(), Boolean.valueOf(boolValue));
			sessionClusterConfigType.setAllowFailBack(boolValue);
		}

		value = inputConfiguration.get("ignore-flow-control");
		if (value != null) {
			boolean boolValue = Boolean.valueOf(value);
			tabularData.addRow("ignore-flow-control", sessionClusterConfigType.getIgnoreFlowControl(), Boolean.valueOf(boolValue));
			sessionClusterConfigType.setIgnoreFlowControl(boolValue);
		}

		value = inputConfiguration.get("backup-level");
		if (value != null) {
			// No range check is needed here because the first pass left only one of the four
			// allowed words. The word is lower-cased before BackupLevelType.fromValue.
			tabularData.addRow("backup-level", sessionClusterConfigType.getBackupLevel().value(), value);
			BackupLevelType backupLevel = BackupLevelType.fromValue(value.toLowerCase());
			sessionClusterConfigType.setBackupLevel(backupLevel);
		}

		value = inputConfiguration.get("backup-unit-size");
		if (value != null) {
			int intValue = Integer.valueOf(value);
			if (intValue >= 0) {
				addRow(tabularData, "backup-unit-size", sessionClusterConfigType.getBackupUnitSize(), intValue);
				sessionClusterConfigType.setBackupUnitSize(intValue);
			} else {
				addRow(tabularData, "backup-unit-size", sessionClusterConfigType.getBackupUnitSize(),
						getMessage(JeusMessage_SessionCommands.ShowSessionCommand_103205, value));
			}
		}

		value = inputConfiguration.get("backup-queue-size");
		if (value != null) {
			int intValue = Integer.valueOf(value);
			if (intValue >= 0) {
				addRow(tabularData, "backup-queue-size", sessionClusterConfigType.getBackupQueueSize(), intValue);
				sessionClusterConfigType.setBackupQueueSize(intValue);
			} else {
				addRow(tabularData, "backup-queue-size", sessionClusterConfigType.getBackupQueueSize(),
						getMessage(JeusMessage_SessionCommands.ShowSessionCommand_103205, value));
			}
		}

		// Same rule as connection-timeout: zero or more is stored, with a different unit label
		// from the message bundle.
		value = inputConfiguration.get("failover-delay");
		if (value != null) {
			long longValue = Long.valueOf(value);
			if (longValue >= 0) {
				tabularData.addRow("failover-delay", sessionClusterConfigType.getFailoverDelay() + " "
						+ getMessage(JeusMessage_SessionCommands.General_31),
						Long.valueOf(value) + " " + getMessage(JeusMessage_SessionCommands.General_31));
				sessionClusterConfigType.setFailoverDelay(longValue);
			} else {
				tabularData.addRow("failover-delay", sessionClusterConfigType.getFailoverDelay() + " "
						+ getMessage(JeusMessage_SessionCommands.General_31),
						getMessage(JeusMessage_SessionCommands.ShowSessionCommand_103205, value));
			}
		}

		value = inputConfiguration.get("failover-strategy");
		if (value != null) {
			// Reached only with none or upgrade in any case. The word is lower-cased before
			// SessionFailOverType.fromValue.
			tabularData.addRow("failover-strategy", sessionClusterConfigType.getFailoverStrategy().value(), value);
			SessionFailOverType failOverType = SessionFailOverType.fromValue(value.toLowerCase());
			sessionClusterConfigType.setFailoverStrategy(failOverType);
		}

		value = inputConfiguration.get("restart-delay");
		if (value != null) {
			long longValue = Long.valueOf(value);
			if (longValue >= 0) {
				tabularData.addRow("restart-delay", sessionClusterConfigType.getRestartDelay() + " "
						+ getMessage(JeusMessage_SessionCommands.General_31),
						Long.valueOf(value) + " " + getMessage(JeusMessage_SessionCommands.General_31));
				sessionClusterConfigType.setRestartDelay(longValue);
			} else {
				tabularData.addRow("restart-delay", sessionClusterConfigType.getRestartDelay() + " "
						+ getMessage(JeusMessage_SessionCommands.General_31),
						getMessage(JeusMessage_SessionCommands.ShowSessionCommand_103205, value));
			}
		}

		// "unset" clears the primary. Any other name must appear in getAllServerNames of the
		// runtime domain descriptor from JEUSConfigurationRoot, not of the editing DomainType. An
		// unknown name gives a rejection row and the old value stays.
		value = inputConfiguration.get("login-manager.primary");
		if (value != null) {
			if (value.equalsIgnoreCase("unset")) {
				tabularData.addRow("login-manager.primary", loginManagerType.getPrimary(), "");
				loginManagerType.setPrimary(null);
			} else {
				JEUSDomainDescriptor domainDescriptor = JEUSConfigurationRoot.getInstance().getRuntimeDomainDescriptor();
				if (domainDescriptor.getAllServerNames().contains(value)) {
					tabularData.addRow("login-manager.primary", loginManagerType.getPrimary(), value);
					loginManagerType.setPrimary(value);
				} else {
					tabularData.addRow("login-manager.primary", loginManagerType.getPrimary(),
							getMessage(JeusMessage_SessionCommands.ShowSessionCommand_103218, value));
				}
			}
		}

		// Same rule as the primary: unset clears it, and only a name found among the runtime
		// domain's server names is stored.
		value = inputConfiguration.get("login-manager.secondary");
		if (value != null) {
			if (value.equalsIgnoreCase("unset")) {
				tabularData.addRow("login-manager.secondary", loginManagerType.getSecondary(), "");
				loginManagerType.setSecondary(null);
			} else {
				JEUSDomainDescriptor domainDescriptor = JEUSConfigurationRoot.getInstance().getRuntimeDomainDescriptor();
				if (domainDescriptor.getAllServerNames().contains(value)) {
					tabularData.addRow("login-manager.secondary", loginManagerType.getSecondary(), value);
					loginManagerType.setSecondary(value);
				} else {
					tabularData.addRow("login-manager.secondary", loginManagerType.getSecondary(),
							getMessage(JeusMessage_SessionCommands.ShowSessionCommand_103218, value));
				}
			}
		}

		value = inputConfiguration.get("passivation.file-path");
		if (value != null) {
			if (value.equalsIgnoreCase("unset")) {
				tabularData.addRow("passivation.file-path", passivationType.getFilePath(), "");
				passivationType.setFilePath(null);
			} else {
				tabularData.addRow("passivation.file-path", passivationType.getFilePath(), value);
				passivationType.setFilePath(value);
			}
		}

		// -1, or 100 and above, is stored; anything else in between is rejected. For example, 50
		// and 0 are rejected, while 100 and -1 are stored.
		value = inputConfiguration.get("passivation.timeout");
		if (value != null) {
			long longValue = Long.valueOf(value);
			if (longValue < 100 && longValue != -1) {
				tabularData.addRow("passivation.timeout", passivationTriggerType.getTimeout() + " "
						+ getMessage(JeusMessage_SessionCommands.General_26),
						getMessage(JeusMessage_SessionCommands.ShowSessionCommand_103216));
			} else {
				tabularData.addRow("passivation.timeout", passivationTriggerType.getTimeout() + " "
						+ getMessage(JeusMessage_SessionCommands.General_26),
						Long.valueOf(value) + " " + getMessage(JeusMessage_SessionCommands.General_26));
				passivationTriggerType.setTimeout(longValue);
			}
		}

		value = inputConfiguration.get("passivation.count-threshold");
		if (value != null) {
			int intValue = Integer.valueOf(value);
			// -1, or 1 and above, is stored, so 0 and -2 are rejected. memory-threshold below
			// follows the same rule.
			if (intValue < 1 && intValue != -1) {
				tabularData.addRow("passivation.count-threshold", passivationTriggerType.getCountThreshold(),
						getMessage(JeusMessage_SessionCommands.ShowSessionCommand_103219));
			} else {
				tabularData.addRow("passivation.count-threshold", passivationTriggerType.getCountThreshold(),
						Integer.valueOf(value));
				passivationTriggerType.setCountThreshold(intValue);
			}
		}

		value = inputConfiguration.get("passivation.memory-threshold");
		if (value != null) {
			int intValue = Integer.valueOf(value);
			if (intValue < 1 && intValue != -1) {
				tabularData.addRow("passivation.memory-threshold", passivationTriggerType.getMemoryThreshold(),
						getMessage(JeusMessage_SessionCommands.ShowSessionCommand_103219));
			} else {
				tabularData.addRow("passivation.memory-threshold", passivationTriggerType.getMemoryThreshold(),
						Integer.valueOf(value));
				passivationTriggerType.setMemoryThreshold(intValue);
			}
		}

		value = inputConfiguration.get("passivation.file-limit");
		if (value != null) {
			int intValue = Integer.valueOf(value);
			// Must be at least 1; unlike the thresholds, -1 is not accepted.
			if (intValue < 1) {
				tabularData.addRow("passivation.file-limit", passivationType.getSingleFolderFileLimit(),
						getMessage(JeusMessage_SessionCommands.ShowSessionCommand_103215));
			} else {
				tabularData.addRow("passivation.file-limit", passivationType.getSingleFolderFileLimit(),
						Integer.valueOf(value));
				passivationType.setSingleFolderFileLimit(intValue);
			}
		}

		value = inputConfiguration.get("passivation.ratio");
		if (value != null) {
			float floatValue = Float.valueOf(value);
			// Must lie strictly between 0 and 1. For example, 0.5 is stored, while 0 and 1 are
			// rejected.
			if (floatValue < 1 && floatValue > 0) {
				tabularData.addRow("passivation.ratio", passivationType.getRatio(), Float.valueOf(value));
				passivationType.setRatio(floatValue);
			} else {
				tabularData.addRow("passivation.ratio", passivationType.getRatio(),
						getMessage(JeusMessage_SessionCommands.ShowSessionCommand_103220));
			}
		}
	}

	/**
	 * First check pass for server session options. Each present value is parsed by its expected
	 * type. A failure adds a row with the current value and a rejection message, and removes the
	 * key from the map the caller applies next. Nothing in the config is written here.
	 */
	private void checkingSessionConfiguration(TabularData table, SessionConfigType sessionConfigType,
			Map<String, String> inputConfiguration) throws NumberFormatException {
		/*
		 * Malformed values are reported and dropped before anything is applied
		 */
		try {
			checkValue(inputConfiguration.get("timeout"), Integer.class);
		} catch (Throwable t) {
			addRow(table, "timeout", sessionConfigType.getTimeout() + " " + getMessage(JeusMessage_SessionCommands.General_27),
					getMessage(JeusMessage_SessionCommands.ShowSessionCommand_103205, inputConfiguration.remove("timeout")));
		}

		try {
			checkValue(inputConfiguration.get("max-session-count"), Integer.class);
		} catch (Throwable t) {
			addRow(table, "max-session-count", sessionConfigType.getMaxSessionCount(),
					getMessage(JeusMessage_SessionCommands.ShowSessionCommand_103205,
							inputConfiguration.remove("max-session-count")));
		}

		try {
			checkValue(inputConfiguration.get("shared"), Boolean.class);
		} catch (Throwable t) {
			addRow(table, "shared", sessionConfigType.getShared(),
					getMessage(JeusMessage_SessionCommands.ShowSessionCommand_103205, inputConfiguration.remove("shared")));
		}

		try {
			checkValue(inputConfiguration.get("reload-persistent"), Boolean.class);
		} catch (Throwable t) {
			addRow(table, "reload-persistent", sessionConfigType.getReloadPersistent(),
					getMessage(JeusMessage_SessionCommands.ShowSessionCommand_103205,
							inputConfiguration.remove("reload-persistent")));
		}

		try {
			checkValue(inputConfiguration.get("tracking-mode.cookie"), Boolean.class);
		} catch (Throwable t) {
			// Reads the tracking-mode element the caller created if it was missing, so the before
			// value comes from the live element.
			addRow(table, "tracking-mode.cookie", sessionConfigType.getTrackingMode().getCookie().booleanValue(),
					getMessage(JeusMessage_SessionCommands.ShowSessionCommand_103205,
							inputConfiguration.remove("tracking-mode.cookie")));
		}

		try {
			checkValue(inputConfiguration.get("tracking-mode.url"), Boolean.class);
		} catch (Throwable t) {
			addRow(table, "tracking-mode.url", sessionConfigType.getTrackingMode().getUrl().booleanValue(),
					getMessage(JeusMessage_SessionCommands.ShowSessionCommand_103205,
							inputConfiguration.remove("tracking-mode.url")));
		}

		try {
			checkValue(inputConfiguration.get("tracking-mode.ssl"), Boolean.class);
		} catch (Throwable t) {
			addRow(table, "tracking-mode.ssl", sessionConfigType.getTrackingMode().getSsl().booleanValue(),
					getMessage(JeusMessage_SessionCommands.ShowSessionCommand_103205,
							inputConfiguration.remove("tracking-mode.ssl")));
		}

		// The caller has already made sure the session-cookie element exists before this call.
		SessionCookieConfigType cookieConfigType = sessionConfigType.getSessionCookie();

		try {
			checkValue(inputConfiguration.get("session-cookie.cookie-name"), String.class);
		} catch (Throwable t) {
			addRow(table, "session-cookie.cookie-name", cookieConfigType.getCookieName(),
					getMessage(JeusMessage_SessionCommands.ShowSessionCommand_103205,
							inputConfiguration.remove("session-cookie.cookie-name")));
		}

		try {
			checkValue(inputConfiguration.get("session-cookie.url-cookie-name"), String.class);
		} catch (Throwable t) {
			addRow(table, "session-cookie.url-cookie-name", cookieConfigType.getUrlCookieName(),
					getMessage(JeusMessage_SessionCommands.ShowSessionCommand_103205,
							inputConfiguration.remove("session-cookie.url-cookie-name")));
		}

		try {
			checkValue(inputConfiguration.get("session-cookie.version"), Integer.class);
		} catch (Throwable t) {
			addRow(table, "session-cookie.version", cookieConfigType.getVersion(), getMessage(
					JeusMessage_SessionCommands.ShowSessionCommand_103205, inputConfiguration.remove("session-cookie.version")));
		}

		try {
			checkValue(inputConfiguration.get("session-cookie.domain"), String.class);
		} catch (Throwable t) {
			addRow(table, "session-cookie.domain", cookieConfigType.getDomain(), getMessage(
					JeusMessage_SessionCommands.ShowSessionCommand_103205, inputConfiguration.remove("session-cookie.domain")));
		}

		try {
			checkValue(inputConfiguration.get("session-cookie.path"), String.class);
		} catch (Throwable t) {
			addRow(table, "session-cookie.path", cookieConfigType.getPath(), getMessage(
					JeusMessage_SessionCommands.ShowSessionCommand_103205, inputConfiguration.remove("session-cookie.path")));
		}

		try {
			checkValue(inputConfiguration.get("session-cookie.max-age"), Integer.class);
		} catch (Throwable t) {
			addRow(table, "session-cookie.max-age", cookieConfigType.getMaxAge(), getMessage(
					JeusMessage_SessionCommands.ShowSessionCommand_103205, inputConfiguration.remove("session-cookie.max-age")));
		}

		try {
			checkValue(inputConfiguration.get("session-cookie.secure"), Boolean.class);
		} catch (Throwable t) {
			addRow(table, "session-cookie.secure", cookieConfigType.getSecure(), getMessage(
					JeusMessage_SessionCommands.ShowSessionCommand_103205, inputConfiguration.remove("session-cookie.secure")));
		}

		try {
			checkValue(inputConfiguration.get("session-cookie.http-only"), Boolean.class);
		} catch (Throwable t) {
			addRow(table, "session-cookie.http-only", cookieConfigType.getHttpOnly(), getMessage(
					JeusMessage_SessionCommands.ShowSessionCommand_103205, inputConfiguration.remove("session-cookie.http-only")));
		}

		try {
			checkValue(inputConfiguration.get("session-cookie.same-site"), String.class);
		} catch (Throwable t) {
			addRow(table, "session-cookie.same-site", cookieConfigType.getSameSite().value(), getMessage(
					JeusMessage_SessionCommands.ShowSessionCommand_103205, inputConfiguration.remove("session-cookie.same-site")));
		}
	}

	/**
	 * Checks text against a type by parsing it and throwing on failure; the parsed value is
	 * discarded. Integer, Long and Float use valueOf, and its NumberFormatException propagates.
	 * Boolean accepts only true or false in any case. String rejects any text that contains a
	 * space, and other classes pass unchecked. For example, ("12x", Integer) throws, ("TRUE",
	 * Boolean) passes and ("a b", String) throws.
	 */
	private void checkValue(String target, Class t) throws NumberFormatException {
		if (target == null) {
			/*
			 * Option not given: nothing to check.
			 */
			return;
		}

		// For numbers only the form is checked here; ranges are enforced later by each apply step.
		if (t == Integer.class) {
			Integer.valueOf(target);
		} else if (t == Boolean.class) {
			if ((!target.equalsIgnoreCase("true"))) {
				if ((!target.equalsIgnoreCase("false"))) {
					throw new NumberFormatException(getMessage(JeusMessage_SessionCommands.ShowSessionCommand_103201, target));
				}
			}
		} else if (t == Long.class) {
			Long.valueOf(target);
		} else if (t == String.class) {
			if (target.contains(" ")) {
				throw new NumberFormatException(getMessage(JeusMessage_SessionCommands.ShowSessionCommand_103200, target));
			}
		} else if (t == Float.class) {
			Float.valueOf(target);
		}
	}

	/**
	 * Maps each basic option name present on the command line to its value. Absent options get no
	 * key, so an empty map means nothing was requested. A new Hashtable is built on each call, and
	 * the helpers may remove entries from it.
	 */
	private Map getWantedBasicConfigutaion(CommandLine cli) {
		Map optionMap = new Hashtable();

		for (String target : OPTIONS_BASIC) {
			if (cli.hasOption(target)) {
				optionMap.put(target, cli.getOptionValue(target));
			}
		}
		return optionMap;
	}

	/**
	 * Same collection over the session-config option names. run calls it either to apply the
	 * values or only to report them as ignored.
	 */
	private Map getWantedSessionConfiguration(CommandLine cli) {
		Map optionMap = new Hashtable();

		for (String target : OPTIONS_SESSION_CONFIG) {
			if (cli.hasOption(target)) {
				optionMap.put(target, cli.getOptionValue(target));
			}
		}
		return optionMap;
	}

	/**
	 * Same collection over the cluster option names, used as the applied map or the ignored map
	 * depending on the target.
	 */
	private Map getWantedSessionClusterConfiguration(CommandLine cli) {
		Map optionMap = new Hashtable();

		for (String target : OPTIONS_CLUSTER_CONFIG) {
			if (cli.hasOption(target)) {
				optionMap.put(target, cli.getOptionValue(target));
			}
		}
		return optionMap;
	}

	@Override
	public String getSecurity() {
		// Reports the command name as this command's security value.
		return getName();
	}

	@Override
	public String[] getAliases() {
		// Short names that invoke the same command.
		return new String[] { "setsc", "msc" };
	}

	@Override
	public String getName() {
		// Primary command name; getSecurity returns this same string.
		return "modify-session-configuration";
	}

	@Override
	public String getSimpleDescription() {
		// One-line description taken from the message bundle.
		return getMessage(JeusMessage_SessionCommands.SessionCommands_104000);
	}
}
