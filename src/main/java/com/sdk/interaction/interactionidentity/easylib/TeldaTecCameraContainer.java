/*
 * A camera preview container that stacks a GL preview surface under either a bare drawing overlay
 * (simple mode) or an inflated control layout with switch, capture, resolution and info widgets.
 * Styled attributes read at construction choose the mode and the starting camera. The CameraEngine
 * calls back into onPreviewSized and onPreviewFrame. Those calls, layout changes and
 * showResolutionPopup all feed resizeSurface, which scales the surface to cover the view while
 * keeping the preview's aspect ratio. Every widget reference except cameraSurface and drawInfoView
 * is set only in non-simple mode, so each widget setter checks simpleMode first. Options collects
 * settings that applyOptions copies onto these fields in one call.
 */
package com.sdk.interaction.interactionidentity.easylib;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sdk.interaction.interactionidentity.R;
import com.sdk.interaction.interactionidentity.easylib.view.chart.ULSeeChartContainer;

import camera.CameraEngine;
import camera.FrameRateCounter;
import camera.FrameSink;
import popup.window.ClickDismissListener;
import popup.window.CustomPopWindow;
import popup.window.NoOpTouchListener;
import popup.window.PopupContainer;
import popup.window.PopupKeyListener;
import popup.window.PopupTouchListener;
import popup.window.SelectedResetListener;

import java.io.ByteArrayOutputStream;

@SuppressWarnings({"unused"})
public class TeldaTecCameraContainer extends FrameLayout {
    // Null in simple mode, like the other control widgets, because the layout holding them is
    // never inflated there.
    public ImageView switchButton;
    public TextView infoText, userConfigText, changeText;
    public ImageView imageView;
    // Set by showResolutionPopup in non-simple mode; the change text's click handler reads it to
    // find the popup and its anchor.
    public PopupContainer customPopWindow;
    public boolean openBackCamera;
    public BaseCameraGLSurfaceView cameraSurface;
    // When true, onPreviewFrame turns each preview frame into a Bitmap for imageView.
    public boolean captureJpeg;

    public FrameRateCounter frameCallbackHelper;

    public CameraEngine cameraEngine;
    public boolean simpleMode;
    public View takePicButton;
    // Copied from Options by applyOptions and not read anywhere in this class.
    public short[] shortBuffer;
    // Assigned in both modes: created in simple mode, looked up in the inflated layout otherwise.
    // Preview size and draw callbacks are pushed to it.
    public DrawInfoView drawInfoView;
    public ULSeeChartContainer chartContainer;

    public int maxUserCount = 5;

    public TeldaTecCameraContainer(Context context) {
        super(context);
        initViews(context, null);
    }


