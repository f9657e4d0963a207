// Stand-in for the JEUS server: password encryption with a secret key kept in a key file.
package jeus.util.security.encrypt;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Algorithms: "base64" (an encoding), the SHA digests ("SHA", "SHA-256", ...), and the ciphers
 * AES, DES and DESede, whose key comes from the key file of the directory given to init
 * (made on first use).
 */
public class EncryptionUtil {

    private static final String DEFAULT_KEY_FILE_NAME = "security.key";
    private static final int MASTER_KEY_LENGTH = 32;

    private static File keyFile;
    private static File savedKeyFile;

    /**
     * Uses the key file keyFileName (security.key where null) of the directory from now on.
     */
    public static synchronized void init(String keyDirPath, String keyFileName) {
        keyFile = new File(keyDirPath, keyFileName != null ? keyFileName : DEFAULT_KEY_FILE_NAME);
    }

    /** Puts the current settings aside and clears them, until rollbackOptions. */
    public static synchronized void unsetOptions() {
        savedKeyFile = keyFile;
        keyFile = null;
    }

    /** Restores the settings that unsetOptions put aside. */
    public static synchronized void rollbackOptions() {
        keyFile = savedKeyFile;
        savedKeyFile = null;
    }

    public static boolean checkAlgorithm(String algorithm) {
        if (algorithm == null) {
            return false;
        }
        if (algorithm.equalsIgnoreCase("base64")) {
            return true;
        }
        if (isDigest(algorithm)) {
            try {
                MessageDigest.getInstance(algorithm.toUpperCase(Locale.ROOT));
                return true;
            } catch (NoSuchAlgorithmException e) {
                return false;
            }
        }
        if (keyLength(algorithm) > 0) {
            try {
                Cipher.getInstance(cipherName(algorithm));
                return true;
            } catch (GeneralSecurityException e) {
                return false;
            }
        }
        return false;
    }

    /** The encrypted password, without the {ALGORITHM} prefix. */
    public static String encryptPassword(String algorithm, String password) throws EncryptionException {
        return encryptPassword(algorithm, password, false);
    }

    /** The encrypted password, prefixed with {ALGORITHM} where withAlgorithm is set. */
    public static String encryptPassword(String algorithm, String password, boolean withAlgorithm)
            throws EncryptionException {
        if (!checkAlgorithm(algorithm)) {
            throw new EncryptionException("The algorithm " + algorithm + " is not supported.");
        }
        if (password == null) {
            throw new EncryptionException("There is no password to encrypt.");
        }
        byte[] plain = password.getBytes(StandardCharsets.UTF_8);
        byte[] encrypted;
        try {
            if (algorithm.equalsIgnoreCase("base64")) {
                encrypted = plain;
            } else if (isDigest(algorithm)) {
                encrypted = MessageDigest.getInstance(algorithm.toUpperCase(Locale.ROOT)).digest(plain);
            } else {
                Cipher cipher = Cipher.getInstance(cipherName(algorithm));
                byte[] key = Arrays.copyOf(masterKey(), keyLength(algorithm));
                cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, cipherName(algorithm)));
                encrypted = cipher.doFinal(plain);
            }
        } catch (GeneralSecurityException e) {
            throw new EncryptionException("Failed to encrypt the password with " + algorithm + ".", e);
        }
        String text = Base64.getEncoder().encodeToString(encrypted);
        return withAlgorithm ? "{" + algorithm.toUpperCase(Locale.ROOT) + "}" + text : text;
    }

    private static boolean isDigest(String algorithm) {
        return algorithm.toUpperCase(Locale.ROOT).startsWith("SHA");
    }

    private static String cipherName(String algorithm) {
        String upper = algorithm.toUpperCase(Locale.ROOT);
        return upper.equals("DESEDE") ? "DESede" : upper;
    }

    private static int keyLength(String algorithm) {
        switch (algorithm.toUpperCase(Locale.ROOT)) {
            case "AES":
                return 16;
            case "DES":
                return 8;
            case "DESEDE":
                return 24;
            default:
                return 0;
        }
    }

    // The secret of the key file, made when the file does not exist yet.
    private static synchronized byte[] masterKey() throws EncryptionException {
        if (keyFile == null) {
            throw new EncryptionException("No key file is set: EncryptionUtil.init was not called.");
        }
        try {
            if (keyFile.isFile()) {
                byte[] key = Base64.getDecoder().decode(new String(Files.readAllBytes(keyFile.toPath()),
                        StandardCharsets.US_ASCII).trim());
                if (key.length < MASTER_KEY_LENGTH) {
                    throw new EncryptionException("The key file " + keyFile + " is not valid.");
                }
                return key;
            }
            byte[] key = new byte[MASTER_KEY_LENGTH];
            new SecureRandom().nextBytes(key);
            File dir = keyFile.getAbsoluteFile().getParentFile();
            if (dir != null) {
                Files.createDirectories(dir.toPath());
            }
            Files.write(keyFile.toPath(), Base64.getEncoder().encode(key));
            return key;
        } catch (IOException | IllegalArgumentException e) {
            throw new EncryptionException("Failed to read or write the key file " + keyFile + ".", e);
        }
    }
}
