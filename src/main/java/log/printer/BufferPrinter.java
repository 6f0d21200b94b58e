package log.printer;

/**
 * Printer that accumulates log lines into an in-memory StringBuilder buffer.
 */
public class BufferPrinter implements LogPrinter {
    public StringBuilder buffer;

    public BufferPrinter(BufferPrinterArgs args) {
        // The arguments carry no data but must be non-null.
        if (args == null) {
            throw new NullPointerException();
        }
        this.buffer = new StringBuilder();
    }

    @Override
    public void println(int priority, String tag, String msg) {
        // Each message ends with a newline, so "a" then "b" leave "a\nb\n" in the buffer.
        this.buffer.append(msg).append("\n");
    }

    /**
     * Arguments required to initialize a BufferPrinter.
     */
    public static class BufferPrinterArgs {
    }
}
