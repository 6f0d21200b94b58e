package log.printer;

/**
 * Destination for log lines.
 */
public interface LogPrinter {
    /**
     * Prints a log line to a medium.
     *
     * @param priority A log priority constant (e.g. Log.INFO).
     * @param tag      The log tag.
     * @param msg      The message.
     */
    void println(int priority, String tag, String msg);
}
