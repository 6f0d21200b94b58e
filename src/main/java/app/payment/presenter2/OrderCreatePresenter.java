/*
 * Presenter for the pay-type and order-creation page. createOrder turns an order bean and stored
 * operator preferences into an order-create request, and onResult tells the pay-type and
 * order-create replies apart by URL. Requests go through orderModel, which the constructor builds
 * with this presenter as its callback. A successful create opens the QR-code page with the
 * returned collection URL; any other code shows the server message in a dialog.
 */
package app.payment.presenter2;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.config.OrderUrls;
import app.presenter.callback.ChainedResultCallback;
import app.view.BasePage;
import app.util.AppUtils;
import app.util.dialog.DialogHelper;
import app.net.ApiClient;
import app.payment.listener.OrderSubmitListener;
import app.payment.presenter.ClearBillCallback;
import app.payment.presenter.ClearPresenter;
import app.payment.view.PayTypeView;
import app.payment.fragment.QrCodeFragment;
import app.utils.CommonUtils;

import ecloud.com.base.bean.RespClearBean;
import ecloud.com.base.R;
import ecloud.com.yunpayment.bean.YunOrderCreateBean;
import ecloud.com.yunpayment.bean.YunOrderCreateNeedBean;
import ecloud.com.yunpayment.bean.YunPaymentPayTypeBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class OrderCreatePresenter extends BasePage<PayTypeView>
        implements OrderSubmitListener, ChainedResultCallback {

    public OrderCreatePresenter(AppCompatActivity activity) {
        super(activity);
        orderModel = new ClearPresenter(activity, this);
    }

    /**
     * Request helper bound to this presenter; ApiClient is fetched with its context.
     */
    public final ClearPresenter orderModel;

    /**
     * Sent as deviceType; it stays 0 unless a caller sets it before createOrder.
     */
    public int deviceType;

    public void createOrder(YunOrderCreateNeedBean orderNeedBean) {
        // Operator identity and merchant number come from stored preferences, with missing ones
        // sent as empty strings; paymentBizType is fixed at "02".
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("uuid", AppUtils.getPreference("uuid", ""));
        paramsMap.put("phone", AppUtils.getPreference("operPhone", ""));
        paramsMap.put("name", AppUtils.getPreference("operName", ""));
        paramsMap.put("sessionId", AppUtils.getPreference("sessionId", ""));
        paramsMap.put("deviceType", String.valueOf(deviceType));
        paramsMap.put("paymentBizType", "02");
        paramsMap.put("paymentMerchantNo", AppUtils.getPreference("merNo", ""));
        paramsMap.put("paymentItemNo", orderNeedBean.getPaymentItemNo());
        paramsMap.put("paymentItemName", orderNeedBean.getPaymentItemName());
        paramsMap.put("paymentItemId", orderNeedBean.getPaymentItemId());
        paramsMap.put("billKey", orderNeedBean.getBillKey());
        paramsMap.put("yaoyaoItemNo", orderNeedBean.getYaoyaoItemNo());
        paramsMap.put("queryAcqSsn", orderNeedBean.getQueryAcqSsn());
        paramsMap.put("billName", orderNeedBean.getOriginalCustomerName());
        paramsMap.put("customerName", orderNeedBean.getOriginalCustomerName());
        paramsMap.put("contractNo", orderNeedBean.getContractNo());
        paramsMap.put("billAmount", orderNeedBean.getPayAmount());
        paramsMap.put("payAmount", orderNeedBean.getPayAmount());
        // 缴费业务代码
        paramsMap.put("paymentBusinessCode", orderNeedBean.getPaymentBusinessCode());
        paramsMap.put("cityName", orderNeedBean.getCityName());
        // createOrder returns at once; onResult has a branch for this URL.
        ApiClient.getInstance(orderModel.context).post(OrderUrls.yaoyaoOrderCreateUrl, paramsMap, new ClearBillCallback(orderModel));
    }

    @Override
    public void onClick(View view) {
        int vid = view.getId();
        if (R.id.title_left == vid) {
            popFragmentTo(0);
        } else if (R.id.make_finish == vid) {
            activity.finish();
        }
    }

    @Override
    public void onResult(RespClearBean responseBean, String url) {
        // Pay types are not read from the response: the list is built locally with one QR-code
        // type, type 3, already checked.
        if (OrderUrls.payTypeUrl.equals(url)) {
            List<YunPaymentPayTypeBean> payTypes = new ArrayList<>();
            YunPaymentPayTypeBean codePayTypeBean = new YunPaymentPayTypeBean();
            codePayTypeBean.setPayType(3);
            codePayTypeBean.setPayName("微信二维码收款");
            codePayTypeBean.setCheck(true);
            payTypes.add(codePayTypeBean);
            view.showPayTypes(payTypes);
        } else if (OrderUrls.yaoyaoOrderCreateUrl.equals(url)) {
            YunOrderCreateBean orderCreateBean = CommonUtils.fromJson(responseBean.getRespData(),
                    YunOrderCreateBean.class);
            // Only code "200" counts as success; the collection URL is passed under
            // "collectionUrl" to a QR page shown in fragment_frame.
            if ("200".equals(orderCreateBean.getCode())) {
                Bundle bundle = new Bundle();
                bundle.putString("collectionUrl", orderCreateBean.getUrl());

                QrCodeFragment qrCodeFragment = new QrCodeFragment();
                qrCodeFragment.setArguments(bundle);
                showFragment(qrCodeFragment, R.id.fragment_frame);
            } else {
                DialogHelper.AlertDialogBuilder builder = new DialogHelper.AlertDialogBuilder(
                        activity);
                builder.params.message = orderCreateBean.getMessage();
                builder.build().show();
            }
        }
    }
}
