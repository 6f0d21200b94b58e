/*
 * Shows a camera preview with a mask overlay, checks every tenth preview frame for a face inside
 * the mask region, and then runs token verification followed by face authentication. Frames arrive
 * through the camera engine listener and go to doFaceDetect. An accepted face is cropped, scaled
 * to 480x640 and encoded, then passed through TokenServer.verify and on to faceAuth, whose network
 * calls run on ThreadManager's pool. Every outcome is posted to mHandler on the main looper, and
 * mCallback forwards it to FaceDetectCallback. init() must run before startDetect; stopDetect and
 * release pause and tear down the detector, and mDetectSuccess gates frame processing.
 */
package com.sdk.interaction.interactionidentity.widgets;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Point;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import app.utils.CommonUtils;

import com.alibaba.fastjson.JSONObject;
import com.sdk.interaction.interactionidentity.easylib.TeldaTecCameraContainer;
import com.sdk.interaction.interactionidentity.utils.AesUtil;
import com.sdk.interaction.interactionidentity.utils.DeviceUtils;
import com.sdk.interaction.interactionidentity.utils.HttpUtils;
import com.sdk.interaction.interactionidentity.utils.NewRSAUtils;
import com.sdk.interaction.interactionidentity.utils.OpencvUtils;
import com.sdk.interaction.interactionidentity.utils.PictureUtils;
import com.sdk.interaction.interactionidentity.utils.ThreadManager;
import com.sdk.interaction.interactionidentity.vo.AuthReq;
import com.sdk.interaction.interactionidentity.vo.BaseReq;
import com.sdk.interaction.interactionidentity.vo.Msg;
import com.sdk.interaction.interactionidentity.vo.TokenVerifyReq;
import com.sdk.interaction.interactionidentity.vo.TokenVerifyRsp;
import com.beltelor.multifacetrackerlib.bean.FaceInfo;
import com.teldatec.sdk.actionlive.utils.ActionLivePointsUtil;
import com.teldatec.sdk.actionlive.LivenessType;
import com.unionpay.fasteid.utils.UPException;

