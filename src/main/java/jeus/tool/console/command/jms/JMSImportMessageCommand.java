/*
 * Reads JMS messages from a file and imports them into a named destination on the first server
 * that accepts them. The file is read before any server is contacted, and an empty file ends the
 * command early with a message. Servers without the destination are skipped, and a server that
 * throws ResourceAllocationException is passed over for the next. The first successful import
 * returns the imported count against the file's count. If no server accepts the import, the
 * command fails naming the destination.
 */
package jeus.tool.console.command.jms;

import java.io.IOException;
import java.util.Map;

import javax.jms.JMSException;
import javax.jms.ResourceAllocationException;
import javax.management.MBeanServerConnection;
import javax.management.ObjectName;
import javax.xml.bind.JAXBException;

import jeus.jms.common.util.JEUSJMSMessageJAXBImporter;
import jeus.jms.server.mbean.JMSDestinationResourceMBean;
import jeus.jms.server.mbean.JMSQueueDestinationResourceMBean;
import jeus.jms.server.mbean.JMSTopicDestinationResourceMBean;
import jeus.management.JMXUtility;
import jeus.tool.console.executor.CommandException;
import jeus.tool.console.executor.ConsoleContext;
import jeus.tool.console.message.JeusMessage_JMSCommands;
import jeus.tool.console.model.Result;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.Options;

public class JMSImportMessageCommand extends JMSAbstractServerCommand {
	private static final String DEST_NAME = "dest";
	private static final String PATH = "path";
	private static final String OVERWRITE = "overwrite";

	@Override
	public Options getOptions() {
		Options options = getClusterOptions();

		Option dest = new Option(DEST_NAME, true, getMessage(JeusMessage_JMSCommands.ImportMessage_19001));
		dest.setArgName(getMessage(JeusMessage_JMSCommands.Dest_1018));
		dest.setRequired(true);
		options.addOption(dest);

		Option path = new Option(PATH, true, getMessage(JeusMessage_JMSCommands.ImportMessage_19002));
		path.setArgName(getMessage(JeusMessage_JMSCommands.ImportMessage_19003));
		path.setRequired(true);
		options.addOption(path);

		// Optional flag; its presence is passed unchanged to importMessage.
		Option overwrite = new Option(OVERWRITE, false, getMessage(JeusMessage_JMSCommands.ImportMessage_19007));
		options.addOption(overwrite);

		return options;
	}

	@Override
	public String getSecurity() {
		return getName();
	}

	@Override
	public Result run(CommandLine cli, ConsoleContext context) throws CommandException {

		Result result = new Result();

		boolean clustered = isClustered(cli);
		String target = getTargetName(cli);

		String dest = cli.getOptionValue(DEST_NAME);

		String path = cli.getOptionValue(PATH);

		boolean overwrite = cli.hasOption(OVERWRITE);

		try {
			Map<String, MBeanServerConnection> mBeanServerConnectionMap = getMBeanServerConnections(clustered, target);

			// The file is parsed once, and the same importer is handed to every server that is
			// tried.
			JEUSJMSMessageJAXBImporter importer = new JEUSJMSMessageJAXBImporter(path);
			importer.readImportingMessages();

			int messageCount = importer.size();
			if (messageCount == 0) {
				result.setMessage(JeusMessage_JMSCommands.ImportMessage_19006);
				return result;
			}

			ObjectName[] destNames;
			MBeanServerConnection mBeanServerConnection;
			// Fails only when every server in the map lacks the destination, e.g. with 2 servers
			// the second miss makes the count 2 >= 2 and throws.
			int targetNotFoundCount = 0;

			for (String server : mBeanServerConnectionMap.keySet()) {
				mBeanServerConnection = mBeanServerConnectionMap.get(server);
				destNames = JMXUtility.queryMBean(mBeanServerConnection, server, null, "JMSDestinationResource", dest, null, null);
				if (destNames.length < 1) {
					targetNotFoundCount++;
					if (targetNotFoundCount >= mBeanServerConnectionMap.size())
						throw new CommandException(JeusMessage_JMSCommands.Dest_1019, dest);
					continue;
				}

				try {
					JMSDestinationResourceMBean mbean = (JMSDestinationResourceMBean) newProxyInstance(
							mBeanServerConnection, destNames[0], JMSQueueDestinationResourceMBean.class, JMSTopicDestinationResourceMBean.class);
					// Returns how many of the file's messages were actually imported, reported
					// against the total, e.g. 8 of 10.
					int importedMessageCount = mbean.importMessage(importer, overwrite);
					result.setMessage(JeusMessage_JMSCommands.ImportMessage_19004, importedMessageCount, messageCount);
					// Stops at the first server that completes the import, so the messages go to
					// one server, not to every server that has the destination.
					return result;
				} catch (ResourceAllocationException ignore) {
					// out of resources on this server, try the next one
				}
			}
		} catch (JMSException e) {
			throw new CommandException(JeusMessage_JMSCommands.Common_27, e);
		} catch (IOException e) {
			throw new CommandException(JeusMessage_JMSCommands.Common_27, e);
		} catch (JAXBException e) {
			throw new CommandException(JeusMessage_JMSCommands.Common_27, e);
		}

		// Reached when the connection map is empty or when every server that has the destination
		// threw ResourceAllocationException.
		throw new CommandException(JeusMessage_JMSCommands.ImportMessage_19008, dest);
	}

	@Override
	public String[] getAliases() {
		return new String[]{"immsg"};
	}

	@Override
	public String getName() {
		return "import-jms-messages";
	}

	@Override
	public int getDescriptionMsgNumber() {
		return JeusMessage_JMSCommands.ImportMessage_19005;
	}
}
