/*
 * Reports the JMS connection factories configured on one target server by reading their management
 * beans over JMX. With no name option it builds one table that gives each factory's name, export
 * name and type. With a name it looks up that single factory and returns a label/value table of
 * its settings, followed by a table of its service channel addresses. The server connection is
 * opened before either branch runs, and a failure to connect and an IOException from a remote call
 * both surface as the same Common_27 command error.
 */
package jeus.tool.console.command.jms;

import java.io.IOException;
import java.util.LinkedList;
import java.util.List;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import jeus.jms.common.JMSServiceChannelAddress;
import jeus.jms.server.mbean.JMSConnectionFactoryResourceMBean;
import jeus.management.JMXUtility;
import jeus.tool.console.executor.CommandException;
import jeus.tool.console.executor.ConsoleContext;
import jeus.tool.console.message.JeusMessage_JMSCommands;
import jeus.tool.console.model.Result;
import jeus.tool.console.model.TabularData;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.Options;

public class JMSConfCommand extends JMSAbstractServerCommand {

	private final static String CF_NAME = "name";

	/**
	 * Short form of the option is its first letter, so "-n" and "--name" are equivalent.
	 */
	private final static String CF_NAME_SHORT = CF_NAME.substring(0, 1);

	@Override
	public Options getOptions() {
		Options options = getServerOptions();
		// The third argument (true) makes the option take a value, which is the connection factory
		// name to show in detail.
		Option option = new Option(CF_NAME_SHORT, CF_NAME, true, getMessage(JeusMessage_JMSCommands.Conf_3001));
		option.setArgName(getMessage(JeusMessage_JMSCommands.Conf_3002));
		options.addOption(option);
		return options;
	}

	@Override
	public String getSecurity() {
		// The permission key is the command name itself, "list-jms-connection-factories".
		return getName();
	}

	@Override
	public Result run(CommandLine cli, ConsoleContext context) throws CommandException {
        Result result = new Result();
        LinkedList<TabularData> tableList = new LinkedList<TabularData>();
		String server = getTargetName(cli);
		MBeanServerConnection conn;
		try {
			conn = getMBeanServerConnection(server);
		} catch (Exception e1) {
			throw new CommandException(JeusMessage_JMSCommands.Common_27, e1);
		}

		// Presence of the name option alone selects detail mode; without it every factory on the
		// server is listed.
		boolean detail = cli.hasOption(CF_NAME);
		try {
			if (detail) {
				String name = cli.getOptionValue(CF_NAME);
				// Matches factory beans on this server by type and the given name; a null or empty
				// result is reported as Conf_3003 with that name.
				ObjectName[] names = JMXUtility.queryMBean(conn, server, null, "JMSConnectionFactoryResource", name, null, null);
				if (names == null || names.length == 0) {
					throw new CommandException(JeusMessage_JMSCommands.Conf_3003, name);
				}
				// The assert only runs when assertions are enabled; otherwise the first match is
				// used silently.
				assert (names.length == 1);
				JMSConnectionFactoryResourceMBean resourceMBean = (JMSConnectionFactoryResourceMBean) JMXUtility.getProxy(conn, names[0], JMSConnectionFactoryResourceMBean.class, false);
				TabularData factoryTable = new TabularData();
				factoryTable.setDisplayNames(JeusMessage_JMSCommands.Common_1, JeusMessage_JMSCommands.Common_2);
				factoryTable.setPrintColumn(false);
				// Each row pairs a localized label with the live value read from the remote bean,
				// so each addRow here is a separate remote call.
				factoryTable.addRow(getMessage(JeusMessage_JMSCommands.Conf_3004), resourceMBean.getFactoryName());
				factoryTable.addRow(getMessage(JeusMessage_JMSCommands.Common_4), resourceMBean.getExportName());
				factoryTable.addRow(getMessage(JeusMessage_JMSCommands.Common_5), resourceMBean.getFactoryType());
				factoryTable.addRow(getMessage(JeusMessage_JMSCommands.Conf_3005), resourceMBean.getClientID());
				factoryTable.addRow(getMessage(JeusMessage_JMSCommands.Conf_3006), resourceMBean.getMaxSessionThread());
				factoryTable.addRow(getMessage(JeusMessage_JMSCommands.Conf_3007), resourceMBean.isCluster());
				factoryTable.addRow(getMessage(JeusMessage_JMSCommands.Conf_3008), resourceMBean.getBrokerSelectionPolicyType());

				TabularData destTable = new TabularData();
				destTable.setDisplayNames(JeusMessage_JMSCommands.Conf_3009);
				for (JMSServiceChannelAddress addr : resourceMBean.getAddresses()) {
					destTable.addRow(addr.toString());
				}
				// The header is the name the user typed, not the factory name read back from the
				// bean.
				factoryTable.setHeader(name);
				tableList.add(factoryTable);
				tableList.add(destTable);
			} else {
				// List mode gets the bean names from the server's JMS resource bean rather than
				// from a query.
				List<ObjectName> list = getJMSResourceMBean(server).getJMSConnectionFactoryResourceNames();
				TabularData table = new TabularData();
				table.setDisplayNames(JeusMessage_JMSCommands.Conf_3004, JeusMessage_JMSCommands.Common_4, JeusMessage_JMSCommands.Common_5);
				for (ObjectName name : list) {
					JMSConnectionFactoryResourceMBean crmbean = (JMSConnectionFactoryResourceMBean) JMXUtility.getProxy(conn, name, JMSConnectionFactoryResourceMBean.class, false);
					table.addRow(crmbean.getFactoryName(), crmbean.getExportName(), crmbean.getFactoryType());
				}
				// An empty factory list yields only a message, and the table list stays empty.
				if (list.size() == 0) {
                    result.setMessage(JeusMessage_JMSCommands.Conf_3014);
				} else {
					tableList.add(table);
				}
			}
			// Only the first table gets a title, so in detail mode the address table has none, and
			// an empty list gets no title at all.
			if (tableList.size() > 0) {
				tableList.getFirst().setTitle(detail ? JeusMessage_JMSCommands.Conf_3011 : JeusMessage_JMSCommands.Conf_3012);
			}
            result.setData(tableList);
            return result;
		} catch (IOException e) {
			throw new CommandException(JeusMessage_JMSCommands.Common_27, e);
		}
	}

	@Override
	public String[] getAliases() {
		return new String[] { "jmscf", "jmsconf" };
	}

	@Override
	public String getName() {
		return "list-jms-connection-factories";
	}

	@Override
	public int getDescriptionMsgNumber() {
		return JeusMessage_JMSCommands.Conf_3013;
	}

}
