/*
 * Gets the POS service app onto the device. checkPosApp either reports an installed service
 * straight to the view as a findDeviceUrl result, or asks the user to install it. With consent,
 * queryPosDevice asks the server which models of this brand are supported, and on a model match
 * downloadApk starts a permission-checked download. installApk is called later, once the
 * install-permission screen returns, and needs downloader to have been created by downloadApk
 * first.
 */
package app.pay.pos;

import android.content.DialogInterface;

import androidx.appcompat.app.AppCompatActivity;

import app.config.PosUrls;
import app.net.ApkInstaller;
import app.net.RequestManager;
import app.net.http.ResponseCallback;
import app.presenter.BasePresenter;
import app.presenter.callback.ChainedResultCallback;
import app.util.dialog.DialogHelper;
import app.utils.CommonUtils;

import ecloud.com.base.bean.MobilePosFindDeviceBean;
import ecloud.com.base.bean.RespClearBean;
import ecloud.com.base.toolkit.DeviceInfo;

import com.orhanobut.logger.Logger;

import java.util.HashMap;
import java.util.List;

/**
 * pos包下载
 */
public class PosDownloadPresenter extends BasePresenter<ChainedResultCallback> {

    /**
     * Created by downloadApk and kept so installApk acts on the same download; null until then.
     */
    public ApkInstaller downloader;

    public PosDownloadPresenter(AppCompatActivity activity, ChainedResultCallback view) {
        super(activity, view);
    }

    /**
     * 下载pos安装包
     */
    public void downloadApk(String downloadUrl) {
        Logger.t("pos下载链接").d(downloadUrl);

        downloader = new ApkInstaller(activity);
        // The file name is the text after the last slash, so ".../files/pos.apk" gives "pos.apk";
        // a URL without a slash gives the whole string, since lastIndexOf returns -1.
        String fileName = downloadUrl.substring(downloadUrl.lastIndexOf("/") + 1);
        downloader.setDownloadParams(downloadUrl, fileName, "posApk");
        // The download starts through the permission check rather than directly.
        downloader.startPermissionCheck();
    }

    /**
     * 查询设备是否已安装pos控件
     */
    public void checkPosApp() {
        // 应用是否安装
        if (DeviceInfo.isPackageInstalled("com.unionpay.mobileposservice")) {
            // 手机已安装
            RespClearBean resp = new RespClearBean();
            // A locally built reply with code 1000 sends the view down its findDeviceUrl branch,
            // which starts device binding without any network request.
            resp.setRespCode("1000");
            view.onResult(resp, PosUrls.findDeviceUrl);
        } else {
            // 提示安装
            DialogHelper.AlertDialogBuilder builder = new DialogHelper.AlertDialogBuilder(activity);
            DialogHelper params = builder.params;
            params.message = "检测到当前支付方式需要银联控件，并且系统内未安装-银联安全服务-控件，是否进行安装";
            params.negativeText = "取消";
            params.positiveText = "确定";
            // Only the positive button has a listener, and it starts queryPosDevice.
            builder.params.positiveListener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // 安装链接
                            queryPosDevice();
                        }
                    };
            builder.build().show();
        }
    }

    /**
     * 尝试安装
     */
    public void installApk() {
        // Does nothing before downloadApk has run, for example when the settings screen returns
        // with no download started.
        if (downloader != null) {
            downloader.installApk();
        }
    }

    /**
     * 查询设备信息，是否支持pos下载
     */
    public final void queryPosDevice() {
        HashMap<String, String> reqBody = new HashMap<>();
        String brand = DeviceInfo.getBrand().toLowerCase();
        // The server is queried by lowercased brand, with honor sent as huawei, so both brands
        // share one device list.
        reqBody.put("brand", "honor".equals(brand) ? "huawei" : brand);
        // RequestManager hands this callback the raw JSON string, unlike the RespClearBean
        // callbacks elsewhere.
        RequestManager.getInstance(activity).request(PosUrls.findDeviceUrl, reqBody, new ResponseCallback() {
            @Override
            public void onSuccess(Object result) {
                String json = (String) result;
                Logger.json(json);
                MobilePosFindDeviceBean bean = CommonUtils.fromJson(json, MobilePosFindDeviceBean.class);
                // Response code 00 means success; any other code shows the server's own message.
                if (!"00".equals(bean.getRespCode())) {
                    // 查询失败
                    DialogHelper.AlertDialogBuilder builder = new DialogHelper.AlertDialogBuilder(activity);
                    builder.params.message = bean.getRespMsg();
                    builder.build().show();
                } else if (bean.getData().size() == 0) {
                    DialogHelper.AlertDialogBuilder builder = new DialogHelper.AlertDialogBuilder(activity);
                    builder.params.message = "该品牌手机不支持该应用";
                    builder.build().show();
                } else {
                    // Only the first data entry is compared. Its model list is matched exactly and
                    // case-sensitively against this device's model, and the first match downloads
                    // from that entry's url.
                    boolean isMatch = false;
                    // 只比对第一条设备信息
                    if (bean.getData().size() > 0) {
                        MobilePosFindDeviceBean.DataBean dataBean = bean.getData().get(0);
                        List<String> deviceModels = dataBean.getDeviceModel();

                        for (int j = 0; j < deviceModels.size(); j++) {
                            String deviceModel = deviceModels.get(j);
                            String deviceModelBuild = DeviceInfo.getModel();

                            if (deviceModel.equals(deviceModelBuild)) {
                                isMatch = true;
                                String downloadUrl = dataBean.getUrl();
                                downloadApk(downloadUrl);
                                break;
                            }
                        }
                    }

                    // Reached when the first entry lists no model equal to this device's,
                    // including when its model list is empty.
                    if (!isMatch) {
                        // 不支持，提示
                        DialogHelper.AlertDialogBuilder builder = new DialogHelper.AlertDialogBuilder(activity);
                        builder.params.message = "该品牌手机型号，不支持该应用";
                        builder.build().show();
                    }
                }
            }

            @Override
            public void onFailure(String result) {
            }
        });
    }
}
