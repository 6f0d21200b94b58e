/*
 * Presenter for the reset-password step. A reply tagged phoneVerifyUrl starts a countdown that
 * feeds the view each second and re-enables resending when it ends. A reply tagged updatePassUrl
 * shows a success dialog whose button calls popFragmentTo(0). ResendTimer is an inner class, which
 * lets it reach the page's view field.
 */
package app.login.presenter;

import android.os.CountDownTimer;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import ecloud.com.base.bean.RespClearBean;
import ecloud.com.login.R;

import app.config.UserUrls;
import login.sms.callback.ResendPresenter;
import app.login.view.ForgetPasswordView;
import app.presenter.callback.ChainedResultCallback;
import app.util.AppUtils;
import app.util.dialog.DialogHelper;
import app.view.BasePage;

/**
 * 找回密码步骤1：输入手机号和验证码 - 逻辑层
 */
public class ResetPasswordPage extends BasePage<ForgetPasswordView> implements ChainedResultCallback {
    public ResendPresenter presenter;

    public ResetPasswordPage(@NonNull AppCompatActivity activity) {
        super(activity);
        presenter = new ResendPresenter(activity, this);
    }

    @Override
    public void onClick(@NonNull View v) {
        if (v.getId() == R.id.title_left) {
            popFragmentTo(0);
        }
    }

    @Override
    public void onResult(RespClearBean data, String method) {
        if (UserUrls.phoneVerifyUrl.equals(method)) {
            // The countdown lasts 60500 ms with 1000 ms ticks. A tick with 60500 ms left shows 60,
            // and one with 1500 ms left shows 1; onFinish then re-enables resend.
            new ResendTimer(60500L, 1000L).start();
            AppUtils.showToast("短信已发送");
        } else if (UserUrls.updatePassUrl.equals(method)) {
            // 显示成功对话框
            DialogHelper.AlertDialogBuilder builder = new DialogHelper.AlertDialogBuilder(activity);
            builder.dialog.message = "密码设置成功";
            builder.dialog.positiveListener = (dialog, which) -> {
                // 返回到登录界面
                popFragmentTo(0);
            };
            builder.build().show();
        }
    }

    public class ResendTimer extends CountDownTimer {

        public ResendTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 59999 ms left displays as 59.
            String leftTime = String.valueOf(millisUntilFinished / 1000L);
            // The null check lets ticks that fire while no view is attached pass without effect.
            if (view != null) view.showCountdown(leftTime);
        }

        @Override
        public void onFinish() {
            if (view != null) view.enableResend();
        }
    }
}
