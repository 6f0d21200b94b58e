/*
 * Drives the splash screen. refresh loads banners and loadData checks the app version. onResult
 * stores each reply and sets its ready flag. Only when both flags are true does the page either
 * offer an update or hand the welcome data, banners and countdown to the view. The countdown shows
 * the seconds left; when it ends, or when the countdown view is tapped, goToNextPage opens login
 * or the main screen and finishes the activity.
 */
package app.pos.presenter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.youth.banner.R;

import ecloud.com.base.bean.BannerBean;
import ecloud.com.base.bean.RespClearBean;
import ecloud.com.login.ui.activity.LoginHomeActivity;
import ecloud.com.pos.bean.WelcomeBean;
import ecloud.com.pos.ui.activity.MainActivity;

import app.config.MainUrls;
import app.net.ApkInstaller;
import app.presenter.callback.ChainedResultCallback;
import app.presenter2.BannerPresenter;
import app.pos.view.WelcomeView;
import app.util.AppUtils;
import app.util.ResponseChecker;
import app.util.dialog.DialogHelper;
import app.utils.CommonUtils;
import app.view.BasePage;

import java.util.HashMap;
import java.util.List;

public class SplashPresenter extends BasePage<WelcomeView> implements ChainedResultCallback {

    public ApkInstaller updater;
    public BannerPresenter loader;

    /**
     * Each flag is set only by a non-empty reply, and both must be true before anything is shown.
     */
    public boolean welcomeReady = false;
    public boolean bannersReady = false;
    public List<BannerBean> banners;
    public WelcomeBean welcome;
    /**
     * Replaced on every onResult call; goToNextPage cancels whichever one is current.
     */
    public SplashCountdown countdown;


    public SplashPresenter(AppCompatActivity activity) {
        super(activity);
        loader = new BannerPresenter(activity, this);
    }

    /**
     * pendingRequests is raised for each request started here, and the version-check reply resets it to zero.
     */
    public void refresh() {
        ResponseChecker.pendingRequests++;
        loader.loadBanner();
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();

        if (vId == R.id.countdown_view) {
            goToNextPage();
        }
    }

    public void loadData(HashMap<String, String> params) {
        ResponseChecker.pendingRequests++;
        loader.checkVersion(params);
    }

    @SuppressLint("CheckResult")
    @Override
    public void onResult(RespClearBean data, String url) {

        // A fresh 3.5-second timer ticking once a second is created on every reply, so the view
        // receives the one from the reply that completed the pair.
        countdown = new SplashCountdown(3500L, 1000L);
        if (MainUrls.versionCheckUrl.equals(url)) {
            ResponseChecker.pendingRequests = 0;
            if (ResponseChecker.isDataEmpty(data)) {
                return;
            }
            welcome = CommonUtils.fromJson(data.getRespData(), WelcomeBean.class);
            welcomeReady = true;
        } else if (MainUrls.bannerUrl.equals(url)) {
            if (ResponseChecker.isDataEmpty(data)) {
                return;
            }
            banners = CommonUtils.fromJsonList(data.getRespData(), BannerBean.class);
            bannersReady = true;
        }

        // A reply tagged as a network failure closes the splash only while pendingRequests is zero.
        if (url.contains("联网失败") && ResponseChecker.pendingRequests == 0) {
            activity.finish();
        }

        if (!welcomeReady || !bannersReady) {
            return;
        }

        // The comparison ignores case, so an update value of "Yes" or "YES" both mean upgrade.
        boolean upgrade = "yes".equals(welcome.getUpdate().toLowerCase());

        updater = new ApkInstaller(activity);

        String apkUrl = welcome.getApkUri();
        // An upgrade is offered only when the URL contains a slash. The file name is the text
        // after the last slash, so "files/v2/app.apk" gives "app.apk". Otherwise the welcome is
        // shown directly.
        if (upgrade && apkUrl != null && apkUrl.contains("/")) {
            // 截取出apk文件的名字
            String apkName = apkUrl.substring(apkUrl.lastIndexOf("/") + 1);
            updater.setDownloadParams(apkUrl, apkName, "appApk");

            DialogHelper.AlertDialogBuilder builder = new DialogHelper.AlertDialogBuilder(activity);
            builder.dialog.message = "发现新版本！\n亲，企业云缴费优化升级啦，快去体验吧。";
            builder.dialog.negativeText = "取消";
            builder.dialog.positiveText = "升级";
            // Upgrading starts the install-permission check and leaves the welcome unshown;
            // cancelling shows the welcome with the countdown.
            builder.dialog.positiveListener = (dialog, which) -> {
                updater.startPermissionCheck();
            };
            builder.dialog.negativeListener = (dialog, which) -> {
                view.showWelcome(welcome, banners, countdown);
            };

            builder.build().show();
        } else {
            if (view != null) {
                view.showWelcome(welcome, banners, countdown);
            }
        }
    }

    public void goToNextPage() {
        // Cancelled so that a tap during the countdown does not let onFinish open the next page a
        // second time.
        if (countdown != null) countdown.cancel();
        String uuid = AppUtils.getString("uuid", "");
        // The stored uuid decides the target: an empty one goes to login, anything else goes to
        // the main screen.
        if (TextUtils.isEmpty(uuid)) {
            Intent intent = new Intent(activity, LoginHomeActivity.class);
            activity.startActivity(intent);
        } else {
            Intent intent = new Intent(activity, MainActivity.class);
            activity.startActivity(intent);
        }
        activity.finish();
    }

    /**
     * 安装结果
     */
    public void onInstallResult(int requestCode, int resultCode) {
        // permission request for installing unknown apps
        if (20002 == requestCode) {
            if (resultCode == Activity.RESULT_OK) {
                updater.installApk();
            } else {
                DialogHelper.AlertDialogBuilder builder = new DialogHelper.AlertDialogBuilder(activity);
                builder.dialog.message = "需要开启该应用允许未知应用安装";

                builder.build().show();
            }
        } else if (20003 == requestCode) {
            // install request
            if (resultCode == 0) {
                AppUtils.showToast("安装成功");
            }
        }
    }

    public class SplashCountdown extends CountDownTimer {

        public SplashCountdown(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            goToNextPage();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Counts whole seconds by integer division, so 2999 ms left shows "2".
            String t = String.valueOf((millisUntilFinished / 1000L));
            if (view != null) {
                view.showWelcomeMessage(t);
            }
        }
    }
}
