// Stand-in for the JEUS server: the state of a global order key of a destination.
package jeus.jms.server.mbean;

import java.io.Serializable;

public class GlobalOrderInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private final String globalOrderKey;
    private final boolean stacked;

    public GlobalOrderInfo(String globalOrderKey, boolean stacked) {
        this.globalOrderKey = globalOrderKey;
        this.stacked = stacked;
    }

    public String getGlobalOrderKey() {
        return globalOrderKey;
    }

    /** whether messages of the key wait behind an earlier one */
    public boolean isStacked() {
        return stacked;
    }
}
