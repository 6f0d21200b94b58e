/*
 * Runs user registration, authentication, update, deregistration, face-to-document comparison,
 * user query and initialisation as chains of asynchronous steps that all share one Bundle. Each
 * public entry first validates the bundle and adds a seed through Inner.preCheck. Depending on the
 * flow, it then checks the token with TokenServer, queries the user's state on the server, and
 * drives the card, face and fingerprint/password screens in Inner before sending an encrypted
 * request through UserServer. UserServer and TokenServer make their HTTP calls on a thread pool
 * and hand replies back through the static serverHandler on the main looper, which forwards them
 * to one callback that each request replaces. Each step writes its outputs (facePic, cardInfo,
 * reqId, password, tempResult) into the shared bundle for later steps to read. Results reach the
 * caller's IUPCallback through onSuccess and failures through onError.
 */
package com.sdk.interaction.interactionidentity.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import app.face.util.FaceApiUrls;
import app.face.util.BitPatterns;
import device.auth.AuthLauncher;
import device.auth.KeyStoreHelper;
import log.AppLog;

import app.utils.CommonUtils;

import com.alibaba.fastjson.JSONObject;
import com.sdk.interaction.interactionidentity.utils.AesUtil;
import com.sdk.interaction.interactionidentity.utils.DeviceUtils;
import com.sdk.interaction.interactionidentity.utils.HttpUtils;
import com.sdk.interaction.interactionidentity.utils.NewRSAUtils;
import com.sdk.interaction.interactionidentity.utils.ThreadManager;
import com.sdk.interaction.interactionidentity.utils.VOUtil;
import com.sdk.interaction.interactionidentity.vo.AuthReq;
import com.sdk.interaction.interactionidentity.vo.BaseReq;
import com.sdk.interaction.interactionidentity.vo.CompareReq;
import com.sdk.interaction.interactionidentity.vo.GetInfoReq;
import com.sdk.interaction.interactionidentity.vo.GetOrcInfoReq;
import com.sdk.interaction.interactionidentity.vo.InitReq;
import com.sdk.interaction.interactionidentity.vo.Msg;
import com.sdk.interaction.interactionidentity.vo.PasswordRegisterReq;
import com.sdk.interaction.interactionidentity.vo.PasswordVerifyReq;
import com.sdk.interaction.interactionidentity.vo.RegisterReq;
import com.sdk.interaction.interactionidentity.vo.TokenVerifyReq;
import com.sdk.interaction.interactionidentity.vo.TokenVerifyRsp;
import com.sdk.interaction.interactionidentity.vo.UnregisterReq;
import com.sdk.interaction.interactionidentity.vo.UpdateReq;
import com.teldatec.sdk.actionlive.TeldaTecActionLiveManager;
import com.unionpay.fasteid.FastEidSDK;
import com.unionpay.fasteid.utils.SharedPrefUtils;
import com.unionpay.fasteid.utils.UPException;
import com.unionpay.fasteid.vo.EquipmentInformation;

import com.alibaba.fastjson.JSON;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SignatureException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.util.Objects;

public class UPSDKManager {

    public static final String TAG = "UPSDKManager";

    /**
     * The one handler is bound to the main looper, so replies produced on pool threads are
     * delivered on the main thread. It keeps a single callback, which every TokenServer and
     * UserServer call replaces. The flows therefore chain requests one at a time and issue the
     * next only from the previous reply. A reply goes to whichever callback is set when the
     * message is handled, not when it was sent.
     */
    public static final ServerHandler serverHandler = new ServerHandler(Looper
            .getMainLooper());

    public static final boolean test = false;

    // ####################### common ###############################

    public interface Callback {
        /**
         * This is the internal per-request contract. onError carries request-building failures
         * (raised directly on the calling thread), 0000011 for network failures and 9999999 for
         * anything else. onMsgReceived carries any parsed reply, and the receiver must check its
         * status against 0000000, or against TokenServer.STATUS_VERIFIED for token replies.
         */
        void onError(String errorCode, String errorMsg);

        void onMsgReceived(Msg result);
    }

    /**
     * Turns pool-thread results into main-thread callbacks. The two send helpers post a Message
     * whose what is ACTION_RECEIVED or ACTION_ERROR and whose obj is always a Msg.
     */
    public static final class ServerHandler extends Handler {
        public UPSDKManager.Callback callback;
        public static final int ACTION_RECEIVED = 1;
        public static final int ACTION_ERROR = 2;

        public ServerHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Both message kinds carry a Msg in obj. For errors, its status and msg are unpacked
            // back into the code and text that onError expects.
            switch (msg.what) {
                case ACTION_RECEIVED: {
                    callback.onMsgReceived((Msg) msg.obj);
                    break;
                }
                case ACTION_ERROR: {
                    Msg msgInfo = (Msg) msg.obj;
                    callback.onError(msgInfo.getStatus(), msgInfo.getMsg());
                    break;
                }
                // Any what value other than ACTION_RECEIVED and ACTION_ERROR arrives here and is
                // reported as error 0000024.
                default: {
                    callback.onError("0000024", "serverHandler action error");
                    break;
                }
            }
        }

        /**
         * This is called at the start of every TokenServer and UserServer request. It overwrites
         * the previous callback rather than queueing it, so a reply still pending for an earlier
         * request would reach the new callback.
         */
        public void setCallback(UPSDKManager.Callback callback) {
            this.callback = callback;
        }

        public void sendReceivedMsg(Msg result) {
            Message msg = new Message();
            msg.what = ACTION_RECEIVED;
            msg.obj = result;
            sendMessage(msg);
        }

