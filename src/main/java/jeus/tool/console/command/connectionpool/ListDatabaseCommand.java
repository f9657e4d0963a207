/*
 * Lists the data sources in a domain's configuration, or shows one of them in detail, as console
 * tables. When no data source ID is given, process builds a single table with one row per database
 * entry, showing its ID, export name and type. When an ID is given, getDatabaseType finds the
 * matching entry and process builds a two-column name/value table. That table gets one row for
 * each setting the entry actually has set. getOptions declares the ID option, getOptionParser
 * wraps the parsed command line in ListDatabaseOptionParser, and process casts the parser it
 * receives back to that type to read the ID.
 */
package jeus.tool.console.command.connectionpool;

import java.util.ArrayList;
import java.util.List;

import jeus.tool.console.command.AbstractCommand;
import jeus.tool.console.command.configuration.ShowConfigurationCommand;
import jeus.tool.console.executor.CommandException;
import jeus.tool.console.message.ConsoleMessageBundle;
import jeus.tool.console.message.JeusMessage_CommandDisplayNames;
import jeus.tool.console.message.JeusMessage_ConnectionPoolCommands;
import jeus.tool.console.model.Result;
import jeus.tool.console.model.TabularData;
import jeus.tool.console.template.TableTemplate;
import jeus.xml.binding.jeusDD.DatabaseType;
import jeus.xml.binding.jeusDD.DomainType;
import jeus.xml.binding.jeusDD.TypePropertyType;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.OptionBuilder;
import org.apache.commons.cli.Options;

public class ListDatabaseCommand extends ShowConfigurationCommand {

	/**
	 * Short and long names of the single ID option. Both names refer to one Option, so
	 * commons-cli's hasOption and getOptionValue lookups by the short name in invoke also see a
	 * value given under the long name.
	 */
	protected static final String OPTION_NAME_DATA_SOURCE_ID = "id";
	protected static final String OPTION_NAME_DATA_SOURCE_ID_LONG = "dataSourceID";

