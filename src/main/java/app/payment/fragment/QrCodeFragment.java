/*
 * Turns the collectionUrl argument into a square QR bitmap and shows it. initData sets up the
 * FinishPresenter before super.initData and routes both back and make_finish to that presenter. It
 * then sizes the code to 240dp in pixels and calls createQrCode. createQrCode returns null for
 * empty text, a non-positive size or an encoder error, and in that case a toast replaces the
 * image.
 */
package app.payment.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import app.base.InputFragment;
import app.payment.presenter2.FinishPresenter;
import app.payment.view.FinishView;
import app.util.AppUtils;
import app.utils.CommonUtils;

import ecloud.com.base.R;

import java.util.EnumMap;
import java.util.Map;

/**
 * Shows the created Yun order's collection link as a QR code for the payer to scan. make_finish
 * closes the payment screen, back returns to the first step (FinishPresenter).
 */
public class QrCodeFragment extends InputFragment<FinishPresenter> implements FinishView {

    public ImageView collectionCodeImage;
    public TextView finishButton;
    /**
     * Falls back to "" when the key is absent. It stays null when there are no arguments, and
     * createQrCode treats both cases as empty.
     */
    public String collectionUrl;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_yun_qr_code;
    }

    @Override
    public void setupView(View v, boolean hasTitle) {
        super.setupView(v, hasTitle);
        collectionCodeImage = v.findViewById(R.id.collection_code_img);
        finishButton = v.findViewById(R.id.make_finish);
    }

    @Override
    public void initData() {
        presenter = new FinishPresenter(activity);
        presenter.view = this;
        super.initData();

        Bundle argument = getArguments();
        if (argument != null) {
            // Written by OrderCreatePresenter from the order reply's url.
            collectionUrl = argument.getString("collectionUrl", "");
        }
        viewHelper.setTitle(getString(R.string.payment_qr_title), R.color.main_text);
        viewHelper.setLeftButton(presenter, R.mipmap.nav_icon_back_b);
        // The finish button's clicks go to the presenter, not to this fragment, which implements
        // no click listener.
        finishButton.setOnClickListener(presenter);

        // 240dp square, the size of the image view.
        int size = (int) (240 * getResources().getDisplayMetrics().density);
        // On a screen with density 3.0, the size above is 240 * 3.0 = 720 px, so a 720 by 720
        // bitmap is requested.
        Bitmap code = createQrCode(collectionUrl, size);
        if (code != null) {
            collectionCodeImage.setImageBitmap(code);
        } else {
            AppUtils.showToast(getString(R.string.payment_qr_failed));
        }
    }

    /**
     * Encodes the text as a size x size QR code bitmap; null for empty text or text too long to
     * encode.
     */
    public Bitmap createQrCode(String text, int size) {
        // Returning null here lets initData show the failure toast instead of an empty image.
        if (TextUtils.isEmpty(text) || size <= 0) return null;
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        // UTF-8 lets non-ASCII characters in the link be encoded as bytes the scanner can read
        // back.
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        // A one-module quiet zone keeps the code large within the square while still leaving a
        // border.
        hints.put(EncodeHintType.MARGIN, 1);
        BitMatrix matrix;
        try {
            // An exception from the encoder, such as text too long for a QR code, becomes a null
            // result rather than a crash.
            matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size, hints);
        } catch (WriterException | IllegalArgumentException e) {
            return null;
        }
        int dark = CommonUtils.getColorById(R.color.payment_qr_dark);
        int light = CommonUtils.getColorById(R.color.payment_qr_light);
        // The width and height are read back from the matrix rather than assumed to equal size,
        // because the encoder can return a larger matrix than requested.
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // The pixels are stored row by row. With width 720, the module at x=3, y=2 lands
                // at index 2*720+3 = 1443.
                pixels[y * width + x] = matrix.get(x, y) ? dark : light;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // The stride equals width because the array holds exactly one bitmap row per matrix row,
        // with no padding.
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }
}
