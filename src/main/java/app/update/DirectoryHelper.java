/*
 * Computes the total byte size of a file or a directory tree by recursing into subdirectories and
 * summing file lengths.
 */
package app.update;

import android.content.Context;

import java.io.File;

public final class DirectoryHelper {
    public final Context context;

    public DirectoryHelper(Context context) {
        this.context = context;
    }

    public static long directorySize(File file) {
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        // listFiles returns null on an I/O error, and that case counts as size 0.
        File[] listFiles = file.listFiles();
        if (listFiles != null) {
            for (int i = 0; i < listFiles.length; i++) {
                size += directorySize(listFiles[i]);
            }
        }
        return size;
    }
}
