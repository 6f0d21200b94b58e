/*
 * Runs a face-liveness session on an action-liveness SDK manager and reports outcomes through
 * LivenessCallback as numeric result codes. With twoMode set, the SDK's match and error callbacks
 * work through a randomized set of actionCount actions: prepareActions builds the set and nextType
 * takes actions from it. setState moves the session between the stop, open, start, match and end
 * states and arms a 60-second timeout on the main looper. Without twoMode, only the first
 * good-face frame is reported. Frames are turned into encoded images by encodeFrame, which reads
 * the camera engine's orientation and preview size, so cameraEngine must be assigned before any
 * state change.
 */
package liveness;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.hardware.Camera;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import app.utils.CommonUtils;

import camera.CameraEngine;

import com.sdk.interaction.interactionidentity.R;
import com.sdk.interaction.interactionidentity.utils.OpencvUtils;
import com.sdk.interaction.interactionidentity.utils.PictureUtils;
import com.beltelor.multifacetrackerlib.bean.FaceInfo;
import com.teldatec.sdk.actionlive.LivenessType;
import com.teldatec.sdk.actionlive.TeldaTecActionLiveManager;

import log.AppLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class ActionLiveDetector implements TeldaTecActionLiveManager.ActionLiveListener, TeldaTecActionLiveManager.GoodFaceListener {

    /**
     * Static, so each new detector replaces it. release() destroys this detector's own instance,
     * kept in manager, not one a newer detector has put here since.
     */
    public static TeldaTecActionLiveManager liveManager;
    public TeldaTecActionLiveManager manager;
    /**
     * prepareActions takes actionCount - 1 entries from livenessTypes, so this may not exceed
     * livenessTypes.size() + 1, which is 3 here.
     */
    public static int actionCount = 3;
    public ArrayList<LivenessType> livenessTypes = new ArrayList<>(Arrays.asList(LivenessType.LivenessTypeMouthOpen, LivenessType.LivenessTypeNod));
    /**
     * Actions still to request in the current round; prepareActions fills it and nextType takes
     * from the front.
     */
    public List<LivenessType> pendingTypes = new ArrayList<>();
    public int passedCount = 0;
    /**
     * Errors counted since the last match or reset.
     */
    public int errorCount = 0;
    public String sdkTag = "TeldaTecSDKInterface";
    public String logTag = "TeldaTecSDKInterface";
    public LivenessCallback resultCallback;
    public Handler mainHandler;
    public Handler workHandler;
    /**
     * Started in the constructor only after SDK init succeeds; release posts the SDK teardown onto
     * it.
     */
    public HandlerThread workerThread = new HandlerThread(sdkTag);

    public boolean started = false;

    public CameraEngine cameraEngine;

    public Activity activity;
    public LivenessType currentType;

    public boolean mirrored = true;
    public int state = STATE_STOP;
    /**
     * The numeric order matters. The SDK callbacks treat any state from STATE_START up to but not
     * including STATE_FINISH, which is START, ERROR or MATCH, as a check in progress.
     */
    public static final int STATE_STOP = 3000;
    public static final int STATE_OPEN = 3001;
    private static final int STATE_OPENED = 3002;
    public static final int STATE_START = 3003;
    private static final int STATE_ERROR = 3004;
    private static final int STATE_MATCH = 3005;
    private static final int STATE_FINISH = 3006;
    private static final int STATE_FAILED = 3007;
    private static final int STATE_TIMEOUT = 3008;
    public static final int STATE_RESET = 3010;
    public RectF detectRegion;
    public int mode = STATE_STOP;
    public static final int MODE_ONE = 1;
    private static final int MODE_TWO = 2;
    /**
     * 只采集一张告诉人脸
     */
    public boolean waitingGoodFace = true;

    public ActionLiveDetector(Context context, LivenessCallback callback, Activity activity, boolean mirrored, boolean twoMode) {
        this.activity = activity;
        this.mirrored = mirrored;
        mode = twoMode ? MODE_TWO:MODE_ONE;
        resultCallback = callback;
        liveManager = new TeldaTecActionLiveManager(context.getApplicationContext());
        manager = liveManager;
        // Init is tried up to three times. After the third failure, code 2024 is reported and
        // construction stops, leaving both handlers null and the worker thread unstarted; release
        // checks both handlers for null.
        boolean inited = liveManager.init(context.getString(R.string.sdk_init_key));
        if (!inited)
            inited = liveManager.init(context.getString(R.string.sdk_init_key));
        if (!inited)
            inited = liveManager.init(context.getString(R.string.sdk_init_key));
        if (!inited) {
            resultCallback.onResult(2024, null);
            return;
        }
        // Only one SDK listener is registered: twoMode receives action match and error callbacks,
        // and the other mode receives only good-face frames.
        if (mode == MODE_TWO)
            liveManager.setActionLiveListener(this);
        else
            liveManager.setGoodFaceListener(this);
        // message 0x69 is sent 60 s after the action check starts
        Handler.Callback handlerCallback = new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg.what == 0x69) {
                    setState(STATE_TIMEOUT);
                }
                return true;
            }
        };
        mainHandler = new Handler(Looper.getMainLooper(), handlerCallback);
        workerThread.start();
        // Created after start(), because getLooper() needs the thread to be running.
        workHandler = new Handler(workerThread.getLooper());

    }

    public final String encodeFrame(byte[] data) {
        // Converts the NV21 preview bytes into a cropped bitmap, rotated and flipped for a front
        // camera, then stretches it to exactly 480x640. For example, a 720x960 crop is scaled by
        // 0.667 on both axes, while a crop with another aspect ratio is distorted rather than
        // letterboxed.
        boolean isFrontCamera = cameraEngine.getCameraInfo(false).facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
        int rotationDegrees = cameraEngine.getRotation();
        Bitmap  bitmap = OpencvUtils.getCroppedImage(OpencvUtils.nv21ToRgbaMatRotateFlip(data, isFrontCamera, rotationDegrees, cameraEngine.previewSize.width, cameraEngine.previewSize.height), null);
        int pictureWidth = bitmap.getWidth();
        int pictureHeight = bitmap.getHeight();
        Matrix matrix = new Matrix();
        matrix.postScale(480f/pictureWidth, 640f/pictureHeight);
        Bitmap bitmap1 = Bitmap.createBitmap(bitmap, 0, 0, pictureWidth, pictureHeight, matrix, true);
        String encodedImage = PictureUtils.bitmaptoString(bitmap1);
        // Both bitmaps are recycled only after the string is built. The isRecycled checks cover
        // createBitmap returning the source bitmap itself when no scaling is needed.
        if (!bitmap.isRecycled()) {
            bitmap.recycle();
        }
        if (!bitmap1.isRecycled()) {
            bitmap1.recycle();
        }
        return encodedImage;
    }

    public LivenessType nextType() {
        // An empty queue is refilled, which starts a new round. A drawn type equal to the current
        // one is discarded and another is drawn, so no action repeats back to back. The recursion
        // ends because each refill holds distinct types, and at most one of them equals
        // currentType.
        if (pendingTypes.size() == 0)
            prepareActions();
        LivenessType result = pendingTypes.get(0);
        pendingTypes.remove(result);
        if (result == currentType)
            return nextType();
        return result;
    }

    public void release() {
        // drop pending work before queueing the release of the SDK
        if (workHandler != null)
            workHandler.removeCallbacksAndMessages(null);
        if (workHandler != null) {
            // The teardown runs on the worker thread. It is posted before quitSafely, which still
            // runs messages already queued; a post made after quitting would be dropped.
            workHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (manager != null) {
                        manager.destroy();
                        manager.setActionLiveListener(null);
                    }
                }
            });
        }

        // Also removes any pending 0x69 timeout, so it cannot fire after release.
        if (mainHandler != null)
            mainHandler.removeCallbacksAndMessages(null);
        if (workerThread != null) {
            workerThread.quitSafely();
        }
        // With cameraEngine null and no callback, any later setState returns early and reports
        // nothing.
        resultCallback = null;
        cameraEngine = null;
        if (activity != null)
            activity = null;
    }

    public final void reset() {
        // Sets currentType to LivenessTypeNone, so the next draw in nextType never discards a real
        // action. It also shows that item and asks the SDK to check it.
        passedCount = 0;
        errorCount = 0;
        if (mainHandler != null)
            mainHandler.removeMessages(0x69);
        startAction(LivenessType.LivenessTypeNone);
        waitingGoodFace = true;
    }

    @Override
    public void onActionLiveError(byte[] imageData, FaceInfo faceInfo, LivenessType type) {
        // Errors count only while a check runs. The 201st error since the last match ends the
        // session with STATE_FAILED and code 2010; earlier errors only record STATE_ERROR.
        if (state >= STATE_START && state < STATE_FINISH) {
            errorCount += 1;
            Log.d(sdkTag, "errorActionCount: " + errorCount);
            if (errorCount > 200)
                setState(STATE_FAILED);
            else setState(STATE_ERROR);
        }
    }

    @Override
    public void onActionLiveMatch(byte[] imageData, FaceInfo faceInfo, LivenessType type) {
        if (state >= STATE_START && state < STATE_FINISH) {
            passedCount += 1;
            AppLog.w(logTag, "====活体检测类型为:" + type + "====");
            // With actionCount 3, the first action is drawn at STATE_START and the next two at the
            // first and second matches, so the third match finishes the session.
            if (passedCount == actionCount) {
                AppLog.w(logTag, "====活体检测的数量为:" + actionCount + "全部检测成功====");
                // The state leaves the running range before encoding, so later SDK callbacks are
                // ignored. STATE_FINISH also resets the counts and cancels the timeout.
                setState(STATE_FINISH);
                String encodedImage = encodeFrame(imageData);
                resultCallback.onResult(2000, encodedImage);
            } else if (passedCount < actionCount) {
                // Each new action gets a fresh error allowance.
                errorCount = 0;
                setState(STATE_MATCH);
            }
        }
    }

    @Override
    public void onGoodFaceAvailable(byte[] bytes, FaceInfo faceInfo) {
        // This is not tied to the state. The first frame after construction or reset is encoded
        // and reported with code 2000; later frames are ignored until reset sets the flag again.
        if (waitingGoodFace) {
            String encodedImage = encodeFrame(bytes);
            resultCallback.onResult(2000, encodedImage);
            waitingGoodFace = false;
        }

    }

    public void startAction(LivenessType type) {
        // currentType is recorded even when the SDK is not called, so nextType still avoids
        // repeating it. The SDK is asked to check only while the activity is alive.
        currentType = type;
        if (resultCallback != null)
            resultCallback.showLiveCheckItem(type, true);
        if (CommonUtils.isActivityAlive(activity))
            liveManager.checkLiveness(type);
    }

    public final void setState(int target) {
        // cameraEngine is assigned from outside the class. Without it, code 2024 is reported with
        // a message and the state stays unchanged.
        if (cameraEngine == null) {
            Log.w("xunxi", "setState: cameraEngine为空");
            if (resultCallback != null)
                resultCallback.onResult(2024, "cameraEngine为空");
            return;
        }
        // The state is written before the switch, so nested calls such as OPEN → OPENED and RESET
        // → OPENED leave the inner target as the final state.
        state = target;
        switch (target) {
            case STATE_STOP: {
                cameraEngine.stopPreview();
                reset();
                break;
            }
            case STATE_OPEN: {
                try {
                    // A failure to open is only printed; the session still moves on to
                    // STATE_OPENED.
                    cameraEngine.openCamera(cameraEngine.cameraId, false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                reset();
                setState(STATE_OPENED);
            }
            break;
            case STATE_OPENED: {
                started = true;
                break;
            }
            case STATE_START: {
                // A new round is built here even if actions remain from an earlier one. The 60 s
                // timeout is armed once per start, and reset cancels it.
                this.prepareActions();
                startAction(nextType());
                if (mainHandler != null)
                    mainHandler.sendEmptyMessageDelayed(0x69, 60000);
                break;
            }
            case STATE_ERROR: {
                // Only records the state; no new action is started.
                break;
            }
            case STATE_MATCH: {
                startAction(nextType());
                break;
            }
            case STATE_FINISH: {
                reset();
                break;
            }
            case STATE_FAILED: {
                // Failure and timeout both reset before reporting codes 2010 and 2020.
                reset();
                if (resultCallback != null) {
                    resultCallback.onResult(2010, null);
                }
                break;
            }
            case STATE_TIMEOUT: {
                reset();
                if (resultCallback != null) {
                    resultCallback.onResult(2020, null);
                }
                break;
            }
            case STATE_RESET: {
                reset();
                setState(STATE_OPENED);
                break;
            }
            default:
                break;
        }
    }

    public void prepareActions() {
        // Blink is always included. The pool is shuffled and its first actionCount - 1 entries are
        // added, then the whole list is shuffled again so that blink's position is random. With
        // actionCount 3 and the two-entry pool, every round holds blink, mouth-open and nod in
        // random order; with actionCount 2 it would hold blink and one of the other two.
        Collections.shuffle(livenessTypes);
        pendingTypes.clear();
        pendingTypes.add(LivenessType.LivenessTypeBlink);
        pendingTypes.addAll(livenessTypes.subList(0, actionCount - 1));
        Collections.shuffle(pendingTypes);
    }

    public interface LivenessCallback {
        void onResult(int result, Object data);

        void showLiveCheckItem(LivenessType type, boolean visible);
    }

    public boolean isFaceInRegion(RectF faceRect) {
        // With no region, no face counts as inside. A region whose right edge is 0, as in a
        // default RectF, accepts every face. Otherwise the face rectangle must lie wholly within
        // the region.
        if (this.detectRegion == null)
            return false;
        if (this.detectRegion.right == 0) return true;
        return this.detectRegion.contains(faceRect);
    }
}
