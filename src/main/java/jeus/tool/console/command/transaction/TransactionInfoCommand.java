/*
 * Implements a console command that lists a server's transactions in up to three tables: in-flight
 * transactions, in-doubt transactions and retrying XA resources. The flags -i, -d and -r pick the
 * tables; with none given all three are shown, always in that order. run chooses the server as the
 * recovery command does and gets the JTA resource proxy. It then hands each array from the proxy
 * to a print method, which builds a titled TabularData with one row per entry and Xids rendered as
 * hex strings.
 */
package jeus.tool.console.command.transaction;

import javax.transaction.xa.Xid;

import jeus.management.j2ee.JTAResourceMBean;
import jeus.tool.console.command.util.ResultWrapper;
import jeus.tool.console.executor.CommandException;
import jeus.tool.console.executor.ConsoleContext;
import jeus.tool.console.message.ConsoleMessageBundle;
import jeus.tool.console.message.JeusMessage_CommandDisplayNames;
import jeus.tool.console.message.JeusMessage_TransactionCommands;
import jeus.tool.console.model.Result;
import jeus.tool.console.model.TabularData;
import jeus.transaction.info.IncompletedTransactionInfo;
import jeus.transaction.info.TransactionInfo;
import jeus.transaction.info.XAResourceInfo;
import jeus.transaction.util.XidToString;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Options;

public class TransactionInfoCommand extends AbstractTransactionCommand
{
  /**
   * These are the short and long names of the three state flags; none of them takes an argument.
   */
  private static final String OPTION_NAME_INFLIGHT = "i";
  private static final String OPTION_NAME_INDOUBT = "d";
  private static final String OPTION_NAME_RETRYING = "r";
  private static final String OPTION_NAME_INFLIGHT_L = "inflight";
  private static final String OPTION_NAME_INDOUBT_L = "indoubt";
  private static final String OPTION_NAME_RETRYING_L = "retrying";

  @Override
  public Options getOptions()
  {
    Options options = super.getServerOption();

    // The false argument makes each option a plain flag, and the parser checks only whether it is
    // present.
    options.addOption(OPTION_NAME_INFLIGHT, OPTION_NAME_INFLIGHT_L, false, "in-flight state transaction information");
    options.addOption(OPTION_NAME_INDOUBT, OPTION_NAME_INDOUBT_L, false, "in-doubt state transaction information");
    options.addOption(OPTION_NAME_RETRYING, OPTION_NAME_RETRYING_L, false, "retrying state transaction information");

    return options;
  }
  
  @Override
  public String getSecurity()
  {
    return getName();
  }

  @Override
  public String[] getAliases()
  {
    return new String[] { "transactioninfo", "txinfo" };
  }

  @Override
  public String getName()
  {
    return "transaction-info";
  }

  @Override
  public String getSimpleDescription()
  {
    return ConsoleMessageBundle.getMessage(JeusMessage_TransactionCommands._51);
  }

  @Override
  public Result run(CommandLine cli, ConsoleContext context) throws CommandException
  {
    ResultWrapper resultWrapper = new ResultWrapper();

    ListTransactionsOptionParser optionParser = new ListTransactionsOptionParser(cli).invoke();

    String serverName;
    if (isAdminServer())
    {
      serverName = optionParser.getServerName();
    }
    else
    {
      serverName = getServerName();
    }
    // The heading naming the server is added before any table, so it always comes first in the
    // result.
    resultWrapper.addMessage(ConsoleMessageBundle.getMessage(JeusMessage_TransactionCommands._53, serverName));

    boolean inflight = optionParser.isInflight();
    boolean indoubt = optionParser.isIndoubt();
    boolean retrying = optionParser.isRetrying();

    try
    {
      JTAResourceMBean jtaResourceMBean = getJTAResourceMBean(serverName);
      if (jtaResourceMBean == null)
        throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_TransactionCommands._52));

      // With no flags, listAll is true and all three tables appear; with "-d -r" only the in-doubt
      // and retrying tables appear, in that order.
      boolean listAll = false;
      if (!inflight && !indoubt && !retrying)
      {
        listAll = true;
      }

      if (listAll || inflight)
      {
        TransactionInfo[] infos = jtaResourceMBean.getTransactionInfos();
        TabularData results = printInflight(infos);
        resultWrapper.addTable(results);
      }
      if (listAll || indoubt)
      {
        IncompletedTransactionInfo[] infos = jtaResourceMBean.getIncompletedTransactionInfos();
        TabularData results = printIndoubt(infos);
        resultWrapper.addTable(results);
      }

