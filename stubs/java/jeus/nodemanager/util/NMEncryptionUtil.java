// Stand-in for the JEUS server: the password encryption settings of the node manager.
package jeus.nodemanager.util;

import java.io.File;

import jeus.util.security.encrypt.EncryptionUtil;

public class NMEncryptionUtil {

    /** Uses the node manager's key file, under <jeus.home>/nodemanager. */
    public static void init() {
        String jeusHome = System.getProperty("jeus.home");
        if (jeusHome == null) {
            throw new IllegalStateException("The system property jeus.home is not set.");
        }
        EncryptionUtil.init(jeusHome + File.separator + "nodemanager", null);
    }
}