import liveness.ActionLiveDetector;
import camera.CameraEngine;
import app.face.util.BitPatterns;
import app.face.util.FaceApiUrls;
import device.auth.KeyStoreHelper;
import log.AppLog;
import com.alibaba.fastjson.JSON;
import common.text.util.KeyAliasUtil;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SignatureException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FaceDetectView extends RelativeLayout {
    public static final String TAG = "FaceDetectView";
    public Context mContext;
    public String mAppId;
    public String mUserId;

    public FaceDetectCallback mFaceDetectCallback = null;

    public FaceDetectView(Context context) {
        this(context, null);
    }

    /**
     * Results reach the caller on the main thread through mCallback: onProgress when a face is
     * accepted, onSuccess with a JSON string after authentication passes, and onError with a code
     * and message from any failing stage.
     */
    public interface FaceDetectCallback {
        void onSuccess(String message);

        void onProgress(String code, String message);

        void onError(String errCode, String errMsg);
    }

    public TeldaTecCameraContainer mSurfaceView;
    public MaskView mMaskView;
    public ViewTreeObserver.OnGlobalLayoutListener maskViewLayoutListener;
    public CameraEngine mCameraEngine;
    public static final String PROGRESS_CODE_DETECT_SUCCESS = "100";
    /**
     * Counts preview frames since startDetect reset it to 0; only the sampling check in
     * onPreviewFrame reads it.
     */
    public int mFrameIndex = 0;
    /**
     * Becomes true once a face is accepted and stays true until startDetect clears it, so frames
     * that arrive during or after the crop and network work are skipped.
     */
    public boolean mDetectSuccess = false;
    /**
     * Values of msg.what that mCallback dispatches; error messages carry a map keyed by
     * KEY_ERR_CODE and KEY_ERR_MSG.
     */
    public static final int MSG_FACE_DETECT_START = 0;
    public static final int MSG_FACE_DETECT_SUCCESS = 1;
    public static final int MSG_FACE_DETECT_FAIL = 2;
    public static final int MSG_FACE_ALIVE_CHECK_SUCCESS = 3;
    public static final int MSG_FACE_ALIVE_CHECK_FAILED = 4;
    public static final int MSG_FACE_AUTH_CHECK_SUCCESS = 5;
    public static final int MSG_FACE_AUTH_CHECK_FAILED = 6;
    public static final int MSG_OTHER_FAILED = 7;
    public static final String KEY_ERR_CODE = "errCode";
    public static final String KEY_ERR_MSG = "errMsg";
    /**
     * stopDetect sets this and startDetect clears it; no other shown code reads it.
     */
    public boolean isCanceledTask = false;
    public String mToken;

    /**
     * The camera container is added first and the mask second, so the mask draws above the
     * preview, and both fill the layout.
     */
    public FaceDetectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mSurfaceView = new TeldaTecCameraContainer(context, attrs);
        mSurfaceView.setLayoutParams(layoutParams);
        this.addView(mSurfaceView);
        RelativeLayout.LayoutParams maskParams = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        mMaskView = new MaskView(context, attrs, false);
        mMaskView.setLayoutParams(maskParams);
        this.addView(mMaskView);

        // setFaceRectBound
        maskViewLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                FaceDetectView.this.setFaceRectBound();
            }
        };
        mMaskView.getViewTreeObserver().addOnGlobalLayoutListener(maskViewLayoutListener);
    }

    /**
     * Must run before startDetect, since it sets mCameraEngine and creates mTeldaTecSdkInterface.
     * mContext must be an Activity, or the cast below throws.
     */
    public void init() {
        // The container owns the camera engine; the listener below is the only path from preview
        // frames to doFaceDetect.
        mCameraEngine = mSurfaceView.getCameraEngine();
        mCameraEngine.previewMode = 1;
        mCameraEngine.listener = new CameraEngine.CameraEngineListener() {
            @Override
            public void justOneCamera() {

            }

            @Override
            public void onPreviewFrame(byte[] data, Camera camera) {
                // Only every tenth frame goes further: frames 10, 20 and 30 run detection, while
                // frames 1 to 9 and 11 to 19 return here.
                if (!mDetectSuccess) {
                    mFrameIndex++;
                    int rate = 10;
                    if (mFrameIndex % rate != 0) {
                        return;
                    }
                    doFaceDetect(data, camera.getParameters().getPreviewSize(), mCameraEngine.getCameraRotation(), mCameraEngine.getPreviewRotation());
                }
            }

            @Override
            public void openCameraError(Exception e) {
                Map<String, String> errorMap = new HashMap<>();
                // A camera open failure becomes error code 0000024, with the exception message
                // appended to the text.
                errorMap.put(KEY_ERR_CODE, "0000024");
                errorMap.put(KEY_ERR_MSG, KeyAliasUtil.newBuilder("camera加载失败，原因：").append(e.getMessage()).toString());
                mHandler.sendMessage(mHandler.obtainMessage(MSG_OTHER_FAILED, errorMap));
            }

            @Override
            public void openCameraSucceed(Camera camera, int cameraFacing) {
                // The preview size is known once the camera opens, so the region is computed again
                // here in case the layout callback returned early without it.
                CommonUtils.findBestPreviewSize(new Point(640, 480), camera);
                setFaceRectBound();
            }
        };

        // Hides every on-screen camera control and turns off mirroring, leaving only the preview.
        TeldaTecCameraContainer.Options builder = new TeldaTecCameraContainer.Options()
                .setShowTakePic(false)
                .setShowInfo(false)
                .setMirrored(false)
                .setShowChange(false)
                .setShowSwitch(false)
                .setFixedOrientation(false);

        mSurfaceView.applyOptions(builder);

        // The detector takes the application context for its own use and needs mContext cast to
        // Activity. Only result type 2024 is acted on: it is reported as MSG_OTHER_FAILED with
        // code "2024" and the data's text, or a default message when data is null.
        mTeldaTecSdkInterface = new ActionLiveDetector(
                mContext.getApplicationContext(),
                new ActionLiveDetector.LivenessCallback() {
                    @Override
                    public void showLiveCheckItem(LivenessType livenessType, boolean canContinue) {
                    }

                    @Override
                    public void onResult(int type, Object data) {
                        // SDK initialisation failed
                        if (type == 2024) {
                            String errMsg = "未知错误";
                            if (data != null) {
                                errMsg = data.toString();
                            }
                            Log.w("xunxi", "onResult ERROR_CODE_INIT_FAIL: " + errMsg);
                            Map<String, Object> errorMap = new HashMap<>();
                            errorMap.put(KEY_ERR_CODE, String.valueOf(type));
                            errorMap.put(KEY_ERR_MSG, errMsg);
                            mHandler.sendMessage(mHandler.obtainMessage(MSG_OTHER_FAILED, errorMap));

                        }
                    }
                },
                (Activity) mContext,
                true,
                false);
    }

    /**
     * Clears messages already queued on mHandler, but a network task that finishes after this
     * still posts its result.
     */
    public void release() {
        if (mTeldaTecSdkInterface != null) {
            mTeldaTecSdkInterface.release();
        }
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Resets the per-attempt state first so that a second call starts sampling from frame zero.
     * When init() has not run, the camera engine is null and the caller receives error 0000023
     * instead of starting the detector.
     */
    public void startDetect(String userId, String token, FaceDetectCallback faceDetectCallback) {
        mUserId = userId;
        mToken = token;
        mFaceDetectCallback = faceDetectCallback;
        // start detect
        mDetectSuccess = false;
        isCanceledTask = false;
        mFrameIndex = 0;
        if (mCameraEngine == null) {
            Map<String, String> errorMap = new HashMap<>();
            errorMap.put(KEY_ERR_CODE, "0000023");
            errorMap.put(KEY_ERR_MSG, "摄像头异常");
            mHandler.sendMessage(mHandler.obtainMessage(MSG_OTHER_FAILED, errorMap));
            return;
        }
        // The detector is given the current camera engine on each start and then switched to its
        // open state.
        mTeldaTecSdkInterface.cameraEngine = mCameraEngine;
        mTeldaTecSdkInterface.setState(ActionLiveDetector.STATE_OPEN);
    }

    public void stopDetect() {
        if (mTeldaTecSdkInterface != null && mCameraEngine != null) {
            mTeldaTecSdkInterface.setState(ActionLiveDetector.STATE_STOP);
        }
        isCanceledTask = true;
    }

    /**
     * Runs on the camera preview callback thread. The frame goes to the shared tracker with the
     * camera rotation, face rects are converted to display orientation, and only the first face's
     * rect is tested against the detector's region.
     */
    private void doFaceDetect(
            byte[] data, Camera.Size previewSize, int cameraRotation, int displayOrientation) {
        List<FaceInfo> faceInfos = ActionLiveDetector.liveManager.updateFrame(data, previewSize.width, previewSize.height,
                cameraRotation);
        if (faceInfos != null && !faceInfos.isEmpty()) {
            faceInfos = ActionLivePointsUtil.convertFaceInfo(displayOrientation, faceInfos, previewSize.width, previewSize.height, false);
            if (!mTeldaTecSdkInterface.isFaceInRegion(faceInfos.get(0).getRect())) {
                AppLog.w(TAG, "doFaceDetect: not good position");
                return;
            }
            AppLog.w(TAG, "doFaceDetect: mDetectSuccess");
            // Set before the slow crop and network steps so later frames are skipped. No failure
            // path below resets it, so a new attempt needs another startDetect call.
            mDetectSuccess = true;
            // Sent with no obj, so onProgress receives a null message along with code "100".
            mHandler.sendEmptyMessage(MSG_FACE_DETECT_SUCCESS);
            // A front-facing camera frame is flipped during the NV21 conversion so the crop
            // matches what the user sees.
            boolean isMirrorDisplay = mCameraEngine.getCameraInfo(false).facing
                    == Camera.CameraInfo.CAMERA_FACING_FRONT;
            // data rotate and get face image
            Bitmap bitmap = OpencvUtils.getCroppedImage(OpencvUtils.nv21ToRgbaMatRotateFlip(data, isMirrorDisplay, mCameraEngine.getCameraRotation(), mCameraEngine.previewSize.width, mCameraEngine.previewSize.height), null);
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            //设置想要的大小
            int newWidth = 480;
            int newHeight = 640;
            //计算压缩的比率
            float scaleWidth = ((float) newWidth) / width;
            float scaleHeight = ((float) newHeight) / height;
            //获取想要缩放的matrix
            Matrix matrix = new Matrix();
            matrix.postScale(scaleWidth, scaleHeight);
            Bitmap newbm = Bitmap.createBitmap(bitmap, 0, 0, width, height,
                    matrix, true);
            // The bitmap is encoded to a string before both bitmaps are recycled; after that only
            // the string is used.
            final String facePicture = PictureUtils.bitmaptoString(newbm);
            if (!bitmap.isRecycled()) {
                bitmap.recycle();
            }
            if (!newbm.isRecycled()) {
                newbm.recycle();
            }
            // 认证
            if (TextUtils.isEmpty(mToken) || TextUtils.isEmpty(mUserId) || TextUtils.isEmpty(facePicture)) {
                Map<String, String> errorMap = new HashMap<>();
                errorMap.put(KEY_ERR_CODE, "0000014");
                errorMap.put(KEY_ERR_MSG, "缺少必需参数");
                mHandler.sendMessage(mHandler.obtainMessage(MSG_OTHER_FAILED, errorMap));
                return;
            }
            final String userId = mUserId;
            final String token = mToken;
            // The package name serves as the app id for both token verification and
            // authentication.
            final String appId = getContext().getPackageName();
            // token verify
            Bundle bundle = new Bundle();
            bundle.putString("appId", appId);
            bundle.putString("token", token);
            // verify returns at once, and both callbacks run on a pool thread. Only status
            // STATUS_VERIFIED continues to faceAuth; any other status is passed to the caller as
            // the error code, together with the server message.
            TokenServer.verify(bundle, new TokenServer.Callback() {
                @Override
                public void onError(String errCode, String errMsg) {
                    Map<String, Object> errorMap = new HashMap<>();
                    errorMap.put(KEY_ERR_CODE, errCode);
                    errorMap.put(KEY_ERR_MSG, errMsg);
                    mHandler.sendMessage(mHandler.obtainMessage(MSG_OTHER_FAILED, errorMap));
                }

                @Override
                public void onMsgReceived(Msg msg) {
                    if (!TokenServer.STATUS_VERIFIED.equals(msg.getStatus())) {
                        Map<String, Object> errorMap = new HashMap<>();
                        errorMap.put(KEY_ERR_CODE, msg.getStatus());
                        errorMap.put(KEY_ERR_MSG, msg.getMsg());
                        mHandler.sendMessage(mHandler.obtainMessage(MSG_OTHER_FAILED, errorMap));
                        return;
                    }
                    faceAuth(appId, userId, facePicture);
                }
            });
        }
    }

    /**
     * Builds an AES key from a seed and encrypts the user id, and the face when the mode allows,
     * with that key. The seed is RSA-encrypted with the server public key and the whole payload is
     * signed, then the request is posted off the calling thread.
     */
    private void faceAuth(String appId, String userId, String facePicture) {
        String seed = AesUtil.generateSeed();
        String aesKey = AesUtil.generateKey(seed);
        String strMode = BitPatterns.BIT_PATTERN_1;
        String binaryMode = CommonUtils.formatBinaryString(strMode);
        String data = "";
        AuthReq authReq = new AuthReq();
        try {
            authReq.setUserId(AesUtil.encrypt(userId, aesKey));
            // The face picture is attached only when CommonUtils reports flag bit 5 or bit 0 set
            // in the binary form of the mode string.
            if (CommonUtils.isFlagBit5(binaryMode) || CommonUtils.isFlagBit0(binaryMode)) {
                authReq.setFacePic(AesUtil.encrypt(facePicture, aesKey));
            }
            authReq.setSeed(NewRSAUtils.encrypt(seed, FaceApiUrls.serverPublicKey()));
            authReq.setDeviceId(DeviceUtils.getDeviceId(getContext()));
            authReq.setAppId(appId);
            authReq.setMode(strMode);
            // The match threshold is sent as the string "0.7", not as a number.
            authReq.setThreshold("0.7");
            data = JSON.toJSONString(generateBaseReq(authReq, userId));
        } catch (UPException e) {
            Map<String, Object> errorMap = new HashMap<>();
            errorMap.put(KEY_ERR_CODE, e.getStatus());
            errorMap.put(KEY_ERR_MSG, e.getMessage());
            mHandler.sendMessage(mHandler.obtainMessage(MSG_OTHER_FAILED, errorMap));
            return;
        } catch (Exception e) {
            e.printStackTrace();
            Map<String, Object> errorMap = new HashMap<>();
            errorMap.put(KEY_ERR_CODE, "9999999");
            errorMap.put(KEY_ERR_MSG, e.getMessage());
            mHandler.sendMessage(mHandler.obtainMessage(MSG_OTHER_FAILED, errorMap));
            return;
        }

        final String reqData = data;
        AppLog.w("==== auth 请求的数据为:" + reqData + "====");
        ThreadManager.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Status "0000000" counts as success, and the server message becomes the
                    // result. An IOException maps to 0000011, and anything else, including a
                    // response with no status, falls to the generic catch with 9999999.
                    String respData = HttpUtils.httpRequestJson(FaceApiUrls.FACE_VER_URL, reqData);
                    Msg msg = JSON.parseObject(respData, Msg.class);
                    if (msg.getStatus().equals("0000000")) {
                        mHandler.sendMessage(mHandler.obtainMessage(MSG_FACE_AUTH_CHECK_SUCCESS, msg.getMsg()));
                    } else {
                        Map<String, Object> errorMap = new HashMap<>();
                        errorMap.put(KEY_ERR_CODE, msg.getStatus());
                        errorMap.put(KEY_ERR_MSG, msg.getMsg());
                        mHandler.sendMessage(mHandler.obtainMessage(MSG_FACE_AUTH_CHECK_FAILED, errorMap));
                    }
                } catch (IOException e) {
                    Map<String, Object> errorMap = new HashMap<>();
                    errorMap.put(KEY_ERR_CODE, "0000011");
                    errorMap.put(KEY_ERR_MSG, "网络或服务器异常，请检查后重试");
                    mHandler.sendMessage(mHandler.obtainMessage(MSG_FACE_AUTH_CHECK_FAILED, errorMap));
                } catch (Exception e) {
                    e.printStackTrace();
                    Map<String, Object> errorMap = new HashMap<>();
                    errorMap.put(KEY_ERR_CODE, "9999999");
                    errorMap.put(KEY_ERR_MSG, e.getMessage());
                    mHandler.sendMessage(mHandler.obtainMessage(MSG_FACE_AUTH_CHECK_FAILED, errorMap));
                }
            }
        });
    }

    /**
     * Serializes the object once, and that same string is both signed and stored as msg, so the
     * signature covers exactly the text sent. The device key is used when userId is null or empty,
     * the user's key otherwise, and the version is fixed at "1.2.0".
     */
    public static BaseReq generateBaseReq(Object vo, String userId) throws UPException, IOException, InvalidKeyException, KeyStoreException, NoSuchAlgorithmException, SignatureException, UnrecoverableKeyException, CertificateException {
        String strVo = JSON.toJSONString(vo);
        BaseReq req = new BaseReq();
        if (TextUtils.isEmpty(userId)) {
            req.setSign(KeyStoreHelper.signWithDeviceKey(strVo));
        } else {
            req.setSign(KeyStoreHelper.signWithUserKey(strVo, userId));
        }
        req.setMsg(strVo);
        req.setVersion("1.2.0");

        return req;
    }

    /**
     * Runs on the main looper because mHandler is bound to it. Each listed case returns true, and
     * any other what value returns false. A success message "abc" reaches the caller as
     * {"result":"abc"}.
     */
    public final Handler.Callback mCallback = new Handler.Callback() {
        @Override
        public synchronized boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_FACE_DETECT_START:
                    if (mFaceDetectCallback != null) {
                        byte[] imageByte = (byte[]) msg.obj;
                    }
                    return true;
                case MSG_FACE_DETECT_SUCCESS:
                    if (mFaceDetectCallback != null) {
                        String image = (String) msg.obj;
                        mFaceDetectCallback.onProgress(PROGRESS_CODE_DETECT_SUCCESS, image);
                    }
                    return true;
                case MSG_FACE_DETECT_FAIL:
                    if (mFaceDetectCallback != null) {
                        // Error payloads are maps built with the errCode and errMsg keys; the raw
                        // cast relies on every sender using string values.
                        Map<String, String> erroMap = (Map) msg.obj;
                        String errCode = erroMap.get("errCode");
                        String errMsg = erroMap.get("errMsg");
                        mFaceDetectCallback.onError(errCode, errMsg);

                    }
                    return true;
                case MSG_FACE_ALIVE_CHECK_SUCCESS:

                    return true;
                case MSG_FACE_ALIVE_CHECK_FAILED:

                    return true;
                case MSG_FACE_AUTH_CHECK_SUCCESS:
                    if (mFaceDetectCallback != null) {
                        mDetectSuccess = true;
                        String sessionId = (String) msg.obj;
                        JSONObject result = new JSONObject();
                        result.put("result", sessionId);
                        mFaceDetectCallback.onSuccess(result.toString());
                    }
                    return true;
                case MSG_FACE_AUTH_CHECK_FAILED:
                    if (mFaceDetectCallback != null) {
                        Map<String, String> erroMap = (Map) msg.obj;
                        String errCode = erroMap.get("errCode");
                        String errMsg = erroMap.get("errMsg");
                        mFaceDetectCallback.onError(errCode, errMsg);
                    }
                    return true;
                case MSG_OTHER_FAILED:
                    if (mFaceDetectCallback != null) {
                        Map<String, String> erroMap = (Map) msg.obj;
                        String errCode = erroMap.get("errCode");
                        String errMsg = erroMap.get("errMsg");
                        mFaceDetectCallback.onError(errCode, errMsg);

                    }
                    return true;
            }
            return false;
        }
    };

    /**
     * Field initializers run in textual order, so mCallback, declared above, is already set when
     * this Handler is built. Posting from camera or pool threads therefore always ends on the main
     * thread.
     */
    public final Handler mHandler = new Handler(Looper.getMainLooper(), mCallback);

    /**
     * Null until init(); a layout callback before then ends in setFaceRectBound's catch block.
     */
    public ActionLiveDetector mTeldaTecSdkInterface;

    /**
     * Computes the detector's face region once, in preview coordinates. It builds the transform
     * that centers the preview on the surface and scales it to cover the surface, then inverts
     * that transform and maps the mask rectangle through it.
     */
    private synchronized void setFaceRectBound() {
        try {
            // Returns early when the region is already set or any input is not ready; the listener
            // then stays registered for a later layout pass.
            if (mTeldaTecSdkInterface.detectRegion != null
                    || mMaskView == null
                    || mMaskView.currentRect == null
                    || mCameraEngine == null) {
                Log.w("setFaceRectBound", " " + (mTeldaTecSdkInterface.detectRegion != null) + (mMaskView == null) + (mMaskView.currentRect == null) + (mCameraEngine == null));
                return;
            }
            if (null == mCameraEngine.previewSize) {
                return;
            }

            // Removed before computing, so later layout passes do not repeat the mapping.
            mMaskView.getViewTreeObserver().removeOnGlobalLayoutListener(maskViewLayoutListener);
            //mMaskView相对camera preview适配
            Matrix widthFitMat = new Matrix();//图像方向和位置，看上去更像position
            float surfaceWidth = mSurfaceView.getMeasuredWidth();
            float surfaceHeight = mSurfaceView.getMeasuredHeight();
            float previewWidth;
            float previewHeight;
            int rotation = mCameraEngine.getPreviewRotation();
            // At 90 or 270 degrees the preview's width and height swap: a 640x480 preview counts
            // as 480 wide and 640 tall.
            if (rotation == 90 || rotation == 270) {
                previewWidth = mCameraEngine.previewSize.height;
                previewHeight = mCameraEngine.previewSize.width;
            } else {
                previewWidth = mCameraEngine.previewSize.width;
                previewHeight = mCameraEngine.previewSize.height;
            }
            // The larger ratio fills the surface and crops the overflow. For a 1080x1920 surface
            // and a 480x640 preview, the ratios are 2.25 and 3, so the scale is 3. A view x range
            // of 240..840 maps back to preview x 140..340.
            float widthFitScale = Math.max(1f * surfaceWidth / previewWidth, 1f * surfaceHeight / previewHeight);
            float centerX = surfaceWidth / 2f;
            float centerY = surfaceHeight / 2f;
            widthFitMat.postTranslate(centerX - previewWidth / 2, centerY - previewHeight / 2);
            widthFitMat.postScale(widthFitScale, widthFitScale, centerX, centerY);
            Matrix widthFitMatInvert = new Matrix();
            widthFitMat.invert(widthFitMatInvert);
            // The assignment shares the rectangle object, so mapRect rewrites
            // mMaskView.currentRect in place as well as the detector's region.
            mTeldaTecSdkInterface.detectRegion = mMaskView.currentRect;
            widthFitMatInvert.mapRect(mTeldaTecSdkInterface.detectRegion);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The network call runs on ThreadManager's pool, and the callback is invoked on that pool
     * thread, not on the main thread.
     */
    public static class TokenServer {
        /**
         * The respCode the verify service returns for a valid token.
         */
        public static final String STATUS_VERIFIED = "10000";

        public interface Callback {
            void onMsgReceived(Msg msg);

            void onError(String errCode, String errorMsg);
        }

        /*
         * Token 验证
         * Bundle 中需要包含：appId、token
         *
         * */
        public static void verify(final Bundle bundle, final Callback callback) {
            TokenVerifyReq tokenVerifyReq = new TokenVerifyReq();
            // Missing bundle keys leave the matching request field null.
            tokenVerifyReq.setAppId(bundle.getString("appId"));
            tokenVerifyReq.setToken(bundle.getString("token"));

            final String reqData = JSON.toJSONString(tokenVerifyReq);

            AppLog.w("==== tokenVerify 请求 ====");
            ThreadManager.getThreadPool().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        String respData = HttpUtils.httpRequestJson(FaceApiUrls.TOKEN_VERIFY_URL, reqData);

                        TokenVerifyRsp tokenVerifyRsp = JSON.parseObject(respData, TokenVerifyRsp.class);
                        Msg msg = new Msg();
                        // Copies respCode and respMsg into a Msg, so callers check the result the
                        // same way as an auth response.
                        msg.setStatus(tokenVerifyRsp.getRespCode());
                        msg.setMsg(tokenVerifyRsp.getRespMsg());
                        callback.onMsgReceived(msg);
                    } catch (IOException e) {
                        // Network or server I/O failures map to 0000011; any other exception, such
                        // as an unparseable response, maps to 9999999.
                        callback.onError("0000011", "网络或服务器异常，请检查后重试");
                    } catch (Exception e) {
                        e.printStackTrace();
                        callback.onError("9999999", e.getMessage());
                    }
                }
            });
        }
    }


}
