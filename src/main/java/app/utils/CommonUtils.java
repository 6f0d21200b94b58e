package app.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import ecloud.com.base.BaseApplication;

/**
 * General helpers: JSON, checks on typed text, resources, dates and the identity SDK's mode bits.
 */
public class CommonUtils {
    private static final String ALPHANUMERIC = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    public static <T> T fromJson(String json, Class<T> clazz) {
        return JSON.parseObject(json, clazz);
    }

    public static <T> List<T> fromJsonList(String json, Class<T> clazz) {
        return JSON.parseArray(json, clazz);
    }

    public static String randomAlphanumeric(int length) {
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            sb.append(ALPHANUMERIC.charAt(RANDOM.nextInt(ALPHANUMERIC.length())));
        }
        return sb.toString();
    }

    /** True when the text holds anything but letters and digits. */
    public static boolean containsSpecialChar(String text) {
        return text != null && !text.matches("[A-Za-z0-9]*");
    }

    /** A mainland mobile number: 11 digits starting with 1 and a digit 3-9. */
    public static boolean isValidPhoneNumber(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    public static Drawable getDrawableById(int resId) {
        return ContextCompat.getDrawable(BaseApplication.context, resId);
    }

    public static int getColor(int resId) {
        return ContextCompat.getColor(BaseApplication.context, resId);
    }

    public static int getColorById(int resId) {
        return getColor(resId);
    }

    public static String formatDate(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    public static String formatDate(long time, String pattern) {
        return formatDate(new Date(time), pattern);
    }

    /** The date text read with one pattern and written with another; unreadable text stays as it is. */
    public static String reformatDate(String date, String fromPattern, String toPattern) {
        try {
            return formatDate(new SimpleDateFormat(fromPattern, Locale.CHINA).parse(date), toPattern);
        } catch (ParseException e) {
            return date;
        }
    }

    /** An amount in fen as yuan with two decimals: "1234" gives "12.34"; empty text gives "0.00". */
    public static String formatFenToYuan(String fen) {
        if (fen == null || fen.trim().isEmpty()) fen = "0";
        return new BigDecimal(fen.trim()).divide(BigDecimal.valueOf(100)).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** An amount in yuan as fen: "12.34" gives 1234; empty text gives 0. */
    public static long yuanToFen(String yuan) {
        if (yuan == null || yuan.trim().isEmpty()) return 0L;
        return new BigDecimal(yuan.trim()).multiply(BigDecimal.valueOf(100)).setScale(0, RoundingMode.HALF_UP).longValue();
    }

    /** Yuan text with two decimals, with thousands separators when {@code grouping}; empty text stays empty. */
    public static String formatAmount(String yuan, boolean grouping) {
        if (yuan == null || yuan.trim().isEmpty()) return "";
        return new DecimalFormat(grouping ? "#,##0.00" : "0.00").format(new BigDecimal(yuan.trim()));
    }

    /** True when the text is a positive yuan amount with at most two decimals. */
    public static boolean validateAmount(String yuan) {
        return yuan != null && yuan.matches("\\d+(\\.\\d{1,2})?") && new BigDecimal(yuan).signum() > 0;
    }

    public static String getStackTraceString(Throwable tr) {
        if (tr == null) return "";
        StringWriter sw = new StringWriter();
        tr.printStackTrace(new PrintWriter(sw));
        return sw.toString();
    }

    public static boolean isActivityAlive(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    /** The SDK mode (a decimal number) as 6 binary digits, zero-padded on the left. */
    public static String formatBinaryString(String mode) {
        String bits = Integer.toBinaryString(Integer.parseInt(mode.trim()));
        while (bits.length() < 6) bits = "0" + bits;
        return bits;
    }

    private static boolean isFlagBit(String binary, int index) {
        return binary != null && binary.length() > index && binary.charAt(index) == '1';
    }

    public static boolean isFlagBit0(String binary) { return isFlagBit(binary, 0); }

    public static boolean isFlagBit1(String binary) { return isFlagBit(binary, 1); }

    public static boolean isFlagBit2(String binary) { return isFlagBit(binary, 2); }

    public static boolean isFlagBit3(String binary) { return isFlagBit(binary, 3); }

    public static boolean isFlagBit4(String binary) { return isFlagBit(binary, 4); }

    public static boolean isFlagBit5(String binary) { return isFlagBit(binary, 5); }

    /** The camera preview size closest in area to the wanted one. */
    public static Camera.Size findBestPreviewSize(Point wanted, Camera camera) {
        Camera.Size best = null;
        long target = (long) wanted.x * wanted.y;
        for (Camera.Size size : camera.getParameters().getSupportedPreviewSizes()) {
            if (best == null || Math.abs((long) size.width * size.height - target) < Math.abs((long) best.width * best.height - target)) {
                best = size;
            }
        }
        return best;
    }

    /** Makes an RSA signing key pair under the alias in the AndroidKeyStore. */
    public static void generateKeyPair(Context context, String alias)
            throws InvalidAlgorithmParameterException, NoSuchAlgorithmException, NoSuchProviderException {
        KeyPairGenerator generator = KeyPairGenerator.getInstance(KeyProperties.KEY_ALGORITHM_RSA, "AndroidKeyStore");
        generator.initialize(new KeyGenParameterSpec.Builder(alias, KeyProperties.PURPOSE_SIGN | KeyProperties.PURPOSE_VERIFY)
                .setDigests(KeyProperties.DIGEST_SHA256)
                .setSignaturePaddings(KeyProperties.SIGNATURE_PADDING_RSA_PKCS1)
                .build());
        generator.generateKeyPair();
    }

    /** A snapshot of the view as drawn; null when it has no size yet. */
    public static Bitmap viewToBitmap(View view) {
        if (view.getWidth() <= 0 || view.getHeight() <= 0) return null;
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
