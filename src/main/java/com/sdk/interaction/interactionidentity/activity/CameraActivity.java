/*
 * Runs a camera-based liveness check, then sends the captured face image to a server for
 * comparison and reports the outcome through the static callback taken from AuthLauncher. onCreate
 * reads the mode flags, builds a main-thread handler and asks for camera permission. Once
 * permission is held, initCamera feeds preview frames into an ActionLiveDetector, whose onResult
 * and showLiveCheckItem callbacks drive the hint, the step bar and the progress ring. Result code
 * 2000 hands the image to startVerification, which encrypts and signs it, posts it from a pool
 * thread and handles the decrypted reply on the UI thread. onResume and onPause start and stop the
 * preview, and onDestroy releases the detector and clears the listener so that late replies are
 * dropped.
 */
package com.sdk.interaction.interactionidentity.activity;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Point;
import android.hardware.Camera;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;
import android.widget.Toast;

import app.utils.CommonUtils;

import com.sdk.interaction.interactionidentity.R;
import com.sdk.interaction.interactionidentity.easylib.TeldaTecCameraContainer;
import com.sdk.interaction.interactionidentity.utils.AesUtil;
import com.sdk.interaction.interactionidentity.utils.DeviceUtils;
import com.sdk.interaction.interactionidentity.utils.DisplayUtil;
import com.sdk.interaction.interactionidentity.utils.HttpUtils;
import com.sdk.interaction.interactionidentity.utils.NewRSAUtils;
import com.sdk.interaction.interactionidentity.utils.StatusBarUtil;
import com.sdk.interaction.interactionidentity.utils.ThreadManager;
import com.sdk.interaction.interactionidentity.utils.VOUtil;
import com.sdk.interaction.interactionidentity.vo.BaseReq;
import com.sdk.interaction.interactionidentity.vo.CompareReq;
import com.sdk.interaction.interactionidentity.vo.Msg;
import com.sdk.interaction.interactionidentity.widgets.CircleProgressBar;
import com.sdk.interaction.interactionidentity.widgets.LiveCheckNavigationBar;
import com.sdk.interaction.interactionidentity.widgets.MaskView;
import com.beltelor.multifacetrackerlib.bean.FaceInfo;
import com.teldatec.sdk.actionlive.utils.ActionLivePointsUtil;
import com.teldatec.sdk.actionlive.LivenessType;
import com.unionpay.fasteid.utils.UPException;

import app.face.util.BitPatterns;
import app.face.util.FaceApiUrls;
import camera.CameraEngine;
import device.auth.AuthLauncher;
import device.auth.KeyStoreHelper;
import device.auth.LightSensorHelper;
import liveness.ActionLiveDetector;
import log.AppLog;

import com.alibaba.fastjson.JSON;
import common.text.util.KeyAliasUtil;

import java.io.IOException;
import java.util.List;

public class CameraActivity extends Activity implements ActionLiveDetector.LivenessCallback {

    public static final int MSG_PREVIEW = 200;
    public static final int MSG_RESERVED = 201;
    /**
     * Progress tick message: each tick moves the ring forward and re-posts itself every 100 ms
     * until it is removed.
     */
    public static final int MSG_PROGRESS = 202;
    public static final int REQUEST_CAMERA_PERMISSION = 1;

    /**
     * Read from the "faceBound" extra, which defaults to true, and passed to the
     * ActionLiveDetector constructor.
     */
    public boolean faceBound = true;
    /**
     * Set from bit 0 of the "mode" flag string and passed to the detector; it also makes a retry
     * restart at once instead of after 1800 ms.
     */
    public boolean bindMode = false;
    /**
     * True from startPreview or restartDetection until stopPreview or result code 2000; while it
     * is false, code 2023 leaves the hint hidden.
     */
    public boolean previewing = false;
    /**
     * True only when the mode flag has neither bit 2 nor bit 3 set; when false, a success leaves
     * the activity open and shows the loading dialog.
     */
    public boolean closeOnSuccess = false;
    /**
     * onResume and onPause check this before touching the preview, because presenter stays null
     * until initCamera runs.
     */
    public boolean cameraPermitted = false;
    /**
     * Only used as RETRY_LIMIT - 3 = 2, so a "0000001" reply is retried while retryCount is 0 or
     * 1, and the third one is reported as an error.
     */
    public static final int RETRY_LIMIT = 5;
    public int retryCount = 0;
    public CameraEngine cameraEngine;
    public ProgressDialog loadingDialog;
    public CircleProgressBar progressBar;
    /**
     * Copied from the static AuthLauncher.callback in onCreate and set to null in onDestroy; the
     * server reply handlers return early once it is null.
     */
    public AuthLauncher.AuthCallback resultListener;

