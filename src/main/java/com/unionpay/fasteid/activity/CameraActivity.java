/*
 * A full-screen camera screen for photographing one side of a card. It chooses its hint from the
 * launching intent's extra, passes shutter presses to the ClipCamera view and closes on cancel.
 * onCreate runs initView before initClick and initData because both of them use the views that
 * initView looks up. The activity also acts as the camera view's auto-focus callback and passes
 * each request straight back to the same camera.
 */
package com.unionpay.fasteid.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.sdk.interaction.interactionidentity.R;
import com.unionpay.fasteid.utils.LogUtils;
import com.unionpay.fasteid.widgets.ClipCamera;

public class CameraActivity extends Activity implements View.OnClickListener, ClipCamera.IAutoFocus {

    public ClipCamera camera;

    public Button btn_shoot_1;
    public Button btn_cancle_1;
    public TextView tv_hint;

    /**
     * The extra key and its values must match what OCRPhotographActivity puts into the launching
     * intent.
     */
    public String DATA_KEY = "Photo_ID_card";
    public String PORTRAIT = "portrait";
    public String NATIONAL_EMBLEM = "national_emblem";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera2);
        initView();
        initClick();
        initData();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onStart() {
        super.onStart();
        int sdkint = Build.VERSION.SDK_INT;
        // A transparent status bar is only set from API 21 on. The fullscreen flag is applied on
        // every start.
        if (sdkint >= 21) {
            Window window = getWindow();
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    private void initData() {
        Intent intent = getIntent();
        String Photo_ID_card = intent.getStringExtra(DATA_KEY);
        LogUtils.e("Photo_ID_card:" + Photo_ID_card);
        // A missing or empty extra shows the default hint. Any other non-empty value except
        // PORTRAIT falls through to the national emblem hint.
        if (TextUtils.isEmpty(Photo_ID_card)) {
            tv_hint.setText(R.string.sdk_ocr_photograph_show_default);
            return;
        } else {
            if (Photo_ID_card.equals(PORTRAIT)) {
                tv_hint.setText(R.string.sdk_ocr_photograph_show_portrait);
            } else {
                tv_hint.setText(R.string.sdk_ocr_photograph_show_national_emblem);
            }
        }


    }

    private void initClick() {
        btn_shoot_1.setOnClickListener(this);
        btn_cancle_1.setOnClickListener(this);
        //添加一个自动聚焦的
        camera.setIAutoFocus(this);
    }


    private void initView() {
        camera = (ClipCamera) findViewById(R.id.surface_view);
        btn_shoot_1 = (Button) findViewById(R.id.btn_shoot);
        btn_cancle_1 = (Button) findViewById(R.id.btn_cancle);
        tv_hint = (TextView) findViewById(R.id.tv_hint);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_shoot) {
            LogUtils.e("btn_shoot");
            btn_shoot_1 = null;
            takePhoto();
        } else if (id == R.id.btn_cancle) {
            finish();
        }
    }


    /**
     * 拍照
     */

    public void takePhoto() {
        LogUtils.e("takePhoto_1");
        // Capture is started through ClipCamera; this activity never receives the image itself.
        camera.takePicture();
    }

    @Override
    public void autoFocus() {
        // ClipCamera calls this through IAutoFocus, and the request is passed straight back to it
        // to trigger focusing.
        camera.setAutoFocus();
    }


}
