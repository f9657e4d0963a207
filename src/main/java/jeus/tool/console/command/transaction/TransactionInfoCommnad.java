/*
 * Reports the transaction state of one server as up to three tables: in-flight transactions,
 * in-doubt (incomplete) transactions, and XA resources that are being retried. run reads the
 * category flags through the inner option parser, picks the target server and fetches that
 * server's JTA resource MBean, then asks it for each selected category. Each print method turns
 * one MBean array into a TabularData with localized column headers, shows Xids as hex strings and
 * joins lists with commas. When no category flag is given, all three tables are produced, in the
 * order in-flight, in-doubt, retrying.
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

/**
 * The Class TransactionInfoCommnad.
 */
public class TransactionInfoCommnad extends AbstractTransactionCommand {
    
    /** The Constant OPTION_NAME_INFLIGHT. */
    private final static String OPTION_NAME_INFLIGHT = "i";
    
    /** The Constant OPTION_NAME_INDOUBT. */
    private final static String OPTION_NAME_INDOUBT = "d";
    
    /** The Constant OPTION_NAME_RETRYING. */
    private final static String OPTION_NAME_RETRYING = "r";

    /** The Constant OPTION_NAME_INFLIGHT_L. */
    private final static String OPTION_NAME_INFLIGHT_L = "inflight";
    
    /** The Constant OPTION_NAME_INDOUBT_L. */
    private final static String OPTION_NAME_INDOUBT_L = "indoubt";
    
    /** The Constant OPTION_NAME_RETRYING_L. */
    private final static String OPTION_NAME_RETRYING_L = "retrying";

    /*
     * (non-Javadoc)
     * 
     * @see jeus.tool.console.command.AbstractCommand#getOptions()
     */
    @Override
    public Options getOptions() {
        // Starts from the parent's server option set, so the server-selecting option is accepted
        // alongside the three category flags added here.
        Options options = super.getServerOption();

        // Each flag takes no argument. The short names i, d and r pair with the long names
        // inflight, indoubt and retrying, and commons-cli resolves hasOption by either name, so
        // --inflight is detected even though invoke checks only "i".
        options.addOption(OPTION_NAME_INFLIGHT, OPTION_NAME_INFLIGHT_L, false, "in-flight state transaction information");
        options.addOption(OPTION_NAME_INDOUBT, OPTION_NAME_INDOUBT_L, false, "in-doubt state transaction information");
        options.addOption(OPTION_NAME_RETRYING, OPTION_NAME_RETRYING_L, false, "retrying state transaction information");
        return options;
    }

    /*
     * (non-Javadoc)
     * 
     * @see jeus.tool.console.command.AbstractCommand#getSecurity()
     */
    @Override
    public String getSecurity() {
        // The security key is the command name itself, so renaming the command in getName also
        // changes the key this command is checked against.
        return getName();
    }

    /*
     * (non-Javadoc)
     * 
     * @see jeus.tool.console.command.AbstractCommand#getAliases()
     */
    @Override
    public String[] getAliases() {
        return new String[] { "transactioninfo", "txinfo" };
    }

    /*
     * (non-Javadoc)
     * 
     * @see jeus.tool.console.command.AbstractCommand#getName()
     */
    @Override
    public String getName() {
        return "transaction-info";
    }

    /*
     * (non-Javadoc)
     * 
     * @see jeus.tool.console.command.AbstractCommand#getSimpleDescription()
     */
    @Override
    public String getSimpleDescription() {
        return ConsoleMessageBundle.getMessage(JeusMessage_TransactionCommands._51);
    }

    /**
     * Records which of the three category flags were given, while the server name comes from the
     * parent parser. The fields stay false until invoke runs, so a caller must construct and then
     * invoke before reading them, as run does.
     */
    private class ListTransactionsOptionParser extends TransactionGroupOptionParser {
        private boolean inflight = false;
        private boolean indoubt = false;
        private boolean retrying = false;

        private ListTransactionsOptionParser(CommandLine cli) throws CommandException {
            super(cli);
        }

