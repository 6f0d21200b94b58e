/*
 * Connects to a payment service through a PosServiceClient, brings the device to a registered and
 * bound state, and runs card payments. Every outcome goes to one BindCallback, tagged with an
 * action string. bindDevice checks that the service package is installed and then calls
 * queryPosStatus. Certain query errors lead to connecting or initializing the service, and those
 * success paths call queryPosStatus again, so the flow repeats until a registration status maps to
 * a final report or to bindOwner or bindOperator. pendingAction changes how status and unbind
 * results are reported. One LoadingDialog is shared by all steps: queryPosStatus and payForCard
 * show it, and the ending paths dismiss it.
 */
package app.pos.binding;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import ecloud.com.base.BaseApplication;
import ecloud.com.base.bean.PosOwnerBindingBean;
import ecloud.com.base.toolkit.DeviceInfo;

import log.AppLog;

import app.util.AppUtils;
import app.util.dialog.LoadingDialog;
import pos.client.PosServiceClient;

public class DeviceBinder {

    /**
     * Receives every outcome as an action tag plus a bundle or error code; some success paths call
     * it without a null check, so it should be set before a flow starts.
     */
    public BindCallback listener;
    /**
     * Supplies merId, acqInsCode and reserve; it may be null at construction, but unbindDevice,
     * bindOwner and bindOperator read it directly, so it must be set before any of them runs.
     */
    public PosOwnerBindingBean bindingBean;
    public LoadingDialog loadingDialog;
    public PosServiceClient posAddon;
    /**
     * Null by default, so regStatus alone decides the report. "info" makes any successful status
     * query report "info", "deviceUnbind" makes status 1 or 5 report "deviceUnbind" instead of
     * binding, and "opBinding" makes a successful unbind bind the operator again.
     */
    public String pendingAction = null;

    public DeviceBinder(AppCompatActivity activity, BindCallback listener, PosOwnerBindingBean bean) {
        this.listener = listener;
        this.bindingBean = bean;
        loadingDialog = new LoadingDialog(activity, "");
        posAddon = PosServiceClient.getInstance(BaseApplication.context);
        if (bean != null) {
            // Stores merId at once, so code reading the "merId" setting sees it before any binding
            // succeeds; bindOwner stores it again on success.
            AppUtils.putString("merId", bean.getMerId());
        }
    }

    /**
     * bindAction names the step that finished; bundle is null for "bind", and service hands the
     * client back so the caller can issue further calls.
     */
    public interface BindCallback {
        void onSuccess(String bindAction, Bundle bundle, PosServiceClient service);

        void onError(String bindAction, String errorCode, String errorMsg);

    }

    /**
     * Used after the service connects and after query error CA0333; an error ends the flow, while
     * success continues it.
     */
    public class InitCallback implements PosServiceClient.ResultCallback {

        @Override
        public void onResult(String msg) {
            AppLog.logger.info("初始化控件-onProgress" + msg);
        }

        @Override
        public void onError(String errorCode, String msg) {
            AppLog.logger.info("初始化控件-onError" + "errorCode=" + errorCode + ", result=" + msg);
            loadingDialog.dismiss();
            if (listener != null)
                listener.onError("init", errorCode, msg);
        }

        @Override
        public void onSuccess(Bundle bundle) {
            AppLog.logger.info("初始化控件-onSuccess" + bundle);
            if (listener != null)
                listener.onSuccess("init", bundle, posAddon);
            // Querying again after initialization lets the now-initialized service report a
            // regStatus, and the flow continues from that result with the dialog still showing.
            queryPosStatus();
        }
    }

    /**
     * 解绑设备
     */
    public void unbindDevice() {
        // The unbind result is handled in two ways. If pendingAction is "opBinding", success
        // chains straight into bindOperator and keeps the dialog up. Otherwise it reports
        // "deviceUnbind", and the dismiss and report happen only when a listener is set.
        Bundle params = new Bundle();
        params.putString("merId", bindingBean.getMerId());
        params.putString("acqInsCode", bindingBean.getAcqInsCode());
        posAddon.unbindDevice(params, new PosServiceClient.ResultCallback() {
            @Override
            public void onResult(String msg) {
            }

            @Override
            public void onError(String errorCode, String msg) {
                AppLog.logger.info("解绑设备-onError " + errorCode + "-" + msg);
                loadingDialog.dismiss();
                if (listener != null)
                    listener.onError("deviceUnbind", errorCode, msg);
            }

            @Override
            public void onSuccess(Bundle bundle) {
                AppLog.logger.info("解绑设备-onSuccess " + bundle);
                if ("opBinding".equals(pendingAction)) {
                    bindOperator();
                } else {
                    if (listener != null) {
                        loadingDialog.dismiss();
                        listener.onSuccess("deviceUnbind", bundle, posAddon);
                    }
                }
            }
        });
    }

