/*
 * Tests that run the identity SDK's screens and entry points, together with the app's AuthManager
 * and AuthLauncher, against an IdentityServer and the gateway. Before each test the server starts
 * and its base URL and public key are published as system properties. After the test they are
 * cleared and the server stops. Outcomes are recorded as strings in three lists: results for
 * AuthManager and SDK callbacks, screenResults for AuthLauncher screens, and cardResults for the
 * card and OCR screens. Screens the SDK starts are taken from the application's started-activity
 * queue by started and then built with Robolectric. Cameras, NFC and the fingerprint sensor are
 * driven through Robolectric shadows.
 */
package ecloud.com.pos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Camera;
import android.hardware.fingerprint.FingerprintManager;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.TagTechnology;
import android.os.Bundle;
import android.os.Looper;
import android.util.Base64;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.GridView;

import androidx.appcompat.app.AppCompatActivity;

import com.sdk.interaction.interactionidentity.activity.CameraActivity;
import com.sdk.interaction.interactionidentity.activity.FingerprintActivity;
import com.sdk.interaction.interactionidentity.activity.PasswordActivity;
import com.sdk.interaction.interactionidentity.easylib.TeldaTecCameraContainer;
import com.sdk.interaction.interactionidentity.sdk.IUPCallback;
import com.sdk.interaction.interactionidentity.sdk.UPSDKManager;
import com.sdk.interaction.interactionidentity.utils.HexUtil;
import com.sdk.interaction.interactionidentity.vo.Msg;
import com.sdk.interaction.interactionidentity.widgets.FaceDetectView;
import com.sdk.interaction.interactionidentity.widgets.NavigationBar;
import com.teldatec.sdk.actionlive.LivenessType;
import com.unionpay.fasteid.FastEidSDK;
import com.unionpay.fasteid.activity.OCRPhotographActivity;
import com.unionpay.fasteid.activity.ReadCardActivity;
import com.unionpay.fasteid.widgets.ClipCamera;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNfcAdapter;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.fingerprint.auth.FingerprintAuthenticator;
import app.identity.AuthManager;
import app.util.AppUtils;
import device.auth.AuthLauncher;
import ecloud.com.base.BaseApplication;
import ecloud.com.pos.testing.GatewayTest;
import ecloud.com.pos.ui.activity.MainActivity;
import identity.IdentityServer;
import keystore.AndroidKeyStoreStandIn;

