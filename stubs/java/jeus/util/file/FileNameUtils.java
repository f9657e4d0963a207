// Stand-in for the JEUS server: names of application and library files.
package jeus.util.file;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class FileNameUtils {

    /** The archive types that can be installed as an application (EAR, EJB, WAR, RAR, CAR). */
    private static final String[] APPLICATION_EXTENSIONS = {".ear", ".jar", ".war", ".rar", ".car"};

    private static final String LIBRARY_EXTENSION = ".jar";

    public static boolean isValidFileExtension(File file) {
        return isValidFileExtension(file.getName());
    }

    public static boolean isValidFileExtension(String fileName) {
        String name = fileName.toLowerCase(Locale.ROOT);
        for (String extension : APPLICATION_EXTENSIONS) {
            if (name.endsWith(extension) && name.length() > extension.length()) {
                return true;
            }
        }
        return false;
    }

    /** The directory an application archive is extracted to: its file name without the extension. */
    public static String getExtractDirPath(String fileName) {
        return baseName(fileName);
    }

    /** The name of the directory the archive at the path is extracted to (its application id). */
    public static String getExtractDirName(String path) {
        return baseName(path);
    }

    /** The name of the file at the path, without directories and extension. */
    public static String getFileNameFromPath(String path) {
        return baseName(path);
    }

    /**
     * The files of a library path that cannot be installed: the path itself when it is a file
     * that is not a jar, the files (not the directories) in it that are not jars when it is a directory.
     */
    public static List<File> findNotAllowedLibraryFiles(File path) {
        List<File> notAllowed = new ArrayList<>();
        if (path.isDirectory()) {
            File[] files = path.listFiles();
            if (files != null) {
                for (File file : files) {
                    if (!file.isDirectory() && !isLibraryFile(file)) {
                        notAllowed.add(file);
                    }
                }
            }
        } else if (!isLibraryFile(path)) {
            notAllowed.add(path);
        }
        return notAllowed;
    }

    private static boolean isLibraryFile(File file) {
        return file.getName().toLowerCase(Locale.ROOT).endsWith(LIBRARY_EXTENSION);
    }

    private static String baseName(String path) {
        String name = path;
        while (name.endsWith("/") || name.endsWith("\\")) {
            name = name.substring(0, name.length() - 1);
        }
        name = name.substring(Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\')) + 1);
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }
}
