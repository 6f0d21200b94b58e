/*
 * Opens the SDK's OCR capture screen or ID-card reading screen, and checks the runtime permissions
 * those screens need. Each launcher first stores the caller's callback in the FastEidSDK singleton
 * and then starts the activity, so the started screen can report its result through that shared
 * instance. A later launch replaces the earlier callback. The permission helpers only ask the
 * system, and the answer arrives later in the activity's permission-result callback under request
 * code 101.
 */
package com.unionpay.fasteid.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import com.unionpay.fasteid.FastEidSDK;
import com.unionpay.fasteid.activity.OCRPhotographActivity;
import com.unionpay.fasteid.activity.ReadCardActivity;

public class ActivityUtils {

    // 跳转到 OCR-扫描除身份证号之后的信息
    public static void orcrIDCard(Context context, FastEidSDK.FastEidCallback callback) {
        // The callback is set before startActivity so that it is already in place when the new
        // screen starts.
        FastEidSDK.getInstance().setEidCallback(callback);
        Intent intent = new Intent(context, OCRPhotographActivity.class);
        // The context may be an Application or a service rather than an Activity, and starting an
        // activity from such a context without this flag throws.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    // 跳转到 读卡- 从身份证ic卡读取信息
    public static void readIDCard(Context context, FastEidSDK.FastEidCallback callback) {
        FastEidSDK.getInstance().setEidCallback(callback);
        Intent intent = new Intent(context, ReadCardActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    // 检测并申请存储、相机和GET_TASKS权限，应用在 OCRPhotographActivity
    public static void verifyRequestPermissions_OCRPhotographActivity(
            Activity activity) {
        // Below Android 6.0 these permissions are granted at install time, so nothing is checked
        // or requested.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] permissions = new String[] {
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA, Manifest.permission.GET_TASKS };
            int writepermission = activity
                    .checkSelfPermission(permissions[0]);
            int cameraPermission = activity.checkSelfPermission(permissions[1]);
            int jurisdiction = activity.checkSelfPermission(permissions[2]);
            // If any one of the three is missing, all three are requested again.
            if (writepermission != PackageManager.PERMISSION_GRANTED || cameraPermission != PackageManager.PERMISSION_GRANTED
                    || jurisdiction != PackageManager.PERMISSION_GRANTED) {
                // This call returns at once, and the user's choice is delivered to the activity's
                // onRequestPermissionsResult.
                activity.requestPermissions(permissions, 101);
            }

        }
    }

    // 检测并申请存储写入权限，应用在 ReadCardActivity
    public static void verifyRequestPermissions_ReadCardActivity(
            Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int permissions = activity
                    .checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (permissions != PackageManager.PERMISSION_GRANTED) {
                String[] stringArray = new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE };
                // Request code 101 is the one ReadCardActivity's result handler checks.
                activity.requestPermissions(stringArray, 101);
            }
        }
    }
}
