/*
 * Shows download progress in a dialog on the main thread as the percent received so far. The
 * listener must be an ApkDownloadCallback, since run casts it to reach the dialog builder and the
 * hint text. Each run sets the dialog message to the hint plus the percent and refreshes the
 * dialog.
 */
package app.net.http;

import app.net.ApkDownloadCallback;

public class ProgressRunnable implements Runnable {

    public final DownloadCallback listener;
    public final long total;
    public final long current;

    public ProgressRunnable(HttpClient client, DownloadCallback listener, long total, long current) {
        this.listener = listener;
        this.total = total;
        this.current = current;
    }

    @Override
    public void run() {
        //更新下载进度
        if (listener != null) {
            ApkDownloadCallback apkCallback = (ApkDownloadCallback) listener;
            // Multiplying before dividing keeps an integer percent: 1024 of 4096 gives 102400 /
            // 4096 = 25. An unknown length (-1 or 0) shows 0%.
            apkCallback.dialogBuilder.helper.message = apkCallback.installer.downloadHint + (total > 0 ? current * 100L / total : 0) + "%";
            apkCallback.dialogBuilder.create().refresh();
        }
    }
}
