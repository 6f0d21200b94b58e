/*
 * Key listener that closes the owner's PopupWindow when the back key is pressed.
 */
package popup.window;

import android.view.KeyEvent;
import android.view.View;

/**
 * Dismisses the popup when the back key is pressed.
 */
public class PopupKeyListener implements View.OnKeyListener {
    public final CustomPopWindow owner;
    public PopupKeyListener(CustomPopWindow popupWindow) {
        this.owner = popupWindow;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        // Back is consumed by returning true, so it is not handled further; every other key
        // returns false and passes on. owner.popupWindow must be set beforehand.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.owner.popupWindow.dismiss();
            return true;
        }
        return false;
    }
}
