// Stand-in for the JEUS server: zip file helpers.
package jeus.util.file;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ZipUtility {

    /**
     * Extracts the zip file into destDir.
     *
     * @param filter where not null, only the files whose destination it accepts are extracted
     * @param overwrite whether files that exist in destDir are replaced (else they are kept)
     */
    public static void unZipFile(String zipFileName, String destDir, FileFilter filter, boolean overwrite)
            throws IOException {
        File root = new File(destDir).getCanonicalFile();
        try (ZipFile zip = new ZipFile(zipFileName)) {
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                File target = new File(root, entry.getName()).getCanonicalFile();
                if (!target.toPath().startsWith(root.toPath())) {
                    throw new IOException("zip entry outside the target directory: " + entry.getName());
                }
                if (filter != null && !filter.accept(target)) {
                    continue;
                }
                if (entry.isDirectory()) {
                    Files.createDirectories(target.toPath());
                    continue;
                }
                if (target.exists() && !overwrite) {
                    continue;
                }
                Files.createDirectories(target.getParentFile().toPath());
                try (InputStream in = zip.getInputStream(entry)) {
                    Files.copy(in, target.toPath(), StandardCopyOption.REPLACE_EXISTING);
                }
                if (entry.getTime() != -1) {
                    target.setLastModified(entry.getTime());
                }
            }
        }
    }
}
