// Stand-in for the JEUS server: the licence check. The stand-in has no licence, ever.
package jeus.util;

import jeus.util.message.JeusMessageBundles;
import jeus.util.message.JeusMessage_Server;

public class Runner {

    /** The code of getLicenseDue when there is no licence (StartUpCommand prints JeusMessage_Server._48). */
    private static final long NO_LICENSE = -1;

    /**
     * The licence's due time, or a negative code. The stand-in has no licence: always NO_LICENSE.
     */
    public static long getLicenseDue() {
        return NO_LICENSE;
    }

    /** Prints the licence information: that there is no licence. */
    public static void getLicenseInfo() {
        System.out.println(JeusMessageBundles.getMessage(JeusMessage_Server._48));
    }
}
