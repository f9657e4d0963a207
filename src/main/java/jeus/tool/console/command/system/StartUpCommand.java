/*
 * Implements the startup command of the console tool, named "jeusadmin": getOptions declares the
 * command-line switches, and run acts on the parsed CommandLine against a ConsoleContext. run sets
 * up logging first, prints help and ends the JVM if asked, then may run a "connect" command before
 * any version, license, target or script handling. Target commands, the connect step and the
 * script flags all go through the shared ConsoleContext, whose keys "_script", "_scriptFile" and
 * "_ignore" are written here. If any one-shot action ran, the context's "exit" command is run at
 * the end.
 */
package jeus.tool.console.command.system;

import java.io.File;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.Collections;
import java.util.List;
import java.util.Properties;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.Logger;

import jeus.client.container.ClientContext;
import jeus.client.container.ClientContextImpl;
import jeus.server.config.query.StrTokenizer;
import jeus.server.exceptions.DomainNotExistException;
import jeus.server.exceptions.MultipleDomainsException;
import jeus.tool.console.command.local.server.LocalShutdownCommand;
import jeus.tool.console.executor.Command;
import jeus.tool.console.executor.CommandException;
import jeus.tool.console.executor.ConsoleContext;
import jeus.tool.console.executor.ConsoleException;
import jeus.tool.console.executor.NoSuchGroupException;
import jeus.tool.console.executor.OutputTemplate;
import jeus.tool.console.executor.parser.ArgumentOption;
import jeus.tool.console.message.ConsoleMessageBundle;
import jeus.tool.console.message.JeusMessage_LocalCommands;
import jeus.tool.console.message.JeusMessage_SystemCommands;
import jeus.tool.console.model.Result;
import jeus.tool.console.util.ConsoleUtil;
import jeus.util.JeusVersion;
import jeus.util.Runner;
import jeus.util.RuntimeContext;
import jeus.util.logging.JeusLogger;
import jeus.util.message.JeusMessageBundles;
import jeus.util.message.JeusMessage_Server;
import jeus.util.net.NetworkConstants;
import jeus.util.security.encrypt.EncryptionUtil;
import jeus.util.server.DomainContext;
import jeus.util.server.JeusEnvironment;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.OptionBuilder;
import org.apache.commons.cli.Options;

/**
 * Serves both as the startup command and as its own output template, whose print method writes
 * nothing.
 */
public class StartUpCommand implements Command, OutputTemplate {

	/**
	 * run reconfigures this logger through initializeLogger: its level is set to ALL and it stops
	 * passing records to parent handlers.
	 */
	private static final JeusLogger logger = (JeusLogger) JeusLogger.getLogger("jeus.tool.console");

	private static final String OPTION_NAME_FILE_NAME = "f";
	private static final String OPTION_NAME_CACHE_LOGIN = "cachelogin";
	private static final String OPTION_NAME_DOMAIN = "domain";

