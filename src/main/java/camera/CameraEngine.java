package camera;

import android.app.Activity;
import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.view.OrientationEventListener;
import android.view.Surface;

import com.sdk.interaction.interactionidentity.easylib.TeldaTecCameraContainer;

import java.util.List;

/**
 * Camera1 wrapper of the camera container: opens the camera with a preview size near 640x480,
 * feeds the preview into the container's GL surface texture and hands every NV21 frame to the
 * listener and the container.
 *
 * Rotations: getDisplayRotation is the screen rotation (0/90/180/270); getCameraRotation (also
 * getRotation, getPreviewOrientation, getPreviewRotation) is the clockwise rotation that turns a
 * preview frame upright on this screen (for the front camera the upright image is mirrored).
 */
public class CameraEngine {
    public static final int PREFERRED_WIDTH = 640;
    public static final int PREFERRED_HEIGHT = 480;

    public CameraEngineListener listener;
    /** 1 = front, 0 = back. */
    public int cameraId = 1;
    public Camera.Size previewSize;
    public int previewMode;
    public Camera camera;
    public SurfaceTexture previewTexture;
    public TeldaTecCameraContainer cameraContainer;
    public DeviceOrientationListener orientationListener;

    public final Activity activity;
    public boolean previewing;
    /** startPreview was asked before the GL surface supplied its texture. */
    public boolean pendingPreview;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public CameraEngine(Activity activity, TeldaTecCameraContainer container) {
        this.activity = activity;
        this.cameraContainer = container;
        this.orientationListener = new DeviceOrientationListener(activity);
    }

