package log;

import android.util.Log;

import log.dispatch.LogDispatcher;
import log.sink.BufferLogSink;

import java.util.Arrays;

/**
 * Static facade providing convenience logging methods backed by a LogDispatcher.
 */
public class AppLog {
    /**
     * A single dispatcher shared by every caller, writing to Logcat first and then to an in-memory
     * buffer.
     */
    public static LogDispatcher logger = new LogDispatcher(new BufferLogSink());

    /**
     * Logs at DEBUG level, converting objects to a string representation.
     */
    public static void d(String tag, Object object) {
        String message;
        if (object == null) {
            message = "null";
        } else if (!object.getClass().isArray()) {
            message = object.toString();
        } else if (object instanceof boolean[]) {
            message = Arrays.toString((boolean[]) object);
        } else if (object instanceof byte[]) {
            message = Arrays.toString((byte[]) object);
        } else if (object instanceof char[]) {
            message = Arrays.toString((char[]) object);
        } else if (object instanceof short[]) {
            message = Arrays.toString((short[]) object);
        } else if (object instanceof int[]) {
            message = Arrays.toString((int[]) object);
        } else if (object instanceof long[]) {
            message = Arrays.toString((long[]) object);
        } else if (object instanceof float[]) {
            message = Arrays.toString((float[]) object);
        } else if (object instanceof double[]) {
            message = Arrays.toString((double[]) object);
        } else if (object instanceof Object[]) {
            // deepToString also prints nested arrays by content, so {{1}, {2}} logs "[[1], [2]]".
            message = Arrays.deepToString((Object[]) object);
        } else {
            message = "Couldn't find a correct type for the object";
        }
        // setTag applies only to the next log call on this thread, so the tag and the message stay
        // paired.
        logger.setTag(tag).log(Log.DEBUG, null, message);
    }

    /**
     * Logs at WARN level.
     */
    public static void w(String message) {
        logger.log(Log.WARN, null, message);
    }

    /**
     * Logs at WARN level with an explicit tag.
     */
    public static void w(String tag, String message) {
        logger.setTag(tag).log(Log.WARN, null, message);
    }

    /**
     * Logs at ERROR level with throwable and optional format args.
     */
    public static void e(Throwable t, String message, Object... args) {
        logger.log(Log.ERROR, t, message, args);
    }
}