    public Handler handler;
    public TeldaTecCameraContainer cameraContainer;
    public LiveCheckNavigationBar navigationBar;
    public MaskView maskView;
    public TextView hintView;
    /**
     * Recomputes the detection region when the mask view is laid out; updateFaceRectBound removes
     * it once it gets far enough to compute the region.
     */
    public ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    /**
     * Created in initCamera, so it is null when camera permission was never granted.
     */
    public ActionLiveDetector presenter;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The default back handling finishes the activity, and then cancellation is reported with
        // status "-1".
        resultListener.onError("-1", "用户取消操作");
    }

    @Override
    public void onCreate(Bundle saveBundle) {
        super.onCreate(saveBundle);

        // Shown after a success when closeOnSuccess is false, and cancelled in onPause.
        loadingDialog = new ProgressDialog(this);
        loadingDialog.setMessage("请稍后...");
        loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        resultListener = AuthLauncher.callback;

        setContentView(R.layout.activity_camera);
        StatusBarUtil.immerse(this, Color.WHITE);
        cameraContainer = findViewById(R.id.surface);
        maskView = findViewById(R.id.mask_img);
        navigationBar = findViewById(R.id.sdk_navigationBar);
        progressBar = findViewById(R.id.circle_progress_bar);
        hintView = findViewById(R.id.tx_hint);

        // When the "mode" extra is missing or empty, both bindMode and closeOnSuccess keep their
        // default of false.
        String flag = getIntent().getStringExtra("mode");
        if (!TextUtils.isEmpty(flag)) {
            bindMode = CommonUtils.isFlagBit0(flag);
            closeOnSuccess = !CommonUtils.isFlagBit3(flag) && !CommonUtils.isFlagBit2(flag);
        }
        faceBound = getIntent().getBooleanExtra("faceBound", true);

        // Runs on the main looper so that progress ticks can update views directly.
        handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                switch (message.what) {
                    case MSG_PROGRESS:
                        // Keeps the progress ring moving while waiting for the server
                        progressBar.setProgress(progressBar.getProgress() + 100f / 40);
                        // Each tick adds 100 / 40 = 2.5 to the ring, which is 25 points per second
                        // while the server request is pending.
                        handler.sendEmptyMessageDelayed(MSG_PROGRESS, 100);
                        break;
                }
                return true;
            }
        });
        // Called last because initCamera may run synchronously from here and needs the views and
        // the handler above.
        requestCameraAndStart();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null when permission was denied, since initCamera never ran.
        if (presenter != null) {
            presenter.release();
        }
        // Drops pending progress ticks and any delayed success or retry runnables so that none of
        // them runs after the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
        // Clearing the listener makes the reply handlers in startVerification return without
        // acting.
        resultListener = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        DisplayUtil.setWindowBrightness(this, -1f);
        // Without permission there is no presenter to stop.
        if (cameraPermitted) {
            stopPreview();
        }
        if (loadingDialog.isShowing()) {
            loadingDialog.cancel();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResult) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResult);
        if (requestCode == REQUEST_CAMERA_PERMISSION) {
            // An empty result array counts as a denial, as does any result other than
            // PERMISSION_GRANTED.
            if (grantResult.length > 0 && grantResult[0] == PackageManager.PERMISSION_GRANTED) {

                cameraPermitted = true;
                initCamera();
            } else {
                cameraPermitted = false;
                resultListener.onError("0000022", "用户拒绝了相机权限");
                finish();
            }
        }
    }

    @Override
    public void onResult(final int code, final Object data) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                switch (code) {
                    case 2000:
                        previewing = false;
                        hintView.setVisibility(View.INVISIBLE);
                        String image = (String) data;
                        startVerification(image);
                        break;
                    case 2025:
                        hintView.setVisibility(View.INVISIBLE);
                        break;
                    case 2023:
                        // Checking previewing keeps a late 2023 from showing the hint again after
                        // capture or stop.
                        if (previewing)
                            hintView.setVisibility(View.VISIBLE);
                        break;
                    case 2010:
                        // Codes 2010 and 2020 share status "0000023" and differ only in their
                        // message.
                        resultListener.onError("0000023", "SDK操作过于频繁");
                        finish();
                        break;
                    case 2020:
                        resultListener.onError("0000023", "SDK操作超时");
                        finish();
                        break;
                    case 2024:
                        resultListener.onError("0000024", "摄像头控件加载失败");
                        finish();
                        break;
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        DisplayUtil.setWindowBrightness(this, 1f);
        if (cameraPermitted) {
            startPreview();
        }
    }

    @Override
    public void showLiveCheckItem(LivenessType livenessType, boolean firstTime) {
        int step = navigationBar.getStepCount();

        switch (step) {
            case 0:
                progressBar.setProgress(0);
                break;
            case 1:
                progressBar.setProgress(20);
                break;
            case 2:
                progressBar.setProgress(40);
                break;
            case 3:
                progressBar.setProgress(60);
                break;
            default:
                break;
        }

        int resId = -1;
        String msg = null;
        // resId is always set, so a step is added whenever msg is non-null; LivenessTypeNone
        // resets the bar and adds no step.
        resId = R.drawable.sdk_face;
        switch (livenessType) {
            case LivenessTypeBlink:
                msg = firstTime ? "请眨眼" : "请再次眨眼";
                break;
            case LivenessTypeNod:
                msg = firstTime ? "请点头" : "请再次点头";
                break;
            case LivenessTypeHeadTurnLeft:
                msg = firstTime ? "请慢慢左转头" : "请再次左转头";
                break;
            case LivenessTypeHeadTurnRight:
                msg = firstTime ? "请慢慢右转头" : "请再次右转头";
                break;
            case LivenessTypeMouthOpen:
                msg = firstTime ? "请张嘴" : "请再次张嘴";
                break;
            case LivenessTypeNone:
                navigationBar.reset();
                break;
            default:
                break;
        }
        if (resId != -1 && msg != null) {
            navigationBar.goNext(navigationBar.getNavigationStep(livenessType,
                    resId, msg, firstTime));
        }

    }


    /**
     * Runs once camera permission is held. It installs the frame listener, configures the
     * container, creates the detector, watches the mask layout and starts the preview.
     */
    private void initCamera() {
        cameraEngine = cameraContainer.getCameraEngine();
        cameraEngine.listener = new CameraEngine.CameraEngineListener() {
            // Reports 2023 only when the face is outside the detection region and
            // presenter.mirrored is true; in every other case it reports 2025 and may arm the
            // detector.
            private void checkFaceRect(FaceInfo faceInfo) {
                if (!presenter.isFaceInRegion(faceInfo.getRect()) && presenter.mirrored) {
                    presenter.resultCallback.onResult(2023, null);
                } else {
                    presenter.resultCallback.onResult(2025, null);
                    // started is cleared right away, so STATE_START is set only once per start
                    // rather than on every frame.
                    if (presenter.started) {
                        presenter.setState(ActionLiveDetector.STATE_START);
                        presenter.started = false;
                    }
                }
            }

            @Override
            public void onPreviewFrame(byte[] data, Camera camera) {
                // presenter.cameraEngine is assigned in startPreview, so frames rely on the
                // preview having been started.
                CameraEngine engine = presenter.cameraEngine;
                Camera.Size previewSize;
                int previewOrientation, displayRotation;

                previewSize = engine.previewSize;
                previewOrientation = engine.getPreviewOrientation();
                displayRotation = presenter.cameraEngine.getPreviewRotation();
                // The raw frame goes to the detector's static live manager with the unrotated
                // preview size. Faces are then converted by the display rotation, and only the
                // first face is checked.
                List<FaceInfo> faces = ActionLiveDetector.liveManager.updateFrame(data, previewSize.width, previewSize.height, previewOrientation);
                if (faces != null && faces.size() > 0) {
                    faces = ActionLivePointsUtil.convertFaceInfo(displayRotation, faces, previewSize.width, previewSize.height, false);
                    FaceInfo face = faces.get(0);
                    checkFaceRect(face);
                }


            }

            @Override
            public void openCameraSucceed(Camera camera, int cameraFacing) {
                CommonUtils.findBestPreviewSize(new Point(640, 480), camera);
                // The preview size is known once the camera is open, so the region can be computed
                // here; the layout listener covers the case where the mask is measured later.
                updateFaceRectBound();

            }

            @Override
            public void justOneCamera() {
            }

            @Override
            public void openCameraError(Exception e) {
                // The exception message is appended to the error text passed with status
                // "0000021".
                resultListener.onError("0000021", KeyAliasUtil.newBuilder("摄像头打开异常:").append(e.getMessage()).toString());
                finish();
            }
        };

        // Turns off the container's buttons, info display and mirroring, and does not fix the
        // orientation.
        TeldaTecCameraContainer.Options builder = new TeldaTecCameraContainer.Options()
                .setShowTakePic(false).setShowInfo(false).setMirrored(false).setShowChange(false)
                .setShowSwitch(false).setFixedOrientation(false);
        cameraContainer.applyOptions(builder);
        presenter = new ActionLiveDetector(getApplicationContext(), this, this, faceBound, bindMode);
        // In MODE_ONE the step navigation bar is hidden.
        if (presenter.mode == ActionLiveDetector.MODE_ONE) navigationBar.setVisibility(View.INVISIBLE);

        layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                updateFaceRectBound();
            }
        };
        maskView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);

        startPreview();
    }

    /**
     * Synchronized because both the camera-open callback and the layout listener call it. It
     * returns at once after the region is set, so the region is computed only once. The matrix
     * models a center-crop preview. For example, with a 1080x1920 view and a 640x480 preview
     * rotated 90, the preview becomes 480x640, the ratios are 2.25 and 3.0, and the scale is 3.0,
     * so the scaled width of 1440 overflows the view by 180 on each side.
     */
    private synchronized void updateFaceRectBound() {
        try {
            if (presenter.detectRegion != null
                    || maskView == null
                    || maskView.currentRect == null
                    || cameraEngine == null) {
                Log.d("setFaceRectBound", " " + (presenter.detectRegion != null) + (maskView == null) + (maskView.currentRect == null) + (cameraEngine == null));
                return;
            }
            // previewSize is null until the camera opens; the layout listener is still registered,
            // so a later layout pass tries again.
            if (cameraEngine.previewSize == null) return;
            maskView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
            // Maps the mask rectangle from view coordinates back into preview frame coordinates
            Matrix previewToViewMatrix = new Matrix();
            int viewWidth = cameraContainer.getMeasuredWidth();
            int viewHeight = cameraContainer.getMeasuredHeight();
            int cameraRotation = cameraEngine.getPreviewRotation();
            int previewWidth;
            int previewHeight;
            // At 90 or 270 degrees the preview is shown sideways, so its width and height are
            // swapped to match the view's axes.
            if (cameraRotation == 90 || cameraRotation == 270) {
                previewWidth = cameraEngine.previewSize.height;
                previewHeight = cameraEngine.previewSize.width;
            } else {
                previewWidth = cameraEngine.previewSize.width;
                previewHeight = cameraEngine.previewSize.height;
            }
            float widthRatio = 1.0f * viewWidth / previewWidth;
            float heightRatio = 1.0f * viewHeight / previewHeight;
            // Taking the larger ratio makes the preview fill the view and crop whatever overflows.
            float scale = Math.max(widthRatio, heightRatio);
            float cx = viewWidth / 2f;
            float cy = viewHeight / 2f;
            // Centers the preview in the view, then scales it about the view center; the inverse
            // maps view points back to preview points.
            previewToViewMatrix.postTranslate(cx - previewWidth / 2f, cy - previewHeight / 2f);
            previewToViewMatrix.postScale(scale, scale, cx, cy);
            Matrix viewToPreviewMatrix = new Matrix();
            previewToViewMatrix.invert(viewToPreviewMatrix);
            // The expanded mask rectangle is stored and then mapped in place into preview
            // coordinates, where isFaceInRegion compares face rectangles against it.
            presenter.detectRegion = DisplayUtil.expandRect(maskView.currentRect);
            viewToPreviewMatrix.mapRect(presenter.detectRegion);
        } catch (Exception e) {
            // Any failure is only logged; detectRegion stays null unless the assignment above was
            // reached.
            e.printStackTrace();
        }
    }

    /**
     * Re-posts MSG_PREVIEW after removing any pending copy so that at most one is queued. It then
     * gives the detector the engine used by the frame callback and moves it to STATE_OPEN.
     */
    private void startPreview() {
        LightSensorHelper.getInstance().register(getApplicationContext());
        handler.removeMessages(MSG_PREVIEW);
        handler.sendEmptyMessage(MSG_PREVIEW);
        navigationBar.reset();
        presenter.cameraEngine = cameraEngine;
        presenter.setState(ActionLiveDetector.STATE_OPEN);
        previewing = true;
    }

    /**
     * Same as startPreview but sends STATE_RESET and keeps the engine already assigned; it is used
     * after a retryable server reply.
     */
    private void restartDetection() {
        LightSensorHelper.getInstance().register(getApplicationContext());
        handler.removeMessages(MSG_PREVIEW);
        handler.sendEmptyMessage(MSG_PREVIEW);
        navigationBar.reset();
        presenter.setState(ActionLiveDetector.STATE_RESET);
        previewing = true;
    }

    private void stopPreview() {
        LightSensorHelper lightSensor = LightSensorHelper.getInstance();
        // The light sensor is unregistered only when it is flagged as registered and has a
        // SensorManager, and the flag is cleared first.
        if (lightSensor.registered) {
            SensorManager sensorManager = lightSensor.sensorManager;
            if (sensorManager != null) {
                lightSensor.registered = false;
                sensorManager.unregisterListener(lightSensor.listener);
            }
        }
        handler.removeMessages(MSG_PREVIEW);
        if (navigationBar != null) {
            navigationBar.reset();
        }
        presenter.setState(ActionLiveDetector.STATE_STOP);
        previewing = false;
    }

    private void requestCameraAndStart() {
        String[] perms = {Manifest.permission.CAMERA};
        // Before Android M, the camera permission is granted at install time, so no runtime
        // request is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.CAMERA)
                    == PackageManager.PERMISSION_GRANTED) {
                cameraPermitted = true;
                initCamera();
            } else requestPermissions(perms, REQUEST_CAMERA_PERMISSION);
        } else {
            cameraPermitted = true;
            initCamera();
        }
    }

    private void startVerification(final String face) {
        progressBar.setProgress(70, 600);
        // The tick loop starts 700 ms from now, which is 100 ms after the 600 passed to
        // setProgress.
        handler.sendEmptyMessageDelayed(MSG_PROGRESS, 100 * 6 + 100);
        submitCompareRequest(face, new ResultCallback() {
            @Override
            public void onError(final String status, final String msg) {
                // A reply that arrives after onDestroy is dropped; the listener is gone by then.
                if (resultListener == null) return;
                // Ticking stops before the error is reported so that the ring no longer moves.
                handler.removeMessages(MSG_PROGRESS);
                resultListener.onError(status, msg);
                finish();
            }

            @Override
            public void onMsgReceived(Msg msg) {
                if (resultListener == null) return;
                handler.removeMessages(MSG_PROGRESS);
                // On "0000000" the ring is set to 100, and 650 ms later the listener receives a
                // new Msg with that status, the base64 face image as its message and this
                // activity.
                if ("0000000".equals(msg.getStatus())) {
                    progressBar.setProgress(100);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Msg msg = new Msg();
                            msg.setStatus("0000000");
                            msg.setMsg(face);
                            msg.setActivity(CameraActivity.this);
                            resultListener.onMsgReceived(msg);
                            if (closeOnSuccess) {
                                finish();
                            } else loadingDialog.show();
                        }
                    }, 200 * 3 + 50);
                } else if ("0000001".equals(msg.getStatus()) && retryCount < (RETRY_LIMIT - 3)) {
                    // Only a "0000001" reply while retryCount is below 2 gets here; the ring is
                    // cleared and detection restarts without reopening the camera.
                    progressBar.setProgress(0);
                    retryCount++;
                    Toast.makeText(getApplicationContext(), "检测未通过，请移除口罩眼镜等容易遮挡的物件",
                            Toast.LENGTH_SHORT).show();
                    // In bind mode detection restarts at once; otherwise it waits 1800 ms while
                    // the toast is shown.
                    long delay = bindMode ? 0 : 1800;
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            restartDetection();
                        }
                    }, delay);
                } else {
                    // Any other status, including "0000001" after the retries are used up, is
                    // passed on unchanged and the activity closes.
                    resultListener.onError(msg.getStatus(), msg.getMsg());
                    finish();
                }
            }
        });
    }

    /**
     * Each request gets a fresh seed and an AES key derived from it. The seed travels
     * RSA-encrypted, and the same key later decrypts the reply. Errors while the request is being
     * built are reported on the calling thread before anything is sent.
     */
    private void submitCompareRequest(final String imageBase64, final ResultCallback callback) {
        final String seed = AesUtil.generateSeed(), secretKey = AesUtil.generateKey(seed);
        final CompareReq compareReq = new CompareReq();
        final BaseReq baseReq = new BaseReq();
        try {

            // The seed is encrypted with the server's public key and sent along with the encrypted
            // image.
            String encryptedSeed = NewRSAUtils.encrypt(seed, FaceApiUrls.serverPublicKey());
            compareReq.setSeed(encryptedSeed);

            // The image is AES-encrypted with the key derived from the seed, so the server needs
            // the seed to read it.
            compareReq.setFacePic(AesUtil.encrypt(imageBase64, secretKey));
            compareReq.setDeviceId(DeviceUtils.getDeviceId(getApplicationContext()));
            compareReq.setMode(BitPatterns.BIT_PATTERN_1);
            String json = JSON.toJSONString(compareReq);

            // The signature covers the exact JSON string that is then sent as msg.
            baseReq.setSign(KeyStoreHelper.signWithDeviceKey(json));
            baseReq.setMsg(json);

            baseReq.setVersion("1.2.0");
        } catch (UPException e) {
            callback.onError(e.getStatus(), e.getMessage());
            return;
        } catch (Exception e) {
            e.printStackTrace();
            callback.onError("9999999", e.getMessage());
            return;
        }

        ThreadManager.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    AppLog.w("==== liveCheck 请求的数据为:" + baseReq.toString() + "====");
                    // The buffered log is attached after the request line above has been written,
                    // and only then is the outer request serialized.
                    baseReq.setLog(AppLog.logger.takeBufferedLog());
                    final String post = JSON.toJSONString(baseReq);
                    // Blocking HTTP call, which is why this runs on the thread pool instead of the
                    // UI thread.
                    String response = HttpUtils.httpRequestJson(FaceApiUrls.HUMAN_CARD_COMPARE_URL, post);
                    final Msg msg = JSON.parseObject(response, Msg.class);
                    // Decrypts the reply with the same secretKey that encrypted the image, before
                    // the reply is handed back to the UI thread.
                    VOUtil.decryptResult(secretKey, msg);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onMsgReceived(msg);
                        }
                    });
                } catch (final IOException e) {
                    // IOException is reported as status "0000011" with a network message, and
                    // other exceptions as "9999999".
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError("0000011", "网络或服务器异常，请检查后重试");
                        }
                    });
                } catch (final Exception e) {
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError("9999999", e.getMessage());
                        }
                    });
                }
            }
        });
    }

    /**
     * Receives the outcome of submitCompareRequest: each path there calls one of these two
     * methods, on the UI thread.
     */
    public interface ResultCallback {
        void onError(String status, String msg);

        void onMsgReceived(Msg msg);

    }
}
