package log.dispatch;

import app.utils.CommonUtils;

import log.sink.BufferLogSink;
import log.sink.LogSink;
import log.sink.LogcatSink;

import java.util.ArrayList;
import java.util.List;

/**
 * Thread-safe log dispatcher that routes messages to registered sinks.
 */
public class LogDispatcher {
    // Tag for the next log call on the current thread
    public final ThreadLocal<String> threadTag = new ThreadLocal<>();
    public final List<LogSink> sinks = new ArrayList();

    /**
     * Registers a Logcat sink followed by the given sink.
     */
    public LogDispatcher(LogSink logSink) {
        this.sinks.add(new LogcatSink());
        this.sinks.add(logSink);
    }

    /**
     * Sets the tag for the current thread.
     */
    public LogDispatcher setTag(String tag) {
        // A null tag leaves any pending tag on this thread as it was.
        if (tag != null) {
            this.threadTag.set(tag);
        }
        return this;
    }

    /**
     * Retrieves the accumulated text from the BufferLogSink and clears it.
     */
    public String takeBufferedLog() {
        String result = "";

        for (LogSink sink : this.sinks) {
            if (sink instanceof BufferLogSink) {
                BufferLogSink bufferSink = (BufferLogSink) sink;
                result = bufferSink.printer.buffer.toString();
                StringBuilder buffer = bufferSink.printer.buffer;
                // The buffer is cleared after copying, so each call returns only the text logged
                // since the previous call.
                buffer.delete(0, buffer.length());
                break;
            }
        }

        return result;
    }

    public final synchronized void log(int priority, Throwable throwable, String msg, Object... args) {
        // A null message is rejected here before formatting, so the null branch in dispatch is
        // reached only through direct dispatch calls.
        if (msg == null) {
            throw new NullPointerException();
        } else {
            String tag = this.threadTag.get();
            // The tag is removed once read, so it applies to this one call and later calls on the
            // thread go untagged.
            if (tag != null) {
                this.threadTag.remove();
            } else {
                tag = null;
            }

            // Without args the message is not formatted, so a literal '%' in it does not cause a
            // format error.
            if (args != null && args.length != 0) {
                msg = String.format(msg, args);
            }

            this.dispatch(priority, tag, msg, throwable);
        }
    }

    /**
     * Sends out the log message to registered sinks.
     */
    public synchronized void dispatch(int priority, String tag, String msg, Throwable throwable) {
        // With both set, the output is the message, then " : ", then the stack trace.
        if (throwable != null && msg != null) {
            msg = msg + " : " + CommonUtils.getStackTraceString(throwable);
        }

        if (throwable != null && msg == null) {
            msg = CommonUtils.getStackTraceString(throwable);
        }

        // Empty or null text is replaced with a fixed placeholder, so sinks never receive null.
        if (msg == null || msg.length() == 0) {
            msg = "Empty/NULL log message";
        }

        for (LogSink sink : this.sinks) {
            if (sink.isLoggable(priority, tag)) {
                sink.write(priority, tag, msg);
            }
        }
    }

    /** Logs the message at info level. */
    public void info(String msg) {
        log(android.util.Log.INFO, null, msg);
    }
}
