package app.util;

import java.io.File;

/**
 * File helpers.
 */
public class FileUtil {
    /** Makes the file's parent folders; true when they exist afterwards. */
    public static boolean createParentDir(File file) {
        File parent = file.getParentFile();
        return parent == null || parent.exists() || parent.mkdirs();
    }
}
