/*
 * Drives the first input step of a bill payment. It reads the payment flow from the intent,
 * requests the item's input fields, and shows them in a list. When the next-step button is
 * pressed, it gathers each row's value into a request map and polls the bill endpoint. Each
 * polling result adds qryAcqSsn and schedules the next poll 2000 ms later, for at most five
 * requests. onDestroy drops pending polls and resets the shared error counter.
 */
package ecloud.com.yunpayment.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.utils.CommonUtils;

import ecloud.com.base.BaseActivityImpl;
import ecloud.com.base.bean.YunPaymentFlowBean;
import ecloud.com.base.widget.FullRecyclerView;
import ecloud.com.base.R;
import ecloud.com.yunpayment.bean.YunPollingQueryBean;
import ecloud.com.yunpayment.bean.YunQueryItemBean;

import app.config.OrderUrls;
import app.util.RetryCounter;
import app.util.ResponseChecker;
import app.util.AppUtils;
import app.net.ApiClient;
import app.payment.presenter2.PaymentQueryPresenter;
import app.payment.presenter.BillPresenter;
import app.payment.presenter.ClearQueryCallback;
import app.payment.presenter.ClearPayCallback;
import app.payment.ui.PaymentItemAdapter;
import app.payment.view.PaymentQueryView;
import androidx.recyclerview.widget.DividerItemDecoration;
import app.util.dialog.DialogHelper;

import java.util.HashMap;

public class YunPaymentInputStep1Activity extends BaseActivityImpl<PaymentQueryPresenter> implements PaymentQueryView, View.OnClickListener {
    public PaymentItemAdapter inputAdapter;
    public FullRecyclerView paymentInputList;
    public TextView nextButton;
    public YunPaymentFlowBean paymentFlow;
    public YunQueryItemBean queryItem;
    public HashMap<String, String> requestParams;
    public RetryCounter pollingCounter;
    /**
     * Posts to the main looper, so delayed polls run on the UI thread.
     */
    public Handler pollingHandler = new Handler(Looper.getMainLooper());

