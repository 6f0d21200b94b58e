/*
 * Collects a phone number, an SMS code and a new password typed twice, and resets the password on
 * the server. Tapping the countdown label validates the phone and asks for a code. showCountdown
 * and enableResend switch that label between a disabled seconds count and a clickable resend
 * prompt. Tapping next step checks the phone, the code, that both passwords match and the password
 * rule, in that order. It stops at the first failure with a toast or dialog, and only then posts
 * the reset. The eye icons switch each password field between hidden and plain text.
 */
package app.login.ui;

import android.text.InputType;
import android.text.TextUtils;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.utils.CommonUtils;

import ecloud.com.login.R;

import com.orhanobut.logger.Logger;

import app.base.InputFragment;
import app.config.UserUrls;
import app.util.AppUtils;
import app.util.dialog.DialogHelper;
import app.net.ApiClient;
import app.login.presenter.ResetPasswordPage;
import app.login.view.ForgetPasswordView;
import login.sms.callback.ResendCodeCallback;
import login.sms.callback.ResendPresenter;
import login.sms.callback.ResetCodeCallback;

import java.util.HashMap;

/**
 * 忘记密码
 */
public class ForgetPasswordFragment extends InputFragment<ResetPasswordPage> implements ForgetPasswordView, View.OnClickListener{

