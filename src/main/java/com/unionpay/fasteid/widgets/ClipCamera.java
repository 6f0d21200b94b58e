/*
 * Ties the camera to the surface lifecycle: it is opened and configured in surfaceCreated, its
 * preview is restarted in surfaceChanged and it is released in surfaceDestroyed. The public camera
 * field is null whenever no camera is open, and the methods that act on an existing camera check
 * for null first. takingPicture stays set from the capture request until its callback runs, which
 * blocks focus requests and repeated captures in the meantime.
 */
package com.unionpay.fasteid.widgets;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;

import com.unionpay.fasteid.FastEidSDK;
import com.unionpay.fasteid.utils.LogUtils;

import java.io.ByteArrayOutputStream;
import java.util.List;

/**
 * Back-camera preview for the ID card photo. takePicture crops the centre of the photo to the
 * ID card shape (85.6 x 54), hands the JPEG to FastEidSDK's picture callback and closes the
 * hosting screen.
 */
public class ClipCamera extends SurfaceView implements SurfaceHolder.Callback {
    /**
     * Width over height of the card, about 1.585; clip uses it to derive the crop height from the
     * crop width.
     */
    public static final float CARD_RATIO = 85.6f / 54f;

    public Camera camera;
    public IAutoFocus iAutoFocus;
    /**
     * Clockwise degrees of the preview; clip rotates each capture by the same amount. 90 holds
     * until surfaceCreated computes the real value.
     */
    public int displayOrientation = 90;
    public boolean takingPicture;

    public ClipCamera(Context context) {
        this(context, null);
    }

    public ClipCamera(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    public void setIAutoFocus(IAutoFocus iAutoFocus) {
        this.iAutoFocus = iAutoFocus;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            camera = Camera.open(findBackCamera());
            displayOrientation = computeDisplayOrientation();
            camera.setDisplayOrientation(displayOrientation);
            Camera.Parameters parameters = camera.getParameters();
            // The largest supported picture size by pixel area gives clip the most detail to crop
            // from.
            Camera.Size pictureSize = largest(parameters.getSupportedPictureSizes());
            if (pictureSize != null) {
                parameters.setPictureSize(pictureSize.width, pictureSize.height);
            }
            parameters.setPictureFormat(android.graphics.ImageFormat.JPEG);
            // Auto focus is set only when the device lists it, because setParameters throws on an
            // unsupported mode.
            if (parameters.getSupportedFocusModes() != null
                    && parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
            }
            camera.setParameters(parameters);
            // Preview is not started here; surfaceChanged starts it once the surface has a size.
            camera.setPreviewDisplay(holder);
        } catch (Exception e) {
            LogUtils.e("ClipCamera open failed:" + e.getMessage());
            // On any failure the camera is released and left null, so the null checks in the other
            // methods make them do nothing.
            releaseCamera();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (camera == null) {
            return;
        }
        try {
            // Stopping first keeps the restart valid when the surface changes more than once; a
            // focus request follows each restart.
            camera.stopPreview();
            camera.startPreview();
            if (iAutoFocus != null) {
                iAutoFocus.autoFocus();
            }
        } catch (Exception e) {
            LogUtils.e("ClipCamera preview failed:" + e.getMessage());
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        releaseCamera();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && iAutoFocus != null) {
            iAutoFocus.autoFocus();
        }
        return true;
    }

    public void setAutoFocus() {
        if (camera == null || takingPicture) {
            return;
        }
        try {
            camera.autoFocus(null);
        } catch (Exception e) {
            LogUtils.e("ClipCamera autoFocus failed:" + e.getMessage());
        }
    }

    public void takePicture() {
        if (camera == null || takingPicture) {
            return;
        }
        takingPicture = true;
        try {
            camera.takePicture(null, null, new Camera.PictureCallback() {
                @Override
                public void onPictureTaken(byte[] data, Camera cam) {
                    // If the capture can't be decoded, clip returns the original bytes, so the
                    // callback still receives the raw JPEG.
                    byte[] jpeg = clip(data);
                    FastEidSDK.pictureInformationCallback callback = FastEidSDK.getInstance().getpInfocallback();
                    if (callback != null && jpeg != null) {
                        callback.onSuccess(jpeg);
                    }
                    takingPicture = false;
                    // The screen is closed even when no callback is set; only an Activity context
                    // can be finished.
                    if (getContext() instanceof Activity) {
                        ((Activity) getContext()).finish();
                    }
                }
            });
        } catch (Exception e) {
            // Resetting the flag on failure lets the user try again.
            takingPicture = false;
            LogUtils.e("ClipCamera takePicture failed:" + e.getMessage());
        }
    }

    /**
     * Rotates the photo as the preview shows it and keeps the centred card-shaped part (90% of the
     * width).
     */
    public byte[] clip(byte[] data) {
        Bitmap source = BitmapFactory.decodeByteArray(data, 0, data.length);
        if (source == null) {
            return data;
        }
        Matrix matrix = new Matrix();
        // Rotating by displayOrientation makes the bitmap upright as the preview showed it; e.g.
        // at 90 degrees a 4000x3000 capture becomes 3000x4000.
        matrix.postRotate(displayOrientation);
        Bitmap rotated = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
        // For that 3000x4000 bitmap: width 2700, height min(4000, 2700 / 1.585 = 1703) = 1703,
        // left 150, top 1148. The min keeps a wide, short picture within its bounds.
        int width = (int) (rotated.getWidth() * 0.9f);
        int height = Math.min(rotated.getHeight(), (int) (width / CARD_RATIO));
        int left = (rotated.getWidth() - width) / 2;
        int top = (rotated.getHeight() - height) / 2;
        Bitmap card = Bitmap.createBitmap(rotated, left, top, width, height);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        card.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    public void releaseCamera() {
        if (camera != null) {
            try {
                // Any error from stopPreview is ignored, so release still runs and camera is
                // cleared.
                camera.stopPreview();
            } catch (Exception ignored) {
            }
            camera.release();
            camera = null;
        }
    }

    /**
     * Index of the first back-facing camera, or 0 when none is reported.
     */
    private int findBackCamera() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                return i;
            }
        }
        return 0;
    }

    private int computeDisplayOrientation() {
        int degrees = 0;
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            switch (wm.getDefaultDisplay().getRotation()) {
                case Surface.ROTATION_90:
                    degrees = 90;
                    break;
                case Surface.ROTATION_180:
                    degrees = 180;
                    break;
                case Surface.ROTATION_270:
                    degrees = 270;
                    break;
                default:
                    break;
            }
        }
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(findBackCamera(), info);
        // Maps sensor orientation and screen rotation for a back camera; e.g. a sensor at 90 gives
        // 90 with the screen at rotation 0, and 0 at rotation 90.
        return (info.orientation - degrees + 360) % 360;
    }

    private static Camera.Size largest(List<Camera.Size> sizes) {
        Camera.Size best = null;
        if (sizes != null) {
            for (Camera.Size size : sizes) {
                // Compares by pixel area; on a tie the size listed first stays.
                if (best == null || size.width * size.height > best.width * best.height) {
                    best = size;
                }
            }
        }
        return best;
    }

    public interface IAutoFocus {
        void autoFocus();
    }
}