/**
 * The identity SDK against the identity and gateway stand-ins. The liveness algorithm's licence
 * check refuses every key, so each job that runs through it is followed up to the refusal and what
 * the app's code does then; the fingerprint, password, card and OCR screens and the parameter
 * rules come before it.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class IdentityTest extends GatewayTest {
    /**
     * Gateway path for the trust access token. The init-refusal test asserts the gateway received
     * it.
     */
    static final String ACCESS_TOKEN = "/gateway/finance/unionpay/trust/getAccessToken";
    IdentityServer identity;
    /**
     * Shared by the authManager callback and Recorder, so entries mix formats: a bare action code
     * on success, "action:errCode" on failure, and "ok:payload" or "code:message" from Recorder.
     */
    final List<String> results = new ArrayList<>();

    @Before
    public void startIdentity() throws Exception {
        // Installs the keystore class and resets it, so each test starts from the same keystore
        // state.
        AndroidKeyStoreStandIn.install();
        AndroidKeyStoreStandIn.reset();
        identity = new IdentityServer(gateway).start();
        // Cleared again in stopIdentity so the next test's server address and key don't mix with
        // this one.
        System.setProperty("identity.base", identity.base());
        System.setProperty("identity.publicKey", identity.publicKey());
    }

    @After
    public void stopIdentity() {
        System.clearProperty("identity.base");
        System.clearProperty("identity.publicKey");
        identity.stop();
    }

    /**
     * Hosts AuthManager on a plain AppCompatActivity. lastAction is set directly so a later
     * retryInit knows which action to report.
     */
    AuthManager authManager(String userId, String lastAction) {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        AuthManager manager = new AuthManager(activity, userId);
        manager.lastAction = lastAction;
        manager.callback = new AuthManager.AuthCallback() {
            @Override
            public void onResult(String actionCode, String result) {
                results.add(actionCode);
            }

            @Override
            public void onFail(String actionCode, String errCode, String errMsg) {
                results.add(actionCode + ":" + errCode);
            }
        };
        return manager;
    }

    /** Runs the main looper with its clock for up to 20 s until the condition holds. */
    static void runUntil(java.util.function.BooleanSupplier condition) throws InterruptedException {
        // At most 200 rounds of 100 ms on the looper clock, which is 20 s of looper time. The 20
        // ms real sleep lets background threads move on. The method returns silently on timeout,
        // so callers assert afterwards.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    /**
     * The SDK is launched with the application context, so its screens land in the application's
     * queue rather than an activity's. Each call consumes one Intent. The array is needed because
     * the lambda can only assign into an effectively final reference.
     */
    static Intent started(Class<?> screen) throws InterruptedException {
        Intent[] next = new Intent[1];
        runUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertTrue(String.valueOf(next[0]), next[0] != null && next[0].getComponent() != null
                && screen.getName().equals(next[0].getComponent().getClassName()));
        return next[0];
    }

    /** Taps the ID card with this tag id on the NFC reader screen the SDK opened. */
    static ActivityController<ReadCardActivity> readCard(Intent intent, byte[] tagId) {
        // NFC hardware, the feature flag, the storage permission and an enabled adapter are all
        // set up before the reader is built. A test that denies storage shows the reader asks for
        // it.
        ShadowNfcAdapter.setNfcHardwareExists(true);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(NfcAdapter.getDefaultAdapter(RuntimeEnvironment.getApplication())).setEnabled(true);
        ActivityController<ReadCardActivity> reader = Robolectric.buildActivity(ReadCardActivity.class, intent).setup();
        // A tag whose only technology is ISO_DEP. Its id shows up in the request id: {4, 1, 2, 3}
        // gives "EID04010203-" followed by digits.
        Tag tag = Tag.createMockTag(tagId, new int[]{TagTechnology.ISO_DEP}, new Bundle[]{new Bundle()}, 0L);
        // Delivering ACTION_TECH_DISCOVERED through newIntent simulates tapping the card on the
        // already open reader.
        reader.newIntent(new Intent(NfcAdapter.ACTION_TECH_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, tag));
        return reader;
    }

    static void cameras() {
        // Registers a back camera as id 0 and a front camera as id 1, so screens looking for
        // either one find it.
        Camera.CameraInfo back = new Camera.CameraInfo(), front = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, back);
        ShadowCamera.addCameraInfo(1, front);
    }

    /** What an AuthLauncher screen reports back. */
    final List<String> screenResults = new ArrayList<>();
    /**
     * Errors become "code:message" and messages become "status:msg", both appended in arrival
     * order.
     */
    final AuthLauncher.AuthCallback screenCallback = new AuthLauncher.AuthCallback() {
        @Override
        public void onError(String code, String message) {
            screenResults.add(code + ":" + message);
        }

        @Override
        public void onMsgReceived(Msg msg) {
            screenResults.add(msg.getStatus() + ":" + msg.getMsg());
        }
    };

    /** An SDK callback that records "ok:payload" or "code:message". */
    class Recorder implements IUPCallback {
        @Override
        public void onSuccess(String result) {
            results.add("ok:" + result);
        }

        @Override
        public void onError(String code, String message) {
            results.add(code + ":" + message);
        }
    }

    /**
     * The "mode" string and the "strategy" int are the only parameters these launches pass.
     */
    static Bundle params(String mode, int strategy) {
        Bundle params = new Bundle();
        params.putString("mode", mode);
        params.putInt("strategy", strategy);
        return params;
    }

    /** What the card reader and OCR screens report back: "code:reqId" or "code:front|back". */
    final List<String> cardResults = new ArrayList<>();
    /**
     * A request id is reported when present; otherwise the two photo sides, joined by "|". A
     * denied reader gives "-1:null|null".
     */
    final FastEidSDK.FastEidCallback cardCallback = (code, info) -> cardResults.add(code + ":"
            + (info.getReqId() != null ? info.getReqId() : info.getPositive() + "|" + info.getThe_other_side()));

    /** The back camera aimed at a side of an ID card: its photo is the scene the test sets. */
    @Implements(Camera.class)
    public static class ShadowPhotoCamera extends ShadowCamera {
        /**
         * Static, because the SDK's own camera instance is used. photograph sets it just before
         * the shutter is pressed.
         */
        static byte[] scene;

        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
            // Hands the preset bytes straight to the JPEG callback. The shutter and raw callbacks
            // are never called.
            jpeg.onPictureTaken(scene, null);
        }
    }

    static byte[] jpeg(int color) {
        // An 800 x 600 light-grey card with a rectangle in the given colour. Different colours
        // give different JPEG bytes, so front and back can be told apart. The output starts with
        // the JPEG marker FF D8.
        Bitmap card = Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(card);
        canvas.drawColor(0xffeeeeee);
        Paint paint = new Paint();
        paint.setColor(color);
        canvas.drawRect(80, 120, 360, 480, paint);
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        card.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    /** Photographs one side of the card on the OCR screen through its camera screen. */
    static void photograph(OCRPhotographActivity screen, int side, byte[] scene) {
        // Tapping a side starts the SDK's camera screen from the OCR screen, so the Intent is
        // taken from that screen's queue.
        screen.findViewById(side).performClick();
        com.unionpay.fasteid.activity.CameraActivity camera = Robolectric.buildActivity(
                com.unionpay.fasteid.activity.CameraActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        ClipCamera surface = camera.findViewById(com.sdk.interaction.interactionidentity.R.id.surface_view);
        SurfaceHolder holder = surface.getHolder();
        // Robolectric never creates a real surface. The registered callbacks are fired by hand,
        // with a 320 x 470 size, so the camera preview starts.
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(holder);
            callback.surfaceChanged(holder, 0, 320, 470);
        }
        ShadowPhotoCamera.scene = scene;
        camera.findViewById(com.sdk.interaction.interactionidentity.R.id.btn_shoot).performClick();
        // After the shot the camera screen finishes, which returns the photo to the OCR screen.
        assertTrue(camera.isFinishing());
    }

    @Test
    public void refusedLivenessInitRefreshesTrustTokenOnceThenFails() throws Exception {
        // The signed-in user's uuid is the AuthManager user id. The last action "10004" is set
        // before retryInit.
        String uuid = signedInUser("13800000001").getString("uuid");
        authManager(uuid, "10004").retryInit();
        waitFor(() -> !results.isEmpty());
        // A single failure entry: the init is refused, the trust token is refreshed once, and the
        // retry is refused again with no second refresh.
        assertEquals("[10000:0000024]", results.toString());
        assertTrue(gateway.received.contains(ACCESS_TOKEN));
        // The refreshed token is stored under "authenticationToken" and must equal the first token
        // the gateway issued.
        assertEquals(gateway.list("trustTokens").getJSONObject(0).getString("token"), AppUtils.getString("authenticationToken", ""));
        // No request reached the identity server and no screen was started, so the refusal happens
        // locally.
        assertTrue(identity.received.isEmpty());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void homeTitleDeregistrationStopsAtRefusedLivenessInit() throws Exception {
        signedInUser("13800000004");
        // Tapping the home title starts the deregistration path, which goes through the same
        // liveness init.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.fragments[0].getView().findViewById(ecloud.com.base.R.id.titlebar_title).performClick();
        // the refreshed trust token is stored and init runs again, to the same refusal
        waitFor(() -> !AppUtils.getString("authenticationToken", "").isEmpty());
        assertEquals(gateway.list("trustTokens").getJSONObject(0).getString("token"), AppUtils.getString("authenticationToken", ""));
        assertTrue(identity.received.isEmpty());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void sdkInitIsRefusedByLivenessLicenceCheck() throws Exception {
        Bundle init = new Bundle();
        init.putString("token", "trust-token");
        init.putString("brhId", "BRH01");
        init.putString("ivParam", "0123456789abcdef");
        // init answers 0 synchronously, even though the callback then reports the refusal.
        assertEquals(0, UPSDKManager.init(BaseApplication.context, init, new Recorder()));
        assertEquals("[0000024:人脸检测算法初始化失败]", results.toString());
        assertTrue(identity.received.isEmpty());
    }

    @Test
    public void cameraScreenReportsRefusedLivenessInitAndCloses() throws Exception {
        cameras();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Mode "32" with strategy 3 launches the face camera screen. The screen reports its load
        // failure and finishes in setup.
        AuthLauncher.launchFaceAuth(BaseApplication.context, params("32", 3), screenCallback);
        CameraActivity screen = Robolectric.buildActivity(CameraActivity.class, started(CameraActivity.class)).setup().get();
        assertEquals("[0000024:摄像头控件加载失败]", screenResults.toString());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void fingerprintRegistersKeyThenAuthenticatesAfterCountedFailures() throws Exception {
        ShadowFingerprintManager sensor = Shadow.extract(BaseApplication.context.getSystemService(FingerprintManager.class));
        // A detected sensor with one enrolled fingerprint. Strategy 2 registers the key and
        // strategy 3 verifies with it.
        sensor.setIsHardwareDetected(true);
        sensor.setDefaultFingerprints(1);
        AuthLauncher.launchFingerprintAuth(BaseApplication.context, params("4", 2), screenCallback);
        FingerprintActivity register = Robolectric.buildActivity(FingerprintActivity.class, started(FingerprintActivity.class)).setup().get();
        // The shadow delivers success synchronously, so the result is already recorded on the next
        // line.
        sensor.authenticationSucceeds();
        assertEquals("[0000000:指纹认证成功]", screenResults.toString());
        assertTrue(register.isFinishing());

        AuthLauncher.launchFingerprintAuth(BaseApplication.context, params("4", 3), screenCallback);
        FingerprintActivity verify = Robolectric.buildActivity(FingerprintActivity.class, started(FingerprintActivity.class)).setup().get();
        // Two failed reads keep the screen open with the retry message, counted in failCount as 2.
        // The following success is appended after the registration result.
        sensor.authenticationFails();
        sensor.authenticationFails();
        assertEquals("指纹认证失败，请再试一次", verify.dialog.messageView.getText().toString());
        assertEquals(2, verify.failCount);
        sensor.authenticationSucceeds();
        assertEquals("[0000000:指纹认证成功, 0000000:指纹认证成功]", screenResults.toString());
    }

    @Test
    public void fingerprintWithNoneEnrolledOffersTheSettingsButton() throws Exception {
        // The shared authenticator is cleared so that it is built again against a sensor with no
        // enrolled fingerprints.
        FingerprintAuthenticator.instance = null;
        ShadowFingerprintManager sensor = Shadow.extract(BaseApplication.context.getSystemService(FingerprintManager.class));
        sensor.setIsHardwareDetected(true);
        sensor.setDefaultFingerprints(0);
        AuthLauncher.launchFingerprintAuth(BaseApplication.context, params("4", 3), screenCallback);
        FingerprintActivity screen = Robolectric.buildActivity(FingerprintActivity.class, started(FingerprintActivity.class)).setup().get();
        assertEquals("您至少需要在系统设置中添加一个指纹", screen.dialog.messageView.getText().toString());
        assertEquals(View.VISIBLE, screen.dialog.positiveButton.getVisibility());
        // The positive button sends the user to the system settings package to enrol one.
        screen.dialog.positiveButton.performClick();
        assertEquals("com.android.settings", shadowOf(screen).getNextStartedActivity().getComponent().getPackageName());
    }

    @Test
    public void passwordKeypadReportsHashOfSixDigits() throws Exception {
        AuthLauncher.launchPasswordAuth(BaseApplication.context, params("8", 3), screenCallback);
        PasswordActivity screen = Robolectric.buildActivity(PasswordActivity.class, started(PasswordActivity.class)).setup().get();
        GridView keypad = screen.passwordView.gridView;
        // The expected hash is of the six digits "123456", so the extra taps at positions 11 and
        // 10 must not leave a seventh digit in the entry.
        for (int position : new int[]{0, 1, 2, 11, 2, 3, 4, 5, 10}) {
            keypad.performItemClick(keypad.getAdapter().getView(position, null, keypad), position, position);
        }
        assertEquals("[0000000:" + HexUtil.hash("123456") + "]", screenResults.toString());
        assertTrue(screen.isFinishing());
    }

    @Test
    @Config(shadows = ShadowPhotoCamera.class)
    public void cardReaderReturnsReqIdAndOcrReturnsBothSides() throws Exception {
        // Mode "2" with strategy 4 opens the NFC reader. Mode "16" with strategy 3 below opens the
        // OCR screen.
        AuthLauncher.launchCardRead(BaseApplication.context, params("2", 4), cardCallback);
        readCard(started(ReadCardActivity.class), new byte[]{4, 1, 2, 3});
        runUntil(() -> !cardResults.isEmpty());
        assertTrue(cardResults.get(0), cardResults.get(0).matches("0000:EID04010203-\\d+"));

        // The OCR screen needs storage, camera and task permissions granted before it is built.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.GET_TASKS);
        cameras();
        AuthLauncher.launchCardRead(BaseApplication.context, params("16", 3), cardCallback);
        OCRPhotographActivity ocr = Robolectric.buildActivity(OCRPhotographActivity.class, started(OCRPhotographActivity.class)).setup().get();
        byte[] front = jpeg(0xff3366cc), back = jpeg(0xffcc3333);
        photograph(ocr, com.sdk.interaction.interactionidentity.R.id.image_1, front);
        photograph(ocr, com.sdk.interaction.interactionidentity.R.id.image_2, back);
        ocr.findViewById(com.sdk.interaction.interactionidentity.R.id.upload).performClick();
        // substring(5) drops the "0000:" prefix, and the rest is split on a literal "|". Each side
        // must then decode from Base64 to bytes starting with FF D8, and the two sides must
        // differ.
        String[] sides = cardResults.get(1).substring(5).split("\\|");
        assertTrue(cardResults.get(1).startsWith("0000:"));
        for (String side : sides) {
            byte[] photo = Base64.decode(side, Base64.NO_WRAP);
            assertEquals((byte) 0xff, photo[0]);
            assertEquals((byte) 0xd8, photo[1]);
        }
        assertTrue(!sides[0].equals(sides[1]));
    }

    @Test
    @Config(shadows = ShadowPhotoCamera.class)
    public void ocrUploadKeepsTheCardPhotosOutOfTheLog() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.GET_TASKS);
        cameras();
        AuthLauncher.launchCardRead(BaseApplication.context, params("16", 3), cardCallback);
        OCRPhotographActivity ocr = Robolectric.buildActivity(OCRPhotographActivity.class, started(OCRPhotographActivity.class)).setup().get();
        photograph(ocr, com.sdk.interaction.interactionidentity.R.id.image_1, jpeg(0xff3366cc));
        photograph(ocr, com.sdk.interaction.interactionidentity.R.id.image_2, jpeg(0xffcc3333));
        ocr.findViewById(com.sdk.interaction.interactionidentity.R.id.upload).performClick();
        assertTrue(cardResults.get(0).startsWith("0000:"));
        for (String side : cardResults.get(0).substring(5).split("\\|")) {
            for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
                // Checks the first 100 characters of each Base64 side against every log message.
                // Each side must be at least 100 characters long, or substring throws.
                assertTrue(item.tag, !item.msg.contains(side.substring(0, 100)));
            }
        }
    }

    @Test
    public void readerStartedForResultWithoutSdkCallbackReturnsReqId() throws Exception {
        // With no SDK callback set, the reader must hand its result back through setResult
        // instead. It carries RESULT_OK and a "REQID" extra.
        FastEidSDK.getInstance().setEidCallback(null);
        ActivityController<ReadCardActivity> reader = readCard(new Intent(BaseApplication.context, ReadCardActivity.class), new byte[]{4, 1, 2, 3});
        runUntil(() -> reader.get().isFinishing());
        assertTrue(reader.get().isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(reader.get()).getResultCode());
        String reqId = shadowOf(reader.get()).getResultIntent().getStringExtra("REQID");
        assertTrue(reqId, reqId.matches("EID04010203-\\d+"));
    }

    @Test
    public void readerReportsRefusedStoragePermissionAsCancel() throws Exception {
        AuthLauncher.launchCardRead(BaseApplication.context, params("2", 4), cardCallback);
        ReadCardActivity reader = Robolectric.buildActivity(ReadCardActivity.class, started(ReadCardActivity.class)).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(reader).getLastRequestedPermission();
        // The requested permission is refused through the activity's own result method, which the
        // reader reports as "-1:null|null" before finishing.
        reader.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("[-1:null|null]", cardResults.toString());
        assertTrue(reader.isFinishing());
    }

    @Test
    public void faceDetectViewReportsRefusedLivenessInitToItsCaller() throws Exception {
        cameras();
        android.app.Activity host = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        // FaceDetectView is hosted in a plain Activity. init has to run before startDetect.
        FaceDetectView view = new FaceDetectView(host);
        host.setContentView(view);
        view.init();
        List<String> seen = new ArrayList<>();
        view.startDetect("uuid-1", "trust-token", new FaceDetectView.FaceDetectCallback() {
            public void onSuccess(String message) {
                seen.add("ok");
            }

            // Progress codes are recorded as well, so the single entry expected shows no progress
            // came before the error.
            public void onProgress(String code, String message) {
                seen.add(code);
            }

            public void onError(String errCode, String errMsg) {
                seen.add(errCode + ":" + errMsg);
            }
        });
        runUntil(() -> !seen.isEmpty());
        assertEquals("[2024:未知错误]", seen.toString());
        assertTrue(identity.received.isEmpty());
    }

    @Test
    public void faceDetectViewCountsABurstOfBufferedFrames() throws Exception {
        cameras();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        FaceDetectView view = new FaceDetectView(host);
        host.setContentView(view);
        view.init();
        // A null callback is allowed, since this test only watches the frame counter.
        view.startDetect("uuid-1", "trust-token", null);
        // the texture the GL surface hands over once it exists
        view.mCameraEngine.setPreviewTexture(new SurfaceTexture(0));
        shadowOf(Looper.getMainLooper()).idle();
        ShadowCamera camera = shadowOf(view.mCameraEngine.camera);
        // A preview buffer sized for YUV 4:2:0 at 1.5 bytes per pixel. For example, a 640 x 480
        // preview would give 460800 bytes.
        byte[] frame = new byte[view.mCameraEngine.previewSize.width * view.mCameraEngine.previewSize.height * 3 / 2];
        // Eleven frames are pushed in one burst, then the looper runs once. The info text must
        // afterwards show a "Frame rate" line.
        for (int i = 0; i < 11; i++) {
            camera.invokePreviewCallback(frame);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(view.mSurfaceView.infoText.getText().toString().startsWith("Frame rate"));
    }

    @Test
    public void cameraContainerIgnoresChangeTapBeforeResolutionsAreKnown() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        TeldaTecCameraContainer container = new TeldaTecCameraContainer(host);
        host.setContentView(container);
        // The change tap comes before any camera resolutions are known, so no popup window is
        // created.
        container.changeText.performClick();
        assertNull(container.customPopWindow);
    }

    @Test
    public void stepBarShowsTheFailureIconWhenTheSecondStepFails() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        NavigationBar bar = new NavigationBar(host);
        host.setContentView(bar);
        int failed = android.R.color.holo_red_dark, passed = android.R.color.holo_blue_dark;
        // Three steps go through goNext: blink failed, nod passed, nod failed. The image must show
        // the failed colour of the last step.
        bar.goNext(bar.getNavigationStep(LivenessType.LivenessTypeBlink, failed, "请眨眼", false));
        bar.goNext(bar.getNavigationStep(LivenessType.LivenessTypeNod, passed, "请点头", true));
        bar.goNext(bar.getNavigationStep(LivenessType.LivenessTypeNod, failed, "请点头", false));
        assertEquals(host.getColor(failed), ((ColorDrawable) bar.mImage.getDrawable()).getColor());
    }

    @Test
    public void parameterChecksRefuseModeFlagsAndThresholdBeforeAnyRequest() throws Exception {
        Bundle auth = new Bundle();
        auth.putString("token", "trust-token");
        auth.putString("userId", "uuid-1");
        // "100001": flag 0 (guided face) and flag 5 (silent face) together
        auth.putString("mode", "33");
        // Mode flags are checked before anything is sent: each call returns -1 and records its own
        // message.
        assertEquals(-1, UPSDKManager.authenticate(BaseApplication.context, auth, new Recorder()));
        // "010010": flag 1 (OCR) and flag 4 (NFC) together
        auth.putString("mode", "18");
        assertEquals(-1, UPSDKManager.authenticate(BaseApplication.context, auth, new Recorder()));

        Bundle compare = new Bundle();
        compare.putString("token", "trust-token");
        compare.putString("mode", "3");
        compare.putFloat("threshold", 0.5f);
        // Mode "3" with threshold 0.5 is refused with -4. The three messages are recorded in call
        // order, and the identity server receives nothing.
        assertEquals(-4, UPSDKManager.humanCardCompare(BaseApplication.context, compare, new Recorder()));
        assertEquals("[0000025:mode参数中静默和引导检测选项不能重复, 0000025:mode参数中NFC和OCR选项不能重复, 0000015:所设阈值不合法]", results.toString());
        assertTrue(identity.received.isEmpty());
    }
}
