/*
 * Handles the SMS-code login screen. login() posts the code login, and each server reply comes
 * back through onResult(RespClearBean, String), which branches on the request URL. A login-code
 * reply stores the token parts. It then either goes straight to the main screen or, for users not
 * yet certified, starts AuthManager with this page as its callback. AuthManager's outcome arrives
 * in onResult(String, String), which posts the face-result or face-update request; a successful
 * reply to either saves the user and opens the main screen. The same reply handler also starts the
 * resend countdown and opens the privacy page.
 */
package app.login.presenter;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.utils.CommonUtils;

import ecloud.com.base.BaseApplication;
import ecloud.com.base.bean.RespClearBean;
import ecloud.com.base.bean.SystemInfoByInBean;
import ecloud.com.base.bean.UserBean;
import ecloud.com.login.R;

import app.config.FinanceUrls;
import app.config.MainUrls;
import app.config.UserUrls;
import app.view.BasePage;
import app.util.AppUtils;
import app.util.ResponseChecker;
import app.util.StatusBarUtil;
import app.util.dialog.DialogHelper;
import app.identity.AuthManager;
import login.sms.callback.LoginCodeCallback;
import login.sms.callback.SmsFaceResultCallback;
import login.sms.callback.SmsPresenter;
import login.sms.callback.SmsPrivacyCallback;
import login.sms.callback.SmsFaceUpdateCallback;
import login.sms.view.SmsView;
import app.login.view.LoginView;
import app.net.ApiClient;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.HashMap;
import java.util.List;

/**
 * Presenter for login by SMS code. Network replies arrive in onResult(RespClearBean, String) and
 * face-auth steps arrive in onResult(String, String). The auth handler relies on userBean,
 * uuid, realName and authManager, which are only set once the login-code reply has been
 * handled.
 */
public class SmsLoginPage extends BasePage<LoginView> implements SmsView, AuthManager.AuthCallback {
    /**
     * Set from the "username" param in login(), then replaced by the token's second part when the
     * login-code reply has one; sent as userPhone in both face requests.
     */
    public String phoneNum;
    public SmsPresenter smsPresenter;
    public AuthManager authManager;
    public UserBean userBean;

    public String realName;
    public String uuid;

    public SmsLoginPage(AppCompatActivity activity) {
        super(activity);
        // The presenter is the callback target of every request posted here and supplies the
        // activity that ApiClient is obtained with.
        smsPresenter = new SmsPresenter(activity, this);
    }

    @Override
    public void onClick(View v) {

        if(v.getId() == R.id.sms_privacy_policy){

            HashMap<String, String> params = new HashMap<>();

            // The reply to this request comes back to onResult under MainUrls.systemInfoUrl, which
            // opens its first entry as a web page.
            params.put("infoCode", "sys.info.privacy");

            ApiClient.getInstance(smsPresenter.activity).postRequest(MainUrls.systemInfoUrl, params, new SmsPrivacyCallback(smsPresenter));
        }
    }

    //login by code
    public void login(HashMap<String, String> params) {
        phoneNum = params.get("username");
        ApiClient.getInstance(smsPresenter.activity).postRequest(UserUrls.loginCodeUrl, params, new LoginCodeCallback(smsPresenter));
    }

