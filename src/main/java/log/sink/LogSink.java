package log.sink;

/**
 * Defines a log output destination for dispatched log entries.
 */
public interface LogSink {
    /**
     * Checks whether logging should be performed at the given priority.
     */
    boolean isLoggable(int priority, String tag);

    /**
     * Writes a log entry to this sink.
     */
    void write(int priority, String tag, String msg);
}
