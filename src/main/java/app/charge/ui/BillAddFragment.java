/*
 * A form for adding a payment number under a chosen payment item. setupView reads the
 * HomeCategoryBean from the arguments and labels three reusable input rows: name, number and an
 * optional group. The submit button checks the two required fields, then posts them to the
 * bill-create endpoint along with the item's number and name and the stored uuid. The response is
 * handled by a BillCreateCallback built on the presenter's loader. refresh, the RefreshView
 * callback, then reports a result to the opening view and closes this fragment.
 */
package app.charge.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import ecloud.com.base.R;
import ecloud.com.pos.bean.HomeCategoryBean;

import app.base.InputFragment;
import app.config.OrderUrls;
import app.util.AppUtils;
import app.util.dialog.DialogHelper;
import app.net.ApiClient;
import app.presenter2.BillCreateCallback;
import app.presenter2.BillCreatePresenter;
import app.pos.presenter.BillAddPresenter;
import app.pos.view.RefreshView;

import java.util.HashMap;

public class BillAddFragment extends InputFragment<BillAddPresenter> implements View.OnClickListener, RefreshView {
    public EditText billNameEdit;
    public EditText billKeyEdit;
    public EditText billFlagEdit;
    public HomeCategoryBean paymentItem;

    @Override
    public int getLayoutId() {
        return R.layout.activity_bill_add;
    }

    @Override
    public void initData() {
        presenter = new BillAddPresenter(activity);
        presenter.view = this;
        super.initData();
        viewHelper.setTitle("添加缴费号码", R.color.main_text);
        viewHelper.setLeftButton(presenter, R.mipmap.nav_icon_back_b);
    }

    @Override
    public void setupView(final View view, boolean useLocalLang) {
        super.setupView(view, useLocalLang);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The bean is stored under its simple class name, so the caller must use the same key;
            // without arguments paymentItem keeps its default of null.
            paymentItem = (HomeCategoryBean) bundle.getSerializable(HomeCategoryBean.class.getSimpleName());
        }
        LinearLayout billName = view.findViewById(R.id.item_bill_name);
        // Each row is an included layout that reuses the same child ids, so lookups are scoped to
        // the row rather than to the whole view.
        TextView textView = (TextView) billName.findViewById(R.id.item_value);
        billNameEdit = (EditText) billName.findViewById(R.id.item_edit);
        textView.setText("号码名称");
        billNameEdit.setHint("请输入号码名称");

        LinearLayout billKey = view.findViewById(R.id.item_bill_key);
        textView = (TextView) billKey.findViewById(R.id.item_value);
        billKeyEdit = (EditText) billKey.findViewById(R.id.item_edit);
        textView.setText("缴费号码");
        billKeyEdit.setHint("请输入缴费号码");

        LinearLayout billFlag = view.findViewById(R.id.item_bill_flag);
        textView = (TextView) billFlag.findViewById(R.id.item_value);
        billFlagEdit = (EditText) billFlag.findViewById(R.id.item_edit);
        textView.setText("添加班组");
        billFlagEdit.setHint("请输入班组内容（选填）");

        TextView btn = view.findViewById(R.id.reset_btn);
        btn.setOnClickListener(this);
    }

    @Override
    public void refresh() {
        // Sends a bundle carrying fragmentCallKey 10000 to the view that opened this form. It then
        // clears view, so the result is delivered only once even if refresh runs again; the
        // fragment closes either way.
        if (view != null) {
            Bundle bundle = new Bundle();
            bundle.putString("fragmentCallKey", "10000");
            view.onFragmentResult(bundle);
            view = null;
        }
        presenter.closeFragment(0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.reset_btn:
                String error = null;

                // The number is checked before the name, so when both are empty the name message
                // replaces the number message and a single alert shows the name message.
                if (TextUtils.isEmpty(billKeyEdit.getText().toString())) {
                    error = "请输入缴费号码";
                }

                if (TextUtils.isEmpty(billNameEdit.getText().toString())) {
                    error = "请输入号码名称";
                }

                boolean isSuccess = true;

                if (error != null) {
                    DialogHelper.AlertDialogBuilder dialogBuilder = new DialogHelper.AlertDialogBuilder(activity);
                    dialogBuilder.params.message = error;
                    dialogBuilder.create().show();
                    isSuccess = false;
                }

                if (isSuccess) {
                    // The optional group text is sent even when empty.
                    HashMap<String, String> param = new HashMap<>();
                    param.put("uuid", AppUtils.getString("uuid", ""));
                    param.put("paymentItemNo", paymentItem.getPaymentItemNo());
                    param.put("paymentItemName", paymentItem.getPaymentItemName());
                    param.put("billName", billNameEdit.getText().toString());
                    param.put("billKey", billKeyEdit.getText().toString());
                    param.put("billFlag", billFlagEdit.getText().toString());
                    // The loader's context selects the ApiClient instance, and the callback is
                    // built on the same loader, so that presenter handles the reply rather than
                    // this fragment.
                    BillCreatePresenter model = presenter.loader;
                    ApiClient.getInstance(model.context).request(OrderUrls.billCreateUrl, param, new BillCreateCallback(model));
                }

                break;
        }
    }
}
