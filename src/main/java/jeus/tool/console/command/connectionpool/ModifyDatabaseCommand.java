/*
 * Implements a console command that changes the settings of one data source in a domain
 * configuration, or lists its current settings when nothing to change is given. getOptions
 * declares the command-line options. getOptionParser wraps the parsed command line in
 * ModifyDatabaseOptionParser, whose invoke converts and checks each value and records requests to
 * unset a value. process then finds the DatabaseType by ID and has
 * fillDatabaseTypeWithSpecifiedValues copy every supplied value into it. It either reports a
 * change or gathers the present values into an ordered map for display. All three stages share the
 * short option names, long names, display keys and allowed-value arrays declared as constants.
 */
package jeus.tool.console.command.connectionpool;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import jeus.descriptor.jeusserver.ResourceConfigurationProperty;
import jeus.server.config.util.QueryFactory;
import jeus.tool.console.command.configuration.DynamicConfigurationCommand;
import jeus.tool.console.executor.CommandException;
import jeus.tool.console.message.ConsoleMessageBundle;
import jeus.tool.console.message.JeusMessage_ConnectionPoolCommands;
import jeus.tool.console.util.ConsoleUtil;
import jeus.util.security.encrypt.EncryptionException;
import jeus.util.security.encrypt.EncryptionUtil;
import jeus.xml.binding.jeusDD.ActionOnResourceLeakType;
import jeus.xml.binding.jeusDD.AutoCommitType;
import jeus.xml.binding.jeusDD.DataSourceTypeType;
import jeus.xml.binding.jeusDD.DatabaseType;
import jeus.xml.binding.jeusDD.DestroyPolicyOnCheckQueryType;
import jeus.xml.binding.jeusDD.DomainType;
import jeus.xml.binding.jeusDD.IsolationLevelType;
import jeus.xml.binding.jeusDD.JdbcConnectionValidationType;
import jeus.xml.binding.jeusDD.TypePropertyType;
import jeus.xml.binding.jeusDD.VendorType;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.OptionBuilder;
import org.apache.commons.cli.Options;

/**
 * Overrides getOptions, getOptionParser and process of DynamicConfigurationCommand. Most members
 * are protected. fillDatabaseTypeWithSpecifiedValues also tests whether this object is an
 * AddDatabaseCommand, so edits to the shared constants, the nested parser or the fill method
 * change that type's behaviour as well.
 */
public class ModifyDatabaseCommand extends DynamicConfigurationCommand {

	/**
	 * Short name of the only option that getOptions marks as required, so a command line that
	 * passes parsing carries a data source ID. Its value is used both to find the DatabaseType and
	 * in the result message.
	 */
	protected static final String OPTION_NAME_DATA_SOURCE_ID = "id";

	/**
	 * The short name and its long counterpart are the same text here, so the option is registered
	 * under one word for both the single-dash and double-dash forms.
	 */
	protected static final String OPTION_NAME_USER = "user"; // [Dynamic]

	/**
	 * The value is kept exactly as typed until fillDatabaseTypeWithSpecifiedValues. It is
	 * encrypted there only when the algorithm option is also present.
	 */
	protected static final String OPTION_NAME_PASSWORD = "pw"; // [Dynamic]

	/**
	 * The algorithm is checked in ModifyDatabaseOptionParser.validate but used only in the branch
	 * that stores a new password. When given alone, or together with an unset request for the
	 * password, it changes nothing and does not count as an entered option.
	 */
	protected static final String OPTION_NAME_ALGORITHM = "algorithm"; // [Dynamic]

	/**
	 * The value must be one of AUTO_COMMIT_RESTRICTION. This option has no unset path in the
	 * parser, so auto-commit can be replaced but not removed by this command.
	 */
	protected static final String OPTION_NAME_AUTO_COMMIT = "ac"; // [Dynamic]
																	// auto-commit

	protected static final String OPTION_NAME_STMT_QUERY_TIMEOUT = "sqt"; // [Dynamic]
																			// statement-query-timeout

	protected static final String OPTION_NAME_ACTION_ON_CONNECTION_LEAK = "aocl"; // [Dynamic]
																					// action-on-connection-leak

	protected static final String OPTION_NAME_MIN = "min"; // [Dynamic]
															// pooling/min

	protected static final String OPTION_NAME_MAX = "max"; // [Dynamic]
															// pooling/max

	protected static final String OPTION_NAME_STEP = "step"; // [Dynamic]
																// pooling/step

	protected static final String OPTION_NAME_PERIOD = "period"; // [Dynamic]
																	// pooling/period

	protected static final String OPTION_NAME_ENABLE_WAIT = "ew"; // [Dynamic]
																	// wait-free-connection/enable-wait

	protected static final String OPTION_NAME_WAIT_TIME = "wt"; // [Dynamic]
																// wait-free-connection/wait-time

	protected static final String OPTION_NAME_DELEGATION_DATA_SOURCE = "dds"; // [Dynamic]
																				// delegation-data-source

	protected static final String OPTION_NAME_MAX_USE_COUNT = "muc"; // [Dynamic]
																		// max-use-count

	protected static final String OPTION_NAME_CHECK_QUERY = "cq"; // [Dynamic]
																	// connection-validation/check-query

	protected static final String OPTION_NAME_CHECK_QUERY_TIMEOUT = "cqt"; // [Dynamic]
																			// connection-validation/check-query-timeout

	protected static final String OPTION_NAME_NON_VALIDATION_INTERVAL = "nvi"; // [Dynamic]
																				// connection-validation/non-validation-interval

	protected static final String OPTION_NAME_CHECK_QUERY_PERIOD = "cqp"; // [Dynamic]
																			// connection-validation/check-query-period

	protected static final String OPTION_NAME_CHECK_QUERY_RETRIAL_COUNT = "cqrc"; // [Dynamic]
																					// connection-validation/check-query-retrial-count

	protected static final String OPTION_NAME_DESTROY_POLICY_ON_CHECK_QUERY = "dpocq"; // [Dynamic]
																						// destroy-policy-on-check-query

	protected static final String OPTION_NAME_STMT_CACHING_SIZE = "scs"; // [Dynamic]
																			// stmt-caching-size

	protected static final String OPTION_NAME_STMT_FETCH_SIZE = "sfs"; // [Dynamic]
																		// stmt-fetch-size

	protected static final String OPTION_NAME_CONNECTION_TRACE = "ct"; // [Dynamic]
																		// connection-trace/enabled

	protected static final String OPTION_NAME_GET_CONNECTION_TRACE = "gct"; // [Dynamic]
																			// connection-trace/getConnectionTrace

	protected static final String OPTION_NAME_AUTO_COMMIT_TRACE = "act"; // [Dynamic]
																			// connection-trace/autoCommitTrace

	protected static final String OPTION_NAME_USE_SQL_TRACE = "ust"; // [Dynamic]
																		// use-sql-trace

	protected static final String OPTION_NAME_KEEP_CONNECTION_HANDLE_OPEN = "kcho"; // [Dynamic]
																						// keep-connection-handle-open

	protected static final String OPTION_NAME_EXPORT_NAME = "en"; // [Dynamic]
																	// export-name

	protected static final String OPTION_NAME_DATA_SOURCE_CLASS_NAME = "dscn"; // fully-qualified
																				// name
																				// of
																				// the
																				// JDBC
																				// driver's
																				// data
																				// source
																				// class

	protected static final String OPTION_NAME_DATA_SOURCE_TYPE = "dst";

	/**
	 * In getOptions, the help text of the options from export-name onward has no [Dynamic] tag,
	 * unlike the options declared above them.
	 */
	protected static final String OPTION_NAME_VENDOR = "vendor";

	protected static final String OPTION_NAME_DESCRIPTION = "desc";

	protected static final String OPTION_NAME_SERVER_NAME = "sn";

	/**
	 * The parser reads the port number as a Long through validateLongOption, not as an Integer. It
	 * does so only after checking for the unset word.
	 */
	protected static final String OPTION_NAME_PORT_NUMBER = "pn";

	protected static final String OPTION_NAME_DATABASE_NAME = "dn";

	/**
	 * The help text gives this timeout in seconds. The other timeouts this command accepts are
	 * described in milliseconds.
	 */
	protected static final String OPTION_NAME_LOGIN_TIMEOUT = "lt";

	protected static final String OPTION_NAME_ISOLATION_LEVEL = "il";

	protected static final String OPTION_NAME_POOL_DESTROY_TIMEOUT = "pdt";

	/**
	 * All driver properties travel in one argument. When given, the parsed list replaces the
	 * stored property list as a whole instead of merging with it.
	 */
	protected static final String OPTION_NAME_PROPERTY = "prop";

	protected static final String OPTION_NAME_SUPPORT_XA_EMULATION = "sxe";

	/**
	 * Together with the DBA timeout below, this option is written into the connection-pool
	 * element, not directly into the database element.
	 */
	protected static final String OPTION_NAME_DELEGATION_DBA = "ddba";

	protected static final String OPTION_NAME_DBA_TIMEOUT = "dbat";

	protected static final String OPTION_NAME_CHECK_QUERY_CLASS = "cqc";

	protected static final String OPTION_NAME_INIT_SQL = "is";

	/**
	 * Long option names, used with a double dash. getOptions pairs each with the short name of the
	 * same stem through withLongOpt, so both spellings reach the same parser field.
	 */
	protected static final String OPTION_NAME_DATA_SOURCE_ID_LONG = "dataSourceID";

	protected static final String OPTION_NAME_USER_LONG = "user";

	protected static final String OPTION_NAME_PASSWORD_LONG = "password";

	protected static final String OPTION_NAME_ALGORITHM_LONG = "algorithm";

	protected static final String OPTION_NAME_AUTO_COMMIT_LONG = "autoCommit";

	protected static final String OPTION_NAME_STMT_QUERY_TIMEOUT_LONG = "stmtQueryTimeout";

	protected static final String OPTION_NAME_ACTION_ON_CONNECTION_LEAK_LONG = "actionOnConnectionLeak";

	protected static final String OPTION_NAME_MIN_LONG = "min";

	protected static final String OPTION_NAME_MAX_LONG = "max";

	protected static final String OPTION_NAME_STEP_LONG = "step";

	protected static final String OPTION_NAME_PERIOD_LONG = "period";

	protected static final String OPTION_NAME_ENABLE_WAIT_LONG = "enableWait";

	protected static final String OPTION_NAME_WAIT_TIME_LONG = "waitTime";

	protected static final String OPTION_NAME_DELEGATION_DATA_SOURCE_LONG = "delegationDataSource";

	protected static final String OPTION_NAME_MAX_USE_COUNT_LONG = "maxUseCount";

	protected static final String OPTION_NAME_CHECK_QUERY_LONG = "checkQuery";

	protected static final String OPTION_NAME_CHECK_QUERY_TIMEOUT_LONG = "checkQueryTimeout";

	protected static final String OPTION_NAME_NON_VALIDATION_INTERVAL_LONG = "nonValidationInterval";

	protected static final String OPTION_NAME_CHECK_QUERY_PERIOD_LONG = "checkQueryPeriod";

	protected static final String OPTION_NAME_CHECK_QUERY_RETRIAL_COUNT_LONG = "checkQueryRetrialCount";

	protected static final String OPTION_NAME_DESTROY_POLICY_ON_CHECK_QUERY_LONG = "destroyPolicyOnCheckQuery";

	protected static final String OPTION_NAME_STMT_CACHING_SIZE_LONG = "stmtCachingSize";

	protected static final String OPTION_NAME_STMT_FETCH_SIZE_LONG = "stmtFetchSize";

	protected static final String OPTION_NAME_CONNECTION_TRACE_LONG = "connectionTrace";

	protected static final String OPTION_NAME_GET_CONNECTION_TRACE_LONG = "getConnectionTrace";

	protected static final String OPTION_NAME_AUTO_COMMIT_TRACE_LONG = "autoCommitTrace";

	protected static final String OPTION_NAME_USE_SQL_TRACE_LONG = "useSqlTrace";

	protected static final String OPTION_NAME_KEEP_CONNECTION_HANDLE_OPEN_LONG = "keepConnectionHandleOpen";

	protected static final String OPTION_NAME_EXPORT_NAME_LONG = "exportName";

	protected static final String OPTION_NAME_DATA_SOURCE_CLASS_NAME_LONG = "dataSourceClassName";

	protected static final String OPTION_NAME_DATA_SOURCE_TYPE_LONG = "dataSourceType";

	protected static final String OPTION_NAME_VENDOR_LONG = "vendor";

	protected static final String OPTION_NAME_DESCRIPTION_LONG = "description";

	protected static final String OPTION_NAME_SERVER_NAME_LONG = "serverName";

	protected static final String OPTION_NAME_PORT_NUMBER_LONG = "portNumber";

