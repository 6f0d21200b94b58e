/*
 * Second step of a bill payment. It shows the queried bills, lets the user pick one and enter an
 * amount, and checks that amount against the limits carried in the polling-query bean. It then
 * either starts a polling loop or opens the confirm page. initData reads the bean and the context
 * strings from the fragment arguments, and onBillChecked, called by the adapter, fills
 * selectedBill and the amount field that onClick later validates. When the business flow is 2,
 * pollQuery posts to the bill-poll URL, showPollingResult stores each returned serial number and
 * schedules the next poll on pollHandler after 2000 ms, and pollingCounter caps each series at
 * five requests.
 */
package app.payment.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.InputFragment;
import app.config.OrderUrls;
import app.util.AppUtils;
import app.util.ResponseChecker;
import app.util.RetryCounter;
import app.util.dialog.DialogHelper;
import app.net.ApiClient;
import app.payment.listener.BillSelectListener;
import app.payment.presenter.BillPollCallback;
import app.payment.presenter.BillPollPresenter;
import app.payment.presenter2.PollingResultPresenter;
import app.payment.view.PollingResultView;
import app.payment.ui.BillListAdapter;
import app.utils.CommonUtils;

import ecloud.com.base.R;
import ecloud.com.yunpayment.bean.BillQueryResultDataModelListBean;
import ecloud.com.yunpayment.bean.CreatePaymentBillParamsModelBean;
import ecloud.com.yunpayment.bean.YunOrderCreateNeedBean;
import ecloud.com.yunpayment.bean.YunPollingQueryBean;

import com.orhanobut.logger.Logger;

import java.util.HashMap;

