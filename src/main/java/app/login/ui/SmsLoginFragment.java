/*
 * SMS login screen: the user asks for a code, which is posted through ApiClient with a
 * SendCodeCallback built on the presenter's SmsPresenter, and then logs in with phone and code
 * through SmsLoginPage.login. The presenter drives the countdown on the send button through
 * showCountdown and enableResend. setupView binds the widgets and must run before initData, which
 * creates the presenter and may read an IsNewUserBean from the arguments for resends. The
 * password-login link pops the back stack to its first entry.
 */
package app.login.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.utils.CommonUtils;

import ecloud.com.login.R;
import ecloud.com.login.bean.IsNewUserBean;

import app.base.InputFragment;
import app.config.UserUrls;
import app.login.presenter.SmsLoginPage;
import app.login.view.LoginView;
import app.net.ApiClient;
import app.util.AppUtils;
import login.sms.callback.SendCodeCallback;
import login.sms.callback.SmsPresenter;

import java.util.HashMap;

public class SmsLoginFragment extends InputFragment<SmsLoginPage> implements View.OnClickListener, LoginView {
    public TextView countDownTimeView;         //倒计时
    public TextView smsPrivacyPolicyView;      //验证码界面隐私政策
    public TextView pswLoginView;              // 验证码界面密码登录
    public EditText verifyCodeEdit;            // 验证码界面验证码
    public EditText phoneEdit;                 // 验证码界面手机号
    public TextView nextStepSmsView;           // 验证码界面下一步
    public TextView countDownTextView;         //发送验证码
    public CheckBox smsAgreementCheckBox;         //用户协议
    /**
     * Stays null when the fragment has no arguments; onClick then falls back to the typed phone
     * number.
     */
    public IsNewUserBean newUserInfo;
    public LinearLayout smsLoginLayout;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_login_sms;
    }

    @Override
    public void initData() {
        this.presenter = new SmsLoginPage(activity);
        this.presenter.view = this;
        super.initData();
        Bundle arguments = getArguments();
        if (arguments != null) {
            // The argument key is the bean's simple class name, so the sender must store it under
            // that same key.
            newUserInfo = (IsNewUserBean) arguments.getSerializable(IsNewUserBean.class.getSimpleName());
        }
        this.presenter.setupPrivacyLink(smsPrivacyPolicyView);
    }

    @Override
    public void setupView(View contentView, boolean child) {
        super.setupView(contentView, child);
        smsPrivacyPolicyView = contentView.findViewById(R.id.sms_privacy_policy);
        pswLoginView = contentView.findViewById(R.id.pswlogin);
        countDownTextView = contentView.findViewById(R.id.login_sms_count_down_tv);
        verifyCodeEdit = contentView.findViewById(R.id.login_sms_verify_num_et);
        phoneEdit = contentView.findViewById(R.id.login_phone_sms);
        countDownTimeView = contentView.findViewById(R.id.count_down_time); // 发送验证码倒计时
        nextStepSmsView = contentView.findViewById(R.id.next_step_sms);
        smsAgreementCheckBox = contentView.findViewById(R.id.checkbox_sms);
        smsLoginLayout = contentView.findViewById(R.id.ll_login_sms);

        smsLoginLayout.setOnClickListener(this);
        pswLoginView.setOnClickListener(this);
        countDownTimeView.setOnClickListener(this);
        nextStepSmsView.setOnClickListener(this);
        countDownTextView.setOnClickListener(this);
    }



    @Override
    public void showCountdown(String text) {
        // The send button stays unclickable during the countdown, so a second code cannot be
        // requested; for text "59" it shows "59s".
        countDownTextView.setClickable(false);
        countDownTextView.setText(text + "s");
    }

    @Override
    public void enableResend() {
        // Ends the countdown and makes the send button clickable again.
        countDownTextView.setText("重新发送");
        countDownTextView.setClickable(true);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.count_down_time) {    //重新发送
            HashMap<String, String> params = new HashMap<>();
            // Resend uses the bean's phone when present, otherwise the trimmed input, and skips
            // the format check done by the send branch.
            params.put("username", newUserInfo != null ? newUserInfo.getPhoneNum() : phoneEdit.getText().toString().trim());
            SmsPresenter model = this.presenter.smsPresenter;
            ApiClient.getInstance(model.activity).postRequest(UserUrls.phoneVerifyUrl, params, new SendCodeCallback(model));
        } else if (v.getId() == R.id.next_step_sms) {   //验证码登录下一步
            hideSoftInput();
            String phoneNumTxt = phoneEdit.getText().toString().trim();
            HashMap<String, String> params = new HashMap<>();
            // Same phone rule as the send branch: non-empty, 11 characters and passing both
            // CommonUtils checks.
            if (TextUtils.isEmpty(phoneNumTxt) || phoneNumTxt.length() != 11 || CommonUtils.containsSpecialChar(phoneNumTxt) || !CommonUtils.isValidPhoneNumber(phoneNumTxt)) {
                AppUtils.showToast("请输入正确的手机号");
                return;
            }
            if (!smsAgreementCheckBox.isChecked()) {
                AppUtils.showToast("请阅读并勾选协议");
                return;
            }
            // An empty code returns without a toast.
            if (TextUtils.isEmpty(verifyCodeEdit.getText().toString().trim())) {
                return;
            }
            //SMSLogin
            params.put("username", phoneEdit.getText().toString().trim());
            // The code is sent under the "password" key, untrimmed, while the phone is trimmed.
            params.put("password", verifyCodeEdit.getText().toString());
            presenter.login(params);
        } else if (v.getId() == R.id.pswlogin) {  //密码登录
            if (presenter != null) {
                // Pops back to the first entry of the back stack, which is where the password
                // login link leads.
                presenter.popFragmentTo(0);
            }
        } else if (v.getId() == R.id.login_sms_count_down_tv) {  //调用发送验证码接口
            String smsPhoneNum = phoneEdit.getText().toString().trim();
            if (TextUtils.isEmpty(smsPhoneNum) || smsPhoneNum.length() != 11 || CommonUtils.containsSpecialChar(smsPhoneNum) || !CommonUtils.isValidPhoneNumber(smsPhoneNum)) {
                AppUtils.showToast("请输入正确的手机号");
                return;
            }
            //发送验证码
            HashMap<String, String> params = new HashMap<>();
            params.put("username", smsPhoneNum);
            SmsPresenter model = presenter.smsPresenter;
            // The reply goes to SendCodeCallback on the presenter's SmsPresenter.
            ApiClient.getInstance(model.activity).postRequest(UserUrls.phoneVerifyUrl, params, new SendCodeCallback(model));
        } else if (v.getId() == R.id.ll_login_sms) {
            hideSoftInput();
        }
    }
}
