// Stand-in for the JEUS server: the message manager of the server's message bundles.
package jeus.util;

public class ErrorMsgManager {

    /**
     * Gives message keys to the bundle's int fields and registers their texts and levels.
     */
    public static void init(Class<?> bundleClass) {
        jeus.util.logging.message.ErrorMsgManager.init(bundleClass);
    }

    /**
     * A parsed message: text parts with the argument indexes between them.
     * body[0] + arg[argIndexes[0]] + body[1] + ... + body[length - 1].
     */
    public static class ErrorMessage2 {
        private final char[][] body;
        private final int[] argIndexes;
        private final int length;
        private final String raw;
        private final int key;

        public ErrorMessage2(char[][] body, int[] argIndexes, int length, String raw, int key) {
            this.body = body;
            this.argIndexes = argIndexes;
            this.length = length;
            this.raw = raw;
            this.key = key;
        }

        public String getErrorString() {
            return getErrorString(null);
        }

        public String getErrorString(Object[] args) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < length; i++) {
                if (i < body.length && body[i] != null) {
                    sb.append(body[i]);
                }
                if (i < argIndexes.length) {
                    int index = argIndexes[i];
                    if (args != null && index >= 0 && index < args.length) {
                        sb.append(args[index]);
                    } else {
                        sb.append('{').append(index).append('}');
                    }
                }
            }
            return sb.toString();
        }

        public String getRawString() {
            return raw;
        }
    }
}
