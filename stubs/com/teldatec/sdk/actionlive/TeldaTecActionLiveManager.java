// Stand-in for the TeldaTec action-liveness SDK (native library, not available).
// Face finding uses android.media.FaceDetector on the preview frame. It performs no liveness:
// action checks (blink, nod, mouth open ...) are never reported as matched; once a check has been
// started, the first frame with a face is reported to the GoodFaceListener.
package com.teldatec.sdk.actionlive;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.YuvImage;
import android.media.FaceDetector;

import com.beltelor.multifacetrackerlib.bean.FaceInfo;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

public class TeldaTecActionLiveManager {
    /** Frames are scaled down to this width before the face search. */
    private static final int DETECT_WIDTH = 320;

    private final Context context;
    private boolean initialized;
    private ActionLiveListener actionLiveListener;
    private GoodFaceListener goodFaceListener;
    private LivenessType checkingType = LivenessType.LivenessTypeNone;
    private boolean checking;
    private static final int ANALYSE_EVERY = 3;
    private int frameIndex;
    private FaceInfo lastFace;

    public TeldaTecActionLiveManager(Context context) {
        this.context = context;
    }

    /** Accepts any non-empty licence key. */
    public boolean init(String licenceKey) {
        initialized = licenceKey != null && licenceKey.length() > 0;
        return initialized;
    }

    public void setActionLiveListener(ActionLiveListener listener) {
        this.actionLiveListener = listener;
    }

    public void setGoodFaceListener(GoodFaceListener listener) {
        this.goodFaceListener = listener;
    }

    /** Starts watching for the given action; LivenessTypeNone stops watching. */
    public synchronized void checkLiveness(LivenessType type) {
        checkingType = type == null ? LivenessType.LivenessTypeNone : type;
        checking = checkingType != LivenessType.LivenessTypeNone;
    }

    public synchronized void destroy() {
        initialized = false;
        checking = false;
        goodFaceListener = null;
    }

    /**
     * Finds faces in an NV21 frame. orientation is the clockwise rotation that makes the frame
     * upright; the returned rects are in the unrotated frame's coordinates.
     */
    public List<FaceInfo> updateFrame(byte[] nv21, int width, int height, int orientation) {
        List<FaceInfo> result = new ArrayList<>();
        if (!initialized || nv21 == null || width <= 0 || height <= 0) {
            return result;
        }
        // The search is costly; only every ANALYSE_EVERY-th frame is analysed, the others get the
        // last result.
        if (frameIndex++ % ANALYSE_EVERY != 0) {
            if (lastFace != null) {
                result.add(lastFace.clone());
            }
            return result;
        }
        lastFace = null;
        Bitmap upright = toUprightBitmap(nv21, width, height, orientation);
        if (upright == null) {
            return result;
        }
        FaceDetector.Face[] faces = new FaceDetector.Face[1];
        int found = new FaceDetector(upright.getWidth(), upright.getHeight(), 1).findFaces(upright, faces);
        if (found > 0 && faces[0] != null) {
            FaceDetector.Face face = faces[0];
            PointF mid = new PointF();
            face.getMidPoint(mid);
            float eyes = face.eyesDistance();
            // Face box around the eyes' mid point, about 2 eye distances wide and 2.5 high.
            RectF box = new RectF(mid.x - eyes, mid.y - eyes, mid.x + eyes, mid.y + eyes * 1.5f);
            // Back to unrotated full-size frame coordinates.
            Matrix back = new Matrix();
            back.setRotate(orientation);
            float[] corners = {0, 0, width, height};
            back.mapPoints(corners);
            Matrix toFrame = new Matrix();
            float scale = (float) Math.max(width, height) / Math.max(upright.getWidth(), upright.getHeight());
            toFrame.postScale(scale, scale);
            toFrame.postTranslate(Math.min(corners[0], corners[2]), Math.min(corners[1], corners[3]));
            toFrame.postRotate(-orientation);
            toFrame.mapRect(box);
            FaceInfo info = new FaceInfo();
            info.setRect(box);
            info.setScale(1f);
            info.setRotationAngles(new float[]{0f, 0f, 0f});
            result.add(info);
            lastFace = info.clone();
            notifyGoodFace(nv21, info, face.confidence());
        }
        upright.recycle();
        return result;
    }

    private void notifyGoodFace(byte[] nv21, FaceInfo info, float confidence) {
        GoodFaceListener listener;
        synchronized (this) {
            listener = checking && confidence >= 0.4f ? goodFaceListener : null;
        }
        if (listener != null) {
            listener.onGoodFaceAvailable(nv21.clone(), info.clone());
        }
    }

    private static Bitmap toUprightBitmap(byte[] nv21, int width, int height, int orientation) {
        try {
            YuvImage image = new YuvImage(nv21, ImageFormat.NV21, width, height, null);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            image.compressToJpeg(new Rect(0, 0, width, height), 80, out);
            byte[] jpeg = out.toByteArray();
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = Math.max(1, Math.max(width, height) / DETECT_WIDTH);
            Bitmap decoded = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length, options);
            if (decoded == null) {
                return null;
            }
            Matrix rotate = new Matrix();
            rotate.postRotate(orientation);
            Bitmap rotated = Bitmap.createBitmap(decoded, 0, 0, decoded.getWidth(), decoded.getHeight(), rotate, true);
            // FaceDetector needs RGB_565 and an even width.
            int evenWidth = rotated.getWidth() & ~1;
            Bitmap rgb565 = Bitmap.createBitmap(evenWidth, rotated.getHeight(), Bitmap.Config.RGB_565);
            new android.graphics.Canvas(rgb565).drawBitmap(rotated, 0, 0, null);
            if (rotated != decoded) {
                rotated.recycle();
            }
            decoded.recycle();
            return rgb565;
        } catch (Exception e) {
            return null;
        }
    }

    public interface ActionLiveListener {
        void onActionLiveError(byte[] imageData, FaceInfo faceInfo, LivenessType type);

        void onActionLiveMatch(byte[] imageData, FaceInfo faceInfo, LivenessType type);
    }

    public interface GoodFaceListener {
        void onGoodFaceAvailable(byte[] imageData, FaceInfo faceInfo);
    }
}
