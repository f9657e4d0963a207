// Stand-in for the JEUS server: the transaction manager of a server, its transactions kept in memory.
package jeus.management.j2ee;

import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.management.j2ee.statistics.Stats;
import javax.transaction.xa.Xid;

import jeus.management.j2ee.statistics.JTAStatsImpl;
import jeus.transaction.info.IncompletedTransactionInfo;
import jeus.transaction.info.TransactionInfo;
import jeus.transaction.info.XAResourceInfo;

/**
 * One transaction manager per server (the domain's simulated servers too). What applications do goes through
 * {@link #begin}, {@link #commit}, {@link #rollback} and {@link #lostCoordinator}; the XA resources are known by
 * their export names.
 */
public class JTAResource implements JTAResourceMBean {

    /** "JEUS" */
    private static final int FORMAT_ID = 0x4A455553;

    private static final Map<String, JTAResource> resources = new ConcurrentHashMap<>();

    private final String serverName;
    private final long startTime = System.currentTimeMillis();
    private long lastTransaction;
    private long committed;
    private long rolledback;
    private final Map<Xid, Tx> inflight = new LinkedHashMap<>();
    private final Map<Xid, Tx> indoubt = new LinkedHashMap<>();
    /** XA resources whose commit failed and is retried: xid and resource name -> fail count */
    private final Map<List<Object>, Integer> retrying = new LinkedHashMap<>();
    /** the export names of every XA resource that took part in a transaction */
    private final Set<String> knownResources = new HashSet<>();

    private JTAResource(String serverName) {
        this.serverName = serverName;
    }

    /** The transaction manager of the server. */
    public static JTAResource of(String serverName) {
        return resources.computeIfAbsent(serverName, JTAResource::new);
    }

    /** Begins a transaction that enlists the XA resources with those export names. */
    public synchronized Xid begin(long timeout, String... xaResources) {
        byte[] gtrid = (serverName + "-" + (++lastTransaction)).getBytes(StandardCharsets.UTF_8);
        Xid xid = new XidImpl(FORMAT_ID, gtrid, new byte[0]);
        inflight.put(xid, new Tx(xid, timeout, xaResources));
        knownResources.addAll(Arrays.asList(xaResources));
        return xid;
    }

    /** Commits the transaction; the commit of each failed resource is then retried. */
    public synchronized void commit(Xid xid, String... failedResources) {
        Tx tx = remove(inflight, xid);
        for (String resource : failedResources) {
            if (!tx.resources.contains(resource)) {
                throw new IllegalArgumentException("The transaction did not enlist the XA resource " + resource + ".");
            }
            retrying.put(List.of(xid, resource), 1);
        }
        committed++;
    }

    public synchronized void rollback(Xid xid) {
        remove(inflight, xid);
        rolledback++;
    }

    /** The transaction was prepared and then lost its coordinator: it waits in doubt for recovery. */
    public synchronized void lostCoordinator(Xid xid) {
        Tx tx = remove(inflight, xid);
        indoubt.put(xid, tx);
    }

    @Override
    public synchronized TransactionInfo[] getTransactionInfos() {
        List<TransactionInfo> infos = new ArrayList<>();
        for (Tx tx : inflight.values()) {
            infos.add(new TransactionInfo(tx.xid, serverName, null, "active", tx.timeout, tx.begin,
                    tx.resources.toArray(new String[0])));
        }
        return infos.toArray(new TransactionInfo[0]);
    }

    @Override
    public synchronized IncompletedTransactionInfo[] getIncompletedTransactionInfos() {
        List<IncompletedTransactionInfo> infos = new ArrayList<>();
        for (Tx tx : indoubt.values()) {
            infos.add(new IncompletedTransactionInfo(tx.xid, serverName, null, "prepared", null, new Xid[0]));
        }
        return infos.toArray(new IncompletedTransactionInfo[0]);
    }

    @Override
    public synchronized XAResourceInfo[] getRetryingXAResourceInfos() {
        List<XAResourceInfo> infos = new ArrayList<>();
        for (Map.Entry<List<Object>, Integer> entry : retrying.entrySet()) {
            infos.add(new XAResourceInfo((Xid) entry.getKey().get(0), (String) entry.getKey().get(1),
                    entry.getValue(), "committing", "commit"));
        }
        return infos.toArray(new XAResourceInfo[0]);
    }

    /**
     * Recovers what waits on the resource: its retried commits complete, the in-doubt transactions that enlisted
     * it roll back (no decision was made for them).
     */
    @Override
    public synchronized void resyncXAResource(int resourceType, String exportName) {
        if (!knownResources.contains(exportName)) {
            throw new IllegalArgumentException("No XA resource " + exportName + " has taken part in a transaction"
                    + " on the server " + serverName + ".");
        }
        retrying.keySet().removeIf(key -> key.get(1).equals(exportName));
        for (Iterator<Tx> it = indoubt.values().iterator(); it.hasNext(); ) {
            if (it.next().resources.contains(exportName)) {
                it.remove();
                rolledback++;
            }
        }
    }

    @Override
    public synchronized void resyncXAResource(int resourceType, String exportName, String moduleName) {
        resyncXAResource(resourceType, exportName);
    }

    @Override
    public synchronized Stats getstats() {
        return new JTAStatsImpl(startTime, inflight.size(), committed, rolledback);
    }

    private Tx remove(Map<Xid, Tx> from, Xid xid) {
        Tx tx = from.remove(xid);
        if (tx == null) {
            throw new IllegalArgumentException("No such transaction on the server " + serverName + ".");
        }
        return tx;
    }

    private static final class Tx {
        final Xid xid;
        final long timeout;
        final long begin = System.currentTimeMillis();
        final List<String> resources;

        Tx(Xid xid, long timeout, String[] resources) {
            this.xid = xid;
            this.timeout = timeout;
            this.resources = List.of(resources);
        }
    }

    private static final class XidImpl implements Xid, Serializable {
        private static final long serialVersionUID = 1L;

        private final int formatId;
        private final byte[] globalTransactionId;
        private final byte[] branchQualifier;

        XidImpl(int formatId, byte[] globalTransactionId, byte[] branchQualifier) {
            this.formatId = formatId;
            this.globalTransactionId = globalTransactionId;
            this.branchQualifier = branchQualifier;
        }

        @Override
        public int getFormatId() {
            return formatId;
        }

        @Override
        public byte[] getGlobalTransactionId() {
            return globalTransactionId.clone();
        }

        @Override
        public byte[] getBranchQualifier() {
            return branchQualifier.clone();
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof XidImpl && formatId == ((XidImpl) o).formatId
                    && Arrays.equals(globalTransactionId, ((XidImpl) o).globalTransactionId)
                    && Arrays.equals(branchQualifier, ((XidImpl) o).branchQualifier);
        }

        @Override
        public int hashCode() {
            return Arrays.hashCode(globalTransactionId);
        }
    }
}