    public TeldaTecCameraContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context, attrs);

    }

    public CameraEngine getCameraEngine() {
        return cameraEngine;
    }

    public ULSeeChartContainer getChartContainer() {
        return chartContainer;
    }


    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        cameraEngine.release();
    }

    // Called from both constructors. The host context must be an Activity, because it is cast for
    // the CameraEngine. The preview surface is added first so that the overlays added after it are
    // drawn on top.
    private void initViews(Context context, AttributeSet attrs) {
        TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.TeldaTecCameraSurfaceView, 0, 0);
        openBackCamera = arr.getBoolean(R.styleable.TeldaTecCameraSurfaceView_openBackCamera, false);
        simpleMode = arr.getBoolean(R.styleable.TeldaTecCameraSurfaceView_simpleMode, false);
        arr.recycle();

        cameraEngine = new CameraEngine((Activity) getContext(), this);
        // A false openBackCamera attribute (the default) gives id 1; true gives id 0. setCameraId
        // uses the same mapping.
        cameraEngine.cameraId = !openBackCamera ? 1 : 0;

        cameraSurface = new SimpleCameraGLSurfaceView(context);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        cameraSurface.setLayoutParams(params);
        // The surface is bound to the engine before it is added, so the engine exists by the time
        // the surface is attached.
        cameraSurface.init(cameraEngine, false, getContext());
        addView(cameraSurface);

        // Simple mode adds only the drawing overlay, with the same full-size params. Every control
        // widget stays null.
        if (simpleMode) {
            drawInfoView = new DrawInfoView(getContext());
            drawInfoView.setLayoutParams(params);
            addView(drawInfoView);
        } else {
            // Inflated with no parent, so the full-size params are set on it by hand before
            // addView.
            View v = LayoutInflater.from(context).inflate(R.layout.include_camera_container, null, false);

            switchButton = v.findViewById(R.id.iv_switch);
            switchButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    cameraEngine.switchCamera();
                }
            });

            takePicButton = v.findViewById(R.id.iv_take_pic);
            takePicButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    captureBitmap();
                }
            });

            changeText = v.findViewById(R.id.tv_change);
            chartContainer = v.findViewById(R.id.chartContainer);

            infoText = v.findViewById(R.id.tv_info);
            userConfigText = v.findViewById(R.id.user_config_info);



            imageView = v.findViewById(R.id.iv_image);
            changeText.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    PopupContainer container = customPopWindow;
                    CustomPopWindow popWindow = container != null ? container.popup : null;
                    // The change text only works after showResolutionPopup has built
                    // customPopWindow in non-simple mode. Before that, the container itself is
                    // null and a tap does nothing.
                    if (popWindow == null) {
                        return;
                    }
                    View anchor = container.anchorView;
                    // Show the list above the anchor view
                    int offsetY = -(anchor.getHeight() + container.popup.height);
                    PopupWindow popup = popWindow.popupWindow;
                    if (popup != null) {
                        popup.showAsDropDown(anchor, 0, offsetY);
                    }
                }
            });
            drawInfoView = v.findViewById(R.id.drawPointView);
            // The counter reports its rate from outside the UI thread, so the text is updated
            // through post.
            frameCallbackHelper = new FrameRateCounter(new FrameRateCounter.FrameRateListener() {
                @Override
                public void onRate(final String msg) {
                    infoText.post(new Runnable() {
                        @Override
                        public void run() {
                            infoText.setText(msg);
                        }
                    });
                }
            });
            v.setLayoutParams(params);
            addView(v);
        }
        // When the container's bounds change, the surface is fitted to the new size and the
        // overlay gets the preview size again. updateDrawInfo(true) passes the limit flag on to
        // the overlay.
        addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                if (left != oldLeft || right != oldRight || top != oldTop || bottom != oldBottom) {
                    resizeSurface(cameraEngine.previewSize);
                    updateDrawInfo(true);
                }
            }
        });
    }


    // All the visibility helpers below do nothing in simple mode, where the widgets they touch
    // were never created.
    private void setSwitchVisible(boolean visible) {
        if (!simpleMode) {
            switchButton.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    public void hideSwitch() {
        if (!simpleMode) {
            switchButton.setVisibility(GONE);
        }
    }

    private void setInfoVisible(boolean visible) {
        if (!simpleMode) {
            userConfigText.setVisibility(visible ? VISIBLE : GONE);
            infoText.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    private void setChangeVisible(boolean visible) {
        if (!simpleMode) {
            changeText.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    public void setTakePicVisible(boolean visible) {
        if (!simpleMode) {
            takePicButton.setVisibility(visible ? VISIBLE : GONE);
        }
    }


    // Only changes the id stored on the engine; nothing here reopens the camera.
    public void setCameraId(boolean openBackCamera) {
        cameraEngine.cameraId = !openBackCamera ? 1 : 0;
    }

    public boolean mirrored = false;

    // Sends the current preview size to the overlay with limit false, unlike the layout-change
    // path, which passes true.
    public void refreshOverlay() {
        updateDrawInfo(false);
    }

    public float scaleFactor = 10f;

    public boolean fixedOrientation;

    // Takes a capture sized to the container and rotates it by the device rotation minus the
    // display rotation. For example, a device at 90 degrees on a display at 0 turns the image 90
    // degrees. Returns null if the capture is interrupted.
    public Bitmap captureBitmap() {
        try {
            Bitmap bitmap = cameraSurface.capture(getMeasuredWidth(),getMeasuredHeight());
            float angle = cameraEngine.orientationListener.getRotationDegree() - cameraEngine.getDisplayRotation();
            Matrix matrix = new Matrix();
            matrix.postRotate(angle);
            Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
            // Bitmap.createBitmap can hand back the source itself when nothing changes, so the
            // original is recycled only when a new bitmap was made.
            if (rotated != bitmap) {
                if (!bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            }
            return rotated;
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return null;
    }

    public void setMaxUserCount(int maxUserCount) {
        this.maxUserCount = maxUserCount;
    }

    public boolean flipX = false;

    public int frameRate;

    public int displayOffset;

    // Engine callback once a preview size is chosen: the surface is refitted and the overlay is
    // asked to redraw from any thread.
    public void onPreviewSized(final Camera.Size size) {
        resizeSurface(size);
        drawInfoView.postInvalidate();
    }

    // Engine callback for each preview frame. It can build a preview thumbnail, counts the frame
    // for the rate display and pushes the current flipX flag to the surface.
    public void onPreviewFrame(byte[] data, Camera camera, Camera.Size size) {
        if (captureJpeg) {
            final Rect rect = new Rect(0, 0, size.width, size.height);
            // The image takes the format the camera reports for its preview, and the frame's full
            // size.
            YuvImage yuvimage = new YuvImage(data, camera.getParameters().getPreviewFormat(), rect.right, rect.bottom, null);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // Quality 50 on a 0 to 100 scale. The JPEG bytes are decoded straight back into a
            // Bitmap for imageView, which only non-simple mode shows.
            yuvimage.compressToJpeg(rect, 50, baos);
            final byte[] JpegByte = baos.toByteArray();
            setPreviewImage(BitmapFactory.decodeByteArray(JpegByte, 0, JpegByte.length));
        }
        if (!simpleMode) {
            frameCallbackHelper.recordFrame();
        }
        cameraSurface.setFlipX(flipX);
    }

    // Scales the surface to cover the container with the preview's aspect ratio, cropping overflow
    // evenly on both sides. It returns early before the first measure pass or without a size. The
    // layout-change listener calls it again once the view is measured.
    private void resizeSurface(final Camera.Size size) {
        if (size == null || getMeasuredWidth() == 0) {
            return;
        }
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        int previewWidth, previewHeight;
        // When the preview is shown rotated, the camera's width and height swap, so a 1280x720
        // size is fitted as 720 wide and 1280 high.
        if (cameraEngine.isRotated(displayOffset)) {
            previewWidth = size.height;
            previewHeight = size.width;
        } else {
            previewWidth = size.width;
            previewHeight = size.height;
        }
        // The larger ratio makes the surface fill both axes. For a 1080x2340 view and a 720x1280
        // preview, the ratios are 1.5 and 1.828125, so 1.828125 wins. The surface becomes
        // 1316x2340 and marginLeft is (1080 - 1316) / 2 = -118, which centres it and crops 118
        // pixels per side.
        final float scaleRatio = Math.max(width * 1.0f / previewWidth, height * 1.0f / previewHeight);
        int viewWidth = (int) (previewWidth * scaleRatio);
        int viewHeight = (int) (previewHeight * scaleRatio);
        final int marginLeft = (width - viewWidth) / 2;
        final int marginTop = (height - viewHeight) / 2;
        LayoutParams lp = new LayoutParams(viewWidth, viewHeight);
        lp.setMargins(marginLeft, marginTop, marginLeft, marginTop);
        cameraSurface.setLayoutParams(lp);
        Log.d("resizeSurfaceView", " measuredWidth: " + width + " measuredHeight: " + height + " previewWidth: " + previewWidth + " previewHeight: " + previewHeight + " scaleRatio: " + scaleRatio);
    }


    // Sends the preview size to the overlay in display orientation, swapped the same way as in
    // resizeSurface. It does nothing until the engine has a preview size.
    public void updateDrawInfo(boolean limit) {
        Camera.Size currentSize = cameraEngine.previewSize;
        if (currentSize == null) {
            return;
        }
        int width, height;
        if (cameraEngine.isRotated(displayOffset)) {
            width = currentSize.height;
            height = currentSize.width;
        } else {
            width = currentSize.width;
            height = currentSize.height;
        }
        drawInfoView.updatePreviewSize(width, height, limit);
    }

    public void setPreviewImage(final Bitmap bitmap) {
        if (!simpleMode) {
            imageView.setImageBitmap(bitmap);
        }
    }

    // The text is set through post, so this can be called from any thread.
    public void setUserConfigText(final String info) {
        if (!simpleMode) {
            userConfigText.post(new Runnable() {
                @Override
                public void run() {
                    userConfigText.setText(info);
                }
            });
        }
    }


    // Sets the camera's display orientation, starts the preview and, outside simple mode, builds a
    // popup listing every supported preview size, anchored to the change text. It ends by fitting
    // the surface to currentSize.
    public void showResolutionPopup(final Camera camera, final Camera.Size currentSize) {
        CameraEngine engine = cameraEngine;
        Camera.CameraInfo info = engine.getCameraInfo(false);
        int degrees = engine.getDisplayRotation();
        int result;
        // Front camera: the sum is mirrored. A sensor at 270 with a display at 90 gives (270 + 90)
        // % 360 = 0, then (360 - 0) % 360 = 0. Back camera: a sensor at 90 with a display at 0
        // gives (90 - 0 + 360) % 360 = 90.
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            result = (info.orientation + degrees) % 360;
            result = (360 - result) % 360;
        } else {
            result = (info.orientation - degrees + 360) % 360;
        }
        // displayOffset is added on top, and the extra 360 keeps the value from going negative
        // before the modulo. For example, 90 with an offset of -180 gives (90 - 180 + 360) % 360 =
        // 270.
        camera.setDisplayOrientation((result + displayOffset + 360) % 360);
        cameraEngine.startPreview(null);

        if (!simpleMode) {
            PopupContainer.ContainerBuilder builder = new PopupContainer.ContainerBuilder(getContext(), changeText);
            // One list row per size the camera reports, titled like 1280x720.
            for (final Camera.Size item : cameraEngine.camera.getParameters().getSupportedPreviewSizes()) {
                String title = item.width + "x" + item.height;
                View.OnClickListener l = new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CameraEngine previewEngine = cameraEngine;
                        Camera.Size current = previewEngine.previewSize;
                        // Restart the preview only when another size was picked
                        if (current == null || !current.equals(item)) {
                            // The sequence is: detach the frame callback, stop the preview, apply
                            // the new size, let the container refit through onPreviewSized, then
                            // restart on the engine's stored texture. The size is set while the
                            // preview is stopped.
                            previewEngine.previewSize = item;
                            previewEngine.camera.setPreviewCallback(null);
                            previewEngine.camera.stopPreview();
                            Camera.Parameters parameters = previewEngine.camera.getParameters();
                            Camera.Size selected = previewEngine.previewSize;
                            parameters.setPreviewSize(selected.width, selected.height);
                            previewEngine.camera.setParameters(parameters);
                            previewEngine.cameraContainer.onPreviewSized(previewEngine.previewSize);
                            previewEngine.startPreview(previewEngine.previewTexture);
                        }
                    }
                };
                View itemView = LayoutInflater.from(builder.context).inflate(R.layout.item_btn_list_template, builder.container.layout, false);
                ViewGroup itemLayout = itemView.findViewById(R.id.lv_main);
                ((TextView) itemView.findViewById(R.id.tv_text)).setText(title);
                // The tag is the row's index, read before the row is added: 0 for the first size,
                // 1 for the second.
                itemLayout.setTag(builder.container.layout.getChildCount());
                // Each row is wrapped so that the click is passed to l along with the builder, the
                // row and its layout.
                itemLayout.setOnClickListener(new ClickDismissListener(builder, true, itemView, itemLayout, l));
                builder.container.layout.addView(itemView);
            }

            PopupContainer popupContainer = builder.container;
            Context popupContext = popupContainer.context;
            // Builds the popup window from the container's list layout. The settings are filled in
            // first, and the steps below turn them into a PopupWindow.
            CustomPopWindow popWindow = new CustomPopWindow(popupContext, null);
            popWindow.contentView = popupContainer.layout;
            popWindow.layoutId = -1;
            popWindow.animationStyle = popupContainer.enterAnimation;
            popWindow.ignoreCheekPress = true;
            popWindow.outsideTouchable = true;
            popWindow.outsideTouchListener = new NoOpTouchListener(popupContainer);
            popWindow.focusable = false;
            popWindow.dismissListener = new SelectedResetListener(popupContainer);
            // Setting contentView from the list layout just above means the layoutId of -1 is
            // inflated only if that layout is null.
            if (popWindow.contentView == null) {
                popWindow.contentView = LayoutInflater.from(popWindow.context).inflate(popWindow.layoutId, null);
            }
            Activity activity = (Activity) popWindow.contentView.getContext();
            // Dim the activity window behind the popup
            if (activity != null && popWindow.dimBackground) {
                float darkValue = popWindow.backgroundAlpha;
                // A dim value strictly between 0 and 1 is used as given, and anything else becomes
                // 0.7. So 0.5 stays 0.5, while 0 or 1.0 gives 0.7.
                float alpha = !(darkValue > 0.0F) || !(darkValue < 1.0F) ? 0.7F : darkValue;
                popWindow.window = activity.getWindow();
                WindowManager.LayoutParams attributes = popWindow.window.getAttributes();
                attributes.alpha = alpha;
                popWindow.window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                popWindow.window.setAttributes(attributes);
            }
            int popupWidth = popWindow.width;
            int popupHeight;
            // The assignment inside the condition reads height only when width is nonzero. Both
            // nonzero gives a fixed size. MATCH_PARENT width with zero height gives full width and
            // wrapped height, and the mirrored case gives the reverse. Any other case wraps both
            // dimensions.
            if (popupWidth != 0 && (popupHeight = popWindow.height) != 0) {
                popWindow.popupWindow = new PopupWindow(popWindow.contentView, popupWidth, popupHeight);
            } else if (popWindow.width == ViewGroup.LayoutParams.MATCH_PARENT && popWindow.height == 0) {
                popWindow.popupWindow = new PopupWindow(popWindow.contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            } else if (popWindow.width == 0 && popWindow.height == ViewGroup.LayoutParams.MATCH_PARENT) {
                popWindow.popupWindow = new PopupWindow(popWindow.contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            } else {
                popWindow.popupWindow = new PopupWindow(popWindow.contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            int animationStyle = popWindow.animationStyle;
            // A value of -1 means unset here, and the same holds for the input method and soft
            // input modes below.
            if (animationStyle != -1) {
                popWindow.popupWindow.setAnimationStyle(animationStyle);
            }
            PopupWindow popup = popWindow.popupWindow;
            popup.setClippingEnabled(popWindow.clippingEnabled);
            if (popWindow.ignoreCheekPress) {
                popup.setIgnoreCheekPress();
            }
            int inputMethodMode = popWindow.inputMethodMode;
            if (inputMethodMode != -1) {
                popup.setInputMethodMode(inputMethodMode);
            }
            int softInputMode = popWindow.softInputMode;
            if (softInputMode != -1) {
                popup.setSoftInputMode(softInputMode);
            }
            PopupWindow.OnDismissListener dismissListener = popWindow.dismissListener;
            if (dismissListener != null) {
                popup.setOnDismissListener(dismissListener);
            }
            View.OnTouchListener touchInterceptor = popWindow.outsideTouchListener;
            if (touchInterceptor != null) {
                popup.setTouchInterceptor(touchInterceptor);
            }
            popup.setTouchable(popWindow.touchable);
            // Measure the content when no fixed size was given
            if (popWindow.width == 0 || popWindow.height == 0) {
                // A measure spec of 0 is UNSPECIFIED with no size, so the content reports its
                // natural size. The stored height is what the change text's click handler uses to
                // lift the list above the anchor.
                popWindow.popupWindow.getContentView().measure(0, 0);
                popWindow.width = popWindow.popupWindow.getContentView().getMeasuredWidth();
                popWindow.height = popWindow.popupWindow.getContentView().getMeasuredHeight();
            }
            popWindow.popupWindow.setOnDismissListener(popWindow);
            // When outside clicks must not dismiss, the popup takes focus, ignores outside touches
            // and has no background, and its own key and touch listeners handle input. Otherwise
            // it gets a transparent background and the focus and outside-touch flags set above.
            if (!popWindow.clickOutsideDismiss) {
                popWindow.popupWindow.setFocusable(true);
                popWindow.popupWindow.setOutsideTouchable(false);
                popWindow.popupWindow.setBackgroundDrawable(null);
                popWindow.popupWindow.getContentView().setFocusable(true);
                popWindow.popupWindow.getContentView().setFocusableInTouchMode(true);
                popWindow.popupWindow.getContentView().setOnKeyListener(new PopupKeyListener(popWindow));
                popWindow.popupWindow.setTouchInterceptor(new PopupTouchListener(popWindow));
            } else {
                popWindow.popupWindow.setFocusable(popWindow.focusable);
                popWindow.popupWindow.setBackgroundDrawable(new ColorDrawable(0));
                popWindow.popupWindow.setOutsideTouchable(popWindow.outsideTouchable);
            }
            popWindow.popupWindow.update();
            // Storing the container last means the change text only finds a popup once it is fully
            // built.
            popupContainer.popup = popWindow;
            customPopWindow = builder.container;
        }

        // Runs in both modes, so the surface is refitted to the size the preview was started with.
        resizeSurface(currentSize);
    }

    // Visibility flags have no effect in simple mode. Every other value overwrites the container's
    // field, so an Options whose scaleFactor was never set replaces the default 10 with 0.
    public void applyOptions(final Options option) {
        setInfoVisible(option.showInfo);
        setChangeVisible(option.showChange);
        setTakePicVisible(option.showTakePic);
        setSwitchVisible(option.showSwitch);
        fixedOrientation = option.fixedOrientation;
        captureJpeg = option.captureJpeg;
        scaleFactor = option.scaleFactor;
        frameRate = option.frameRate;
        mirrored = option.mirrored;
        shortBuffer = option.shortBuffer;
        displayOffset = option.displayOffset;
        this.flipX = option.flipX;
        drawInfoView.setDrawInterface(option.drawInterface);
    }

    // Builder-style options. Every setter returns this so calls can be chained; applyOptions
    // reads the fields.
    public static class Options {
        /**
         * Defaults: all four widget flags start true, captureJpeg and flipX false, displayOffset
         * 0, and scaleFactor and frameRate 0.
         */
        public boolean captureJpeg;
        public boolean showTakePic = true;
        public int scaleFactor;
        public int frameRate;
        public boolean fixedOrientation = true;
        public boolean showSwitch = true;
        public short[] shortBuffer = null;
        public boolean showChange = true;
        public boolean showInfo = true;
        public boolean mirrored = false;
        public int displayOffset = 0;
        public boolean flipX = false;
        /**
         * Has a setter, but applyOptions does not copy this field.
         */
        public boolean fixedOrientationOption = true;
        public FrameSink drawInterface;

        public Options setCaptureJpeg(boolean captureJpeg) {
            this.captureJpeg = captureJpeg;
            return this;
        }

        public Options setShowTakePic(boolean showTakePic) {
            this.showTakePic = showTakePic;
            return this;
        }

        public Options setScaleFactor(int scaleFactor) {
            this.scaleFactor = scaleFactor;
            return this;
        }

        public Options setFrameRate(int frameRate) {
            this.frameRate = frameRate;
            return this;
        }

        public Options setShowInfo(boolean showInfo) {
            this.showInfo = showInfo;
            return this;
        }

        public Options setShowSwitch(boolean showSwitch) {
            this.showSwitch = showSwitch;
            return this;
        }

        /**
         * Returns the builder unchanged; drawInterface keeps whatever was assigned to the field
         * directly.
         */
        public Options setDrawInterface(FrameSink drawInterface) {
            return this;
        }

        public Options setShortBuffer(short[] shortBuffer) {
            this.shortBuffer = shortBuffer;
            return this;
        }

        public Options setFixedOrientationOption(boolean fixedOrientationOption) {
            this.fixedOrientationOption = fixedOrientationOption;
            return this;
        }

        public Options setFlipX(boolean flipX) {
            this.flipX = flipX;
            return this;
        }

        /**
         * Degrees added to the computed display orientation in showResolutionPopup. resizeSurface
         * and updateDrawInfo also pass it to the engine's rotation check.
         */
        public Options setDisplayOffset(int displayOffset) {
            this.displayOffset = displayOffset;
            return this;
        }

        public Options setFixedOrientation(boolean fixedOrientation) {
            this.fixedOrientation = fixedOrientation;
            return this;
        }

        public Options setShowChange(boolean showChange) {
            this.showChange = showChange;
            return this;
        }

        public Options setMirrored(boolean mirrored) {
            this.mirrored = mirrored;
            return this;
        }
    }


}