	protected static final String OPTION_NAME_DATABASE_NAME_LONG = "databaseName";

	protected static final String OPTION_NAME_LOGIN_TIMEOUT_LONG = "loginTimeout";

	protected static final String OPTION_NAME_ISOLATION_LEVEL_LONG = "isolationLevel";

	protected static final String OPTION_NAME_POOL_DESTROY_TIMEOUT_LONG = "poolDestroyTimeout";

	protected static final String OPTION_NAME_PROPERTY_LONG = "property";

	protected static final String OPTION_NAME_SUPPORT_XA_EMULATION_LONG = "supportXaEmulation";

	protected static final String OPTION_NAME_DELEGATION_DBA_LONG = "delegationDba";

	protected static final String OPTION_NAME_DBA_TIMEOUT_LONG = "dbaTimeout";

	protected static final String OPTION_NAME_CHECK_QUERY_CLASS_LONG = "checkQueryClass";

	protected static final String OPTION_NAME_INIT_SQL_LONG = "initSql";

	/**
	 * Keys of the current-configuration map that process builds in show mode. The display order
	 * comes from the order of the put calls in process, not from the order of these declarations.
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

	/**
	 * This display key keeps the camel-case form of its text. Anything that reads the shown map
	 * must use this exact key.
	 */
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
	 * Allowed values are taken from each binding enum's value(), so every entry maps back through
	 * fromValue in the parser. The same array also feeds the help text through
	 * ConsoleUtil.toString, so adding an entry changes both what is accepted and what is listed.
	 */
	protected static final String[] AUTO_COMMIT_RESTRICTION = {
		AutoCommitType.TRUE.value(), 
		AutoCommitType.FALSE.value(), 
		AutoCommitType.DRIVER.value()			
	};
	
	/**
	 * For action-on-connection-leak, the parser compares against the unset word before it consults
	 * this array, so the unset word never reaches validateChoiceOption.
	 */
	protected static final String[] ACTION_ON_CONNECTION_LEAK_RESTRICTION = { 
		ActionOnResourceLeakType.NO_ACTION.value(), 
		ActionOnResourceLeakType.WARNING.value(),
		ActionOnResourceLeakType.AUTO_CLOSE.value() 
	};
	
	/**
	 * The destroy policy cannot be unset. Setting it also requires an existing
	 * connection-validation element, otherwise fillDatabaseTypeWithSpecifiedValues throws.
	 */
	protected static final String[] DESTROY_POLICY_ON_CHECK_QUERY_RESTRICTION = {
		DestroyPolicyOnCheckQueryType.FAILED_CONNECTION_ONLY.value(), 
		DestroyPolicyOnCheckQueryType.ALL_CONNECTIONS.value()
	}; 
	
	/**
	 * The data source type has no unset branch. Only these three values can be stored.
	 */
	protected static final String[] DATA_SOURCE_TYPE_RESTRICTION = { 
		DataSourceTypeType.DATA_SOURCE.value(), 
		DataSourceTypeType.CONNECTION_POOL_DATA_SOURCE.value() ,
		DataSourceTypeType.XA_DATA_SOURCE.value()
	};

	/**
	 * Vendor accepts these values, or the unset word, which removes the vendor from the
	 * configuration.
	 */
	protected static final String[] VENDOR_RESTRICTION = { 
		VendorType.ORACLE.value(), 
		VendorType.SYBASE.value(), 
		VendorType.MSSQL.value(), 
		VendorType.DB_2.value(), 
		VendorType.TIBERO.value(),
		VendorType.INFORMIX.value(),
		VendorType.MYSQL.value(),
		VendorType.OTHERS.value() 
	};
	
	/**
	 * The isolation level accepts these five transaction levels, or the unset word.
	 */
	protected static final String[] ISOLATION_LEVEL_RESTRICTION = { 
		IsolationLevelType.TRANSACTION_NONE.value(),
		IsolationLevelType.TRANSACTION_READ_UNCOMMITTED.value(),
		IsolationLevelType.TRANSACTION_READ_COMMITTED.value(),
		IsolationLevelType.TRANSACTION_REPEATABLE_READ.value(),
		IsolationLevelType.TRANSACTION_SERIALIZABLE.value()
	};

	/**
	 * The parser compares this word with equalsIgnoreCase, so any casing such as "UNSET" clears
	 * the value. A free-text value such as a user name or description that equals this word in any
	 * casing is therefore treated as an unset request, not stored.
	 */
	private static final String UNSET_STRING = "unset";
	
