/*
 * Holds one string constant, the decimal text of a six-digit binary literal parsed with radix 2.
 */
package app.face.util;

public final class BitPatterns {

    public static final String BIT_PATTERN_1 = (Integer.valueOf("000001", 2)).toString();

    static {
        Integer.valueOf("000011", 2).toString();
        Integer.valueOf("010001", 2).toString();
        Integer.valueOf("000010", 2).toString();
        Integer.valueOf("001111", 2).toString();
    }
}
