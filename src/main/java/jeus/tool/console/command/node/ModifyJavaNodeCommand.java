/*
 * Implements the modify-java-node console command, which changes the connection settings of an
 * existing Java-type node. On top of the node option it defines host, port, ssl, truststore and
 * truststorepassword, which run reads through JavaNMOptionParser. Any setting left unset is taken
 * from the current node. The node is then deleted and re-added as a new JavaNode under the same
 * name. A node that is not a JavaNode gets back a plain message and is left unchanged.
 */
package jeus.tool.console.command.node;

import jeus.node.Node;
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

public class ModifyJavaNodeCommand extends AbstractNodeCommand {
	@Override
	public Options getOptions() {
		Options options = new Options();

		options.addOption(getNodeOption());
		// Each group of OptionBuilder calls builds up static state that the following create
		// consumes, so the setup calls must come before their own create.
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
		return new String[] {"modifyjavanode"};
	}

	@Override
	public String getName() {
		return "modify-java-node";
	}

	@Override
	public String getSimpleDescription() {
		return ConsoleMessageBundle.getMessage(JeusMessage_NodeManagementCommands._125);
	}

	@Override
	public String getTemplateName() {
		// The template comes from here because run never sets one on its result.
		return SimpleMessageTemplate.class.getName();
	}

	@Override
	@SuppressWarnings("Duplicates")
	public Result run(CommandLine cli, ConsoleContext context) throws CommandException {
		Result result = new Result();

		AbstractNodeCommand.JavaNMOptionParser optionParser = new AbstractNodeCommand.JavaNMOptionParser(cli).invoke();
		String nodeName = optionParser.getNodeName();
		String hostName = optionParser.getHostName();
		int port = optionParser.getPort();
		Boolean useSSL = optionParser.getUseSSL();
		String truststore = optionParser.getTruststore();
		String truststorePassword = optionParser.getTruststorePassword();

		try {
			Node javaNode = NodeManagerService.getInstance().getNodeClone(nodeName);

			// This test also catches a null from getNodeClone, since instanceof is false for null;
			// the returned result then holds only the message.
			if (!(javaNode instanceof JavaNode)) {
				result.setMessage("this node do not java node!");
				return result;
			}

			// Unset values are inherited. For example, if only -port 7777 is given, the host, SSL
			// flag, truststore path and password come from the current node, and the port becomes
			// 7777.
			if (hostName == null) {
				hostName = javaNode.getHostName();
			}

			// A port of zero or below counts as not given and is replaced by the node's current
			// port.
			if (port <= 0) {
				port = javaNode.getPort();
			}

			// useSSL is a Boolean so that null can stand for "not given"; the node's isUseSSL
			// value then fills it.
			if (useSSL == null) {
				useSSL = ((JavaNode) javaNode).isUseSSL();
			}

			if (truststore == null) {
				truststore = ((JavaNode) javaNode).getTruststorePath();
			}

			if (truststorePassword == null) {
				truststorePassword = ((JavaNode) javaNode).getTruststorePassword();
			}

			// The update is a deleteNode followed by an addNode of a new JavaNode with the same
			// name. Both must return before the success message below is built.
			NodeManagerService.getInstance().deleteNode(nodeName);
			NodeManagerService.getInstance().addNode(new JavaNode(nodeName, hostName, port, useSSL, truststore, truststorePassword));
			// The reply joins the modified message _308 with message _12, which names the
			// show-node command; that name is taken from a new ShowNodeCommand instance.
			result.setMessage(ConsoleMessageBundle.getMessage(JeusMessage_NodeManagementCommands._308, nodeName) + " " +
					ConsoleMessageBundle.getMessage(JeusMessage_DomainConfigurationCommands._12, new ShowNodeCommand().getName()));
		} catch (Exception e) {
			e.printStackTrace();
			throw new CommandException(e.getMessage(), e);
		}

		return result;
	}
}
