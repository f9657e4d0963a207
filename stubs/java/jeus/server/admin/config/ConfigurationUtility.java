// Stand-in for the JEUS server: where the configuration files of the running domain are, and their history.
package jeus.server.admin.config;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.text.SimpleDateFormat;
import java.util.Date;

import jeus.config.ConfigurationType;
import jeus.util.server.DomainContext;
import jeus.util.server.JeusEnvironment;

public class ConfigurationUtility {
    private static final String CONFIG_DIR_NAME = "config";

    /**
     * The file the servers run with. The stand-in knows the place of domain.xml only.
     */
    public static String getRuntimeXmlPath(ConfigurationType type) {
        return new File(domain().getConfigDirPath(), xmlName(type)).getPath();
    }

    /**
     * The runtime file relative to the domain folder, e.g. config/domain.xml.
     */
    public static String getRelativeRuntimeXmlPath(ConfigurationType type) {
        return CONFIG_DIR_NAME + File.separator + xmlName(type);
    }

    /**
     * Makes the backup file the runtime file; the runtime file's content is kept in the history folder first,
     * as <file name>.<time stamp>.
     */
    public static void updateBackupToRuntimeXml(String runtimeXmlPath, String backupXmlPath) {
        Path runtime = new File(runtimeXmlPath).toPath();
        Path backup = new File(backupXmlPath).toPath();
        try {
            if (Files.exists(runtime)) {
                Path historyDir = new File(domain().getHistoryConfigDirPath()).toPath();
                Files.createDirectories(historyDir);
                String stamp = new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date());
                Path history = historyDir.resolve(runtime.getFileName() + "." + stamp);
                for (int i = 1; Files.exists(history); i++) {
                    history = historyDir.resolve(runtime.getFileName() + "." + stamp + "-" + i);
                }
                Files.copy(runtime, history);
            }
            Path temporary = Files.createTempFile(runtime.toAbsolutePath().getParent(), "runtime", ".tmp");
            try {
                Files.copy(backup, temporary, StandardCopyOption.REPLACE_EXISTING);
                Files.move(temporary, runtime, StandardCopyOption.REPLACE_EXISTING);
            } finally {
                Files.deleteIfExists(temporary);
            }
        } catch (IOException e) {
            throw new UncheckedIOException("Cannot make " + backupXmlPath + " the runtime file " + runtimeXmlPath, e);
        }
    }

    private static String xmlName(ConfigurationType type) {
        if (!ConfigurationType.DOMAIN_TYPE.equals(type)) {
            throw new IllegalArgumentException("The stand-in keeps domain.xml only as a runtime configuration file.");
        }
        return ConfigurationType.ROOT_TYPE.domain.xmlName;
    }

    private static DomainContext domain() {
        DomainContext domain = JeusEnvironment.currentDomain();
        if (domain == null) {
            throw new IllegalStateException("This process runs no JEUS server: there is no domain configuration.");
        }
        return domain;
    }
}