        /**
         * Packs the code into status and the text into msg of a new Msg, so handleMessage receives
         * the same object type for both kinds of message.
         */
        public void sendErrorMsg(String errorCode, String errorMsg) {
            Message msg = new Message();
            msg.what = ACTION_ERROR;
            Msg msgInfo = new Msg();
            msgInfo.setStatus(errorCode);
            msgInfo.setMsg(errorMsg);
            msg.obj = msgInfo;
            sendMessage(msg);
        }
    }

    /**
     * Holds the client-side steps of each flow: bundle validation and seeding, then the card, face
     * and fingerprint/password screens. These hand off to one another and to UserServer according
     * to the strategy number that checkBundle stores in the bundle.
     */
    public static class Inner {


        /**
         * 执行调用业务的前置校验
         */
        public static int preCheck(Context context, Bundle inParams, int strategy, IUPCallback callback) {
            // When the caller's package is anything other than the named service, appId is
            // overwritten with that package name. For that service the caller's own appId is kept,
            // and checkBundle rejects it if it is empty.
            if (!"com.unionpay.mobileposservice".equals(context.getPackageName())) {
                inParams.putString("appId", context.getPackageName());
            }
            // deviceId is written before checkBundle runs. A Bundle keeps the key even when the
            // value is null, so on this path the bundle is never empty when the empty check runs.
            inParams.putString("deviceId", DeviceUtils.getDeviceId(context));
            // The non-short-circuit | runs generateSeed even when checkBundle has already failed.
            // Any nonzero operand makes the result nonzero: 0 | 0 = 0, -4 | 0 = -4, -4 | -1 = -1.
            // Callers can therefore rely only on zero meaning success, not on the exact negative
            // value.
            return checkBundle(inParams, strategy, callback) |
                    generateSeed(inParams, callback);
        }


        /**
         * 检查bundle参数是否缺失等
         *
         * @param strategy step1: 检查bundle中必须存在参数，缺失则报错
         *                 step2: 检查bundle中相关参数校验，不合法则报错
         * @return 0表示校验通过
         */
        public static int checkBundle(Bundle inParams, int strategy, IUPCallback callback) {
            // Only direct callers can reach this with a null or empty bundle, because preCheck has
            // already added appId or deviceId.
            if (inParams == null || inParams.isEmpty()) {
                callback.onError("0000014", "缺少必需参数:bundle");
                return -1;
            }
            // The strategy is stored in the bundle so later steps (the screens, verifyPassword and
            // the choice of final result) can branch on it without it being passed as an argument.
            inParams.putInt("strategy", strategy);
            // Requirements per strategy: 1 (init) needs a token. 2 (register) and 3 (authenticate)
            // need token, userId, mode and threshold. 4 (compare) needs token, mode and threshold.
            // 5 (update) adds command to the register set. 6 (deregister) and 7 (query) need token
            // and userId. Any other value checks only appId.
            boolean needToken = false;
            boolean needUserId = false;
            boolean needMode = false;
            boolean needThreshold = false;
            boolean needCommand = false;
            // strategy: 1 初始化 2 注册 3 认证 4 人证比对 5 更新 6 注销 7 查询
            switch (strategy) {
                case 1: {
                    needToken = true;
                    break;
                }
                case 2: {
                    needToken = true;
                    needUserId = true;
                    needMode = true;
                    needThreshold = true;
                    break;
                }
                case 3: {
                    needToken = true;
                    needUserId = true;
                    needMode = true;
                    needThreshold = true;
                    break;
                }
                case 4: {
                    needToken = true;
                    needMode = true;
                    needThreshold = true;
                    break;
                }
                case 5: {
                    needToken = true;
                    needUserId = true;
                    needMode = true;
                    needThreshold = true;
                    needCommand = true;
                    break;
                }
                case 6: {
                    needToken = true;
                    needUserId = true;
                    break;
                }
                case 7: {
                    needToken = true;
                    needUserId = true;
                    break;
                }
                default: {
                    break;
                }
            }
            String appId = inParams.getString("appId");
            String token = inParams.getString("token");
            String userId = inParams.getString("userId");
            String mode = inParams.getString("mode");
            String command = inParams.getString("command");
            // Bundle.getFloat returns 0 for a missing key, so an absent threshold and an explicit
            // 0 both take the default below.
            Float threshold = inParams.getFloat("threshold");
            // appId is checked for every strategy, before any of the strategy-specific fields.
            if (TextUtils.isEmpty(appId)) {
                callback.onError("0000014", "缺少必需参数:appId");
                return -1;
            }
            if (needToken && TextUtils.isEmpty(token)) {
                callback.onError("0000014", "缺少必需参数:token");
                return -1;
            }
            if (needUserId && TextUtils.isEmpty(userId)) {
                callback.onError("0000014", "缺少必需参数:userId");
                return -1;
            }
            int intCommand;
            if (needCommand) {
                if (TextUtils.isEmpty(command)) {
                    callback.onError("0000014", "缺少必需参数:command");
                    return -1;
                }
                // Maps the command text "1" to "4" onto 0 to 3. Any other text, including numbers
                // with spaces or leading zeros, becomes -1 and is rejected as unsupported further
                // down.
                switch (command) {
                    case "1": {
                        intCommand = 0;
                        break;
                    }
                    case "2": {
                        intCommand = 1;
                        break;
                    }
                    case "3": {
                        intCommand = 2;
                        break;
                    }
                    case "4": {
                        intCommand = 3;
                        break;
                    }
                    default: {
                        intCommand = -1;
                        break;
                    }
                }
                // Commands 1 and 2 clear needMode, so no mode check runs here or below; update()
                // later forces mode to BitPatterns.BIT_PATTERN_1 for them. Command 3 requires both a face
                // option and a document option, as registration does.
                switch (intCommand) {
                    case 0:
                    case 1: {
                        needMode = false;
                        break;
                    }
                    case 2: {
                        //check update command mode
                        if (needMode) {
                            if (TextUtils.isEmpty(mode)) {
                                callback.onError("0000014", "缺少必需参数:mode");
                                return -1;
                            }
                            String binaryMode = CommonUtils.formatBinaryString(mode);
                            if (!CommonUtils.isFlagBit5(binaryMode) && !CommonUtils.isFlagBit0(binaryMode)) {
                                callback.onError("0000025", "mode必须包含刷脸选项");
                                return -1;
                            }
                            if (!CommonUtils.isFlagBit4(binaryMode) && !CommonUtils.isFlagBit1(binaryMode)) {
                                callback.onError("0000025", "mode必须包含证件选项");
                                return -1;
                            }
                        }
                        // needMode is still true after this case, so the general block below
                        // checks the same mode again. That block also rejects flags 4 and 1
                        // together, or flags 5 and 0 together.
                        break;
                    }
                    // Command 4 merges the caller's mode with BitPatterns.BIT_PATTERN_1 and writes the result
                    // back to the bundle as a decimal string. Flags 0, 2, 3 and 5 are ORed. Flags
                    // 1 and 4 exclude each other: if the face mode sets exactly one of them, that
                    // one wins; otherwise the caller's setting of that flag is kept.
                    case 3: {
                        // 将原mode与刷脸mode合并后写回bundle
                        if (needMode) {
                            if (TextUtils.isEmpty(mode)) {
                                callback.onError("0000014", "缺少必需参数:mode");
                                return -1;
                            }
                            String oldMode = CommonUtils.formatBinaryString(mode);
                            String newMode = CommonUtils.formatBinaryString(BitPatterns.BIT_PATTERN_1);
                            // The merged flags are appended in order from 0 to 5, so flag 0 ends
                            // up as the leftmost, most significant binary digit.
                            StringBuilder resultSb = new StringBuilder();
                            if ((!CommonUtils.isFlagBit0(newMode) &&
                                    !CommonUtils.isFlagBit0(oldMode))) {
                                resultSb.append("0");
                            } else {
                                resultSb.append("1");
                            }

                            if (CommonUtils.isFlagBit1(newMode) && !CommonUtils.isFlagBit4(newMode)) {
                                resultSb.append("1");
                            } else if (!CommonUtils.isFlagBit1(newMode) && CommonUtils.isFlagBit4(newMode)) {
                                resultSb.append("0");
                            } else {
                                resultSb.append(CommonUtils.isFlagBit1(oldMode) ? "1" : "0");
                            }

                            if (!CommonUtils.isFlagBit2(newMode) &&
                                    !CommonUtils.isFlagBit2(oldMode)) {
                                resultSb.append("0");
                            } else {
                                resultSb.append("1");
                            }

                            if (!CommonUtils.isFlagBit3(newMode) &&
                                    !CommonUtils.isFlagBit3(oldMode)) {
                                resultSb.append("0");
                            } else {
                                resultSb.append("1");
                            }

                            if (CommonUtils.isFlagBit4(newMode) && !CommonUtils.isFlagBit1(newMode)) {
                                resultSb.append("1");
                            } else if (!CommonUtils.isFlagBit4(newMode) && CommonUtils.isFlagBit1(newMode)) {
                                resultSb.append("0");
                            } else {
                                resultSb.append(CommonUtils.isFlagBit4(oldMode) ? "1" : "0");
                            }

                            if (!CommonUtils.isFlagBit5(newMode) &&
                                    !CommonUtils.isFlagBit5(oldMode)) {
                                resultSb.append("0");
                            } else {
                                resultSb.append("1");
                            }
                            // The merged string is parsed as base 2 and stored as decimal text.
                            // For example, flags 0, 1 and 2 set and 3, 4 and 5 clear give
                            // "111000", stored as "56". The local variable mode still holds the
                            // caller's value, so the checks below test that value, not the merged
                            // one.
                            inParams.putString("mode", Integer.valueOf(resultSb.toString(), 2).toString());
                        }
                        break;
                    }
                    // Reached for unknown command text, which was mapped to -1 above.
                    default: {
                        callback.onError("0000024", "不支持的command参数");
                        return -1;
                    }
                }
            }
            // This block runs for strategies 2, 3 and 4 and for update commands 3 and 4. Commands
            // 1 and 2 cleared needMode above.
            if (needMode) {
                if (TextUtils.isEmpty(mode)) {
                    callback.onError("0000014", "缺少必需参数:mode");
                    return -1;
                }
                // From here on, mode is the formatted binary string used by the isFlagBit tests.
                // The bundle still holds the unformatted text, or, for command 4, the merged
                // value.
                mode = CommonUtils.formatBinaryString(mode);
                AppLog.w("binaryMode:" + mode);
                // Only registration must include both a face option (flag 5 or 0) and a document
                // option (flag 4 or 1). Authentication and compare may leave either out.
                if (2 == strategy) {
                    if (!CommonUtils.isFlagBit5(mode) && !CommonUtils.isFlagBit0(mode)) {
                        callback.onError("0000025", "mode必须包含刷脸选项");
                        return -1;
                    }
                    if (!CommonUtils.isFlagBit4(mode) && !CommonUtils.isFlagBit1(mode)) {
                        callback.onError("0000025", "mode必须包含证件选项");
                        return -1;
                    }
                }
                // Flags 4 and 1 may not be set together. If both were set, startCardActivity would
                // follow only its flag 4 branch and never the flag 1 photo path.
                if (CommonUtils.isFlagBit4(mode) && CommonUtils.isFlagBit1(mode)) {
                    callback.onError("0000025", "mode参数中NFC和OCR选项不能重复");
                    return -1;
                }

                // Flags 5 and 0 may not be set together either. Either one alone counts as the
                // face option in the checks and requests below.
                if (CommonUtils.isFlagBit5(mode) && CommonUtils.isFlagBit0(mode)) {
                    callback.onError("0000025", "mode参数中静默和引导检测选项不能重复");
                    return -1;
                }
            }
            float fValue;
            if (needThreshold) {
                // Examples: an absent threshold or 0 becomes 0.7, 0.85 is kept, and 0.5 or 1.2
                // fails with -4. The negated comparisons also reject NaN, because every comparison
                // with NaN is false.
                if (threshold == 0) {
                    fValue = 0.7f;
                } else {
                    // 比较阈值合法性
                    if (!(threshold >= 0.6f) || !(threshold <= 1.0f)) {
                        callback.onError("0000015", "所设阈值不合法");
                        return -4;
                    }
                    fValue = threshold;
                }
                // This stored value is the one register, update, auth and compare send as
                // threshold text, for example "0.7".
                inParams.putFloat("threshold", fValue);
            }

            return 0;
        }


        /**
         * 生成request的种子
         *
         * @return 0为成功，其余失败
         */
        public static int generateSeed(Bundle request, IUPCallback callback) {
            // Returns -1 without calling the callback when the bundle is null or empty. Through
            // preCheck the bundle already holds keys, so this branch is not taken there.
            if (request == null || request.isEmpty()) {
                return -1;
            }
            // The seed is stored as the bundle's "seed". Each UserServer request that reaches the
            // network derives its AES key from it and sends it RSA-encrypted, so all requests in
            // one flow share the same key.
            String value = AesUtil.generateSeed();
            if (!TextUtils.isEmpty(value)) {
                request.putString("seed", value);
                return 0;
            }
            callback.onError("0000024", "种子生成失败");
            return -1;
        }


        /**
         * This is the third client step for strategies 2, 3 and 5. It runs the fingerprint screen,
         * then the password screen, then verifyPassword, then stores the user public key, and then
         * sends the strategy's final request: registerPassword for 2, auth for 3, update for 5. A
         * failure at any stage ends the flow through callback.onError, and only the final reply
         * reaches onSuccess.
         */
        public static void startFingerPwActivity(final Context context, final Bundle inParams, final IUPCallback callback) {
            final String mode = inParams.getString("mode");
            final int strategy = inParams.getInt("strategy");
            AuthLauncher.launchFingerprintAuth(context, inParams, new AuthLauncher.AuthCallback() {
                @Override
                public void onError(String errorCode, String errorMsg) {
                    callback.onError(errorCode, errorMsg);
                }

                @Override
                public void onMsgReceived(final Msg msg) {
                    String status = msg.getStatus();
                    // Any status other than 0000000 from the fingerprint screen stops the flow
                    // here, and the password screen is never opened.
                    if (!"0000000".equals(status)) {
                        callback.onError(status, msg.getMsg());
                        return;
                    }
                    AuthLauncher.launchPasswordAuth(context, inParams, new AuthLauncher.AuthCallback() {

                        @Override
                        public void onError(String errorCode, String errorMsg) {
                            callback.onError(errorCode, errorMsg);
                        }

                        @Override
                        public void onMsgReceived(final Msg msg) {
                            String status = msg.getStatus();
                            if (status.equals("0000000")) {
                                // On success the password screen returns the entered password in
                                // msg. It is stored so that verifyPassword and the final request
                                // can encrypt it from the bundle.
                                String userPassword = msg.getMsg();
                                inParams.putString("password", userPassword);
                                // For registration and update, or when mode lacks flag 2,
                                // verifyPassword answers success at once without a network call,
                                // so the flow moves straight to storing the key.
                                UserServer.verifyPassword(inParams, new Callback() {
                                    @Override
                                    public void onError(String errorCode, String errorMsg) {
                                        callback.onError(errorCode, errorMsg);
                                    }

                                    @Override
                                    public void onMsgReceived(Msg msg) {
                                        String status = msg.getStatus();
                                        if (!"0000000".equals(status)) {
                                            callback.onError(status, msg.getMsg());
                                            return;
                                        }
                                        // put user public key to keyStore here
                                        try {
                                            // This step runs after password verification and
                                            // before the final request. That request reads
                                            // userPubKey from the bundle (registerPassword,
                                            // update) and is signed with the user key for userId.
                                            // Any exception here ends the flow with 9999999.
                                            KeyStoreHelper.putUserPubKey(context, inParams);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            callback.onError("9999999", e.getMessage());
                                            return;
                                        }
                                        Callback cb = new Callback() {
                                            @Override
                                            public void onError(String errorCode, String errorMsg) {
                                                callback.onError(errorCode, errorMsg);
                                            }

                                            @Override
                                            public void onMsgReceived(Msg msg) {
                                                String status = msg.getStatus();
                                                if (!"0000000".equals(status)) {
                                                    callback.onError(status, msg.getMsg());
                                                    return;
                                                }
                                                // Registration returns tempResult, the reply to the
                                                // earlier register request saved in
                                                // startFaceActivity, rather than the
                                                // registerPassword reply. The other strategies
                                                // return the final reply's msg.
                                                if (2 == strategy) {
                                                    callback.onSuccess(inParams.getString("tempResult"));
                                                } else {
                                                    callback.onSuccess(msg.getMsg());
                                                }
                                            }
                                        };
                                        switch (strategy) {
                                            case 3: {
                                                UserServer.auth(inParams, cb);
                                                break;
                                            }
                                            case 2: {
                                                UserServer.registerPassword(inParams, cb);
                                                break;
                                            }
                                            case 5: {
                                                UserServer.update(inParams, cb);
                                                break;
                                            }
                                            // A strategy other than 2, 3 or 5 only reaches this
                                            // error after both screens and the password check have
                                            // already run.
                                            default: {
                                                callback.onError("0000024", "指令参数错误");
                                                break;
                                            }
                                        }
                                    }
                                });
                            } else {
                                callback.onError(status, msg.getMsg());
                            }
                        }
                    });
                }
            });
        }

        /**
         * This is the second client step. It opens the face screen, stores the captured image as
         * facePic, and then dispatches by strategy: 2 sends register and continues to
         * startFingerPwActivity, 3 and 5 go straight to startFingerPwActivity, 4 sends compare,
         * and 6 sends unregister. Any other strategy ends with error 0000024 after capture.
         */
        public static void startFaceActivity(final Context context, final Bundle inParams, final IUPCallback callback) {
            final int strategy = inParams.getInt("strategy");
            final String mode = CommonUtils.formatBinaryString(inParams.getString("mode"));
            AuthLauncher.launchFaceAuth(context, inParams, new AuthLauncher.AuthCallback() {
                @Override
                public void onError(String errorCode, String errorMsg) {
                    callback.onError(errorCode, errorMsg);
                }

                @Override
                public void onMsgReceived(Msg msg) {
                    // Except during registration, the face screen closes as soon as capture
                    // returns. For registration it stays open until the register reply or error
                    // arrives and is closed in cb below.
                    final Activity activity = msg.getActivity();
                    if (2 != strategy && activity != null) {
                        activity.finish();
                    }
                    String status = msg.getStatus();
                    if (!"0000000".equals(status)) {
                        callback.onError(status, msg.getMsg());
                        return;
                    }
                    // On success the face screen returns the image in msg. The later requests read
                    // it from facePic when their mode includes flag 5 or 0; unregister always
                    // reads it.
                    String facePic = msg.getMsg();
                    inParams.putString("facePic", facePic);
                    // A single reply handler shared by register, compare and unregister. It closes
                    // the face screen on any outcome and turns a status other than 0000000 into
                    // onError.
                    Callback cb = new Callback() {
                        @Override
                        public void onError(String errorCode, String errorMsg) {
                            if (activity != null) {
                                activity.finish();
                            }
                            callback.onError(errorCode, errorMsg);
                        }

                        @Override
                        public void onMsgReceived(Msg msg) {
                            if (activity != null) {
                                activity.finish();
                            }
                            String status = msg.getStatus();
                            if (!"0000000".equals(status)) {
                                callback.onError(status, msg.getMsg());
                                return;
                            }
                            switch (strategy) {
                                case 2: {
                                    // The register reply is kept in the bundle because the flow
                                    // continues with fingerprint and password, and
                                    // startFingerPwActivity later returns it as the final result.
                                    inParams.putString("tempResult", msg.getMsg());
                                    startFingerPwActivity(context, inParams, callback);
                                    break;
                                }
                                // Compare replies go straight to onSuccess whatever the mode flags
                                // are.
                                case 4: {
                                    if (CommonUtils.isFlagBit5(mode) || CommonUtils.isFlagBit0(mode)) {
                                        callback.onSuccess(msg.getMsg());
                                    } else {
                                        callback.onSuccess(msg.getMsg());
                                    }
                                    break;
                                }
                                case 6: {
                                    callback.onSuccess(msg.getMsg());
                                    break;
                                }
                                default: {
                                    callback.onError("0000024", "指令参数错误");
                                    break;
                                }
                            }
                        }
                    };
                    switch (strategy) {
                        case 2: {
                            UserServer.register(inParams, cb);
                            break;
                        }
                        // Authentication and update send no request at this point. The face image
                        // travels in the bundle to auth or update, which are sent after the
                        // fingerprint and password steps.
                        case 3: {
                            startFingerPwActivity(context, inParams, callback);
                            break;
                        }
                        case 4: {
                            UserServer.compare(inParams, cb);
                            break;
                        }
                        case 5: {
                            startFingerPwActivity(context, inParams, callback);
                            break;
                        }
                        case 6: {
                            UserServer.unregister(inParams, cb);
                            break;
                        }
                        default: {
                            callback.onError("0000024", "指令参数错误");
                            break;
                        }
                    }
                }
            });
        }

        /**
         * This is the first client step for register, authenticate, update and compare. It opens
         * the card reader, stores what the reader returns according to the mode, closes the card
         * screen and moves on to startFaceActivity.
         */
        public static void startCardActivity(final Context context, final Bundle inParams, final IUPCallback callback) {
            AuthLauncher.launchCardRead(context, inParams, new FastEidSDK.FastEidCallback() {
                @Override
                public void onResult(String code, EquipmentInformation data) {

                    // The card reader reports success as "0000", which is a different code from
                    // the server's 0000000. Any other code closes the screen and ends the flow
                    // with the reader's message.
                    if (!code.equals("0000")) {
                        if (data.getActivity() != null) {
                            data.getActivity().finish();
                        }
                        callback.onError(code, data.getResMsg());
                        return;
                    }
                    // Mode is read from the bundle at this point, so a value that update() wrote
                    // after checkBundle is the one used here.
                    String mode = CommonUtils.formatBinaryString(inParams.getString("mode"));
                    // With flag 4, only the reader's reqId is kept. register always sends reqId,
                    // and auth and compare send it when flag 4 is set.
                    if (CommonUtils.isFlagBit4(mode)) {
                        String reqId = data.getReqId();
                        inParams.putString("reqId", reqId);
                        if (data.getActivity() != null) {
                            data.getActivity().finish();
                        }
                        startFaceActivity(context, inParams, callback);
                    } else if (CommonUtils.isFlagBit1(mode)) {
                        // With flag 1, both photo sides are stored (update and auth send them) and
                        // also sent to getOcrInfo. The card screen stays open until that reply
                        // arrives, and the reply text becomes cardInfo, which register sends.
                        String idFront = data.getPositive();
                        String idBack = data.getThe_other_side();
                        inParams.putString("idFront", idFront);
                        inParams.putString("idBack", idBack);
                        UserServer.getOcrInfo(inParams, new Callback() {
                            @Override
                            public void onError(String errorCode, String errorMsg) {
                                if (data.getActivity() != null) {
                                    data.getActivity().finish();
                                }
                                callback.onError(errorCode, errorMsg);
                            }

                            @Override
                            public void onMsgReceived(Msg msg) {
                                if (data.getActivity() != null) {
                                    data.getActivity().finish();
                                }
                                String status = msg.getStatus();
                                if (!"0000000".equals(status)) {
                                    callback.onError(status, msg.getMsg());
                                    return;
                                }
                                String cardInfo = msg.getMsg();
                                inParams.putString("cardInfo", cardInfo);
                                startFaceActivity(context, inParams, callback);
                            }
                        });
                    } else {
                        // With neither document flag set, nothing from the reader is stored and
                        // the face step starts directly.
                        if (data.getActivity() != null) {
                            data.getActivity().finish();
                        }
                        startFaceActivity(context, inParams, callback);
                    }

                }
            });
        }

    }


    /**
     * Flow for strategy 1: preCheck, the device-model check, detection-engine start-up, saving the
     * caller's custom value, token verification, storing the device public key, then
     * UserServer.init. A 0000000 reply's msg is returned through onSuccess. The return value is
     * preCheck's result or 0; every later failure arrives only through the callback.
     */
    public static int init(final Context context, final Bundle inParams, final IUPCallback callback) {
        int result = Inner.preCheck(context, inParams, 1, callback);
        if (result != 0) {
            return result;
        }
        // 不支持TA，跳过TA相关处理
        KeyStoreHelper.checkDeviceModel();
        AppLog.d("f", "===不支持TA，不拷贝TA文件===");
        KeyStoreHelper.checkDeviceModel();
        AppLog.d("f", "===不支持TA，直接返回初始化成功===");

        //算法初始化
        TeldaTecActionLiveManager manager = new TeldaTecActionLiveManager(context.getApplicationContext());
        // The || stops at the first call that returns true, so the engine is tried at most three
        // times with the same argument.
        boolean isInit = manager.init("1fdvbsfb")
                || manager.init("1fdvbsfb")
                || manager.init("1fdvbsfb");
        //算法不能初始化，直接返回
        if (!isInit) {
            // The failure reaches only the callback. init still returns 0, and neither the token
            // check nor any server request follows.
            callback.onError("0000024", "人脸检测算法初始化失败");
            return 0;
        }

        //保存对接方参数
        String custom = inParams.getString("custom");
        if (!TextUtils.isEmpty(custom)) {
            SharedPrefUtils.keepStringValue(context, "custom", custom);
        }

        //token check
        TokenServer.verify(inParams, new Callback() {
            @Override
            public void onError(String errorCode, String errorMsg) {
                callback.onError(errorCode, errorMsg);
            }

            @Override
            public void onMsgReceived(Msg result) {
                if (!TokenServer.STATUS_VERIFIED.equals(result.getStatus())) {
                    callback.onError(result.getStatus(), result.getMsg());
                    return;
                }
                try {
                    // This runs before UserServer.init, which reads devicePubKey from the bundle
                    // and signs with the device key. A failure here ends the flow with 0000018.
                    KeyStoreHelper.putDevicePubKey(context, inParams);
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onError("0000018", e.getMessage());
                    return;
                }

                Callback cb = new Callback() {
                    @Override
                    public void onError(String errorCode, String errorMsg) {
                        callback.onError(errorCode, errorMsg);
                    }

                    @Override
                    public void onMsgReceived(Msg msg) {
                        String errorCode = msg.getStatus();
                        if ("0000000".equals(errorCode)) {
                            callback.onSuccess(msg.getMsg());
                        } else {
                            callback.onError(errorCode, msg.getMsg());
                        }
                    }
                };
                UserServer.init(inParams, cb);
            }
        });


        return 0;
    }

    /**
     * 0 成功
     * -1参数校验失败
     * -4 阈值校验失败
     */
    public static int register(final Context context, final Bundle inParams, final IUPCallback callback) {
        // Registration continues only when the user query answers -2 in msg. Any other msg is
        // treated as an already registered user (0000009). After that come token verification,
        // card, face, the register request, fingerprint, password and registerPassword, in that
        // order.
        int result = Inner.preCheck(context, inParams, 2, callback);
        if (result != 0) {
            return result;
        }
        UserServer.getInfo(inParams, new Callback() {
            @Override
            public void onError(String errorCode, String errorMsg) {
                callback.onError(errorCode, errorMsg);
            }

            @Override
            public void onMsgReceived(Msg result) {
                if (!"0000000".equals(result.getStatus())) {
                    callback.onError(result.getStatus(), result.getMsg());
                    return;
                }
                if (!"-2".equals(result.getMsg())) {
                    callback.onError("0000009", "用户已注册");
                    return;
                }

                TokenServer.verify(inParams, new Callback() {
                    @Override
                    public void onError(String errorCode, String errorMsg) {
                        callback.onError(errorCode, errorMsg);
                    }

                    @Override
                    public void onMsgReceived(Msg result) {
                        if (Objects.equals(result.getStatus(), TokenServer.STATUS_VERIFIED)) {
                            Inner.startCardActivity(context, inParams, callback);
                        } else {
                            callback.onError(result.getStatus(), result.getMsg());
                        }
                    }
                });

            }
        });
        return 0;
    }


    public static int update(final Context context, final Bundle inParams, final IUPCallback callback) {
        // Update requires an existing user, so a query answer of -2 stops with 0000010. After that
        // the mode is fixed for commands 1 and 2, the token is verified, and card, face,
        // fingerprint, password and the update request run in turn. Password verification is
        // skipped because the strategy is 5.
        int result = Inner.preCheck(context, inParams, 5, callback);
        if (result != 0) {
            return result;
        }
        UserServer.getInfo(inParams, new Callback() {
            @Override
            public void onError(String errorCode, String errorMsg) {
                callback.onError(errorCode, errorMsg);
            }

            @Override
            public void onMsgReceived(Msg result) {
                if (!"0000000".equals(result.getStatus())) {
                    callback.onError(result.getStatus(), result.getMsg());
                    return;
                }
                if ("-2".equals(result.getMsg())) {
                    callback.onError("0000010", "用户未注册");
                    return;
                }

                String command = inParams.getString("command");
                // checkBundle skipped mode validation for commands 1 and 2. Mode is forced to
                // BitPatterns.BIT_PATTERN_1 here, before the card and face screens read it. For command 4 the
                // bundle already holds the merged mode.
                if ("1".equals(command) || "2".equals(command)) {
                    inParams.putString("mode", BitPatterns.BIT_PATTERN_1);
                }

                TokenServer.verify(inParams, new Callback() {
                    @Override
                    public void onError(String errorCode, String errorMsg) {
                        callback.onError(errorCode, errorMsg);
                    }

                    @Override
                    public void onMsgReceived(Msg result) {
                        if (Objects.equals(result.getStatus(), TokenServer.STATUS_VERIFIED)) {
                            Inner.startCardActivity(context, inParams, callback);
                        } else {
                            callback.onError(result.getStatus(), result.getMsg());
                        }
                    }
                });
            }
        });
        return 0;
    }

    public static int deReg(final Context context, final Bundle inParams, final IUPCallback callback) {
        // Deregistration has no card step. The token is checked first, then the user query, where
        // msg -2 (not registered) and -1 (stored data check failed) stop the flow. Otherwise face
        // capture and the unregister request follow, and the unregister reply's msg is the result.
        int result = Inner.preCheck(context, inParams, 6, callback);
        if (result != 0) {
            return result;
        }
        TokenServer.verify(inParams, new Callback() {
            @Override
            public void onError(String errorCode, String errorMsg) {
                callback.onError(errorCode, errorMsg);
            }

            @Override
            public void onMsgReceived(Msg result) {
                if (!Objects.equals(result.getStatus(), TokenServer.STATUS_VERIFIED)) {
                    callback.onError(result.getStatus(), result.getMsg());
                    return;
                }
                UserServer.getInfo(inParams, new Callback() {
                    @Override
                    public void onError(String errorCode, String errorMsg) {
                        callback.onError(errorCode, errorMsg);
                    }

                    @Override
                    public void onMsgReceived(Msg result) {
                        if (!"0000000".equals(result.getStatus())) {
                            callback.onError(result.getStatus(), result.getMsg());
                            return;
                        }
                        String mode = result.getMsg();
                        if ("-2".equals(mode)) {
                            callback.onError("0000010", "用户未注册");
                            return;
                        }
                        if ("-1".equals(mode)) {
                            callback.onError("0000017", "用户数据校验不通过，请检查设备是否被重置或更换");
                            return;
                        }
                        // The face screen runs with BitPatterns.BIT_PATTERN_1 whatever mode the caller passed.
                        inParams.putString("mode", BitPatterns.BIT_PATTERN_1);
                        Inner.startFaceActivity(context, inParams, callback);
                    }
                });

            }
        });
        return 0;
    }

    public static int humanCardCompare(final Context context, final Bundle inParams, final IUPCallback callback) {
        // Compare needs no registered user and no user query. After the token check it runs card,
        // face and the compare request, and the compare reply's msg is the result.
        int result = Inner.preCheck(context, inParams, 4, callback);
        if (result != 0) {
            return result;
        }
        TokenServer.verify(inParams, new Callback() {
            @Override
            public void onError(String errorCode, String errorMsg) {
                callback.onError(errorCode, errorMsg);
            }

            @Override
            public void onMsgReceived(Msg result) {
                if (Objects.equals(result.getStatus(), TokenServer.STATUS_VERIFIED)) {
                    Inner.startCardActivity(context, inParams, callback);
                } else {
                    callback.onError(result.getStatus(), result.getMsg());
                }
            }
        });

        return 0;
    }

    public static int authenticate(final Context context, final Bundle inParams, final IUPCallback callback) {
        // Authentication runs the user query, the mode check against the registered mode, the
        // token check, then card, face, fingerprint and password. The password is verified on the
        // server only when flag 2 is requested, and the auth request comes last.
        int result = Inner.preCheck(context, inParams, 3, callback);
        if (result != 0) {
            return result;
        }
        UserServer.getInfo(inParams, new Callback() {
            @Override
            public void onError(String errorCode, String errorMsg) {
                callback.onError(errorCode, errorMsg);
            }

            @Override
            public void onMsgReceived(Msg result) {
                if (!"0000000".equals(result.getStatus())) {
                    callback.onError(result.getStatus(), result.getMsg());
                    return;
                }
                // For a registered user the query's msg holds the registered mode. -2 and -1 are
                // the markers for not registered and failed data check.
                String mode = result.getMsg();
                if ("-2".equals(mode)) {
                    callback.onError("0000010", "用户未注册");
                    return;

                }
                if ("-1".equals(mode)) {
                    {
                        callback.onError("0000017", "用户数据校验不通过，请检查设备是否被重置或更换");
                        return;

                    }
                }

                String sendMode = inParams.getString("mode");
                String usrModeBin = CommonUtils.formatBinaryString(mode);
                String sendModeBin = CommonUtils.formatBinaryString(sendMode);
                AppLog.w("usrModeBin:" + usrModeBin);
                AppLog.w("sendModeBin:" + sendModeBin);

                // Each of flags 2 and 3 in the request must also be in the registered mode. fFlag
                // is false only when the request sets flag 2 and the registered mode lacks it, and
                // fFlag1 works the same way for flag 3. Example: registered flags 0 and 2,
                // requested flags 0, 2 and 3, gives fFlag true and fFlag1 false, so the flow fails
                // with 0000025. No other flags are compared.
                boolean fFlag =
                        CommonUtils.isFlagBit2(usrModeBin) ||
                                !CommonUtils.isFlagBit2(sendModeBin);

                boolean fFlag1 =
                        CommonUtils.isFlagBit3(usrModeBin) ||
                                !CommonUtils.isFlagBit3(sendModeBin);

                boolean fFlag2 = fFlag && fFlag1;
                if (!fFlag2) {
                    callback.onError("0000025", "mode校验不通过");
                    return;
                }
                TokenServer.verify(inParams, new Callback() {
                    @Override
                    public void onError(String errorCode, String errorMsg) {
                        callback.onError(errorCode, errorMsg);
                    }

                    @Override
                    public void onMsgReceived(Msg result) {
                        if (!Objects.equals(result.getStatus(), TokenServer.STATUS_VERIFIED)) {
                            callback.onError(result.getStatus(), result.getMsg());
                            return;
                        }
                        Inner.startCardActivity(context, inParams, callback);
                    }
                });
            }
        });
        return 0;
    }

    /**
     * The query flow runs the token check and then the user query. The reply's msg is wrapped as a
     * JSON object {"mode": msg} and returned through onSuccess, so a -2 or -1 marker comes back as
     * the mode value.
     */
    public static int getInfo(final Context context, final Bundle inParams, final IUPCallback callback) {
        int result = Inner.preCheck(context, inParams, 7, callback);
        if (result != 0) {
            return result;
        }
        TokenServer.verify(inParams, new Callback() {
            @Override
            public void onError(String errorCode, String errorMsg) {
                callback.onError(errorCode, errorMsg);
            }

            @Override
            public void onMsgReceived(Msg result) {
                if (!Objects.equals(result.getStatus(), TokenServer.STATUS_VERIFIED)) {
                    callback.onError(result.getStatus(), result.getMsg());
                    return;
                }
                UserServer.getInfo(inParams, new Callback() {
                    @Override
                    public void onError(String errorCode, String errorMsg) {
                        callback.onError(errorCode, errorMsg);
                    }

                    @Override
                    public void onMsgReceived(Msg result) {
                        if (!"0000000".equals(result.getStatus())) {
                            callback.onError(result.getStatus(), result.getMsg());
                            return;
                        }
                        String mode = result.getMsg();
                        JSONObject obj = new JSONObject();
                        obj.put("mode", mode);
                        callback.onSuccess(obj.toString());
                    }
                });
            }
        });
        return 0;
    }


    // ####################### token server ########################


    public static class TokenServer {

        /**
         * This is the success status for token replies. Every flow compares against it instead of
         * 0000000.
         */
        public static final String STATUS_VERIFIED = "10000";

        /**
         * 验证token
         *
         * @param request  appId token deviceId
         * @param callback errorCode errorMsg result contains status(10000为成功)
         */
        public static void verify(Bundle request, Callback callback) {
            // Unlike the UserServer requests, the token request carries no seed, encryption or
            // signature. Its reply is parsed as TokenVerifyRsp rather than decrypted.
            serverHandler.setCallback(callback);
            TokenVerifyReq verifyReq = new TokenVerifyReq();
            verifyReq.setAppId(request.getString("appId"));
            verifyReq.setToken(request.getString("token"));
            verifyReq.setDeviceId(request.getString("deviceId"));
            final String reqData = JSON.toJSONString(verifyReq);
            // 日志中不输出token
            String token = verifyReq.getToken();
            // String.replace masks every occurrence of the token in the logged JSON. With an empty
            // token, the JSON is logged unchanged.
            String logData = TextUtils.isEmpty(token) ? reqData : reqData.replace(token, "***");
            AppLog.w("==== tokenVerify 请求的数据为:" + logData + "====");
            ThreadManager.getThreadPool().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        String resultStr = HttpUtils.httpRequestJson(FaceApiUrls.TOKEN_VERIFY_URL, reqData);
                        TokenVerifyRsp verifyResponse = JSON.parseObject(resultStr, TokenVerifyRsp.class);
                        AppLog.w("==== tokenVerify result:" + resultStr + "====");
                        Msg msgInfo = new Msg();
                        // respCode becomes the status that callers compare with STATUS_VERIFIED,
                        // and respMsg becomes the error text they pass on when verification fails.
                        msgInfo.setStatus(verifyResponse.getRespCode());//respCode
                        msgInfo.setMsg(verifyResponse.getRespMsg());//respMsg
                        serverHandler.sendReceivedMsg(msgInfo);
                    } catch (IOException e1) {
                        serverHandler.sendErrorMsg("0000011", "网络或服务器异常，请检查后重试");
                    } catch (Exception e2) {
                        e2.printStackTrace();
                        serverHandler.sendErrorMsg("9999999", e2.getMessage());
                    }
                }
            });
        }
    }

    // ####################### user server ########################

    public static class UserServer {

        /**
         * 创建人脸请求
         *
         * @param req   要签名的请求体
         * @param token 用户ID，为空时使用设备密钥签名，否则使用该用户的密钥签名
         */
        public static BaseReq generateBaseReq(Object req, String token) throws UPException, IOException,
                InvalidKeyException, KeyStoreException, NoSuchAlgorithmException,
                SignatureException, UnrecoverableKeyException, CertificateException {
            // The same JSON text is both signed and placed in msg, so the signature covers exactly
            // the text that is sent. Fields the caller encrypted earlier stay encrypted inside it.
            // Callers pass a userId as token, or null to sign with the device key.
            String requestData = JSON.toJSONString(req);
            BaseReq baseReq = new BaseReq();
            if (TextUtils.isEmpty(token)) {
                baseReq.setSign(KeyStoreHelper.signWithDeviceKey(requestData));
            } else {
                baseReq.setSign(KeyStoreHelper.signWithUserKey(requestData, token));
            }
            baseReq.setMsg(requestData);
            // Every wrapped request carries version 1.2.0. verifyPassword, getInfo and getOcrInfo
            // set the same version on their own request objects instead of using this wrapper.
            baseReq.setVersion("1.2.0");
            return baseReq;
        }


        /**
         * 初始化
         */
        public static void init(Bundle request, Callback callback) {
            // Every request in UserServer follows one pattern. It registers its callback on the
            // shared handler and derives the AES key from the bundle's seed. It sends the seed
            // RSA-encrypted with the server's public key and AES-encrypts the sensitive fields.
            // Errors while building the request reach the callback directly on the calling thread.
            // The network call runs on the ThreadManager pool, and its reply, decrypted with the
            // same key, returns through serverHandler: an IOException as 0000011, anything else as
            // 9999999.
            serverHandler.setCallback(callback);
            String seed = request.getString("seed");
            final String aesKey = AesUtil.generateKey(seed);

            InitReq initReq = new InitReq();
            final BaseReq baseReq;
            try {
                // init sends devicePubKey AES-encrypted, while deviceId, device model, appId,
                // brhId and ivParam go as plain text. The wrapper is signed with the device key.
                initReq.setSeed(NewRSAUtils.encrypt(seed, FaceApiUrls.serverPublicKey()));
                initReq.setDevicePubKey(AesUtil.encrypt(request.getString("devicePubKey"), aesKey));
                initReq.setDeviceId(request.getString("deviceId"));
                initReq.setDeviceModel(DeviceUtils.getDeviceModel());
                initReq.setAppId(request.getString("appId"));
                initReq.setBrhId(request.getString("brhId"));
                initReq.setIvParam(request.getString("ivParam"));
                baseReq = generateBaseReq(initReq, null);
            } catch (UPException e) {
                callback.onError(e.getStatus(), e.getMessage());
                AppLog.e(e, "init UPException:" + e.getMessage());
                return;
            } catch (Exception e) {
                e.printStackTrace();
                callback.onError("9999999", e.getMessage());
                AppLog.e(e, "init Exception:" + e.getMessage());
                return;
            }

            ThreadManager.getThreadPool().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        AppLog.w("==== init 请求的数据为:" + baseReq.toString() + "====");
                        // Each wrapped request attaches the logger's buffered log, taken on the
                        // pool thread at send time. The requests sent without the wrapper
                        // (verifyPassword, getInfo, getOcrInfo) attach no log.
                        baseReq.setLog(AppLog.logger.takeBufferedLog());
                        String result = HttpUtils.httpRequestJson(FaceApiUrls.FACE_INIT_URL,
                                JSON.toJSONString(baseReq));
                        Msg msgInfo = JSON.parseObject(result, Msg.class);
                        VOUtil.decryptResult(aesKey, msgInfo);
                        serverHandler.sendReceivedMsg(msgInfo);
                    } catch (IOException e1) {
                        serverHandler.sendErrorMsg("0000011", "网络或服务器异常，请检查后重试");
                    } catch (Exception e2) {
                        e2.printStackTrace();
                        serverHandler.sendErrorMsg("9999999", e2.getMessage());
                    }
                }
            });
        }


        /**
         * 注册
         */
        public static void register(Bundle request, Callback callback) {
            // The register request is signed with the device key, not a user key, because no user
            // key has been stored yet at this point in the registration flow.
            serverHandler.setCallback(callback);
            String seed = request.getString("seed");
            final String aesKey = AesUtil.generateKey(seed);

            // The binary form is used only for the flag tests below. The mode field that is sent
            // is the bundle's original text.
            String mode = request.getString("mode");
            mode = CommonUtils.formatBinaryString(mode);

            RegisterReq registerReq = new RegisterReq();
            final BaseReq baseReq;
            String userId = request.getString("userId");

            try {
                registerReq.setSeed(NewRSAUtils.encrypt(seed, FaceApiUrls.serverPublicKey()));
                registerReq.setUserId(AesUtil.encrypt(userId, aesKey));
                // checkBundle requires flag 5 or 0 for registration, so through register() this
                // branch always runs and the face image is always sent.
                if (CommonUtils.isFlagBit5(mode) || CommonUtils.isFlagBit0(mode)) {
                    registerReq.setFacePic(AesUtil.encrypt(request.getString("facePic"), aesKey));
                }
                // cardInfo exists in the bundle only when the card step took the flag 1 path. With
                // flag 4, the only card data sent is reqId.
                if (CommonUtils.isFlagBit1(mode)) {
                    registerReq.setCardInfo(AesUtil.encrypt(request.getString("cardInfo"), aesKey));
                }
                registerReq.setDeviceId(request.getString("deviceId"));
                // reqId is sent whether or not flag 4 is set. Bundle.getString gives null when the
                // card step stored none.
                registerReq.setReqId(request.getString("reqId"));
                registerReq.setThreshold(String.valueOf(request.getFloat("threshold")));
                registerReq.setMode(request.getString("mode"));
                registerReq.setAppId(request.getString("appId"));
                // isServerQuery is taken as-is from the caller's bundle; nothing in these flows
                // sets it.
                registerReq.setIsServerQuery(request.getString("isServerQuery"));
                baseReq = generateBaseReq(registerReq, null);
            } catch (UPException e) {
                callback.onError(e.getStatus(), e.getMessage());
                AppLog.e(e, "register UPException:" + e.getMessage());
                return;
            } catch (Exception e) {
                e.printStackTrace();
                callback.onError("9999999", e.getMessage());
                AppLog.e(e, "register Exception:" + e.getMessage());
                return;
            }

            ThreadManager.getThreadPool().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        AppLog.w("==== register 请求的数据为:" + baseReq.toString() + "====");
                        baseReq.setLog(AppLog.logger.takeBufferedLog());
                        String result = HttpUtils.httpRequestJson(FaceApiUrls.FACE_REG_URL,
                                JSON.toJSONString(baseReq));
                        Msg msgInfo = JSON.parseObject(result, Msg.class);
                        VOUtil.decryptResult(aesKey, msgInfo);
                        serverHandler.sendReceivedMsg(msgInfo);
                    } catch (IOException e1) {
                        e1.printStackTrace();
                        serverHandler.sendErrorMsg("0000011", "网络或服务器异常，请检查后重试");
                    } catch (Exception e2) {
                        e2.printStackTrace();
                        serverHandler.sendErrorMsg("9999999", e2.getMessage());
                    }
                }
            });
        }


        /**
         * This is the final request of registration. It encrypts the password only when flag 2 is
         * set and sends userPubKey encrypted, together with a device-key signature. The whole
         * request is signed with the user key for userId, and in the flow it runs after
         * putUserPubKey.
         */
        public static void registerPassword(Bundle request, Callback callback) {
            serverHandler.setCallback(callback);

            String mode = request.getString("mode");
            mode = CommonUtils.formatBinaryString(mode);
            String seed = request.getString("seed");
            final String aesKey = AesUtil.generateKey(seed);
            PasswordRegisterReq registerReq = new PasswordRegisterReq();
            final BaseReq baseReq;
            String usrId = request.getString("userId");
            try {
                registerReq.setSeed(NewRSAUtils.encrypt(seed, FaceApiUrls.serverPublicKey()));
                if (CommonUtils.isFlagBit2(mode)) {
                    registerReq.setPassword(AesUtil.encrypt(request.getString("password"), aesKey));
                }
                registerReq.setUserId(AesUtil.encrypt(usrId, aesKey));
                String usrPubKey = request.getString("userPubKey");
                registerReq.setUsrPubKey(AesUtil.encrypt(usrPubKey, aesKey));
                // The device-key signature is computed over the plain key text, not over the
                // encrypted field.
                registerReq.setUsrPubKeySign(KeyStoreHelper.signWithDeviceKey(usrPubKey));
                registerReq.setMode(request.getString("mode"));
                registerReq.setDeviceId(request.getString("deviceId"));
                registerReq.setAppId(request.getString("appId"));
                baseReq = generateBaseReq(registerReq, usrId);
            } catch (UPException e) {
                callback.onError(e.getStatus(), e.getMessage());
                AppLog.e(e, "registerPassword UPException:" + e.getMessage());
                return;
            } catch (Exception e) {
                e.printStackTrace();
                callback.onError("9999999", e.getMessage());
                AppLog.e(e, "registerPassword Exception:" + e.getMessage());
                return;
            }

            ThreadManager.getThreadPool().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        AppLog.w("==== registerPassword 请求的数据为:" + baseReq.toString() + "====");
                        baseReq.setLog(AppLog.logger.takeBufferedLog());
                        String result = HttpUtils.httpRequestJson(FaceApiUrls.PASSWORD_REG_URL, JSON.toJSONString(baseReq));
                        Msg msgInfo = JSON.parseObject(result, Msg.class);
                        VOUtil.decryptResult(aesKey, msgInfo);
                        serverHandler.sendReceivedMsg(msgInfo);
                    } catch (IOException e1) {
                        serverHandler.sendErrorMsg("0000011", "网络或服务器异常，请检查后重试");
                    } catch (Exception e2) {
                        e2.printStackTrace();
                        serverHandler.sendErrorMsg("9999999", e2.getMessage());
                    }
                }
            });
        }

        /**
         * The update request carries both photo sides for flag 1 (register sends cardInfo
         * instead), the password for flag 2, and the user public key with its device-key
         * signature, as registerPassword does. It also carries the command text and the mode left
         * in the bundle by checkBundle or update(), and is signed with the key for userId.
         */
        public static void update(Bundle request, Callback callback) {
            serverHandler.setCallback(callback);

            String seed = request.getString("seed");
            final String aesKey = AesUtil.generateKey(seed);
            String mode = request.getString("mode");
            mode = CommonUtils.formatBinaryString(mode);
            UpdateReq updateReq = new UpdateReq();
            final BaseReq baseReq;
            String userId = request.getString("userId");
            try {
                updateReq.setSeed(NewRSAUtils.encrypt(seed, FaceApiUrls.serverPublicKey()));
                updateReq.setUserId(AesUtil.encrypt(userId, aesKey));
                if (CommonUtils.isFlagBit5(mode) || CommonUtils.isFlagBit0(mode)) {
                    updateReq.setFacePic(AesUtil.encrypt(request.getString("facePic"), aesKey));
                }
                if (CommonUtils.isFlagBit1(mode)) {
                    updateReq.setIdFront(AesUtil.encrypt(request.getString("idFront"), aesKey));
                    updateReq.setIdBack(AesUtil.encrypt(request.getString("idBack"), aesKey));
                }
                if (CommonUtils.isFlagBit2(mode)) {
                    updateReq.setPassword(AesUtil.encrypt(request.getString("password"), aesKey));
                }
                String usrPubKey = request.getString("userPubKey");
                updateReq.setUsrPubKey(AesUtil.encrypt(usrPubKey, aesKey));
                updateReq.setUsrPubKeySign(KeyStoreHelper.signWithDeviceKey(usrPubKey));
                updateReq.setDeviceId(request.getString("deviceId"));
                updateReq.setReqId(request.getString("reqId"));
                updateReq.setThreshold(String.valueOf(request.getFloat("threshold")));
                updateReq.setMode(request.getString("mode"));
                updateReq.setAppId(request.getString("appId"));
                // command is the caller's text from 1 to 4, already validated in checkBundle.
                updateReq.setCommand(request.getString("command"));
                baseReq = generateBaseReq(updateReq, userId);
            } catch (UPException e) {
                callback.onError(e.getStatus(), e.getMessage());
                AppLog.e(e, "update UPException:" + e.getMessage());
                return;
            } catch (Exception e) {
                e.printStackTrace();
                callback.onError("9999999", e.getMessage());
                AppLog.e(e, "update Exception:" + e.getMessage());
                return;
            }
            ThreadManager.getThreadPool().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        AppLog.w("==== update 请求的数据为:" + baseReq.toString() + "====");
                        baseReq.setLog(AppLog.logger.takeBufferedLog());
                        String result = HttpUtils.httpRequestJson(FaceApiUrls.FACE_UPDATE_URL,
                                JSON.toJSONString(baseReq));
                        Msg msgInfo = JSON.parseObject(result, Msg.class);
                        VOUtil.decryptResult(aesKey, msgInfo);
                        serverHandler.sendReceivedMsg(msgInfo);
                    } catch (IOException e1) {
                        serverHandler.sendErrorMsg("0000011", "网络或服务器异常，请检查后重试");
                    } catch (Exception e2) {
                        e2.printStackTrace();
                        serverHandler.sendErrorMsg("9999999", e2.getMessage());
                    }
                }
            });
        }


        /**
         * 鉴权
         */
        public static void auth(Bundle request, Callback callback) {
            // The auth request carries the face image for flag 5 or 0, the password for flag 2,
            // both photo sides for flag 1, and reqId only for flag 4. It is signed with the key
            // for userId. The seed is set after userId and facePic here, but the same seed-derived
            // key encrypts them all.
            serverHandler.setCallback(callback);

            String seed = request.getString("seed");
            final String aesKey = AesUtil.generateKey(seed);

            String mode = request.getString("mode");
            mode = CommonUtils.formatBinaryString(mode);

            AuthReq authReq = new AuthReq();
            final BaseReq baseReq;
            String userId = request.getString("userId");
            try {
                authReq.setUserId(AesUtil.encrypt(userId, aesKey));
                if (CommonUtils.isFlagBit5(mode) || CommonUtils.isFlagBit0(mode)) {
                    authReq.setFacePic(AesUtil.encrypt(request.getString("facePic"), aesKey));
                }
                authReq.setSeed(NewRSAUtils.encrypt(seed, FaceApiUrls.serverPublicKey()));
                if (CommonUtils.isFlagBit2(mode)) {
                    authReq.setPassword(AesUtil.encrypt(request.getString("password"), aesKey));
                }
                if (CommonUtils.isFlagBit1(mode)) {
                    authReq.setIdFront(AesUtil.encrypt(request.getString("idFront"), aesKey));
                    authReq.setIdBack(AesUtil.encrypt(request.getString("idBack"), aesKey));
                }
                if (CommonUtils.isFlagBit4(mode)) {
                    authReq.setReqId(request.getString("reqId"));
                }
                authReq.setDeviceId(request.getString("deviceId"));
                authReq.setAppId(request.getString("appId"));
                authReq.setMode(request.getString("mode"));
                authReq.setThreshold(String.valueOf(request.getFloat("threshold")));
                authReq.setIsServerQuery(request.getString("isServerQuery"));
                baseReq = generateBaseReq(authReq, userId);
            } catch (UPException e) {
                callback.onError(e.getStatus(), e.getMessage());
                AppLog.e(e, "auth UPException:" + e.getMessage());
                return;
            } catch (Exception e) {
                e.printStackTrace();
                callback.onError("9999999", e.getMessage());
                AppLog.e(e, "auth Exception:" + e.getMessage());
                return;
            }

            ThreadManager.getThreadPool().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        AppLog.w("==== auth 请求的数据为:" + baseReq.toString() + "====");
                        baseReq.setLog(AppLog.logger.takeBufferedLog());
                        String result = HttpUtils.httpRequestJson(FaceApiUrls.FACE_VER_URL,
                                JSON.toJSONString(baseReq));
                        Msg msgInfo = JSON.parseObject(result, Msg.class);
                        VOUtil.decryptResult(aesKey, msgInfo);
                        serverHandler.sendReceivedMsg(msgInfo);
                    } catch (IOException e1) {
                        serverHandler.sendErrorMsg("0000011", "网络或服务器异常，请检查后重试");
                    } catch (Exception e2) {
                        e2.printStackTrace();
                        serverHandler.sendErrorMsg("9999999", e2.getMessage());
                    }
                }
            });
        }


        /**
         * 比对
         */
        public static void compare(Bundle request, Callback callback) {
            // The compare request carries no userId and is signed with the device key.
            // humanCardCompare runs no user query before it.
            serverHandler.setCallback(callback);

            String seed = request.getString("seed");
            final String aesKey = AesUtil.generateKey(seed);

            String mode = request.getString("mode");
            mode = CommonUtils.formatBinaryString(mode);
            int strategy = request.getInt("strategy");
            CompareReq compareReq = new CompareReq();
            final BaseReq baseReq;
            try {
                compareReq.setSeed(NewRSAUtils.encrypt(seed, FaceApiUrls.serverPublicKey()));
                compareReq.setAppId(request.getString("appId"));
                if (CommonUtils.isFlagBit5(mode) || CommonUtils.isFlagBit0(mode)) {
                    compareReq.setFacePic(AesUtil.encrypt(request.getString("facePic"), aesKey));
                }
                if (CommonUtils.isFlagBit1(mode)) {
                    compareReq.setIdFront(AesUtil.encrypt(request.getString("idFront"), aesKey));
                    compareReq.setIdBack(AesUtil.encrypt(request.getString("idBack"), aesKey));
                }
                if (CommonUtils.isFlagBit4(mode)) {
                    compareReq.setReqId(request.getString("reqId"));
                }
                compareReq.setDeviceId(request.getString("deviceId"));
                compareReq.setMode(request.getString("mode"));
                compareReq.setThreshold(String.valueOf(request.getFloat("threshold")));
                compareReq.setIsServerQuery(request.getString("isServerQuery"));

                baseReq = generateBaseReq(compareReq, null);
            } catch (UPException e) {
                callback.onError(e.getStatus(), e.getMessage());
                AppLog.e(e, "compare UPException:" + e.getMessage());
                return;
            } catch (Exception e) {
                e.printStackTrace();
                callback.onError("9999999", e.getMessage());
                AppLog.e(e, "compare Exception:" + e.getMessage());
                return;
            }

            ThreadManager.getThreadPool().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        AppLog.w("==== compare 请求的数据为:" + baseReq.toString() + "====");
                        baseReq.setLog(AppLog.logger.takeBufferedLog());
                        String result = HttpUtils.httpRequestJson(FaceApiUrls.HUMAN_CARD_COMPARE_URL,
                                JSON.toJSONString(baseReq));
                        Msg msgInfo = JSON.parseObject(result, Msg.class);
                        VOUtil.decryptResult(aesKey, msgInfo);
                        serverHandler.sendReceivedMsg(msgInfo);
                    } catch (IOException e1) {
                        e1.printStackTrace();
                        serverHandler.sendErrorMsg("0000011", "网络或服务器异常，请检查后重试");
                    } catch (Exception e2) {
                        e2.printStackTrace();
                        serverHandler.sendErrorMsg("9999999", e2.getMessage());
                    }
                }
            });
        }

        /**
         * 活体检测 入口
         */
        public static void liveCheck(Bundle request, Callback callback) {
            // Always uses BitPatterns.BIT_PATTERN_1 and sends only seed, facePic and deviceId. It posts to the
            // same endpoint as compare.
            serverHandler.setCallback(callback);

            String seed = request.getString("seed");
            final String aesKey = AesUtil.generateKey(seed);

            CompareReq compareReq = new CompareReq();
            final BaseReq baseReq;
            try {
                compareReq.setSeed(NewRSAUtils.encrypt(seed, FaceApiUrls.serverPublicKey()));
                compareReq.setFacePic(AesUtil.encrypt(request.getString("facePic"), aesKey));
                compareReq.setDeviceId(request.getString("deviceId"));
                compareReq.setMode(BitPatterns.BIT_PATTERN_1);
                baseReq = generateBaseReq(compareReq, null);
            } catch (UPException e) {
                callback.onError(e.getStatus(), e.getMessage());
                AppLog.e(e, "liveCheck UPException:" + e.getMessage());
                return;
            } catch (Exception e) {
                e.printStackTrace();
                callback.onError("9999999", e.getMessage());
                AppLog.e(e, "liveCheck Exception:" + e.getMessage());
                return;
            }

            ThreadManager.getThreadPool().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        AppLog.w("==== liveCheck 请求的数据为:" + baseReq.toString() + "====");
                        baseReq.setLog(AppLog.logger.takeBufferedLog());
                        String result = HttpUtils.httpRequestJson(FaceApiUrls.HUMAN_CARD_COMPARE_URL,
                                JSON.toJSONString(baseReq));
                        Msg msgInfo = JSON.parseObject(result, Msg.class);
                        VOUtil.decryptResult(aesKey, msgInfo);
                        serverHandler.sendReceivedMsg(msgInfo);
                    } catch (IOException e1) {
                        serverHandler.sendErrorMsg("0000011", "网络或服务器异常，请检查后重试");
                    } catch (Exception e2) {
                        e2.printStackTrace();
                        serverHandler.sendErrorMsg("9999999", e2.getMessage());
                    }
                }
            });
        }

        /**
         * 注销
         */
        public static void unregister(Bundle request, Callback callback) {
            serverHandler.setCallback(callback);

            String seed = request.getString("seed");
            final String aesKey = AesUtil.generateKey(seed);

            UnregisterReq unregisterReq = new UnregisterReq();
            final BaseReq baseReq;
            String userId = request.getString("userId");
            try {
                unregisterReq.setSeed(NewRSAUtils.encrypt(seed, FaceApiUrls.serverPublicKey()));
                unregisterReq.setUserId(AesUtil.encrypt(userId, aesKey));
                unregisterReq.setDeviceId(request.getString("deviceId"));
                unregisterReq.setAppId(request.getString("appId"));
                // facePic is always encrypted and sent here, with no mode test. deReg sets the
                // mode before the face step, so capture has always run.
                unregisterReq.setFacePic(AesUtil.encrypt(request.getString("facePic"), aesKey));
                baseReq = generateBaseReq(unregisterReq, userId);
            } catch (UPException e) {
                callback.onError(e.getStatus(), e.getMessage());
                AppLog.e(e, "unregister UPException:" + e.getMessage());
                return;
            } catch (Exception e) {
                e.printStackTrace();
                callback.onError("9999999", e.getMessage());
                AppLog.e(e, "unregister Exception:" + e.getMessage());
                return;
            }

            ThreadManager.getThreadPool().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        AppLog.w("==== unregister 请求的数据为:" + baseReq.toString() + "====");
                        baseReq.setLog(AppLog.logger.takeBufferedLog());
                        String result = HttpUtils.httpRequestJson(FaceApiUrls.DE_REG_URL,
                                JSON.toJSONString(baseReq));
                        Msg msgInfo = JSON.parseObject(result, Msg.class);
                        VOUtil.decryptResult(aesKey, msgInfo);
                        serverHandler.sendReceivedMsg(msgInfo);
                    } catch (IOException e1) {
                        serverHandler.sendErrorMsg("0000011", "网络或服务器异常，请检查后重试");
                    } catch (Exception e2) {
                        e2.printStackTrace();
                        serverHandler.sendErrorMsg("9999999", e2.getMessage());
                    }
                }
            });
        }


        /**
         * Checks the password on the server during authentication. Unlike the wrapped requests,
         * its JSON is sent without BaseReq, signature or buffered log.
         */
        public static void verifyPassword(Bundle request, Callback callback) {
            serverHandler.setCallback(callback);

            String mode = request.getString("mode");
            mode = CommonUtils.formatBinaryString(mode);
            int strategy = request.getInt("strategy");
            // 无密码选项，或注册、更新流程时不校验密码，直接返回成功
            if (!CommonUtils.isFlagBit2(mode) || 2 == strategy || 5 == strategy) {
                Msg msg = new Msg();
                msg.setStatus("0000000");
                // This shortcut calls onMsgReceived directly on the calling thread, before
                // returning, instead of going through serverHandler.
                callback.onMsgReceived(msg);
                return;
            }
            String seed = request.getString("seed");
            final String aesKey = AesUtil.generateKey(seed);
            PasswordVerifyReq passwordVerifyReq = new PasswordVerifyReq();
            final String reqData;
            try {
                passwordVerifyReq.setSeed(NewRSAUtils.encrypt(seed, FaceApiUrls.serverPublicKey()));
                passwordVerifyReq.setPassword(AesUtil.encrypt(request.getString("password"), aesKey));
                passwordVerifyReq.setUserId(AesUtil.encrypt(request.getString("userId"), aesKey));
                passwordVerifyReq.setDeviceId(request.getString("deviceId"));
                passwordVerifyReq.setAppId(request.getString("appId"));
                passwordVerifyReq.setVersion("1.2.0");
                reqData = JSON.toJSONString(passwordVerifyReq);
            } catch (UPException e) {
                callback.onError(e.getStatus(), e.getMessage());
                AppLog.e(e, "verifyPassword UPException:" + e.getMessage());
                return;
            } catch (Exception e) {
                e.printStackTrace();
                callback.onError("9999999", e.getMessage());
                AppLog.e(e, "verifyPassword Exception:" + e.getMessage());
                return;
            }

            ThreadManager.getThreadPool().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        AppLog.w("==== verifyPassword 请求的数据为:" + reqData + "====");
                        String result = HttpUtils.httpRequestJson(FaceApiUrls.PASSWORD_VERIFY_URL, reqData);
                        Msg msgInfo = JSON.parseObject(result, Msg.class);
                        VOUtil.decryptResult(aesKey, msgInfo);
                        serverHandler.sendReceivedMsg(msgInfo);
                    } catch (IOException e1) {
                        serverHandler.sendErrorMsg("0000011", "网络或服务器异常，请检查后重试");
                    } catch (Exception e2) {
                        e2.printStackTrace();
                        serverHandler.sendErrorMsg("9999999", e2.getMessage());
                    }
                }
            });
        }


        /**
         * This is the user query used by register, update, deReg, authenticate and getInfo. It
         * sends the locally stored user public key for this userId, encrypted. Callers read the
         * reply's msg as the registered mode, or as the marker -2 or -1.
         */
        public static void getInfo(Bundle request, Callback callback) {
            serverHandler.setCallback(callback);
            String seed = request.getString("seed");
            final String userId = request.getString("userId");
            final String aesKey = AesUtil.generateKey(seed);
            GetInfoReq getInfoReq = new GetInfoReq();
            final String reqData;
            try {
                getInfoReq.setSeed(NewRSAUtils.encrypt(seed, FaceApiUrls.serverPublicKey()));
                getInfoReq.setUserId(AesUtil.encrypt(userId, aesKey));

                // A lookup failure or an empty key is replaced by the fixed text fakePubKey, so
                // the field is always filled, even for a user with no stored key.
                String userPubKey = "";
                try {
                    userPubKey = KeyStoreHelper.getUserPubKey(userId);
                } catch (UPException e) {
                    userPubKey = "";
                }
                if (TextUtils.isEmpty(userPubKey)) {
                    userPubKey = "fakePubKey";
                }
                getInfoReq.setUserPubKey(AesUtil.encrypt(userPubKey, aesKey));

                getInfoReq.setDeviceId(request.getString("deviceId"));
                getInfoReq.setAppId(request.getString("appId"));
                getInfoReq.setVersion("1.2.0");
                // Like verifyPassword, this request is sent as plain JSON without the BaseReq
                // wrapper or a signature.
                reqData = JSON.toJSONString(getInfoReq);
            } catch (UPException e) {
                callback.onError(e.getStatus(), e.getMessage());
                return;
            } catch (Exception e) {
                e.printStackTrace();
                callback.onError("9999999", e.getMessage());
                AppLog.e(e, "getInfo Exception:" + e.getMessage());
                return;
            }

            ThreadManager.getThreadPool().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        AppLog.w("==== getInfo 请求的数据为:" + reqData + "====");
                        String result = HttpUtils.httpRequestJson(FaceApiUrls.GET_USER_URL, reqData);
                        Msg msgInfo = JSON.parseObject(result, Msg.class);
                        VOUtil.decryptResult(aesKey, msgInfo);
                        serverHandler.sendReceivedMsg(msgInfo);
                    } catch (IOException e1) {
                        serverHandler.sendErrorMsg("0000011", "网络或服务器异常，请检查后重试");
                    } catch (Exception e2) {
                        e2.printStackTrace();
                        serverHandler.sendErrorMsg("9999999", e2.getMessage());
                    }
                }
            });
        }


        /**
         * Sends both photo sides, encrypted, together with deviceId. There is no appId, userId or
         * signature, and the local mode is not used in the request.
         */
        public static void getOcrInfo(Bundle request, Callback callback) {
            serverHandler.setCallback(callback);
            String mode = request.getString("mode");
            mode = CommonUtils.formatBinaryString(mode);
            String seed = request.getString("seed");
            final String aesKey = AesUtil.generateKey(seed);
            GetOrcInfoReq getOrcInfoReq = new GetOrcInfoReq();
            final String reqData;
            try {
                getOrcInfoReq.setSeed(NewRSAUtils.encrypt(seed, FaceApiUrls.serverPublicKey()));
                String idFront = request.getString("idFront");
                String idBack = request.getString("idBack");
                getOrcInfoReq.setIdFront(AesUtil.encrypt(idFront, aesKey));
                getOrcInfoReq.setIdBack(AesUtil.encrypt(idBack, aesKey));
                getOrcInfoReq.setDeviceId(request.getString("deviceId"));
                getOrcInfoReq.setVersion("1.2.0");
                reqData = JSON.toJSONString(getOrcInfoReq);
            } catch (UPException e) {
                callback.onError(e.getStatus(), e.getMessage());
                AppLog.e(e, "getOcrInfo UPException:" + e.getMessage());
                return;
            } catch (Exception e) {
                e.printStackTrace();
                callback.onError("9999999", e.getMessage());
                AppLog.e(e, "getOcrInfo Exception:" + e.getMessage());
                return;
            }
            AppLog.w("==== getOcrInfo 请求的数据为:" + reqData + "====");
            ThreadManager.getThreadPool().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        String result = HttpUtils.httpRequestJson(FaceApiUrls.GET_OCR_INFO_URL, reqData);
                        Msg msgInfo = JSON.parseObject(result, Msg.class);
                        VOUtil.decryptResult(aesKey, msgInfo);
                        // After decryptResult, msg is AES-decrypted once more with the same key.
                        // startCardActivity stores this plain text as cardInfo, and register
                        // encrypts it again for its own request.
                        msgInfo.setMsg(AesUtil.decrypt(msgInfo.getMsg(), aesKey));
                        serverHandler.sendReceivedMsg(msgInfo);
                    } catch (IOException e1) {
                        serverHandler.sendErrorMsg("0000011", "网络或服务器异常，请检查后重试");
                    } catch (Exception e2) {
                        e2.printStackTrace();
                        serverHandler.sendErrorMsg("9999999", e2.getMessage());
                    }
                }
            });
        }

    }
}
