/*
 * Collects JMS messages from a named queue destination or durable subscriber across one server or
 * a cluster and writes them to a file. getOptions requires one source (dest or durable), a path,
 * and either an id list or all. run opens the MBean server connections for the target, looks up
 * the named resource MBean on each server, and appends each server's exported messages into a
 * single shared exporter. The file is written only when at least one message was gathered. IO, JMS
 * and JAXB failures are all rethrown as a CommandException with the same message.
 */
package jeus.tool.console.command.jms;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import javax.jms.JMSException;
import javax.management.MBeanServerConnection;
import javax.management.ObjectName;
import javax.xml.bind.JAXBException;

import jeus.jms.common.util.JEUSJMSMessageJAXBExporter;
import jeus.jms.server.mbean.JMSDestinationResourceMBean;
import jeus.jms.server.mbean.JMSDurableSubscriberResourceMBean;
import jeus.jms.server.mbean.JMSQueueDestinationResourceMBean;
import jeus.jms.server.mbean.JMSTopicDestinationResourceMBean;
import jeus.management.JMXUtility;
import jeus.tool.console.executor.CommandException;
import jeus.tool.console.executor.ConsoleContext;
import jeus.tool.console.message.JeusMessage_JMSCommands;
import jeus.tool.console.model.Result;
import jeus.util.StringUtil;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.OptionGroup;
import org.apache.commons.cli.Options;

public class JMSExportMessageCommand extends JMSAbstractServerCommand {
	private static final String DEST_NAME = "dest";
	private static final String DURABLE_NAME = "durable";
	private static final String PATH = "path";
	private static final String ID = "id";
	private static final String ALL = "all";

