/*
 * Implements the console command that adds a database data source entry to a domain configuration,
 * or lists the existing data source IDs when no option value is given. getOptions registers the
 * command-line options, and process reads their values through a ModifyDatabaseOptionParser.
 * process first makes sure the domain has resources and data-source containers, then rejects an ID
 * already used by a database entry. It then builds a new DatabaseType from descriptor defaults
 * overlaid with the entered values, and appends it to the domain. The returned
 * ConfigurationResultWrapper tells the caller whether an ADD or a SHOW happened, and for an ADD it
 * also carries the changed-configuration query and this command's name as the show command.
 */
package jeus.tool.console.command.connectionpool;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import jeus.descriptor.JEUSConfigurationRoot;
import jeus.server.config.util.QueryFactory;
import jeus.tool.console.command.configuration.DynamicConfigurationCommand;
import jeus.tool.console.executor.CommandException;
import jeus.tool.console.message.ConsoleMessageBundle;
import jeus.tool.console.message.JeusMessage_ConnectionPoolCommands;
import jeus.tool.console.util.ConsoleUtil;
import jeus.xml.binding.jeusDD.ClusterDsType;
import jeus.xml.binding.jeusDD.DataSourceType;
import jeus.xml.binding.jeusDD.DatabaseType;
import jeus.xml.binding.jeusDD.DomainType;
import jeus.xml.binding.jeusDD.ResourcesType;

import org.apache.commons.cli.OptionBuilder;
import org.apache.commons.cli.Options;

/**
 * Uses the inherited objectFactory, restriction constants and fillDatabaseTypeWithSpecifiedValues;
 * only the add-specific option set and flow are defined here.
 */
public class AddDatabaseCommand extends ModifyDatabaseCommand {

