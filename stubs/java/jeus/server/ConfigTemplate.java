// Stand-in for the JEUS server: the configuration templates, properties files of default values.
package jeus.server;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

public final class ConfigTemplate {
    private ConfigTemplate() {
    }

    /**
     * The template's properties; none when the file does not exist.
     */
    public static Properties getProperties(String path) {
        Properties properties = new Properties();
        Path file = Path.of(path);
        if (Files.isRegularFile(file)) {
            try (InputStream in = Files.newInputStream(file)) {
                properties.load(in);
            } catch (IOException e) {
                throw new UncheckedIOException("Cannot read the configuration template " + path, e);
            }
        }
        return properties;
    }

    /**
     * The template's value for the key, or the default when the template has none or an empty one.
     */
    public static String getValue(Properties properties, String key, String defaultValue) {
        String value = properties.getProperty(key);
        return value == null || value.trim().isEmpty() ? defaultValue : value.trim();
    }
}
