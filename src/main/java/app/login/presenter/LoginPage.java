/*
 * Presenter for the password-login page. It turns a successful login reply into a stored session,
 * then either enters the main screen or runs a face-verification round first. Network replies
 * reach onResult(RespClearBean, String) through callbacks built on LoginPresenter, each tagged
 * with its request URL, while AuthManager reports through onResult(String, String) and onFail. The
 * login branch must run first: it fills user, uuid, userPhone, userName and certifier, which the
 * face requests and their replies read later.
 */
package app.login.presenter;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import app.utils.CommonUtils;

import com.alibaba.android.arouter.launcher.ARouter;

import ecloud.com.base.BaseApplication;
import ecloud.com.base.bean.RespClearBean;
import ecloud.com.base.bean.SystemInfoByInBean;
import ecloud.com.base.bean.UserBean;
import ecloud.com.login.R;

import app.config.FinanceUrls;
import app.config.MainUrls;
import app.config.UserUrls;
import app.identity.AuthManager;
import app.login.view.PasswordLoginView;
import app.login.ui.ForgetPasswordFragment;
import app.login.ui.SmsLoginFragment;
import app.net.ApiClient;
import app.presenter.callback.ChainedResultCallback;
import app.util.AppUtils;
import app.util.ResponseChecker;
import app.util.StatusBarUtil;
import app.util.dialog.DialogHelper;
import app.view.BasePage;
import login.sms.callback.FaceUpdateCallback;
import login.sms.callback.LoginPresenter;
import login.sms.callback.PrivacyCallback;
import login.sms.callback.FaceResultCallback;

import java.util.HashMap;
import java.util.List;

public class LoginPage extends BasePage<PasswordLoginView> implements ChainedResultCallback, AuthManager.AuthCallback {
    public UserBean user; // 用户信息
    public AuthManager certifier; // 认证管理器
    /**
     * These three are filled by the login branch and reused in the face-verification request
     * bodies.
     */
    public String userPhone;
    public String uuid;
    public String userName;
    public LoginPresenter presenter;//网络校验

    public LoginPage(@NonNull AppCompatActivity activity) {
        super(activity);
        presenter = new LoginPresenter(activity, this);
    }

    @Override
    public void onResult(RespClearBean data, String method) {
        if (UserUrls.loginUrl.equals(method)) {// 登录成功
            if (ResponseChecker.isDataEmpty(data)) return;
            user = CommonUtils.fromJson(data.getRespData(), UserBean.class);
            // A reply that does not parse into a UserBean stops here, with only nothing saved
            // beyond this point and no navigation.
            if (user == null) return;
            AppUtils.saveValue("appJwtToken", user.getJwtToken());
            userName = user.getName();
            // The token field is comma-separated. For "a,b,c", uuid becomes a, userPhone becomes
            // b, and c is saved as authenticationToken. With a single part, userPhone keeps
            // whatever it held before (null on a first login), and that value is what gets saved
            // as operPhone.
            String[] tokens = user.getToken().split(",");
            uuid = tokens[0];
            if (tokens.length > 1) userPhone = tokens[1];
            AppUtils.saveValue("operPhone", userPhone);
            if (tokens.length > 2) {
                AppUtils.saveValue("authenticationToken", tokens[2]);
            }
            // Uncertified users are not saved yet. The certifier is created with the uuid, told to
            // report to this page, and started with action code 10004, so on this path the user is
            // persisted only in a face branch below.
            if (!user.isCertification()) {// 需要进行实名认证
                certifier = new AuthManager(activity, uuid);
                certifier.lastAction = "10004";
                certifier.callback = this;
                certifier.retryInit();
            } else {
                AppUtils.saveUser(user);
                ARouter.getInstance().build("/app/MainActivity").navigation();
                activity.finish();
            }
        } else if (FinanceUrls.faceResultUrl.equals(method) && ResponseChecker.SUCCESS_CODE.equals(data.getRespCode())) { // faceResult
            AppUtils.saveUser(user);
            ARouter.getInstance().build("/app/MainActivity").navigation();
            activity.finish();
        } else if (FinanceUrls.faceUpdateUrl.equals(method) && ResponseChecker.SUCCESS_CODE.equals(data.getRespCode())) { // faceUpdate
            AppUtils.saveUser(user);
            ARouter.getInstance().build("/app/MainActivity").navigation();
            activity.finish();
        } else if (MainUrls.systemInfoUrl.equals(method)) { // 隐私链接跳转
            if (ResponseChecker.isDataEmpty(data)) return;
            List<SystemInfoByInBean> systemInfoBeanList = CommonUtils.fromJsonList(data.getRespData(), SystemInfoByInBean.class);
            // Only the first entry is used: its name becomes the web title and its description is
            // loaded as the URL.
            if (systemInfoBeanList == null || systemInfoBeanList.isEmpty()) return;
            Bundle bundle = new Bundle();
            bundle.putString("webTitle", systemInfoBeanList.get(0).getInfoName());
            bundle.putString("webUrl", systemInfoBeanList.get(0).getInfoDesc());
            ARouter.getInstance().build("/app/WebViewActivity").with(bundle).navigation();
        }
    }