	/**
	 * Registers every option on the given Options and returns that same object. Commons CLI's
	 * OptionBuilder keeps its settings in static state until create builds an Option with the
	 * given short name and clears them. So each group of calls must end with create before the
	 * next group starts, or its settings would carry into the following option. Short and long
	 * names often differ: create("pw") with withLongOpt("password") accepts both -pw and
	 * --password.
	 */
	@Override
	public Options getOptions(Options options) {
		OptionBuilder.withArgName("data-source-id");
		// Every option here calls hasArg, so on/off settings such as enableWait or connectionTrace
		// are entered as values rather than as bare flags.
		OptionBuilder.hasArg();
		OptionBuilder.withDescription("data source ID of which configuration to add");
		OptionBuilder.withLongOpt("dataSourceID");
		options.addOption(OptionBuilder.create("id"));

		OptionBuilder.withArgName("user");
		OptionBuilder.hasArg();
		OptionBuilder.withDescription("user ID to access database");
		OptionBuilder.withLongOpt("user");
		options.addOption(OptionBuilder.create("user"));

		OptionBuilder.withArgName("password");
		OptionBuilder.hasArg();
		OptionBuilder.withDescription("password to access database");
		OptionBuilder.withLongOpt("password");
		options.addOption(OptionBuilder.create("pw"));

		OptionBuilder.withArgName("algorithm");
		OptionBuilder.hasArg();
		OptionBuilder.withDescription("algorithm to encrypt password");
		OptionBuilder.withLongOpt("algorithm");
		options.addOption(OptionBuilder.create("algorithm"));

		// connection pool
		OptionBuilder.withArgName("auto-commit-value");
		OptionBuilder.hasArg();
		// The allowed values come from a restriction constant rendered by ConsoleUtil.toString, so
		// the help text follows the constant if its values change; the same pattern is used for
		// the other enumerated options below.
		OptionBuilder.withDescription("auto-commit mode ; " + ConsoleUtil.toString(AUTO_COMMIT_RESTRICTION));
		OptionBuilder.withLongOpt("autoCommit");
		options.addOption(OptionBuilder.create("ac"));

		OptionBuilder.withArgName("statement-query-timeout");
		OptionBuilder.hasArg();
		OptionBuilder.withDescription("statement query timeout in milli sec.");
		OptionBuilder.withLongOpt("stmtQueryTimeout");
		options.addOption(OptionBuilder.create("sqt"));

		OptionBuilder.withArgName("action-on-connection-leak");
		OptionBuilder.hasArg();
		OptionBuilder.withDescription("treatment when connection leak detected ; " + ConsoleUtil.toString(ACTION_ON_CONNECTION_LEAK_RESTRICTION));
		OptionBuilder.withLongOpt("actionOnConnectionLeak");
		options.addOption(OptionBuilder.create("aocl"));

		OptionBuilder.withArgName("minimum-size");
		OptionBuilder.hasArg();
		OptionBuilder.withDescription("minimum number of connections");
		OptionBuilder.withLongOpt("min");
		options.addOption(OptionBuilder.create("min"));

		OptionBuilder.withArgName("maximum-size");
		OptionBuilder.hasArg();
		OptionBuilder.withDescription("maximum number of connections");
		OptionBuilder.withLongOpt("max");
		options.addOption(OptionBuilder.create("max"));

		OptionBuilder.withArgName("resizing-step");
		OptionBuilder.hasArg();
		OptionBuilder.withDescription("number of connections to create when lack of connection detected");
		OptionBuilder.withLongOpt("step");
		options.addOption(OptionBuilder.create("step"));

		OptionBuilder.withArgName("resizing-period");
		OptionBuilder.hasArg();
		OptionBuilder.withDescription("period in milli sec. adjusting number of connections to minimum size");
		OptionBuilder.withLongOpt("period");
		options.addOption(OptionBuilder.create("period"));

		OptionBuilder.withArgName("enable-wait");
		OptionBuilder.hasArg();
		OptionBuilder
				.withDescription("whether wait for idle connection or create disposable connection when connection pool is empty");
		OptionBuilder.withLongOpt("enableWait");
		options.addOption(OptionBuilder.create("ew"));

		OptionBuilder.withArgName("wait-time");
		OptionBuilder.hasArg();
		OptionBuilder
				.withDescription("timeout in milli sec. when waiting for idle connection ; only effective enable-wait on");
		OptionBuilder.withLongOpt("waitTime");
		options.addOption(OptionBuilder.create("wt"));

		OptionBuilder.withArgName("delegation-data-source");
		OptionBuilder.hasArg();
		OptionBuilder
				.withDescription("name of ConnectionPoolDataSource to which data source role is delegated by THIS XADataSource when there is no transaction");
		OptionBuilder.withLongOpt("delegationDataSource");
		options.addOption(OptionBuilder.create("dds"));

		OptionBuilder.withArgName("max-use-count");
		OptionBuilder.hasArg();
		OptionBuilder.withDescription("use count limit of connection");
		OptionBuilder.withLongOpt("maxUseCount");
		options.addOption(OptionBuilder.create("muc"));

		OptionBuilder.withArgName("check-query");
		OptionBuilder.hasArg();
		OptionBuilder.withDescription("check-query to validate connections");
		OptionBuilder.withLongOpt("checkQuery");
		options.addOption(OptionBuilder.create("cq"));

		OptionBuilder.withArgName("check-query-timeout");
		OptionBuilder.hasArg();
		OptionBuilder.withDescription("check-query timeout in milli sec.");
		OptionBuilder.withLongOpt("checkQueryTimeout");
		options.addOption(OptionBuilder.create("cqt"));

		OptionBuilder.withArgName("non-validation-interval");
		OptionBuilder.hasArg();
		OptionBuilder.withDescription("interval in milli sec. that connection validation may be skipped");
		OptionBuilder.withLongOpt("nonValidationInterval");
		options.addOption(OptionBuilder.create("nvi"));

		OptionBuilder.withArgName("check-query-period");
		OptionBuilder.hasArg();
		OptionBuilder.withDescription("period in milli sec. validating all idle connections in connection pool");
		OptionBuilder.withLongOpt("checkQueryPeriod");
		options.addOption(OptionBuilder.create("cqp"));

		OptionBuilder.withArgName("check-query-retrial-count");
		OptionBuilder.hasArg();
		OptionBuilder.withDescription("retrial count of getting valid connection");
		OptionBuilder.withLongOpt("checkQueryRetrialCount");
		options.addOption(OptionBuilder.create("cqrc"));

		OptionBuilder.withArgName("destroy-policy-on-check-query");
		OptionBuilder.hasArg();
		OptionBuilder.withDescription("connection-destroy policy when invalidate connection detected ; " + ConsoleUtil.toString(DESTROY_POLICY_ON_CHECK_QUERY_RESTRICTION));
		OptionBuilder.withLongOpt("destroyPolicyOnCheckQuery");
		options.addOption(OptionBuilder.create("dpocq"));

		OptionBuilder.withArgName("stmt-caching-size");
		OptionBuilder.hasArg();
		OptionBuilder.withDescription("number of statement to cache");
		OptionBuilder.withLongOpt("stmtCachingSize");
		options.addOption(OptionBuilder.create("scs"));

		OptionBuilder.withArgName("stmt-fetch-size");
		OptionBuilder.hasArg();
		OptionBuilder.withDescription("number of rows to fetch");
		OptionBuilder.withLongOpt("stmtFetchSize");
		options.addOption(OptionBuilder.create("sfs"));

		OptionBuilder.withArgName("connection-trace");
		OptionBuilder.hasArg();
		OptionBuilder.withDescription("whether track connection trace or not");
		OptionBuilder.withLongOpt("connectionTrace");
		options.addOption(OptionBuilder.create("ct"));

		OptionBuilder.withArgName("get-connection-trace");
		OptionBuilder.hasArg();
		OptionBuilder.withDescription("whether track get-connection trace or not");
		OptionBuilder.withLongOpt("getConnectionTrace");
		options.addOption(OptionBuilder.create("gct"));

		OptionBuilder.withArgName("auto-commit-trace");
		OptionBuilder.hasArg();
		OptionBuilder.withDescription("whether track auto-commit trace or not");
		OptionBuilder.withLongOpt("autoCommitTrace");
		options.addOption(OptionBuilder.create("act"));

		OptionBuilder.withArgName("use-sql-trace");
		OptionBuilder.hasArg();
		OptionBuilder.withDescription("whether track SQL trace or not");
		OptionBuilder.withLongOpt("useSqlTrace");
		options.addOption(OptionBuilder.create("ust"));

		OptionBuilder.withArgName("keep-connection-handle-open");
		OptionBuilder.hasArg();
		OptionBuilder.withDescription("whether open connection handle or not");
		OptionBuilder.withLongOpt("keepConnectionHandleOpen");
		options.addOption(OptionBuilder.create("kcho"));

		// datasource
		OptionBuilder.withArgName("export-name");
		OptionBuilder.hasArg();
		OptionBuilder.withDescription("JNDI export name of data source");
		OptionBuilder.withLongOpt("exportName");
		options.addOption(OptionBuilder.create("en"));

		OptionBuilder.withArgName("data-source-class-name");
		OptionBuilder.hasArg();
		OptionBuilder.withDescription("fully-qualified-name of JDBC driver's data source class");
		OptionBuilder.withLongOpt("dataSourceClassName");
		options.addOption(OptionBuilder.create("dscn"));

		OptionBuilder.withArgName("data-source-type");
		OptionBuilder.hasArg();
		OptionBuilder.withDescription("type of data source ; " + ConsoleUtil.toString(DATA_SOURCE_TYPE_RESTRICTION));
		OptionBuilder.withLongOpt("dataSourceType");
		options.addOption(OptionBuilder.create("dst"));

		OptionBuilder.withArgName("vendor");
		OptionBuilder.hasArg();
		OptionBuilder.withDescription("vendor name of JDBC driver ; " + ConsoleUtil.toString(VENDOR_RESTRICTION));
		OptionBuilder.withLongOpt("vendor");
		options.addOption(OptionBuilder.create("vendor"));

		OptionBuilder.withArgName("description");
		OptionBuilder.hasArg();
		OptionBuilder.withDescription("description of data source");
		OptionBuilder.withLongOpt("description");
		options.addOption(OptionBuilder.create("desc"));

		OptionBuilder.withArgName("server-name");
		OptionBuilder.hasArg();
		OptionBuilder.withDescription("host name or IP address on which database exists");
		OptionBuilder.withLongOpt("serverName");
		options.addOption(OptionBuilder.create("sn"));

		OptionBuilder.withArgName("port-number");
		OptionBuilder.hasArg();
		OptionBuilder.withDescription("listen port number of database");
		OptionBuilder.withLongOpt("portNumber");
		options.addOption(OptionBuilder.create("pn"));

		OptionBuilder.withArgName("database-name");
		OptionBuilder.hasArg();
		OptionBuilder.withDescription("name of database");
		OptionBuilder.withLongOpt("databaseName");
		options.addOption(OptionBuilder.create("dn"));

		OptionBuilder.withArgName("login-timeout");
		OptionBuilder.hasArg();
		OptionBuilder.withDescription("login timeout in sec. when trying to access database");
		OptionBuilder.withLongOpt("loginTimeout");
		options.addOption(OptionBuilder.create("lt"));

		OptionBuilder.withArgName("isolation-level");
		OptionBuilder.hasArg();
		OptionBuilder.withDescription("transaction isolation level ; " + ConsoleUtil.toString(ISOLATION_LEVEL_RESTRICTION));
		OptionBuilder.withLongOpt("isolationLevel");
		options.addOption(OptionBuilder.create("il"));

		OptionBuilder.withArgName("pool-destroy-timeout");
		OptionBuilder.hasArg();
		OptionBuilder.withDescription("timeout in milli sec. when destroying connection pool");
		OptionBuilder.withLongOpt("poolDestroyTimeout");
		options.addOption(OptionBuilder.create("pdt"));

		OptionBuilder.withArgName("property");
		OptionBuilder.hasArg();
		OptionBuilder
				.withDescription("properties customized in each driver ; each property should have <name>:<type>=<value> format and separated by comma(,)");
		OptionBuilder.withLongOpt("property");
		options.addOption(OptionBuilder.create("prop"));

		OptionBuilder.withArgName("support-xa-emulation");
		OptionBuilder.hasArg();
		OptionBuilder
				.withDescription("whether ConnectionPoolDataSource emulate XADataSource to join global transaction or not");
		OptionBuilder.withLongOpt("supportXaEmulation");
		options.addOption(OptionBuilder.create("sxe"));

		OptionBuilder.withArgName("delegation-dba");
		OptionBuilder.hasArg();
		OptionBuilder.withDescription("ID of data source having DBA authority to kill database session");
		OptionBuilder.withLongOpt("delegationDba");
		options.addOption(OptionBuilder.create("ddba"));

		OptionBuilder.withArgName("dba-timeout");
		OptionBuilder.hasArg();
		OptionBuilder.withDescription("waiting time in milli sec. when delegation-dba kills database session");
		OptionBuilder.withLongOpt("dbaTimeout");
		options.addOption(OptionBuilder.create("dbat"));

		OptionBuilder.withArgName("check-query-class");
		OptionBuilder.hasArg();
		OptionBuilder.withDescription("fully-qualified-name of customized check-query class");
		OptionBuilder.withLongOpt("checkQueryClass");
		options.addOption(OptionBuilder.create("cqc"));

		OptionBuilder.withArgName("init-sql");
		OptionBuilder.hasArg();
		OptionBuilder.withDescription("SQL executed first when connection created");
		OptionBuilder.withLongOpt("initSql");
		options.addOption(OptionBuilder.create("is"));

		return options;
	}

