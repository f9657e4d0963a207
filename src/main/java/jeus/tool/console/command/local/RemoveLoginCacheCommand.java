/*
 * Asks LoginCacheFile to remove a cached login from a cache file, picked either by a host and port
 * or by a domain and server name, and reports which key was removed from which file. getOptions
 * declares five options, and each one takes a value. run reads them and falls back to the default
 * cache file path when -f is absent. It then builds the key text with LoginCacheKey for the
 * message and passes the same raw values to LoginCacheFile.remove. I/O failures and a missing pair
 * both surface as CommandException.
 */
package jeus.tool.console.command.local;

import java.io.IOException;

import jeus.security.util.LoginCacheFile;
import jeus.security.util.LoginCacheKey;
import jeus.tool.console.executor.Command;
import jeus.tool.console.executor.CommandException;
import jeus.tool.console.executor.ConsoleContext;
import jeus.tool.console.message.ConsoleMessageBundle;
import jeus.tool.console.message.JeusMessage_LocalCommands;
import jeus.tool.console.message.JeusMessage_SecurityCommands;
import jeus.tool.console.model.Result;
import jeus.tool.console.template.SimpleMessageTemplate;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.OptionBuilder;
import org.apache.commons.cli.Options;

public class RemoveLoginCacheCommand implements Command {
	/**
	 * Option names shared by getOptions and run. Each pair, host with port and domain with server,
	 * must be given together for run to act.
	 */
	private static final String OPTION_NAME_HOST = "host";
	private static final String OPTION_NAME_PORT = "port";
	private static final String OPTION_NAME_DOMAIN = "domain";
	private static final String OPTION_NAME_SERVER = "server";
	private static final String OPTION_NAME_FILE_NAME = "f";
	
	/**
	 * OptionBuilder is marked deprecated in commons-cli, which is why deprecation warnings are
	 * suppressed here.
	 */
	@SuppressWarnings({"static-access", "deprecation"})
	@Override
	public Options getOptions() {
		Options options = new Options();

		Option host = new Option(OPTION_NAME_HOST, true, ConsoleMessageBundle.getMessage(JeusMessage_LocalCommands.RemoveLoginCache_1101));
		host.setArgName(ConsoleMessageBundle.getMessage(JeusMessage_LocalCommands.RemoveLoginCache_1102));
		options.addOption(host);
		
		Option port = new Option(OPTION_NAME_PORT, true, ConsoleMessageBundle.getMessage(JeusMessage_LocalCommands.RemoveLoginCache_1103));
		port.setArgName(ConsoleMessageBundle.getMessage(JeusMessage_LocalCommands.RemoveLoginCache_1104));
		options.addOption(port);
		
		Option domain = new Option(OPTION_NAME_DOMAIN, true, ConsoleMessageBundle.getMessage(JeusMessage_LocalCommands.RemoveLoginCache_1105));
		domain.setArgName(ConsoleMessageBundle.getMessage(JeusMessage_LocalCommands.RemoveLoginCache_1106));
		options.addOption(domain);
		
		Option server = new Option(OPTION_NAME_SERVER, true, ConsoleMessageBundle.getMessage(JeusMessage_LocalCommands.RemoveLoginCache_1107));
		server.setArgName(ConsoleMessageBundle.getMessage(JeusMessage_LocalCommands.RemoveLoginCache_1108));
		options.addOption(server);
		
		// OptionBuilder keeps these settings in static fields until create is called and then
		// resets them. These three calls must therefore come directly before create, with no other
		// use of OptionBuilder in between.
		OptionBuilder.withArgName(ConsoleMessageBundle.getMessage(JeusMessage_LocalCommands.RemoveLoginCache_1109));
		OptionBuilder.hasArg();
		OptionBuilder.withDescription(ConsoleMessageBundle.getMessage(JeusMessage_LocalCommands.Connect_15));
		// The file option has the short name f, and its description reuses a message key from the
		// connect command.
		Option filename = OptionBuilder.create(OPTION_NAME_FILE_NAME);
		options.addOption(filename);
		
		return options;
	}

	@Override
	public String getSecurity() {
		return getName();
	}

	@Override
	public Result run(CommandLine cli, ConsoleContext context) throws CommandException {
		Result result = new Result();
		// Without -f the default cache file path is used, so the command always has a target file.
		String passwordFile = cli.getOptionValue(OPTION_NAME_FILE_NAME);
		if (passwordFile == null) {
			passwordFile = LoginCacheFile.DEFAULT_CACHE_FILE_PATH;
		}
		String keyToCache;
		// The host/port pair is checked first, so if all four options are given the domain and
		// server values are ignored. A host given without a port falls through to the
		// domain/server check.
		if (cli.hasOption(OPTION_NAME_HOST) && cli.hasOption(OPTION_NAME_PORT)) {
			String host = cli.getOptionValue(OPTION_NAME_HOST);
			// A non-numeric port makes parseInt throw NumberFormatException, which is not caught
			// here and so is not wrapped in a CommandException.
			int port = Integer.parseInt(cli.getOptionValue(OPTION_NAME_PORT));
			// The key string is built only for the success message; the removal call receives the
			// raw host and port.
			keyToCache = new LoginCacheKey(host, port).toString();
			try {
				LoginCacheFile.remove(passwordFile, host, port);
			} catch (IOException e) {
				// The IOException is rethrown as a CommandException that keeps only its message
				// text.
				throw new CommandException(e.getMessage());
			}
		} else if (cli.hasOption(OPTION_NAME_DOMAIN) && cli.hasOption(OPTION_NAME_SERVER)) {
			String domainName = cli.getOptionValue(OPTION_NAME_DOMAIN);
			String serverName = cli.getOptionValue(OPTION_NAME_SERVER);
			keyToCache = new LoginCacheKey(domainName, serverName).toString();
			try {
				LoginCacheFile.remove(passwordFile, domainName, serverName);
			} catch (IOException e) {
				throw new CommandException(e.getMessage());
			}
		} else {
			// Neither complete pair was supplied, for example only -domain, so nothing is removed.
			throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_SecurityCommands._526));
		}
		result.setTemplate(SimpleMessageTemplate.class.getName());
		// The message names the key and the file, including the default path when -f was omitted.
		result.setMessage(ConsoleMessageBundle.getMessage(JeusMessage_SecurityCommands._524, keyToCache, passwordFile));
		return result;
	}

	@Override
	public String[] getAliases() {
		return new String[] {"removelogincache"};
	}

	@Override
	public String getName() {
		return "remove-login-cache";
	}

	@Override
	public String getSimpleDescription() {
		return ConsoleMessageBundle.getMessage(JeusMessage_SecurityCommands._120);
	}

	@Override
	public String getDetailedDescription() {
		return getSimpleDescription();
	}

	@Override
	public String getTemplateName() {
		return this.getClass().getName();
	}
}
