/*
 * Cleans up a decimal money entry as it is typed and enforces the upper bound given by the
 * adapter's rule. Each edit made to the editable re-enters afterTextChanged, so one keystroke is
 * corrected step by step until no branch changes the text again. When the value exceeds max, the
 * adapter's activity shows the allowed range in a dialog.
 */
package payment.list;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import androidx.appcompat.app.AppCompatActivity;

import app.util.dialog.DialogHelper;

public class AmountTextWatcher implements TextWatcher {

    public final PaymentItemAdapter adapter;

    /**
     * 金额范围
     */
    public final double max;
    public final double min;

    public AmountTextWatcher(PaymentItemAdapter adapter, double min, double max) {
        this.adapter = adapter;
        this.min = min;
        this.max = max;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        AppCompatActivity context = adapter.context;
        if (TextUtils.isEmpty(editable.toString())) {
        } else {
            String text = editable.toString();
            // 判断小数点的位置
            int dotIndex = text.indexOf(".");

            // Drops a leading zero unless the dot sits right after it, so "07" becomes "7" while
            // "0.5" is kept.
            if (text.startsWith("0") && text.length() > 1 && (dotIndex == -1 || dotIndex > 1)) {
                editable.delete(0, 1);
            } else if (text.startsWith(".") && dotIndex == 0) {
                // A leading dot gets a zero in front: ".5" becomes "0.5".
                editable.insert(0, "0");
            } else {
                // 最多只能输入两位小数
                if (dotIndex != -1) {
                    String[] split = text.split("\\.");
                    if (split.length > 1 && split[1].length() > 2) {
                        // Only the last character goes, so "1.234" becomes "1.23"; "1." splits
                        // into one part and passes.
                        editable.delete(text.length() - 1, text.length());
                        return;
                    }
                }

                // 验证输入金额的大小
                if (!TextUtils.isEmpty(text)) {
                    double amount = Double.valueOf(text);
                    // Only max is checked per keystroke (a partial entry below min can still grow
                    // into range). A value over max loses its last character and shows the range.
                    if (amount > max) {
                        editable.delete(text.length() - 1, text.length());
                        if (context != null) {
                            DialogHelper.AlertDialogBuilder builder = new DialogHelper.AlertDialogBuilder(context);
                            builder.dialog.message = "输入金额范围为" + min + "元-" + max + "元";
                            builder.create().show();
                        }
                        return;
                    }
                }

                // 处理输入10位整数的处理
                if (text.length() > 10 && dotIndex == -1) {
                    editable.delete(text.length() - 1, text.length());
                }
                // 处理输入有小数点,但是长度大于13的情况
                else if (text.length() > 13 && dotIndex != -1) {
                    editable.delete(text.length() - 1, text.length());
                }
            }
        }
    }

}
