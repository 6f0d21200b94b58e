package app.contract;

import android.view.KeyEvent;

/**
 * A page that handles the key events its activity passes on.
 */
public interface KeyEventListener {
    boolean onKeyDown(int keyCode, KeyEvent event);
}
