/*
 * Defines the shared options, option parsing and config lookup for console commands that change
 * the thread pool of one server's transaction, naming server or scheduler service. getOptions
 * registers a required server option plus seven pool options, and createServiceOption builds the
 * service option for a subclass to add. ThreadPoolOptionParser.invoke reads and validates those
 * options into fields that hold -1 or null when absent. getServiceQuery and getPoolingType then
 * turn a server and service name into a query string and into the live ThreadPoolingType node
 * inside the given ServerType, creating missing parent elements along the way.
 */
package jeus.tool.console.command.configuration;

import jeus.server.config.util.QueryFactory;
import jeus.tool.console.executor.CommandException;
import jeus.tool.console.message.ConsoleMessageBundle;
import jeus.tool.console.message.JeusMessage_DomainConfigurationCommands;
import jeus.tool.console.util.ConsoleUtil;
import jeus.xml.binding.jeusDD.ActionOnStuckThreadType;
import jeus.xml.binding.jeusDD.NamingServerType;
import jeus.xml.binding.jeusDD.SchedulerType;
import jeus.xml.binding.jeusDD.ServerType;
import jeus.xml.binding.jeusDD.ThreadPoolingType;
import jeus.xml.binding.jeusDD.TmConfigType;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.OptionBuilder;
import org.apache.commons.cli.Options;

public abstract class AbstractModifyThreadPoolCommand extends DynamicConfigurationCommand {
	/**
	 * The four query names are the segments that getServiceQuery appends after the server query.
	 * The three service names are the values matched against the service option by
	 * getServiceQueryName and getPoolingType.
	 */
	protected static final String SYSTEM_QUERY = "systemThreadPool";
	protected static final String TRANSACTION_QUERY = "tmConfig";
	protected static final String NAMING_SERVER_QUERY = "namingServer";
	protected static final String SCHEDULER_QUERY = "scheduler";

	protected static final String SERVICE_NAME_TRANSACTION = "transaction";
	protected static final String SERVICE_NAME_SCHEDULER = "scheduler";
	protected static final String SERVICE_NAME_NAMINGSERVER = "namingserver";

	/**
	 * Holds the three service names that the methods below tell apart. Both getServiceQueryName
	 * and getPoolingType send any name other than transaction or namingserver to the scheduler. A
	 * service name must therefore be checked against this list before those methods are called, or
	 * a typo silently targets the scheduler.
	 */
	protected static final String[] serviceRestriction = { 
		SERVICE_NAME_TRANSACTION, 
		SERVICE_NAME_SCHEDULER,
		SERVICE_NAME_NAMINGSERVER 
	};

	/**
	 * Built from the enum's own value() strings, so the help text and the choice check in invoke
	 * share one list. ActionOnStuckThreadType.fromValue is then given a string that one of those
	 * constants produced.
	 */
	protected static final String[] actionTypeRestriction = { 
		ActionOnStuckThreadType.IGNORE_AND_REPLACE.value(),
		ActionOnStuckThreadType.INTERRUPT.value(), 
		ActionOnStuckThreadType.NONE.value() 
	};

	/**
	 * Each option has a short name, and k, q, m, a and stcp are also paired with the long names
	 * declared below. For example, -k 600 and --keepalivetime 600 set the same option. min and max
	 * have no long form.
	 */
	protected static final String OPTION_NAME_SERVICE_NAME = "service";
	protected static final String OPTION_NAME_THREAD_MIN = "min";
	protected static final String OPTION_NAME_THREAD_MAX = "max";
	protected static final String OPTION_NAME_KEEP_ALIVE_TIME = "k";
	protected static final String OPTION_NAME_QUEUE_SIZE = "q";
	protected static final String OPTION_NAME_MAX_STUCK_THREAD_TIME = "m";
	protected static final String OPTION_NAME_ACTION_ON_STUCK_THREAD = "a";
	protected static final String OPTION_NAME_STUCK_THREAD_CHECK_PERIOD = "stcp";
	protected static final String OPTION_NAME_KEEP_ALIVE_TIME_L = "keepalivetime";
	protected static final String OPTION_NAME_QUEUE_SIZE_L = "queuesize";
	protected static final String OPTION_NAME_MAX_STUCK_THREAD_TIME_L = "maxstuckthreadtime";
	protected static final String OPTION_NAME_ACTION_ON_STUCK_THREAD_L = "actiononstuckthread";
	protected static final String OPTION_NAME_STUCK_THREAD_CHECK_PERIOD_L = "stuckthreadcheckperiod";

	@Override
	public Options getOptions(Options options) {
		// Only the server option is required. The seven pool options are optional, so any subset
		// can be given.
		options.addOption(createRequiredServerArgumentOption(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._304)));
		

