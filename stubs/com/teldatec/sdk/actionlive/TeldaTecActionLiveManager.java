// Stand-in for the TeldaTec action-liveness SDK (native library, not available). It finds the face
// and its features in the luma plane of each NV21 frame in plain Java and judges the asked action
// from how they change; the licence keys it accepts are its own state (grantLicence).
package com.teldatec.sdk.actionlive;

import android.content.Context;
import android.graphics.RectF;

import com.beltelor.multifacetrackerlib.bean.FaceInfo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The face is the bright region of the upright frame (luma above the middle between the frame's
 * mean and its brightest level); the eyes are the dark part of its band from 25% to 50% of its
 * height, the mouth the dark part of the band from 65% to 95%. An action is matched against the
 * face as it was when its check started: a blink is open eyes, then closed, then open again; an
 * opened mouth has twice the dark share and at least 8% of its band; a nod moves the face down by
 * a tenth of its height and back; a head turn moves it sideways by a fifth of its width. A
 * different action seen meanwhile is reported as an error. While a check runs, a frame whose face
 * lies inside the frame with open eyes and at least a fifth of the frame's width is a good face.
 */
public class TeldaTecActionLiveManager {
    private static final Set<String> LICENCES = new HashSet<>();
    /** At most this many samples across a frame's width. */
    private static final int SAMPLES = 160;

    private final Context context;
    private boolean initialized;
    private ActionLiveListener actionLiveListener;
    private GoodFaceListener goodFaceListener;
    private LivenessType checkingType = LivenessType.LivenessTypeNone;
    /** Features of the first face of the running check, and what the running action has seen. */
    private Features baseline;
    private boolean sawOpen;
    private boolean sawClosed;
    private boolean movedAway;

    public TeldaTecActionLiveManager(Context context) {
        this.context = context;
    }

    /** Makes a licence key valid for init, as the licence issuer does. */
    public static synchronized void grantLicence(String key) {
        LICENCES.add(key);
    }

    /** Withdraws a licence key: init with it fails from now on. */
    public static synchronized void revokeLicence(String key) {
        LICENCES.remove(key);
    }

    /** Succeeds only with a licence key that was granted. */
    public boolean init(String licenceKey) {
        synchronized (TeldaTecActionLiveManager.class) {
            initialized = licenceKey != null && LICENCES.contains(licenceKey);
        }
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
        baseline = null;
        sawOpen = sawClosed = movedAway = false;
    }

    public synchronized void destroy() {
        initialized = false;
        checkingType = LivenessType.LivenessTypeNone;
        goodFaceListener = null;
    }

    /**
     * Finds the face in an NV21 frame. orientation is the clockwise rotation that makes the frame
     * upright; the returned rect is in the unrotated frame's coordinates.
     */
    public List<FaceInfo> updateFrame(byte[] nv21, int width, int height, int orientation) {
        List<FaceInfo> result = new ArrayList<>();
        if (!initialized || nv21 == null || width <= 0 || height <= 0 || nv21.length < width * height) {
            return result;
        }
        Features face = Features.of(nv21, width, height, orientation);
        if (face == null) {
            return result;
        }
        FaceInfo info = new FaceInfo();
        info.setRect(face.frameRect(width, height, orientation));
        info.setScale(1f);
        info.setRotationAngles(new float[]{0f, 0f, 0f});
        result.add(info);
        judge(face, nv21, info);
        return result;
    }

    private void judge(Features face, byte[] nv21, FaceInfo info) {
        LivenessType type;
        Features base;
        boolean matched = false;
        LivenessType other = null;
        GoodFaceListener good;
        synchronized (this) {
            type = checkingType;
            if (type == LivenessType.LivenessTypeNone) {
                return;
            }
            if (baseline == null) {
                baseline = face;
            }
            base = baseline;
            good = face.goodFace() ? goodFaceListener : null;
            boolean mouthOpen = face.mouth >= 0.08 && face.mouth >= 2 * base.mouth + 0.02;
            boolean down = face.cy - base.cy > 0.1 * base.h;
            boolean back = Math.abs(face.cy - base.cy) < 0.04 * base.h;
            boolean turned = Math.abs(face.cx - base.cx) > 0.2 * base.w;
            switch (type) {
                case LivenessTypeBlink:
                    sawOpen |= face.eyesOpen();
                    if (sawOpen && !face.eyesOpen()) sawClosed = true;
                    matched = sawOpen && sawClosed && face.eyesOpen();
                    if (mouthOpen) other = LivenessType.LivenessTypeMouthOpen;
                    break;
                case LivenessTypeMouthOpen:
                    matched = mouthOpen;
                    if (turned) other = face.cx < base.cx ? LivenessType.LivenessTypeHeadTurnLeft : LivenessType.LivenessTypeHeadTurnRight;
                    break;
                case LivenessTypeNod:
                    movedAway |= down;
                    matched = movedAway && back;
                    if (mouthOpen) other = LivenessType.LivenessTypeMouthOpen;
                    break;
                case LivenessTypeHeadTurnLeft:
                case LivenessTypeHeadTurnRight:
                    // Upright frame coordinates as the camera sees them: the person's left is the
                    // frame's right.
                    matched = turned && (face.cx > base.cx) == (type == LivenessType.LivenessTypeHeadTurnLeft);
                    if (mouthOpen) other = LivenessType.LivenessTypeMouthOpen;
                    break;
                default:
                    break;
            }
            if (matched) {
                // One match per check: the next action is asked by checkLiveness.
                checkingType = LivenessType.LivenessTypeNone;
            }
        }
        ActionLiveListener listener = actionLiveListener;
        if (matched && listener != null) {
            listener.onActionLiveMatch(nv21.clone(), info.clone(), type);
        } else if (other != null && listener != null) {
            listener.onActionLiveError(nv21.clone(), info.clone(), other);
        }
        if (good != null) {
            good.onGoodFaceAvailable(nv21.clone(), info.clone());
        }
    }