	@Override
	public Options getOptions() {

		// Starts from the cluster options so the target server or cluster is parsed the same way
		// as in the other JMS server commands.
		Options options = getClusterOptions();

		OptionGroup src = new OptionGroup();
		Option dest = new Option(DEST_NAME, true, getMessage(JeusMessage_JMSCommands.ExportMessage_18001));
		dest.setArgName(getMessage(JeusMessage_JMSCommands.Dest_1018));
		src.addOption(dest);

		Option durable = new Option(DURABLE_NAME, true, getMessage(JeusMessage_JMSCommands.ExportMessage_18002));
		durable.setArgName(getMessage(JeusMessage_JMSCommands.Durable_8002));
		src.addOption(durable);

		// A required group means exactly one of dest or durable must be given; run relies on this
		// when it reads durable whenever dest is absent.
		src.setRequired(true);
		options.addOptionGroup(src);

		Option path = new Option(PATH, true, getMessage(JeusMessage_JMSCommands.ExportMessage_18004));
		path.setArgName(getMessage(JeusMessage_JMSCommands.ExportMessage_18005));
		path.setRequired(true);
		options.addOption(path);

		OptionGroup message = new OptionGroup();

		Option id = new Option(ID, true, getMessage(JeusMessage_JMSCommands.ExportMessage_18003));
		id.setArgName(getMessage(JeusMessage_JMSCommands.RemoveMessage_12006));
		id.setRequired(true);
		message.addOption(id);

		Option all = new Option(ALL, false, getMessage(JeusMessage_JMSCommands.ExportMessage_18009));
		all.setRequired(true);
		message.addOption(all);

		// Requires one of id or all, so run either exports every message or exports only the
		// listed IDs.
		message.setRequired(true);

		options.addOptionGroup(message);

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

		// The group guarantees durable is present whenever dest is not, so src is never left unset
		// by this branch.
		boolean isQueue = cli.hasOption(DEST_NAME);
		String src;
		if (isQueue) {
			src = cli.getOptionValue(DEST_NAME);
		} else {
			src = cli.getOptionValue(DURABLE_NAME);
		}

		String path = cli.getOptionValue(PATH);

		boolean all = cli.hasOption(ALL);
		List<String> messageID = null;
		if (!all) {
			// The id value is split into a list; an empty list fails here, before any server is
			// contacted.
			messageID = StringUtil.toList(cli.getOptionValue(ID));

			if (messageID.size() == 0) {
				throw new CommandException(JeusMessage_JMSCommands.ExportMessage_18008);
			}
		}

		try {
			Map<String, MBeanServerConnection> mBeanServerConnectionMap = getMBeanServerConnections(clustered, target);

			ObjectName[] destNames;
			MBeanServerConnection mBeanServerConnection;
			JEUSJMSMessageJAXBExporter exporter = new JEUSJMSMessageJAXBExporter();
			// Counts servers that lack the named resource; the command fails only when every
			// server in the map lacks it. With 3 servers, misses on the first two continue, and a
			// third miss makes the count 3 >= 3 and throws.
			int targetNotFoundCount = 0;

			if (isQueue) {
				for (String server : mBeanServerConnectionMap.keySet()) {
					mBeanServerConnection = mBeanServerConnectionMap.get(server);
					destNames = JMXUtility.queryMBean(mBeanServerConnection, server, null, "JMSDestinationResource", src, null, null);
					if (destNames.length < 1) {
						targetNotFoundCount++;
						if (targetNotFoundCount >= mBeanServerConnectionMap.size())
							throw new CommandException(JeusMessage_JMSCommands.Dest_1019, src);
						continue;
					}

					// The proxy exposes both the queue and topic interfaces, so isQueue decides
					// which cast is valid.
					JMSDestinationResourceMBean mbean = (JMSDestinationResourceMBean) newProxyInstance(
							mBeanServerConnection, destNames[0], JMSQueueDestinationResourceMBean.class, JMSTopicDestinationResourceMBean.class);
					if (mbean.isQueue()) {
						JMSQueueDestinationResourceMBean qMbean = (JMSQueueDestinationResourceMBean) mbean;
						if (all) {
							exporter.append(qMbean.exportAllMessages());
						} else {
							exporter.append(qMbean.exportMessages(messageID));
						}
					} else {
						// A destination with this name that is a topic aborts the whole command,
						// discarding anything already appended from earlier servers.
						throw new CommandException(JeusMessage_JMSCommands.ViewMessage_15014);
					}
				}
			} else {
				ObjectName[] objectNames;
				JMSDurableSubscriberResourceMBean durableMbean;
				for (String server : mBeanServerConnectionMap.keySet()) {
					mBeanServerConnection = mBeanServerConnectionMap.get(server);
					objectNames = JMXUtility.queryMBean(mBeanServerConnection, server, null, "JMSDurableSubscriberResource", src, null, null);
					if (objectNames.length < 1) {
						targetNotFoundCount++;
						if (targetNotFoundCount >= mBeanServerConnectionMap.size())
							throw new CommandException(JeusMessage_JMSCommands.RemoveMessage_12008, src);
						continue;
					}

					// Durable subscribers have a single MBean type, so no queue/topic check is
					// needed in this branch.
					durableMbean = (JMSDurableSubscriberResourceMBean) JMXUtility.getProxy(mBeanServerConnection, objectNames[0],
							JMSDurableSubscriberResourceMBean.class, false);
					if (all) {
						exporter.append(durableMbean.exportAllMessages());
					} else {
						exporter.append(durableMbean.exportMessages(messageID));
					}
				}
			}

			// count is the total across all servers; when it is zero no file is written.
			int count = exporter.size();
			if (count == 0) {
				// Uses different messages for an empty resource (all) and for listed IDs that
				// matched nothing.
				if (all) {
					result.setMessage(JeusMessage_JMSCommands.Message_9009, src);
				} else {
					result.setMessage(JeusMessage_JMSCommands.ViewMessage_15013, src);
				}
			} else {
				exporter.writeExportingMessages(path);
				result.setMessage(JeusMessage_JMSCommands.ExportMessage_18006, count);
			}
		} catch (IOException e) {
			throw new CommandException(JeusMessage_JMSCommands.Common_27, e);
		} catch (JMSException e) {
			throw new CommandException(JeusMessage_JMSCommands.Common_27, e);
		} catch (JAXBException e) {
			throw new CommandException(JeusMessage_JMSCommands.Common_27, e);
		}

		return result;
	}

	@Override
	public String[] getAliases() {
		return new String[]{"exmsg"};
	}

	@Override
	public String getName() {
		return "export-jms-messages";
	}

	@Override
	public int getDescriptionMsgNumber() {
		return JeusMessage_JMSCommands.ExportMessage_18007;
	}
}