    @Override
    public void onResult(RespClearBean response, String method) {

        if(UserUrls.phoneVerifyUrl.equals(method)){
            // The extra 500 ms makes the first tick, fired at start, read 60500 / 1000 = 60
            // seconds rather than 59.
            new SmsCountDownTimer(60500L, 1000L).start();
            AppUtils.showToast("短信已发送");
        }else if(MainUrls.systemInfoUrl.equals(method)){
            if(ResponseChecker.isDataEmpty(response)) return;
            List<SystemInfoByInBean> systemInfoByInBeanList = CommonUtils.fromJsonList(response.getRespData(), SystemInfoByInBean.class);
            if(systemInfoByInBeanList == null || systemInfoByInBeanList.isEmpty()) return;
            // Only the first entry is used: its name becomes the page title and its description
            // the page URL.
            Bundle bundle = new Bundle();
            bundle.putString("webTitle", systemInfoByInBeanList.get(0).getInfoName());
            bundle.putString("webUrl", systemInfoByInBeanList.get(0).getInfoDesc());
            ARouter.getInstance().build("/app/WebViewActivity").with(bundle).navigation();
        }else if(FinanceUrls.faceResultUrl.equals(method) && ResponseChecker.SUCCESS_CODE.equals(response.getRespCode())){
            AppUtils.saveUserInfo(userBean);
            ARouter.getInstance().build("/app/MainActivity").navigation();
            activity.finish();
        }else if(FinanceUrls.faceUpdateUrl.equals(method) && ResponseChecker.SUCCESS_CODE.equals(response.getRespCode())){
            AppUtils.saveUserInfo(userBean);
            ARouter.getInstance().build("/app/MainActivity").navigation();
            activity.finish();
        }else if(UserUrls.loginCodeUrl.equals(method)){
            if(ResponseChecker.isDataEmpty(response)) return;
            // Later auth steps read userBean, uuid and realName, so an empty or unparsable reply
            // returns before uuid, realName or AuthManager are set.
            userBean = CommonUtils.fromJson(response.getRespData(), UserBean.class);
            if(userBean == null) return;
            AppUtils.putString("appJwtToken", userBean.getJwtToken());
            realName = userBean.getName();
            // The token is comma-separated: the uuid comes first, then an optional phone
            // number, then an optional third part. With no comma the whole string is the uuid.
            String[] tokenArray = userBean.getToken().split(",");
            uuid = tokenArray[0];
            if(tokenArray.length > 1){
                phoneNum = tokenArray[1];
            }
            // Stored whether it came from the token or from the login params;
            // ModifyPasswordFragment reads it back as the phone number.
            AppUtils.putString("operPhone", phoneNum);
            if(tokenArray.length > 2){
                AppUtils.putString("authenticationToken", tokenArray[2]);
            }
            // Certified users are saved and sent to the main screen at once. Others first go
            // through AuthManager, which starts with action "10004" and reports to
            // onResult(String, String) or onFail.
            if(!userBean.isCertification()){
                authManager = new AuthManager(activity, uuid);
                authManager.lastAction = "10004";
                authManager.callback = this;
                authManager.retryInit();
            }else{
                AppUtils.saveUserInfo(userBean);
                ARouter.getInstance().build("/app/MainActivity").navigation();
                activity.finish();
            }
        }
        new SmsCountDownTimer(3500L, 1000L);
    }

    public void setupPrivacyLink(TextView tipsTv){

        String content = BaseApplication.instance.getResources().getString(R.string.login_agree_privacy_policy);
        // The clickable span runs from the first occurrence of 隐 in the agreement text to its end,
        // with this page passed as the click listener.
        int start = content.indexOf("隐");
        int end = content.length();
        StatusBarUtil.setClickableSpan(tipsTv, start, end, this);
    }

    @Override
    public void onResult(String actionStr, String message) {

        // "10002" posts the face result with AuthManager's queryId and iv (empty when null), its
        // encoded key and the stored authenticationToken. "10006" restarts AuthManager with action
        // "10004", and "10004" posts a face update with user details only. Any other action is
        // ignored.
        if("10002".equals(actionStr)){
            HashMap<String, String> params = new HashMap<>();
            params.put("userPhone", phoneNum);
            params.put("uuid", uuid);
            params.put("name", realName);
            params.put("queryId", authManager.queryId == null ? "" : authManager.queryId);
            params.put("trustToken", AppUtils.getString("authenticationToken", ""));
            params.put("rawRsa", authManager.encodeKeyHex());
            params.put("iv", authManager.ivParam == null ? "" : authManager.ivParam);
            params.put("token", userBean.getJwtToken());

            ApiClient.getInstance(smsPresenter.activity).postRequest(FinanceUrls.faceResultUrl, params, new SmsFaceResultCallback(smsPresenter));
        }else if("10006".equals(actionStr)){
            authManager.lastAction = "10004";
            authManager.retryInit();
        }else if("10004".equals(actionStr)){
            HashMap<String, String> params = new HashMap<>();
            params.put("userPhone", phoneNum);
            params.put("uuid", uuid);
            params.put("name", realName);
            params.put("token", userBean.getJwtToken());

            ApiClient.getInstance(smsPresenter.activity).postRequest(FinanceUrls.faceUpdateUrl, params, new SmsFaceUpdateCallback(smsPresenter));
        }
    }

    @Override
    public void onFail(String actionStr, String message, String originResponse) {

        // Shows the raw server response, not the message, in an alert dialog.
        DialogHelper.AlertDialogBuilder builder = new DialogHelper.AlertDialogBuilder(activity);
        builder.params.message = originResponse;
        builder.build().show();
    }

    /**
     * Counts down the resend delay, pushing whole seconds to the view on each tick and re-enabling
     * resend at the end.
     */
    public class SmsCountDownTimer extends CountDownTimer {

        public SmsCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {

            // The view is checked on each call because it can be null when the timer fires.
            if(view != null){
                view.enableResend();
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {

            // Integer division truncates, so 59999 ms shows as 59.
            String time = String.valueOf(millisUntilFinished / 1000);
            if(view != null){
                view.showCountdown(time);
            }
        }
    }
}