    @Override
    public int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_yun_payment_input_step1;
    }

    @Override
    public void initData() {
        // The presenter and its view link are set before super.initData runs.
        presenter = new PaymentQueryPresenter(this);
        presenter.view = this;
        super.initData();
        Intent intent = getIntent();
        // The extra is keyed by the bean's simple class name; without an intent, paymentFlow stays
        // null.
        if (intent!=null)
            paymentFlow = (YunPaymentFlowBean) intent.getSerializableExtra(YunPaymentFlowBean.class.getSimpleName());
        titleBar.setTitle(paymentFlow != null ? paymentFlow.getPaymentItemName() : "", ecloud.com.base.R.color.main_text);
        titleBar.setBackButton(presenter, ecloud.com.base.R.mipmap.nav_icon_back_b);
        nextButton.setOnClickListener(this);

        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        paymentInputList.setLayoutManager(manager);
        DividerItemDecoration decoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        decoration.setDrawable(CommonUtils.getDrawableById(R.drawable.divider_list));
        paymentInputList.addItemDecoration(decoration);
        inputAdapter = new PaymentItemAdapter(this, null);
        paymentInputList.setAdapter(inputAdapter);

        // This local map is used only for the item query and is separate from the requestParams
        // field that onClick builds for polling.
        HashMap<String, String> requestParams = new HashMap<>();
        requestParams.put("sessionId", AppUtils.getString("sessionId", ""));
        requestParams.put("categoryType", paymentFlow.getCategoryType());
        requestParams.put("cityName", paymentFlow.getCityName());
        requestParams.put("yaoyaoItemNo", paymentFlow.getYaoyaoItemNo());
        requestParams.put("paymentItemCode", paymentFlow.getPaymentItemCode());
        requestParams.put("paymentItemNo", paymentFlow.getPaymentItemNo());
        BillPresenter model = presenter.queryModel;
        // Asks for the item's input fields, with ClearQueryCallback wrapping the presenter's
        // model.
        ApiClient.getInstance(model.context).request(OrderUrls.yaoyaoItemQueryUrl, requestParams, new ClearQueryCallback(model));
    }

    @Override
    public void initView(boolean isRecycle) {
        super.initView(isRecycle);
        paymentInputList = findViewById(R.id.payment_input_rv);
        nextButton = findViewById(R.id.next_step);
    }

    /**
     * Reuses the map from the last click, so every field and the new qryAcqSsn are resent on the
     * next poll.
     */
    @Override
    public void showPollingResult(YunPollingQueryBean resultModel) {
        requestParams.put("qryAcqSsn",resultModel.getQryAcqSsn());
        pollingHandler.postDelayed(() -> {
            startPolling(requestParams);
        }, 2000);
    }

    @Override
    public void showQueryItem(YunQueryItemBean queryItem) {
        this.queryItem = queryItem;
        // Fills the list from the returned item, with the flow's bill key passed alongside.
        inputAdapter.showQueryItems(queryItem, paymentFlow.getBillKey());
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.next_step) {
            requestParams = new HashMap<>();
            // Before the item has arrived, the click only replaces the map and sends nothing.
            if (queryItem == null) return;
            requestParams.put("categoryType", paymentFlow.getCategoryType());
            requestParams.put("yaoyaoItemNo", paymentFlow.getYaoyaoItemNo());
            requestParams.put("cityName", paymentFlow.getCityName());
            requestParams.put("paymentItemNo", paymentFlow.getPaymentItemNo());
            requestParams.put("sessionId", AppUtils.getString("sessionId", ""));
            requestParams.put("itemCode", String.valueOf(queryItem.getPaymentItemId()));
            requestParams.put("qryAcqSsn", "");
            pollingCounter = new RetryCounter();
            // Reads only rows currently attached as children of the list. Each row's title tag
            // becomes the parameter name and its text becomes the value.
            for (int i = 0; i < paymentInputList.getChildCount(); i++) {
                View row = paymentInputList.getChildAt(i);
                TextView titleView = row.findViewById(R.id.item_payment_title);
                TextView valueView = row.findViewById(R.id.item_payment_value);
                String keyName = titleView.getTag() != null ? titleView.getTag().toString() : "";
                String value = valueView.getText().toString();
                // Any empty row stops the submit and shows that field's hint as the dialog
                // message.
                if (TextUtils.isEmpty(value)) {
                    DialogHelper.AlertDialogBuilder builder = new DialogHelper.AlertDialogBuilder(this);
                    builder.params.message = valueView.getHint().toString();
                    builder.create().showDialog();
                    return;
                }
                // An untagged row must still be filled, but its value is not sent.
                if (!TextUtils.isEmpty(keyName)) {
                    requestParams.put(keyName, value);
                }
            }
            startPolling(requestParams);
        }

    }

    public void startPolling(HashMap<String, String> requestParams) {
        // The counter starts at zero on each click, so calls run with count 1 through 5
        // (pollingTimes "1" to "5"); the sixth call shows the timeout dialog instead.
        if (pollingCounter.count < 5) {
            pollingCounter.count++;
            requestParams.put("pollingTimes", String.valueOf(pollingCounter.count));
            // Copies the attempt number into a static counter that ResponseChecker shares.
            ResponseChecker.errorCount = pollingCounter.count;
            YunQueryItemBean item = presenter.queryItem;
            // Reads the presenter's query item, not this activity's field; business flow 2 adds
            // flag=1.
            if (item != null && item.getBusinessFlow() == 2) {
                requestParams.put("flag", "1");
            }
            Log.v("count", requestParams.get("pollingTimes"));
            presenter.paymentItemNo = requestParams.get("paymentItemNo");
            presenter.cityName = requestParams.get("cityName");
            presenter.categoryType = requestParams.get("categoryType");
            presenter.yaoyaoItemNo = requestParams.get("yaoyaoItemNo");
            BillPresenter model = presenter.queryModel;
            ApiClient.getInstance(model.context).request(OrderUrls.yaoyaoBillPollUrl, requestParams, new ClearPayCallback(model));
        } else {
            // Shows a timeout message once five polls have not finished the query.
            DialogHelper.AlertDialogBuilder builder = new DialogHelper.AlertDialogBuilder(this);
            builder.params.message = "查询订单超时";
            builder.create().showDialog();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A poll still waiting its 2000 ms is dropped with the screen.
        pollingHandler.removeCallbacksAndMessages(null);
        // Resets the shared counter so a later screen does not start with this screen's count.
        ResponseChecker.errorCount = 0;
    }
}
