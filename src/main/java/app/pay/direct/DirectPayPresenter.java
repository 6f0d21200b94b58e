/*
 * Drives the direct-mode checkout. It receives URL-tagged results of the device, payment-type and
 * sign-in queries in onResult, binds the POS service through DeviceBinder, and starts a card or QR
 * payment in startPay. Every callback built on signinPresenter, and the download presenter inside
 * it, reports back here, because this object is passed to them as their view. A payment needs
 * paymentFlow and order set, then initPosBinding run so that onSuccess stores posClient and the
 * permitted flag. The sign-in path records signed and, when it is true, calls startPay. Errors and
 * timeouts reach the user as dialogs, or as messages handed to uiHandler.
 */
package app.pay.direct;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.config.FinanceUrls;
import app.config.OrderUrls;
import app.config.PosUrls;
import app.config.UserUrls;
import app.identity.AuthManager;
import app.net.ApiClient;
import app.pay.listener.PosPayListener;
import app.pay.pos.NfcPayCallback;
import app.pay.pos.PosContractPresenter;
import app.pay.pos.SigninCheckCallback;
import app.pay.pos.SigninQueryCallback;
import app.pay.pos.contract.PosContractView;
import app.pos.binding.DeviceBinder;
import app.pos.binding.PosHandler;
import app.pos.binding.ScanPayCallback;
import app.presenter.callback.ChainedResultCallback;
import app.util.AppUtils;
import app.util.ResponseChecker;
import app.util.dialog.DialogHelper;
import app.utils.CommonUtils;
import app.view.BasePage;

import ecloud.com.base.bean.PaymentFlowBean;
import ecloud.com.base.bean.PosOwnerBindingBean;
import ecloud.com.base.bean.RespClearBean;
import ecloud.com.payment.R;
import ecloud.com.payment.bean.DirectOrderCreateBean;
import ecloud.com.payment.bean.PaymentPayTypeBean;
import ecloud.com.payment.bean.SigninCheckBean;

import com.orhanobut.logger.Logger;
import pos.client.PosServiceClient;

import payment.view.PayTypeView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 直连模式支付，收银台
 */
