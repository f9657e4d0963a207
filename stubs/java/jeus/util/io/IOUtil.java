// Stand-in for the JEUS server: I/O helpers.
package jeus.util.io;

import java.io.Closeable;
import java.io.IOException;

public class IOUtil {

    /** Closes the resource, if any, and ignores a failure to close. */
    public static void closeSilently(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            // ignored on purpose
        }
    }
}
