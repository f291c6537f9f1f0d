// Replacement written for PrineRel: the maker's ampere.util library is not available.
package ampere.util.file;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * File helpers.
 */
public class FileUtil {

    /**
     * Copies the file next to itself under a new name.
     *
     * @return the copy
     */
    public static File copyFile(File source, String newName) throws IOException {
        File copy = new File(source.getAbsoluteFile().getParentFile(), newName);
        Files.copy(source.toPath(), copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
        return copy;
    }

    /** Deletes everything inside the folder, the folder itself stays. */
    public static void makeDirClean(File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                makeDirClean(file);
            }
            file.delete();
        }
    }
}
