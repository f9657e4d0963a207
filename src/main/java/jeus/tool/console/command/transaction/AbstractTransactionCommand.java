/*
 * Provides shared support for transaction console commands. Its option parser records a validated
 * server name when -server is given, and its helpers resolve the management connection and JTA
 * resource proxy for a server. Commands build the parser, choose a server name and call
 * getJTAResourceMBean, which gets its connection through getMBeanServerConnection.
 */
package jeus.tool.console.command.transaction;

import java.io.IOException;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import jeus.management.ClientSideJMXUtility;
import jeus.management.JMXUtility;
import jeus.management.enterprise.agent.MBeanServerConnectionManager2;
import jeus.management.j2ee.JTAResourceMBean;
import jeus.tool.console.command.AbstractCommand;
import jeus.tool.console.executor.CommandException;

import org.apache.commons.cli.CommandLine;

public abstract class AbstractTransactionCommand extends AbstractCommand
{
  protected abstract class TransactionGroupOptionParser extends AbstractCommand.OptionParser
  {
    private String serverName;

    protected TransactionGroupOptionParser(CommandLine cli) throws CommandException
    {
      super(cli);

      // Without -server the name stays null, and callers pass that null along.
      if (cli.hasOption("server"))
      {
        serverName = this.validateRunningServerName();
      }
    }

    protected String getServerName()
    {
      return serverName;
    }
  }

  protected MBeanServerConnection getMBeanServerConnection(String serverName) throws IOException
  {

    // A remote connection is used only on the admin server, and only for a named server other than
    // its own. A null name, the admin server's own name, or any non-admin server all get the local
    // MBean server.
    if (isAdminServer() && serverName != null && !serverName.equals(getServerName()))
    {
      return MBeanServerConnectionManager2.getInstance().getMBeanServerConnection(serverName);
    }
    else
    {
      return MBeanServerConnectionManager2.getInstance().getLocalMBeanServer();
    }
  }

  protected JTAResourceMBean getJTAResourceMBean(String serverName) throws IOException
  {
    MBeanServerConnection mbs = getMBeanServerConnection(serverName);
    // The JTA resource is looked up on the same connection that the proxy then uses.
    ObjectName objectName = JMXUtility.queryJTAResource(mbs, serverName);
    return (JTAResourceMBean) ClientSideJMXUtility.getProxy(mbs, objectName, JTAResourceMBean.class, false);
  }
}