    @Override
    public void onClick(@NonNull View v) {
        int viewId = v.getId();
        if (viewId == R.id.title_left) {
            popFragmentTo(0);
        } else if (viewId == R.id.login_forget_password) {
            ForgetPasswordFragment fragment = new ForgetPasswordFragment();
            Bundle arg = new Bundle();
            fragment.setArguments(arg);
            showFragment(fragment, R.id.fragment_frame);
        } else if (viewId == R.id.privacy_policy) {// 隐私政策
            HashMap<String, String> maps = new HashMap<>();
            maps.put("infoCode", "sys.info.privacy");
            // The request URL and PrivacyCallback's tag are both MainUrls.systemInfoUrl, which is
            // what routes the reply to the privacy-link branch.
            ApiClient.getInstance(presenter.activity).postRequest(MainUrls.systemInfoUrl, maps, new PrivacyCallback(presenter));
        } else if (viewId == R.id.smslogin) {// 验证码登录
            SmsLoginFragment fragment = new SmsLoginFragment();
            fragment.setArguments(null);
            showFragment(fragment, R.id.fragment_frame);
        }
    }

    /**
     * AuthManager reports here by code, and msg is never read. Only 10002, 10006 and 10004 act;
     * any other code is ignored. The branches dereference certifier or user, which are set only on
     * the uncertified login path, the same path that registers this page as the certifier's
     * callback.
     */
    @Override
    public void onResult(String code, String msg) {
        if ("10002".equals(code)) {
            HashMap<String, String> faceResult = new HashMap<>();
            faceResult.put("userPhone", userPhone);
            faceResult.put("uuid", uuid);
            faceResult.put("name", userName);
            String queryId = certifier.queryId;
            // A missing query id or iv is sent as an empty string rather than null. trustToken is
            // the third token part saved at login, or empty if none was saved.
            faceResult.put("queryId", queryId == null ? "" : queryId);
            faceResult.put("trustToken", AppUtils.getValue("authenticationToken", ""));
            faceResult.put("rawRsa", certifier.encodeKeyHex());
            String iv = certifier.ivParam;
            faceResult.put("iv", iv == null ? "" : iv);
            faceResult.put("token", user.getJwtToken());
            // The faceResultUrl request and FaceResultCallback's tag match, so the reply lands in
            // the faceResult branch.
            ApiClient.getInstance(presenter.activity).postRequest(FinanceUrls.faceResultUrl, faceResult, new FaceResultCallback(presenter));
        } else if ("10006".equals(code)) {
            // Repeats the login branch's setup: the pending action returns to 10004 and the
            // certifier restarts.
            certifier.lastAction = "10004";
            certifier.retryInit();
        } else if ("10004".equals(code)) {
            HashMap<String, String> faceUpdate = new HashMap<>();
            faceUpdate.put("userPhone", userPhone);
            faceUpdate.put("uuid", uuid);
            faceUpdate.put("name", userName);
            faceUpdate.put("token", user.getJwtToken());
            // The faceUpdateUrl request and FaceUpdateCallback's tag match, so the reply lands in
            // the faceUpdate branch.
            ApiClient.getInstance(presenter.activity).postRequest(FinanceUrls.faceUpdateUrl, faceUpdate, new FaceUpdateCallback(presenter));
        }
    }

    @Override
    public void onFail(String code, String msg, String msgDetail) {
        // Only msgDetail is shown; code and msg are dropped.
        DialogHelper.AlertDialogBuilder builder = new DialogHelper.AlertDialogBuilder(activity);
        builder.dialog.message = msgDetail;
        builder.build().show();
    }

    /**
     * 应用隐私政策链接样式
     *
     * @param textView 要设置的TextView
     */
    public void applyPrivacyLink(TextView textView) {
        // The clickable span runs from the first occurrence of 隐 to the end of the label. If the
        // label lacks that character, indexOf gives -1 as the start.
        String privacyLabel = BaseApplication.instance.getResources().getString(R.string.login_agree_privacy_policy);
        StatusBarUtil.setClickableSpan(textView,
                privacyLabel.indexOf("隐"),
                privacyLabel.length(),
                this);
    }
}
