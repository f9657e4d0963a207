// Stand-in for the JEUS server: terminal helpers.
package jeus.util;

import java.io.ByteArrayOutputStream;
import java.io.Console;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

public class CUtility {

    /**
     * Reads a password line: from the terminal without echo where there is one, else a plain line
     * of the standard input (read byte by byte, so that nothing after the line is taken).
     */
    public static String getPasswordInsecure() throws IOException {
        Console console = System.console();
        if (console != null) {
            char[] password = console.readPassword();
            if (password == null) {
                throw new EOFException("end of input while reading a password");
            }
            return new String(password);
        }
        InputStream in = System.in;
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int b;
        while ((b = in.read()) != -1 && b != '\n') {
            line.write(b);
        }
        if (b == -1 && line.size() == 0) {
            throw new EOFException("end of input while reading a password");
        }
        String password = line.toString();
        return password.endsWith("\r") ? password.substring(0, password.length() - 1) : password;
    }
}