	/**
	 * Registers every option on the given Options and returns that same instance. OptionBuilder
	 * keeps its settings in static state until create consumes them, so each block must end with
	 * create before the next block starts. Otherwise an argument name or a required flag would
	 * leak into the following option. Every option here takes one argument.
	 */
	@Override
	@SuppressWarnings("static-access")
	public Options getOptions(Options options) {
		{
			// Makes commons-cli reject a command line that lacks the data source ID. This is the
			// only required option.
			OptionBuilder.isRequired();
			OptionBuilder.withArgName("data-source-id");
			OptionBuilder.hasArg();
			OptionBuilder.withDescription("data source ID of which configuration to modify");
			OptionBuilder.withLongOpt(OPTION_NAME_DATA_SOURCE_ID_LONG);
			options.addOption(OptionBuilder.create(OPTION_NAME_DATA_SOURCE_ID));
		}
		
		{
			OptionBuilder.withArgName("user");
			OptionBuilder.hasArg();
			// The options whose help mentions the unset word are exactly those whose parser branch
			// compares against UNSET_STRING. When adding unset support to another option, change
			// both places.
			OptionBuilder.withDescription("[Dynamic] user ID to access database ; "
					+ "type \""+UNSET_STRING+"\" as argument if you want to unset");
			OptionBuilder.withLongOpt(OPTION_NAME_USER_LONG);
			options.addOption(OptionBuilder.create(OPTION_NAME_USER));
		}
		
		{
			OptionBuilder.withArgName("password");
			OptionBuilder.hasArg();
			OptionBuilder.withDescription("[Dynamic] password to access database ; "
					+ "type \""+UNSET_STRING+"\" as argument if you want to unset");
			OptionBuilder.withLongOpt(OPTION_NAME_PASSWORD_LONG);
			options.addOption(OptionBuilder.create(OPTION_NAME_PASSWORD));
		}
		
		{
			OptionBuilder.withArgName("algorithm");
			OptionBuilder.hasArg();
			// The algorithm is applied only in the password branch of
			// fillDatabaseTypeWithSpecifiedValues. Without a new password in the same command it
			// has no effect on the stored configuration.
			OptionBuilder.withDescription("[Dynamic] algorithm to encrypt password ; "
					+ "\"algorithm\" option must be used together with \"password\" option");
			OptionBuilder.withLongOpt(OPTION_NAME_ALGORITHM_LONG);
			options.addOption(OptionBuilder.create(OPTION_NAME_ALGORITHM));
		}
		
		{
			OptionBuilder.withArgName("auto-commit-value");
			OptionBuilder.hasArg();
			// The allowed values shown in the help come from the same array that
			// validateChoiceOption checks, so the two cannot drift apart.
			OptionBuilder.withDescription("[Dynamic] auto-commit mode ; " + ConsoleUtil.toString(AUTO_COMMIT_RESTRICTION));
			OptionBuilder.withLongOpt(OPTION_NAME_AUTO_COMMIT_LONG);
			options.addOption(OptionBuilder.create(OPTION_NAME_AUTO_COMMIT));
		}
		
		{
			
			OptionBuilder.withArgName("statement-query-timeout");
			OptionBuilder.hasArg();
			// The value is parsed as a Long and stored unchanged. No unit conversion happens in
			// this command.
			OptionBuilder.withDescription("[Dynamic] statement query timeout in milli sec.");
			OptionBuilder.withLongOpt(OPTION_NAME_STMT_QUERY_TIMEOUT_LONG);
			options.addOption(OptionBuilder.create(OPTION_NAME_STMT_QUERY_TIMEOUT));
		}
		
		{
			OptionBuilder.withArgName("action-on-connection-leak");
			OptionBuilder.hasArg();
			OptionBuilder.withDescription("[Dynamic] treatment when connection leak detected ; " + ConsoleUtil.toString(ACTION_ON_CONNECTION_LEAK_RESTRICTION) + " ; " +
			"type \""+UNSET_STRING+"\" as argument if you want to unset");
			OptionBuilder.withLongOpt(OPTION_NAME_ACTION_ON_CONNECTION_LEAK_LONG);
			options.addOption(OptionBuilder.create(OPTION_NAME_ACTION_ON_CONNECTION_LEAK));
		}
		
		{
			OptionBuilder.withArgName("minimum-size");
			OptionBuilder.hasArg();
			OptionBuilder.withDescription("[Dynamic] minimum number of connections");
			OptionBuilder.withLongOpt(OPTION_NAME_MIN_LONG);
			options.addOption(OptionBuilder.create(OPTION_NAME_MIN));
		}
		
		{
			OptionBuilder.withArgName("maximum-size");
			OptionBuilder.hasArg();
			OptionBuilder.withDescription("[Dynamic] maximum number of connections");
			OptionBuilder.withLongOpt(OPTION_NAME_MAX_LONG);
			options.addOption(OptionBuilder.create(OPTION_NAME_MAX));
		}
		
		{
			OptionBuilder.withArgName("resizing-step");
			OptionBuilder.hasArg();
			// Parsed as an Integer. validate checks only min against max, so the step is not
			// compared with either.
			OptionBuilder.withDescription("[Dynamic] number of connections to create when lack of connection detected");
			OptionBuilder.withLongOpt(OPTION_NAME_STEP_LONG);
			options.addOption(OptionBuilder.create(OPTION_NAME_STEP));
		}
		
		{
			OptionBuilder.withArgName("resizing-period");
			OptionBuilder.hasArg();
			OptionBuilder.withDescription("[Dynamic] period in milli sec. adjusting number of connections to minimum size");
			OptionBuilder.withLongOpt(OPTION_NAME_PERIOD_LONG);
			options.addOption(OptionBuilder.create(OPTION_NAME_PERIOD));
		}
		
		{
			OptionBuilder.withArgName("enable-wait");
			OptionBuilder.hasArg();
			// The value goes through validateBooleanOption, like the trace options and
			// support-xa-emulation below.
			OptionBuilder.withDescription("[Dynamic] whether wait for idle connection or create disposable connection "
					+ "when connection pool is empty");
			OptionBuilder.withLongOpt(OPTION_NAME_ENABLE_WAIT_LONG);
			options.addOption(OptionBuilder.create(OPTION_NAME_ENABLE_WAIT));
		}
		
		{
			OptionBuilder.withArgName("wait-time");
			OptionBuilder.hasArg();
			OptionBuilder.withDescription("[Dynamic] timeout in milli sec. when waiting for idle connection ; only effective enable-wait on");
			OptionBuilder.withLongOpt(OPTION_NAME_WAIT_TIME_LONG);
			options.addOption(OptionBuilder.create(OPTION_NAME_WAIT_TIME));
		}
		
		{
			OptionBuilder.withArgName("delegation-data-source");
			OptionBuilder.hasArg();
			// The delegation value is stored in the connection-pool element as typed. This command
			// does not check whether the named data source exists.
			OptionBuilder.withDescription("[Dynamic] name of ConnectionPoolDataSource to which data source role is delegated by THIS XADataSource when there is no transaction ; "
					+ "type \""+UNSET_STRING+"\" as argument if you want to unset");
			OptionBuilder.withLongOpt(OPTION_NAME_DELEGATION_DATA_SOURCE_LONG);
			options.addOption(OptionBuilder.create(OPTION_NAME_DELEGATION_DATA_SOURCE));
		}
		
		{
			OptionBuilder.withArgName("max-use-count");
			OptionBuilder.hasArg();
			OptionBuilder.withDescription("[Dynamic] use count limit of connection");
			OptionBuilder.withLongOpt(OPTION_NAME_MAX_USE_COUNT_LONG);
			options.addOption(OptionBuilder.create(OPTION_NAME_MAX_USE_COUNT));
		}
		
		{
			OptionBuilder.withArgName("check-query");
			OptionBuilder.hasArg();
			// Unsetting the check query removes the whole connection-validation element, not just
			// the query text.
			OptionBuilder.withDescription("[Dynamic] check-query to validate connections ; "
					+ "type \""+UNSET_STRING+"\" as argument if you want to unset");
			OptionBuilder.withLongOpt(OPTION_NAME_CHECK_QUERY_LONG);
			options.addOption(OptionBuilder.create(OPTION_NAME_CHECK_QUERY));
		}
		
		{
			OptionBuilder.withArgName("check-query-timeout");
			OptionBuilder.hasArg();
			// This and the other connection-validation settings except check-query need an
			// existing connection-validation element, or one created by check-query in the same
			// command.
			OptionBuilder.withDescription("[Dynamic] check-query timeout in milli sec.");
			OptionBuilder.withLongOpt(OPTION_NAME_CHECK_QUERY_TIMEOUT_LONG);
			options.addOption(OptionBuilder.create(OPTION_NAME_CHECK_QUERY_TIMEOUT));
		}
		
		{
			OptionBuilder.withArgName("non-validation-interval");
			OptionBuilder.hasArg();
			OptionBuilder.withDescription("[Dynamic] interval in milli sec. that connection validation may be "
					+ "skipped");
			OptionBuilder.withLongOpt(OPTION_NAME_NON_VALIDATION_INTERVAL_LONG);
			options.addOption(OptionBuilder.create(OPTION_NAME_NON_VALIDATION_INTERVAL));
		}
		
		{
			OptionBuilder.withArgName("check-query-period");
			OptionBuilder.hasArg();
			OptionBuilder.withDescription("[Dynamic] period in milli sec. validating all idle connections "
					+ "in connection pool");
			OptionBuilder.withLongOpt(OPTION_NAME_CHECK_QUERY_PERIOD_LONG);
			options.addOption(OptionBuilder.create(OPTION_NAME_CHECK_QUERY_PERIOD));
		}
		
		{
			OptionBuilder.withArgName("check-query-retrial-count");
			OptionBuilder.hasArg();
			OptionBuilder.withDescription("[Dynamic] retrial count of getting valid connection");
			OptionBuilder.withLongOpt(OPTION_NAME_CHECK_QUERY_RETRIAL_COUNT_LONG);
			options.addOption(OptionBuilder.create(OPTION_NAME_CHECK_QUERY_RETRIAL_COUNT));
		}
		
		{
			OptionBuilder.withArgName("destroy-policy-on-check-query");
			OptionBuilder.hasArg();
			OptionBuilder.withDescription("[Dynamic] connection-destroy policy when invalidate connection detected ; "
					+ ConsoleUtil.toString(DESTROY_POLICY_ON_CHECK_QUERY_RESTRICTION));
			OptionBuilder.withLongOpt(OPTION_NAME_DESTROY_POLICY_ON_CHECK_QUERY_LONG);
			options.addOption(OptionBuilder.create(OPTION_NAME_DESTROY_POLICY_ON_CHECK_QUERY));
		}		
		
		{
			OptionBuilder.withArgName("stmt-caching-size");
			OptionBuilder.hasArg();
			OptionBuilder.withDescription("[Dynamic] number of statement to cache");
			OptionBuilder.withLongOpt(OPTION_NAME_STMT_CACHING_SIZE_LONG);
			options.addOption(OptionBuilder.create(OPTION_NAME_STMT_CACHING_SIZE));
		}
		
		{
			OptionBuilder.withArgName("stmt-fetch-size");
			OptionBuilder.hasArg();
			OptionBuilder.withDescription("[Dynamic] number of rows to fetch");
			OptionBuilder.withLongOpt(OPTION_NAME_STMT_FETCH_SIZE_LONG);
			options.addOption(OptionBuilder.create(OPTION_NAME_STMT_FETCH_SIZE));
		}		
		
		{
			OptionBuilder.withArgName("connection-trace");
			OptionBuilder.hasArg();
			OptionBuilder.withDescription("[Dynamic] whether track connection trace or not");
			OptionBuilder.withLongOpt(OPTION_NAME_CONNECTION_TRACE_LONG);
			options.addOption(OptionBuilder.create(OPTION_NAME_CONNECTION_TRACE));
		}
		
		{
			OptionBuilder.withArgName("get-connection-trace");
			OptionBuilder.hasArg();
			OptionBuilder.withDescription("[Dynamic] whether track get-connection trace or not");
			OptionBuilder.withLongOpt(OPTION_NAME_GET_CONNECTION_TRACE_LONG);
			options.addOption(OptionBuilder.create(OPTION_NAME_GET_CONNECTION_TRACE));
		}
		
		{
			OptionBuilder.withArgName("auto-commit-trace");
			OptionBuilder.hasArg();
			OptionBuilder.withDescription("[Dynamic] whether track auto-commit trace or not");
			OptionBuilder.withLongOpt(OPTION_NAME_AUTO_COMMIT_TRACE_LONG);
			options.addOption(OptionBuilder.create(OPTION_NAME_AUTO_COMMIT_TRACE));
		}
		
		{
			OptionBuilder.withArgName("use-sql-trace");
			OptionBuilder.hasArg();
			OptionBuilder.withDescription("[Dynamic] whether track SQL trace or not");
			OptionBuilder.withLongOpt(OPTION_NAME_USE_SQL_TRACE_LONG);
			options.addOption(OptionBuilder.create(OPTION_NAME_USE_SQL_TRACE));
		}
		
		{
			OptionBuilder.withArgName("keep-connection-handle-open");
			OptionBuilder.hasArg();
			OptionBuilder.withDescription("[Dynamic] whether open connection handle or not");
			OptionBuilder.withLongOpt(OPTION_NAME_KEEP_CONNECTION_HANDLE_OPEN_LONG);
			options.addOption(OptionBuilder.create(OPTION_NAME_KEEP_CONNECTION_HANDLE_OPEN));
		}		
		
		{
			OptionBuilder.withArgName("export-name");
			OptionBuilder.hasArg();
			OptionBuilder.withDescription("JNDI export name of data source ; "
					+ "type \""+UNSET_STRING+"\" as argument if you want to unset");
			OptionBuilder.withLongOpt(OPTION_NAME_EXPORT_NAME_LONG);
			options.addOption(OptionBuilder.create(OPTION_NAME_EXPORT_NAME));
		}
		
		{
			OptionBuilder.withArgName("data-source-class-name");
			OptionBuilder.hasArg();
			// Stored as typed, with no unset path and no format check in this command.
			OptionBuilder.withDescription("fully-qualified-name of JDBC driver's data source class");
			OptionBuilder.withLongOpt(OPTION_NAME_DATA_SOURCE_CLASS_NAME_LONG);
			options.addOption(OptionBuilder.create(OPTION_NAME_DATA_SOURCE_CLASS_NAME));
		}
		
		{
			OptionBuilder.withArgName("data-source-type");
			OptionBuilder.hasArg();
			OptionBuilder.withDescription("type of data source ; " 
										+ ConsoleUtil.toString(DATA_SOURCE_TYPE_RESTRICTION));
			OptionBuilder.withLongOpt(OPTION_NAME_DATA_SOURCE_TYPE_LONG);
			options.addOption(OptionBuilder.create(OPTION_NAME_DATA_SOURCE_TYPE));
		}
		
		{
			OptionBuilder.withArgName("vendor");
			OptionBuilder.hasArg();
			OptionBuilder.withDescription("vendor name of JDBC driver ; "
					+ ConsoleUtil.toString(VENDOR_RESTRICTION) + " ; "
					+ "type \""+UNSET_STRING+"\" as argument if you want to unset");
			OptionBuilder.withLongOpt(OPTION_NAME_VENDOR_LONG);
			options.addOption(OptionBuilder.create(OPTION_NAME_VENDOR));
		}
		
		{
			OptionBuilder.withArgName("description");
			OptionBuilder.hasArg();
			OptionBuilder.withDescription("description of data source ; "
					+ "type \""+UNSET_STRING+"\" as argument if you want to unset");
			OptionBuilder.withLongOpt(OPTION_NAME_DESCRIPTION_LONG);
			options.addOption(OptionBuilder.create(OPTION_NAME_DESCRIPTION));
		}
		
		{
			OptionBuilder.withArgName("server-name");
			OptionBuilder.hasArg();
			OptionBuilder.withDescription("host name or IP address on which database exists ; "
					+ "type \""+UNSET_STRING+"\" as argument if you want to unset");
			OptionBuilder.withLongOpt(OPTION_NAME_SERVER_NAME_LONG);
			options.addOption(OptionBuilder.create(OPTION_NAME_SERVER_NAME));
		}
		
		{
			OptionBuilder.withArgName("port-number");
			OptionBuilder.hasArg();
			OptionBuilder.withDescription("listen port number of database ; "
					+ "type \""+UNSET_STRING+"\" as argument if you want to unset");
			OptionBuilder.withLongOpt(OPTION_NAME_PORT_NUMBER_LONG);
			options.addOption(OptionBuilder.create(OPTION_NAME_PORT_NUMBER));
		}
		
		{
			OptionBuilder.withArgName("database-name");
			OptionBuilder.hasArg();
			OptionBuilder.withDescription("name of database ; "
					+ "type \""+UNSET_STRING+"\" as argument if you want to unset");
			OptionBuilder.withLongOpt(OPTION_NAME_DATABASE_NAME_LONG);
			options.addOption(OptionBuilder.create(OPTION_NAME_DATABASE_NAME));
		}
		
		{
			OptionBuilder.withArgName("login-timeout");
			OptionBuilder.hasArg();
			// Parsed as an Integer by validateIntegerOption and stored unchanged.
			OptionBuilder.withDescription("login timeout in sec. when trying to access database");
			OptionBuilder.withLongOpt(OPTION_NAME_LOGIN_TIMEOUT_LONG);
			options.addOption(OptionBuilder.create(OPTION_NAME_LOGIN_TIMEOUT));
		}
		
		{
			OptionBuilder.withArgName("isolation-level");
			OptionBuilder.hasArg();
			OptionBuilder.withDescription("transaction isolation level ; "
					+ ConsoleUtil.toString(ISOLATION_LEVEL_RESTRICTION) + " ; "
					+ "type \""+UNSET_STRING+"\" as argument if you want to unset");
			OptionBuilder.withLongOpt(OPTION_NAME_ISOLATION_LEVEL_LONG);
			options.addOption(OptionBuilder.create(OPTION_NAME_ISOLATION_LEVEL));
		}
		
		{
			OptionBuilder.withArgName("pool-destroy-timeout");
			OptionBuilder.hasArg();
			OptionBuilder.withDescription("timeout in milli sec. when destroying connection pool");
			OptionBuilder.withLongOpt(OPTION_NAME_POOL_DESTROY_TIMEOUT_LONG);
			options.addOption(OptionBuilder.create(OPTION_NAME_POOL_DESTROY_TIMEOUT));
		}
		
		{
			OptionBuilder.withArgName("property");
			OptionBuilder.hasArg();
			// The parser splits the argument on every comma, so a property value cannot itself
			// contain a comma. A value may contain further '=' signs, because only the first one
			// is used as the separator.
			OptionBuilder.withDescription("properties customized in each driver ; each property should have <name>:<type>=<value> "
					+ "format and separated by comma(,)");
			OptionBuilder.withLongOpt(OPTION_NAME_PROPERTY_LONG);
			options.addOption(OptionBuilder.create(OPTION_NAME_PROPERTY));
		}
		
		{
			OptionBuilder.withArgName("support-xa-emulation");
			OptionBuilder.hasArg();
			// Stored as a Boolean on the database element through validateBooleanOption.
			OptionBuilder.withDescription("whether ConnectionPoolDataSource emulate XADataSource to join global transaction or not");
			OptionBuilder.withLongOpt(OPTION_NAME_SUPPORT_XA_EMULATION_LONG);
			options.addOption(OptionBuilder.create(OPTION_NAME_SUPPORT_XA_EMULATION));
		}
		
		{
			OptionBuilder.withArgName("delegation-dba");
			OptionBuilder.hasArg();
			OptionBuilder.withDescription("ID of data source having DBA authority to kill database session ; "
					+ "type \""+UNSET_STRING+"\" as argument if you want to unset");
			OptionBuilder.withLongOpt(OPTION_NAME_DELEGATION_DBA_LONG);
			options.addOption(OptionBuilder.create(OPTION_NAME_DELEGATION_DBA));
		}
		
		{
			OptionBuilder.withArgName("dba-timeout");
			OptionBuilder.hasArg();
			// The parser reads this value with Integer.valueOf directly, unlike the other numeric
			// options.
			OptionBuilder.withDescription("waiting time in milli sec. when delegation-dba kills database session");
			OptionBuilder.withLongOpt(OPTION_NAME_DBA_TIMEOUT_LONG);
			options.addOption(OptionBuilder.create(OPTION_NAME_DBA_TIMEOUT));
		}
		
		{
			OptionBuilder.withArgName("check-query-class");
			OptionBuilder.hasArg();
			OptionBuilder.withDescription("fully-qualified-name of customized check-query class ; "
					+ "type \""+UNSET_STRING+"\" as argument if you want to unset");
			OptionBuilder.withLongOpt(OPTION_NAME_CHECK_QUERY_CLASS_LONG);
			options.addOption(OptionBuilder.create(OPTION_NAME_CHECK_QUERY_CLASS));
		}
		
		{
			OptionBuilder.withArgName("init-sql");
			OptionBuilder.hasArg();
			OptionBuilder.withDescription("SQL executed first when connection created ; "
					+ "type \""+UNSET_STRING+"\" as argument if you want to unset");
			OptionBuilder.withLongOpt(OPTION_NAME_INIT_SQL_LONG);
			options.addOption(OptionBuilder.create(OPTION_NAME_INIT_SQL));
		}
		
		// Returns the instance that was passed in, now holding all options declared above.
		return options;
	}

