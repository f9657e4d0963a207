// Stand-in for the JEUS server: a failure to encrypt a password.
package jeus.util.security.encrypt;

import jeus.util.JeusException;

public class EncryptionException extends JeusException {

    public EncryptionException(String message) {
        super(message);
    }

    public EncryptionException(String message, Throwable cause) {
        super(message, cause);
    }
}
