package app.util;

import android.os.SystemClock;
import android.view.View;

/**
 * A click listener that drops taps coming within a second of the last one it passed on.
 */
public abstract class DebouncedClickListener implements View.OnClickListener {
    public static final long INTERVAL_MS = 1000L;
    private long lastClick = -INTERVAL_MS;

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClick < INTERVAL_MS) return;
        lastClick = now;
        onDebouncedClick(v);
    }

    public abstract void onDebouncedClick(View v);
}
