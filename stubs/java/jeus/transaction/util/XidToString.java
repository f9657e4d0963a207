// Stand-in for the JEUS server: writes a transaction id in hexadecimal.
package jeus.transaction.util;

import javax.transaction.xa.Xid;

public class XidToString {

    /** formatId-globalTransactionId-branchQualifier, the ids in hexadecimal. */
    public static String getXidHexString(Xid xid) {
        return Integer.toHexString(xid.getFormatId()) + "-" + toHex(xid.getGlobalTransactionId()) + "-"
                + toHex(xid.getBranchQualifier());
    }

    private static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        if (bytes != null) {
            for (byte b : bytes) {
                sb.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
            }
        }
        return sb.toString();
    }
}
