/*
 * Manages the shop's clerks against the POS terminal. When a device lookup reply arrives, the
 * clerk list is requested by the owner's stored phone. That reply is parsed into collectors, and a
 * DeviceBinder is built from the home category's UnionPay merchant and acquirer codes and asked
 * for device info. The info answer marks each clerk already registered as a terminal operator
 * before the list is shown. Tapping a clerk's sync button registers that clerk through the same
 * binder. collectors, homeCategory and operatorAdder are shared across these steps.
 */
package app.pos.presenter;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.youth.banner.R;

import ecloud.com.base.bean.PosOwnerBindingBean;
import ecloud.com.base.bean.RespClearBean;
import ecloud.com.pos.bean.CollectorManageListBean;
import ecloud.com.pos.bean.HomeCategoryBean;
import ecloud.com.pos.bean.OperatorListBean;

import app.adapter.ViewHolder;
import app.config.PosUrls;
import app.config.UserUrls;
import app.net.ApiClient;
import app.pos.binding.DeviceBinder;
import app.pos.binding.OperatorAddCallback;
import app.pos.binding.PosHandler;
import app.presenter.callback.ChainedResultCallback;
import app.presenter2.OperatorQueryCallback;
import app.presenter2.OperatorQueryPresenter;
import app.pos.view.CollectorManageView;
import app.util.AppUtils;
import app.util.ResponseChecker;
import app.util.dialog.DialogHelper;
import app.utils.CommonUtils;
import app.view.BasePage;
import common.text.util.KeyAliasUtil;
import com.orhanobut.logger.Logger;
import pos.client.PosServiceClient;

import java.util.HashMap;
import java.util.List;

public class OperatorPresenter extends BasePage<CollectorManageView> implements View.OnClickListener,
        ChainedResultCallback, ViewHolder.RecyclerItemListener, DeviceBinder.BindCallback {

    /**
     * Created on the main looper; onSuccess posts every view update through it.
     */
    public Handler handler;
    public PosHandler dialogHandler;
    public OperatorQueryPresenter loader;

    public List<CollectorManageListBean> collectors;
    /**
     * Assigned from outside this class. Both the clerk-list reply and a sync tap read its UnionPay
     * merchant id, so it must be set before either happens.
     */
    public HomeCategoryBean homeCategory;
    /**
     * Built afresh on each clerk-list reply. A sync tap uses its loading dialog and POS add-on, so
     * a tap depends on that reply having arrived.
     */
    public DeviceBinder operatorAdder;

    public OperatorPresenter(AppCompatActivity activity) {
        super(activity);

        loader = new OperatorQueryPresenter(activity, this);
        handler = new Handler(Looper.getMainLooper());
        dialogHandler = new PosHandler(activity);
    }

    @Override
    public void onItemClick(ViewHolder holder, View v, int position, Object data, Object extra) {
        CollectorManageListBean collector = (CollectorManageListBean) data;
        int id = v.getId();
        if (id == R.id.tv_ci_sync) {

            Bundle bundle = new Bundle();
            bundle.putString("merId", homeCategory.getUnionpayMerId());
            bundle.putString("phoneNo", AppUtils.getString("operPhone", ""));
            bundle.putString("userId", AppUtils.getString("uuid", ""));

            bundle.putString("opUserId", collector.getUuid());
            bundle.putString("opUserName", collector.getName());
            bundle.putString("opPhoneNo", collector.getUserPhone());
            operatorAdder.loadingDialog.show();
            Logger.d("添加店员 operatorAdd 请求参数" + bundle);
            operatorAdder.posAddon.addOperator(bundle, new OperatorAddCallback(operatorAdder));
        }
    }

    @Override
    public void onItemLongClick(ViewHolder holder, View v, int position, Object data, Object extra) {
        CollectorManageListBean collector = (CollectorManageListBean) data;
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == R.id.layoutCollectorAdd) {

        } else if (vId == R.id.title_left) {
            popFragmentTo(0);
        }
    }

    /**
     * Looks clerks up by the phone stored under operPhone, sending an empty string when none is
     * stored. The reply is expected in onResult under the user URL.
     */
    public final void loadCollectors() {
        HashMap<String, String> params = new HashMap<>();
        params.put("userPhone", AppUtils.getString("operPhone", ""));
        ApiClient.getInstance(loader.activity).postRequest(UserUrls.dgappUserUrl, params, new OperatorQueryCallback(loader));
    }

    @Override
    public void onError(String tag, String errCode, String errMsg) {
        // POS service errors go to dialogHandler as a message built from code and text; that
        // handler displays them.
        Message message = Message.obtain();
        message.obj = KeyAliasUtil.buildMessage(errCode, errMsg);
        dialogHandler.sendMessage(message);
    }

    public void onInstallResult(int requestCode, int resultCode) {
        // permission request for installing unknown apps
        if (20002 == requestCode) {
            if (resultCode == Activity.RESULT_OK) {
                loader.payHelper.installApk();
            } else {
                DialogHelper.AlertDialogBuilder builder = new DialogHelper.AlertDialogBuilder(activity);
                builder.dialog.message = "需要开启该应用允许未知应用安装";

                builder.build().show();
            }
        } else if (20003 == requestCode) {
            // install request
            if (resultCode == 0) {
                AppUtils.showToast("安装成功");
                loadCollectors();
            }
        }
    }

    @Override
    public void onResult(RespClearBean data, String url) {
        // The chain runs in this order: device found, then clerks loaded, then the device bound
        // with action "info", whose answer arrives in onSuccess.
        if (PosUrls.findDeviceUrl.equals(url)) {
            loadCollectors();
        } else if (UserUrls.dgappUserUrl.equals(url)) {
            // An empty clerk list stops the chain here, so no device bind is attempted and the
            // view is not updated.
            if (ResponseChecker.isDataEmpty(data)) {
                return;
            }

            collectors = CommonUtils.fromJsonList(data.getRespData(), CollectorManageListBean.class);
            PosOwnerBindingBean owner = new PosOwnerBindingBean();
            owner.setMerId(homeCategory.getUnionpayMerId());
            owner.setAcqInsCode(homeCategory.getUnionpayAcqInsCode());
            owner.setReserve("");
            operatorAdder = new DeviceBinder(activity, this, owner);
            // Set before bindDevice because onSuccess branches on this action name to read the
            // answer as the operator list.
            operatorAdder.pendingAction = "info";
            operatorAdder.bindDevice();
        }
    }

    @Override
    public void onSuccess(String action, Bundle data, PosServiceClient client) {
        if ("info".equals(action)) {
            String operatorList = data.getString("operatorList");
            List<OperatorListBean> operators = CommonUtils.fromJsonList(operatorList, OperatorListBean.class);
            // A clerk is marked synced when any terminal operator's userId equals the clerk's
            // uuid, and the break stops at the first match. For example, clerk uuids A, B and C
            // with operator ids C and D mark only C with "1"; A and B keep the sync value parsed
            // from JSON.
            for (int i = 0; i < collectors.size(); i++) {
                for (int j = 0; j < operators.size(); j++) {
                    if (operators.get(j).getUserId().equals(collectors.get(i).getUuid())) {
                        collectors.get(i).setSync("1");
                        break;
                    }
                }
            }
            handler.post(() -> view.showCollectors(collectors));
        } else if ("operatorAdd".equals(action)) {
            // Also on the main looper: the refresh may show dialogs and starts a request.
            handler.post(() -> loader.payHelper.checkPosApp());
        }
    }
}
