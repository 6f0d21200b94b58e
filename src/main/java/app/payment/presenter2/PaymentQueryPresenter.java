/*
 * Presenter for the bill query step. The item-query reply is kept in queryItem and shown. A
 * bill-poll reply becomes a YunPollingQueryBean and is handed, with the context strings, to a new
 * BillInputFragment. The poll branch copies businessFlow from queryItem, so the item query must be
 * answered first. Empty payloads are dropped silently in each branch.
 */
package app.payment.presenter2;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.config.OrderUrls;
import app.view.BasePage;
import app.util.ResponseChecker;
import app.payment.presenter.BillPresenter;
import app.payment.listener2.PollingListener;
import app.payment.view.PaymentQueryView;
import app.payment.fragment.BillInputFragment;
import app.utils.CommonUtils;
import app.core.payment.mvp.impl.BillPollingView;

import ecloud.com.base.bean.RespClearBean;
import ecloud.com.base.R;
import ecloud.com.yunpayment.bean.YunPollingQueryBean;
import ecloud.com.yunpayment.bean.YunQueryItemBean;

public class PaymentQueryPresenter extends BasePage<PaymentQueryView> implements
        PollingListener, BillPollingView {

    public PaymentQueryPresenter(AppCompatActivity activity) {
        super(activity);
        queryModel = new BillPresenter(activity, this);
    }

    public YunQueryItemBean queryItem;
    public BillPresenter queryModel;

    /**
     * These four strings must be set by the caller before the poll reply arrives; they are
     * forwarded as fragment arguments under the same key names.
     */
    public String paymentItemNo;

    public String yaoyaoItemNo;

    public String categoryType;

    public String cityName;

    @Override
    public void onResult(RespClearBean responseBean, String url) {
        if (OrderUrls.yaoyaoItemQueryUrl.equals(url)) {
            // An empty payload leaves queryItem unchanged and shows nothing.
            if (ResponseChecker.isDataEmpty(responseBean))
                return;
            queryItem = CommonUtils.fromJson(responseBean.getRespData(),
                    YunQueryItemBean.class);
            view.showQueryItem(queryItem);
        } else if (OrderUrls.yaoyaoBillPollUrl.equals(url)) {
            if (ResponseChecker.isDataEmpty(responseBean))
                return;
            YunPollingQueryBean pollingQueryBean = CommonUtils.fromJson(responseBean.getRespData(),
                    YunPollingQueryBean.class);
            // businessFlow comes from the item query, not the poll reply; BillInputFragment
            // branches on it, and value 2 means another polling round.
            pollingQueryBean.setBusinessFlow(queryItem.getBusinessFlow());
            Bundle bundle = new Bundle();
            bundle.putString("paymentItemNo", paymentItemNo);
            bundle.putString("categoryType", categoryType);
            bundle.putString("cityName", cityName);
            bundle.putString("yaoyaoItemNo", yaoyaoItemNo);
            bundle.putSerializable(YunPollingQueryBean.class.getSimpleName(),
                    pollingQueryBean);
            BillInputFragment fm = new BillInputFragment();
            fm.setArguments(bundle);
            showFragment(fm, R.id.fragment_frame);
        }
    }

    /**
     * Polling updates skip navigation and go straight to the view's showPollingResult.
     */
    public void onPollingResult(RespClearBean responseBean, String url) {
        if (ResponseChecker.isDataEmpty(responseBean))
            return;
        YunPollingQueryBean pollingQueryBean = CommonUtils.fromJson(responseBean.getRespData(),
                YunPollingQueryBean.class);
        view.showPollingResult(pollingQueryBean);
    }

    @Override
    public void onClick(View view) {
        int vid = view.getId();
        if (R.id.title_left == vid) {
            popFragmentTo(0);
        }
    }
}