    /**
     * 查询状态
     */
    public final void queryPosStatus() {
        loadingDialog.show();
        AppLog.logger.info("pos状态查询-getInfo");
        Bundle params = new Bundle();
        // userId comes from the stored "uuid" setting and falls back to an empty string when none
        // is saved.
        params.putString("userId", AppUtils.getString("uuid", ""));

        // getInfo's return value is only logged; the real outcome arrives through the callback
        // below.
        AppLog.logger.info("pos状态查询执行完成-getInfo=" + posAddon.getInfo(params, new PosServiceClient.ResultCallback() {
            @Override
            public void onResult(String msg) {
                AppLog.logger.info("pos状态查询-onProgress " + msg);
            }

            @Override
            public void onError(String errorCode, String msg) {
                AppLog.logger.info("pos状态查询-onError " + errorCode + "-" + msg);
                // CA00C1 connects the service through BindServiceCallback, and CA0333 initializes
                // it. Both paths come back here through InitCallback.onSuccess, so the dialog
                // stays up. Any other code ends the flow with an "info" error.
                if ("CA00C1".equals(errorCode)) {
                    AppLog.logger.info("绑定控件");
                    posAddon.bind(new BindServiceCallback());
                } else if ("CA0333".equals(errorCode)) {
                    posAddon.init(new InitCallback());
                } else {
                    loadingDialog.dismiss();
                    AppLog.logger.info("pos状态查询-onError" + errorCode + "-" + msg + "-");
                    if (listener != null) {
                        listener.onError("info", errorCode, msg);
                    }
                }
            }

            @Override
            public void onSuccess(Bundle bundle) {
                AppLog.logger.info("pos状态查询-onSuccess " + bundle);
                // pendingAction "info" takes precedence over every status. Statuses 0, 4, 2, 3 and
                // 6 are reported directly as "ownerBinding", "opBinding", "NoCommercialTenant",
                // "commercialTenantAuditing" and "noStatus". Status 1 calls bindOwner and status 5
                // calls bindOperator, unless pendingAction is "deviceUnbind". For example, "5"
                // with a null pendingAction calls bindOperator. Any other value, including a
                // missing key, matches no branch, so nothing is reported and the dialog stays
                // shown.
                String regStatus = bundle.getString("regStatus");
                if ("info".equals(pendingAction)) {
                    loadingDialog.dismiss();
                    if (listener != null)
                        listener.onSuccess("info", bundle, posAddon);
                } else if ("0".equals(regStatus)) {
                    loadingDialog.dismiss();
                    if (listener != null)
                        listener.onSuccess("ownerBinding", bundle, posAddon);
                } else if ("4".equals(regStatus)) {
                    loadingDialog.dismiss();
                    if (listener != null)
                        listener.onSuccess("opBinding", bundle, posAddon);
                } else if ("2".equals(regStatus)) {
                    loadingDialog.dismiss();
                    listener.onSuccess("NoCommercialTenant", bundle, posAddon);
                } else if ("3".equals(regStatus)) {
                    loadingDialog.dismiss();
                    listener.onSuccess("commercialTenantAuditing", bundle, posAddon);
                } else if ("6".equals(regStatus)) {
                    loadingDialog.dismiss();
                    listener.onSuccess("noStatus", bundle, posAddon);
                } else if ("1".equals(regStatus)) {
                    if ("deviceUnbind".equals(pendingAction)) {
                        loadingDialog.dismiss();
                        listener.onSuccess("deviceUnbind", bundle, posAddon);
                    } else
                        bindOwner();
                } else if ("5".equals(regStatus)) {
                    if ("deviceUnbind".equals(pendingAction)) {
                        loadingDialog.dismiss();
                        listener.onSuccess("deviceUnbind", bundle, posAddon);
                    } else
                        bindOperator();
                }
            }
        }));
    }

    /**
     * Passed to bind by queryPosStatus. A connection reports "bind" with a null bundle and then
     * initializes; a disconnection ends the flow with a fixed message.
     */
    public class BindServiceCallback implements PosServiceClient.ConnectionListener {
        @Override
        public void onDisconnected() {
            AppLog.logger.info("银联控件启动失败，请在设置-应用-启动管理中，设置为手动模式且管理内容全部选择自启动");
            // Drops the service connection before reporting, so the caller receives the error with
            // no binding still held.
            releasePos();
            loadingDialog.dismiss();
            if (listener != null)
                listener.onError("bind", "", "银联控件启动失败，请在设置-应用-启动管理中，设置为手动模式且管理内容全部选择自启动");
        }

        @Override
        public void onConnected() {
            AppLog.logger.info("绑定控件成功 - Service connected.");
            if (listener != null)
                listener.onSuccess("bind", null, posAddon);
            posAddon.init(new InitCallback());
        }
    }

