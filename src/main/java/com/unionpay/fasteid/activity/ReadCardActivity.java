/*
 * Drives an NFC identity-card read through the EidLinkSE SDK and reports the outcome to the
 * FastEidSDK callback and to the launching activity. onCreate builds the views, the NFC adapter
 * and dispatch settings, the SDK object and the cardInfo record. While resumed, foreground
 * dispatch routes card taps to onNewIntent, which hands the intent to NFCreadCard. The SDK posts
 * progress and results to mHandler, which writes them into cardInfo and updates the hint text.
 * Success returns REQID with RESULT_OK and code "0000"; back press and denied permissions report
 * "-1".
 */
package com.unionpay.fasteid.activity;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.nfc.NfcAdapter;
import android.nfc.tech.IsoDep;
import android.nfc.tech.NfcA;
import android.nfc.tech.NfcB;
import android.nfc.tech.NfcF;
import android.nfc.tech.NfcV;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Base64;
import android.widget.TextView;

import com.eidlink.idocr.sdk.EidLinkSE;
import com.eidlink.idocr.sdk.EidLinkSEFactory;
import com.sdk.interaction.interactionidentity.R;
import com.sdk.interaction.interactionidentity.utils.StatusBarUtil;
import com.unionpay.fasteid.FastEidSDK;
import com.unionpay.fasteid.base.BaseActivity;
import com.unionpay.fasteid.constant.IdCardConstants;
import com.unionpay.fasteid.utils.ActivityUtils;
import com.unionpay.fasteid.utils.LogUtils;
import com.unionpay.fasteid.utils.SharedPrefUtils;
import com.unionpay.fasteid.vo.EquipmentInformation;
import com.unionpay.fasteid.widgets.CardGifView;

import log.AppLog;

public class ReadCardActivity extends BaseActivity {
    public final String TAG = "READ_CARD";
    /**
     * msg.what values that the SDK posts to mHandler; handleMessage switches on them.
     */
    public final int READ_CARD_START = 10000001;
    public final int READ_CARD_SUCCESS = 30000003;
    public final int READ_CARD_DELAY = 40000004;
    public final int READ_CARD_FAILED = 90000009;
    public final int MSG_SHOW_SWIPE_IMAGE = 10000;
    /**
     * Error codes carried in arg1 of a READ_CARD_FAILED message; each one picks its own hint text
     * and resMsg, and any other value falls to the generic branch.
     */
    public final int READ_CARD_SAM = -91005;
    public final int READ_CARD_NFC_ABNORMAL = -93006;
    public final int READ_CARD_NFC_FAIL = -93005;
    public final int READ_CARD_Internet_not_added_1 = -20001;
    public final int READ_CARD_Internet_not_added_2 = -20002;
    public final int READ_CARD_Network = -13010;
    public final int READ_CARD_POSITION = -1;
    public NfcAdapter mNfcAdapter;
    public EidLinkSE mEidLinkSE;
    public TextView txHint;
    public PendingIntent mPendingIntent;

    /**
     * Built in initNfc and passed to enableForegroundDispatch; both stay null when NFC is missing
     * or switched off.
     */
    public IntentFilter[] mFilters;
    public String[][] mTechLists;
    /**
     * starttime is set on READ_CARD_START; endtime then holds elapsed milliseconds, used only by
     * the SAM failure text.
     */
    public long starttime;
    public long endtime;
    public FastEidSDK.FastEidCallback mEidCallback;

    public CardGifView cardGifView;
    public TextView mVersionText;
    /**
     * Created in initDate; the handler writes status, error code, message and reqId into it, and
     * this same object is passed to the callback.
     */
    public EquipmentInformation cardInfo;

