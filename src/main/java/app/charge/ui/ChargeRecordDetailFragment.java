/*
 * Shows one charge record, looked up by its order number. newInstance attaches the caller's
 * bundle, setupView takes orderNo from it and binds a label/value pair for each detail row, and
 * initData sends that number to the record lookup endpoint through a PayRecordDetailCallback on
 * the presenter's model. showRecordDetails, the RecordDetailsView method, fills the rows and shows
 * the refund button only for one status value. The presenter handles the refund, back and
 * title-bar buttons, because this class's own onClick is registered nowhere.
 */
package app.charge.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.utils.CommonUtils;

import com.youth.banner.R;

import ecloud.com.base.bean.ChargeRecordDetailsBean;

import app.base.InputFragment;
import app.config.ChargeRecordStatus;
import app.config.OrderUrls;
import app.net.ApiClient;
import app.presenter2.PayRecordDetailCallback;
import app.presenter2.PayRecordDetailPresenter;
import app.pos.presenter.ChargeRecordDetailPresenter;
import app.pos.view.RecordDetailsView;

import java.util.HashMap;

public class ChargeRecordDetailFragment extends InputFragment<ChargeRecordDetailPresenter> implements RecordDetailsView, View.OnClickListener {
    public TextView amountView;
    public TextView statusView;
    public TextView payTimeView;
    public TextView paymentItemNameView;
    public TextView billKeyView;
    public TextView billNameView;
    public TextView payAcceptNoView;
    public TextView orderNoView;
    public TextView refundButton;

    public TextView backButton;

    /**
     * Copied from the arguments in setupView; initData sends whatever value it holds to the
     * lookup.
     */
    public String orderNo = "";

    /**
     * Attaches the bundle before the fragment is shown, so that getArguments in setupView can read
     * orderNo from it.
     */
    public static ChargeRecordDetailFragment newInstance(Bundle bundle) {
        ChargeRecordDetailFragment chargeRecordDetailFragment = new ChargeRecordDetailFragment();
        chargeRecordDetailFragment.setArguments(bundle);
        return chargeRecordDetailFragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_charge_record_detail;
    }

    @Override
    public void initData() {
        presenter = new ChargeRecordDetailPresenter(activity);
        presenter.view = this;
        super.initData();
        // The colour and icon come from the base module's R, because the R imported in this file
        // belongs to a different package.
        viewHelper.setTitle("收费详情", ecloud.com.base.R.color.main_text);
        viewHelper.setLeftButton(presenter, ecloud.com.base.R.mipmap.nav_icon_back_b);
        refundButton.setOnClickListener(presenter);
        backButton.setOnClickListener(presenter);
        // The lookup runs in initData, after setupView has set orderNo and found every row, so the
        // views are ready to be filled when showRecordDetails is called.
        HashMap<String, String> param = new HashMap<>();
        param.put("orderNo", orderNo);
        PayRecordDetailPresenter model = presenter.model;
        ApiClient.getInstance(model.context).request(OrderUrls.payRecordGetOneUrl, param, new PayRecordDetailCallback(model));
    }

    @Override
    public void setupView(final View view, boolean useLocalLang) {
        super.setupView(view, useLocalLang);

        Bundle bundle = getArguments();
        if (bundle != null) {
            // Bundle.getString returns null when the key is missing, and that null replaces the
            // empty default.
            orderNo = bundle.getString("orderNo");
        }

        amountView = view.findViewById(R.id.amount);

        LinearLayout status = view.findViewById(R.id.status);
        TextView textView = (TextView) status.findViewById(R.id.item_name);
        statusView = (TextView) status.findViewById(R.id.item_text);
        textView.setText("缴费状态");
        // Only the status value is tinted with the theme colour; the other rows keep the layout's
        // default colours.
        statusView.setTextColor(CommonUtils.getColorById(R.color.main_theme));

        LinearLayout payOrderTime = view.findViewById(R.id.pay_time);
        textView = (TextView) payOrderTime.findViewById(R.id.item_name);
        payTimeView = (TextView) payOrderTime.findViewById(R.id.item_text);
        textView.setText("交易时间");

        LinearLayout paymentItemName = view.findViewById(R.id.payment_item_name);
        textView = (TextView) paymentItemName.findViewById(R.id.item_name);
        paymentItemNameView = (TextView) paymentItemName.findViewById(R.id.item_text);
        textView.setText("缴费项目");

        LinearLayout billKey = view.findViewById(R.id.bill_key);
        textView = (TextView) billKey.findViewById(R.id.item_name);
        billKeyView = (TextView) billKey.findViewById(R.id.item_text);
        textView.setText("缴费号码");

        LinearLayout billName = view.findViewById(R.id.bill_name);
        textView = (TextView) billName.findViewById(R.id.item_name);
        billNameView = (TextView) billName.findViewById(R.id.item_text);
        textView.setText("号码名称");

        LinearLayout payAcceptNo = view.findViewById(R.id.pay_accept_no);
        textView = (TextView) payAcceptNo.findViewById(R.id.item_name);
        payAcceptNoView = (TextView) payAcceptNo.findViewById(R.id.item_text);
        textView.setText("支付方式");

        // This local LinearLayout shadows the orderNo field for the rest of the method; the field
        // was already set from the arguments above.
        LinearLayout orderNo = view.findViewById(R.id.order_no);
        textView = (TextView) orderNo.findViewById(R.id.item_name);
        orderNoView = (TextView) orderNo.findViewById(R.id.item_text);
        textView.setText("订单号");

        refundButton = view.findViewById(R.id.btn_refund);

        backButton = view.findViewById(R.id.back_btn);
    }

    @Override
    public void showRecordDetails(ChargeRecordDetailsBean bean) {
        // A null bean leaves every row and the refund button exactly as they were.
        if (bean == null) {
            return;
        }

        // The amount is shown as String.valueOf renders it, with no currency symbol and no
        // rounding.
        amountView.setText(String.valueOf(bean.getPayAmount()));
        // The status code is used as a key into ChargeRecordStatus.messages; a code that has no
        // entry gives null text.
        statusView.setText(ChargeRecordStatus.messages.get(bean.getStatus()));
        // Formatted as a 24-hour timestamp that includes seconds.
        payTimeView.setText(CommonUtils.formatDate(bean.getPayOrderTime(), "yyyy-MM-dd HH:mm:ss"));
        billKeyView.setText(bean.getBillKey());
        paymentItemNameView.setText(bean.getPaymentItemName());
        billNameView.setText(bean.getBillName());
        payAcceptNoView.setText(bean.getPayAcceptNo());
        orderNoView.setText(bean.getOrderNo());

        // the refund button is only shown for status 1
        if (1 == bean.getStatus()) {
            refundButton.setVisibility(View.VISIBLE);
        } else {
            refundButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {

    }
}
