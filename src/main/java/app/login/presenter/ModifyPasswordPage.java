/*
 * Presenter for the change-password screen. The back arrow calls popFragmentTo(0). A reply tagged
 * modifyPwdUrl raises a notice dialog whose confirm button clears the stored user, opens the login
 * home route and finishes every activity ActivityStack tracks.
 */
package app.login.presenter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.launcher.ARouter;

import ecloud.com.base.bean.RespClearBean;
import ecloud.com.login.R;

import app.config.UserUrls;
import app.login.view.ModifyPasswordView;
import app.presenter.callback.ChainedResultCallback;
import app.util.ActivityStack;
import app.util.AppUtils;
import app.util.dialog.DialogHelper;
import app.view.BasePage;
import login.sms.callback.ModifyPasswordPresenter;

/**
 * 修改密码 - 逻辑层
 */
public class ModifyPasswordPage extends BasePage<ModifyPasswordView> implements ChainedResultCallback {
    /**
     * Results arrive through callbacks built on this presenter; ModifyPasswordCallback tags them
     * modifyPwdUrl, the only tag handled below.
     */
    public ModifyPasswordPresenter presenter;

    public ModifyPasswordPage(@NonNull AppCompatActivity activity) {
        super(activity);
        presenter = new ModifyPasswordPresenter(activity, this);
    }

    @Override
    public void onClick(@NonNull View v) {
        if (v.getId() == R.id.title_left) {
            popFragmentTo(0);
        }
    }

    @Override
    public void onResult(RespClearBean data, String method) {
        if (UserUrls.modifyPwdUrl.equals(method)) {
            // 显示成功对话框
            DialogHelper.AlertDialogBuilder builder = new DialogHelper.AlertDialogBuilder(activity);
            DialogHelper dialogParams = builder.dialog;
            dialogParams.title = "下线通知";
            dialogParams.message = "您的登录密码已经修改，请重新登录";
            dialogParams.positiveText = "确定";
            // The stored user is cleared only when this positive button fires, not when the dialog
            // is shown.
            dialogParams.positiveListener = (dialog, which) -> {
                AppUtils.clearUser();
                // 返回到登录界面
                ARouter.getInstance().build("/login/LoginHomeActivity").navigation();
                // The login route is requested before finishAll runs.
                ActivityStack.getInstance().finishAll();
            };
            builder.build().show();
        }
    }
}