		// Commons CLI OptionBuilder keeps its settings in static state, and create() builds the
		// option and resets that state. Each withArgName/hasArg/withDescription group must
		// therefore end in its own create() before the next group starts, or its settings would
		// carry into the next option.
		OptionBuilder.withArgName(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._305));
		OptionBuilder.hasArg();
		OptionBuilder.withDescription(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._306));
		options.addOption(OptionBuilder.create(OPTION_NAME_THREAD_MIN));
		
		OptionBuilder.withArgName(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._307));
		OptionBuilder.hasArg();
		OptionBuilder.withDescription(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._308));
		options.addOption(OptionBuilder.create(OPTION_NAME_THREAD_MAX));

		OptionBuilder.withArgName(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._309));
		OptionBuilder.hasArg();
		OptionBuilder.withDescription(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._310));
		OptionBuilder.withLongOpt(OPTION_NAME_KEEP_ALIVE_TIME_L);
		options.addOption(OptionBuilder.create(OPTION_NAME_KEEP_ALIVE_TIME));

		OptionBuilder.withArgName(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._311));
		OptionBuilder.hasArg();
		OptionBuilder.withDescription(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._312));
		OptionBuilder.withLongOpt(OPTION_NAME_QUEUE_SIZE_L);
		options.addOption(OptionBuilder.create(OPTION_NAME_QUEUE_SIZE));

		OptionBuilder.withArgName(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._313));
		OptionBuilder.hasArg();
		OptionBuilder.withDescription(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._314));
		OptionBuilder.withLongOpt(OPTION_NAME_MAX_STUCK_THREAD_TIME_L);
		options.addOption(OptionBuilder.create(OPTION_NAME_MAX_STUCK_THREAD_TIME));
		
		OptionBuilder.withArgName(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._315));
		OptionBuilder.hasArg();
		// The description message is formatted with the allowed action values joined by
		// ConsoleUtil.toString, so the help lists exactly the entries of actionTypeRestriction.
		OptionBuilder.withDescription(ConsoleMessageBundle.getMessage(
				JeusMessage_DomainConfigurationCommands._316, ConsoleUtil.toString(actionTypeRestriction)));
		OptionBuilder.withLongOpt(OPTION_NAME_ACTION_ON_STUCK_THREAD_L);
		options.addOption(OptionBuilder.create(OPTION_NAME_ACTION_ON_STUCK_THREAD));

		OptionBuilder.withArgName(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._317));
		OptionBuilder.hasArg();
		OptionBuilder.withDescription(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._318));
		OptionBuilder.withLongOpt(OPTION_NAME_STUCK_THREAD_CHECK_PERIOD_L);
		options.addOption(OptionBuilder.create(OPTION_NAME_STUCK_THREAD_CHECK_PERIOD));

		return options;
	}

	/**
	 * Builds the service option with a caller-supplied description and required flag. It is not
	 * added in getOptions, so each subclass decides whether and how to register it.
	 */
	protected Option createServiceOption(String description, boolean required) {
		// argument 생성
		OptionBuilder.withArgName(ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._319));
		OptionBuilder.hasArg();
		OptionBuilder.withDescription(description);
		Option opt = OptionBuilder.create(OPTION_NAME_SERVICE_NAME);
		// The required flag is set on the finished Option rather than through the builder, so it
		// comes straight from the parameter.
		opt.setRequired(required);

		return opt;
	}

	/**
	 * For example, server "s1" with service "transaction" gives QueryFactory.getServer("s1")
	 * followed by ".tmConfig". For "namingserver" the suffix is ".namingServer", and for anything
	 * else it is ".scheduler".
	 */
	protected String getServiceQuery(String serverName, String serviceName) {
		return QueryFactory.getServer(serverName) + "." + getServiceQueryName(serviceName);
	}

	private String getServiceQueryName(String serviceName) {
		if (serviceName.equals(SERVICE_NAME_TRANSACTION))
			return TRANSACTION_QUERY;
		else if (serviceName.equals(SERVICE_NAME_NAMINGSERVER))
			return NAMING_SERVER_QUERY;
		else
			return SCHEDULER_QUERY;
	}

	/**
	 * Returns the ThreadPoolingType object that sits inside serverType for the chosen service, so
	 * setting fields on it edits the configuration tree directly. When the service element or its
	 * pooling element is missing, an empty one is created and attached first, so the result is
	 * never null.
	 */
	protected ThreadPoolingType getPoolingType(String serviceName, ServerType serverType) {
		// A fresh pooling element is built on every call, but it is attached only when the chosen
		// service has no pooling yet.
		ThreadPoolingType newThreadPoolingType = objectFactory.createThreadPoolingType();
		ThreadPoolingType poolingType;
		if (serviceName.equals(SERVICE_NAME_TRANSACTION)) {
			TmConfigType tmConfigType = serverType.getTmConfig();
			// The parent element is created and attached before its pooling is read, so the
			// pooling added below lands inside serverType and not in a detached node.
			if (tmConfigType == null) {
				tmConfigType = objectFactory.createTmConfigType();
				serverType.setTmConfig(tmConfigType);
			}

			poolingType = tmConfigType.getPooling();
			if (poolingType == null) {
				poolingType = newThreadPoolingType;
				tmConfigType.setPooling(poolingType);
			}
		} else if (serviceName.equals(SERVICE_NAME_NAMINGSERVER)) {
			NamingServerType namingServerType = serverType.getNamingServer();
			if (namingServerType == null) {
				namingServerType = objectFactory.createNamingServerType();
				serverType.setNamingServer(namingServerType);
			}

			poolingType = namingServerType.getPooling();
			if (poolingType == null) {
				poolingType = newThreadPoolingType;
				namingServerType.setPooling(poolingType);
			}
		} else {
			SchedulerType schedulerType = serverType.getScheduler();
			if (schedulerType == null) {
				schedulerType = objectFactory.createSchedulerType();
				serverType.setScheduler(schedulerType);
			}

			poolingType = schedulerType.getPooling();
			if (poolingType == null) {
				poolingType = newThreadPoolingType;
				schedulerType.setPooling(poolingType);
			}
		}

		return poolingType;
	}

	/**
	 * Parses the pool options. Each numeric field stays at -1 and actionOnStuck stays null unless
	 * its option is present, which lets a command touch only the values the user supplied.
	 */
	protected class ThreadPoolOptionParser extends DynamicConfigurationOptionParser {
		private String serverName = null;
		private int min = -1;
		private int max = -1;
		private long keepalivetime = -1;
		private int queueSize = -1;
		private long maxStuckTime = -1;
		private ActionOnStuckThreadType actionOnStuck = null;
		private long stuckThreadCheckPeriod = -1;

		protected ThreadPoolOptionParser(CommandLine cli) {
			super(cli);
		}

		/**
		 * Reports whether any pool value was supplied, and serverName is not counted. For example,
		 * "-q 100" alone sets queueSize to 100 and makes this true. Any field left below zero
		 * counts as not given.
		 */
		protected boolean changed() {
			return min >= 0 || max >= 0 || keepalivetime >= 0 || queueSize >= 0 || maxStuckTime >= 0 || actionOnStuck != null || stuckThreadCheckPeriod >= 0;
		}

		public String getServerName() {
			return serverName;
		}

		public int getMin() {
			return min;
		}

		public int getMax() {
			return max;
		}

		public long getKeepalivetime() {
			return keepalivetime;
		}

		public int getQueueSize() {
			return queueSize;
		}

		public long getMaxStuckTime() {
			return maxStuckTime;
		}

		public ActionOnStuckThreadType getActionOnStuck() {
			return actionOnStuck;
		}

		@Override
		public ThreadPoolOptionParser invoke() throws CommandException {
			// The base parser's invoke runs first. After that, each option present on the command
			// line overwrites its sentinel with the validated value.
			super.invoke();

			// The server option is read by its literal name "server", not by a constant of this
			// class.
			if (cli.hasOption("server"))
				serverName = cli.getOptionValue("server");

			if (cli.hasOption(OPTION_NAME_THREAD_MIN))
				min = validateIntegerOption(OPTION_NAME_THREAD_MIN);

			if (cli.hasOption(OPTION_NAME_THREAD_MAX))
				max = validateIntegerOption(OPTION_NAME_THREAD_MAX);

			if (cli.hasOption(OPTION_NAME_KEEP_ALIVE_TIME))
				keepalivetime = validateLongOption(OPTION_NAME_KEEP_ALIVE_TIME);

			if (cli.hasOption(OPTION_NAME_QUEUE_SIZE))
				queueSize = validateIntegerOption(OPTION_NAME_QUEUE_SIZE);

			if (cli.hasOption(OPTION_NAME_MAX_STUCK_THREAD_TIME))
				maxStuckTime = validateLongOption(OPTION_NAME_MAX_STUCK_THREAD_TIME);

			// The string is first checked against actionTypeRestriction and then mapped back to
			// its enum constant.
			if (cli.hasOption(OPTION_NAME_ACTION_ON_STUCK_THREAD))
				actionOnStuck = ActionOnStuckThreadType.fromValue(validateChoiceOption(
						OPTION_NAME_ACTION_ON_STUCK_THREAD, actionTypeRestriction));

			if (cli.hasOption(OPTION_NAME_STUCK_THREAD_CHECK_PERIOD))
				stuckThreadCheckPeriod = validateLongOption(OPTION_NAME_STUCK_THREAD_CHECK_PERIOD);

			return this;
		}

		public long getStuckThreadCheckPeriod() {
			return stuckThreadCheckPeriod;
		}
	}
}
