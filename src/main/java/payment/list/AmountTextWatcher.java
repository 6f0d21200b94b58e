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
            String temp = editable.toString();
            // 判断小数点的位置
            int posDot = temp.indexOf(".");

            // One call drops one leading zero when a digit follows it, e.g. "05" becomes "5".
            // "0.5" is kept because its dot is at index 1. The edit fires this watcher again, so
            // "007" loses its zeros one at a time.
            if (temp.startsWith("0") && temp.length() > 1 && (posDot == -1 || posDot > 1)) {
                editable.delete(0, 1);
            } else if (temp.startsWith(".") && posDot == 0) {
                // A leading dot gets a zero in front, so ".5" becomes "0.5".
                editable.insert(0, "0");
            } else {
                // 最多只能输入两位小数
                if (posDot != -1) {
                    String[] split = temp.split("\\.");
                    // Only two decimals are allowed. The last character is removed, so "1.234"
                    // becomes "1.23".
                    if (split.length > 1 && split[1].length() > 2) {
                        editable.delete(temp.length() - 1, temp.length());
                        return;
                    }
                }

                // 验证输入金额的大小
                if (!TextUtils.isEmpty(temp)) {
                    double amount = Double.valueOf(temp);
                    // Only max is checked per keystroke (a partial entry below min can still grow
                    // into range). A value over max loses its last character and shows the range.
                    if (amount > max) {
                        editable.delete(temp.length() - 1, temp.length());
                        if (context != null) {
                            DialogHelper.AlertDialogBuilder builder = new DialogHelper.AlertDialogBuilder(context);
                            builder.dialog.message = "输入金额范围为" + min + "元-" + max + "元";
                            builder.create().show();
                        }
                        return;
                    }
                }

                // 处理输入10位整数的处理
                if (temp.length() > 10 && posDot == -1) {
                    editable.delete(temp.length() - 1, temp.length());
                }
                // 处理输入有小数点,但是长度大于13的情况
                else if (temp.length() > 13 && posDot != -1) {
                    editable.delete(temp.length() - 1, temp.length());
                }
            }
        }
    }

}
