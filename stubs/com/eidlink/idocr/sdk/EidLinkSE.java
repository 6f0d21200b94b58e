// Stand-in for the eidlink NFC eID reader SDK (closed library with its own server / SAM).
// It checks that the tapped tag is an ISO-DEP card and then reports a failure through the
// handler, because the eID server exchange is not available here.
package com.eidlink.idocr.sdk;

import android.content.Context;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.os.Handler;
import android.os.Message;

public class EidLinkSE {
    public static final int READ_CARD_START = 10000001;
    public static final int READ_CARD_FAILED = 90000009;
    /** Card answered but the tag is no ISO-DEP (ID) card. */
    public static final int ERR_CARD = -93006;
    /** No connection to the eID server. */
    public static final int ERR_NETWORK = -20001;

    private Handler handler;
    private final Context context;
    private final String appId;
    private final String host;
    private final int port;

    EidLinkSE(Handler handler, Context context, String appId, String host, int port) {
        this.handler = handler;
        this.context = context;
        this.appId = appId;
        this.host = host;
        this.port = port;
    }

    /** Reads the card of a tag-discovered intent; results arrive as handler messages. */
    public void NFCreadCard(final Intent intent) {
        final Handler target = handler;
        if (target == null) {
            return;
        }
        target.sendEmptyMessage(READ_CARD_START);
        new Thread(new Runnable() {
            @Override
            public void run() {
                int code = ERR_NETWORK;
                Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
                IsoDep isoDep = tag == null ? null : IsoDep.get(tag);
                if (isoDep == null) {
                    code = ERR_CARD;
                } else {
                    try {
                        isoDep.connect();
                    } catch (Exception e) {
                        code = ERR_CARD;
                    } finally {
                        try {
                            isoDep.close();
                        } catch (Exception ignored) {
                        }
                    }
                }
                Message msg = Message.obtain(target, READ_CARD_FAILED);
                msg.arg1 = code;
                msg.sendToTarget();
            }
        }, "eid-read").start();
    }

    public void release() {
        handler = null;
    }
}
