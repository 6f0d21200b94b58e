/*
 * View SmsLoginPage drives: countdown seconds, then resend enabled again.
 */
package app.login.view;

import app.contract.ResponseListener;

public interface LoginView extends ResponseListener {

    void showCountdown(String time);

    void enableResend();
}
