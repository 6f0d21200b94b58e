/*
 * Starts the identity-check screens (face camera, fingerprint, password, ID card reading or OCR
 * photo), chosen by flag bits of the "mode" string in the caller's Bundle after
 * CommonUtils.formatBinaryString converts it. Each launch method either starts an activity in a
 * new task or, when its flag is absent, answers at once through the caller's callback, often
 * depending on "strategy". The face, fingerprint and password launchers put the caller's
 * AuthCallback into the shared static callback field, while the card launcher hands its
 * FastEidCallback to the FastEidSDK singleton.
 */
package device.auth;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import app.utils.CommonUtils;

import com.sdk.interaction.interactionidentity.activity.CameraActivity;
import com.sdk.interaction.interactionidentity.activity.FingerprintActivity;
import com.sdk.interaction.interactionidentity.activity.PasswordActivity;
import com.sdk.interaction.interactionidentity.vo.Msg;
import com.unionpay.fasteid.FastEidSDK;
import com.unionpay.fasteid.activity.OCRPhotographActivity;
import com.unionpay.fasteid.activity.ReadCardActivity;
import com.unionpay.fasteid.vo.EquipmentInformation;

import liveness.ActionLiveDetector;
import log.AppLog;

/**
 * Launches the face, fingerprint, password, card-reading and OCR activities,
 * keeping the callback for the results returned by them.
 */
public class AuthLauncher {
    /**
     * Shared by all launches: the face, fingerprint and password launchers each overwrite it, so a
     * later launch replaces an earlier caller's callback.
     */
    public static AuthCallback callback;

    static {
        // Starts as a callback that ignores errors and messages, so the field holds an object
        // before any launch.
        callback = new AuthCallback() {
            @Override
            public void onError(String str, String str2) {
            }

            @Override
            public void onMsgReceived(Msg msg) {
            }
        };
    }

    public static void launchFaceAuth(Context context, Bundle params, AuthCallback cb) {
        String mode = CommonUtils.formatBinaryString(params.getString("mode"));
        int strategy = params.getInt("strategy");
        // Face capture starts when isFlagBit5 or isFlagBit0 holds for the formatted mode, and only
        // then is cb stored.
        if (CommonUtils.isFlagBit5(mode) || CommonUtils.isFlagBit0(mode)) {
            callback = cb;
            Intent intent = new Intent(context, CameraActivity.class);
            ActionLiveDetector.actionCount = 3;
            // Android needs this new-task flag to start an activity from a context that is not an
            // Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("mode", mode);
            context.startActivity(intent);
            return;
        }
        // Without the face flags, strategy 3 or 4 counts as a pass. For example, strategy 4 sends
        // a Msg with status "0000000", while strategy 1 gets onError with code "0000025".
        if (4 == strategy || 3 == strategy) {
            Msg msg = new Msg();
            msg.setStatus("0000000");
            cb.onMsgReceived(msg);
        } else {
            cb.onError("0000025", "mode必须包含刷脸选项");
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    public static void launchFingerprintAuth(Context context, Bundle params, AuthCallback cb) {
        String mode = params.getString("mode");
        // Unlike the face and password launchers, this one stores cb before the flag check, so it
        // replaces the shared callback even when no activity starts.
        callback = cb;
        if (CommonUtils.isFlagBit3(CommonUtils.formatBinaryString(mode))) {
            Intent intent = new Intent(context, FingerprintActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("Strategy", params.getInt("strategy"));
            context.startActivity(intent);
        } else {
            Msg msg = new Msg();
            msg.setStatus("0000000");
            cb.onMsgReceived(msg);
        }
    }

    public static void launchPasswordAuth(Context context, Bundle params, AuthCallback cb) {
        String mode = params.getString("mode");
        if (CommonUtils.isFlagBit2(CommonUtils.formatBinaryString(mode))) {
            callback = cb;
            Intent intent = new Intent(context, PasswordActivity.class);
            ActionLiveDetector.actionCount = 3;
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            KeyStoreHelper.checkDeviceModel();
            context.startActivity(intent);
        } else {
            Msg msg = new Msg();
            msg.setStatus("0000000");
            cb.onMsgReceived(msg);
        }
    }

    public static void launchCardRead(Context context, Bundle params, FastEidSDK.FastEidCallback cb) {
        String mode = params.getString("mode");
        int strategy = params.getInt("strategy");
        String nfcPicPath = params.getString("nfcPicPath");
        String binaryMode = CommonUtils.formatBinaryString(mode);
        Intent intent = new Intent();
        AppLog.w("strategy:" + strategy);
        AppLog.w("binaryMode:" + binaryMode);
        AppLog.w("nfcPicPath:" + nfcPicPath);
        // The checks run in order and isFlagBit4 wins over isFlagBit1, so a mode with both flags
        // opens ReadCardActivity.
        if (CommonUtils.isFlagBit4(binaryMode)) {
            intent.setClass(context, ReadCardActivity.class);
        } else if (CommonUtils.isFlagBit1(binaryMode)) {
            intent.setClass(context, OCRPhotographActivity.class);
        } else {
            EquipmentInformation info = new EquipmentInformation();
            // This branch is reached only with flags 4 and 1 clear, so the result depends on
            // strategy: 3 always passes, and 4 or 5 pass when isFlagBit5 or isFlagBit0 holds. For
            // example, strategy 5 with only isFlagBit0 set gives onResult("0000") with an empty
            // message, while strategy 2 gives "0000025".
            if (3 == strategy || ((4 == strategy || 5 == strategy)
                    && !CommonUtils.isFlagBit4(binaryMode)
                    && !CommonUtils.isFlagBit1(binaryMode)
                    && (CommonUtils.isFlagBit5(binaryMode)
                    || CommonUtils.isFlagBit0(binaryMode)))) {
                info.setResMsg("");
                cb.onResult("0000", info);
            } else {
                info.setResMsg("mode校验未通过");
                cb.onResult("0000025", info);
            }
            return;
        }
        // cb goes to the FastEidSDK singleton, not to the static callback field, before the
        // activity starts.
        FastEidSDK.getInstance().setEidCallback(cb);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("nfcPicPath", nfcPicPath);
        context.startActivity(intent);
    }

    public interface AuthCallback {
        void onError(String code, String message);

        void onMsgReceived(Msg msg);
    }
}