	/**
	 * Works on the passed domainType in place: containers may be created and the new entry is
	 * appended to its database list. Throws CommandException when the ID is already used by a
	 * database entry, or when values are entered but id, dscn or dst is missing.
	 */
	@Override
	protected ConfigurationResultWrapper process(DynamicConfigurationOptionParser optionParser, DomainType domainType) throws
			CommandException {
		ConfigurationResultWrapper configResult = new ConfigurationResultWrapper();
		// The cast requires that the parser built for this command is a
		// ModifyDatabaseOptionParser; any other parser type fails here with ClassCastException.
		ModifyDatabaseOptionParser modifyDatabaseOptionParser = (ModifyDatabaseOptionParser) optionParser;

		// Runs before the branch on entered options, so even a plain listing leaves the resources
		// and data-source containers present in the domain. This also means getDatabaseTypeList
		// below does not take its null path.
		if (domainType.isSetResources()) {
			ResourcesType resourcesType = domainType.getResources();
			if (!resourcesType.isSetDataSource()) {
				DataSourceType dataSourceType = objectFactory.createDataSourceType();
				resourcesType.setDataSource(dataSourceType);
			}
		} else {
			ResourcesType resourcesType = objectFactory.createResourcesType();
			domainType.setResources(resourcesType);
			DataSourceType dataSourceType = objectFactory.createDataSourceType();
			resourcesType.setDataSource(dataSourceType);
		}

		// Only database entries are compared; cluster data source IDs, which the listing also
		// shows, are not checked for a clash here.
		List<DatabaseType> databaseTypeList = getDatabaseTypeList(domainType);
		for (DatabaseType databaseType : databaseTypeList) {
			// The duplicate check runs before the required-option check, so a missing ID (null)
			// matches no entry and is reported later by the id/dscn/dst error instead.
			if (databaseType.getDataSourceId().equals(modifyDatabaseOptionParser.getDataSourceID())) {
				throw new CommandException(
						ConsoleMessageBundle.getMessage(JeusMessage_ConnectionPoolCommands.AddDatabaseCommand_551, modifyDatabaseOptionParser.getDataSourceID()));
			}
		}

		DatabaseType databaseType = objectFactory.createDatabaseType();
		// Defaults are applied first and the entered values second, so anything the user typed
		// takes precedence over the descriptor default for that field.
		JEUSConfigurationRoot.getInstance().getDomainDescriptor().fillDatabaseTypeWithDefaultValues(databaseType);

		// True when at least one option value was given; with none, the command only lists the
		// current data sources instead of adding anything.
		boolean optionEntered = fillDatabaseTypeWithSpecifiedValues(modifyDatabaseOptionParser, databaseType);

		if (optionEntered) {
			configResult.setAction(Action.ADD);
			configResult.setConfigName(ConsoleMessageBundle.getMessage(JeusMessage_ConnectionPoolCommands.AddDatabaseCommand_556, modifyDatabaseOptionParser.getDataSourceID()));

			// A new entry needs at least a data source ID, a data source class name and a data
			// source type; the message names them by their short options id, dscn and dst. The
			// check comes before the add, so a failure leaves the database list without the new
			// entry, though the containers created above remain.
			if ((modifyDatabaseOptionParser.getDataSourceID() == null) || (modifyDatabaseOptionParser
					.getDataSourceClassName() == null) || (modifyDatabaseOptionParser.getDataSourceType() == null)) {
				throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_ConnectionPoolCommands.
						AddDatabaseCommand_552, "id", "dscn", "dst"));
			}

