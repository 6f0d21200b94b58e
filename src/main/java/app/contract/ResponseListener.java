package app.contract;

/**
 * Base of the screens' view interfaces.
 */
public interface ResponseListener {
}
