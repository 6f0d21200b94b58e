// Stand-in for the eidlink NFC eID reader SDK: factory of the reader object.
package com.eidlink.idocr.sdk;

import android.content.Context;
import android.os.Handler;

public class EidLinkSEFactory {

    public static EidLinkSE getEidLinkSEForNfc(Handler handler, Context context, String appId, String host,
                                               int port, int envCode, int keyNum) {
        return new EidLinkSE(handler, context, appId, host, port);
    }
}
