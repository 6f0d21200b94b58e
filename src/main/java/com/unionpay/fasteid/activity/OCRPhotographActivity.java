/*
 * Collects photos of both sides of a card and returns them to the SDK caller. Tapping either image
 * records the wanted side in control and opens CameraActivity. The picture bytes later arrive
 * through the FastEidSDK picture callback registered in initCallBack. That callback base64-encodes
 * them into positive or the_other_side and shows them on the matching button. Upload sends both
 * strings through the SDK's result callback with code 0000 once both are present. A back press
 * reports -1, and onDestroy clears both callbacks held by the FastEidSDK singleton.
 */
package com.unionpay.fasteid.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sdk.interaction.interactionidentity.R;
import com.sdk.interaction.interactionidentity.utils.Base64Util;
import com.sdk.interaction.interactionidentity.utils.StatusBarUtil;
import com.unionpay.fasteid.FastEidSDK;
import com.unionpay.fasteid.base.BaseActivity;
import com.unionpay.fasteid.utils.ActivityUtils;
import com.unionpay.fasteid.utils.FileUtil;
import com.unionpay.fasteid.utils.LogUtils;
import com.unionpay.fasteid.vo.EquipmentInformation;

public class OCRPhotographActivity extends BaseActivity implements View.OnClickListener {
    public ImageButton humanFace;
    public ImageButton nationalEmblem;
    public Button upload;
    public TextView textView_1;

    public String positive;
    public String the_other_side;

    public EquipmentInformation ocrInfo;
    public FastEidSDK.FastEidCallback mEidCallback;
    public ProgressDialog progressDialog;

    /**
     * The side the next picture belongs to: 0 for none yet, 1 for the face side, 2 for the emblem
     * side. It is set just before CameraActivity starts and read when the bytes arrive.
     */
    public int control = 0;

    public String DATA_KEY = "Photo_ID_card";

