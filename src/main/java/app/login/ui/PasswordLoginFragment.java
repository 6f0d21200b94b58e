/*
 * Password login screen: setupView binds the layout's widgets and click handlers, then initData
 * creates the LoginPage presenter, links it back to this view and hands some clicks to it.
 * Pressing next checks the phone number and the agreement box, then posts the phone and password
 * through the shared ApiClient, and a LoginCallback built on the presenter's inner LoginPresenter
 * handles the reply. The eye icon flips the password field between hidden and plain text.
 */
package app.login.ui;

import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.utils.CommonUtils;

import ecloud.com.login.R;

import app.base.InputFragment;
import app.config.UserUrls;
import app.login.presenter.LoginPage;
import app.login.view.PasswordLoginView;
import app.net.ApiClient;
import app.util.AppUtils;
import login.sms.callback.LoginCallback;
import login.sms.callback.LoginPresenter;

import java.util.HashMap;

/**
 * 密码登录
 */

public class PasswordLoginFragment extends InputFragment<LoginPage> implements PasswordLoginView, View.OnClickListener {

    public TextView forgetPasswordView;        //输入密码界面忘记密码
    public TextView smsLoginView;              //输入密码界面验证码登陆
    public EditText phoneEdit;                 //输入密码界面手机号输入框
    public EditText passwordEdit;              //输入密码界面密码输入框
    public TextView privacyPolicyView;         //输入密码界面隐私政策
    public TextView nextStepView;              //输入密码界面下一步
    public LinearLayout passwordLoginLayout;
    public CheckBox agreementCheckBox;         //用户协议
    public ImageView eyeView;                  //查看密码

    @Override
    public int getLayoutId() {
        return R.layout.fragment_login_password;
    }

    @Override
    public void initData() {
        // The presenter and its view link are set before super.initData so the base class already
        // sees them; the listeners below use fields that only setupView assigns, so setupView must
        // have run first.
        this.presenter = new LoginPage(activity);
        presenter.view = this;
        super.initData();
        viewHelper.setTitle("登录", ecloud.com.base.R.color.main_text);
        viewHelper.setBackButton(presenter, ecloud.com.base.R.mipmap.nav_icon_back_b);
        // These two clicks go to the presenter, not to this fragment's onClick.
        forgetPasswordView.setOnClickListener(this.presenter);
        smsLoginView.setOnClickListener(this.presenter);
        presenter.applyPrivacyLink(privacyPolicyView);
    }

    @Override
    public void setupView(View contentView, boolean child) {
        super.setupView(contentView, child);
        smsLoginView = contentView.findViewById(R.id.smslogin);
        phoneEdit = contentView.findViewById(R.id.login_phone);
        passwordEdit = contentView.findViewById(R.id.login_password);
        eyeView = contentView.findViewById(R.id.login_eye);
        forgetPasswordView = contentView.findViewById(R.id.login_forget_password);
        privacyPolicyView = contentView.findViewById(R.id.privacy_policy);
        nextStepView = contentView.findViewById(R.id.next_step);
        agreementCheckBox = contentView.findViewById(R.id.checkbox);
        passwordLoginLayout = contentView.findViewById(R.id.ll_login_psw);
        passwordLoginLayout.setOnClickListener(this);
        eyeView.setOnClickListener(this);
        nextStepView.setOnClickListener(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.next_step) {
            hideSoftInput();
            //登录
            String phoneNum = phoneEdit.getText().toString();

            // The phone must be non-empty, exactly 11 characters and pass both CommonUtils checks;
            // a failure shows a toast and sends nothing.
            if (TextUtils.isEmpty(phoneNum) || phoneNum.length() != 11 || CommonUtils.containsSpecialChar(phoneNum) || !CommonUtils.isValidPhoneNumber(phoneNum)) {
                AppUtils.showToast("请输入正确的手机号");
                return;
            }
            if (!agreementCheckBox.isChecked()) {
                AppUtils.showToast("请阅读并勾选协议");
                return;
            }
            String passWord = passwordEdit.getText().toString();
            HashMap<String, String> params = new HashMap<>();
            params.put("username", phoneNum);
            params.put("password", passWord);
            // The request goes through the presenter's inner LoginPresenter, whose activity also
            // becomes the activity of the shared ApiClient.
            LoginPresenter model = presenter.presenter;
            ApiClient.getInstance(model.activity).postRequest(UserUrls.loginUrl, params, new LoginCallback(model));
        } else if (v.getId() == R.id.login_forget_password) {//忘记密码
        } else if (v.getId() == R.id.login_eye) {//眼睛可见
            // 129 is TYPE_TEXT_VARIATION_PASSWORD (128) | TYPE_CLASS_TEXT (1), the hidden state
            // set in the else branch, so this branch shows the password as plain text.
            if (129 == passwordEdit.getInputType()) {
                eyeView.setImageResource(R.mipmap.login_icon_eye_o);
                passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT);
                // Put the caret back at the end of the text after the input type change.
                passwordEdit.setSelection(passwordEdit.getText().length());
            } else {
                eyeView.setImageResource(R.mipmap.login_icon_eye_c);
                passwordEdit.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);//129
                passwordEdit.setSelection(passwordEdit.getText().length());
            }
        } else if (v.getId() == R.id.ll_login_psw) {
            hideSoftInput();
        }
    }
}
