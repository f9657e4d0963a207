/*
 * Sends a local file to another server through FileSynchronizerService.sendFileToMS, choosing the
 * target either by server name or by host and port. run parses the options, picks which
 * sendFileToMS overload to call, and reports success with the source file name. Any exception from
 * the transfer is wrapped in a CommandException. The command is registered as _send-file with no
 * aliases, while its security check uses send-file.
 */
package jeus.tool.console.command.domain;

import jeus.server.service.FileSynchronizerService;
import jeus.tool.console.command.AbstractCommand;
import jeus.tool.console.executor.CommandException;
import jeus.tool.console.executor.ConsoleContext;
import jeus.tool.console.message.ConsoleMessageBundle;
import jeus.tool.console.message.JeusMessage_ApplicationCommands;
import jeus.tool.console.model.Result;
import jeus.util.server.JeusEnvironment;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.OptionBuilder;
import org.apache.commons.cli.Options;

public class SendFileCommand extends AbstractCommand {
	private static final String OPTION_NAME_HOST_NAME = "host";
	private static final String OPTION_NAME_PORT = "port";
	private static final String OPTION_NAME_SOURCE_PATH = "src";
	private static final String OPTION_NAME_DESTINATION_PATH = "dest";

	
	@Override
	public Options getOptions() {
		final Options options = new Options();
		
		//server options
		OptionBuilder.withArgName("server name");
		OptionBuilder.hasArg();
		OptionBuilder.withDescription("destination server name");
		options.addOption(OptionBuilder.create("server"));
		
		OptionBuilder.withArgName(OPTION_NAME_HOST_NAME);
		OptionBuilder.hasArg();
		OptionBuilder.withDescription("destination server host address");
		options.addOption(OptionBuilder.create(OPTION_NAME_HOST_NAME));

		OptionBuilder.withArgName(OPTION_NAME_PORT);
		OptionBuilder.hasArg();
		OptionBuilder.withDescription("destination server port");
		options.addOption(OptionBuilder.create(OPTION_NAME_PORT));
		
		//src, dest options
		OptionBuilder.withLongOpt("source");
		OptionBuilder.withArgName("sourceFileName");
		OptionBuilder.hasArg();
		// Only the source path is mandatory; the destination may be omitted and is then passed on
		// as null.
		OptionBuilder.isRequired(true);
		OptionBuilder.withDescription("source file path");
		options.addOption(OptionBuilder.create(OPTION_NAME_SOURCE_PATH));
		
		OptionBuilder.withLongOpt("destination");
		OptionBuilder.withArgName("destinationFileName");
		OptionBuilder.hasArg();
		OptionBuilder.withDescription("destination file path");
		options.addOption(OptionBuilder.create(OPTION_NAME_DESTINATION_PATH));

		return options;
	}
	
	@Override
	public String[] getAliases() {
		return new String[] { };
	}

	@Override
	public String getName() {
		return "_send-file";
	}

	@Override
	public String getSecurity() {
		return "send-file";
	}

	@Override
	public String getSimpleDescription() {
		return "send file to server from das.";
	}

	@Override
	public Result run(final CommandLine cli, final ConsoleContext context) throws CommandException {

		final Result result = new Result();
		
		//server
		String serverName = null;
		// Defaults target the local machine at this server's own listen port, used when neither
		// -server nor the host and port options are given.
		String host = "localhost";
		int port = JeusEnvironment.currentServerContext().getListenPort();
		// -server takes precedence over -host and -port, which are only read when it is absent.
		if (cli.hasOption("server")) {
			serverName = cli.getOptionValue("server");
		} else {
			if (cli.hasOption(OPTION_NAME_HOST_NAME)) {
				host = cli.getOptionValue(OPTION_NAME_HOST_NAME);
			}
			
			if (cli.hasOption(OPTION_NAME_PORT)) {
				// A non-numeric port throws NumberFormatException here, outside the try below, so
				// it is not wrapped in a CommandException.
				port = Integer.parseInt(cli.getOptionValue(OPTION_NAME_PORT));
			}
		}
		
		//src, dest
		String sourceFileName = cli.getOptionValue(OPTION_NAME_SOURCE_PATH);

		String destinationPath = null;
		if (cli.hasOption(OPTION_NAME_DESTINATION_PATH)) {
			destinationPath = cli.getOptionValue(OPTION_NAME_DESTINATION_PATH);
		}
		
		try {
			FileSynchronizerService fileSynchronizerService = FileSynchronizerService.getInstance();
			// An empty -server value falls through to the host and port overload; since -host and
			// -port were skipped, it sends to localhost at the default listen port.
			if (serverName != null && serverName.isEmpty() == false) {
				fileSynchronizerService.sendFileToMS(serverName, sourceFileName, destinationPath);
			} else {
				fileSynchronizerService.sendFileToMS(host, port, sourceFileName, destinationPath);
			}
			
			// The success text comes from the application-install message bundle, filled with the
			// source file name.
			result.setMessage(ConsoleMessageBundle.getMessage(JeusMessage_ApplicationCommands.InstallApplication_107, sourceFileName));
		} catch (Exception e) {
			throw new CommandException(e);
		}
		
		return result;
	}
}