    public String PORTRAIT = "portrait";
    public String NATIONAL_EMBLEM = "national_emblem";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ocrphotograph);
        StatusBarUtil.immerse(this, Color.WHITE);
        initView();
        initOnclick();
        initDate();
        initCallBack();
    }

    private void initCallBack() {
        FastEidSDK.pictureInformationCallback callback = new FastEidSDK.pictureInformationCallback() {
            @Override
            public void onSuccess(byte[] bytes) {
                // The bitmap is decoded from the same base64 text that is stored below, so the
                // saved string and the shown image come from the same bytes.
                Bitmap bitmap = FileUtil.base64ToBitmap(Base64Util.encodeString(bytes));
                // If control is still 0, the bitmap is decoded but neither side is stored.
                if (control == 1) {
                    //照人面像
                    positive = Base64Util.encodeString(bytes);
                    LogUtils.i("initCallBack" + bytes.length);
                    humanFace.setImageBitmap(bitmap);
                } else if (control == 2) {
                    //国徽
                    LogUtils.i("initCallBack" + bytes.length);
                    the_other_side = Base64Util.encodeString(bytes);
                    nationalEmblem.setImageBitmap(bitmap);
                }
            }
        };
        // Registering on the singleton routes pictures from the camera flow to this screen;
        // onDestroy unregisters it.
        FastEidSDK.getInstance().setpInfocallback(callback);
    }

    private void initDate() {
        ocrInfo = new EquipmentInformation();
        ActivityUtils.verifyRequestPermissions_OCRPhotographActivity(this);
        // Read once here and may be null, which onBackPressed and onDestroy check for.
        mEidCallback = FastEidSDK.getInstance().getEidCallback();
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("请稍后...");
        progressDialog.setCancelable(false);//不能通过返回键关闭
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

        textView_1.setText("v1.2.0");

        //按图片高度设置宽度
        humanFace.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // This runs after layout, when the height is known. The width is set to 1.6 times
                // the height, so 200 px high gives 320 px wide. The listener then removes itself,
                // so the resize happens only once.
                int height = humanFace.getHeight();
                LogUtils.e("height_imag_1:\t"+height);
                // The cast requires the button's parent to be a LinearLayout.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) humanFace.getLayoutParams();
                layoutParams.width = (int) (height*1.6);
                humanFace.setLayoutParams(layoutParams);
                humanFace.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        nationalEmblem.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Same 1.6 width-to-height sizing and one-time removal as for the face image.
                int height = nationalEmblem.getHeight();
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) nationalEmblem.getLayoutParams();
                layoutParams.width = (int) (height*1.6);
                nationalEmblem.setLayoutParams(layoutParams);
                nationalEmblem.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    private void initOnclick() {
        humanFace.setOnClickListener(this);
        nationalEmblem.setOnClickListener(this);
        upload.setOnClickListener(this);
    }

    private void initView() {
        humanFace = (ImageButton) findViewById(R.id.image_1);
        nationalEmblem = (ImageButton) findViewById(R.id.image_2);
        textView_1 = (TextView) findViewById(R.id.tv_1);
        upload = (Button) findViewById(R.id.upload);
    }



    /**
     * Logs long strings in 3000-character chunks. For example, 7000 characters give cycle_time 3,
     * logging 0-3000, 3000-6000 and 6000-7000. Shorter strings are logged in one call.
     */
    public static void show(String result) {
        //当要显示的字符串长度越过一定的数值后，直接显示不出来
        //换个思路，直接打印
        String s = result.trim();
        if (s.length() < 3000) {
            LogUtils.i("aa:" + s);
        } else {
            //每打印一次的次数
            int time = 3000;
            //需要打印的次数
            int cycle_time = s.length() / time + 1;
            for (int i = 0; i < cycle_time; i++) {
                if (cycle_time-1 == i) {
                    String substring = s.substring(i*3000, s.length());
                    LogUtils.i("aa:" + substring);
                } else {
                    String substring = s.substring(i*3000, (i + 1) * 3000);
                    LogUtils.i("aa:" + substring);
                }
            }

        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Cancellation is reported with code -1 only when a result callback was registered.
        if (mEidCallback != null) {
            ocrInfo.setResMsg("用户取消操作");
            mEidCallback.onResult("-1", ocrInfo);
        }
        setResult(Activity.RESULT_CANCELED);
    }

    @Override
    public void onPause() {
        super.onPause();
        // A spinner shown after upload is cancelled whenever the screen pauses.
        if (progressDialog.isShowing()) {
            progressDialog.cancel();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.image_1) {
            control = 1;
            Intent intent = new Intent(OCRPhotographActivity.this, CameraActivity.class);
            intent.putExtra(DATA_KEY,PORTRAIT);
            startActivity(intent);

        } else if (id == R.id.image_2) {
            control = 2;
            Intent intent_1 = new Intent(OCRPhotographActivity.this, CameraActivity.class);
            intent_1.putExtra(DATA_KEY,NATIONAL_EMBLEM);
            startActivity(intent_1);
        } else if (id == R.id.upload) {
            // Both sides must have been captured; otherwise a dialog is shown and nothing is sent.
            if (TextUtils.isEmpty(positive) || TextUtils.isEmpty(the_other_side)) {
                showMessageDialog(getString(R.string.sdk_msg_title), getString(R.string.sdk_btn_sure), getString(R.string.sdk_msg_nfc_not_opened_ocr), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                return;
            } else {
                LogUtils.e("positive\t" + positive.length());
                LogUtils.e("the_other_side\t" + the_other_side.length());
                ocrInfo.setPositive(positive);
                ocrInfo.setThe_other_side(the_other_side);
                // The activity is passed along with both images so that the caller's callback
                // receives this screen.
                ocrInfo.setActivity(this);
                // Code 0000 marks a completed capture. The non-cancelable spinner then stays up
                // until the screen pauses.
                mEidCallback.onResult("0000", ocrInfo);
                progressDialog.show();
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mEidCallback != null) {
            // Both singleton callbacks are cleared so that the SDK no longer holds this screen's
            // listeners. The picture callback is cleared even when no result callback was set.
            FastEidSDK.getInstance().setEidCallback(null);
            mEidCallback = null;
        }
        FastEidSDK.getInstance().setpInfocallback(null);
    }


}
