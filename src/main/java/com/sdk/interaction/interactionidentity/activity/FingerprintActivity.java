/*
 * Runs a fingerprint check inside a modal dialog and reports the outcome to the callback it takes
 * from AuthLauncher when created. onCreate fills in any missing parts of the shared
 * FingerprintAuthenticator singleton and builds the dialog. Each onResume shows the dialog and
 * calls restartVerification, and each onPause cancels the running scan and the dialog.
 * restartVerification checks device support, picks the cipher mode from the Strategy extra, starts
 * authentication and then installs a callback. That callback updates the dialog text, counts
 * failures, or reports success and finishes.
 */
package com.sdk.interaction.interactionidentity.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.text.TextUtils;
import android.view.View;

import com.sdk.interaction.interactionidentity.R;
import com.sdk.interaction.interactionidentity.utils.StatusBarUtil;
import com.sdk.interaction.interactionidentity.vo.Msg;
import com.sdk.interaction.interactionidentity.widgets.FingerprintDialog;
import com.unionpay.fasteid.utils.UPException;

import app.fingerprint.auth.FingerprintAuthenticator;
import app.fingerprint.auth.FingerprintPrefs;
import app.fingerprint.auth.KeystoreHelper;
import device.auth.AuthLauncher;

import javax.crypto.Cipher;

