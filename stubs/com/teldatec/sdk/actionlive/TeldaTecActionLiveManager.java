// Stand-in for the licence check of the TeldaTec action-liveness SDK (native library, not
// available): it refuses every key, so init always returns false and the manager never runs. It
// keeps the members the app calls, each doing what a manager that was never initialised does.
package com.teldatec.sdk.actionlive;

import android.content.Context;

import com.beltelor.multifacetrackerlib.bean.FaceInfo;

import java.util.ArrayList;
import java.util.List;

public class TeldaTecActionLiveManager {
    public TeldaTecActionLiveManager(Context context) {
    }

    /** The licence is never granted here: every key is refused. */
    public boolean init(String licenceKey) {
        return false;
    }

    /** Never called back: no frame is analysed without a licence. */
    public void setActionLiveListener(ActionLiveListener listener) {
    }

    /** Never called back: no frame is analysed without a licence. */
    public void setGoodFaceListener(GoodFaceListener listener) {
    }

    /** Nothing is watched without a licence. */
    public void checkLiveness(LivenessType type) {
    }

    public void destroy() {
    }

    /** Without a licence no face is found in any frame. */
    public List<FaceInfo> updateFrame(byte[] nv21, int width, int height, int orientation) {
        return new ArrayList<>();
    }

    public interface ActionLiveListener {
        void onActionLiveError(byte[] imageData, FaceInfo faceInfo, LivenessType type);

        void onActionLiveMatch(byte[] imageData, FaceInfo faceInfo, LivenessType type);
    }

    public interface GoodFaceListener {
        void onGoodFaceAvailable(byte[] imageData, FaceInfo faceInfo);
    }
}
