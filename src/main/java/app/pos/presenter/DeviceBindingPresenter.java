/*
 * Presenter for the device binding settings page. It routes clicks to password change, the about
 * page, a customer-service dialog, or device unbinding. Unbinding shows a loading dialog, builds a
 * DeviceBinder for the stored merId with pendingAction "deviceUnbind", and calls bindDevice.
 * DeviceBinder then reports back through onSuccess or onError. Every outcome that finishes the
 * flow dismisses the dialog, clears the session and restarts at LoginHomeActivity in a fresh task.
 */
package app.pos.presenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.youth.banner.R;

import ecloud.com.base.bean.PosOwnerBindingBean;
import ecloud.com.login.ui.activity.LoginHomeActivity;

import app.pos.binding.DeviceBinder;
import app.charge.ui.AboutFragment;
import app.login.ui.ModifyPasswordFragment;
import app.pos.view.SetView;
import app.util.AppUtils;
import app.util.dialog.DialogHelper;
import app.util.dialog.LoadingDialog;
import app.view.BasePage;
import pos.client.PosServiceClient;

/**
 * 我的-设备绑定
 */
public class DeviceBindingPresenter extends BasePage<SetView> implements DeviceBinder.BindCallback {

    /**
     * A new DeviceBinder is created on each unbind click, and the callbacks below use it.
     */
    public DeviceBinder bindingRequest;
    public LoadingDialog loadingDialog;

    public DeviceBindingPresenter(AppCompatActivity context) {
        super(context);
    }

    @Override
    public void onSuccess(String action, Bundle bundle, PosServiceClient client) {
        // The "ownerBinding" and "opBinding" successes both call unbindDevice on the same
        // DeviceBinder. They return without touching the loading dialog.
        if ("ownerBinding".equals(action)) {
            bindingRequest.unbindDevice();
            return;
        }
        if ("opBinding".equals(action)) {//操作员绑定
            bindingRequest.unbindDevice();
            return;
        }
        // Unbound, not yet onboarded (未进件), awaiting review (待审核), and no status all end the
        // session the same way.
        if ("deviceUnbind".equals(action)//解绑成功
                || "NoCommercialTenant".equals(action)//未进件
                || "commercialTenantAuditing".equals(action)//待审核
                || "noStatus".equals(action)) {
            loadingDialog.dismiss();
            AppUtils.clearSession();
            Intent intent = new Intent(activity, LoginHomeActivity.class);
            // NEW_TASK with CLEAR_TASK removes the existing task, so the login screen starts as
            // the only activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(intent);
        }
    }

    @Override
    public void onError(String action, String code, String msg) {
        // Any error also dismisses the dialog and ends the session, the same as a finishing
        // success.
        loadingDialog.dismiss();
        AppUtils.clearSession();
        Intent intent = new Intent(activity, LoginHomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left://返回
                popFragmentTo(0);
                break;
            case R.id.change_password_layout: {//修改密码
                ModifyPasswordFragment fragment = new ModifyPasswordFragment();
                fragment.setArguments(null);
                showFragment(fragment, R.id.fragment_frame);
                break;
            }
            case R.id.logout_layout: {//解绑设备
                loadingDialog = new LoadingDialog(activity, "");
                loadingDialog.show();
                // The merchant id comes from stored app values, and is "" when no value is stored.
                PosOwnerBindingBean model = new PosOwnerBindingBean();
                model.setMerId(AppUtils.getStringValue("merId", ""));
                bindingRequest = new DeviceBinder(activity, this, model);
                // pendingAction is set to "deviceUnbind", which is one of the action names
                // onSuccess treats as finishing the flow.
                bindingRequest.pendingAction = "deviceUnbind";
                bindingRequest.bindDevice();
                break;
            }
            case R.id.about_layout: {//关于我们
                AboutFragment fragment = new AboutFragment();
                fragment.setArguments(null);
                showFragment(fragment, R.id.fragment_frame);
                break;
            }
            case R.id.submit_view: {//客服
                DialogHelper.AlertDialogBuilder alertDialogBuilder = new DialogHelper.AlertDialogBuilder(activity);
                // The dialog asks the user to contact the platform's business staff by phone.
                alertDialogBuilder.params.message = "请联系平台业务人员：000-00000000";
                alertDialogBuilder.create().show();
                break;
            }
        }
    }
}