    public EditText phoneEdit;
    public EditText newPasswordEdit;
    public ImageView newPasswordToggle;
    public EditText confirmPasswordEdit;
    public ImageView confirmPasswordToggle;
    public EditText smsCodeEdit;
    public TextView smsCountDownView;
    public TextView nextStepButton;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_login_forget_password;
    }

    @Override
    public void initData() {
        // presenter.presenter on this page supplies the activity and callback target for both
        // requests sent from onClick.
        presenter = new ResetPasswordPage(activity);
        presenter.view = this;
        super.initData();

        viewHelper.setTitle("忘记密码", ecloud.com.base.R.color.main_text);

        viewHelper.setBackButton(presenter, ecloud.com.base.R.mipmap.nav_icon_back_b);

        newPasswordToggle.setOnClickListener(this);
        confirmPasswordToggle.setOnClickListener(this);
        smsCountDownView.setOnClickListener(this);
        nextStepButton.setOnClickListener(this);
    }

    @Override
    public void setupView(View inflate, boolean firstCreate) {
        super.setupView(inflate, firstCreate);

        phoneEdit = inflate.findViewById(R.id.phone_num_et);

        newPasswordEdit = inflate.findViewById(R.id.set_new_pwd_et);
        // Returning false from onCreateActionMode cancels the insertion action mode, so no paste
        // or other insertion menu appears in this password field; the confirmation field gets the
        // same callback.
        newPasswordEdit.setCustomInsertionActionModeCallback(new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {

            }
        });
        newPasswordToggle = inflate.findViewById(R.id.set_new_pwd_img);

        confirmPasswordEdit = inflate.findViewById(R.id.set_confirm_et);
        confirmPasswordEdit.setCustomInsertionActionModeCallback(new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {

            }
        });
        confirmPasswordToggle = inflate.findViewById(R.id.set_confirm_img);

        smsCodeEdit = inflate.findViewById(R.id.sms_verify_num_et);
        smsCountDownView = inflate.findViewById(R.id.sms_count_down_tv);

        nextStepButton = inflate.findViewById(R.id.next_step);
    }

    @Override
    public void enableResend() {

        // Makes the label clickable again, so a tap reaches the sms_count_down_tv branch of
        // onClick and requests a new code.
        smsCountDownView.setText("重新发送");
        smsCountDownView.setClickable(true);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onClick(View view) {

        int id = view.getId();
        Logger.t(className).d("view id = " + id);

        if(id == R.id.set_new_pwd_img){
            // The field is treated as hidden only when its input type is exactly 129. Showing it
            // sets TYPE_CLASS_TEXT, and any other type is switched to 129; either way the cursor
            // is then put at the end of the text.
            if(129 == newPasswordEdit.getInputType()){
                newPasswordToggle.setImageResource(R.mipmap.login_icon_eye_o);
                newPasswordEdit.setInputType(InputType.TYPE_CLASS_TEXT);
                newPasswordEdit.setSelection(newPasswordEdit.getText().length());
            }else{
                newPasswordToggle.setImageResource(R.mipmap.login_icon_eye_c);
                newPasswordEdit.setInputType(129);
                newPasswordEdit.setSelection(newPasswordEdit.getText().length());
            }
        }else if(id == R.id.set_confirm_img){
            // Same toggle as the new-password field, applied to the confirmation field and its
            // icon.
            if(129 == confirmPasswordEdit.getInputType()){
                confirmPasswordToggle.setImageResource(R.mipmap.login_icon_eye_o);
                confirmPasswordEdit.setInputType(InputType.TYPE_CLASS_TEXT);
                confirmPasswordEdit.setSelection(confirmPasswordEdit.getText().length());
            }else{
                confirmPasswordToggle.setImageResource(R.mipmap.login_icon_eye_c);
                confirmPasswordEdit.setInputType(129);
                confirmPasswordEdit.setSelection(confirmPasswordEdit.getText().length());
            }
        }else if(id == R.id.sms_count_down_tv){
            String phone = phoneEdit.getText().toString();
            // The code is only requested for an 11-character number that passes both CommonUtils
            // checks. Anything else shows a toast and sends nothing.
            if(!TextUtils.isEmpty(phone) && phone.length() == 11 && !CommonUtils.containsSpecialChar(phone) && CommonUtils.isValidPhoneNumber(phone)){
                HashMap<String, String> params = new HashMap<>();
                // Only the phone number is sent; the reply is handled by ResendCodeCallback on the
                // page's ResendPresenter.
                params.put("username", phoneEdit.getText().toString());

                ResendPresenter resendPresenter = presenter.presenter;
                ApiClient.getInstance(resendPresenter.activity).postRequest(UserUrls.phoneVerifyUrl, params, new ResendCodeCallback(resendPresenter));
            }else{
                AppUtils.showToast("请输入正确的手机号");
            }
        }else if(id == R.id.next_step){
            String phone = phoneEdit.getText().toString();
            String newPwd = newPasswordEdit.getText().toString();
            String confirmPwd = confirmPasswordEdit.getText().toString();
            String smsCode = smsCodeEdit.getText().toString();
            // Same phone rule as the code request, so a number edited after the code was sent is
            // checked again here.
            if(TextUtils.isEmpty(phone) || phone.length() != 11 || CommonUtils.containsSpecialChar(phone) || !CommonUtils.isValidPhoneNumber(phone)){
                AppUtils.showToast("请输入正确的手机号");
                return;
            }
            if(TextUtils.isEmpty(smsCode)){
                AppUtils.showToast("请输入短信验证码");
                return;
            }
            // The match check runs before the rule check, so mismatched passwords report a
            // mismatch even if both also break the rule.
            if(!newPwd.equals(confirmPwd)){
                DialogHelper.AlertDialogBuilder builder = new DialogHelper.AlertDialogBuilder(activity);
                builder.params.message = "设置密码与确定密码不相同，请确认后重新设置";
                builder.build().show();
                return;
            }
            // Accepts 8 to 20 characters in one of two forms. The first is digits and ASCII
            // letters, not all of one kind; the second is digits and the listed ASCII and
            // full-width symbols, not all of one kind. For example "abc12345" and "1234!@#$" pass,
            // while "12345678" fails and "abc!@#12" fails because letters and symbols never mix.
            String regex = "^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{8,20}|(?![0-9]+$)(?![`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~\uff01@#\uffe5%\u2026\u2026&*\uff08\uff09\u2014\u2014+|{}\u3010\u3011\u2018\uff1b\uff1a\u201d\u201c'\u3002\uff0c\u3001\uff1f_]+$)[0-9`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~\uff01@#\uffe5%\u2026\u2026&*\uff08\uff09\u2014\u2014+|{}\u3010\u3011\u2018\uff1b\uff1a\u201d\u201c'\u3002\uff0c\u3001\uff1f_]{8,20}$";
            // Only the confirmation is checked, which is enough because it already equals the new
            // password.
            if(TextUtils.isEmpty(confirmPwd) || !confirmPwd.matches(regex)){
                DialogHelper.AlertDialogBuilder builder = new DialogHelper.AlertDialogBuilder(activity);
                builder.params.message = "密码请使用8-20位数字和字母，或者数字和特殊符号组合，请确认后重新设置";
                builder.build().show();
                return;
            }

            HashMap<String, String> params = new HashMap<>();
            params.put("username", phoneEdit.getText().toString());
            params.put("password", confirmPwd);
            // The code is sent under the key "vertifyCode" with the password taken from the
            // confirmation field.
            params.put("vertifyCode", smsCodeEdit.getText().toString());

            ResendPresenter resendPresenter = presenter.presenter;
            ApiClient.getInstance(resendPresenter.activity).postRequest(UserUrls.updatePassUrl, params, new ResetCodeCallback(resendPresenter));
        }
    }

    @Override
    public void showCountdown(String time) {

        // The label stays unclickable while counting, so no second code can be requested until
        // enableResend runs.
        smsCountDownView.setClickable(false);
        smsCountDownView.setText(time + "s");
    }
}