			// Appends through the list returned by getDatabase(), the same list the duplicate
			// check walked, so the new entry follows the existing ones.
			domainType.getResources().getDataSource().getDatabase().add(databaseType);

			// Records which configuration query has changed and registers add-data-source as the
			// show command for this result.
			configResult.addChangesQuery(QueryFactory.getDatabaseList());
			configResult.addShowCommand(getName());
		} else {
			// Reached when no option value was entered; the result only lists existing data
			// sources and the domain keeps no new entry.
			configResult.setAction(Action.SHOW);
			configResult.setConfigName(ConsoleMessageBundle.getMessage(JeusMessage_ConnectionPoolCommands.AddDatabaseCommand_555));

			// LinkedHashMap keeps insertion order, so database IDs are listed before cluster data
			// source IDs, each group in descriptor order.
			Map<String, Object> currentConfigurations = new LinkedHashMap<String, Object>();
			fillCurrentDataSourceConfiguration(currentConfigurations, domainType);
			configResult.setCurrentConfigs(currentConfigurations);
		}

		return configResult;
	}

	/**
	 * Maps each data source ID to a label message, using one label for database entries and
	 * another for cluster data sources. The map stays empty when resources or the data-source
	 * container is absent, or when both lists are unset. If a cluster data source shares an ID
	 * with a database entry, put replaces the label with the cluster one but keeps the key in its
	 * first position.
	 */
	private void fillCurrentDataSourceConfiguration(Map<String, Object> currentConfigurations, DomainType domainType) {
		if (domainType.isSetResources()) {
			if (domainType.getResources().isSetDataSource()) {

				// The isSet checks skip each list when it is unset, so only entries that are
				// present in the descriptor are put into the map.
				if (domainType.getResources().getDataSource().isSetDatabase()) {
					for (DatabaseType databaseType : domainType.getResources().getDataSource().getDatabase()) {
						currentConfigurations.put(databaseType.getDataSourceId(), ConsoleMessageBundle.getMessage(JeusMessage_ConnectionPoolCommands.
								AddDatabaseCommand_553));
					}
				}

				if (domainType.getResources().getDataSource().isSetClusterDs()) {
					for (ClusterDsType clusterDsType : domainType.getResources().getDataSource().getClusterDs()) {
						currentConfigurations.put(clusterDsType.getDataSourceId(), ConsoleMessageBundle.getMessage(JeusMessage_ConnectionPoolCommands.
								AddDatabaseCommand_554));
					}
				}

			}
		}
	}

	/**
	 * Returns the data source's database list, or null when resources or the data-source container
	 * is absent. process creates both before calling, so the null path is not taken there.
	 */
	private List<DatabaseType> getDatabaseTypeList(DomainType domainType) {
		if (domainType.isSetResources()) {
			if (domainType.getResources().isSetDataSource()) {
				return domainType.getResources().getDataSource().getDatabase();
			}
		}

		return null;
	}

	@Override
	public String[] getAliases() {
		// A new array is built on each call, so a caller that changes it does not affect later
		// calls.
		String[] aliases = { "addds" };
		return aliases;
	}

	/**
	 * Also passed to addShowCommand in process, so renaming it changes the show command recorded
	 * in each ADD result.
	 */
	@Override
	public String getName() {
		return "add-data-source";
	}

	@Override
	public String getSimpleDescription() {
		return "add data source configuration";
	}
}
