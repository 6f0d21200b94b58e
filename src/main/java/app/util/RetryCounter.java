package app.util;

/**
 * Counts the attempts of a polling run.
 */
public class RetryCounter {
    public int count = 0;
}
