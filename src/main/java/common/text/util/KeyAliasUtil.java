/*
 * Thin concatenation helpers. Only buildMessage adds a separator, so callers put any other
 * delimiter inside the parts.
 */
package common.text.util;

/**
 * String joining helpers: aliases, tags, messages and builders.
 */
public class KeyAliasUtil {
    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(start);
    }

    /**
     * Appends to the caller's builder, which keeps the added text; e.g. a builder holding "a" with
     * "b" and "c" returns "abc" and now holds abc too.
     */
    public static String join(StringBuilder builder, String first, String second) {
        return builder.append(first).append(second).toString();
    }

    public static String padEnd(String text, String pad) {
        return text + pad;
    }

    public static String indexedTag(String tag, int index) {
        return tag + index;
    }

    public static String buildAlias(String userId, String suffix) {
        return userId + suffix;
    }

    /** A POS service error as shown to the user: "code:message". */
    public static String buildMessage(String code, String message) {
        return code + ":" + message;
    }

    /**
     * A null part is appended as the text null.
     */
    public static String concat(String... parts) {
        StringBuilder sb = new StringBuilder();
        for (String part : parts) sb.append(part);
        return sb.toString();
    }
}
