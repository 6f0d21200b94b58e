/*
 * Downloads and installs an APK: setDownloadParams stores the URL, file name and hint texts,
 * startPermissionCheck asks for storage write permission and starts the download into
 * StoragePaths.downloadDir, and ApkDownloadCallback then calls installApk, which opens the system
 * installer on the saved file. All three steps use the same downloadDir plus fileName path.
 */
package app.net;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.tbruyelle.rxpermissions2.RxPermissions;

import app.config.StoragePaths;
import app.net.http.HttpClient;
import app.util.dialog.DialogHelper;
import app.util.dialog.LoadingDialog;

import java.io.File;

public class ApkInstaller {

    public AppCompatActivity activity;
    public String downloadUrl = "";
    public String fileName = "";
    public String searchHint = "";
    public String downloadHint = "";

    public ApkInstaller(AppCompatActivity activity){
        this.activity = activity;
    }

    /**
     * Any type other than the two known ones leaves the hints as they were, empty on a new object.
     */
    public void setDownloadParams(String url, String fileName, String type){
        downloadUrl = url;
        this.fileName = fileName;

        if("posApk".equals(type)){
            searchHint = "银联控件搜索中...";
            downloadHint = "银联控件下载中...";
        }
        else if("appApk".equals(type)){
            searchHint = "企业云缴费apk搜索中...";
            downloadHint = "企业云缴费下载中...";
        }
    }

    @SuppressLint("CheckResult")
    public void startPermissionCheck(){
        RxPermissions requester = new RxPermissions(activity);
        // requestEach reports each permission result separately, so this subscriber runs once for
        // the single permission asked.
        requester.requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(result -> {
            if (result.granted) {
                try {
                    final LoadingDialog loadingDialog = new LoadingDialog(activity, searchHint);
                    loadingDialog.showLoading();
                    final DialogHelper.Builder dialogBuilder = new DialogHelper.Builder(activity);
                    dialogBuilder.setCancelable(false);
                    dialogBuilder.helper.setCancelable(false);
                    // The file is saved as downloadDir plus fileName, the same path installApk
                    // opens later.
                    HttpClient.getInstance().downloadFile(downloadUrl, StoragePaths.downloadDir, fileName, new ApkDownloadCallback(ApkInstaller.this, loadingDialog, dialogBuilder));
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            } else {
                // A denial with no rationale to show means the system will not ask again, so the
                // user is sent to settings; otherwise only the consequence is shown.
                if (!result.shouldShowRequestPermissionRationale) {
                    DialogHelper.Builder dialogBuilder = new DialogHelper.Builder(activity);
                    dialogBuilder.helper.message = "请在设置中打开该应用的读写内存卡权限";
                    dialogBuilder.create().showDialog();
                } else {
                    DialogHelper.Builder dialogBuilder = new DialogHelper.Builder(activity);
                    dialogBuilder.helper.message = "禁止该应用的读写内存卡权限，将无法正常使用";
                    dialogBuilder.create().showDialog();
                }
            }
        });
    }

    public void installApk(){
        Intent installIntent = new Intent(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The plain concatenation works only if downloadDir ends with a path separator.
            File file = new File(StoragePaths.downloadDir + fileName);
            Uri fileUri = FileProvider.getUriForFile(activity, "ecloud.com.pos.fileprovider", file);
            installIntent.setDataAndType(fileUri, "application/vnd.android.package-archive");
            installIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            installIntent.setDataAndType(Uri.fromFile(new File(StoragePaths.downloadDir + fileName)), "application/vnd.android.package-archive");
            installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        // The installer's result comes back to the activity with request code 20003.
        activity.startActivityForResult(installIntent, 20003);
    }

}
