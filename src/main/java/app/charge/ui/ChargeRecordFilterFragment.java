/*
 * Collects filters for the charge record list: a date range that defaults to the last month up to
 * today, plus optional name and number text. Tapping a date field opens the presenter's date
 * picker, and the close button and title-left ids close the form. Confirm packs the four values
 * into a ChargeRecordFiltrateBean, sends it to the opening view under fragmentCallKey 10001, and
 * closes.
 */
package app.charge.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.utils.CommonUtils;

import com.youth.banner.R;

import ecloud.com.pos.bean.ChargeRecordFiltrateBean;

import app.base.InputFragment;
import app.pos.presenter.ChargeRecordFilterPresenter;
import app.pos.view.ChargeRecordFilterView;

import java.util.Calendar;

public class ChargeRecordFilterFragment extends InputFragment<ChargeRecordFilterPresenter> implements ChargeRecordFilterView, View.OnClickListener {
    public TextView startDateView;
    public TextView endDateView;
    public EditText billNameInput;
    public EditText billKeyInput;
    public TextView closeButton;
    public TextView confirmButton;

    @Override
    public int getLayoutId() {
        return R.layout.activity_charge_record_filter;
    }

    @Override
    public void initData() {
        presenter = new ChargeRecordFilterPresenter(activity);
        presenter.view = this;
        super.initData();
        closeButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        startDateView.setOnClickListener(this);
        endDateView.setOnClickListener(this);
    }

    @Override
    public void setupView(final View view, boolean useLocalLang) {
        super.setupView(view, useLocalLang);
        // Passes this fragment rather than the presenter, which matches the title_left case in
        // onClick.
        viewHelper.setLeftButton(this, R.mipmap.nav_icon_close);
        startDateView = view.findViewById(R.id.start_date);
        endDateView = view.findViewById(R.id.end_date);
        billNameInput = view.findViewById(R.id.input_bill_name);
        billKeyInput = view.findViewById(R.id.input_bill_key);
        closeButton = view.findViewById(R.id.close_btn);
        confirmButton = view.findViewById(R.id.confirm_btn);

        // The end date is today, and the start is one calendar month earlier. Calendar clamps the
        // day of the month, so the 31st following a 30-day month becomes the 30th.
        Calendar cal = Calendar.getInstance();
        endDateView.setText(CommonUtils.formatDate(cal.getTime(), "yyyy-MM-dd"));
        cal.add(Calendar.MONTH, -1);
        startDateView.setText(CommonUtils.formatDate(cal.getTime(), "yyyy-MM-dd"));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left:
            case R.id.close_btn:
                presenter.closeFragment(0);
                break;
            case R.id.start_date:
                // The presenter is given the target text view; confirm later reads the dates back
                // from the text of these views.
                presenter.showDatePicker(startDateView);
                break;
            case R.id.end_date:
                presenter.showDatePicker(endDateView);
                break;
            case R.id.confirm_btn:
                // When there is no view to report to, confirm does nothing and the form stays
                // open; otherwise view is cleared after delivery so the result is sent only once.
                if (view != null) {
                    presenter.closeFragment(0);
                    Bundle bundle = new Bundle();
                    bundle.putString("fragmentCallKey", "10001");
                    ChargeRecordFiltrateBean filtrateBean = new ChargeRecordFiltrateBean();
                    // Values are sent exactly as displayed: dates as yyyy-MM-dd strings, and empty
                    // text for blank inputs.
                    filtrateBean.setsDate(startDateView.getText().toString());
                    filtrateBean.seteDate(endDateView.getText().toString());
                    filtrateBean.setBillName(billNameInput.getText().toString());
                    filtrateBean.setBillKey(billKeyInput.getText().toString());
                    bundle.putSerializable(ChargeRecordFiltrateBean.class.getSimpleName(), filtrateBean);
                    view.onFragmentResult(bundle);
                    view = null;
                }
                break;
            default:

                break;
        }

    }
}
