// Stand-in for the JEUS server: an in-doubt transaction waiting for recovery.
package jeus.transaction.info;

import java.io.Serializable;

import javax.transaction.xa.Xid;

public class IncompletedTransactionInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private final Xid xid;
    private final String coordinator;
    private final Xid externalXid;
    private final String status;
    private final String decision;
    private final Xid[] childXids;

    /** @param decision the outcome decided for it (e.g. commit, rollback), or null when undecided */
    public IncompletedTransactionInfo(Xid xid, String coordinator, Xid externalXid, String status, String decision,
                                      Xid[] childXids) {
        this.xid = xid;
        this.coordinator = coordinator;
        this.externalXid = externalXid;
        this.status = status;
        this.decision = decision;
        this.childXids = childXids.clone();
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

    public String getDecision() {
        return decision;
    }

    /** The branches of the transaction on other servers. */
    public Xid[] getChildXids() {
        return childXids.clone();
    }
}
