/*
 * Touch listener that consumes and logs presses landing outside the popup's width and height, as
 * well as outside-touch events.
 */
package popup.window;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

/**
 * Consumes touches that land outside the popup's bounds.
 */
public class PopupTouchListener implements View.OnTouchListener {
    public final CustomPopWindow owner;
    public PopupTouchListener(CustomPopWindow popupWindow) {
        this.owner = popupWindow;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        // The bounds are the owner's width and height fields, not the PopupWindow's size. With
        // width 300 and height 200, a press at (320, 50) returns true, while a press at (299, 199)
        // falls through to false.
        if (event.getAction() == MotionEvent.ACTION_DOWN && (x < 0 || x >= this.owner.width ||
                y < 0 || y >= this.owner.height)) {
            Log.d("CustomPopWindow", "out side ");
            Log.d("CustomPopWindow", "level:" + this.owner.popupWindow.getWidth() + "height:" + this.owner.popupWindow.getHeight()
                    + " x:" + x + " y  :" + y);
            return true;
        } else if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
            Log.d("CustomPopWindow", "out side ...");
            return true;
        } else {
            return false;
        }
    }
}
