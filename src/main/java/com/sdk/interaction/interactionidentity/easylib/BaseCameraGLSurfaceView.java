/*
 * Renders each camera frame on demand on the GL thread. onSurfaceCreated makes the external
 * texture and its SurfaceTexture and gives that texture to the engine, which starts the camera
 * preview into it. Each new camera frame calls onFrameAvailable, which requests a render, and
 * onDrawFrame then latches the newest image and draws it full screen. capture rides on the next
 * draw: it leaves a request in a volatile field that onDrawFrame fills with the read-back pixels.
 * flipX and captureRequest are written on the caller's thread and read on the GL thread.
 */
package com.sdk.interaction.interactionidentity.easylib;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

import camera.CameraEngine;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.concurrent.CountDownLatch;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * GL surface that shows the camera preview: it owns the external (OES) texture the camera
 * writes into and draws it with the SurfaceTexture transform (which carries the display
 * orientation and the front-camera mirroring), optionally flipped horizontally.
 */
public class BaseCameraGLSurfaceView extends GLSurfaceView implements GLSurfaceView.Renderer,
        SurfaceTexture.OnFrameAvailableListener {
    /**
     * Passes the positions through with x times uFlipX (1 or -1), and runs each texture coordinate
     * through the SurfaceTexture transform.
     */
    private static final String VERTEX_SHADER =
            "attribute vec4 aPosition;\n" +
            "attribute vec4 aTexCoord;\n" +
            "uniform mat4 uTexMatrix;\n" +
            "uniform float uFlipX;\n" +
            "varying vec2 vTexCoord;\n" +
            "void main() {\n" +
            "  gl_Position = vec4(aPosition.x * uFlipX, aPosition.y, 0.0, 1.0);\n" +
            "  vTexCoord = (uTexMatrix * aTexCoord).xy;\n" +
            "}\n";
    /**
     * External (OES) textures need this extension and the samplerExternalOES type instead of
     * sampler2D.
     */
    private static final String FRAGMENT_SHADER =
            "#extension GL_OES_EGL_image_external : require\n" +
            "precision mediump float;\n" +
            "varying vec2 vTexCoord;\n" +
            "uniform samplerExternalOES sTexture;\n" +
            "void main() {\n" +
            "  gl_FragColor = texture2D(sTexture, vTexCoord);\n" +
            "}\n";
    /**
     * Corners of the whole clip space in strip order (bottom-left, bottom-right, top-left,
     * top-right), so two triangles cover the viewport.
     */
    private static final float[] VERTICES = {-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f};
    /**
     * Texture corners in the same order as VERTICES; the transform matrix maps them onto the valid
     * part of the camera image.
     */
    private static final float[] TEX_COORDS = {0f, 0f, 1f, 0f, 0f, 1f, 1f, 1f};

    public CameraEngine cameraEngine;
    public SurfaceTexture surfaceTexture;
    public volatile boolean flipX;
    private final float[] texMatrix = new float[16];
    private int textureId;
    private int program;
    private int surfaceWidth;
    private int surfaceHeight;
    private FloatBuffer vertexBuffer;
    private FloatBuffer texBuffer;
    /**
     * Only one request at a time; it is cleared by the draw that answers it.
     */
    private volatile CaptureRequest captureRequest;

    public BaseCameraGLSurfaceView(Context context) {
        super(context);
    }

    public BaseCameraGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Binds the engine and starts rendering on demand (one frame per camera frame).
     */
    public void init(CameraEngine engine, boolean flipX, Context context) {
        this.cameraEngine = engine;
        this.flipX = flipX;
        // GLSurfaceView needs the ES version before setRenderer, and setRenderer before
        // setRenderMode.
        setEGLContextClientVersion(2);
        setRenderer(this);
        // Draws only when requestRender is called, which onFrameAvailable and capture do.
        setRenderMode(RENDERMODE_WHEN_DIRTY);
    }

    public void setFlipX(boolean flipX) {
        this.flipX = flipX;
    }

    /**
     * Reads back the next drawn frame, scaled to width x height. Blocks until it is drawn.
     */
    public Bitmap capture(int width, int height) throws InterruptedException {
        CaptureRequest request = new CaptureRequest();
        captureRequest = request;
        requestRender();
        request.latch.await();
        Bitmap bitmap = request.result;
        if (bitmap == null || width <= 0 || height <= 0) {
            return bitmap;
        }
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        textureId = textures[0];
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        // External textures allow only clamp-to-edge wrapping.
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        program = buildProgram();
        vertexBuffer = asBuffer(VERTICES);
        texBuffer = asBuffer(TEX_COORDS);
        // The SurfaceTexture wraps the GL texture made above, so it must be created here on the GL
        // thread, after the texture exists.
        surfaceTexture = new SurfaceTexture(textureId);
        surfaceTexture.setOnFrameAvailableListener(this);
        if (cameraEngine != null) {
            // Hands the texture to the engine, which posts to the main thread to start or restart
            // the preview into it.
            cameraEngine.setPreviewTexture(surfaceTexture);
        }
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        // Kept for readPixels, which reads back the whole viewport.
        surfaceWidth = width;
        surfaceHeight = height;
        GLES20.glViewport(0, 0, width, height);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        GLES20.glClearColor(0f, 0f, 0f, 1f);
        // Clears before the null check so the screen is black until the texture exists.
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        if (surfaceTexture == null) {
            return;
        }
        // Latches the newest camera frame into the texture; it must run on the GL thread that owns
        // the context.
        surfaceTexture.updateTexImage();
        surfaceTexture.getTransformMatrix(texMatrix);
        GLES20.glUseProgram(program);
        int position = GLES20.glGetAttribLocation(program, "aPosition");
        int texCoord = GLES20.glGetAttribLocation(program, "aTexCoord");
        GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(program, "uTexMatrix"), 1, false, texMatrix, 0);
        // -1 mirrors the picture left to right on top of any mirroring already in texMatrix.
        GLES20.glUniform1f(GLES20.glGetUniformLocation(program, "uFlipX"), flipX ? -1f : 1f);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId);
        GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "sTexture"), 0);
        GLES20.glEnableVertexAttribArray(position);
        // Two floats per vertex, so the stride is 8 bytes.
        GLES20.glVertexAttribPointer(position, 2, GLES20.GL_FLOAT, false, 8, vertexBuffer);
        GLES20.glEnableVertexAttribArray(texCoord);
        GLES20.glVertexAttribPointer(texCoord, 2, GLES20.GL_FLOAT, false, 8, texBuffer);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(position);
        GLES20.glDisableVertexAttribArray(texCoord);

        // Reads the field once so a request set during this draw is answered either now or on the
        // next draw, not lost between the check and the clear.
        CaptureRequest request = captureRequest;
        if (request != null) {
            captureRequest = null;
            request.result = readPixels(surfaceWidth, surfaceHeight);
            request.latch.countDown();
        }
    }

    @Override
    public void onFrameAvailable(SurfaceTexture texture) {
        requestRender();
    }

    /**
     * Reads the drawn frame as RGBA bytes, for example 1080 x 1920 x 4 = 8,294,400 bytes. Those
     * bytes go straight into an ARGB_8888 bitmap, whose memory holds pixels in that same RGBA byte
     * order.
     */
    private static Bitmap readPixels(int width, int height) {
        if (width <= 0 || height <= 0) {
            return null;
        }
        ByteBuffer buffer = ByteBuffer.allocateDirect(width * height * 4).order(ByteOrder.nativeOrder());
        GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, buffer);
        Bitmap upsideDown = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        buffer.rewind();
        upsideDown.copyPixelsFromBuffer(buffer);
        // GL rows start at the bottom.
        Matrix flip = new Matrix();
        // Mirrors vertically to put the bottom-up GL rows into top-down bitmap order.
        flip.postScale(1f, -1f);
        Bitmap result = Bitmap.createBitmap(upsideDown, 0, 0, width, height, flip, false);
        if (result != upsideDown) {
            upsideDown.recycle();
        }
        return result;
    }

    private static int buildProgram() {
        int vertex = compile(GLES20.GL_VERTEX_SHADER, VERTEX_SHADER);
        int fragment = compile(GLES20.GL_FRAGMENT_SHADER, FRAGMENT_SHADER);
        int program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, vertex);
        GLES20.glAttachShader(program, fragment);
        GLES20.glLinkProgram(program);
        return program;
    }

    private static int compile(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        return shader;
    }

    /**
     * GL needs direct buffers in native byte order; the position is reset so drawing reads from
     * the first float.
     */
    private static FloatBuffer asBuffer(float[] data) {
        FloatBuffer buffer = ByteBuffer.allocateDirect(data.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        buffer.put(data).position(0);
        return buffer;
    }

    private static class CaptureRequest {
        final CountDownLatch latch = new CountDownLatch(1);
        Bitmap result;
    }
}
