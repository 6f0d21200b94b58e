package payment.list;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Limits a "phone:n" row to digits and at most n of them: any other character is removed, and
 * digits past the n-th are cut off.
 */
public class PhoneTextWatcher implements TextWatcher {

    public final PaymentItemAdapter adapter;

    /**
     * 最大位数
     */
    public final int maxLength;

    public PhoneTextWatcher(PaymentItemAdapter adapter, int maxLength) {
        this.adapter = adapter;
        this.maxLength = maxLength;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Each edit fires this watcher again, so one change is made per call.
        for (int i = 0; i < editable.length(); i++) {
            if (!Character.isDigit(editable.charAt(i))) {
                editable.delete(i, i + 1);
                return;
            }
        }
        if (maxLength >= 0 && editable.length() > maxLength) {
            editable.delete(maxLength, editable.length());
        }
    }
}
