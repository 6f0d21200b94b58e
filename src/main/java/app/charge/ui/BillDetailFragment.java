/*
 * Shows and edits one saved payment number. setupView reads the OperBillsBean from the arguments
 * and labels three input rows, and initData fills them with the bean's name, number and group. The
 * save button checks the required fields, then posts the edited values with the bean's id and the
 * stored uuid to the bill-update endpoint, through a BillUpdateCallback on the presenter's model.
 * refresh, the ListRefreshView callback, closes this fragment and hands the opening view a result
 * bundle.
 */
package app.charge.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import ecloud.com.base.R;
import ecloud.com.pos.bean.OperatorBillQueryBean;

import app.base.InputFragment;
import app.config.OrderUrls;
import app.util.AppUtils;
import app.util.dialog.DialogHelper;
import app.net.ApiClient;
import app.presenter2.BillUpdateCallback;
import app.presenter2.BillUpdatePresenter;
import app.pos.presenter.BillDetailPresenter;
import app.pos.view.ListRefreshView;

import java.util.HashMap;

public class BillDetailFragment extends InputFragment<BillDetailPresenter> implements View.OnClickListener, ListRefreshView {
    public EditText billNameEdit;
    public EditText billKeyEdit;
    public EditText billFlagEdit;
    public OperatorBillQueryBean.OperBillsBean billDetail;

    @Override
    public int getLayoutId() {
        return R.layout.activity_bill_detail;
    }

    @Override
    public void initData() {
        presenter = new BillDetailPresenter(activity);
        presenter.view = this;
        super.initData();
        viewHelper.setTitle("缴费号码详情", R.color.main_text);
        viewHelper.setLeftButton(presenter, R.mipmap.nav_icon_back_b);
        // Reads the edit fields and the bean that setupView set, so setupView must run before
        // initData; the bean's values replace the hints shown in those fields.
        billNameEdit.setText(billDetail.getBillName());
        billKeyEdit.setText(billDetail.getBillKey());
        billFlagEdit.setText(billDetail.getBillFlag());
    }

    @Override
    public void setupView(final View view, boolean useLocalLang) {
        super.setupView(view, useLocalLang);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The caller must store the bean under its simple class name; when there are no
            // arguments, billDetail stays null.
            billDetail = (OperatorBillQueryBean.OperBillsBean) bundle.getSerializable(OperatorBillQueryBean.OperBillsBean.class.getSimpleName());
        }
        LinearLayout billName = view.findViewById(R.id.detail_bill_name);
        TextView textView = (TextView) billName.findViewById(R.id.item_value);
        billNameEdit = (EditText) billName.findViewById(R.id.item_edit);
        textView.setText("号码名称");
        billNameEdit.setHint("请输入号码名称");

        LinearLayout billKey = view.findViewById(R.id.detail_bill_key);
        textView = (TextView) billKey.findViewById(R.id.item_value);
        billKeyEdit = (EditText) billKey.findViewById(R.id.item_edit);
        textView.setText("缴费号码");
        billKeyEdit.setHint("请输入缴费号码");

        LinearLayout billFlag = view.findViewById(R.id.detail_bill_flag);
        textView = (TextView) billFlag.findViewById(R.id.item_value);
        billFlagEdit = (EditText) billFlag.findViewById(R.id.item_edit);
        textView.setText("添加班组");
        billFlagEdit.setHint("请输入班组内容（选填）");

        TextView btn = view.findViewById(R.id.save_btn);
        btn.setOnClickListener(this);
    }

    @Override
    public void refresh() {
        // The fragment is closed before the result is sent, and view is not cleared, so each call
        // to refresh sends the fragmentCallKey 10000 bundle again.
        presenter.closeFragment(0);
        if (view != null) {
            Bundle bundle = new Bundle();
            bundle.putString("fragmentCallKey", "10000");
            view.onFragmentResult(bundle);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.save_btn:
                String error = null;

                // Same order as the add form: when both fields are empty, the name message
                // overwrites the number message, and only that alert is shown.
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
                    HashMap<String, String> param = new HashMap<>();
                    param.put("uuid", AppUtils.getString("uuid", ""));
                    // The record is identified by its id alone; the payment item number and name
                    // are not sent, unlike creation.
                    param.put("id", billDetail.getId());
                    param.put("billName", billNameEdit.getText().toString());
                    param.put("billKey", billKeyEdit.getText().toString());
                    param.put("billFlag", billFlagEdit.getText().toString());
                    // The presenter's model supplies both the context for ApiClient and the target
                    // of the update callback.
                    BillUpdatePresenter model = presenter.model;
                    ApiClient.getInstance(model.context).request(OrderUrls.billUpdateUrl, param, new BillUpdateCallback(model));
                }

                break;
        }
    }
}
