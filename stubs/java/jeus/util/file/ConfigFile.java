// Stand-in for the JEUS server: the configuration directory of a domain, as the descriptor files see it.
package jeus.util.file;

public class ConfigFile {

    private final String configDirPath;

    /**
     * @param configDirPath the domain's config directory (the one holding domain.xml)
     * @param offline true where the files are edited without a running server (create/unpack domain);
     *                the stand-in reads and writes the files the same way in both cases
     */
    public ConfigFile(String configDirPath, boolean offline) {
        this.configDirPath = configDirPath;
    }

    public String getConfigDirPath() {
        return configDirPath;
    }
}