public class DirectPayPresenter extends BasePage<PayTypeView>
        implements ChainedResultCallback, PosContractView, AuthManager.AuthCallback, PosPayListener,
        DeviceBinder.BindCallback {

    /**
     * pos包治理
     */
    public PosContractPresenter signinPresenter;
    /**
     * pos相关
     */
    public PosServiceClient posClient;
    /**
     * pos支付控制
     */
    public DeviceBinder deviceBinder;

    /**
     * Source of the merchant id and acquirer code for initPosBinding and startPay; both
     * dereference it, so it must be set before either runs.
     */
    public PaymentFlowBean paymentFlow;
    /**
     * Order being paid; its number, time and amount fill the payment Bundle, and onError and the
     * NFC card query read its number, so it must be set before payment starts.
     */
    public DirectOrderCreateBean order;

    /**
     * 当前支付方式
     */
    public int payType = -1;
    /**
     * 是否有权限收费
     */
    public boolean permitted = true;
    /**
     * 是否签到
     */
    public boolean signed = false;

    /**
     * 用户取消时记录的订单号
     */
    public String orderNo = "";

    /**
     * 提示消息处理
     */
    public PosHandler uiHandler;
    /**
     * Main-looper handler that moves the NFC card query out of the bind callback onto the main
     * thread.
     */
    public Handler mainHandler;

    public DirectPayPresenter(AppCompatActivity activity) {
        super(activity);
        // Passing this as the view makes every callback built on signinPresenter, and its download
        // presenter, deliver results to onResult here.
        this.signinPresenter = new PosContractPresenter(activity, DirectPayPresenter.this);
        this.uiHandler = new PosHandler(this.activity);
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Shows the same expiry dialog that onError uses for its timeout code, queued on uiHandler
     * rather than shown directly.
     */
    public void showTimeout() {
        // 交易超时
        uiHandler.post(new TimeoutRunnable(this));
    }

    /**
     * 查询签到状态
     */
    public void querySigninStatus() {
        HashMap<String, String> reqBody = new HashMap<>();
        reqBody.put("uuid", AppUtils.getString("uuid", ""));
        PosContractPresenter presenter = this.signinPresenter;
        // Only a successful reply reaches onResult, tagged signinCheckUrl, where it updates
        // signed; a non-success reply shows the server error and leaves signed unchanged.
        ApiClient.getInstance(presenter.activity).request(UserUrls.signinCheckUrl, reqBody, new SigninQueryCallback(presenter));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.title_left) {
            // The title-bar back button leaves through popFragmentTo(0), the same exit the timeout
            // dialog uses.
            popFragmentTo(0);
        }
    }

    /**
     * Dispatches on the URL the caller tagged the reply with, not on its content; each callback
     * class passes a fixed URL constant, and unmatched URLs are ignored.
     */
    @Override
    public void onResult(RespClearBean resp, String url) {
        // checkPosApp sends a locally built reply with this URL when the POS service package is
        // installed, and binding then starts.
        if (PosUrls.findDeviceUrl.equals(url)) {
            // pos包查询设备结果
            initPosBinding();
        } else if (OrderUrls.payTypeUrl.equals(url)) {
            // 直连模式写死银行卡支付
            List<PaymentPayTypeBean> payTypes = new ArrayList<>();
            // The server reply is not read: one preselected option, type 1, which is the card
            // branch of startPay, is shown.
            PaymentPayTypeBean payTypeBean = new PaymentPayTypeBean();
            payTypeBean.setPayType(1);
            payTypeBean.setPayName("银行卡闪付");
            payTypeBean.setCheck(true);
            payTypes.add(payTypeBean);
            view.showPayTypes(payTypes);
        } else if (UserUrls.signinCheckUrl.equals(url)) {
            // 查询签到状态
            if (ResponseChecker.isDataEmpty(resp)) {
                // Empty data leaves signed at its previous value.
                return;
            }
            SigninCheckBean respBean = CommonUtils.fromJson(resp.getRespData(), SigninCheckBean.class);
            this.signed = respBean.isSigned();
        } else if (UserUrls.signinUrl.equals(url)) {
            // 签到成功后，发起支付
            if (ResponseChecker.isDataEmpty(resp)) {
                return;
            }
            SigninCheckBean respBean = CommonUtils.fromJson(resp.getRespData(), SigninCheckBean.class);
            this.signed = respBean.isSigned();

            // A successful sign-in goes straight into startPay, so payType and posClient must
            // already be set for the payment to get past its checks.
            if (signed) {
                startPay();
            } else {
                DialogHelper.AlertDialogBuilder builder = new DialogHelper.AlertDialogBuilder(this.activity);
                builder.params.message = "签到失败，请重试";
                builder.build().show();
            }
        }
    }

    /**
     * pos设备绑定支付
     */
    public final void initPosBinding() {
        // The merchant id and acquirer code from paymentFlow go to DeviceBinder; a bind success
        // arrives in onSuccess, where posClient and permitted are set.
        PosOwnerBindingBean bindingParams = new PosOwnerBindingBean();
        bindingParams.setAcqInsCode(paymentFlow.getUnionpayAcqInsCode());
        bindingParams.setMerId(paymentFlow.getUnionpayMerId());
        // Each call creates a new binder and replaces the previous one, and startPay uses
        // whichever binder is current.
        this.deviceBinder = new DeviceBinder(this.activity, this, bindingParams);
        this.deviceBinder.bindDevice();
    }

    @Override
    public void onError(String action, String code, String message) {
        // Logs the thread name with the error; the user-facing result goes through uiHandler
        // rather than touching views here.
        String msg = "onPosCallbackError-" + action + "-" + code + "-" + message + Thread.currentThread().getName();
        Logger.d(msg);

        if ("001111".equals(code)) {
            // 交易超时
            uiHandler.post(new TimeoutRunnable(this));
        } else if ("200065".equals(code) || "200067".equals(code)) {
            // 记录订单号后提示
            orderNo = order.getOrderNo();
            // The error text travels as Message.obj for uiHandler to show; the default branch
            // below uses the same hand-off.
            android.os.Message msg1 = android.os.Message.obtain();
            msg1.obj = message;
            uiHandler.sendMessage(msg1);
        } else if ("CA0007".equals(code)) {
            // CA0007 不提示
        } else {
            // 直接提示错误信息
            android.os.Message msg2 = android.os.Message.obtain();
            msg2.obj = message;
            uiHandler.sendMessage(msg2);
        }
    }

    /**
     * Receives the card-query reply that NfcPayCallback forwards after a bind success for an NFC
     * payment, and passes it on to the view with that callback's bundle.
     */
    public void onNfcResult(RespClearBean resp, String url, Bundle resultBundle) {
        if (FinanceUrls.cardQueryUrl.equals(url)) {
            view.onPayResult(resp, resultBundle);
        }
    }

    /**
     * 安装pos结果
     */
    public void onPosInstallResult(int requestCode, int resultCode) {
        // 20002: 允许安装未知应用的设置返回
        if (20002 == requestCode) {
            if (resultCode == Activity.RESULT_OK) {
                // installApk does nothing if no download was started, because the download
                // presenter only has an installer after downloadApk.
                this.signinPresenter.downloadPresenter.installApk();
            } else {
                DialogHelper.AlertDialogBuilder builder = new DialogHelper.AlertDialogBuilder(this.activity);
                builder.params.message = "需要开启该应用允许未知应用安装";
                builder.build().show();
            }
        } else if (20003 == requestCode) {
            // 20003: 安装pos控件返回
            if (resultCode == Activity.RESULT_CANCELED) {
                AppUtils.showToast("安装成功");
                initPosBinding();
            }
        }
    }

    /**
     * Branches on payType: 1 pays by card through deviceBinder.payForCard and 2 builds a QR code,
     * while any other value only shows a toast. Both payment branches do nothing while posClient
     * is null, which is until a bind success has arrived.
     */
    public final void startPay() {
        if (payType == 1) {
            if (this.posClient != null) {
                // The permission check guards card payments only; onSuccess clears permitted for
                // three merchant-status actions.
                if (!permitted) {
                    DialogHelper.AlertDialogBuilder builder = new DialogHelper.AlertDialogBuilder(this.activity);
                    builder.params.message = "该账户目前没有授权收费，请联系管理员授权";
                    builder.build().show();
                    return;
                }
                Bundle params = new Bundle();
                params.putString("merId", paymentFlow.getUnionpayMerId());
                params.putString("userId", AppUtils.getString("uuid", ""));
                params.putString("acqInsCode", paymentFlow.getUnionpayAcqInsCode());
                params.putString("orderId", order.getOrderNo());
                // updateTime is scaled by 1000 before it is formatted as yyyyMMddHHmmss for
                // txnTime.
                params.putString("txnTime", CommonUtils.formatDate(order.getUpdateTime() * 1000L, "yyyyMMddHHmmss"));
                // The amount string is left-padded with zeros to 12 characters. For "150", of
                // length 3, the loop inserts 9 zeros and gives "000000000150". A string longer
                // than 12 gives null, and an empty string or a lone "." gives twelve zeros.
                String amount = String.valueOf(order.getBillAmountNum());
                String txnAmt;
                if (!TextUtils.isEmpty(amount) && !amount.equals(".")) {
                    if (amount.length() <= 12) {  // 改成12位
                        StringBuilder amountN = new StringBuilder(amount);

                        // 拼接成12位字符串
                        for (int i = 0; i < 12 - amount.length(); i++) {
                            // The loop bound uses the unpadded length, so the number of passes
                            // stays fixed while amountN grows.
                            amountN.insert(0, "0");
                        }
                        txnAmt = amountN.toString();
                    } else {
                        // 超过12位时为空
                        txnAmt = null;
                    }
                } else {
                    // 空金额补0
                    txnAmt = "000000000000";
                }
                params.putString("txnAmt", txnAmt);
                // PIN entry is requested for every card payment.
                params.putString("pinRequired", "1");
                params.putString("reserve", "");
                this.deviceBinder.payForCard(params);
            }
        } else if (payType == 2) {
            if (this.posClient != null) {
                Bundle params = new Bundle();
                params.putString("merId", paymentFlow.getUnionpayMerId());
                params.putString("userId", AppUtils.getString("uuid", ""));
                params.putString("acqInsCode", paymentFlow.getUnionpayAcqInsCode());
                params.putString("orderId", order.getOrderNo());
                // Unlike the card branch, time and amount are passed as the order's own strings,
                // with no reformatting or padding.
                params.putString("txnTime", order.getMerOrderDate());
                params.putString("txnAmt", order.getBillAmount());
                params.putString("reserve", "");
                DeviceBinder binder = this.deviceBinder;
                // The binder's loading dialog is shown before the QR request, and ScanPayCallback
                // is given the binder for the reply.
                binder.loadingDialog.show();
                binder.posAddon.buildQrCode(params, new ScanPayCallback(binder));
            }
        } else {
            AppUtils.showToast("请选择支付方式");
        }
    }

    // =============================== AuthCallback start==============================================

    @Override
    public void onResult(String action, String body) {
        // Actions 10003 and 10004 from AuthManager send a sign-in request, and
        // PosRebindClickListener starts one with 10003; other actions are ignored.
        if ("10003".equals(action) || "10004".equals(action)) {
            // 签到
            HashMap<String, String> reqBody = new HashMap<>();
            reqBody.put("uuid", AppUtils.getString("uuid", ""));
            PosContractPresenter presenter = this.signinPresenter;
            // A successful reply returns to onResult tagged signinUrl, which records signed and
            // calls startPay.
            ApiClient.getInstance(presenter.activity).request(UserUrls.signinUrl, reqBody, new SigninCheckCallback(presenter));
        }
    }

    @Override
    public void onFail(String action, String errorCode, String errorMessage) {
        // Error code -1 is suppressed; any other failure shows its message in a dialog.
        if (!"-1".equals(errorCode)) {
            DialogHelper.AlertDialogBuilder builder = new DialogHelper.AlertDialogBuilder(this.activity);
            builder.params.message = errorMessage;
            builder.build().show();
        }
    }

    // =============================== BindCallback start==============================================

    @Override
    public void onSuccess(String action, Bundle bundle, PosServiceClient posClient) {
        // posClient is stored for every action, so any bind success enables the payment branches
        // of startPay.
        this.posClient = posClient;

        if ("payCardNFC".equals(action)) {
            // The card query is sent from the main looper, and its reply travels through
            // NfcPayCallback to onNfcResult together with this bundle.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    HashMap<String, String> reqBody = new HashMap<>();
                    reqBody.put("uuid", AppUtils.getString("uuid", ""));
                    reqBody.put("userPhone", AppUtils.getString("operPhone", ""));
                    reqBody.put("orderNo", order.getOrderNo());
                    PosContractPresenter presenter = signinPresenter;
                    ApiClient.getInstance(presenter.activity).request(FinanceUrls.cardQueryUrl, reqBody, new NfcPayCallback(presenter, bundle));
                }
            });
        } else if ("NoCommercialTenant".equals(action)) {
            // Three merchant-status actions clear permitted, and nothing in this class sets it
            // back to true, so card payment stays blocked for this presenter's lifetime.
            permitted = false;
        } else if ("commercialTenantAuditing".equals(action)) {
            // 正在审核中
            permitted = false;
        } else if ("noStatus".equals(action)) {
            permitted = false;
        }
    }

    // =============================== BindCallback end==============================================

    public static class TimeoutRunnable implements Runnable {

        /**
         * Held so the dialog can use the owner's activity and, on confirm, pop its fragments.
         */
        private final DirectPayPresenter owner;

        public TimeoutRunnable(DirectPayPresenter owner) {
            this.owner = owner;
        }

        @Override
        public void run() {
            // Builds the expiry dialog, whose positive button returns to the first fragment
            // through TimeoutDialogListener.
            DialogHelper.AlertDialogBuilder builder = new DialogHelper.AlertDialogBuilder(owner.activity);
            DialogHelper params = builder.params;
            params.title = "交易已失效";
            params.message = "请重新录入";
            TimeoutDialogListener listener = new TimeoutDialogListener(this);
            builder.params.positiveListener = listener;
            builder.build().show();
        }

        /**
         * A non-static inner class, yet it reaches the presenter through the runnable passed in
         * rather than through the enclosing instance.
         */
        public class TimeoutDialogListener implements DialogInterface.OnClickListener {

            private final TimeoutRunnable runnable;

            public TimeoutDialogListener(TimeoutRunnable runnable) {
                this.runnable = runnable;
            }

            @Override
            public void onClick(DialogInterface dialog, int which) {
                runnable.owner.popFragmentTo(0);
            }
        }
    }

}