public class BillInputFragment extends InputFragment<PollingResultPresenter>
        implements View.OnClickListener, PollingResultView, BillSelectListener {


    @Override
    public int getLayoutId() {
        return R.layout.fragment_yun_payment_input_step2;
    }

    @Override
    public void initData() {
        // The presenter is created and given this fragment as its view before super.initData()
        // runs; its pollingModel is what pollQuery later sends requests through.
        presenter = new PollingResultPresenter(activity);
        presenter.view = this;
        super.initData();

        // Argument keys match the ones PaymentQueryPresenter writes, including the bean stored
        // under its class's simple name; missing strings default to empty.
        Bundle argument = getArguments();
        if (argument != null) {
            pollingQueryBean = (YunPollingQueryBean) argument.getSerializable(YunPollingQueryBean.class.getSimpleName());
            paymentItemNo = argument.getString("paymentItemNo", "");
            cityName = argument.getString("cityName", "");
            categoryType = argument.getString("categoryType", "");
            yaoyaoItemNo = argument.getString("yaoyaoItemNo", "");
        }
        viewHelper.setLeftButton(presenter, ecloud.com.base.R.mipmap.nav_icon_back_b);
        // The title is set only when both the bean and its result model are present.
        if (pollingQueryBean != null && pollingQueryBean.getBillQueryResultModel() != null) {
            // 设置标题
            viewHelper.titleText.setText(pollingQueryBean.getBillQueryResultModel().getPaymentItemName());
            viewHelper.titleText.setTextColor(CommonUtils.getColorById(ecloud.com.base.R.color.main_text));
        }

        nextStepButton.setOnClickListener(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        billRecyclerView.setLayoutManager(layoutManager);
        billAdapter = new BillListAdapter(activity, R.layout.temp_yun_item_payment_bill, null);
        billRecyclerView.setAdapter(billAdapter);
        // 分割线
        DividerItemDecoration itemDecoration = new DividerItemDecoration(activity,
                DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(CommonUtils.getDrawableById(R.drawable.divider_item_yun_payment_input));
        billRecyclerView.addItemDecoration(itemDecoration);

        // Registering this fragment makes a selection call onBillChecked, the only place
        // selectedBill is assigned.
        billAdapter.billSelectListener = this;
        billAdapter.setBillData(pollingQueryBean);

    }

    /**
     * Query result passed in by the previous page; its result model carries the limits and
     * identifiers that onClick reads.
     */
    public YunPollingQueryBean pollingQueryBean;

    public RecyclerView billRecyclerView;
    public EditText payAmountEdit;
    public TextView nextStepButton;

    public BillListAdapter billAdapter;

    /**
     * Bill chosen in the list; onClick reads it without a null check, so a bill must have been
     * checked before the next button is tapped.
     */
    public BillQueryResultDataModelListBean selectedBill;

    /**
     * Counts poll requests for the current submit; each flow-2 submit replaces it with a new
     * counter.
     */
    public RetryCounter pollingCounter;

    /**
     * Main-looper handler that runs the delayed re-polls.
     */
    public Handler pollHandler = new Handler(Looper.getMainLooper());

    /**
     * Request parameters shared by every poll of one submit; qryAcqSsn is overwritten from each
     * response and pollingTimes from the counter.
     */
    public HashMap<String, String> pollingParams;

    /**
     * These four context strings come from the arguments and serve as fallbacks when the order
     * bean or the result model has no value.
     */
    public String paymentItemNo;

    public String yaoyaoItemNo;

    public String categoryType;

    public String cityName;

    @Override
    public void setupView(View v, boolean hasTitle) {
        super.setupView(v, hasTitle);
        billRecyclerView = v.findViewById(R.id.payment_input_step2_rv);
        payAmountEdit = v.findViewById(R.id.pay_amount_value);
        nextStepButton = v.findViewById(R.id.next_step);
    }


    @Override
    public void onClick(View v) {
        int vid = v.getId();
        if (R.id.next_step == vid) {
            String amountStr = payAmountEdit.getText().toString();

            String errorMessage = "";
            if (TextUtils.isEmpty(amountStr)) {
                errorMessage = "缴费金额不能为空";
            } else {
                // Limits come from the result model's create-payment params, and every comparison
                // is in fen. The bill's payAmount is parsed as a whole number of fen, with an
                // empty value counted as 0.
                CreatePaymentBillParamsModelBean billParams = pollingQueryBean.getBillQueryResultModel().getCreatePaymentBillParamsModel();
                String ratioLimit = billParams.getRatioLimit();
                int rangLimit = billParams.getRangLimit();
                String billAmountText = selectedBill.getPayAmount();
                long billAmount = TextUtils.isEmpty(billAmountText) ? 0L : Long.parseLong(billAmountText);
                long amountFen = CommonUtils.yuanToFen(amountStr);
                String amountLimit = billParams.getAmountLimit();
                // Defaults when no "min-max" limit is given: 0 to 10000000 yuan as the text shown
                // in the message, and 0 to 1000000000 fen for the check itself.
                String minLimit = "0";
                String maxLimit = "10000000";
                long minAmount = 0L, maxAmount = 1000000000L;
                // Only the first two dash-separated parts are used; for example "10-500" gives the
                // min text "10" and the max text "500", which yuanToFen turns into the fen bounds.
                if (amountLimit != null && amountLimit.contains("-")) {
                    minLimit = amountLimit.split("-")[0];
                    maxLimit = amountLimit.split("-")[1];
                    minAmount = CommonUtils.yuanToFen(minLimit);
                    maxAmount = CommonUtils.yuanToFen(maxLimit);
                }

                // Both bounds are inclusive; the message quotes the yuan texts, not the fen
                // values.
                if (amountFen < minAmount || amountFen > maxAmount) {
                    errorMessage = "购电金额必须在" +
                            minLimit + "元 - " +
                            maxLimit + "元之间";
                } else {
                    // rangLimit sets the amount's relation to the bill amount: -2 means below, -1
                    // at most, 0 equal, 1 at least and 2 above, and any other value adds no check.
                    // For example, with a 10000 fen bill and rangLimit -1, an amount of 12000 fen
                    // is rejected while 10000 passes.
                    if (rangLimit == -2) {
                        if (amountFen >= billAmount)
                            errorMessage = "购电金额只能小于账单金额";
                    } else if (rangLimit == -1) {
                        if (amountFen > billAmount)
                            errorMessage = "购电金额必须小于等于账单金额";
                    } else if (rangLimit == 1) {
                        if (amountFen < billAmount)
                            errorMessage = "购电金额必须大于等于账单金额";
                    } else if (rangLimit == 2) {
                        if (amountFen <= billAmount)
                            errorMessage = "购电金额必须大于账单金额";
                    } else if (rangLimit == 0) {
                        if (amountFen != billAmount)
                            errorMessage = "缴费金额只能等于账单金额";
                    }
                }
                // The multiple check runs only when the earlier checks passed. ratioLimit lists
                // whole-yuan steps separated by '|'; each is multiplied by 100 into fen, and the
                // amount must be a multiple of every one. Empty, non-numeric and zero entries are
                // skipped. With "50|100", an amount of 15000 fen passes the 5000 step but fails
                // the 10000 step, and the error quotes the whole list.
                if (TextUtils.isEmpty(errorMessage) && !TextUtils.isEmpty(ratioLimit)) {
                    for (String s : ratioLimit.split("\\|")) {
                        if (TextUtils.isEmpty(s))
                            continue;
                        int multipleFen;
                        try {
                            multipleFen = Integer.parseInt(s) * 100;
                        } catch (NumberFormatException e) {
                            multipleFen = 0;
                        }
                        if (multipleFen != 0) {
                            if (amountFen % multipleFen != 0) {
                                errorMessage = "购电金额必须为" + ratioLimit + "的倍数";
                                break;
                            }
                        }
                    }
                }
            }

            // Any error stops here with a dialog; nothing is sent and the field stays as typed.
            if (!TextUtils.isEmpty(errorMessage)) {
                DialogHelper.AlertDialogBuilder builder = new DialogHelper.AlertDialogBuilder(
                        activity);
                builder.params.message = errorMessage;
                builder.build().show();
                return;
            }
            // The raw text is captured before formatAmount rewrites the field; the cursor then
            // moves to the end of the new text.
            String amount = payAmountEdit.getText().toString();
            payAmountEdit.setText(CommonUtils.formatAmount(amount, false));
            payAmountEdit.setSelection(payAmountEdit.getText().toString().length());

            CommonUtils.validateAmount(amount);

            // Business flow 2 polls the bill-poll service with the amount instead of going
            // straight to the confirm page.
            if (pollingQueryBean.getBusinessFlow() == 2) {
                // A fresh counter and parameter map per submit give each tap its own poll series;
                // qryAcqSsn starts empty and filed1 carries the formatted amount.
                pollingCounter = new RetryCounter();
                pollingParams = new HashMap<>();
                pollingParams.put("sessionId", AppUtils.getPreference("sessionId", ""));
                pollingParams.put("itemCode", String.valueOf(pollingQueryBean.getBillQueryResultModel().getPaymentItemId()));
                pollingParams.put("qryAcqSsn", "");
                pollingParams.put("flag", "2");
                pollingParams.put("billKey", pollingQueryBean.getBillQueryResultModel().getBillKey());
                pollingParams.put("filed1", payAmountEdit.getText().toString());
                pollQuery(pollingParams);
            } else {
                // Every other flow packs the bill, the amount and the context strings into an
                // order bean and opens the confirm page with it.
                Bundle bundle = new Bundle();

                YunOrderCreateNeedBean orderCreateNeedBean = new YunOrderCreateNeedBean();
                // 缴费编号
                orderCreateNeedBean.setPaymentItemNo(TextUtils.isEmpty(orderCreateNeedBean.getPaymentItemNo()) ? paymentItemNo : orderCreateNeedBean.getPaymentItemNo());
                // 缴费编号名字
                orderCreateNeedBean.setPaymentItemName(pollingQueryBean.getBillQueryResultModel().getPaymentItemName());
                // 缴费项目编号
                orderCreateNeedBean.setPaymentItemId(String.valueOf(pollingQueryBean.getBillQueryResultModel().getPaymentItemId()));
                // 账单号
                orderCreateNeedBean.setBillKey(pollingQueryBean.getBillQueryResultModel().getBillKey());
                orderCreateNeedBean.setYaoyaoItemNo(TextUtils.isEmpty(orderCreateNeedBean.getYaoyaoItemNo()) ? yaoyaoItemNo : orderCreateNeedBean.getYaoyaoItemNo());
                // 生成的交易流水号
                orderCreateNeedBean.setQueryAcqSsn(pollingQueryBean.getQryAcqSsn());
                // 账单名字
                orderCreateNeedBean.setBillName(selectedBill.getOriginalCustomerName());
                // 客户名
                orderCreateNeedBean.setCustomerName(selectedBill.getCustomerName());
                // 原始名字
                orderCreateNeedBean.setOriginalCustomerName(selectedBill.getOriginalCustomerName());
                // 合同号
                orderCreateNeedBean.setContractNo(selectedBill.getContractNo());
                // 账单金额
                orderCreateNeedBean.setBillAmount(selectedBill.getPayAmount());
                // 交易金额
                orderCreateNeedBean.setPayAmount(payAmountEdit.getText().toString());
                // 缴费业务代码
                orderCreateNeedBean.setPaymentBusinessCode(TextUtils.isEmpty(pollingQueryBean.getBillQueryResultModel().getCategoryType()) ? categoryType : pollingQueryBean.getBillQueryResultModel().getCategoryType());
                // 城市名
                orderCreateNeedBean.setCityName(TextUtils.isEmpty(orderCreateNeedBean.getCityName()) ? cityName : orderCreateNeedBean.getCityName());
                // Stored under the bean class's simple name, the same key convention used for the
                // polling bean this page received.
                bundle.putSerializable(YunOrderCreateNeedBean.class.getSimpleName(), orderCreateNeedBean);

                PaymentConfirmFragment fragment = new PaymentConfirmFragment();
                fragment.setArguments(bundle);
                presenter.showFragment(fragment, R.id.fragment_frame);
            }

        }
    }

    @Override
    public void onStop() {
        super.onStop();
        Logger.t(className).d((Object) "lifeRecycler-onStop");
        // Resets the shared error count that pollQuery set to the current poll number.
        ResponseChecker.errorCount = 0;
        // The view is still present at onStop, so its window token can close the keyboard.
        hideKeyboard(getView().getWindowToken());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A poll still waiting its 2000 ms is dropped with the page.
        pollHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onBillChecked(BillQueryResultDataModelListBean itemData, int position) {
        Logger.d((Object) ("onSelectBillListener position=" + position));
        // Keeps the chosen bill for onClick and prefills the field with its amount converted from
        // fen to yuan, so submitting unchanged sends the bill amount.
        selectedBill = itemData;

        // 渲染选中项的缴费金额
        payAmountEdit.setText(CommonUtils.formatFenToYuan(itemData.getPayAmount()));
    }

    public void hideKeyboard(IBinder token) {
        // A null token, as when the view has no window, makes this a no-op; HIDE_NOT_ALWAYS leaves
        // a keyboard that was opened with SHOW_FORCED on screen.
        if (token != null) {
            //获得InputMethodManager 输入法管理对象
            InputMethodManager im = (InputMethodManager) activity
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            // 隐藏输入法
            im.hideSoftInputFromWindow(token,
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void showPollingResult(YunPollingQueryBean responseBean) {
        // Each response's serial number replaces the previous one so the next poll refers to it;
        // pollingParams is non-null only after a flow-2 submit.
        pollingParams.put("qryAcqSsn", responseBean.getQryAcqSsn());

        pollHandler.postDelayed(() -> {
            pollQuery(pollingParams);
        }, 2000);

    }

    public void pollQuery(HashMap<String, String> paramsMap) {
        // Allows five requests per series: the count runs from 1 to 5 and is sent as pollingTimes,
        // and the sixth call shows the timeout dialog instead of posting.
        if (pollingCounter.count < 5) {
            pollingCounter.count++;
            paramsMap.put("pollingTimes", String.valueOf(pollingCounter.count));
            ResponseChecker.errorCount = pollingCounter.count;
            BillPollPresenter pollingModel = presenter.pollingModel;
            // The callback wraps the presenter's pollingModel, which PollingResultPresenter built
            // with itself as listener, so replies return through that presenter.
            ApiClient.getInstance(pollingModel.context).post(OrderUrls.yaoyaoBillPollUrl, paramsMap, new BillPollCallback(pollingModel));
        } else {
            DialogHelper.AlertDialogBuilder builder = new DialogHelper.AlertDialogBuilder(
                    activity);
            builder.params.message = "查询订单超时";
            builder.build().show();
        }
    }
}