@TargetApi(23)
public class FingerprintActivity
        extends Activity{
    /**
     * Brand names that isBrand compares with Build.BRAND to choose the settings screen opened by
     * the dialog's settings button.
     */
    public static final String BRAND_SONY = "sony";
    public static final String BRAND_OPPO = "oppo";
    public static final String BRAND_HUAWEI = "huawei";
    public static final String BRAND_HONOR = "honor";
    public static final String BRAND_KNT = "knt";


    /**
     * Taken from AuthLauncher.callback in onCreate and cleared in onDestroy; every success, error
     * and cancel is reported through it.
     */
    public AuthLauncher.AuthCallback resultCallback;
    public FingerprintDialog dialog;
    public FingerprintDialog.Builder dialogBuilder;
    public boolean verifying = false;
    /**
     * Failed scans since the activity was created; onFailure raises it, the retry button reads it,
     * and nothing here resets it.
     */
    public int failCount = 0;

    /**
     * Checks run from OS level down to enrolled fingerprints and stop at the first missing item,
     * so only that item's reason is shown. A false result also reveals the dialog's buttons
     * through showStatusMessage. An empty message means every check passed.
     */
    private boolean checkFingerprintAvailable() {
        String message = "";

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            showStatusMessage("您的系统版本过低，不支持指纹功能");
            return false;
        }

        // Reads singleton fields that onCreate fills in, so this must run after onCreate.
        FingerprintAuthenticator authenticator = FingerprintAuthenticator.getInstance();

        if (!authenticator.keystoreHelper.hasSecureHardware()) {
            message = "该设备不支持指纹识别";
        } else if (authenticator.fingerprintManager == null) {
            message = "该设备不兼容指纹模块";
        } else if (!authenticator.fingerprintManager.isHardwareDetected()) {
            message = "该设备没有指纹模块";
        } else if (!authenticator.fingerprintManager.hasEnrolledFingerprints()) {
            message = "您至少需要在系统设置中添加一个指纹";
        }

        if (!TextUtils.isEmpty(message)) {
            showStatusMessage(message);
            return false;
        }

        return true;
    }

    @Override
    public void onBackPressed() {
        // super finishes the activity first; the cancel is then reported with status -1.
        super.onBackPressed();
        resultCallback.onError("-1", "用户取消操作");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fingerprint);
        StatusBarUtil.immerse(this, Color.WHITE);

        this.resultCallback = AuthLauncher.callback;

        FingerprintAuthenticator authenticator = FingerprintAuthenticator.getInstance();
        Context applicationContext = getApplicationContext();
        // The singleton keeps these fields across activities, so each is created only while still
        // null. The cancellation signal is replaced on every create, since a cancelled signal
        // stays cancelled.
        if (authenticator.fingerprintManager == null) {
            authenticator.fingerprintManager = applicationContext.getSystemService(FingerprintManager.class);
        }
        if (authenticator.prefs == null) {
            authenticator.prefs = new FingerprintPrefs(applicationContext);
        }
        if (authenticator.keystoreHelper == null) {
            authenticator.keystoreHelper = new KeystoreHelper();
        }
        authenticator.cancelSignal = new CancellationSignal();

        // The dialog starts with its buttons hidden; showStatusMessage reveals them when a check
        // or scan error needs the user to act.
        dialog = new FingerprintDialog.Builder(this).setMessage("请开始验证您的指纹1")
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        openFingerprintSettings();
                    }
                })
                .setCancelButton(new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        onBackPressed();
                    }
                })
                .setNegativeButton("重试", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Only exact counts of 7 or 9 end the flow with status 0000023. For
                        // example, pressing retry after 8 failures starts another scan instead.
                        if (failCount == 7 || failCount == 9){
                            resultCallback.onError("0000023", "指纹操作次数过多");
                            finish();
                        }else
                            restartVerification();
                    }
                }).create();

        // Back key and outside taps do not dismiss the dialog, so the user leaves through its
        // buttons.
        dialog.setCancelable(false);

        dialog.setNegativeButtonVisible(View.INVISIBLE);
        dialog.setPositiveButtonVisible(View.GONE);
        dialog.setButtonLayoutVisible(View.GONE);
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        resultCallback = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the running scan before the dialog closes; onResume starts a fresh one.
        cancelFingerprintListening();

        if (null != dialog) {
            dialog.cancel();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every return to the foreground shows the dialog again and starts a new scan, pairing
        // with the cancel in onPause.
        dialog.show();
        restartVerification();
    }

    /**
     * Shows the settings and retry buttons with the message so the user can fix the setup or try
     * again.
     */
    private void showStatusMessage(CharSequence msg) {
        dialog.setButtonLayoutVisible(View.VISIBLE);
        dialog.setNegativeButtonVisible(View.VISIBLE);
        dialog.setPositiveButtonVisible(View.VISIBLE);
        dialog.changeMessage(msg);
    }

    private void restartVerification() {
        if (!checkFingerprintAvailable()) {
            return;
        }

        // Hides buttons that an earlier error may have revealed.
        dialog.setButtonLayoutVisible(View.GONE);
        dialog.changeMessage("请开始验证您的指纹");

        // A missing extra yields -999 and so falls to DECRYPT_MODE.
        int strategy = getIntent().getIntExtra("Strategy", -999);

        // Strategies 2 and 5 authenticate with a keystore key; all others use DECRYPT_MODE
        int mode = Cipher.ENCRYPT_MODE;
        // Only this branch creates the keystore key, under the alias key, before authentication
        // starts.
        if (strategy == 2 || strategy == 5) {
            FingerprintAuthenticator authenticator = FingerprintAuthenticator.getInstance();
            authenticator.keystoreHelper.createKey("key");
            authenticator.mode = Cipher.ENCRYPT_MODE;
        } else {
            mode = Cipher.DECRYPT_MODE;
        }
        FingerprintAuthenticator.getInstance().mode = mode;

        try {
            FingerprintAuthenticator.getInstance().startAuthentication();
        } catch (UPException e) {
            e.printStackTrace();
            resultCallback.onError(e.getStatus(), e.getMessage());
            finish();
            return;
        }
        // Installed only after authentication has started, and it replaces the callback left by
        // any earlier attempt.
        FingerprintAuthenticator.getInstance().callback = new FingerprintAuthenticator.FingerprintCallback() {
            @Override
            public void onSuccess(String result) {
                // The result string is not used; success always reports status 0000000 and closes
                // the activity.
                if (dialog != null) {
                    dialog.cancel();
                }
                Msg msg = new Msg();
                msg.setStatus("0000000");
                msg.setMsg("指纹认证成功");
                resultCallback.onMsgReceived(msg);

                finish();
            }

            @Override
            public void onFailure() {
                // Only the message changes while the scan keeps listening; the counter feeds the
                // retry limit check.
                failCount++;
                dialog.setButtonLayoutVisible(View.GONE);
                dialog.changeMessage("指纹认证失败，请再试一次");
            }

            @Override
            public void onHelp(int helpMsgId, CharSequence helpString) {
                // Shows the system hint as it is, without counting it as a failure.
                dialog.changeMessage(helpString);
            }

            @Override
            public void onAuthenticationError(int errMsgId, CharSequence errString) {
                // Cancellation comes from onPause; other errors (e.g. lockout) show the buttons.
                if (errMsgId != FingerprintManager.FINGERPRINT_ERROR_CANCELED) {
                    showStatusMessage(errString);
                }
            }

        };


    }

    /**
     * Cancels the shared signal and nulls it, so a second call does nothing.
     */
    private void cancelFingerprintListening() {
        FingerprintAuthenticator authenticator = FingerprintAuthenticator.getInstance();
        CancellationSignal signal = authenticator.cancelSignal;
        if (signal != null) {
            signal.cancel();
            authenticator.cancelSignal = null;
        }
    }

    /**
     * Opens a brand-specific fingerprint screen by explicit component; brands not listed fall back
     * to the main settings screen.
     */
    public void openFingerprintSettings() {
        String PackageName;
        String ActivityName;

        if (isBrand(BRAND_SONY)) {
            PackageName = "com.android.settings";
            ActivityName = PackageName + ".Settings$FingerprintEnrollSuggestionActivity";
        } else if (isBrand(BRAND_OPPO)) {
            PackageName = "com.coloros.fingerprint";
            ActivityName = PackageName + ".FingerLockActivity";
        } else if (isBrand(BRAND_HUAWEI) || isBrand(BRAND_HONOR)) {
            PackageName = "com.android.settings";
            ActivityName = PackageName + ".fingerprint.FingerprintSettingsActivity";
        } else {
            PackageName = "com.android.settings";
            ActivityName = PackageName + ".Settings";
        }

        if (!(TextUtils.isEmpty(ActivityName) || TextUtils.isEmpty(PackageName))) {
            Intent setFinger = new Intent();
            ComponentName cn = new ComponentName(PackageName, ActivityName);
            setFinger.setAction(Intent.ACTION_VIEW);
            setFinger.setComponent(cn);
            startActivity(setFinger);
        }
    }

    /**
     * Tests whether the device brand, ignoring case, is a substring of the given constant, not the
     * other way round. For example, HONOR matches honor, and an empty brand matches every
     * constant.
     */
    private boolean isBrand(String brand) {
        return brand.toUpperCase().indexOf(getBrand().toUpperCase()) >= 0;
    }

    private String getBrand() {
        return android.os.Build.BRAND;
    }


}