      if (listAll || retrying)
      {
        XAResourceInfo[] infos = jtaResourceMBean.getRetryingXAResourceInfos();
        TabularData results = printRetrying(infos);
        resultWrapper.addTable(results);
      }
    }
    catch (CommandException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      // The trace goes to standard error, and the failure is rethrown wrapped with its message;
      // CommandException is rethrown above unchanged.
      e.printStackTrace();
      throw new CommandException(e.getMessage(), e);
    }

    return resultWrapper.getResult();
  }

  private class ListTransactionsOptionParser extends AbstractTransactionCommand.TransactionGroupOptionParser
  {
    /**
     * Each flag starts false and only invoke can set it; nothing clears it again.
     */
    private boolean inflight = false;
    private boolean indoubt = false;
    private boolean retrying = false;

    private ListTransactionsOptionParser(CommandLine cli) throws CommandException
    {
      super(cli);
    }

    public ListTransactionsOptionParser invoke() throws CommandException
    {
      if (cli.hasOption(OPTION_NAME_INFLIGHT))
        inflight = true;

      if (cli.hasOption(OPTION_NAME_INDOUBT))
        indoubt = true;

      if (cli.hasOption(OPTION_NAME_RETRYING))
        retrying = true;

      return this;
    }

    private boolean isInflight()
    {
      return inflight;
    }

    private boolean isIndoubt()
    {
      return indoubt;
    }

    private boolean isRetrying()
    {
      return retrying;
    }
  }

  private TabularData printInflight(TransactionInfo[] infos)
  {
    TabularData results = new TabularData();
    results.setTitle(ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._51));
    // These are seven column headers, and the addRow call below must supply values in the same
    // order and count.
    results.setDisplayNames(new String[] {ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._61),
            ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._62),
            ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._63),
            ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._64),
            ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._65),
            ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._66),
            ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._67)});

    // A null or empty array still yields a titled table with headers and no rows, so the table is
    // always present in the output.
    if (infos == null || infos.length == 0)
    {
      return results;
    }

    for (TransactionInfo info : infos)
    {
      Xid xid = info.getXid();
      // A missing Xid becomes an empty cell instead of a failure; the external Xid below is
      // handled the same way.
      String xidString = "";
      if (xid != null)
      {
        xidString = XidToString.getXidHexString(xid);
      }

      Xid externalXid = info.getExternalXid();
      String externalXidString = "";
      if (externalXid != null)
      {
        externalXidString = XidToString.getXidHexString(externalXid);
      }

      String[] xaResources = info.getXaResources();
      String xaResourcesInfo = "";
      if (xaResources != null)
      {
        // Resource names are joined with commas and no trailing comma, so ["a","b","c"] becomes
        // "a,b,c"; an empty or null array gives "".
        for (int j = 0; j < xaResources.length; j++)
        {
          xaResourcesInfo += xaResources[j];
          if (j != xaResources.length - 1)
            xaResourcesInfo += ",";
        }
      }

      // The timeout and elapsed time get "(ms)" appended; a timeout of 30000 shows as "30000(ms)".
      results.addRow(xidString, info.getCoordinator(), externalXidString, info.getStatus(), info.getTimeout() + "(ms)",
          info.getElapseSinceBegin() + "(ms)", xaResourcesInfo);
    }

    return results;
  }

  private TabularData printIndoubt(IncompletedTransactionInfo[] infos)
  {
    TabularData results = new TabularData();
    results.setTitle(ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._52));
    // The first four header keys match the in-flight table. The last two correspond to the
    // decision and child-Xid values supplied by addRow below.
    results.setDisplayNames(new String[] {ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._61),
            ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._62),
            ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._63),
            ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._64),
            ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._68),
            ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._69)});

    // As with the in-flight table, no entries means a table with headers only.
    if (infos == null || infos.length == 0)
      return results;

    for (IncompletedTransactionInfo info : infos)
    {
      Xid xid = info.getXid();
      String xidString = "";
      if (xid != null)
      {
        xidString = XidToString.getXidHexString(xid);
      }

      Xid externalXid = info.getExternalXid();
      String externalXidString = "";
      if (externalXid != null)
      {
        externalXidString = XidToString.getXidHexString(externalXid);
      }

      Xid[] childXids = info.getChildXids();
      String childXidsInfo = "";
      if (childXids != null)
      {
        // Child Xids are converted to hex and joined with commas the same way as resource names;
        // two children give "x1,x2".
        for (int j = 0; j < childXids.length; j++)
        {
          childXidsInfo += XidToString.getXidHexString(childXids[j]);
          if (j != childXids.length - 1)
            childXidsInfo += ",";
        }
      }

      // The row supplies six values in header order: Xid, coordinator, external Xid, status,
      // decision and child Xids.
      results.addRow(xidString, info.getCoordinator(), externalXidString, info.getStatus(), info.getDecision(),
          childXidsInfo);
    }

    return results;
  }

  private TabularData printRetrying(XAResourceInfo[] infos)
  {
    TabularData results = new TabularData();
    results.setTitle(ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._53));
    // These five headers line up with the row values below: Xid, name, fail count, status and
    // decision.
    results.setDisplayNames(new String[] { ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._61),
                                           ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._70),
                                           ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._71),
                                           ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._64),
                                           ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._68)});

    if (infos == null || infos.length == 0)
      return results;

    for (XAResourceInfo info : infos)
    {
      Xid xid = info.getXid();
      String xidString = "";
      if (xid != null)
      {
        xidString = XidToString.getXidHexString(xid);
      }

      // Only the Xid is null-checked and converted; the other cells are taken straight from the
      // info object.
      results.addRow(xidString, info.getName(), info.getFailCount(), info.getStatus(), info.getDecision());
    }

    return results;
  }
}