    /**
     * Opens camera id (falling back to camera 0 when the device has only one), picks the preview
     * size (kept when keepPreviewSize and it is still supported) and lets the container set the
     * display orientation and start the preview.
     */
    public synchronized void openCamera(int id, boolean keepPreviewSize) {
        releaseCamera();
        int count = Camera.getNumberOfCameras();
        if (count <= 0) {
            if (listener != null) {
                listener.openCameraError(new RuntimeException("no camera"));
            }
            return;
        }
        if (id >= count) {
            id = 0;
            if (listener != null) {
                listener.justOneCamera();
            }
        }
        cameraId = id;
        try {
            camera = Camera.open(id);
            Camera.Parameters parameters = camera.getParameters();
            List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
            if (!keepPreviewSize || previewSize == null || sizes == null || !sizes.contains(previewSize)) {
                previewSize = chooseSize(sizes, parameters.getPreviewSize());
            }
            parameters.setPreviewSize(previewSize.width, previewSize.height);
            parameters.setPreviewFormat(ImageFormat.NV21);
            List<String> focusModes = parameters.getSupportedFocusModes();
            if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
            }
            camera.setParameters(parameters);
            orientationListener.enable();
            if (listener != null) {
                listener.openCameraSucceed(camera, getCameraInfo(false).facing);
            }
            // The listener may have changed the size through the camera parameters.
            previewSize = camera.getParameters().getPreviewSize();
            cameraContainer.onPreviewSized(previewSize);
            cameraContainer.showResolutionPopup(camera, previewSize);
        } catch (Exception e) {
            releaseCamera();
            if (listener != null) {
                listener.openCameraError(e);
            }
        }
    }

    /**
     * Starts the preview into texture (or the last texture when null). Without a texture yet, the
     * preview starts as soon as the GL surface hands one over through setPreviewTexture.
     */
    public synchronized void startPreview(SurfaceTexture texture) {
        if (texture != null) {
            previewTexture = texture;
        }
        if (camera == null) {
            return;
        }
        if (previewTexture == null) {
            pendingPreview = true;
            return;
        }
        pendingPreview = false;
        try {
            camera.setPreviewTexture(previewTexture);
            camera.setPreviewCallback(new Camera.PreviewCallback() {
                @Override
                public void onPreviewFrame(byte[] data, Camera cam) {
                    if (cam != camera || data == null) {
                        return;
                    }
                    if (listener != null) {
                        listener.onPreviewFrame(data, cam);
                    }
                    if (previewSize != null) {
                        cameraContainer.onPreviewFrame(data, cam, previewSize);
                    }
                }
            });
            camera.startPreview();
            previewing = true;
        } catch (Exception e) {
            previewing = false;
            if (listener != null) {
                listener.openCameraError(e);
            }
        }
    }

    /** Called by the GL surface (any thread) once its texture exists. */
    public void setPreviewTexture(final SurfaceTexture texture) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                synchronized (CameraEngine.this) {
                    boolean restart = pendingPreview || (camera != null && previewing && previewTexture != texture);
                    previewTexture = texture;
                    if (restart) {
                        if (camera != null && previewing) {
                            camera.stopPreview();
                        }
                        startPreview(texture);
                    }
                }
            }
        });
    }

    /** Stops the preview and closes the camera; openCamera opens it again. */
    public synchronized void stopPreview() {
        pendingPreview = false;
        releaseCamera();
    }

    public synchronized void switchCamera() {
        if (Camera.getNumberOfCameras() < 2) {
            if (listener != null) {
                listener.justOneCamera();
            }
            return;
        }
        openCamera(cameraId == 1 ? 0 : 1, false);
    }

    public synchronized void release() {
        stopPreview();
        orientationListener.disable();
        previewTexture = null;
    }

    private void releaseCamera() {
        if (camera != null) {
            try {
                camera.setPreviewCallback(null);
                camera.stopPreview();
            } catch (Exception ignored) {
            }
            camera.release();
            camera = null;
        }
        previewing = false;
    }

    /**
     * Info of the current camera. With refresh the id is looked up again (the device may have
     * fewer cameras than the id asks for).
     */
    public Camera.CameraInfo getCameraInfo(boolean refresh) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        int id = cameraId;
        int count = Camera.getNumberOfCameras();
        if (refresh || id >= count) {
            id = Math.max(0, Math.min(id, count - 1));
        }
        if (count > 0) {
            Camera.getCameraInfo(id, info);
        }
        return info;
    }

    /** Screen rotation in degrees. */
    public int getDisplayRotation() {
        switch (activity.getWindowManager().getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                return 90;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                return 270;
            default:
                return 0;
        }
    }

    public int getCameraRotation() {
        Camera.CameraInfo info = getCameraInfo(false);
        int degrees = getDisplayRotation();
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            return (info.orientation + degrees) % 360;
        }
        return (info.orientation - degrees + 360) % 360;
    }

    public int getRotation() {
        return getCameraRotation();
    }

    public int getPreviewOrientation() {
        return getCameraRotation();
    }

    public int getPreviewRotation() {
        return getCameraRotation();
    }

    /** Whether the shown preview is turned a quarter relative to the frame (width/height swap). */
    public boolean isRotated(int offset) {
        int r = ((getCameraRotation() + offset) % 360 + 360) % 360;
        return r == 90 || r == 270;
    }

    private static Camera.Size chooseSize(List<Camera.Size> sizes, Camera.Size fallback) {
        Camera.Size best = fallback;
        long bestScore = Long.MAX_VALUE;
        if (sizes != null) {
            for (Camera.Size size : sizes) {
                long score = Math.abs(size.width - PREFERRED_WIDTH) + Math.abs(size.height - PREFERRED_HEIGHT);
                if (score < bestScore) {
                    bestScore = score;
                    best = size;
                }
            }
        }
        return best;
    }

    /** Device orientation rounded to 0/90/180/270. */
    public static class DeviceOrientationListener extends OrientationEventListener {
        private int rotationDegree;

        public DeviceOrientationListener(Activity activity) {
            super(activity);
        }

        @Override
        public void onOrientationChanged(int orientation) {
            if (orientation == ORIENTATION_UNKNOWN) {
                return;
            }
            rotationDegree = ((orientation + 45) / 90 * 90) % 360;
        }

        public int getRotationDegree() {
            return rotationDegree;
        }
    }

    public interface CameraEngineListener {
        void onPreviewFrame(byte[] data, Camera camera);

        void openCameraSucceed(Camera camera, int cameraFacing);

        void justOneCamera();

        void openCameraError(Exception e);
    }
}
