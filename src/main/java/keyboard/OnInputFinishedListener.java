package keyboard;

/**
 * Listener of the password keypad.
 */
public interface OnInputFinishedListener {
    /**
     * Called with the complete input once the last digit is entered.
     */
    void onInputFinished(String password);
}