    /**
     * Bound to the main looper, so SDK messages update views on the UI thread. It reads cardInfo
     * on every message, so messages must not arrive before initDate has run.
     */
    public final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            LogUtils.i("READ_CARD msg.what:" + msg.what);
            LogUtils.i("手机信息：" + cardInfo.getDeviceAndroidVersion() + "\t" +
                    cardInfo.getDeviceManufacture() + "\t" +
                    cardInfo.getEquipment_name() + "\t" +
                    cardInfo.getEquipment_type() + "\t" + cardInfo.getDeviceAndroidSdk());
            // Stored before the switch, so every message, including unmatched codes, updates the
            // status.
            cardInfo.setCardSwipingStatus(msg.what);
            if (msg.what == READ_CARD_START) {
                txHint.setTextSize(26);
            } else {
                txHint.setTextSize(20);
            }
            switch (msg.what) {
                case READ_CARD_START:
                    LogUtils.i("READ_CARD_START:" + "正在读卡请贴紧");
                    txHint.setTextColor(getResources().getColor(R.color.sdk_colorRed));
                    txHint.setText("正在读卡，请勿移动");
                    // Start of the timing used by the READ_CARD_SAM branch.
                    starttime = System.currentTimeMillis();
                    break;
                case READ_CARD_SUCCESS:
                    final String requestId = (String) msg.obj;
                    LogUtils.i("READ_CARD_SUCCESS, reqId:" + requestId);
                    cardInfo.setReqId(requestId);
                    txHint.setTextColor(getResources().getColor(R.color.sdk_colorBlack));
                    txHint.setText("读卡成功");
                    // Stops foreground dispatch so that further taps before finish() are not
                    // delivered again.
                    disable();
                    Intent put = new Intent();
                    put.putExtra("REQID", requestId);
                    // setResult runs before finish() so that the caller receives REQID; the
                    // callback then gets "0000" with the filled cardInfo.
                    setResult(Activity.RESULT_OK, put);
                    if (mEidCallback != null) {
                        mEidCallback.onResult("0000", cardInfo);
                    }
                    finish();
                    break;
                case READ_CARD_FAILED:
                    // For failures the SDK puts the error code in arg1, not in obj.
                    int s = msg.arg1;
                    LogUtils.i("READ_CARD_FAILED, s:" + s);
                    cardInfo.setErryCode(s);
                    if (s == READ_CARD_POSITION) {
                        txHint.setTextColor(getResources().getColor(R.color.sdk_colorBlack));
                        txHint.setText("读卡信息有误\n请再试一次\n错误码：" + s);
                        cardInfo.setResMsg("读卡信息有误");
                    } else if (s == READ_CARD_SAM) {
                        txHint.setTextColor(getResources().getColor(R.color.sdk_colorBlack));
                        endtime = System.currentTimeMillis() - starttime;
                        // Shows whole seconds modulo 60: 12500 ms gives 12500/1000 = 12, so 12;
                        // 75000 ms gives 75 % 60 = 15.
                        txHint.setText("网络不佳，响应时间为" + ((endtime / 1000L) % 60) + "\n请再试一次\n错误码：" + s);
                        cardInfo.setResMsg("SAM认证失败，延时造成");
                    } else if (s == READ_CARD_NFC_ABNORMAL) {
                        txHint.setTextColor(getResources().getColor(R.color.sdk_colorBlack));
                        txHint.setText("卡片返回异常，nfc位置请找准确" + "\n请再试一次\n错误码：" + s);
                        cardInfo.setResMsg("卡片返回异常");
                    } else if (s == READ_CARD_Network) {
                        txHint.setTextColor(getResources().getColor(R.color.sdk_colorBlack));
                        txHint.setText("解析域名异常，当前网络不可用" + "\n请再试一次\n错误码：" + s);
                        cardInfo.setResMsg("网络不可用");
                    } else if (s == READ_CARD_Internet_not_added_1) {
                        txHint.setTextColor(getResources().getColor(R.color.sdk_colorBlack));
                        txHint.setText("网络连接异常" + "\n请再试一次\n错误码：" + s);
                        cardInfo.setResMsg("网络连接异常");
                    } else if (s == READ_CARD_Internet_not_added_2) {
                        txHint.setTextColor(getResources().getColor(R.color.sdk_colorBlack));
                        txHint.setText("网络异常断开" + "\n请再试一次\n错误码：" + s);
                        cardInfo.setResMsg("网络异常断开");
                    } else if (s == READ_CARD_NFC_FAIL) {
                        txHint.setTextColor(getResources().getColor(R.color.sdk_colorBlack));
                        txHint.setText("卡认证失败，网络不佳" + "\n请再试一次\n错误码：" + s);
                        cardInfo.setResMsg("卡认证失败，延时造成");
                    } else {
                        txHint.setTextColor(getResources().getColor(R.color.sdk_colorBlack));
                        txHint.setText("读卡失败" + "\n请再试一次\n错误码：" + s);
                        cardInfo.setResMsg("读卡失败，未知错误");
                    }
                    // A failure leaves the activity open with dispatch enabled, so the user can
                    // tap the card again; the callback is not called here.
                    break;
                case READ_CARD_DELAY:
                    int ss = msg.arg1;
                    LogUtils.i("READ_CARD_DELAY, ss:" + ss);
                    txHint.setTextColor(getResources().getColor(R.color.sdk_colorBlack));
                    // Only a prompt is shown; arg1 is logged and not stored.
                    txHint.setText("请打开网络");
                    break;
                case MSG_SHOW_SWIPE_IMAGE:
                    String params = (String) msg.obj;
                    LogUtils.i("MSG_SHOW_SWIPE_IMAGE:" + params);
                    // The decoded bytes are only logged; nothing is displayed.
                    byte[] decodedString = Base64.decode(params, Base64.NO_WRAP);
                    LogUtils.i("MSG_SHOW_SWIPE_IMAGE:" + decodedString.toString());
                    break;
            }
        }
    };

    /**
     * The null check matters because initNfc leaves mNfcAdapter null on devices without NFC.
     */
    private void disable() {
        if (mNfcAdapter != null) {
            mNfcAdapter.disableForegroundDispatch(this);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 101 is handled here; other codes go to super. An empty results array
        // leaves permissionGranted true, so nothing happens.
        if (requestCode == 101) {
            boolean permissionGranted = true;
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    permissionGranted = false;
                    break;
                }
            }
            // Any denied permission ends the flow: toast, "-1" to the callback if present, then
            // finish.
            if (!permissionGranted) {
                showToast(R.string.sdk_toast_some_perm_not_granted);
                if (mEidCallback != null) {
                    cardInfo.setResMsg("用户取消操作");
                    mEidCallback.onResult("-1", cardInfo);
                }
                finish();
            }
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registry_readcard);
        StatusBarUtil.immerse(this, Color.WHITE);
        LogUtils.i("READ_CARD_onCreate");
        // The permission result arrives asynchronously in onRequestPermissionsResult, after the
        // setup below has run.
        ActivityUtils.verifyRequestPermissions_ReadCardActivity(this);
        // initView must run before initDate, which uses cardGifView; initEid hands mHandler to the
        // SDK.
        initView();
        initNfc();
        initEid();
        initDate();
        initAdaptation();
        // With no callback registered, the outcome is only available through setResult.
        mEidCallback = FastEidSDK.getInstance().getEidCallback();
        mVersionText.setText(String.format("v%s", "1.2.0"));
    }

    private void initAdaptation() {
    }

    @Override
    public void onPause() {
        super.onPause();
        // When the "custom" preference equals "umsPos", dispatch is kept enabled across pause;
        // otherwise it is released.
        boolean isUmsPosDevice = "umsPos".equals(SharedPrefUtils.getStringValue(getApplicationContext(), "custom", ""));
        AppLog.w("isUmsPosDevice:" + isUmsPosDevice);
        if (!isUmsPosDevice) {
            disable();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            LogUtils.i("onResume nfcAdapter  " + mNfcAdapter);
            // mPendingIntent is null when initNfc returned early, so dispatch is not enabled in
            // that case.
            if (mNfcAdapter != null && mPendingIntent != null) {
                mNfcAdapter.enableForegroundDispatch(this, mPendingIntent, mFilters, mTechLists);
                LogUtils.i("onResume if  " + mNfcAdapter);
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.i("onResume Exception:" + e.getMessage());
        }
    }

    private void initEid() {
        try {
            // The SDK receives mHandler, so every result comes back as a message. If construction
            // throws, mEidLinkSE stays null.
            mEidLinkSE = EidLinkSEFactory.getEidLinkSEForNfc(mHandler, getApplicationContext(), "YOUR_APP_ID",
                    "idocrap.eidlink.com", 9989,
                    3, IdCardConstants.Config.keynum);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initDate() {
        cardInfo = new EquipmentInformation();
        // Image path supplied by the launching intent under "nfcPicPath" for the swipe animation.
        final String nfcPicPath = getIntent().getStringExtra("nfcPicPath");
        cardGifView.setResource(nfcPicPath);
        cardGifView.init();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the SDK object created in initEid; skipped if creation failed.
        if (mEidLinkSE != null) {
            mEidLinkSE.release();
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes the activity; the "-1" callback and RESULT_CANCELED are
        // still applied after that.
        super.onBackPressed();
        if (mEidCallback != null) {
            cardInfo.setResMsg("用户取消操作");
            mEidCallback.onResult("-1", cardInfo);
        }
        setResult(Activity.RESULT_CANCELED);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtils.i("READ_CARD_onNewIntent");
        // Only TECH_DISCOVERED intents reach the SDK; TAG_DISCOVERED intents are logged and
        // ignored.
        String technologyType = NfcAdapter.ACTION_TECH_DISCOVERED;
        if (technologyType.equals(intent.getAction())) {
            try {
                // The SDK reads the card from the intent's tag and reports through mHandler
                // messages.
                mEidLinkSE.NFCreadCard(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    private void initNfc() {
        mNfcAdapter = NfcAdapter.getDefaultAdapter(this);
        // No NFC hardware: a dialog is shown, confirming it finishes the activity, and dispatch
        // setup is skipped.
        if (mNfcAdapter == null) {
            showMessageDialog(getString(R.string.sdk_msg_title),
                    getString(R.string.sdk_btn_sure),
                    getString(R.string.sdk_msg_nfc_not_supported),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            finish();
                        }
                    }
            );
            return;
        }

        // NFC present but switched off: same dialog flow with a different message.
        if (!mNfcAdapter.isEnabled()) {
            showMessageDialog(getString(R.string.sdk_msg_title),
                    getString(R.string.sdk_btn_sure),
                    getString(R.string.sdk_msg_nfc_not_opened),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            finish();
                        }
                    }
            );
            return;
        }
        // SINGLE_TOP makes dispatched tags arrive in this instance through onNewIntent instead of
        // starting a new activity.
        mPendingIntent = PendingIntent.getActivity(this, 0,
                new Intent(this, ReadCardActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP),
                // NFC fills in the tag extras, so from API 31 the intent must be mutable.
                Build.VERSION.SDK_INT >= 31 ? PendingIntent.FLAG_MUTABLE : 0);
        mFilters = new IntentFilter[]{
                new IntentFilter(NfcAdapter.ACTION_TAG_DISCOVERED),
                new IntentFilter(NfcAdapter.ACTION_TECH_DISCOVERED)
        };
        // Each inner array is one alternative, so a tag matches if it supports any one of these
        // technologies.
        mTechLists = new String[][]{
                {IsoDep.class.getName()},
                {NfcA.class.getName()},
                {NfcB.class.getName()},
                {NfcF.class.getName()},
                {NfcV.class.getName()}
        };

    }

    /**
     * View ids come from activity_registry_readcard, which must already be set as the content
     * view.
     */
    private void initView() {
        txHint = (TextView) findViewById(R.id.tx_hint);
        mVersionText = (TextView) findViewById(R.id.tx_version);
        cardGifView = (CardGifView) findViewById(R.id.img_swipe_card);
    }

}
