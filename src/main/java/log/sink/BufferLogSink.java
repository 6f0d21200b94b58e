/*
 * Collects log messages in memory through a BufferPrinter, which appends each one plus a newline;
 * LogDispatcher.takeBufferedLog reads that buffer and then empties it.
 */
package log.sink;

import log.printer.BufferPrinter;

/**
 * Log sink that accumulates entries into an in-memory buffer printer.
 */
public class BufferLogSink implements LogSink {
    public final BufferPrinter printer;

    public BufferLogSink() {
        this.printer = new BufferPrinter(new BufferPrinter.BufferPrinterArgs());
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
