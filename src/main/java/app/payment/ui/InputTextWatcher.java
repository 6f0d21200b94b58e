/*
 * Checks one payment input field as the user types. Text longer than the field's maximum length is
 * cut back with a toast, and a field left empty triggers another toast.
 */
package app.payment.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import ecloud.com.yunpayment.bean.QueryPaymentBillParamModelListBean;

import app.util.AppUtils;

public class InputTextWatcher implements TextWatcher {

    public final QueryPaymentBillParamModelListBean paramBean;
    public final EditText inputView;

    public InputTextWatcher(PaymentItemAdapter adapter, QueryPaymentBillParamModelListBean bean, EditText inputView) {
        this.paramBean = bean;
        this.inputView = inputView;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // With a maximum of 11, typing a twelfth character trims the text back to the first 11 and
        // puts the cursor at the end. The setText call fires this watcher again, but the trimmed
        // text no longer exceeds the limit.
        if (s.toString().length() > paramBean.getMaxFieldLength()) {
            AppUtils.showToast("号码位数不能大于" + paramBean.getMaxFieldLength() + "位");
            inputView.setText(s.toString().substring(0, paramBean.getMaxFieldLength()));
            inputView.setSelection(paramBean.getMaxFieldLength());
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (TextUtils.isEmpty(editable.toString())) {
            AppUtils.showToast("输入号码不能为空");
        }
    }
}