	/**
	 * Column headers are looked up in the message bundle once, when the class loads. The first
	 * three are used by the summary table and the last two by the detail table.
	 */
	private static final String COLUMN_NAME_DATA_SOURCE_ID = ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._517);
	private static final String COLUMN_NAME_JNDI_EXPORT_NAME = ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._518);
	private static final String COLUMN_NAME_DATA_SOURCE_TYPE = ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._519);
	private static final String COLUMN_NAME_CONFIGURATION_NAME = ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._520);
	private static final String COLUMN_NAME_CONFIGURATION_VALUE = ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._521);
	
	/**
	 * These literal keys fill the first column of the detail table. Unlike the column headers,
	 * they are not looked up in the message bundle, so they appear exactly as written here, mixed
	 * casing included.
	 */
	protected static final String CONFIG_KEY_DATA_SOURCE_ID = "id";
	protected static final String CONFIG_KEY_EXPORT_NAME = "export-name";
	protected static final String CONFIG_KEY_DATA_SOURCE_CLASS_NAME = "data-source-class-name";
	protected static final String CONFIG_KEY_DATA_SOURCE_TYPE = "data-source-type";
	protected static final String CONFIG_KEY_VENDOR = "vendor";
	protected static final String CONFIG_KEY_DESCRIPTION = "description";
	protected static final String CONFIG_KEY_SERVER_NAME = "server-name";
	protected static final String CONFIG_KEY_PORT_NUMBER = "port-number";
	protected static final String CONFIG_KEY_DATABASE_NAME = "database-name";
	protected static final String CONFIG_KEY_USER = "user";
	protected static final String CONFIG_KEY_PASSWORD = "password";
	protected static final String CONFIG_KEY_LOGIN_TIMEOUT = "login-timeout";
	protected static final String CONFIG_KEY_ISOLATION_LEVEL = "isolation-level";
	protected static final String CONFIG_KEY_AUTO_COMMIT = "auto-commit";
	protected static final String CONFIG_KEY_STMT_QUERY_TIMEOUT = "stmt-query-timeout";
	protected static final String CONFIG_KEY_POOL_DESTROY_TIMEOUT = "pool-destroy-timeout";
	protected static final String CONFIG_KEY_PROPERTY = "property";
	protected static final String CONFIG_KEY_ACTION_ON_CONNECTION_LEAK = "action-on-connection-leak";
	protected static final String CONFIG_KEY_SUPPORT_XA_EMULATION = "support-xa-emulation";
	protected static final String CONFIG_KEY_MIN = "min";
	protected static final String CONFIG_KEY_MAX = "max";
	protected static final String CONFIG_KEY_STEP = "step";
	protected static final String CONFIG_KEY_PERIOD = "period";
	protected static final String CONFIG_KEY_ENABLE_WAIT = "enable-wait";
	protected static final String CONFIG_KEY_WAIT_TIME = "wait-time";
	protected static final String CONFIG_KEY_DELEGATION_DATA_SOURCE = "delegation-data-source";
	protected static final String CONFIG_KEY_MAX_USE_COUNT = "max-use-count";
	protected static final String CONFIG_KEY_DELEGATION_DBA = "delegationDba";
	protected static final String CONFIG_KEY_DBA_TIMEOUT = "dbaTimeout";
	protected static final String CONFIG_KEY_CHECK_QUERY = "check-query";
	protected static final String CONFIG_KEY_CHECK_QUERY_TIMEOUT = "check-query-timeout";
	protected static final String CONFIG_KEY_NON_VALIDATION_INTERVAL = "non-validation-interval";
	protected static final String CONFIG_KEY_CHECK_QUERY_PERIOD = "check-query-period";
	protected static final String CONFIG_KEY_CHECK_QUERY_CLASS = "check-query-class";
	protected static final String CONFIG_KEY_CHECK_QUERY_RETRIAL_COUNT = "check-query-retrial-count";
	protected static final String CONFIG_KEY_DESTROY_POLICY_ON_CHECK_QUERY = "destroy-policy-on-check-query";
	protected static final String CONFIG_KEY_STMT_CACHING_SIZE = "stmt-caching-size";
	protected static final String CONFIG_KEY_STMT_FETCH_SIZE = "stmt-fetch-size";
	protected static final String CONFIG_KEY_CONNECTION_TRACE = "connection-trace";
	protected static final String CONFIG_KEY_GET_CONNECTION_TRACE = "get-connection-trace";
	protected static final String CONFIG_KEY_AUTO_COMMIT_TRACE = "auto-commit-trace";
	protected static final String CONFIG_KEY_USE_SQL_TRACE = "use-sql-trace";
	protected static final String CONFIG_KEY_KEEP_CONNECTION_HANDLE_OPEN = "keep-connection-handle-open";
	protected static final String CONFIG_KEY_INIT_SQL = "init-sql";

	/**
	 * process casts whatever parser it is given to ListDatabaseOptionParser, so this method and
	 * process must stay in step; any other parser type would fail with a ClassCastException.
	 */
	@Override
	protected AbstractCommand.OptionParser getOptionParser(CommandLine cli) {
		return new ListDatabaseOptionParser(cli);
	}

	@Override
	protected Result process(AbstractCommand.OptionParser optionParser, DomainType domainType) throws CommandException {

		// The ID read from this parser chooses the mode: null gives the summary table and anything
		// else gives the detail table.
		ListDatabaseOptionParser listDatabaseOptionParser = (ListDatabaseOptionParser) optionParser;

		/**
		 * Command result object.
		 */
		Result result = new Result();
		// The renderer is named by its class name string, and both modes produce TabularData rows
		// for it.
		result.setTemplate(TableTemplate.class.getName());
		String message = null;

		/**
		 * Tables shown as the command result.
		 */
		List<TabularData> data = new ArrayList<TabularData>();
		result.setData(data);
		
		// A null ID means the option was absent, because invoke only assigns the field when the
		// option is present. For example, "list-data-sources" alone takes this branch, while
		// "list-data-sources -id ds1" takes the detail branch for "ds1".
		if (listDatabaseOptionParser.getDataSourceID() == null) {
			TabularData table = new TabularData();
			data.add(table);
			table.setTitle(ConsoleMessageBundle.getMessage(JeusMessage_ConnectionPoolCommands.ListDatabaseCommand_1001));
			List<String> displayNameList = new ArrayList<String>();
			displayNameList.add(COLUMN_NAME_DATA_SOURCE_ID);
			displayNameList.add(COLUMN_NAME_JNDI_EXPORT_NAME);
			displayNameList.add(COLUMN_NAME_DATA_SOURCE_TYPE);
			table.setDisplayNames(displayNameList);
			
			boolean databaseExists = false;
			
			// Each level of the configuration is checked before descending. A domain without
			// resources, a data source section or database entries still yields a table with its
			// title and headers but no rows, rather than an error.
			if (domainType.isSetResources()) {
				if (domainType.getResources().isSetDataSource()){
					if (domainType.getResources().getDataSource().isSetDatabase()){
						
						// Rows follow the order in which the database entries appear in the
						// configuration.
						for (DatabaseType databaseType : domainType.getResources().getDataSource().getDatabase()) {
							
							List<Object> row = new ArrayList<Object>();
							row.add(databaseType.getDataSourceId());
							row.add(databaseType.getExportName());
							// The row holds the string returned by value() rather than the enum
							// object itself.
							row.add(databaseType.getDataSourceType().value());
							table.addRow(row);
						}
					}
				}
			}
		} else {
			// The lookup is an exact, case-sensitive match against each entry's data source ID,
			// and it returns the first entry that matches.
			DatabaseType databaseType = getDatabaseType(domainType, listDatabaseOptionParser.getDataSourceID());
			
			// An unknown ID aborts the command with an exception that carries the requested ID, so
			// no partial result is returned.
			if (databaseType == null) {
				throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_ConnectionPoolCommands.ListDatabaseCommand_1002, listDatabaseOptionParser.getDataSourceID()));
			}
			
			TabularData table = new TabularData();
			data.add(table);
			// The title carries the requested ID, so the detail table names the data source it
			// describes.
			table.setTitle(ConsoleMessageBundle.getMessage(JeusMessage_ConnectionPoolCommands.ListDatabaseCommand_1003, listDatabaseOptionParser.getDataSourceID()));
			List<String> displayNameList = new ArrayList<String>();
			displayNameList.add(COLUMN_NAME_CONFIGURATION_NAME);
			displayNameList.add(COLUMN_NAME_CONFIGURATION_VALUE);
			table.setDisplayNames(displayNameList);

			// Each block below adds a row only when its setting is set in the configuration, so
			// unset settings are left out rather than shown as empty. Rows appear in the order of
			// these blocks. The value column holds the getter's result directly, or the value()
			// string for enum-typed settings.
			if (databaseType.isSetDataSourceId()) {
				List<Object> row = new ArrayList<Object>();
				row.add(CONFIG_KEY_DATA_SOURCE_ID);
				row.add(databaseType.getDataSourceId());
				table.addRow(row);
			}

			if (databaseType.isSetExportName()) {
				List<Object> row = new ArrayList<Object>();
				row.add(CONFIG_KEY_EXPORT_NAME);
				row.add(databaseType.getExportName());
				table.addRow(row);
			}

			if (databaseType.isSetDataSourceClassName()) {
				List<Object> row = new ArrayList<Object>();
				row.add(CONFIG_KEY_DATA_SOURCE_CLASS_NAME);
				row.add(databaseType.getDataSourceClassName());
				table.addRow(row);
			}

			// Here the type row is guarded by isSetDataSourceType, whereas the summary table reads
			// the type without such a check.
			if (databaseType.isSetDataSourceType()) {
				List<Object> row = new ArrayList<Object>();
				row.add(CONFIG_KEY_DATA_SOURCE_TYPE);
				row.add(databaseType.getDataSourceType().value());
				table.addRow(row);
			}

			if (databaseType.isSetVendor()) {
				List<Object> row = new ArrayList<Object>();
				row.add(CONFIG_KEY_VENDOR);
				row.add(databaseType.getVendor().value());
				table.addRow(row);
			}

			if (databaseType.isSetDescription()) {
				List<Object> row = new ArrayList<Object>();
				row.add(CONFIG_KEY_DESCRIPTION);
				row.add(databaseType.getDescription());
				table.addRow(row);
			}

			if (databaseType.isSetServerName()) {
				List<Object> row = new ArrayList<Object>();
				row.add(CONFIG_KEY_SERVER_NAME);
				row.add(databaseType.getServerName());
				table.addRow(row);
			}

			if (databaseType.isSetPortNumber()) {
				List<Object> row = new ArrayList<Object>();
				row.add(CONFIG_KEY_PORT_NUMBER);
				row.add(databaseType.getPortNumber());
				table.addRow(row);
			}

			if (databaseType.isSetDatabaseName()) {
				List<Object> row = new ArrayList<Object>();
				row.add(CONFIG_KEY_DATABASE_NAME);
				row.add(databaseType.getDatabaseName());
				table.addRow(row);
			}

			if (databaseType.isSetUser()) {
				List<Object> row = new ArrayList<Object>();
				row.add(CONFIG_KEY_USER);
				row.add(databaseType.getUser());
				table.addRow(row);
			}

			if (databaseType.isSetPassword()) {
				List<Object> row = new ArrayList<Object>();
				row.add(CONFIG_KEY_PASSWORD);
				row.add(databaseType.getPassword());
				table.addRow(row);
			}

			if (databaseType.isSetLoginTimeout()) {
				List<Object> row = new ArrayList<Object>();
				row.add(CONFIG_KEY_LOGIN_TIMEOUT);
				row.add(databaseType.getLoginTimeout());
				table.addRow(row);
			}

			if (databaseType.isSetIsolationLevel()) {
				List<Object> row = new ArrayList<Object>();
				row.add(CONFIG_KEY_ISOLATION_LEVEL);
				row.add(databaseType.getIsolationLevel().value());
				table.addRow(row);
			}

			if (databaseType.isSetAutoCommit()) {
				List<Object> row = new ArrayList<Object>();
				row.add(CONFIG_KEY_AUTO_COMMIT);
				row.add(databaseType.getAutoCommit().value());
				table.addRow(row);
			}

			if (databaseType.isSetStmtQueryTimeout()) {
				List<Object> row = new ArrayList<Object>();
				row.add(CONFIG_KEY_STMT_QUERY_TIMEOUT);
				row.add(databaseType.getStmtQueryTimeout());
				table.addRow(row);
			}

			if (databaseType.isSetPoolDestroyTimeout()) {
				List<Object> row = new ArrayList<Object>();
				row.add(CONFIG_KEY_POOL_DESTROY_TIMEOUT);
				row.add(databaseType.getPoolDestroyTimeout());
				table.addRow(row);
			}

			// Each property is flattened into one "name;type;value" string, and the whole list
			// becomes a single cell through List.toString. For example, properties (a,
			// java.lang.String, x) and (b, java.lang.Integer, 1) become "[a;java.lang.String;x,
			// b;java.lang.Integer;1]". A null part prints as "null" through string concatenation,
			// and an empty property list prints as "[]".
			if (databaseType.isSetProperty()) {
				List<Object> row = new ArrayList<Object>();
				List<String> propertyList = new ArrayList<String>();
				
				for (TypePropertyType typePropertyType : databaseType.getProperty()) {
					String name = typePropertyType.getName();
					String type = typePropertyType.getType();
					String value = typePropertyType.getValue();
					
					propertyList.add(name + ";" + type + ";" + value);
				}
				
				row.add(CONFIG_KEY_PROPERTY);
				row.add(propertyList.toString());
				table.addRow(row);
			}

			if (databaseType.isSetActionOnConnectionLeak()) {
				List<Object> row = new ArrayList<Object>();
				row.add(CONFIG_KEY_ACTION_ON_CONNECTION_LEAK);
				row.add(databaseType.getActionOnConnectionLeak().value());
				table.addRow(row);
			}

			if (databaseType.isSetSupportXaEmulation()) {
				List<Object> row = new ArrayList<Object>();
				row.add(CONFIG_KEY_SUPPORT_XA_EMULATION);
				row.add(databaseType.getSupportXaEmulation());
				table.addRow(row);
			}

			// The pooling settings sit two levels down, under connection-pool and then pooling.
			// Each of min, max, step and period repeats the whole chain of checks, so a missing
			// level skips only that row and never dereferences an absent element.
			if (databaseType.isSetConnectionPool()){
				if (databaseType.getConnectionPool().isSetPooling()){
					if (databaseType.getConnectionPool().getPooling().isSetMin()){
						List<Object> row = new ArrayList<Object>();
						row.add(CONFIG_KEY_MIN);
						row.add(databaseType.getConnectionPool().getPooling().getMin());
						table.addRow(row);
					}
				}
			}
			
			if (databaseType.isSetConnectionPool()){
				if (databaseType.getConnectionPool().isSetPooling()){
					if (databaseType.getConnectionPool().getPooling().isSetMax()){
						List<Object> row = new ArrayList<Object>();
						row.add(CONFIG_KEY_MAX);
						row.add(databaseType.getConnectionPool().getPooling().getMax());
						table.addRow(row);
					}
				}
			}
			
			if (databaseType.isSetConnectionPool()){
				if (databaseType.getConnectionPool().isSetPooling()){
					if (databaseType.getConnectionPool().getPooling().isSetStep()){
						List<Object> row = new ArrayList<Object>();
						row.add(CONFIG_KEY_STEP);
						row.add(databaseType.getConnectionPool().getPooling().getStep());
						table.addRow(row);
					}
				}
			}
			
			if (databaseType.isSetConnectionPool()){
				if (databaseType.getConnectionPool().isSetPooling()){
					if (databaseType.getConnectionPool().getPooling().isSetPeriod()){
						List<Object> row = new ArrayList<Object>();
						row.add(CONFIG_KEY_PERIOD);
						row.add(databaseType.getConnectionPool().getPooling().getPeriod());
						table.addRow(row);
					}
				}
			}
			
			// Same pattern for the wait-free-connection group. enable-wait and wait-time are each
			// shown only when the group and that field are both set.
			if (databaseType.isSetConnectionPool()){
				if (databaseType.getConnectionPool().isSetWaitFreeConnection()){
					if (databaseType.getConnectionPool().getWaitFreeConnection().isSetEnableWait()){
						List<Object> row = new ArrayList<Object>();
						row.add(CONFIG_KEY_ENABLE_WAIT);
						row.add(databaseType.getConnectionPool().getWaitFreeConnection().getEnableWait());
						table.addRow(row);
					}
				}
			}
					
			if (databaseType.isSetConnectionPool()){
				if (databaseType.getConnectionPool().isSetWaitFreeConnection()){
					if (databaseType.getConnectionPool().getWaitFreeConnection().isSetWaitTime()){
						List<Object> row = new ArrayList<Object>();
						row.add(CONFIG_KEY_WAIT_TIME);
						row.add(databaseType.getConnectionPool().getWaitFreeConnection().getWaitTime());
						table.addRow(row);
					}
				}
			}
					
			// These settings are direct children of connection-pool, so only two levels of checks
			// are needed.
			if (databaseType.isSetConnectionPool()){
				if (databaseType.getConnectionPool().isSetDelegationDatasource()){
					List<Object> row = new ArrayList<Object>();
					row.add(CONFIG_KEY_DELEGATION_DATA_SOURCE);
					row.add(databaseType.getConnectionPool().getDelegationDatasource());
					table.addRow(row);
				}
			}
			
			if (databaseType.isSetConnectionPool()){
				if (databaseType.getConnectionPool().isSetMaxUseCount()){
					List<Object> row = new ArrayList<Object>();
					row.add(CONFIG_KEY_MAX_USE_COUNT);
					row.add(databaseType.getConnectionPool().getMaxUseCount());
					table.addRow(row);
				}
			}
			
			// The keys for the delegation DBA and DBA timeout rows are camelCase, unlike the
			// hyphenated keys around them, and appear that way in the output.
			if (databaseType.isSetConnectionPool()){
				if (databaseType.getConnectionPool().isSetDelegationDba()){
					List<Object> row = new ArrayList<Object>();
					row.add(CONFIG_KEY_DELEGATION_DBA);
					row.add(databaseType.getConnectionPool().getDelegationDba());
					table.addRow(row);
				}
			}
			
			if (databaseType.isSetConnectionPool()){
				if (databaseType.getConnectionPool().isSetDbaTimeout()){
					List<Object> row = new ArrayList<Object>();
					row.add(CONFIG_KEY_DBA_TIMEOUT);
					row.add(databaseType.getConnectionPool().getDbaTimeout());
					table.addRow(row);
				}
			}
			
			// The connection-validation group contributes up to six rows, from check-query through
			// destroy-policy-on-check-query. Each row is checked independently through
			// connection-pool and connection-validation.
			if (databaseType.isSetConnectionPool()){
				if (databaseType.getConnectionPool().isSetConnectionValidation()){
					if (databaseType.getConnectionPool().getConnectionValidation().isSetCheckQuery()){
						List<Object> row = new ArrayList<Object>();
						row.add(CONFIG_KEY_CHECK_QUERY);
						row.add(databaseType.getConnectionPool().getConnectionValidation().getCheckQuery());
						table.addRow(row);
					}
				}
			}
			
			if (databaseType.isSetConnectionPool()){
				if (databaseType.getConnectionPool().isSetConnectionValidation()){
					if (databaseType.getConnectionPool().getConnectionValidation().isSetCheckQueryTimeout()){
						List<Object> row = new ArrayList<Object>();
						row.add(CONFIG_KEY_CHECK_QUERY_TIMEOUT);
						row.add(databaseType.getConnectionPool().getConnectionValidation().getCheckQueryTimeout());
						table.addRow(row);
					}
				}
			}
			
			if (databaseType.isSetConnectionPool()){
				if (databaseType.getConnectionPool().isSetConnectionValidation()){
					if (databaseType.getConnectionPool().getConnectionValidation().isSetNonValidationInterval()){
						List<Object> row = new ArrayList<Object>();
						row.add(CONFIG_KEY_NON_VALIDATION_INTERVAL);
						row.add(databaseType.getConnectionPool().getConnectionValidation().getNonValidationInterval());
						table.addRow(row);
					}
				}
			}
			
			if (databaseType.isSetConnectionPool()){
				if (databaseType.getConnectionPool().isSetConnectionValidation()){
					if (databaseType.getConnectionPool().getConnectionValidation().isSetCheckQueryPeriod()){
						List<Object> row = new ArrayList<Object>();
						row.add(CONFIG_KEY_CHECK_QUERY_PERIOD);
						row.add(databaseType.getConnectionPool().getConnectionValidation().getCheckQueryPeriod());
						table.addRow(row);
					}
				}
			}
			
			if (databaseType.isSetConnectionPool()){
				if (databaseType.getConnectionPool().isSetConnectionValidation()){
					if (databaseType.getConnectionPool().getConnectionValidation().isSetCheckQueryClass()){
						List<Object> row = new ArrayList<Object>();
						row.add(CONFIG_KEY_CHECK_QUERY_CLASS);
						row.add(databaseType.getConnectionPool().getConnectionValidation().getCheckQueryClass());
						table.addRow(row);
					}
				}
			}
			
			if (databaseType.isSetConnectionPool()){
				if (databaseType.getConnectionPool().isSetConnectionValidation()){
					if (databaseType.getConnectionPool().getConnectionValidation().isSetCheckQueryRetrialCount()){
						List<Object> row = new ArrayList<Object>();
						row.add(CONFIG_KEY_CHECK_QUERY_RETRIAL_COUNT);
						row.add(databaseType.getConnectionPool().getConnectionValidation().getCheckQueryRetrialCount());
						table.addRow(row);
					}
				}
			}
			
			if (databaseType.isSetConnectionPool()){
				if (databaseType.getConnectionPool().isSetConnectionValidation()){
					if (databaseType.getConnectionPool().getConnectionValidation().isSetDestroyPolicyOnCheckQuery()){
						List<Object> row = new ArrayList<Object>();
						row.add(CONFIG_KEY_DESTROY_POLICY_ON_CHECK_QUERY);
						// The destroy policy is enum-typed, so its value() string is shown rather
						// than the enum constant.
						row.add(databaseType.getConnectionPool().getConnectionValidation().getDestroyPolicyOnCheckQuery().value());
						table.addRow(row);
					}
				}
			}
			
			if (databaseType.isSetConnectionPool()){
				if (databaseType.getConnectionPool().isSetStmtCachingSize()){
					List<Object> row = new ArrayList<Object>();
					row.add(CONFIG_KEY_STMT_CACHING_SIZE);
					row.add(databaseType.getConnectionPool().getStmtCachingSize());
					table.addRow(row);
				}
			}
			
			if (databaseType.isSetConnectionPool()){
				if (databaseType.getConnectionPool().isSetStmtFetchSize()){
					List<Object> row = new ArrayList<Object>();
					row.add(CONFIG_KEY_STMT_FETCH_SIZE);
					row.add(databaseType.getConnectionPool().getStmtFetchSize());
					table.addRow(row);
				}
			}
			
			// The trace group's enabled flag is labelled with the "connection-trace" key itself,
			// and the two rows that follow come from the same connection-trace element.
			if (databaseType.isSetConnectionPool()){
				if (databaseType.getConnectionPool().isSetConnectionTrace()){
					if (databaseType.getConnectionPool().getConnectionTrace().isSetEnabled()){
						List<Object> row = new ArrayList<Object>();
						row.add(CONFIG_KEY_CONNECTION_TRACE);
						row.add(databaseType.getConnectionPool().getConnectionTrace().getEnabled());
						table.addRow(row);
					}
				}
			}
					
			if (databaseType.isSetConnectionPool()){
				if (databaseType.getConnectionPool().isSetConnectionTrace()){
					if (databaseType.getConnectionPool().getConnectionTrace().isSetGetConnectionTrace()){
						List<Object> row = new ArrayList<Object>();
						row.add(CONFIG_KEY_GET_CONNECTION_TRACE);
						row.add(databaseType.getConnectionPool().getConnectionTrace().getGetConnectionTrace());
						table.addRow(row);
					}
				}
			}
					
			if (databaseType.isSetConnectionPool()){
				if (databaseType.getConnectionPool().isSetConnectionTrace()){
					if (databaseType.getConnectionPool().getConnectionTrace().isSetAutoCommitTrace()){
						List<Object> row = new ArrayList<Object>();
						row.add(CONFIG_KEY_AUTO_COMMIT_TRACE);
						row.add(databaseType.getConnectionPool().getConnectionTrace().getAutoCommitTrace());
						table.addRow(row);
					}
				}
			}
			
			// The remaining settings are direct children of connection-pool, each shown only when
			// set.
			if (databaseType.isSetConnectionPool()){
				if (databaseType.getConnectionPool().isSetUseSqlTrace()){
					List<Object> row = new ArrayList<Object>();
					row.add(CONFIG_KEY_USE_SQL_TRACE);
					row.add(databaseType.getConnectionPool().getUseSqlTrace());
					table.addRow(row);
				}
			}
						
			if (databaseType.isSetConnectionPool()){
				if (databaseType.getConnectionPool().isSetKeepConnectionHandleOpen()){
					List<Object> row = new ArrayList<Object>();
					row.add(CONFIG_KEY_KEEP_CONNECTION_HANDLE_OPEN);
					row.add(databaseType.getConnectionPool().getKeepConnectionHandleOpen());
					table.addRow(row);
				}
			}
							
			if (databaseType.isSetConnectionPool()){
				if (databaseType.getConnectionPool().isSetInitSql()){
					List<Object> row = new ArrayList<Object>();
					row.add(CONFIG_KEY_INIT_SQL);
					row.add(databaseType.getConnectionPool().getInitSql());
					table.addRow(row);
				}
			}
		}
		
		// In summary mode the result always holds exactly one table, possibly with no rows. In
		// detail mode it holds one table with one row per set setting.
		return result;
	}

	/**
	 * OptionBuilder keeps its settings in static state. The withArgName, hasArg, withDescription
	 * and withLongOpt calls accumulate that state, and create consumes and resets it, so these
	 * steps must run in this order and end with create before another option is built.
	 */
	@Override
	public Options getOptions() {
		Options options = new Options();
		// The argument name only labels the value in generated help text. It is not the key used
		// to read the value.
		OptionBuilder.withArgName("data-source-id");
		OptionBuilder.hasArg();
		OptionBuilder.withDescription("data source ID of which configuration to check in detail");
		OptionBuilder.withLongOpt(OPTION_NAME_DATA_SOURCE_ID_LONG);
		options.addOption(OptionBuilder.create(OPTION_NAME_DATA_SOURCE_ID));

		return options;
	}

	/**
	 * Option parser for list-data-sources command.
	 */
	protected class ListDatabaseOptionParser extends AbstractCommand.OptionParser {

		/**
		 * Parsed data source ID from arguments.
		 */
		protected String dataSourceID;

		/**
		 * The parsed command line is handed to the superclass and read back through the inherited
		 * cli field in invoke.
		 */
		protected ListDatabaseOptionParser(CommandLine cli) {
			super(cli);
		}

		/**
		 * Without the option, dataSourceID stays null, which process treats as the request to list
		 * every data source. The method returns this so the caller can use the parser directly
		 * after invoking it.
		 */
		@Override
		public ListDatabaseOptionParser invoke() throws CommandException {
			if (cli.hasOption(OPTION_NAME_DATA_SOURCE_ID))
				dataSourceID = cli.getOptionValue(OPTION_NAME_DATA_SOURCE_ID);

			return this;
		}

		/**
		 * Returns null until invoke has found the option on the command line.
		 */
		protected String getDataSourceID() {
			return dataSourceID;
		}
	}

	/**
	 * Alternative command words that the console can accept in place of the full name.
	 */
	@Override
	public String[] getAliases() {
		String[] array = { "listds", "lsds" };
		return array;
	}

	/**
	 * Primary command name, matching the parser's documentation above.
	 */
	@Override
	public String getName() {
		return "list-data-sources";
	}

	/**
	 * One-line help text covering both modes: listing every data source, or detailing one by ID.
	 */
	@Override
	public String getSimpleDescription() {
		return "list all data sources in domain or check configuration of specific data source in detail";
	}

	/**
	 * Linear scan over the database entries, returning the first one whose data source ID equals
	 * the given ID. With duplicate IDs, the earliest entry in the configuration wins. Unlike the
	 * summary branch of process, this method does not check isSetDatabase before iterating.
	 */
	protected DatabaseType getDatabaseType(DomainType domainType, String dataSourceID) {
		if (domainType.isSetResources()){
			if (domainType.getResources().isSetDataSource()){
				for (DatabaseType databaseType : domainType.getResources().getDataSource().getDatabase()) {
					if (databaseType.getDataSourceId().equals(dataSourceID)){
						return databaseType;
					}
				}
			}
		}
		
		// null covers a domain without resources or a data source section as well as an ID that
		// matches no entry. process turns any of these into a CommandException.
		return null;
	}
}
