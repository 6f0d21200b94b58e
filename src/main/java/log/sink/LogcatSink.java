/*
 * Sends log messages to Logcat through a LogcatPrinter, which uses the tag "NO_TAG" when none is
 * given and throws on a null message.
 */
package log.sink;

import log.printer.LogPrinter;
import log.printer.LogcatPrinter;

/**
 * Log sink that writes entries to Logcat through a LogcatPrinter.
 */
public class LogcatSink implements LogSink {
    public final LogPrinter printer;

    public LogcatSink() {
        this.printer = new LogcatPrinter(new LogcatPrinter.LogcatPrinterArgs());
    }

    @Override
    public boolean isLoggable(int priority, String tag) {
        return false;
    }

    @Override
    public void write(int priority, String tag, String msg) {
        this.printer.println(priority, tag, msg);
    }
}