        /**
         * Invoke.
         * 
         * @return the list transactions option parser
         * @throws CommandException
         *             the command exception
         */
        @Override
        public ListTransactionsOptionParser invoke() throws CommandException {
            // Flags are only ever switched on here, so an absent option leaves its default of
            // false.
            if (cli.hasOption(OPTION_NAME_INFLIGHT)) {
                this.inflight = true;
            }
            if (cli.hasOption(OPTION_NAME_INDOUBT)) {
                this.indoubt = true;
            }
            if (cli.hasOption(OPTION_NAME_RETRYING)) {
                this.retrying = true;
            }
            // Returning this lets construction and parsing chain in one expression.
            return this;
        }

        /**
         * Checks if is inflight.
         * 
         * @return true, if is inflight
         */
        private boolean isInflight() {
            return inflight;
        }

        /**
         * Checks if is indoubt.
         * 
         * @return true, if is indoubt
         */
        private boolean isIndoubt() {
            return indoubt;
        }

        /**
         * Checks if is retrying.
         * 
         * @return true, if is retrying
         */
        private boolean isRetrying() {
            return retrying;
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see jeus.tool.console.command.Command#run(org.apache.commons.cli.CommandLine, jeus.tool.console.executor.ConsoleContext)
     */
    @Override
    public Result run(CommandLine cli, ConsoleContext context) throws CommandException {
        // The header message and then each selected table are added to this wrapper one after
        // another.
        ResultWrapper result = new ResultWrapper();

        ListTransactionsOptionParser op = new ListTransactionsOptionParser(cli).invoke();
        String serverName;
        // On the admin server, the target comes from the parsed server option. Elsewhere, the
        // command's own getServerName is used and any option value is ignored.
        if(isAdminServer()) {
            serverName = op.getServerName();
        } else {
            serverName = getServerName();
        }
        // The header line naming the target server is added before the MBean is looked up.
        result.addMessage(ConsoleMessageBundle.getMessage(JeusMessage_TransactionCommands._53, serverName));

        boolean inflight = op.isInflight();
        boolean indoubt = op.isIndoubt();
        boolean retrying = op.isRetrying();

        try {
            JTAResourceMBean jtaResourceMBean = getJTAResourceMBean(serverName);
            // A missing MBean becomes a CommandException with a fixed message instead of a
            // NullPointerException at the first MBean call.
            if (jtaResourceMBean == null) {
                throw new CommandException(ConsoleMessageBundle.getMessage(JeusMessage_TransactionCommands._52));
            }

            boolean showAll = false;
            // With no flags, showAll is true and three tables follow. With -d alone, only the
            // in-doubt table is built. With -i -r, the in-flight and retrying tables are built.
            if (!inflight && !indoubt && !retrying) {
                showAll = true;
            }

            if (showAll || inflight) {
                TransactionInfo[] transactionInfos = jtaResourceMBean.getTransactionInfos();
                TabularData table = printInflight(transactionInfos);
                result.addTable(table);
            }

            if (showAll || indoubt) {
                IncompletedTransactionInfo[] incompletedTransactionInfos = jtaResourceMBean.getIncompletedTransactionInfos();
                TabularData table = printIndoubt(incompletedTransactionInfos);
                result.addTable(table);
            }

            if (showAll || retrying) {
                XAResourceInfo[] xaResourceInfos = jtaResourceMBean.getRetryingXAResourceInfos();
                TabularData table = printRetrying(xaResourceInfos);
                result.addTable(table);
            }
        } catch (CommandException e) {
            // A CommandException is rethrown unchanged so the generic handler below does not wrap
            // it a second time.
            throw e;
        } catch (Exception e) {
            // Any other failure, such as one from the MBean calls, is printed and then wrapped,
            // keeping its message and cause.
            e.printStackTrace();
            throw new CommandException(e.getMessage(), e);
        }

        return result.getResult();
    }

    /**
     * Prints the inflight.
     * 
     * @param xidInfos
     *            the xid infos
     * @return the tabular data
     */
    private TabularData printInflight(TransactionInfo[] xidInfos) {
        // Seven columns are declared. Each row below passes seven values in the same order as
        // these headers.
        TabularData table = new TabularData();
        table.setTitle(ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._51));

        table.setDisplayNames(new String[] { ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._61),
                ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._62),
                ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._63),
                ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._64),
                ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._65),
                ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._66),
                ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._67) });

        // A null or empty array still yields a table with a title and headers but no rows.
        if (xidInfos == null || xidInfos.length == 0) {
            return table;
        }

        for (TransactionInfo info : xidInfos) {
            Xid xid = info.getXid();
            // A null Xid is shown as an empty cell instead of being passed to the hex converter.
            String xidStr = "";
            if (xid != null) {
                xidStr = XidToString.getXidHexString(xid);
            }

            Xid externalXid = info.getExternalXid();
            String externalXidStr = "";
            if (externalXid != null) {
                externalXidStr = XidToString.getXidHexString(externalXid);
            }

            String[] registeredXaresInfos = info.getXaResources();
            String xaResourcesStr = "";
            if (registeredXaresInfos != null) {
                // The resource names are joined with commas, and no comma follows the last one.
                // For example, ["ds1","ds2","ds3"] gives "ds1,ds2,ds3", a single name gives just
                // that name, and an empty array gives "".
                for (int j = 0; j < registeredXaresInfos.length; j++) {
                    xaResourcesStr += registeredXaresInfos[j];
                    if (j != registeredXaresInfos.length - 1) {
                        xaResourcesStr += ",";
                    }
                }
            }

            // The timeout and the time elapsed since begin get a "(ms)" suffix. For example, a
            // timeout of 30000 is shown as "30000(ms)".
            table.addRow(xidStr, info.getCoordinator(), externalXidStr, info.getStatus(), info.getTimeout() + "(ms)",
                    info.getElapseSinceBegin() + "(ms)", xaResourcesStr);
        }

        return table;
    }

    /**
     * Prints the indoubt.
     * 
     * @param indoubtXids
     *            the indoubt xids
     * @return the tabular data
     */
    private TabularData printIndoubt(IncompletedTransactionInfo[] indoubtXids) {
        // Six columns are declared. The first four headers (_61 to _64) match the in-flight table,
        // and they are followed by the decision and child Xid columns.
        TabularData table = new TabularData();
        table.setTitle(ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._52));

        table.setDisplayNames(new String[] { ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._61),
                ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._62),
                ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._63),
                ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._64),
                ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._68),
                ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._69) });

        if (indoubtXids == null || indoubtXids.length == 0) {
            return table;
        }

        for (IncompletedTransactionInfo info : indoubtXids) {
            Xid xid = info.getXid();
            String xidStr = "";
            if (xid != null) {
                xidStr = XidToString.getXidHexString(xid);
            }

            Xid externalXid = info.getExternalXid();
            String externalXidStr = "";
            if (externalXid != null) {
                externalXidStr = XidToString.getXidHexString(externalXid);
            }

            // A null child array leaves the cell empty.
            Xid[] childXids = info.getChildXids();
            String childXidsStr = "";
            if (childXids != null) {
                // Each child Xid is turned into hex and joined with commas, in the same way as the
                // resource names in the in-flight table. Two children give "hexA,hexB".
                for (int j = 0; j < childXids.length; j++) {
                    childXidsStr += XidToString.getXidHexString(childXids[j]);
                    if (j != childXids.length - 1) {
                        childXidsStr += ",";
                    }
                }
            }

            // Row values follow the six headers in order: xid, coordinator, external xid, status,
            // decision and child xids.
            table.addRow(xidStr, info.getCoordinator(), externalXidStr, info.getStatus(), info.getDecision(), childXidsStr);
        }

        return table;
    }

    /**
     * Prints the retrying.
     * 
     * @param xaResNames
     *            the xa res names
     * @return the tabular data
     */
    private TabularData printRetrying(XAResourceInfo[] xaResNames) {
        // Five columns are declared. The xid header (_61) and the status and decision headers
        // (_64, _68) are the same as in the other tables.
        TabularData table = new TabularData();
        table.setTitle(ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._53));

        table.setDisplayNames(new String[] { ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._61),
                ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._70),
                ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._71),
                ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._64),
                ConsoleMessageBundle.getMessage(JeusMessage_CommandDisplayNames._68) });

        if (xaResNames == null || xaResNames.length == 0) {
            return table;
        }

        for (XAResourceInfo info : xaResNames) {
            Xid xid = info.getXid();
            String xidStr = "";
            if (xid != null) {
                xidStr = XidToString.getXidHexString(xid);
            }

            // The fail count is passed as returned, with no suffix, unlike the "(ms)" columns of
            // the in-flight table.
            table.addRow(xidStr, info.getName(), info.getFailCount(), info.getStatus(), info.getDecision());
        }

        return table;
    }
}
