// Stand-in for the JEUS server: an XA resource whose commit or rollback is being retried.
package jeus.transaction.info;

import java.io.Serializable;

import javax.transaction.xa.Xid;

public class XAResourceInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private final Xid xid;
    private final String name;
    private final int failCount;
    private final String status;
    private final String decision;

    public XAResourceInfo(Xid xid, String name, int failCount, String status, String decision) {
        this.xid = xid;
        this.name = name;
        this.failCount = failCount;
        this.status = status;
        this.decision = decision;
    }

    public Xid getXid() {
        return xid;
    }

    public String getName() {
        return name;
    }

    /** How many times the retry has failed. */
    public int getFailCount() {
        return failCount;
    }

    public String getStatus() {
        return status;
    }

    public String getDecision() {
        return decision;
    }
}
