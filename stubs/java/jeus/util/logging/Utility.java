// Stand-in for the JEUS server: helpers of the logging package.
package jeus.util.logging;

public class Utility {

    /**
     * A hex dump of the bytes: 16 bytes a line, offset, hex values and printable characters.
     */
    public static String getDump(byte[] bytes) {
        if (bytes == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder();
        for (int offset = 0; offset < bytes.length; offset += 16) {
            if (offset > 0) {
                sb.append('\n');
            }
            sb.append(String.format("%08x  ", offset));
            StringBuilder chars = new StringBuilder();
            for (int i = offset; i < offset + 16; i++) {
                if (i < bytes.length) {
                    int b = bytes[i] & 0xff;
                    sb.append(String.format("%02x ", b));
                    chars.append(b >= 0x20 && b < 0x7f ? (char) b : '.');
                } else {
                    sb.append("   ");
                }
            }
            sb.append(' ').append(chars);
        }
        return sb.toString();
    }
}
