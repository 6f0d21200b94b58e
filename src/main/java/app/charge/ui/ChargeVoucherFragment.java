/*
 * Shows a payment voucher for one charge record, with buttons to print it, save it to the album or
 * share it. setupView reads the record from the arguments and binds the views. initData then sets
 * a white title and back icon, attaches the click listeners and fills in the record's values. Each
 * button hands the same contentLayout to a different presenter action.
 */
package app.charge.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.utils.CommonUtils;

import com.alibaba.android.arouter.facade.annotation.Route;

import ecloud.com.base.bean.ChargeRecordDetailsBean;
import ecloud.com.base.R;

import app.base.InputFragment;
import app.pos.presenter.ChargeVoucherPresenter;
import app.pos.view.ChargeVoucherView;
import app.widget.TitleBar;

/**
 * 功能：缴费凭证页
 */

@SuppressLint("NonConstantResourceId")
@Route(path = "/app/ChargeVoucherFragment")
public class ChargeVoucherFragment extends InputFragment<ChargeVoucherPresenter> implements ChargeVoucherView, View.OnClickListener
{
    /**
     * The area that all three actions (print, save and share) receive, so only what is inside it
     * reaches their output.
     */
    public FrameLayout contentLayout;
    public TextView billKeyView, unitView, payTimeView, orderNoView, amountView;
    public TextView printButton, saveButton, shareButton;

    public ChargeRecordDetailsBean record;

    @Override
    public void initData()
    {
        presenter = new ChargeVoucherPresenter(activity);
        presenter.view = this;
        super.initData();
        TitleBar titleBar = viewHelper;
        titleBar.titleView.setText("缴费凭证");
        // The white title and back icon come from the com.youth.banner.R resources, not the base
        // R.
        titleBar.titleView.setTextColor(CommonUtils.getColor(com.youth.banner.R.color.white));
        viewHelper.setNavigation(presenter, com.youth.banner.R.mipmap.nav_icon_back_w);

        printButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);

        // The amount is shown as the raw getPayAmount value, with no fen-to-yuan conversion as in
        // the statistics screen.
        amountView.setText(String.valueOf(record.getPayAmount()));
        billKeyView.setText(record.getBillKey());
        unitView.setText(record.getPaymentItemName());
        payTimeView.setText(String.valueOf(record.getTranDate()));
        orderNoView.setText(record.getOrderNo());
    }

    @Override
    public void setupView(View rootView, boolean initialized)
    {
        super.setupView(rootView, initialized);
        Bundle bundle = getArguments();
        // With no arguments, record stays null and the record.getPayAmount() call in initData
        // throws, so the record argument is required.
        if (bundle != null) record = (ChargeRecordDetailsBean) bundle.getSerializable(ChargeRecordDetailsBean.class.getSimpleName());

        contentLayout = rootView.findViewById(R.id.fl_voucher_layout);
        amountView = rootView.findViewById(R.id.tv_amount_value);

        // The rows share the child ids tv_item_name and tv_item_value, so each lookup is made from
        // its own row.
        LinearLayout row = rootView.findViewById(R.id.ll_bill_key_layout);
        TextView title = row.findViewById(R.id.tv_item_name);
        billKeyView = row.findViewById(R.id.tv_item_value);
        title.setText("缴费号码");

        row = rootView.findViewById(R.id.ll_item_unit_layout);
        title = row.findViewById(R.id.tv_item_name);
        unitView = row.findViewById(R.id.tv_item_value);
        title.setText("收费单位");

        row = rootView.findViewById(R.id.ll_pay_time_layout);
        title = row.findViewById(R.id.tv_item_name);
        payTimeView = row.findViewById(R.id.tv_item_value);
        title.setText("付款时间");

        row = rootView.findViewById(R.id.ll_order_no_layout);
        title = row.findViewById(R.id.tv_item_name);
        orderNoView = row.findViewById(R.id.tv_item_value);
        title.setText("订单号");

        printButton = rootView.findViewById(R.id.tv_print_button);
        saveButton = rootView.findViewById(R.id.tv_save_button);
        shareButton = rootView.findViewById(R.id.tv_share_button);
    }

    @Override
    public void onClick(View v)
    {
        // Clicks are routed by view id, and ids other than the three buttons are ignored.
        switch (v.getId())
        {
            case R.id.tv_print_button:
                presenter.print(contentLayout);
                break;
            case R.id.tv_save_button:
                presenter.saveToAlbum(contentLayout);
                break;
            case R.id.tv_share_button:
                presenter.share(contentLayout);
                break;
            default:
                break;
        }
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.fragment_charge_voucher;
    }
}
