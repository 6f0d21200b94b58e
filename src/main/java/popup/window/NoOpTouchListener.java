/*
 * Touch listener whose onTouch returns false for every event, so touches pass on to normal
 * handling; the container argument is not kept.
 */
package popup.window;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener that never consumes events.
 */
public class NoOpTouchListener implements View.OnTouchListener {
    public NoOpTouchListener(PopupContainer container) {
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }
}