	/**
	 * Applies the parsed options to the data source named by the ID, or lists its current
	 * settings. The DatabaseType inside domainType is changed in place. The returned wrapper
	 * reports either the change (with a query and a follow-up show command) or, in SHOW mode, a
	 * map of the present values.
	 */
	@Override
	protected ConfigurationResultWrapper process(DynamicConfigurationOptionParser optionParser,
			DomainType domainType) throws CommandException {
		// The cast holds because getOptionParser in this class returns a
		// ModifyDatabaseOptionParser. An override of getOptionParser must return that type or a
		// subtype.
		ModifyDatabaseOptionParser modifyDatabaseOptionParser = (ModifyDatabaseOptionParser) optionParser;
		// The result message is built with the ID before the lookup. It is only returned when the
		// lookup succeeds.
		ConfigurationResultWrapper configResult = new ConfigurationResultWrapper(ConsoleMessageBundle.getMessage(
				JeusMessage_ConnectionPoolCommands.ModifyDatabaseCommand_505, modifyDatabaseOptionParser.getDataSourceID()));
		
		DatabaseType databaseType = getDatabaseType(domainType, modifyDatabaseOptionParser.getDataSourceID());
		// An unknown ID ends the command with message 501 before any field is touched.
		if (databaseType == null) {
			throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_ConnectionPoolCommands.ModifyDatabaseCommand_501,
					modifyDatabaseOptionParser.getDataSourceID()));
		}
		
		// Fields are written one by one. If the fill method throws midway, for example because
		// connection validation is missing, the fields set before that point are already changed
		// on the in-memory object when the exception propagates.
		boolean optionEntered = fillDatabaseTypeWithSpecifiedValues(modifyDatabaseOptionParser, databaseType);
		if (optionEntered) {
			// On change, the wrapper records a query for this data source and a show command built
			// from this command's name and the -id option, so the new state can be displayed.
			configResult.addChangesQuery(QueryFactory.getDatabase(modifyDatabaseOptionParser.getDataSourceID()));
			configResult.addShowCommand(getName(), OPTION_NAME_DATA_SOURCE_ID, modifyDatabaseOptionParser.getDataSourceID());
			return configResult;
		}
		
		// No option to change was given: show the current configuration instead
		configResult.setAction(Action.SHOW);
		// LinkedHashMap keeps insertion order, so the listing follows the order of the checks
		// below. Each isSet guard leaves absent settings out of the map instead of showing them as
		// null.
		Map<String, Object> currentConfigurations = new LinkedHashMap<String, Object>();
		
		if (databaseType.isSetDataSourceId()) {
			currentConfigurations.put(CONFIG_KEY_DATA_SOURCE_ID, databaseType.getDataSourceId());
		}
		if (databaseType.isSetExportName()) {
			currentConfigurations.put(CONFIG_KEY_EXPORT_NAME, databaseType.getExportName());
		}
		if (databaseType.isSetDataSourceClassName()) {
			currentConfigurations.put(CONFIG_KEY_DATA_SOURCE_CLASS_NAME, databaseType.getDataSourceClassName());
		}
		if (databaseType.isSetDataSourceType()) {
			// Enum settings are shown through value(), which is the same text the options accept.
			// A listed value can therefore be typed back unchanged.
			currentConfigurations.put(CONFIG_KEY_DATA_SOURCE_TYPE, databaseType.getDataSourceType().value());
		}
		if (databaseType.isSetVendor()) {
			currentConfigurations.put(CONFIG_KEY_VENDOR, databaseType.getVendor().value());
		}
		if (databaseType.isSetDescription()) {
			currentConfigurations.put(CONFIG_KEY_DESCRIPTION, databaseType.getDescription());
		}
		if (databaseType.isSetServerName()) {
			currentConfigurations.put(CONFIG_KEY_SERVER_NAME, databaseType.getServerName());
		}
		if (databaseType.isSetPortNumber()) {
			currentConfigurations.put(CONFIG_KEY_PORT_NUMBER, databaseType.getPortNumber());
		}
		if (databaseType.isSetDatabaseName()) {
			currentConfigurations.put(CONFIG_KEY_DATABASE_NAME, databaseType.getDatabaseName());
		}
		if (databaseType.isSetUser()) {
			currentConfigurations.put(CONFIG_KEY_USER, databaseType.getUser());
		}
		if (databaseType.isSetPassword()) {
			// The password is shown as stored. If it was set with an algorithm, that includes the
			// {ALGORITHM} prefix and the encrypted text, not the plain password.
			currentConfigurations.put(CONFIG_KEY_PASSWORD, databaseType.getPassword());
		}
		if (databaseType.isSetLoginTimeout()) {
			currentConfigurations.put(CONFIG_KEY_LOGIN_TIMEOUT, databaseType.getLoginTimeout());
		}
		if (databaseType.isSetIsolationLevel()) {
			currentConfigurations.put(CONFIG_KEY_ISOLATION_LEVEL, databaseType.getIsolationLevel().value());
		}
		if (databaseType.isSetAutoCommit()) {
			currentConfigurations.put(CONFIG_KEY_AUTO_COMMIT, databaseType.getAutoCommit().value());
		}
		if (databaseType.isSetStmtQueryTimeout()) {
			currentConfigurations.put(CONFIG_KEY_STMT_QUERY_TIMEOUT, databaseType.getStmtQueryTimeout());
		}
		if (databaseType.isSetPoolDestroyTimeout()) {
			currentConfigurations.put(CONFIG_KEY_POOL_DESTROY_TIMEOUT, databaseType.getPoolDestroyTimeout());
		}
		// The display format differs from the input format. For example, a property entered as
		// "size:java.lang.Integer=5" is listed as "size;java.lang.Integer;5", one string per
		// property, in stored order.
		if (databaseType.isSetProperty()) {
			List<String> propertyList = new ArrayList<String>();
			for (TypePropertyType typePropertyType : databaseType.getProperty()) {
				String name = typePropertyType.getName();
				String type = typePropertyType.getType();
				String value = typePropertyType.getValue();
				propertyList.add(name + ";" + type + ";" + value);
			}
			currentConfigurations.put(CONFIG_KEY_PROPERTY, propertyList);
		}
		if (databaseType.isSetActionOnConnectionLeak()) {
			currentConfigurations.put(CONFIG_KEY_ACTION_ON_CONNECTION_LEAK, databaseType.getActionOnConnectionLeak().value());
		}
		if (databaseType.isSetSupportXaEmulation()) {
			currentConfigurations.put(CONFIG_KEY_SUPPORT_XA_EMULATION, databaseType.getSupportXaEmulation());
		}
		// Each nested setting checks every parent with isSet first, so a data source without a
		// connection-pool or pooling element skips these entries instead of failing.
		if (databaseType.isSetConnectionPool() && databaseType.getConnectionPool().isSetPooling()
				&& databaseType.getConnectionPool().getPooling().isSetMin()) {
			currentConfigurations.put(CONFIG_KEY_MIN, databaseType.getConnectionPool().getPooling().getMin());
		}
		if (databaseType.isSetConnectionPool() && databaseType.getConnectionPool().isSetPooling()
				&& databaseType.getConnectionPool().getPooling().isSetMax()) {
			currentConfigurations.put(CONFIG_KEY_MAX, databaseType.getConnectionPool().getPooling().getMax());
		}
		if (databaseType.isSetConnectionPool() && databaseType.getConnectionPool().isSetPooling()
				&& databaseType.getConnectionPool().getPooling().isSetStep()) {
			currentConfigurations.put(CONFIG_KEY_STEP, databaseType.getConnectionPool().getPooling().getStep());
		}
		if (databaseType.isSetConnectionPool() && databaseType.getConnectionPool().isSetPooling()
				&& databaseType.getConnectionPool().getPooling().isSetPeriod()) {
			currentConfigurations.put(CONFIG_KEY_PERIOD, databaseType.getConnectionPool().getPooling().getPeriod());
		}
		// The same guard pattern applies to the wait-free-connection element. Enable-wait and
		// wait-time are listed only when that element and the field are both present.
		if (databaseType.isSetConnectionPool() && databaseType.getConnectionPool().isSetWaitFreeConnection()
				&& databaseType.getConnectionPool().getWaitFreeConnection().isSetEnableWait()) {
			currentConfigurations.put(CONFIG_KEY_ENABLE_WAIT,
					databaseType.getConnectionPool().getWaitFreeConnection().getEnableWait());
		}
		if (databaseType.isSetConnectionPool() && databaseType.getConnectionPool().isSetWaitFreeConnection()
				&& databaseType.getConnectionPool().getWaitFreeConnection().isSetWaitTime()) {
			currentConfigurations.put(CONFIG_KEY_WAIT_TIME,
					databaseType.getConnectionPool().getWaitFreeConnection().getWaitTime());
		}
		// The delegation data source and max use count sit directly on the connection-pool
		// element, so they need only the connection-pool guard.
		if (databaseType.isSetConnectionPool() && databaseType.getConnectionPool().isSetDelegationDatasource()) {
			currentConfigurations.put(CONFIG_KEY_DELEGATION_DATA_SOURCE,
					databaseType.getConnectionPool().getDelegationDatasource());
		}
		if (databaseType.isSetConnectionPool() && databaseType.getConnectionPool().isSetMaxUseCount()) {
			currentConfigurations.put(CONFIG_KEY_MAX_USE_COUNT, databaseType.getConnectionPool().getMaxUseCount());
		}
		if (databaseType.isSetConnectionPool() && databaseType.getConnectionPool().isSetDelegationDba()) {
			currentConfigurations.put(CONFIG_KEY_DELEGATION_DBA, databaseType.getConnectionPool().getDelegationDba());
		}
		if (databaseType.isSetConnectionPool() && databaseType.getConnectionPool().isSetDbaTimeout()) {
			currentConfigurations.put(CONFIG_KEY_DBA_TIMEOUT, databaseType.getConnectionPool().getDbaTimeout());
		}
		// The connection-validation children are listed only if that element exists. Unsetting the
		// check query removes all of them at once.
		if (databaseType.isSetConnectionPool() && databaseType.getConnectionPool().isSetConnectionValidation()
				&& databaseType.getConnectionPool().getConnectionValidation().isSetCheckQuery()) {
			currentConfigurations.put(CONFIG_KEY_CHECK_QUERY,
					databaseType.getConnectionPool().getConnectionValidation().getCheckQuery());
		}
		if (databaseType.isSetConnectionPool() && databaseType.getConnectionPool().isSetConnectionValidation()
				&& databaseType.getConnectionPool().getConnectionValidation().isSetCheckQueryTimeout()) {
			currentConfigurations.put(CONFIG_KEY_CHECK_QUERY_TIMEOUT,
					databaseType.getConnectionPool().getConnectionValidation().getCheckQueryTimeout());
		}
		if (databaseType.isSetConnectionPool() && databaseType.getConnectionPool().isSetConnectionValidation()
				&& databaseType.getConnectionPool().getConnectionValidation().isSetNonValidationInterval()) {
			currentConfigurations.put(CONFIG_KEY_NON_VALIDATION_INTERVAL,
					databaseType.getConnectionPool().getConnectionValidation().getNonValidationInterval());
		}
		if (databaseType.isSetConnectionPool() && databaseType.getConnectionPool().isSetConnectionValidation()
				&& databaseType.getConnectionPool().getConnectionValidation().isSetCheckQueryPeriod()) {
			currentConfigurations.put(CONFIG_KEY_CHECK_QUERY_PERIOD,
					databaseType.getConnectionPool().getConnectionValidation().getCheckQueryPeriod());
		}
		if (databaseType.isSetConnectionPool() && databaseType.getConnectionPool().isSetConnectionValidation()
				&& databaseType.getConnectionPool().getConnectionValidation().isSetCheckQueryClass()) {
			currentConfigurations.put(CONFIG_KEY_CHECK_QUERY_CLASS,
					databaseType.getConnectionPool().getConnectionValidation().getCheckQueryClass());
		}
		if (databaseType.isSetConnectionPool() && databaseType.getConnectionPool().isSetConnectionValidation()
				&& databaseType.getConnectionPool().getConnectionValidation().isSetCheckQueryRetrialCount()) {
			currentConfigurations.put(CONFIG_KEY_CHECK_QUERY_RETRIAL_COUNT,
					databaseType.getConnectionPool().getConnectionValidation().getCheckQueryRetrialCount());
		}
		if (databaseType.isSetConnectionPool() && databaseType.getConnectionPool().isSetConnectionValidation()
				&& databaseType.getConnectionPool().getConnectionValidation().isSetDestroyPolicyOnCheckQuery()) {
			currentConfigurations.put(CONFIG_KEY_DESTROY_POLICY_ON_CHECK_QUERY,
					databaseType.getConnectionPool().getConnectionValidation().getDestroyPolicyOnCheckQuery().value());
		}
		if (databaseType.isSetConnectionPool() && databaseType.getConnectionPool().isSetStmtCachingSize()) {
			currentConfigurations.put(CONFIG_KEY_STMT_CACHING_SIZE, databaseType.getConnectionPool().getStmtCachingSize());
		}
		if (databaseType.isSetConnectionPool() && databaseType.getConnectionPool().isSetStmtFetchSize()) {
			currentConfigurations.put(CONFIG_KEY_STMT_FETCH_SIZE, databaseType.getConnectionPool().getStmtFetchSize());
		}
		// The trace flags are shown only when the connection-trace element exists and each flag is
		// set.
		if (databaseType.isSetConnectionPool() && databaseType.getConnectionPool().isSetConnectionTrace()
				&& databaseType.getConnectionPool().getConnectionTrace().isSetEnabled()) {
			currentConfigurations.put(CONFIG_KEY_CONNECTION_TRACE,
					databaseType.getConnectionPool().getConnectionTrace().getEnabled());
		}
		if (databaseType.isSetConnectionPool() && databaseType.getConnectionPool().isSetConnectionTrace()
				&& databaseType.getConnectionPool().getConnectionTrace().isSetGetConnectionTrace()) {
			currentConfigurations.put(CONFIG_KEY_GET_CONNECTION_TRACE,
					databaseType.getConnectionPool().getConnectionTrace().getGetConnectionTrace());
		}
		if (databaseType.isSetConnectionPool() && databaseType.getConnectionPool().isSetConnectionTrace()
				&& databaseType.getConnectionPool().getConnectionTrace().isSetAutoCommitTrace()) {
			currentConfigurations.put(CONFIG_KEY_AUTO_COMMIT_TRACE,
					databaseType.getConnectionPool().getConnectionTrace().getAutoCommitTrace());
		}
		if (databaseType.isSetConnectionPool() && databaseType.getConnectionPool().isSetUseSqlTrace()) {
			currentConfigurations.put(CONFIG_KEY_USE_SQL_TRACE, databaseType.getConnectionPool().getUseSqlTrace());
		}
		if (databaseType.isSetConnectionPool() && databaseType.getConnectionPool().isSetKeepConnectionHandleOpen()) {
			currentConfigurations.put(CONFIG_KEY_KEEP_CONNECTION_HANDLE_OPEN,
					databaseType.getConnectionPool().getKeepConnectionHandleOpen());
		}
		if (databaseType.isSetConnectionPool() && databaseType.getConnectionPool().isSetInitSql()) {
			currentConfigurations.put(CONFIG_KEY_INIT_SQL, databaseType.getConnectionPool().getInitSql());
		}
		
		// The map is attached to the wrapper. The wrapper's SHOW action, set above, is what
		// separates this result from a change report.
		configResult.setCurrentConfigs(currentConfigurations);
		return configResult;
	}

	/**
	 * A fresh parser is created for each command line, so no parsed values or unset flags carry
	 * over between invocations.
	 */
	@Override
	protected DynamicConfigurationOptionParser getOptionParser(CommandLine cli) {
		return new ModifyDatabaseOptionParser(cli);
	}

	/**
	 * Holds one field per option with three states. A null value means the option was not given
	 * and the setting is left alone. A non-null value means set it. A true unset flag means clear
	 * it. The parser never sets both a value and its flag for the same option. As an inner class
	 * it reads the outer command's option constants directly.
	 */
	protected class ModifyDatabaseOptionParser extends
			DynamicConfigurationOptionParser {
		/**
		 * Filled from the required -id option. Used for the lookup and written back to the
		 * DatabaseType by the fill method.
		 */
		protected String dataSourceID;

		protected String user ; //[Dynamic]
		protected String password ; //[Dynamic]
		protected String algorithm;
		protected AutoCommitType autoCommit; //[Dynamic] auto-commit
		protected Long stmtQueryTimeout; //[Dynamic] statement-query-timeout
		protected ActionOnResourceLeakType actionOnConnectionLeak; // [Dynamic] action-on-connection-leak 
		
		protected Integer min; //[Dynamic] pooling/min 
		protected Integer max; //[Dynamic] pooling/max 
		protected Integer step; //[Dynamic] pooling/step 
		protected Long period; //[Dynamic] pooling/period
		
		protected Boolean enableWait; //[Dynamic] wait-free-connection/enable-wait
		protected Long waitTime; //[Dynamic] wait-free-connection/wait-time
		
		protected String delegationDataSource; //[Dynamic] delegation-data-source
		
		protected Integer maxUseCount; //[Dynamic] max-use-count 

		protected String checkQuery; //[Dynamic] connection-validation/check-query
		protected Long checkQueryTimeout; //[Dynamic] connection-validation/check-query-timeout
		protected Long nonValidationInterval; //[Dynamic] connection-validation/non-validation-interval
		protected Long checkQueryPeriod; //[Dynamic] connection-validation/check-query-period
		protected Integer checkQueryRetrialCount; //[Dynamic] connection-validation/check-query-retrial-count
		protected DestroyPolicyOnCheckQueryType destroyPolicyOnCheckQuery; //[Dynamic] destroy-policy-on-check-query
		
		protected Integer stmtCachingSize; //[Dynamic] stmt-caching-size
		protected Integer stmtFetchSize; //[Dynamic] stmt-fetch-size
		
		protected Boolean connectionTrace; //[Dynamic] connection-trace/enabled
		protected Boolean getConnectionTrace; //[Dynamic] connection-trace/getConnectionTrace
		protected Boolean autoCommitTrace; //[Dynamic] connection-trace/autoCommitTrace
		protected Boolean useSqlTrace; //[Dynamic] use-sql-trace;
		
		protected Boolean keepConnectionHandleOpen; //[Dynamic] keep-connection-handle-open
		
		protected String exportName; //[Dynamic] export-name
		
		protected String dataSourceClassName;
		protected DataSourceTypeType dataSourceType;
		protected VendorType vendor;
		protected String description;
		protected String serverName;
		protected Long portNumber;
		protected String databaseName;
		protected Integer loginTimeout;
		protected IsolationLevelType isolationLevel;
		protected Long poolDestroyTimeout;
		/**
		 * Starts as an empty list, not null, so the fill method treats "no -prop option" as an
		 * empty list and leaves the stored properties untouched.
		 */
		protected List<ResourceConfigurationProperty> property = new ArrayList<ResourceConfigurationProperty>();
		protected Boolean supportXaEmulation;
		
		protected String delegationDba;
		protected Integer dbaTimeout;
		
		protected String checkQueryClass;
		
		protected String initSql;
		
		/**
		 * Each flag becomes true only when the matching option's value equals the unset word,
		 * ignoring case. In that case the value field stays null.
		 */
		protected boolean unsetActionOnConnectionLeak = false;
		protected boolean unsetDelegationDataSource = false;
		protected boolean unsetCheckQuery = false;
		protected boolean unsetExportName = false;
		protected boolean unsetVendor = false;
		protected boolean unsetDescription = false;
		protected boolean unsetServerName = false;
		protected boolean unsetPortNumber = false;
		protected boolean unsetDatabaseName = false;
		protected boolean unsetUser = false;
		protected boolean unsetPassword = false;
		protected boolean unsetIsolationLevel = false;
		protected boolean unsetDelegationDba = false;
		protected boolean unsetCheckQueryClass = false;
		protected boolean unsetInitSql = false;
		
		/**
		 * Only stores the command line through the base constructor. Nothing is read until invoke
		 * is called.
		 */
		ModifyDatabaseOptionParser(CommandLine commandLine) {
			super(commandLine);
		}

		/**
		 * Reads each option in a fixed order and converts it with the inherited validate helpers
		 * or the fromValue mappings, then calls validate for rules that span several options.
		 * validate must run last, because it reads min, max and algorithm, which are filled in
		 * here.
		 */
		@Override
		@SuppressWarnings("deprecation")
		public DynamicConfigurationOptionParser invoke() throws CommandException {
			// The base parsing runs first, before any field of this class is read from cli.
			super.invoke();

			if (cli.hasOption(OPTION_NAME_DATA_SOURCE_ID)) {
				dataSourceID = cli.getOptionValue(OPTION_NAME_DATA_SOURCE_ID);
			}
			
			if (cli.hasOption(OPTION_NAME_USER)) {
				// The unset word is tested before the value is stored. "-user unset" clears the
				// user, while any other text, including an empty-looking one, becomes the new
				// user.
				if(cli.getOptionValue(OPTION_NAME_USER).equalsIgnoreCase(UNSET_STRING)) {
					unsetUser = true;
				} else {
					user = cli.getOptionValue(OPTION_NAME_USER);
				}
			}
			
			if (cli.hasOption(OPTION_NAME_PASSWORD)) {
				if(cli.getOptionValue(OPTION_NAME_PASSWORD).equalsIgnoreCase(UNSET_STRING)) {
					unsetPassword = true;
				} else {
					password = cli.getOptionValue(OPTION_NAME_PASSWORD);
				}
			}
			
			if (cli.hasOption(OPTION_NAME_ALGORITHM)) {
				algorithm = cli.getOptionValue(OPTION_NAME_ALGORITHM);
			}
			
			if (cli.hasOption(OPTION_NAME_AUTO_COMMIT)) {
				// validateChoiceOption returns the checked text, and fromValue maps it to the
				// binding enum. The enum stored here is written to the DatabaseType as is.
				autoCommit = AutoCommitType.fromValue(validateChoiceOption(OPTION_NAME_AUTO_COMMIT, AUTO_COMMIT_RESTRICTION));
			}

			if (cli.hasOption(OPTION_NAME_STMT_QUERY_TIMEOUT)) {
				stmtQueryTimeout = validateLongOption(OPTION_NAME_STMT_QUERY_TIMEOUT);
			}
			
			if (cli.hasOption(OPTION_NAME_ACTION_ON_CONNECTION_LEAK)) {
				// The unset test comes before validateChoiceOption, so the unset word, which is
				// not in the allowed array, does not fail as an invalid choice.
				if(cli.getOptionValue(OPTION_NAME_ACTION_ON_CONNECTION_LEAK).equalsIgnoreCase(UNSET_STRING)) {
					unsetActionOnConnectionLeak = true;
				} else {
					actionOnConnectionLeak = ActionOnResourceLeakType.fromValue(validateChoiceOption(
						OPTION_NAME_ACTION_ON_CONNECTION_LEAK, ACTION_ON_CONNECTION_LEAK_RESTRICTION));
				}
			}

			// min and max are parsed independently. Their relation is checked only in validate,
			// after both are read.
			if (cli.hasOption(OPTION_NAME_MIN)) {
				min = validateIntegerOption(OPTION_NAME_MIN);
			}
			
			if (cli.hasOption(OPTION_NAME_MAX)) {
				max = validateIntegerOption(OPTION_NAME_MAX);
			}
			
			if (cli.hasOption(OPTION_NAME_STEP)) {
				step = validateIntegerOption(OPTION_NAME_STEP);
			}
			
			if (cli.hasOption(OPTION_NAME_PERIOD)) {
				period = validateLongOption(OPTION_NAME_PERIOD);
			}

			if (cli.hasOption(OPTION_NAME_ENABLE_WAIT)) {
				enableWait = validateBooleanOption(OPTION_NAME_ENABLE_WAIT);
			}			
			
			if (cli.hasOption(OPTION_NAME_WAIT_TIME)) {
				waitTime = validateLongOption(OPTION_NAME_WAIT_TIME);
			}
			
			if (cli.hasOption(OPTION_NAME_DELEGATION_DATA_SOURCE)) {
				// Only an unset request or a new name is recorded. The fill method writes either
				// one into the connection-pool element.
				if(cli.getOptionValue(OPTION_NAME_DELEGATION_DATA_SOURCE).equalsIgnoreCase(UNSET_STRING)) {
					unsetDelegationDataSource = true;
				} else {
					delegationDataSource = cli.getOptionValue(OPTION_NAME_DELEGATION_DATA_SOURCE);
				}
			}
			
			if (cli.hasOption(OPTION_NAME_MAX_USE_COUNT)) {
				maxUseCount = validateIntegerOption(OPTION_NAME_MAX_USE_COUNT);
			}			

			if (cli.hasOption(OPTION_NAME_CHECK_QUERY)) {
				if(cli.getOptionValue(OPTION_NAME_CHECK_QUERY).equalsIgnoreCase(UNSET_STRING)) {
					unsetCheckQuery = true;
				} else {
					checkQuery = cli.getOptionValue(OPTION_NAME_CHECK_QUERY);
				}
			}
			
			if (cli.hasOption(OPTION_NAME_CHECK_QUERY_TIMEOUT)) {
				checkQueryTimeout = validateLongOption(OPTION_NAME_CHECK_QUERY_TIMEOUT);
			}
			
			if (cli.hasOption(OPTION_NAME_NON_VALIDATION_INTERVAL)) {
				nonValidationInterval = validateLongOption(OPTION_NAME_NON_VALIDATION_INTERVAL);
			}			
			
			if (cli.hasOption(OPTION_NAME_CHECK_QUERY_PERIOD)) {
				checkQueryPeriod = validateLongOption(OPTION_NAME_CHECK_QUERY_PERIOD);
			}
			
			if (cli.hasOption(OPTION_NAME_CHECK_QUERY_RETRIAL_COUNT)) {
				checkQueryRetrialCount = validateIntegerOption(OPTION_NAME_CHECK_QUERY_RETRIAL_COUNT);
			}
			
			if (cli.hasOption(OPTION_NAME_DESTROY_POLICY_ON_CHECK_QUERY)) {
				// The destroy policy has no unset branch. Any value outside
				// DESTROY_POLICY_ON_CHECK_QUERY_RESTRICTION is rejected by validateChoiceOption.
				destroyPolicyOnCheckQuery = DestroyPolicyOnCheckQueryType.fromValue(validateChoiceOption(
						OPTION_NAME_DESTROY_POLICY_ON_CHECK_QUERY, DESTROY_POLICY_ON_CHECK_QUERY_RESTRICTION));
			}
			
			if (cli.hasOption(OPTION_NAME_STMT_CACHING_SIZE)) {
				stmtCachingSize = validateIntegerOption(OPTION_NAME_STMT_CACHING_SIZE);
			}
			
			if (cli.hasOption(OPTION_NAME_STMT_FETCH_SIZE)) {
				stmtFetchSize = validateIntegerOption(OPTION_NAME_STMT_FETCH_SIZE);
			}
			
			// The three connection-trace flags are parsed independently. Each one given is later
			// written into the existing connection-trace element.
			if (cli.hasOption(OPTION_NAME_CONNECTION_TRACE)) {
				connectionTrace = validateBooleanOption(OPTION_NAME_CONNECTION_TRACE);
			}
			
			if (cli.hasOption(OPTION_NAME_GET_CONNECTION_TRACE)) {
				getConnectionTrace = validateBooleanOption(OPTION_NAME_GET_CONNECTION_TRACE);
			}
			
			if (cli.hasOption(OPTION_NAME_AUTO_COMMIT_TRACE)) {
				autoCommitTrace = validateBooleanOption(OPTION_NAME_AUTO_COMMIT_TRACE);
			}
			
			if (cli.hasOption(OPTION_NAME_USE_SQL_TRACE)) {
				useSqlTrace = validateBooleanOption(OPTION_NAME_USE_SQL_TRACE);
			}
			
			if (cli.hasOption(OPTION_NAME_KEEP_CONNECTION_HANDLE_OPEN)) {
				keepConnectionHandleOpen = validateBooleanOption(OPTION_NAME_KEEP_CONNECTION_HANDLE_OPEN);
			}
			
			if (cli.hasOption(OPTION_NAME_EXPORT_NAME)) {
				// An unset request clears the export name. Any other text replaces it as typed.
				if(cli.getOptionValue(OPTION_NAME_EXPORT_NAME).equalsIgnoreCase(UNSET_STRING)) {
					unsetExportName = true;
				} else {
					exportName = cli.getOptionValue(OPTION_NAME_EXPORT_NAME);
				}
			}
			
			if (cli.hasOption(OPTION_NAME_DATA_SOURCE_CLASS_NAME)) {
				dataSourceClassName = cli.getOptionValue(OPTION_NAME_DATA_SOURCE_CLASS_NAME);
			}
			if (cli.hasOption(OPTION_NAME_DATA_SOURCE_TYPE)) {
				// The data source type cannot be unset. Only the three types in
				// DATA_SOURCE_TYPE_RESTRICTION convert to an enum.
				dataSourceType = DataSourceTypeType.fromValue(validateChoiceOption(OPTION_NAME_DATA_SOURCE_TYPE, DATA_SOURCE_TYPE_RESTRICTION));
			}
			if (cli.hasOption(OPTION_NAME_VENDOR)) {
				if(cli.getOptionValue(OPTION_NAME_VENDOR).equalsIgnoreCase(UNSET_STRING)) {
					unsetVendor = true;
				} else {
					vendor = VendorType.fromValue(validateChoiceOption(OPTION_NAME_VENDOR, VENDOR_RESTRICTION));
				}
			}
			if (cli.hasOption(OPTION_NAME_DESCRIPTION)) {
				if(cli.getOptionValue(OPTION_NAME_DESCRIPTION).equalsIgnoreCase(UNSET_STRING)) {
					unsetDescription = true;
				} else {
					description = cli.getOptionValue(OPTION_NAME_DESCRIPTION);
				}
			}
			if (cli.hasOption(OPTION_NAME_SERVER_NAME)) {
				if(cli.getOptionValue(OPTION_NAME_SERVER_NAME).equalsIgnoreCase(UNSET_STRING)) {
					unsetServerName = true;
				} else {
					serverName = cli.getOptionValue(OPTION_NAME_SERVER_NAME);
				}
			}
			if (cli.hasOption(OPTION_NAME_PORT_NUMBER)) {
				if(cli.getOptionValue(OPTION_NAME_PORT_NUMBER).equalsIgnoreCase(UNSET_STRING)) {
					unsetPortNumber = true;
				} else {
					// Because the unset test comes first, "-pn unset" clears the port instead of
					// failing the numeric parse.
					portNumber = validateLongOption(OPTION_NAME_PORT_NUMBER);
				}
			}
			if (cli.hasOption(OPTION_NAME_DATABASE_NAME)) {
				if(cli.getOptionValue(OPTION_NAME_DATABASE_NAME).equalsIgnoreCase(UNSET_STRING)) {
					unsetDatabaseName = true;
				} else {
					databaseName = cli.getOptionValue(OPTION_NAME_DATABASE_NAME);
				}
			}
			if (cli.hasOption(OPTION_NAME_LOGIN_TIMEOUT)) {
				loginTimeout = validateIntegerOption(OPTION_NAME_LOGIN_TIMEOUT);
			}
			if (cli.hasOption(OPTION_NAME_ISOLATION_LEVEL)) {
				if(cli.getOptionValue(OPTION_NAME_ISOLATION_LEVEL).equalsIgnoreCase(UNSET_STRING)) {
					unsetIsolationLevel = true;
				} else {
					isolationLevel = IsolationLevelType.fromValue(validateChoiceOption(OPTION_NAME_ISOLATION_LEVEL, ISOLATION_LEVEL_RESTRICTION));
				}
			}
			if (cli.hasOption(OPTION_NAME_POOL_DESTROY_TIMEOUT)) {
				poolDestroyTimeout = validateLongOption(OPTION_NAME_POOL_DESTROY_TIMEOUT);
			}
			// Parses a comma-separated list of name:type=value items into
			// ResourceConfigurationProperty objects. Any failure in this block is reported as one
			// CommandException that names the property option.
			if (cli.hasOption(OPTION_NAME_PROPERTY)) {
				// <name>:<type>=<value>
				String propertyListString = cli.getOptionValue(OPTION_NAME_PROPERTY);
				try {
					// StringTokenizer skips empty tokens, so "a:t=1,,b:t=2" yields two items and a
					// trailing comma is ignored.
					StringTokenizer commaStringTokenizer = new StringTokenizer(propertyListString, ",");
					while(commaStringTokenizer.hasMoreTokens()) {
						// Each property item
						String propertyString = commaStringTokenizer.nextToken();
						ResourceConfigurationProperty resourceConfigurationProperty = new ResourceConfigurationProperty();
						// The first ':' and the first '=' split each item. For
						// "size:java.lang.Integer=5", colonIndex is 4 and equalsIndex is 22,
						// giving name "size", type "java.lang.Integer" and value "5".
						int colonIndex = propertyString.indexOf(":");
						int equalsIndex = propertyString.indexOf("=");
						// If the item has no ':', colonIndex is -1 and substring(0, -1) throws. If
						// '=' comes before ':', the type substring has an end before its start and
						// throws as well. The catch below turns both into the option error.
						resourceConfigurationProperty.setName(propertyString.substring(0, colonIndex));
						resourceConfigurationProperty.setType(propertyString.substring(colonIndex + 1, equalsIndex));
						resourceConfigurationProperty.setValue(propertyString.substring(equalsIndex + 1));
						// Whatever this check throws is also caught below and reported as the same
						// property-option error.
						resourceConfigurationProperty.validate();
						property.add(resourceConfigurationProperty);
					}
				} catch(Throwable throwable) {
					// Catching Throwable covers index errors, validation failures and any other
					// problem for any item. The first bad item aborts the whole command, with the
					// original exception kept as the cause.
					throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_ConnectionPoolCommands.ModifyDatabaseCommand_502, OPTION_NAME_PROPERTY), throwable);
				}
			}
			
			if (cli.hasOption(OPTION_NAME_SUPPORT_XA_EMULATION)) {
				// Converted by validateBooleanOption and written directly onto the database
				// element.
				supportXaEmulation = validateBooleanOption(OPTION_NAME_SUPPORT_XA_EMULATION);
			}
			
			if (cli.hasOption(OPTION_NAME_DELEGATION_DBA)) {
				if(cli.getOptionValue(OPTION_NAME_DELEGATION_DBA).equalsIgnoreCase(UNSET_STRING)) {
					unsetDelegationDba = true;
				} else {	
					delegationDba = cli.getOptionValue(OPTION_NAME_DELEGATION_DBA);
				}
			}
			
			if (cli.hasOption(OPTION_NAME_DBA_TIMEOUT)) {
				// Unlike the other numeric options, this one is converted with Integer.valueOf
				// directly. Non-numeric text raises NumberFormatException from this line instead
				// of going through validateIntegerOption.
				dbaTimeout = Integer.valueOf(cli.getOptionValue(OPTION_NAME_DBA_TIMEOUT));
			}
			
			if (cli.hasOption(OPTION_NAME_CHECK_QUERY_CLASS)) {
				if(cli.getOptionValue(OPTION_NAME_CHECK_QUERY_CLASS).equalsIgnoreCase(UNSET_STRING)) {
					unsetCheckQueryClass = true;
				} else {
					// The class name is stored as typed. The fill method accepts it only when a
					// connection-validation element exists.
					checkQueryClass = cli.getOptionValue(OPTION_NAME_CHECK_QUERY_CLASS);
				}
			}
			
			if (cli.hasOption(OPTION_NAME_INIT_SQL)) {
				if(cli.getOptionValue(OPTION_NAME_INIT_SQL).equalsIgnoreCase(UNSET_STRING)) {
					unsetInitSql = true;
				} else {
					initSql = cli.getOptionValue(OPTION_NAME_INIT_SQL);
				}
			}
			
			// Cross-option checks run only after every field above is filled, because they compare
			// values read from separate options.
			validate();
			return this;
		}

		protected String getDataSourceID() {
			return dataSourceID;
		}

		protected String getUser() {
			return user;
		}
		
		protected String getPassword() {
			return password;
		}
		
		protected String getAlgorithm() {
			return algorithm;
		}
		
		protected AutoCommitType getAutoCommit() {
			return autoCommit;
		}
		
		protected Long getStmtQueryTimeout() {
			return stmtQueryTimeout;
		}
		
		protected ActionOnResourceLeakType getActionOnConnectionLeak() {
			return actionOnConnectionLeak;
		}
		
		protected Integer getMin() {
			return min;
		}

		protected Integer getMax() {
			return max;
		}

		protected Integer getStep() {
			return step;
		}

		protected Long getPeriod() {
			return period;
		}

		/**
		 * Like the other Boolean and numeric getters, this one returns null when the option was
		 * not given. The fill method uses that null to leave the setting untouched.
		 */
		protected Boolean isEnableWait() {
			return enableWait;
		}

		protected Long getWaitTime() {
			return waitTime;
		}
		
		protected String getDelegationDataSource() {
			return delegationDataSource;
		}
		
		protected Integer getMaxUseCount() {
			return maxUseCount;
		}
		
		protected String getCheckQuery() {
			return checkQuery;
		}

		protected Long getCheckQueryTimeout() {
			return checkQueryTimeout;
		}
		
		protected Long getNonValidationInterval() {
			return nonValidationInterval;
		}
		
		protected Long getCheckQueryPeriod() {
			return checkQueryPeriod;
		}
		
		protected Integer getCheckQueryRetrialCount() {
			return checkQueryRetrialCount;
		}
		
		protected DestroyPolicyOnCheckQueryType getDestroyPolicyOnCheckQuery() {
			return destroyPolicyOnCheckQuery;
		}
		
		protected Integer getStmtCachingSize() {
			return stmtCachingSize;
		}
		
		protected Integer getStmtFetchSize() {
			return stmtFetchSize;
		}

		protected Boolean isConnectionTrace() {
			return connectionTrace;
		}
		
		protected Boolean isGetConnectionTrace() {
			return getConnectionTrace;
		}
		
		protected Boolean isAutoCommitTrace() {
			return autoCommitTrace;
		}
		
		protected Boolean isUseSqlTrace() {
			return useSqlTrace;
		}
		
		protected Boolean isKeepConnectionHandleOpen() {
			return keepConnectionHandleOpen;
		}		

		protected String getExportName() {
			return exportName;
		}
		
		protected String getDataSourceClassName(){
			return dataSourceClassName;
		}
		protected DataSourceTypeType getDataSourceType(){
			return dataSourceType;
		}
		protected VendorType getVendor() {
			return vendor;
		}
		protected String getDescription() {
			return description;
		}
		protected String getServerName() {
			return serverName;
		}
		protected Long getPortNumber() {
			return portNumber;
		}
		protected String getDatabaseName() {
			return databaseName;
		}
		protected Integer getLoginTimeout() {
			return loginTimeout;
		}
		protected IsolationLevelType getIsolationLevel() {
			return isolationLevel;
		}
		protected Long getPoolDestroyTimeout() {
			return poolDestroyTimeout;
		}
		/**
		 * Returns the live list, not a copy. It is empty when -prop was absent.
		 */
		protected List<ResourceConfigurationProperty> getProperty() {
			return property;
		}
		protected Boolean isSupportXaEmulation() {
			return supportXaEmulation;
		}
		
		protected String getDelegationDba() {
			return delegationDba;
		}
		protected Integer getDbaTimeout() {
			return dbaTimeout;
		}
		protected String getCheckQueryClass() {
			return checkQueryClass;
		}
		protected String getInitSql() {
			return initSql;
		}
		
		protected boolean isUnsetActionOnConnectionLeak() {
			return unsetActionOnConnectionLeak;
		}
		/**
		 * Reports the unset flag for the delegation data source under this method name. The fill
		 * method calls it by this name.
		 */
		protected boolean isUnsetDeletationDataSource() {
			return unsetDelegationDataSource;
		}
		protected boolean isUnsetCheckQuery() {
			return unsetCheckQuery;
		}
		protected boolean isUnsetExportName() {
			return unsetExportName;
		}
		protected boolean isUnsetVendor() {
			return unsetVendor;
		}
		protected boolean isUnsetDescription() {
			return unsetDescription;
		}
		protected boolean isUnsetServerName() {
			return unsetServerName;
		}
		protected boolean isUnsetPortNumber() {
			return unsetPortNumber;
		}
		protected boolean isUnsetDatabaseName() {
			return unsetDatabaseName;
		}
		protected boolean isUnsetUser() {
			return unsetUser;
		}
		protected boolean isUnsetPassword() {
			return unsetPassword;
		}
		protected boolean isUnsetIsolationLevel() {
			return unsetIsolationLevel;
		}
		protected boolean isUnsetDelegationDba() {
			return unsetDelegationDba;
		}
		protected boolean isUnsetCheckQueryClass() {
			return unsetCheckQueryClass;
		}
		protected boolean isUnsetInitSql() {
			return unsetInitSql;
		}

		/**
		 * Checks two rules that single-option parsing cannot. Min must not exceed max when both
		 * are given, and a given algorithm must be accepted by EncryptionUtil and must not be
		 * "SHA".
		 */
		protected void validate() throws CommandException {
			if (cli.hasOption(OPTION_NAME_MIN) && cli.hasOption(OPTION_NAME_MAX)) {
				// Both fields are non-null here, because hasOption was true and invoke stored the
				// parsed numbers. For example, min 10 with max 5 fails with message 503, while min
				// 5 with max 5 passes. A new min is not compared with the max already stored in
				// the configuration.
				if (min > max) {
					throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_ConnectionPoolCommands.ModifyDatabaseCommand_503, OPTION_NAME_MAX, OPTION_NAME_MIN));
				}
			}
			
			if (cli.hasOption(OPTION_NAME_ALGORITHM)) {
				// "SHA" is rejected in any casing, even if checkAlgorithm would accept it. Any
				// other name must pass checkAlgorithm. Message 506 repeats the name the user
				// typed.
				if (algorithm.equalsIgnoreCase("SHA") || !EncryptionUtil.checkAlgorithm(algorithm)) {
					throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_ConnectionPoolCommands.ModifyDatabaseCommand_506, algorithm));
				}
			}
		}
	}

	/**
	 * Get DatabaseType whose dataSourceId attribute equals to given dataSourceID.
	 * @param domainType The domainType object containing the domain configuration.
	 * @param dataSourceID The id of DatabaseType to get.
	 * @return The corresponding DatabaseType. null if the DatabaseType is not bound.
	 */
	protected DatabaseType getDatabaseType(DomainType domainType, String dataSourceID) {
		// Searches the data sources in stored order and returns the first whose ID equals the
		// given one, compared case-sensitively. It returns null when the resources or data-source
		// element is absent or no ID matches.
		if (domainType.isSetResources() && domainType.getResources().isSetDataSource()) {
			for (DatabaseType databaseType : domainType.getResources().getDataSource().getDatabase()) {
				if (databaseType.getDataSourceId().equals(dataSourceID)) {
					return databaseType;
				}
			}
		}
		return null;
	}

	/**
	 * Fill databaseType with specified values in modifyDatabaseOptionParser.<p>
	 * 
	 * @param modifyDatabaseOptionParser The option parser which stores user-specified value for some commands.
	 * @param databaseType The databaseType to be filled. 
	 * @return true if any value is set. otherwise false.
	 * @throws CommandException if a value cannot be applied to databaseType
	 */
	protected boolean fillDatabaseTypeWithSpecifiedValues(ModifyDatabaseOptionParser modifyDatabaseOptionParser,
			DatabaseType databaseType) throws CommandException {
		
		// Becomes true as soon as any setting is written or cleared. The caller uses it to choose
		// between a change report and the listing.
		boolean optionEntered = false;
		
		// The ID is written back unchanged. Only when this object is an AddDatabaseCommand does
		// that alone count as an entered option. For this command, "-id" alone leads to the
		// listing.
		if(modifyDatabaseOptionParser.getDataSourceID() != null) {
			databaseType.setDataSourceId(modifyDatabaseOptionParser.getDataSourceID());
			if(this instanceof AddDatabaseCommand) {
				optionEntered = true;
			}
		}
		
		// Every setting below follows the same shape: the unset flag clears the setting, otherwise
		// a non-null value replaces it. Since the parser never sets both for one option, the order
		// of the two tests does not change the result.
		if (modifyDatabaseOptionParser.isUnsetUser()) {
			databaseType.setUser(null);
			optionEntered = true;
		} else if (modifyDatabaseOptionParser.getUser() != null) {
			databaseType.setUser(modifyDatabaseOptionParser.getUser());
			optionEntered = true;
		}
		
		if (modifyDatabaseOptionParser.isUnsetPassword()) {
			databaseType.setPassword(null);
			optionEntered = true;
		} else if (modifyDatabaseOptionParser.getPassword() != null) {
			// The password is encrypted only when an algorithm was given. Otherwise the typed text
			// is stored as is.
			String password = modifyDatabaseOptionParser.getPassword();
			String algorithm = modifyDatabaseOptionParser.getAlgorithm();
			// The encrypted password is stored prefixed with the algorithm name in braces.
			if(algorithm != null) {
				try {
					String encryptedPasswordWithoutAlgorithm 
					= EncryptionUtil.encryptPassword(algorithm, password);
					
					// The stored form is the upper-cased algorithm name in braces followed by the
					// encrypted text. For example, an algorithm argument "abc" produces a value
					// starting with "{ABC}".
					password = "{" + algorithm.toUpperCase() + "}" + encryptedPasswordWithoutAlgorithm;
					
				} catch (EncryptionException e) {
					// An encryption failure stops the command. The user setting above has already
					// been applied to the in-memory object.
					throw new CommandException(e);
				}
			}
			databaseType.setPassword(password);
			optionEntered = true;
		}
		
		if (modifyDatabaseOptionParser.getAutoCommit() != null) {
			databaseType.setAutoCommit(modifyDatabaseOptionParser.getAutoCommit());
			optionEntered = true;
		}
		
		if (modifyDatabaseOptionParser.getStmtQueryTimeout() != null) {
			databaseType.setStmtQueryTimeout(modifyDatabaseOptionParser.getStmtQueryTimeout());
			optionEntered = true;
		}
		
		if (modifyDatabaseOptionParser.isUnsetActionOnConnectionLeak()) {
			databaseType.setActionOnConnectionLeak(null);
			optionEntered = true;
		} else if (modifyDatabaseOptionParser.getActionOnConnectionLeak() != null) {
			databaseType.setActionOnConnectionLeak(modifyDatabaseOptionParser.getActionOnConnectionLeak());
			optionEntered = true;
		}

		// Everything below writes into connection-pool and pooling without null checks. These
		// asserts verify that precondition only when assertions are enabled at run time.
		assert (databaseType.getConnectionPool() != null);
		assert (databaseType.getConnectionPool().getPooling() != null);

		// Each pooling value is replaced independently, and values not given keep their stored
		// settings.
		if (modifyDatabaseOptionParser.getMin() != null) {
			databaseType.getConnectionPool().getPooling().setMin(modifyDatabaseOptionParser.getMin());
			optionEntered = true;
		}
		
		if (modifyDatabaseOptionParser.getMax() != null) {
			databaseType.getConnectionPool().getPooling().setMax(modifyDatabaseOptionParser.getMax());
			optionEntered = true;
		}
		
		if (modifyDatabaseOptionParser.getStep() != null) {
			databaseType.getConnectionPool().getPooling().setStep(modifyDatabaseOptionParser.getStep());
			optionEntered = true;
		}
		
		if (modifyDatabaseOptionParser.getPeriod() != null) {
			databaseType.getConnectionPool().getPooling().setPeriod(modifyDatabaseOptionParser.getPeriod());
			optionEntered = true;
		}

		// The enable-wait and wait-time setters below need the wait-free-connection element. That
		// need is asserted here like the pooling one above.
		assert (databaseType.getConnectionPool().getWaitFreeConnection() != null);
		
		if (modifyDatabaseOptionParser.isEnableWait() != null) {
			databaseType.getConnectionPool().getWaitFreeConnection().setEnableWait(modifyDatabaseOptionParser.isEnableWait());
			optionEntered = true;
		}
		
		if (modifyDatabaseOptionParser.getWaitTime() != null) {
			databaseType.getConnectionPool().getWaitFreeConnection().setWaitTime(modifyDatabaseOptionParser.getWaitTime());
			optionEntered = true;
		}

		// Unsetting writes null into the connection-pool element's delegation field. Setting
		// stores the name as typed.
		if (modifyDatabaseOptionParser.isUnsetDeletationDataSource()) {
			databaseType.getConnectionPool().setDelegationDatasource(null);
			optionEntered = true;
		} else if (modifyDatabaseOptionParser.getDelegationDataSource() != null) {
			databaseType.getConnectionPool().setDelegationDatasource(modifyDatabaseOptionParser.getDelegationDataSource());
			optionEntered = true;
		}		
		
		if (modifyDatabaseOptionParser.getMaxUseCount() != null) {
			databaseType.getConnectionPool().setMaxUseCount(modifyDatabaseOptionParser.getMaxUseCount());
			optionEntered = true;
		}		

		// Clearing the check query removes the whole connection-validation element. The stored
		// timeout, interval, period, retrial count, destroy policy and check-query class go with
		// it.
		if (modifyDatabaseOptionParser.isUnsetCheckQuery()) {
			databaseType.getConnectionPool().setConnectionValidation(null);
			optionEntered = true;
		} else if (modifyDatabaseOptionParser.getCheckQuery() != null) {
			// With an existing element, only the query text is replaced and the other validation
			// settings are kept.
			if(databaseType.getConnectionPool().isSetConnectionValidation()) {
				databaseType.getConnectionPool().getConnectionValidation().setCheckQuery(
					modifyDatabaseOptionParser.getCheckQuery());
			} else {
				// Without an element, a new one holding only the query is created through the
				// inherited objectFactory. The later validation options in the same command can
				// then fill it.
				JdbcConnectionValidationType connectionValidationType 
					= objectFactory.createJdbcConnectionValidationType();
				
				connectionValidationType.setCheckQuery(
					modifyDatabaseOptionParser.getCheckQuery());
				
				databaseType.getConnectionPool().setConnectionValidation(connectionValidationType);
			}
			optionEntered = true;
		}
		
		// Because check-query is handled above, "-cq" together with "-cqt" works even when no
		// validation element existed before. "-cq unset" with "-cqt" fails with message 504,
		// because the element was just removed.
		if (modifyDatabaseOptionParser.getCheckQueryTimeout() != null) {
			if(!databaseType.getConnectionPool().isSetConnectionValidation()) {
				throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_ConnectionPoolCommands.ModifyDatabaseCommand_504,
						OPTION_NAME_CHECK_QUERY_TIMEOUT));
			} else {
				databaseType.getConnectionPool().getConnectionValidation().setCheckQueryTimeout(
					modifyDatabaseOptionParser.getCheckQueryTimeout());
				optionEntered = true;
			}
		}

		if (modifyDatabaseOptionParser.getNonValidationInterval() != null) {
			if(!databaseType.getConnectionPool().isSetConnectionValidation()) {
				throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_ConnectionPoolCommands.ModifyDatabaseCommand_504,
						OPTION_NAME_NON_VALIDATION_INTERVAL));
			} else {
				databaseType.getConnectionPool().getConnectionValidation().setNonValidationInterval(
					modifyDatabaseOptionParser.getNonValidationInterval());
				optionEntered = true;
			}
		}
		
		if (modifyDatabaseOptionParser.getCheckQueryPeriod() != null) {
			if(!databaseType.getConnectionPool().isSetConnectionValidation()) {
				throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_ConnectionPoolCommands.ModifyDatabaseCommand_504,
						OPTION_NAME_CHECK_QUERY_PERIOD));
			} else {
				databaseType.getConnectionPool().getConnectionValidation().setCheckQueryPeriod(
					modifyDatabaseOptionParser.getCheckQueryPeriod());
				optionEntered = true;
			}
		}
		
		if (modifyDatabaseOptionParser.getCheckQueryRetrialCount() != null) {
			if(!databaseType.getConnectionPool().isSetConnectionValidation()) {
				throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_ConnectionPoolCommands.ModifyDatabaseCommand_504,
						OPTION_NAME_CHECK_QUERY_RETRIAL_COUNT));
			} else {
				databaseType.getConnectionPool().getConnectionValidation().setCheckQueryRetrialCount(
					modifyDatabaseOptionParser.getCheckQueryRetrialCount());
				optionEntered = true;
			}
		}		

		// Like the other validation children, the destroy policy needs the element. Message 504
		// names the option that could not be applied.
		if (modifyDatabaseOptionParser.getDestroyPolicyOnCheckQuery() != null) {
			if(!databaseType.getConnectionPool().isSetConnectionValidation()) {
				throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_ConnectionPoolCommands.ModifyDatabaseCommand_504,
						OPTION_NAME_DESTROY_POLICY_ON_CHECK_QUERY));
			} else {
				databaseType.getConnectionPool().getConnectionValidation().setDestroyPolicyOnCheckQuery(
					modifyDatabaseOptionParser.getDestroyPolicyOnCheckQuery());
				optionEntered = true;
			}
		}
		
		// Statement caching and fetch sizes are written directly to the connection-pool element.
		if (modifyDatabaseOptionParser.getStmtCachingSize() != null) {
			databaseType.getConnectionPool().setStmtCachingSize(modifyDatabaseOptionParser.getStmtCachingSize());
			optionEntered = true;
		}		
		
		if (modifyDatabaseOptionParser.getStmtFetchSize() != null) {
			databaseType.getConnectionPool().setStmtFetchSize(modifyDatabaseOptionParser.getStmtFetchSize());
			optionEntered = true;
		}

		// The three trace flags are written into the connection-trace element without an isSet
		// test, so they depend on that element already being present.
		if (modifyDatabaseOptionParser.isConnectionTrace() != null) {
			databaseType.getConnectionPool().getConnectionTrace().setEnabled(
				modifyDatabaseOptionParser.isConnectionTrace());
			optionEntered = true;
		}
		
		if (modifyDatabaseOptionParser.isGetConnectionTrace() != null) {
			databaseType.getConnectionPool().getConnectionTrace().setGetConnectionTrace(
				modifyDatabaseOptionParser.isGetConnectionTrace());
			optionEntered = true;
		}		
		
		if (modifyDatabaseOptionParser.isAutoCommitTrace() != null) {
			databaseType.getConnectionPool().getConnectionTrace().setAutoCommitTrace(
				modifyDatabaseOptionParser.isAutoCommitTrace());
			optionEntered = true;
		}		
	
		// SQL trace and keep-connection-handle-open are direct fields of the connection-pool
		// element, not part of connection-trace.
		if (modifyDatabaseOptionParser.isUseSqlTrace() != null) {
			databaseType.getConnectionPool().setUseSqlTrace(
				modifyDatabaseOptionParser.isUseSqlTrace());
			optionEntered = true;
		}	
		
		if (modifyDatabaseOptionParser.isKeepConnectionHandleOpen() != null) {
			databaseType.getConnectionPool().setKeepConnectionHandleOpen(
				modifyDatabaseOptionParser.isKeepConnectionHandleOpen());
			optionEntered = true;
		}

		// The export name lives on the database element itself. Unsetting writes null there.
		if (modifyDatabaseOptionParser.isUnsetExportName()) {
			databaseType.setExportName(null);
			optionEntered = true;
		} else if (modifyDatabaseOptionParser.getExportName() != null) {
			databaseType.setExportName(modifyDatabaseOptionParser.getExportName());
			optionEntered = true;
		}
		
		// The data source class name and type are replaced only when given, and cannot be cleared
		// here.
		if (modifyDatabaseOptionParser.getDataSourceClassName()!= null) {
			databaseType.setDataSourceClassName(modifyDatabaseOptionParser.getDataSourceClassName());
			optionEntered = true;
		}
		
		if (modifyDatabaseOptionParser.getDataSourceType()!= null) {
			databaseType.setDataSourceType(modifyDatabaseOptionParser.getDataSourceType());
			optionEntered = true;
		}
		if (modifyDatabaseOptionParser.isUnsetVendor()) {
			databaseType.setVendor(null);
			optionEntered = true;
		} else if (modifyDatabaseOptionParser.getVendor()!= null) {
			databaseType.setVendor(modifyDatabaseOptionParser.getVendor());
			optionEntered = true;
		}
		if (modifyDatabaseOptionParser.isUnsetDescription()) {
			databaseType.setDescription(null);
			optionEntered = true;
		} else if (modifyDatabaseOptionParser.getDescription()!= null) {
			databaseType.setDescription(modifyDatabaseOptionParser.getDescription());
			optionEntered = true;
		}
		if (modifyDatabaseOptionParser.isUnsetServerName()) {
			databaseType.setServerName(null);
			optionEntered = true;
		} else if (modifyDatabaseOptionParser.getServerName()!= null) {
			databaseType.setServerName(modifyDatabaseOptionParser.getServerName());
			optionEntered = true;
		}
		// Port number follows the unset-or-replace shape, with a Long value.
		if (modifyDatabaseOptionParser.isUnsetPortNumber()) {
			databaseType.setPortNumber(null);
			optionEntered = true;
		} else if (modifyDatabaseOptionParser.getPortNumber()!= null) {
			databaseType.setPortNumber(modifyDatabaseOptionParser.getPortNumber());
			optionEntered = true;
		}
		if (modifyDatabaseOptionParser.isUnsetDatabaseName()) {
			databaseType.setDatabaseName(null);
			optionEntered = true;
		} else if (modifyDatabaseOptionParser.getDatabaseName()!= null) {
			databaseType.setDatabaseName(modifyDatabaseOptionParser.getDatabaseName());
			optionEntered = true;
		}
		// The login timeout is replaced only when given and has no unset path.
		if (modifyDatabaseOptionParser.getLoginTimeout() != null) {
			databaseType.setLoginTimeout(modifyDatabaseOptionParser.getLoginTimeout());
			optionEntered = true;
		}
		if (modifyDatabaseOptionParser.isUnsetIsolationLevel()) {
			databaseType.setIsolationLevel(null);
			optionEntered = true;
		} else if (modifyDatabaseOptionParser.getIsolationLevel()!= null) {
			databaseType.setIsolationLevel(modifyDatabaseOptionParser.getIsolationLevel());
			optionEntered = true;
		}
		if (modifyDatabaseOptionParser.getPoolDestroyTimeout() != null) {
			databaseType.setPoolDestroyTimeout(modifyDatabaseOptionParser.getPoolDestroyTimeout());
			optionEntered = true;
		}
		// A non-empty parsed list replaces the stored property list as a whole. For example,
		// giving one property where three were stored leaves only that one. An empty list leaves
		// the stored ones untouched.
		if (modifyDatabaseOptionParser.getProperty() != null && !modifyDatabaseOptionParser.getProperty().isEmpty()) {
			List<TypePropertyType> property = new ArrayList<TypePropertyType>();
			for(ResourceConfigurationProperty resourceConfigurationProperty : modifyDatabaseOptionParser.getProperty()) {
				// Each parsed property is copied into a new binding object with the same name,
				// type and value, so the stored list holds TypePropertyType entries, not the
				// parser's objects.
				TypePropertyType typePropertyType = objectFactory.createTypePropertyType();
				
				typePropertyType.setName(resourceConfigurationProperty.getName());
				typePropertyType.setType(resourceConfigurationProperty.getType());
				typePropertyType.setValue(resourceConfigurationProperty.getValue());
				property.add(typePropertyType);
			}
			databaseType.setProperty(property);
			optionEntered = true;
		}
		if (modifyDatabaseOptionParser.isSupportXaEmulation() != null) {
			databaseType.setSupportXaEmulation(modifyDatabaseOptionParser.isSupportXaEmulation());
			optionEntered = true;
		}		

		// Delegation DBA and DBA timeout are written into the connection-pool element.
		if (modifyDatabaseOptionParser.isUnsetDelegationDba()) {
			databaseType.getConnectionPool().setDelegationDba(null);
			optionEntered = true;
		} else if (modifyDatabaseOptionParser.getDelegationDba() != null) {
			databaseType.getConnectionPool().setDelegationDba(modifyDatabaseOptionParser.getDelegationDba());
			optionEntered = true;
		}		

		if (modifyDatabaseOptionParser.getDbaTimeout() != null) {
			databaseType.getConnectionPool().setDbaTimeout(modifyDatabaseOptionParser.getDbaTimeout());
			optionEntered = true;
		}		

		// Clearing the check-query class also needs an existing validation element. Without one,
		// the command fails with message 504 rather than treating the clear as already done.
		if (modifyDatabaseOptionParser.isUnsetCheckQueryClass()) {
			if(!databaseType.getConnectionPool().isSetConnectionValidation()) {
				throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_ConnectionPoolCommands.ModifyDatabaseCommand_504,
						OPTION_NAME_CHECK_QUERY_CLASS));
			} else {
				databaseType.getConnectionPool().getConnectionValidation().setCheckQueryClass(null);
				optionEntered = true;
			}
		} else if (modifyDatabaseOptionParser.getCheckQueryClass() != null) {
			if(!databaseType.getConnectionPool().isSetConnectionValidation()) {
				throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_ConnectionPoolCommands.ModifyDatabaseCommand_504,
						OPTION_NAME_CHECK_QUERY_CLASS));
			} else {
				databaseType.getConnectionPool().getConnectionValidation().setCheckQueryClass(
					modifyDatabaseOptionParser.getCheckQueryClass());
				optionEntered = true;
			}
		}		

		// Init SQL sits directly on the connection-pool element, so it does not depend on
		// connection validation.
		if (modifyDatabaseOptionParser.isUnsetInitSql()) {
			databaseType.getConnectionPool().setInitSql(null);
			optionEntered = true;
		} else if (modifyDatabaseOptionParser.getInitSql() != null) {
			databaseType.getConnectionPool().setInitSql(modifyDatabaseOptionParser.getInitSql());
			optionEntered = true;
		}

		// False only when no setting was written or cleared. For this command that means at most
		// the ID was given.
		return optionEntered;
	}
	
	@Override
	public String[] getAliases() {
		// Short alternative name accepted for the command in place of the full name.
		return new String[]{"modifyds"};
	}
	
	@Override
	public String getName() {
		// Also passed to addShowCommand in process, so the follow-up show command uses this name.
		return "modify-data-source";
	}

	@Override
	public String getSimpleDescription() {
		return "modify data source configuration";
	}	
}
