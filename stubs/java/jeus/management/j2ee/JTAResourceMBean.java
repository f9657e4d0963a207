// Stand-in for the JEUS server: management interface of a server's transaction manager (JSR-77 JTAResource).
package jeus.management.j2ee;

import javax.management.j2ee.statistics.Stats;

import jeus.transaction.info.IncompletedTransactionInfo;
import jeus.transaction.info.TransactionInfo;
import jeus.transaction.info.XAResourceInfo;

public interface JTAResourceMBean {

    /** Transactions in flight. */
    TransactionInfo[] getTransactionInfos();

    /** In-doubt transactions waiting for recovery. */
    IncompletedTransactionInfo[] getIncompletedTransactionInfos();

    /** XA resources whose commit or rollback is being retried. */
    XAResourceInfo[] getRetryingXAResourceInfos();

    /** Recovers the transactions of the resource with that export name. */
    void resyncXAResource(int resourceType, String exportName);

    /** Recovers the transactions of the resource with that export name in the module. */
    void resyncXAResource(int resourceType, String exportName, String moduleName);

    /** A jeus.management.j2ee.statistics.JTAStatsImpl. */
    Stats getstats();
}
