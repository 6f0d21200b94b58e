/*
 * Turns the voucher view into a bitmap and lets the user print it, save it to the gallery, or
 * share it to a filtered set of apps, and handles the title bar's back button. Each of the three
 * actions first requests write access to external storage through RxPermissions. The work runs
 * only inside the subscription callback, and only once that result is granted. The three denial
 * branches behave the same way: a settings hint dialog appears only when the system no longer
 * offers a rationale. Sharing relies on the gallery insert made just before it, so a successful
 * share also leaves a copy in the gallery.
 */
package app.pos.presenter;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.LabeledIntent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.print.PrintAttributes;
import android.print.PrintManager;
import android.provider.MediaStore;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.youth.banner.R;

import ecloud.com.base.BaseApplication;
import ecloud.com.base.toolkit.DeviceInfo;

import com.tbruyelle.rxpermissions2.RxPermissions;
import androidx.print.PrintHelper;
import app.utils.CommonUtils;

import app.view.BasePage;
import app.util.AppUtils;
import app.util.dialog.DialogHelper;
import app.pos.view.ChargeVoucherView;

import java.util.ArrayList;
import java.util.List;

/**
 * desc   : 缴费凭证
 */
public class ChargeVoucherPresenter extends BasePage<ChargeVoucherView> {

    public ChargeVoucherPresenter(AppCompatActivity context) {
        super(context);
    }

    /**
     * 打印
     */
    @SuppressLint({"CheckResult", "IntentReset"})
    public void print(View view) {
        // A new RxPermissions is built on the host activity for each call, and requestEach emits
        // one Permission result for the single permission asked. The lambda below handles that
        // result.
        RxPermissions requester = new RxPermissions(activity);
        requester.requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(result -> {
            if (result.granted) {
                // The bitmap is drawn from the view as it looks at the moment permission is
                // granted. When it is null, printing does nothing and no message is shown.
                Bitmap bitmap = CommonUtils.viewToBitmap(view);
                PrintHelper voucherPrinter = new PrintHelper(activity);
                // SCALE_MODE_FIT scales the whole image into the printable area and keeps its
                // aspect ratio, so no part of the voucher is cropped.
                voucherPrinter.setScaleMode(PrintHelper.SCALE_MODE_FIT);
                if (bitmap != null) {
                    // 竖图用纵向纸张，横图用横向纸张 (PrintHelper picks the paper orientation)
                    voucherPrinter.printBitmap("缴费凭证", bitmap);
                }
            } else {
                // A dialog pointing to the settings screen appears only when the request is denied
                // and shouldShowRequestPermissionRationale is false. Otherwise a denial passes silently.
                if (!result.shouldShowRequestPermissionRationale) {
                    DialogHelper.AlertDialogBuilder builder = new DialogHelper.AlertDialogBuilder(activity);
                    builder.params.message = "请在设置中打开该应用的读写内存卡权限";
                    builder.create().show();
                }
            }
        });
    }

    /**
     * 保存到相册
     */
    @SuppressLint({"CheckResult", "IntentReset"})
    public void saveToAlbum(View view) {
        // This is the same permission gate as in print; only the granted branch differs.
        RxPermissions requester = new RxPermissions(activity);
        requester.requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(result -> {
            if (result.granted) {
                Bitmap bitmap = CommonUtils.viewToBitmap(view);
                // The image is written through the content resolver with no title or description.
                // A null result means nothing was saved, and the dialog says so.
                String url = MediaStore.Images.Media.insertImage(activity.getContentResolver(), bitmap, null, null);
                // Unlike print, this branch always reports back to the user, and the message
                // depends only on whether insertImage returned a URI string.
                DialogHelper.AlertDialogBuilder builder = new DialogHelper.AlertDialogBuilder(activity);
                builder.params.message = url != null ? "已保存到相册" : "保存到相册失败";
                builder.create().show();
            } else {
                if (!result.shouldShowRequestPermissionRationale) {
                    DialogHelper.AlertDialogBuilder builder = new DialogHelper.AlertDialogBuilder(activity);
                    builder.params.message = "请在设置中打开该应用的读写内存卡权限";
                    builder.create().show();
                }
            }
        });
    }

