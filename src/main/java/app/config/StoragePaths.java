/*
 * Download directory path on external storage, computed once at class load. The trailing slash
 * lets callers append a file name directly.
 */
package app.config;

import android.os.Environment;

public class StoragePaths {
    public final static String downloadDir = Environment.getExternalStorageDirectory().getPath()
            + "/Download/";
}