	/**
	 * Builds a fresh Options set on each call; every description and argument name comes from the
	 * console message bundle.
	 */
	@SuppressWarnings("static-access")
	public Options getOptions() {
		Options options = new Options();
		// Created without an argument, but setArgs(1) below makes the option take exactly one
		// value; password, domain and host follow the same pattern.
		Option username = new Option("u", "username", false, ConsoleMessageBundle.getMessage(JeusMessage_SystemCommands.Jeusadmin_01));
		username.setArgName(ConsoleMessageBundle.getMessage(JeusMessage_SystemCommands.Jeusadmin_02));
		username.setArgs(1);
		Option password = new Option("p", "password", false, ConsoleMessageBundle.getMessage(JeusMessage_SystemCommands.Jeusadmin_03));
		password.setArgName(ConsoleMessageBundle.getMessage(JeusMessage_SystemCommands.Jeusadmin_04));
		password.setArgs(1);
		Option filename = OptionBuilder.withArgName(ConsoleMessageBundle.getMessage(JeusMessage_SystemCommands.Jeusadmin_05)).hasArg()
				.withDescription(ConsoleMessageBundle.getMessage(JeusMessage_SystemCommands.Jeusadmin_06))
				.create(OPTION_NAME_FILE_NAME);
		Option cacheLogin = new Option(OPTION_NAME_CACHE_LOGIN, false, ConsoleMessageBundle.getMessage(JeusMessage_SystemCommands.Jeusadmin_07));
		Option domain = new Option("d", "domain", false, ConsoleMessageBundle.getMessage(JeusMessage_SystemCommands.Jeusadmin_08));
		domain.setArgName(ConsoleMessageBundle.getMessage(JeusMessage_SystemCommands.Jeusadmin_09));
		domain.setArgs(1);
		Option server = new Option("host", false, ConsoleMessageBundle.getMessage(JeusMessage_SystemCommands.Jeusadmin_10));
		server.setArgName(ConsoleMessageBundle.getMessage(JeusMessage_SystemCommands.Jeusadmin_11));
		server.setArgs(1);
		Option port = new Option("port", true, ConsoleMessageBundle.getMessage(JeusMessage_SystemCommands.Jeusadmin_12));
		port.setArgName(ConsoleMessageBundle.getMessage(JeusMessage_SystemCommands.Jeusadmin_13));
		port.setArgs(1);
		Option verbose = new Option("verbose", false, ConsoleMessageBundle.getMessage(JeusMessage_SystemCommands.Jeusadmin_14));
		Option help = new Option("help", false, ConsoleMessageBundle.getMessage(JeusMessage_SystemCommands.Jeusadmin_15));
		Option version = new Option("version", false, ConsoleMessageBundle.getMessage(JeusMessage_SystemCommands.Jeusadmin_16));
		Option fullversion = new Option("fullversion", false,
				ConsoleMessageBundle.getMessage(JeusMessage_SystemCommands.Jeusadmin_17));
		Option buildversion = new Option("buildversion", false, ConsoleMessageBundle.getMessage(JeusMessage_SystemCommands.Jeusadmin_18));
		Option licensedue = new Option("licensedue", false, ConsoleMessageBundle.getMessage(JeusMessage_SystemCommands.Jeusadmin_19));
		Option licenseinfo = new Option("licenseinfo", false, ConsoleMessageBundle.getMessage(JeusMessage_SystemCommands.Jeusadmin_20));
		Option debug = new Option("debug", false, ConsoleMessageBundle.getMessage(JeusMessage_SystemCommands.Jeusadmin_21));
		ArgumentOption target = new ArgumentOption("target", ConsoleMessageBundle.getMessage(JeusMessage_SystemCommands.Jeusadmin_22));
		target.setArgName(ConsoleMessageBundle.getMessage(JeusMessage_SystemCommands.Jeusadmin_23));
		// -2 matches commons-cli's unlimited-values setting, so the option's value is split into
		// separate commands inside run rather than by the parser.
		target.setArgs(-2);
		Option script = new Option("script", true, ConsoleMessageBundle.getMessage(JeusMessage_SystemCommands.Jeusadmin_26));
		script.setArgName(ConsoleMessageBundle.getMessage(JeusMessage_SystemCommands.Jeusadmin_27));
		script.setArgs(1);
		Option script_ignore_error = new Option("i", "ignore", false, ConsoleMessageBundle.getMessage(JeusMessage_SystemCommands.Jeusadmin_28));

		options.addOption(username);
		options.addOption(password);
		options.addOption(filename);
		options.addOption(cacheLogin);
		options.addOption(domain);
		options.addOption(server);
		options.addOption(port);
		options.addOption(verbose);
		options.addOption(help);
		options.addOption(target);
		options.addOption(version);
		options.addOption(fullversion);
		options.addOption(buildversion);
		options.addOption(licensedue);
		options.addOption(licenseinfo);
		options.addOption(debug);
		options.addOption(script);
		options.addOption(script_ignore_error);
		return options;
	}
	
	/**
	 * The security name is the command name, "jeusadmin".
	 */
	public String getSecurity() {
		return this.getName();
	}

