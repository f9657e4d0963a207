// Stand-in for the JEUS server: the login cache file, a properties file of
// <LoginCacheKey> = <base64 user name>:<base64 password>. Base64 is no encryption: the file is made readable
// by its owner only.
package jeus.security.util;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.PosixFilePermissions;
import java.util.Base64;
import java.util.Properties;

public final class LoginCacheFile {
    public static final String DEFAULT_CACHE_FILE_PATH = System.getProperty("user.home") + File.separator
            + ".jeusadmin" + File.separator + ".jeuspasswd";

    private LoginCacheFile() {
    }

    public static synchronized void add(String path, String domainName, String userName, String password)
            throws IOException {
        Properties entries = load(path);
        entries.setProperty(new LoginCacheKey(domainName, userName).toString(), encode(userName) + ":" + encode(password));
        store(path, entries);
    }

    /**
     * The cached user name and password, or null when there is no entry.
     */
    public static synchronized UsernameAndPassword get(String path, String domainName, String userName)
            throws IOException {
        String value = load(path).getProperty(new LoginCacheKey(domainName, userName).toString());
        if (value == null) {
            return null;
        }
        int colon = value.indexOf(':');
        if (colon < 0) {
            throw new IOException("The login cache file " + path + " has a broken entry for " + domainName + "/"
                    + userName + ".");
        }
        return new UsernameAndPassword(decode(value.substring(0, colon)), decode(value.substring(colon + 1)));
    }

    public static synchronized void remove(String path, String domainName, String name) throws IOException {
        remove(path, new LoginCacheKey(domainName, name));
    }

    public static synchronized void remove(String path, String host, int port) throws IOException {
        remove(path, new LoginCacheKey(host, port));
    }

    private static void remove(String path, LoginCacheKey key) throws IOException {
        Properties entries = load(path);
        if (entries.remove(key.toString()) == null) {
            throw new IOException("The login cache file " + path + " has no entry for " + key + ".");
        }
        store(path, entries);
    }

    private static Properties load(String path) throws IOException {
        Properties entries = new Properties();
        Path file = Path.of(path);
        if (Files.exists(file)) {
            try (InputStream in = Files.newInputStream(file)) {
                entries.load(in);
            }
        }
        return entries;
    }

    private static void store(String path, Properties entries) throws IOException {
        Path file = Path.of(path).toAbsolutePath();
        Files.createDirectories(file.getParent());
        if (!Files.exists(file) && FileSystems.getDefault().supportedFileAttributeViews().contains("posix")) {
            Files.createFile(file, PosixFilePermissions.asFileAttribute(PosixFilePermissions.fromString("rw-------")));
        }
        try (OutputStream out = Files.newOutputStream(file)) {
            entries.store(out, "jeusadmin login cache");
        }
    }

    private static String encode(String text) {
        return Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }

    private static String decode(String text) {
        return new String(Base64.getDecoder().decode(text), StandardCharsets.UTF_8);
    }
}
