// Stand-in for the JEUS server: a transaction in flight when it was sampled.
package jeus.transaction.info;

import java.io.Serializable;

import javax.transaction.xa.Xid;

public class TransactionInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private final Xid xid;
    private final String coordinator;
    private final Xid externalXid;
    private final String status;
    private final long timeout;
    private final long elapseSinceBegin;
    private final String[] xaResources;

    /**
     * @param xid must be Serializable to travel to the console
     * @param begin when the transaction began (ms)
     */
    public TransactionInfo(Xid xid, String coordinator, Xid externalXid, String status, long timeout, long begin,
                           String[] xaResources) {
        this.xid = xid;
        this.coordinator = coordinator;
        this.externalXid = externalXid;
        this.status = status;
        this.timeout = timeout;
        this.elapseSinceBegin = System.currentTimeMillis() - begin;
        this.xaResources = xaResources.clone();
    }

    public Xid getXid() {
        return xid;
    }

    public String getCoordinator() {
        return coordinator;
    }

    public Xid getExternalXid() {
        return externalXid;
    }

    public String getStatus() {
        return status;
    }

    /** Timeout in ms. */
    public long getTimeout() {
        return timeout;
    }

    /** ms since the transaction began, when sampled. */
    public long getElapseSinceBegin() {
        return elapseSinceBegin;
    }

    /** Names of the XA resources enlisted. */
    public String[] getXaResources() {
        return xaResources.clone();
    }
}
