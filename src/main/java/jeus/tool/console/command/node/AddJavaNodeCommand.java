/*
 * Gives the add-java-node command: it declares the node, host, port, SSL and truststore options,
 * parses them with the Java node parser, and registers a new JavaNode with NodeManagerService,
 * answering with a success message that also names the show-node command.
 */
package jeus.tool.console.command.node;

import jeus.node.NodeManagerService;
import jeus.node.java.JavaNode;
import jeus.tool.console.executor.CommandException;
import jeus.tool.console.executor.ConsoleContext;
import jeus.tool.console.message.ConsoleMessageBundle;
import jeus.tool.console.message.JeusMessage_DomainConfigurationCommands;
import jeus.tool.console.message.JeusMessage_NodeManagementCommands;
import jeus.tool.console.model.Result;
import jeus.tool.console.template.SimpleMessageTemplate;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.OptionBuilder;
import org.apache.commons.cli.Options;

public class AddJavaNodeCommand extends AbstractNodeCommand {
	@Override
	public Options getOptions() {
		Options options = new Options();

		options.addOption(getNodeOption());
		OptionBuilder.withArgName("host-name");
		OptionBuilder.hasArg();
		OptionBuilder.withDescription("Host to install JEUS Server");
		options.addOption(OptionBuilder.create("host"));
		OptionBuilder.withArgName("port-number");
		OptionBuilder.hasArg();
		OptionBuilder.withDescription("NodeManager port");
		options.addOption(OptionBuilder.create("port"));
		OptionBuilder.withArgName("enable-SSL");
		OptionBuilder.hasArg();
		OptionBuilder.withDescription("NodeManager use SSL Listener");
		options.addOption(OptionBuilder.create("ssl"));
		OptionBuilder.withArgName("truststore-path");
		OptionBuilder.hasArg();
		OptionBuilder.withDescription("Truststore path");
		options.addOption(OptionBuilder.create("truststore"));
		OptionBuilder.withArgName("truststore-password");
		OptionBuilder.hasArg();
		OptionBuilder.withDescription("Truststore password");
		options.addOption(OptionBuilder.create("truststorepassword"));

		return options;
	}

	@Override
	public String getSecurity() {
		return getName();
	}

	@Override
	public String[] getAliases() {
		return new String[] {"addjavanode"};
	}

	@Override
	public String getName() {
		return "add-java-node";
	}

	@Override
	public String getSimpleDescription() {
		return ConsoleMessageBundle.getMessage(JeusMessage_NodeManagementCommands._123);
	}

	@Override
	public String getTemplateName() {
		return SimpleMessageTemplate.class.getName();
	}

	@Override
	public Result run(CommandLine cli, ConsoleContext context) throws CommandException {
		Result result = new Result();

		AbstractNodeCommand.JavaNMOptionParser optionParser = new AbstractNodeCommand.JavaNMOptionParser(cli).invoke();
		String nodeName = optionParser.getNodeName();
		String hostName = optionParser.getHostName();
		Boolean useSSL = optionParser.getUseSSL();

		if (hostName == null) {
			throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_NodeManagementCommands._309));
		}

		try {
			NodeManagerService.getInstance().addNode(new JavaNode(nodeName, hostName, optionParser.getPort(),
					(useSSL == null) ? false : useSSL, optionParser.getTruststore(), optionParser.getTruststorePassword()));
			result.setMessage(ConsoleMessageBundle.getMessage(JeusMessage_NodeManagementCommands._310, nodeName) + " " +
					ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._12, new ShowNodeCommand().getName()));
		} catch (Exception e) {
			throw new CommandException(e.getMessage(), e);
		}

		return result;
	}
}
