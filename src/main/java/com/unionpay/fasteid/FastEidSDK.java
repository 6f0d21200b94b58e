package com.unionpay.fasteid;

import com.unionpay.fasteid.vo.EquipmentInformation;

/**
 * Holds the callbacks of the ID card screens: the result callback of the reader / OCR screens
 * and the picture callback that receives the JPEG taken by the ID photo camera.
 */
public class FastEidSDK {
    private static volatile FastEidSDK instance;

    private FastEidCallback eidCallback;
    private pictureInformationCallback pInfocallback;

    public static FastEidSDK getInstance() {
        if (instance == null) {
            synchronized (FastEidSDK.class) {
                if (instance == null) {
                    instance = new FastEidSDK();
                }
            }
        }
        return instance;
    }

    public FastEidCallback getEidCallback() {
        return eidCallback;
    }

    public void setEidCallback(FastEidCallback eidCallback) {
        this.eidCallback = eidCallback;
    }

    public pictureInformationCallback getpInfocallback() {
        return pInfocallback;
    }

    public void setpInfocallback(pictureInformationCallback pInfocallback) {
        this.pInfocallback = pInfocallback;
    }

    public interface FastEidCallback {
        void onResult(String code, EquipmentInformation info);
    }

    public interface pictureInformationCallback {
        void onSuccess(byte[] jpeg);
    }
}
