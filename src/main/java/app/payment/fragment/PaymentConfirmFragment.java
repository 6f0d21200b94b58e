package app.payment.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.InputFragment;
import app.config.OrderUrls;
import app.payment.presenter2.OrderCreatePresenter;
import app.payment.ui.PayTypeListAdapter;
import app.payment.view.PayTypeView;
import app.utils.CommonUtils;

import ecloud.com.base.R;
import ecloud.com.base.bean.RespClearBean;
import ecloud.com.yunpayment.bean.YunOrderCreateNeedBean;
import ecloud.com.yunpayment.bean.YunPaymentPayTypeBean;

import java.util.List;

/**
 * Yun order confirmation. It shows the bill being paid and the pay types; next_step creates the
 * order, and OrderCreatePresenter opens the QR code page once the order exists.
 */
public class PaymentConfirmFragment extends InputFragment<OrderCreatePresenter>
        implements PayTypeView, View.OnClickListener {

    public YunOrderCreateNeedBean orderNeedBean;

    public LinearLayout billContainer;
    public TextView payAmountView;
    public RecyclerView payTypeList;
    public TextView nextStepButton;

    public PayTypeListAdapter payTypeAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_yun_payment_confirm;
    }

    @Override
    public void setupView(View v, boolean hasTitle) {
        super.setupView(v, hasTitle);
        billContainer = v.findViewById(R.id.bill_container);
        payAmountView = v.findViewById(R.id.pay_amount);
        payTypeList = v.findViewById(R.id.pay_type_rv);
        nextStepButton = v.findViewById(R.id.next_step);
    }

    @Override
    public void initData() {
        // The presenter must exist before the back button and the pay-type list refer to it.
        presenter = new OrderCreatePresenter(activity);
        presenter.view = this;
        super.initData();

        Bundle argument = getArguments();
        if (argument != null) {
            // Written by BillInputFragment under the bean's simple class name.
            orderNeedBean = (YunOrderCreateNeedBean) argument.getSerializable(YunOrderCreateNeedBean.class.getSimpleName());
        }
        viewHelper.setTitle(getString(R.string.payment_confirm_title), R.color.main_text);
        viewHelper.setLeftButton(presenter, R.mipmap.nav_icon_back_b);
        nextStepButton.setOnClickListener(this);

        if (orderNeedBean != null) {
            addRow(getString(R.string.payment_label_item), orderNeedBean.getPaymentItemName());
            addRow(getString(R.string.payment_label_bill_key), orderNeedBean.getBillKey());
            addRow(getString(R.string.payment_label_customer), orderNeedBean.getCustomerName());
            // The pay amount is the yuan text typed on the previous page.
            payAmountView.setText(orderNeedBean.getPayAmount() + getString(R.string.payment_unit_yuan));
        }

        payTypeList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        payTypeAdapter = new PayTypeListAdapter(activity, R.layout.item_payment_pay_type, null);
        // The checked row writes its pay type into the presenter's deviceType, which createOrder sends.
        payTypeAdapter.payTypeListener = presenter;
        payTypeList.setAdapter(payTypeAdapter);
        DividerItemDecoration decoration = new DividerItemDecoration(activity, DividerItemDecoration.VERTICAL);
        decoration.setDrawable(CommonUtils.getDrawableById(R.drawable.divider_list));
        payTypeList.addItemDecoration(decoration);

        // The pay types are not fetched: a reply tagged payTypeUrl makes the presenter offer its
        // fixed list, as the direct cashier does.
        presenter.onResult(new RespClearBean(), OrderUrls.payTypeUrl);
    }

    /**
     * Rows with an empty value are left out.
     */
    public void addRow(String name, String value) {
        addLabelRow(billContainer, name, value);
    }

    /** Adds a name/value row to the bill container; an empty value adds nothing. */
    public static void addLabelRow(LinearLayout billContainer, String name, String value) {
        if (TextUtils.isEmpty(value)) return;
        View rowView = LayoutInflater.from(billContainer.getContext()).inflate(R.layout.temp_yun_item_payment_label, billContainer, false);
        ((TextView) rowView.findViewById(R.id.item_payment_title)).setText(name);
        ((TextView) rowView.findViewById(R.id.item_payment_value)).setText(value);
        rowView.findViewById(R.id.item_payment_unit).setVisibility(View.GONE);
        billContainer.addView(rowView);
    }

    @Override
    public void showPayTypes(List<YunPaymentPayTypeBean> payTypes) {
        payTypeAdapter.setItems(payTypes);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.next_step && orderNeedBean != null) {
            presenter.createOrder(orderNeedBean);
        }
    }
}