    /**
     * 分享
     */
    @SuppressLint({"CheckResult", "IntentReset"})
    public void share(View view) {
        // This is the same permission gate again; the granted branch saves the image, collects
        // explicit share targets and opens a chooser.
        RxPermissions requester = new RxPermissions(activity);
        requester.requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(result -> {
            if (result.granted) {
                Bitmap bitmap = CommonUtils.viewToBitmap(view);
                // The returned string is parsed as the stream URI, so the shared image is the copy
                // just inserted into the gallery. Without that copy there is nothing to share.
                String url = MediaStore.Images.Media.insertImage(activity.getContentResolver(), bitmap, null, null);
                // A failed insert ends the flow with a toast before any intent is built.
                if (url == null) {
                    AppUtils.showToast("保存到相册失败");
                    return;
                }
                Uri uri = Uri.parse(url);
                // This generic send intent is used only to find activities that accept an image;
                // it is never started itself.
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_STREAM, uri);
                intent.setType("image/*");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);//启动一个新的和他之前的任务无关的任务栈
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // The ResolveInfo list from queryActivities is filtered below, and only activities
                // from the two checked package name strings are kept.
                List<ResolveInfo> resInfo = DeviceInfo.queryActivities(intent);
                List<LabeledIntent> intentList = new ArrayList<>();
                PackageManager pInfo = BaseApplication.context.getPackageManager();
                for (ResolveInfo info : resInfo) {
                    ActivityInfo activityInfo = info.activityInfo;
                    // The check uses contains rather than equals, so any package whose name
                    // includes either string passes, including one with a suffix added.
                    if (activityInfo.packageName.contains("com.tencent.mm") ||
                            activityInfo.packageName.contains("com.tencent.mobileqq")) {
                        // Activities in those packages whose label contains the excluded text are
                        // skipped, so they never appear in the chooser.
                        if (info.loadLabel(pInfo).toString().contains("QQ收藏")) {
                            continue;
                        }
                        // Each kept activity gets its own explicit intent through setComponent, so
                        // its chooser entry launches exactly that activity, with the label and
                        // icon taken from its ResolveInfo.
                        Intent targeted = new Intent();
                        targeted.setAction(Intent.ACTION_SEND);
                        targeted.setComponent(new ComponentName(activityInfo.packageName, activityInfo.name));
                        targeted.putExtra(Intent.EXTRA_STREAM, uri);
                        targeted.setType("image/*");
                        intentList.add(new LabeledIntent(targeted, activityInfo.packageName, info.loadLabel(pInfo), info.icon));
                    }
                }
                // With an empty list this toast shows, and the dialog in the else branch below
                // shows as well.
                if (intentList.size() <= 0) {
                    AppUtils.showToast("没有可以分享的应用");
                }
                if (intentList.size() > 0) {
                    // The last collected intent is removed from the list and becomes the chooser's
                    // main target, and the rest go in EXTRA_INITIAL_INTENTS, so each kept activity
                    // is listed once. For example, three matches give one target plus two initial
                    // intents.
                    Intent chooser = Intent.createChooser(intentList.remove(intentList.size() - 1), "选择分享");
                    if (chooser == null) {
                        return;
                    }
                    chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentList.toArray(new LabeledIntent[intentList.size()]));
                    activity.startActivity(chooser);
                } else {
                    DialogHelper.AlertDialogBuilder builder = new DialogHelper.AlertDialogBuilder(activity);
                    builder.params.message = "系统中未监测到微信或QQ相关应用，请下载安装后再试！";
                    builder.create().show();
                }
            } else {
                if (!result.shouldShowRequestPermissionRationale) {
                    DialogHelper.AlertDialogBuilder builder = new DialogHelper.AlertDialogBuilder(activity);
                    builder.params.message = "请在设置中打开该应用的读写内存卡权限";
                    builder.create().show();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the left title-bar button is handled; any other id passes through the switch with
        // no action.
        switch (v.getId()) {
            //返回
            case R.id.title_left:
                popFragmentTo(0);
                break;
        }
    }
}
