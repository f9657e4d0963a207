// Stand-in for the JEUS server: file tree helpers.
package jeus.util.file;

import java.io.File;
import java.io.IOException;
import java.nio.file.CopyOption;
import java.nio.file.FileVisitResult;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.SimpleFileVisitor;
import java.nio.file.StandardCopyOption;
import java.nio.file.attribute.BasicFileAttributes;

public class FileUtils {

    /** Deletes the file, or the directory with everything under it. */
    public static void remove(String path) throws IOException {
        remove(new File(path));
    }

    /** Deletes the file, or the directory with everything under it. */
    public static void remove(File file) throws IOException {
        Path root = file.toPath();
        if (!Files.exists(root, java.nio.file.LinkOption.NOFOLLOW_LINKS)) {
            return;
        }
        Files.walkFileTree(root, new SimpleFileVisitor<Path>() {
            @Override
            public FileVisitResult visitFile(Path path, BasicFileAttributes attrs) throws IOException {
                Files.delete(path);
                return FileVisitResult.CONTINUE;
            }

            @Override
            public FileVisitResult postVisitDirectory(Path dir, IOException e) throws IOException {
                if (e != null) {
                    throw e;
                }
                Files.delete(dir);
                return FileVisitResult.CONTINUE;
            }
        });
    }

    /** Copies the file or tree at src to dest, replacing files that exist there. */
    public static void copy(String src, String dest) throws IOException {
        copy(new File(src), new File(dest), new CopyOption[] {StandardCopyOption.REPLACE_EXISTING});
    }

    /**
     * Copies the file or tree at src to dest: dest becomes a copy of src, merged with the directories
     * that exist there already; each file is copied with the given options.
     */
    public static void copy(File src, File dest, CopyOption[] options) throws IOException {
        Path source = src.toPath();
        Path target = dest.toPath();
        if (!Files.isDirectory(source)) {
            if (target.getParent() != null) {
                Files.createDirectories(target.getParent());
            }
            Files.copy(source, target, options);
            return;
        }
        Files.walkFileTree(source, new SimpleFileVisitor<Path>() {
            @Override
            public FileVisitResult preVisitDirectory(Path dir, BasicFileAttributes attrs) throws IOException {
                Files.createDirectories(target.resolve(source.relativize(dir).toString()));
                return FileVisitResult.CONTINUE;
            }

            @Override
            public FileVisitResult visitFile(Path file, BasicFileAttributes attrs) throws IOException {
                Files.copy(file, target.resolve(source.relativize(file).toString()), options);
                return FileVisitResult.CONTINUE;
            }
        });
    }

    /** Copies the file, replacing dest, and gives the copy the time of the original. */
    public static void copyWithLastModified(File src, File dest) throws IOException {
        copy(src, dest, new CopyOption[] {StandardCopyOption.REPLACE_EXISTING});
        if (!dest.setLastModified(src.lastModified())) {
            throw new IOException("cannot set the modification time of " + dest);
        }
    }
}
