/*
 * Lists the JMS clients connected to one server as a single table of entry name, remote address,
 * start time, connection count and session count. It reads detailed client info from the server's
 * JMSResource MBean. Then, for each client, it fetches that client's statistics through the same
 * MBean by a shortened entry name. Any failure along the way becomes Common_27 with the original
 * exception as its cause.
 */
package jeus.tool.console.command.jms;

import java.util.Date;
import java.util.LinkedList;

import jeus.jms.server.mbean.JMSClientEntryInfo;
import jeus.jms.server.mbean.stats.JMSClientStats;
import jeus.jms.server.mbean.stats.JMSConnectionStatsImpl;
import jeus.tool.console.executor.CommandException;
import jeus.tool.console.executor.ConsoleContext;
import jeus.tool.console.message.JeusMessage_JMSCommands;
import jeus.tool.console.model.Result;
import jeus.tool.console.model.TabularData;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Options;

public class JMSClientCommand extends JMSAbstractServerCommand {

  @Override
  public int getDescriptionMsgNumber() {
    return JeusMessage_JMSCommands.Client_2002;
  }

  @Override
  public Options getOptions() {
    Options options = getServerOptions();
    return options;
  }

  public String getSecurity() {
    return getName();
  }

  public Result run(CommandLine command, ConsoleContext env) throws CommandException {
    Result result = new Result();
    LinkedList<TabularData> tables = new LinkedList<TabularData> ();

    String server = getTargetName(command);
		
    try {
      TabularData table = new TabularData();
      // Column headers, in the same order as the values passed to addRow below.
      table.setDisplayNames(new int[]{
        JeusMessage_JMSCommands.Common_14,
        JeusMessage_JMSCommands.Common_15,
        JeusMessage_JMSCommands.Common_16,
        JeusMessage_JMSCommands.Client_2003,
        JeusMessage_JMSCommands.Client_2004,
      });
      JMSClientEntryInfo[] infos = getJMSResourceMBean(server).getDetailedClientsInfo();
      for (JMSClientEntryInfo info : infos) {
        String fullName = info.getEntryName();
        // The short name is everything after the first hyphen, so "abc-client1" becomes "client1".
        // With no hyphen, indexOf returns -1 and the whole name is kept.
        String shortName = fullName.substring(fullName.indexOf("-") + 1);
        // getJMSResourceMBean is called again for every client, building a fresh proxy each time.
        JMSClientStats stats = getJMSResourceMBean(server).getEntryStats(shortName);
        long connectionNr = stats.getConnectionCount().getCount();
        // Sessions are summed over all of the client's connections; two connections holding 3 and
        // 2 sessions give 5.
        long sessionNr = 0;
        for (JMSConnectionStatsImpl cstat : stats.getConnections()) {
          sessionNr += cstat.getSessionCount().getCount();
        }
        // new Date takes the start time as milliseconds since the epoch, and toString formats it
        // in the JVM's default time zone.
        table.addRow(info.getEntryName(), info.getRemoteAddress(), new Date(info.getStartTime()).toString(), connectionNr, sessionNr);
      }
      tables.add(table);
    } catch (Exception e) {
      // The cause is attached with initCause, so the underlying failure travels with the command
      // error.
      CommandException ce = new CommandException(JeusMessage_JMSCommands.Common_27);
      ce.initCause(e);
      throw ce;
    }
    // The table is added whenever no exception occurred, so the title is set on it; the size check
    // keeps getFirst from throwing on an empty list.
    if (tables.size() > 0) {
      tables.getFirst().setTitle(JeusMessage_JMSCommands.Client_2001);
    }
    result.setData(tables);
    return result;
  }

  public String[] getAliases() {
    return new String[] {
            "jmsclient",
            "jmsentry",
    };
  }

  public String getName() {
    return "list-jms-clients";
  }
}
