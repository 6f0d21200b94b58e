package ecloud.com.pos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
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

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sdk.interaction.interactionidentity.activity.CameraActivity;
import com.sdk.interaction.interactionidentity.activity.FingerprintActivity;
import com.sdk.interaction.interactionidentity.activity.PasswordActivity;
import com.sdk.interaction.interactionidentity.easylib.TeldaTecCameraContainer;
import com.sdk.interaction.interactionidentity.sdk.IUPCallback;
import com.sdk.interaction.interactionidentity.sdk.UPSDKManager;
import com.sdk.interaction.interactionidentity.utils.DeviceUtils;
import com.sdk.interaction.interactionidentity.utils.HexUtil;
import com.sdk.interaction.interactionidentity.utils.OpencvUtils;
import com.sdk.interaction.interactionidentity.utils.PictureUtils;
import com.sdk.interaction.interactionidentity.vo.Msg;
import com.sdk.interaction.interactionidentity.widgets.FaceDetectView;
import com.teldatec.sdk.actionlive.TeldaTecActionLiveManager;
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
import org.robolectric.shadows.ShadowNfcAdapter;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.identity.AuthManager;
import app.util.AppUtils;
import app.utils.CommonUtils;
import device.auth.AuthLauncher;
import device.auth.KeyStoreHelper;
import ecloud.com.base.BaseApplication;
import ecloud.com.pos.testing.GatewayTest;
import ecloud.com.pos.ui.activity.MainActivity;
import identity.IdentityServer;
import keystore.AndroidKeyStoreStandIn;