    /**
     * 绑定主设备
     */
    public final void bindOwner() {
        // smsCode and smsId are sent empty, and reserve is passed through from the bean unchanged.
        Bundle params = new Bundle();
        params.putString("userId", AppUtils.getString("uuid", ""));
        params.putString("merId", bindingBean.getMerId());
        params.putString("acqInsCode", bindingBean.getAcqInsCode());
        params.putString("smsCode", "");
        params.putString("smsId", "");
        params.putString("reserve", bindingBean.getReserve());

        posAddon.bindOwner(params, new PosServiceClient.ResultCallback() {
            @Override
            public void onResult(String msg) {
                AppLog.logger.info("绑定主设备-onProgress" + msg);
            }

            @Override
            public void onError(String errorCode, String msg) {
                AppLog.logger.info("绑定主设备-onError" + errorCode + "-" + msg + "-" + Thread.currentThread().getName());
                loadingDialog.dismiss();
                if (listener != null) listener.onError("ownerBinding", errorCode, msg);
            }

            @Override
            public void onSuccess(Bundle bundle) {
                AppLog.logger.info("绑定主设备-onSuccess" + bundle);
                AppUtils.putString("merId", bindingBean.getMerId());
                loadingDialog.dismiss();
                if (listener != null) listener.onSuccess("ownerBinding", bundle, posAddon);
            }
        });
    }

    /**
     * 绑定子设备
     */
    public final void bindOperator() {
        Bundle params = new Bundle();
        params.putString("merId", bindingBean.getMerId());
        // opUserId comes from the stored "uuid" setting, while opUserName and opPhoneNo both take
        // the stored "operPhone" value.
        params.putString("opUserId", AppUtils.getString("uuid", ""));
        params.putString("opUserName", AppUtils.getString("operPhone", ""));
        params.putString("opPhoneNo", AppUtils.getString("operPhone", ""));
        params.putString("smsCode", "");
        params.putString("smsId", "");
        posAddon.bindOperation(params, new PosServiceClient.ResultCallback() {
            @Override
            public void onResult(String msg) {
                AppLog.logger.info("绑定子设备-onProgress" + msg);
            }

            @Override
            public void onError(String errorCode, String msg) {
                AppLog.logger.info("绑定子设备-onError" + errorCode + "-" + msg);
                // On 000002 the device is unbound, and pendingAction (set before the unbind, whose
                // result may arrive at once on another thread) makes the unbind success handler
                // retry operator binding.
                if ("000002".equals(errorCode)) {
                    //解绑重绑
                    pendingAction = "opBinding";
                    unbindDevice();
                } else {
                    // Any other error ends operator binding, and the dialog is dismissed only when
                    // a listener is set.
                    if (listener != null) {
                        loadingDialog.dismiss();
                        listener.onError("opBinding", errorCode, msg);
                    }
                }
            }

            @Override
            public void onSuccess(Bundle bundle) {
                AppLog.logger.info("绑定子设备-onSuccess" + bundle);
                loadingDialog.dismiss();
                if (listener != null)
                    listener.onSuccess("opBinding", bundle, posAddon);
            }
        });
    }

    /**
     * 判断手机是否安装了银联安全控件
     */
    public void bindDevice() {
        // The install check runs before any service call; when it fails, "bind" is reported with
        // an empty code and the dialog is never shown.
        boolean isPackageInstalled = DeviceInfo.isPackageInstalled("com.unionpay.mobileposservice");
        if (!isPackageInstalled) {
            AppLog.logger.info("手机未监测到银联安全控件，请先安装银联控件");
            listener.onError("bind", "", "手机未监测到银联安全控件，请先安装银联控件");
            return;
        }
        queryPosStatus();
    }

    public void releasePos() {
        // Skipped when there is no client. It is called on disconnection and may also be called by
        // the owner when it is finished with the service.
        if (posAddon != null)
            posAddon.unbind();
    }


    //刷卡支付
    public void payForCard(Bundle params) {
        AppLog.logger.info("刷卡支付 payForCard-" + Thread.currentThread().getName());
        // The dialog is shown on the calling thread, and then the consume call is posted to the
        // main looper, so qPbocConsume is always invoked on the main thread.
        loadingDialog.show();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                AppLog.logger.info("刷卡支付payForCard = " + posAddon.qPbocConsume(params, new PosServiceClient.ResultCallback() {
                    @Override
                    public void onResult(String msg) {
                        AppLog.logger.info("刷卡支付 onProgress-" + msg);
                        // The dialog is hidden at the first progress message, so it does not stay
                        // up until the final result. Results are tagged "payCardNFC".
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void onError(String errorCode, String msg) {
                        String text = "刷卡支付 errorCode-" + errorCode + "-" + msg;
                        loadingDialog.dismiss();
                        AppLog.logger.info(text);
                        if (listener != null) {
                            listener.onError("payCardNFC", errorCode, msg);
                        }
                    }

                    @Override
                    public void onSuccess(Bundle bundle) {
                        AppLog.logger.info("刷卡支付 onSuccess-" + bundle);
                        loadingDialog.dismiss();
                        if (listener != null) {
                            listener.onSuccess("payCardNFC", bundle, posAddon);
                        }
                    }
                }));
            }
        });

    }

}
