// Stand-in for the JEUS server: a JEUS MBean could not be found or reached.
package jeus.management;

import java.io.IOException;

public class JeusManagementException extends IOException {

    public JeusManagementException(String message) {
        super(message);
    }

    public JeusManagementException(String message, Throwable cause) {
        super(message, cause);
    }
}
