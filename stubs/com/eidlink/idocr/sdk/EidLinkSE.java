// Stand-in for the eidlink NFC eID reader SDK (closed library that reads the ID card through its
// own eID server / SAM). The card exchange with that server is folded into the request id: a read
// of an ISO-DEP card succeeds with reqId "EID" + the card's tag id in hex + "-" + the read number,
// which the identity stand-in resolves to the card; any other tag fails with the card error.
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
    public static final int READ_CARD_SUCCESS = 30000003;
    public static final int READ_CARD_FAILED = 90000009;
    /** Card answered but the tag is no ISO-DEP (ID) card. */
    public static final int ERR_CARD = -93006;

    private static int reads;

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
                Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
                Message msg;
                if (tag == null || IsoDep.get(tag) == null) {
                    msg = Message.obtain(target, READ_CARD_FAILED);
                    msg.arg1 = ERR_CARD;
                } else {
                    StringBuilder id = new StringBuilder("EID");
                    for (byte b : tag.getId()) {
                        id.append(String.format("%02X", b));
                    }
                    synchronized (EidLinkSE.class) {
                        id.append('-').append(++reads);
                    }
                    msg = Message.obtain(target, READ_CARD_SUCCESS, id.toString());
                }
                msg.sendToTarget();
            }
        }, "eid-read").start();
    }

    public void release() {
        handler = null;
    }
}