    /** The face found in one frame, in upright frame coordinates. */
    static final class Features {
        float left, top, right, bottom, w, h, cx, cy;
        int uprightWidth, uprightHeight;
        double eyes, mouth;

        boolean eyesOpen() {
            return eyes >= 0.03;
        }

        boolean goodFace() {
            return eyesOpen() && w >= uprightWidth / 5f && left > 0 && top > 0
                    && right < uprightWidth - 1 && bottom < uprightHeight - 1;
        }

        static Features of(byte[] nv21, int width, int height, int orientation) {
            int o = ((orientation % 360) + 360) % 360;
            boolean swap = o == 90 || o == 270;
            int uw = swap ? height : width, uh = swap ? width : height;
            int step = Math.max(1, Math.max(uw, uh) / SAMPLES);
            long sum = 0;
            int count = 0, max = 0;
            for (int y = 0; y < uh; y += step) {
                for (int x = 0; x < uw; x += step) {
                    int v = luma(nv21, width, height, o, x, y);
                    sum += v;
                    count++;
                    max = Math.max(max, v);
                }
            }
            int mean = (int) (sum / Math.max(1, count));
            int threshold = mean + (max - mean) / 2;
            if (max - mean < 30) {
                return null;
            }
            int minX = uw, minY = uh, maxX = -1, maxY = -1, bright = 0;
            for (int y = 0; y < uh; y += step) {
                for (int x = 0; x < uw; x += step) {
                    if (luma(nv21, width, height, o, x, y) > threshold) {
                        bright++;
                        minX = Math.min(minX, x);
                        maxX = Math.max(maxX, x);
                        minY = Math.min(minY, y);
                        maxY = Math.max(maxY, y);
                    }
                }
            }
            if (bright < count / 100 || maxX - minX < 4 * step || maxY - minY < 4 * step) {
                return null;
            }
            Features f = new Features();
            f.uprightWidth = uw;
            f.uprightHeight = uh;
            f.left = minX;
            f.top = minY;
            f.right = maxX;
            f.bottom = maxY;
            f.w = maxX - minX;
            f.h = maxY - minY;
            f.cx = (minX + maxX) / 2f;
            f.cy = (minY + maxY) / 2f;
            f.eyes = darkShare(nv21, width, height, o, f, 0.25f, 0.5f, threshold, step);
            f.mouth = darkShare(nv21, width, height, o, f, 0.65f, 0.95f, threshold, step);
            return f;
        }

        private static double darkShare(byte[] nv21, int width, int height, int o, Features f, float from, float to,
                                        int threshold, int step) {
            int dark = 0, all = 0;
            for (int y = (int) (f.top + f.h * from); y <= (int) (f.top + f.h * to); y += step) {
                for (int x = (int) (f.left + f.w * 0.15f); x <= (int) (f.right - f.w * 0.15f); x += step) {
                    all++;
                    if (luma(nv21, width, height, o, x, y) <= threshold) dark++;
                }
            }
            return all == 0 ? 0 : (double) dark / all;
        }

        /** Luma at upright (x, y) of a frame turned clockwise by o degrees. */
        private static int luma(byte[] nv21, int width, int height, int o, int x, int y) {
            int fx, fy;
            switch (o) {
                case 90:
                    fx = y;
                    fy = height - 1 - x;
                    break;
                case 180:
                    fx = width - 1 - x;
                    fy = height - 1 - y;
                    break;
                case 270:
                    fx = width - 1 - y;
                    fy = x;
                    break;
                default:
                    fx = x;
                    fy = y;
                    break;
            }
            return nv21[fy * width + fx] & 0xff;
        }

        /** The face box back in the unrotated frame's coordinates. */
        RectF frameRect(int width, int height, int orientation) {
            int o = ((orientation % 360) + 360) % 360;
            switch (o) {
                case 90:
                    return new RectF(top, height - 1 - right, bottom, height - 1 - left);
                case 180:
                    return new RectF(width - 1 - right, height - 1 - bottom, width - 1 - left, height - 1 - top);
                case 270:
                    return new RectF(width - 1 - bottom, left, width - 1 - top, right);
                default:
                    return new RectF(left, top, right, bottom);
            }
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