/** The identity SDK's state machine and public calls against the identity and gateway stand-ins. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class IdentityTest extends GatewayTest {
    IdentityServer identity;
    final List<String> results = new ArrayList<>();

    @Before
    public void startIdentity() throws Exception {
        AndroidKeyStoreStandIn.install();
        AndroidKeyStoreStandIn.reset();
        TeldaTecActionLiveManager.grantLicence("1fdvbsfb");
        identity = new IdentityServer(gateway).start();
        System.setProperty("identity.base", identity.base());
        System.setProperty("identity.publicKey", identity.publicKey());
    }

    @After
    public void stopIdentity() {
        System.clearProperty("identity.base");
        System.clearProperty("identity.publicKey");
        identity.stop();
    }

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

    /** A user key made on this device; returns its user id. */
    static String userKey(String userId) throws Exception {
        CommonUtils.generateKeyPair(BaseApplication.context, userId + "keyAlias");
        return userId;
    }

    /** A user registered earlier on this device: its key in the key store, its record on the server. */
    JSONObject registered(String userId, String mode) throws Exception {
        userKey(userId);
        JSONObject card = identity.addCard("04A1B2C3", "张三", "110101199001011234", null, null);
        JSONObject user = new JSONObject();
        user.put("mode", mode);
        user.put("card", card);
        user.put("usrPubKey", KeyStoreHelper.getUserPubKey(userId));
        user.put("facePic", facePic());
        user.put("deviceId", DeviceUtils.getDeviceId(BaseApplication.context));
        identity.users.put(userId, user);
        return user;
    }

    /** Runs the main looper with its clock for up to 20 s until the condition holds. */
    static void runUntil(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    static Intent started(Class<?> screen) throws InterruptedException {
        Intent[] next = new Intent[1];
        runUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertTrue(String.valueOf(next[0]), next[0] != null && next[0].getComponent() != null
                && screen.getName().equals(next[0].getComponent().getClassName()));
        return next[0];
    }

    /** Taps the ID card with this tag id on the NFC reader screen the SDK opened. */
    static ActivityController<ReadCardActivity> readCard(Intent intent, byte[] tagId) {
        ShadowNfcAdapter.setNfcHardwareExists(true);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(NfcAdapter.getDefaultAdapter(RuntimeEnvironment.getApplication())).setEnabled(true);
        ActivityController<ReadCardActivity> reader = Robolectric.buildActivity(ReadCardActivity.class, intent).setup();
        Tag tag = Tag.createMockTag(tagId, new int[]{TagTechnology.ISO_DEP}, new Bundle[]{new Bundle()}, 0L);
        reader.newIntent(new Intent(NfcAdapter.ACTION_TECH_DISCOVERED).putExtra(NfcAdapter.EXTRA_TAG, tag));
        return reader;
    }

    /** The face screen the SDK opened, with the front camera running into its preview surface. */
    static CameraActivity faceScreen(Intent intent) throws InterruptedException {
        cameras();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        CameraActivity screen = Robolectric.buildActivity(CameraActivity.class, intent).setup().get();
        display(screen, screen.cameraContainer);
        return screen;
    }

    /**
     * What the display does: lay the screen out and draw it, lay it out again as the system bars
     * settle, and hand the camera container's GL surface its texture.
     */
    static void display(android.app.Activity screen, TeldaTecCameraContainer camera) throws InterruptedException {
        View root = screen.getWindow().getDecorView();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
        root.requestLayout();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        camera.cameraSurface.onSurfaceCreated(null, null);
        runUntil(() -> camera.cameraEngine.previewing);
    }

    static void cameras() {
        Camera.CameraInfo back = new Camera.CameraInfo(), front = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, back);
        ShadowCamera.addCameraInfo(1, front);
    }

    /** A 640x480 NV21 frame of a face: bright oval head, dark eyes (when open) and mouth. */
    static byte[] face(int down, boolean eyesOpen, boolean mouthOpen) {
        int w = 640, h = 480;
        byte[] nv21 = new byte[w * h * 3 / 2];
        java.util.Arrays.fill(nv21, 0, w * h, (byte) 40);
        java.util.Arrays.fill(nv21, w * h, nv21.length, (byte) 128);
        int cx = 320, cy = 240 + down, rx = 100, ry = 130;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                double dx = (x - cx) / (double) rx, dy = (y - cy) / (double) ry;
                if (dx * dx + dy * dy > 1) continue;
                int fy = y - (cy - ry);
                boolean eye = eyesOpen && fy > 90 && fy < 115 && (Math.abs(x - cx + 40) < 18 || Math.abs(x - cx - 40) < 18);
                boolean mouth = fy > 195 && fy < (mouthOpen ? 240 : 205) && Math.abs(x - cx) < 35;
                nv21[y * w + x] = (byte) (eye || mouth ? 30 : 200);
            }
        }
        return nv21;
    }

    /** The picture the face screen takes of face(0, true, false) with the front camera. */
    static String facePic() {
        Bitmap frame = OpencvUtils.nv21ToRgbaMatRotateFlip(face(0, true, false), true, 0, 640, 480);
        return PictureUtils.bitmaptoString(Bitmap.createScaledBitmap(frame, 480, 640, true));
    }

    /** Shows the face to the camera until the screen has taken its picture. */
    static void lookAt(CameraActivity screen) {
        for (int i = 0; i < 20 && screen.previewing; i++) show(screen, face(0, true, false));
    }

    /** What an AuthLauncher screen reports back. */
    final List<String> screenResults = new ArrayList<>();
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

    Bundle initParams() {
        Bundle init = new Bundle();
        init.putString("token", gateway.list("trustTokens").isEmpty() ? issueTrustToken() : gateway.list("trustTokens").getJSONObject(0).getString("token"));
        init.putString("brhId", "BRH01");
        init.putString("ivParam", "0123456789abcdef");
        return init;
    }

    /** The gateway's trust token for the signed-in user, as AuthManager's refresh gets it. */
    String issueTrustToken() {
        JSONObject token = new JSONObject();
        token.put("appSN", AppUtils.getString("uuid", ""));
        token.put("token", "trust-test-" + gateway.list("trustTokens").size());
        gateway.list("trustTokens").add(token);
        return token.getString("token");
    }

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

    static Bundle params(String mode, int strategy) {
        Bundle params = new Bundle();
        params.putString("mode", mode);
        params.putInt("strategy", strategy);
        return params;
    }

    /** What the card reader and OCR screens report back: "code:reqId" or "code:front|back". */
    final List<String> cardResults = new ArrayList<>();
    final FastEidSDK.FastEidCallback cardCallback = (code, info) -> cardResults.add(code + ":"
            + (info.getReqId() != null ? info.getReqId() : info.getPositive() + "|" + info.getThe_other_side()));

    /** The back camera aimed at a side of an ID card: its photo is the scene the test sets. */
    @Implements(Camera.class)
    public static class ShadowPhotoCamera extends ShadowCamera {
        static byte[] scene;

        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
            jpeg.onPictureTaken(scene, null);
        }
    }

    static byte[] jpeg(int color) {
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
        screen.findViewById(side).performClick();
        com.unionpay.fasteid.activity.CameraActivity camera = Robolectric.buildActivity(
                com.unionpay.fasteid.activity.CameraActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        ClipCamera surface = camera.findViewById(com.sdk.interaction.interactionidentity.R.id.surface_view);
        SurfaceHolder holder = surface.getHolder();
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(holder);
            callback.surfaceChanged(holder, 0, 320, 470);
        }
        ShadowPhotoCamera.scene = scene;
        camera.findViewById(com.sdk.interaction.interactionidentity.R.id.btn_shoot).performClick();
        assertTrue(camera.isFinishing());
    }

    static void show(CameraActivity screen, byte[] frame) {
        shadowOf(screen.cameraEngine.camera).invokePreviewCallback(frame);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    @Test
    public void failedInitRefreshesTrustTokenThenReportsRegisteredUser() throws Exception {
        String uuid = signedInUser("13800000001").getString("uuid");
        registered(uuid, "3");
        authManager(uuid, "10002").retryInit();
        waitFor(() -> results.contains("10006"));
        assertEquals("[10000, 10006]", results.toString());
        assertTrue(gateway.received.contains("/gateway/finance/unionpay/trust/getAccessToken"));
        assertEquals(gateway.list("trustTokens").getJSONObject(0).getString("token"), AppUtils.getString("authenticationToken", ""));
    }

    @Test
    public void certificationRegistersThroughCardAndFaceScreens() throws Exception {
        String uuid = signedInUser("13800000002").getString("uuid");
        identity.addCard("04A1B2C3", "张三", "110101199001011234", null, null);
        authManager(uuid, "10004").retryInit();
        readCard(started(ReadCardActivity.class), new byte[]{4, (byte) 0xA1, (byte) 0xB2, (byte) 0xC3});
        CameraActivity screen = faceScreen(started(CameraActivity.class));
        lookAt(screen);
        runUntil(() -> results.contains("10002"));
        assertEquals("[10000, 10002]", results.toString());
        assertEquals("3", identity.users.getJSONObject(uuid).getString("mode"));
        assertEquals(KeyStoreHelper.getUserPubKey(uuid), identity.users.getJSONObject(uuid).getString("usrPubKey"));
    }

    @Test
    public void signInBeforePayingAuthenticatesFace() throws Exception {
        String uuid = signedInUser("13800000003").getString("uuid");
        registered(uuid, "3");
        authManager(uuid, "10003").retryInit();
        lookAt(faceScreen(started(CameraActivity.class)));
        runUntil(() -> results.contains("10003"));
        assertEquals("[10000, 10003]", results.toString());
        assertTrue(identity.received.contains("/faceRec/face/faceVer"));
    }

    @Test
    public void userFromAnotherDeviceIsReboundByUpdate() throws Exception {
        String uuid = signedInUser("13800000011").getString("uuid");
        JSONObject user = registered(uuid, "3");
        // registered on another phone: the server knows that phone's user key, this one has none
        user.put("usrPubKey", identity.publicKey());
        AndroidKeyStoreStandIn.reset();
        authManager(uuid, "10003").retryInit();
        lookAt(faceScreen(started(CameraActivity.class)));
        runUntil(() -> results.contains("10004"));
        assertEquals("[10000, 10004]", results.toString());
        assertEquals("1", identity.requests.getJSONObject("update").getString("command"));
        assertEquals(KeyStoreHelper.getUserPubKey(uuid), user.getString("usrPubKey"));
    }

    @Test
    public void homeTitleDeregistersIdentity() throws Exception {
        String uuid = signedInUser("13800000004").getString("uuid");
        registered(uuid, "3");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.fragments[0].getView().findViewById(ecloud.com.base.R.id.titlebar_title).performClick();
        lookAt(faceScreen(started(CameraActivity.class)));
        runUntil(() -> !identity.users.containsKey(uuid));
        assertTrue(identity.received.contains("/faceRec/face/deReg"));
        assertTrue(!identity.users.containsKey(uuid));
    }

    @Test
    public void guidedLivenessFollowsAskedActionsAndReportsPicture() throws Exception {
        signedInUser("13800000005");
        UPSDKManager.init(BaseApplication.context, initParams(), new Recorder());
        runUntil(() -> identity.devices.size() == 1);
        AuthLauncher.launchFaceAuth(BaseApplication.context, params("32", 3), screenCallback);
        CameraActivity screen = faceScreen(started(CameraActivity.class));
        List<String> asked = new ArrayList<>();
        for (int i = 0; i < 12 && screen.previewing; i++) {
            show(screen, face(0, true, false));
            show(screen, face(0, true, false));
            String step = screen.navigationBar.mText.getText().toString();
            if (!asked.contains(step)) asked.add(step);
            show(screen, step.contains("眨眼") ? face(0, false, false) : step.contains("张嘴") ? face(0, true, true) : face(30, true, false));
            show(screen, face(0, true, false));
        }
        runUntil(() -> !screenResults.isEmpty());
        assertEquals(3, asked.size());
        assertTrue(asked.toString(), asked.get(0).startsWith("1 ") && asked.get(2).startsWith("3 "));
        assertTrue(asked.toString().contains("请眨眼"));
        assertTrue(screenResults.get(0).startsWith("0000000:/9j/"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void fingerprintRegistersKeyThenAuthenticatesAfterCountedFailures() throws Exception {
        ShadowFingerprintManager sensor = Shadow.extract(BaseApplication.context.getSystemService(FingerprintManager.class));
        sensor.setIsHardwareDetected(true);
        sensor.setDefaultFingerprints(1);
        AuthLauncher.launchFingerprintAuth(BaseApplication.context, params("4", 2), screenCallback);
        FingerprintActivity register = Robolectric.buildActivity(FingerprintActivity.class, started(FingerprintActivity.class)).setup().get();
        sensor.authenticationSucceeds();
        assertEquals("[0000000:指纹认证成功]", screenResults.toString());
        assertTrue(register.isFinishing());

        AuthLauncher.launchFingerprintAuth(BaseApplication.context, params("4", 3), screenCallback);
        FingerprintActivity verify = Robolectric.buildActivity(FingerprintActivity.class, started(FingerprintActivity.class)).setup().get();
        sensor.authenticationFails();
        sensor.authenticationFails();
        assertEquals("指纹认证失败，请再试一次", verify.dialog.messageView.getText().toString());
        assertEquals(2, verify.failCount);
        sensor.authenticationSucceeds();
        assertEquals("[0000000:指纹认证成功, 0000000:指纹认证成功]", screenResults.toString());
    }

    @Test
    public void passwordKeypadReportsHashOfSixDigits() throws Exception {
        AuthLauncher.launchPasswordAuth(BaseApplication.context, params("8", 3), screenCallback);
        PasswordActivity screen = Robolectric.buildActivity(PasswordActivity.class, started(PasswordActivity.class)).setup().get();
        GridView keypad = screen.passwordView.gridView;
        for (int position : new int[]{0, 1, 2, 11, 2, 3, 4, 5, 10}) {
            keypad.performItemClick(keypad.getAdapter().getView(position, null, keypad), position, position);
        }
        assertEquals("[0000000:" + HexUtil.hash("123456") + "]", screenResults.toString());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void humanCardCompareMatchesFaceWithCardPhoto() throws Exception {
        signedInUser("13800000006");
        identity.addCard("04A1B2C3", "张三", "110101199001011234", facePic(), null);
        UPSDKManager.init(BaseApplication.context, initParams(), new Recorder());
        runUntil(() -> !results.isEmpty());
        Bundle compare = new Bundle();
        compare.putString("token", gateway.list("trustTokens").getJSONObject(0).getString("token"));
        compare.putString("mode", "3");
        assertEquals(0, UPSDKManager.humanCardCompare(BaseApplication.context, compare, new Recorder()));
        readCard(started(ReadCardActivity.class), new byte[]{4, (byte) 0xA1, (byte) 0xB2, (byte) 0xC3});
        lookAt(faceScreen(started(CameraActivity.class)));
        runUntil(() -> results.size() == 2);
        JSONObject payload = JSON.parseObject(results.get(1).substring(3));
        assertEquals("张三", JSON.parseObject(payload.getString("cardInfo")).getString("name"));
        assertEquals("0.7", identity.requests.getJSONObject("humanCardCompare").getString("threshold"));
    }

    @Test
    @Config(shadows = ShadowPhotoCamera.class)
    public void cardReaderReturnsReqIdAndOcrReturnsBothSides() throws Exception {
        AuthLauncher.launchCardRead(BaseApplication.context, params("2", 4), cardCallback);
        readCard(started(ReadCardActivity.class), new byte[]{4, 1, 2, 3});
        runUntil(() -> !cardResults.isEmpty());
        assertTrue(cardResults.get(0), cardResults.get(0).matches("0000:EID04010203-\\d+"));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.GET_TASKS);
        cameras();
        AuthLauncher.launchCardRead(BaseApplication.context, params("16", 3), cardCallback);
        OCRPhotographActivity ocr = Robolectric.buildActivity(OCRPhotographActivity.class, started(OCRPhotographActivity.class)).setup().get();
        byte[] front = jpeg(0xff3366cc), back = jpeg(0xffcc3333);
        photograph(ocr, com.sdk.interaction.interactionidentity.R.id.image_1, front);
        photograph(ocr, com.sdk.interaction.interactionidentity.R.id.image_2, back);
        ocr.findViewById(com.sdk.interaction.interactionidentity.R.id.upload).performClick();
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
    public void readerReportsRefusedStoragePermissionAsCancel() throws Exception {
        AuthLauncher.launchCardRead(BaseApplication.context, params("2", 4), cardCallback);
        ReadCardActivity reader = Robolectric.buildActivity(ReadCardActivity.class, started(ReadCardActivity.class)).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(reader).getLastRequestedPermission();
        reader.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("[-1:null|null]", cardResults.toString());
        assertTrue(reader.isFinishing());
    }

    @Test
    public void faceDetectViewSignsInRegisteredUserWhenCallerCreatesIt() throws Exception {
        String uuid = signedInUser("13800000007").getString("uuid");
        registered(uuid, "3");
        UPSDKManager.init(BaseApplication.context, initParams(), new Recorder());
        runUntil(() -> !results.isEmpty());
        cameras();
        android.app.Activity host = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        FaceDetectView view = new FaceDetectView(host);
        host.setContentView(view);
        view.init();
        List<String> seen = new ArrayList<>();
        view.startDetect(uuid, gateway.list("trustTokens").getJSONObject(0).getString("token"), new FaceDetectView.FaceDetectCallback() {
            public void onSuccess(String message) {
                seen.add("ok");
            }

            public void onProgress(String code, String message) {
                seen.add(code);
            }

            public void onError(String errCode, String errMsg) {
                seen.add(errCode + ":" + errMsg);
            }
        });
        display(host, view.mSurfaceView);
        for (int i = 0; i < 10; i++) shadowOf(view.mCameraEngine.camera).invokePreviewCallback(face(0, true, false));
        runUntil(() -> seen.size() == 2);
        assertEquals("[100, ok]", seen.toString());
        assertTrue(identity.received.contains("/faceRec/face/faceVer"));
    }

    @Test
    public void modeBitsSelectTheScreens() throws Exception {
        String uuid = signedInUser("13800000008").getString("uuid");
        registered(uuid, "9").put("password", HexUtil.hash("123456"));
        UPSDKManager.init(BaseApplication.context, initParams(), new Recorder());
        runUntil(() -> !results.isEmpty());
        Bundle auth = new Bundle();
        auth.putString("token", gateway.list("trustTokens").getJSONObject(0).getString("token"));
        auth.putString("userId", uuid);
        auth.putString("mode", "9");
        UPSDKManager.authenticate(BaseApplication.context, auth, new Recorder());
        // "001001": flag 5 (silent face) and flag 2 (password); no card, guided face or fingerprint
        CameraActivity face = faceScreen(started(CameraActivity.class));
        lookAt(face);
        assertTrue(!face.bindMode);
        PasswordActivity password = Robolectric.buildActivity(PasswordActivity.class, started(PasswordActivity.class)).setup().get();
        GridView keypad = password.passwordView.gridView;
        for (int position : new int[]{0, 1, 2, 3, 4, 5}) keypad.performItemClick(null, position, position);
        runUntil(() -> results.size() == 2);
        assertTrue(results.get(1), results.get(1).startsWith("ok:"));
        assertTrue(identity.received.contains("/faceRec/face/passwordVerify"));
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void unregisteredUserAndBadThresholdAreRefused() throws Exception {
        signedInUser("13800000009");
        UPSDKManager.init(BaseApplication.context, initParams(), new Recorder());
        runUntil(() -> !results.isEmpty());
        Bundle auth = new Bundle();
        auth.putString("token", gateway.list("trustTokens").getJSONObject(0).getString("token"));
        auth.putString("userId", "nobody");
        auth.putString("mode", "1");
        UPSDKManager.authenticate(BaseApplication.context, auth, new Recorder());
        runUntil(() -> results.size() == 2);
        assertEquals("0000010:用户未注册", results.get(1));

        Bundle compare = new Bundle();
        compare.putString("token", auth.getString("token"));
        compare.putString("mode", "3");
        compare.putFloat("threshold", 0.5f);
        assertEquals(-4, UPSDKManager.humanCardCompare(BaseApplication.context, compare, new Recorder()));
        assertEquals("0000015:所设阈值不合法", results.get(2));
    }

    @Test
    public void requestWithBadSignatureOrUndecryptableSeedIsRefused() throws Exception {
        signedInUser("13800000010");
        UPSDKManager.init(BaseApplication.context, initParams(), new Recorder());
        runUntil(() -> !results.isEmpty());
        // The server holds another key for this device than the one that signs on it.
        JSONObject device = identity.devices.getJSONObject(DeviceUtils.getDeviceId(BaseApplication.context));
        device.put("devicePubKey", identity.publicKey());
        AuthLauncher.launchFaceAuth(BaseApplication.context, params("1", 3), screenCallback);
        CameraActivity screen = faceScreen(started(CameraActivity.class));
        lookAt(screen);
        runUntil(() -> !screenResults.isEmpty());
        assertEquals("[0000031:签名校验失败]", screenResults.toString());
        assertTrue(screen.isFinishing());

        // The app wraps the seed with a key that is not the server's: init fails, and again
        // after the trust token is refreshed.
        System.setProperty("identity.publicKey", KeyStoreHelper.getUserPubKey(userKey("other")));
        results.clear();
        authManager("uuid-x", "10004").retryInit();
        runUntil(() -> !results.isEmpty());
        assertEquals("[10000:0000030]", results.toString());
    }

    @Test
    public void initFailsWithoutLivenessLicence() throws Exception {
        signedInUser("13800000012");
        TeldaTecActionLiveManager.revokeLicence("1fdvbsfb");
        UPSDKManager.init(BaseApplication.context, initParams(), new Recorder());
        assertEquals("[0000024:人脸检测算法初始化失败]", results.toString());
        assertTrue(identity.devices.isEmpty());
    }
}