	/**
	 * Steps run in a fixed order: logging, help, verbose, connect, version and license output,
	 * target commands, script flags, then an optional exit; each step reads only the parsed
	 * options and the context.
	 */
	public Result run(CommandLine cli, ConsoleContext context) throws CommandException {
		boolean exitOnComplete = false;
		
		boolean enableLogger = false;
		if (cli.hasOption("debug")) {
			enableLogger = true;
		}
		// Runs before any other step, so without -debug the handlers of the "jeus" logger are
		// already gone when connect and the target commands run.
		initializeLogger(enableLogger);

		// Handle CLI
		if (cli.hasOption("help")) {
			OutputStreamWriter osw = new OutputStreamWriter(System.out);
			PrintWriter pw = new PrintWriter(osw);
			Result result = context.run("help jeusadmin");
			ConsoleUtil.printResult(pw, result);
			pw.flush();
			// Ends the JVM here, so help never connects or runs targets even if other options are
			// given.
			System.exit(0);
		}
		
		if(cli.hasOption("verbose")){
			ConsoleUtil.printResult(new PrintWriter(System.out), context.run("verbose -on"));
		}
		
		// Set by any of username, password, host, port, f or cachelogin, or by a target equal to
		// the local shutdown command's name.
		boolean requiresLogin = false;

		String connectCommand = "connect";
		// Keys "u", "p", "h", "port" and "f" are handed to the connect command together with the
		// command string built below.
		Properties connectProperties = new Properties();
		if (cli.hasOption("username")) {
			connectProperties.put("u", cli.getOptionValue("username"));
			requiresLogin = true;
		}
		if (cli.hasOption("password")) {
			connectProperties.put("p", cli.getOptionValue("password"));
			requiresLogin = true;
		}
		if (cli.hasOption("host")) {
			connectProperties.put("h", cli.getOptionValue("host"));
			requiresLogin = true;
		}
		if (cli.hasOption("port")) {
			connectProperties.put("port", cli.getOptionValue("port"));
			requiresLogin = true;
		}
		// With a file or cached login, the domain is resolved locally and appended to the connect
		// command as "-domain <name>"; a missing -domain passes null to createDomainContext.
		if (cli.hasOption(OPTION_NAME_FILE_NAME) || cli.hasOption(OPTION_NAME_CACHE_LOGIN)) {
			if (cli.hasOption(OPTION_NAME_FILE_NAME)) {
				connectProperties.put("f", cli.getOptionValue(OPTION_NAME_FILE_NAME));
			}
			requiresLogin = true;

			ClientContext clientContext = new ClientContextImpl();
			JeusEnvironment.init((RuntimeContext) clientContext, JeusEnvironment.ContextType.ClientContext);
			DomainContext domain = null;
			try {
				domain = clientContext.createDomainContext(cli.getOptionValue(OPTION_NAME_DOMAIN), null);
				clientContext.checkDomainDIR();
				connectCommand += " -" + OPTION_NAME_DOMAIN + " " + domain.getName();
			} catch (MultipleDomainsException e) {
				// Both domain lookup failures become CommandException with their own messages, so
				// run stops before any connect.
				throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_LocalCommands.Cachelogin_247));
			} catch (DomainNotExistException e) {
				throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_LocalCommands.Cachelogin_246));
			}

			// The encryption helper is set up from the bin directory under the client context's
			// JEUS home.
			EncryptionUtil.init(clientContext.getJeusHome() + File.separator + "bin", null);
		}

		boolean isNodeManagerCommand = false;
		// The first positional argument counts as a NodeManager command if it equals the name or
		// any alias of a command in the "NodeManager" group; a missing group is treated as an
		// empty list.
		if (cli.getArgs().length > 0) {
			List<Command> nmGroupCommands = null;
			try {
				nmGroupCommands = context.getCommands("NodeManager");
			} catch(NoSuchGroupException e) {
				nmGroupCommands = Collections.emptyList();
			}

			for (Command command : nmGroupCommands) {
				if (cli.getArgs()[0].equals(command.getName())) {
					isNodeManagerCommand = true;
					break;
				}
				String[] aliasNames = command.getAliases();
				for (String aliasName : aliasNames) {
					if (cli.getArgs()[0].equals(aliasName)) {
						isNodeManagerCommand = true;
						break;
					}
				}
			}
		}

		// Only an exact match of the whole raw target with the shutdown command's name forces a
		// login; "name -x" does not.
		if (cli.hasOption("target")) {
			String rawTarget = cli.getOptionValue("target");
			if (rawTarget.equals(new LocalShutdownCommand().getName()))
				requiresLogin = true;
		}

		// NodeManager commands never use this connect step; they get host and port per target
		// below.
		if (requiresLogin && !isNodeManagerCommand) {
			if (!connectProperties.containsKey("h")) {
				// Host defaults to the local loopback address when no -host was given.
				connectProperties.put("h", NetworkConstants.LOCAL_LOOPBACK_ADDRESS);
			}
			if (cli.hasOption(OPTION_NAME_CACHE_LOGIN)) {
				connectCommand += " -" + OPTION_NAME_CACHE_LOGIN;
			}
			Result connectResult = context.run(connectCommand, connectProperties);
			ConsoleUtil.printResult(new PrintWriter(System.out), connectResult);
		}
		if (cli.hasOption("version")) {
			System.out.println(JeusVersion.getVersion());
			exitOnComplete = true;
		}
		if (cli.hasOption("fullversion")) {
			System.out.println(JeusVersion.getFullVersion());
			exitOnComplete = true;
		}
		if (cli.hasOption("buildversion")) {
			System.out.println(JeusVersion.getBuildVersion());
			exitOnComplete = true;
		}
		if (cli.hasOption("licensedue")) {
			// -1, -2 and -3 are distinct codes with their own messages; any other value is a
			// deadline in epoch milliseconds.
			long time = Runner.getLicenseDue();
			if (time == -1) {
				System.out.println(JeusMessageBundles.getMessage(JeusMessage_Server._48));
			}else if (time == -2) {
				System.out.println(JeusMessageBundles.getMessage(JeusMessage_Server._49));
			}else if (time == -3)
				System.out.println(JeusMessageBundles.getMessage(JeusMessage_Server._50));
			else { // -> Expired time left
				long timeleft = time - System.currentTimeMillis();
				if (timeleft < 0) { // expired date
					System.out.println(JeusMessageBundles.getMessage(JeusMessage_Server._51));
				} else {
					// Days are truncated by integer division by 86,400,000 ms, so 1.5 days
					// (129,600,000 ms) left prints 1.
					System.out.println(ConsoleMessageBundle.getMessage(JeusMessage_SystemCommands.Jeusadmin_24, Long.toString(timeleft / (1000 * 60 * 60 * 24))));
				}
			}
			exitOnComplete = true;
		}
		if (cli.hasOption("licenseinfo")) {
			Runner.getLicenseInfo();
			exitOnComplete = true;
		}
		// Targets split on ';' first, then each piece on spaces with quotes kept; for "a b;c" the
		// commands run are ["a","b"] and then ["c"].
		if (cli.hasOption("target")) {
			String rawTarget = cli.getOptionValue("target");
			StrTokenizer tokenizer = new StrTokenizer();
			tokenizer.setDelimiter(';');
			tokenizer.reset(rawTarget);
			String[] targets = tokenizer.getTokenArray();
			for (String target : targets) {
				try {
					// The outer token array is already captured, so reusing the tokenizer with new
					// settings for each piece leaves the outer loop unaffected.
					tokenizer.setRemoveQuotes(false);
					tokenizer.setDelimiter(' ');
					tokenizer.reset(target);
					String[] subTargets = tokenizer.getTokenArray();

					Result result;
					if (isNodeManagerCommand) {
						// NodeManager targets pass host and port under the keys "host" and "port",
						// unlike the connect step's "h".
						Properties nmConnectProperties = new Properties();
						if (cli.hasOption("host")) {
							nmConnectProperties.put("host", cli.getOptionValue("host"));
						}
						if (cli.hasOption("port")) {
							nmConnectProperties.put("port", cli.getOptionValue("port"));
						}
						result = context.run(subTargets, nmConnectProperties);

					} else {
						result = context.run(subTargets);
					}
					ConsoleUtil.printResult(new PrintWriter(System.out), result);
					exitOnComplete = true;
				} catch (ConsoleException e) {
					// A failing target prints its error, verbose if the context's "_verbose" flag
					// is set, and the loop goes on to the next target.
					ConsoleUtil.printError(e, context.getBoolean("_verbose"));
					exitOnComplete = true;
				}
			}
		}
		if (cli.hasOption("script")) {
			String scriptFile = cli.getOptionValue("script");
			context.set("_script", true);
			context.set("_scriptFile", scriptFile);
			// "_ignore" starts false in script mode and becomes true only if -i is also given.
			context.set("_ignore", false);
		}
		if (cli.hasOption("ignore")) {
			// -i without -script only prints a notice and forces the exit.
			if (!cli.hasOption("script")) {
				System.out.println("[-i, --ignore] option is only available in script mode.");
				exitOnComplete = true;
			}
			else
				context.set("_ignore", true);
		}
		if (exitOnComplete) {
			// Any of version, license, target or a misused -i ends the session through the
			// context's own "exit" command.
			context.run("exit");
		}
		return new Result();
	}

	/**
	 * No aliases, so this command is matched only by its name.
	 */
	public String[] getAliases() {
		return new String[0];
	}

	public String getName() {
		return "jeusadmin";
	}

	public String getSimpleDescription() {
		return ConsoleMessageBundle.getMessage(JeusMessage_SystemCommands.Jeusadmin_25);
	}

	public String getDetailedDescription() {
		return "";
	}

	/**
	 * The template name is this class's fully qualified name, which ties the command to its own
	 * print method.
	 */
	public String getTemplateName() {
		return this.getClass().getName();
	}

	public void print(PrintWriter pw, Result model) {
	}

	/**
	 * Without -debug, every handler on the "jeus" logger is removed; this class's logger never
	 * forwards to parents, so its records reach only handlers attached to it directly.
	 */
	private void initializeLogger(boolean enableLogger) {
		if (!enableLogger) {
			disableLogger(JeusLogger.getLogger("jeus"));
		}
		logger.setLevel(Level.ALL);
		logger.setUseParentHandlers(false);
	}

	/**
	 * getHandlers returns an array, so removing handlers while looping over it is fine; a logger
	 * with no handlers is left unchanged.
	 */
	private static void disableLogger(Logger logger) {
		Handler[] handlers = logger.getHandlers();
		for (Handler handler : handlers) {
			logger.removeHandler(handler);
		}
	}
}
