package log.printer;

import android.util.Log;

/**
 * Printer that forwards log lines to Android Logcat via Log.println().
 */
public class LogcatPrinter implements LogPrinter {
    public LogcatPrinter(LogcatPrinterArgs args) {
        // The arguments carry no data but must be non-null.
        if (args == null) {
            throw new NullPointerException();
        }
    }

    @Override
    public void println(int priority, String tag, String msg) {
        if (msg == null) {
            throw new NullPointerException();
        }
        // A null tag is logged as "NO_TAG".
        Log.println(priority, tag == null ? "NO_TAG" : tag, msg);
    }

    /**
     * Arguments required to initialize a LogcatPrinter.
     */
    public static class LogcatPrinterArgs {
    }
}
