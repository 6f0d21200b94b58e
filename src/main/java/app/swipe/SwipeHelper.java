/*
 * Remembers, by row key, whether each swipe row is open. bind applies the remembered state to a
 * row view and records its later swipes, and unbind forgets a key. saveStates and restoreStates
 * carry only the open keys through a Bundle. A key that was never seen counts as closed.
 */
package app.swipe;

import android.os.Bundle;

import ecloud.com.base.widget.SwipeRevealLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Remembers which swipe rows are open, by row key, so a recycled row view shows the state of the
 * row it is bound to.
 */
public class SwipeHelper {
    private static final String BUNDLE_OPEN_KEYS = "SwipeHelper_openKeys";

    /**
     * The map is synchronized because swipe callbacks write to it, and saveStates must also hold
     * its lock while iterating.
     */
    private final Map<String, Boolean> openStates = Collections.synchronizedMap(new HashMap<String, Boolean>());

    public void bind(SwipeRevealLayout layout, final String key) {
        // The new listener replaces any earlier one on a recycled layout, so later swipes are
        // recorded under the newly bound key.
        layout.setSwipeListener((view, opened) -> openStates.put(key, opened));
        // A missing entry and a false entry both close the layout, so a recycled view never shows
        // the previous row's open state.
        Boolean open = openStates.get(key);
        if (open != null && open) {
            layout.open(false);
        } else {
            layout.close(false);
        }
    }

    public void unbind(String key) {
        openStates.remove(key);
    }

    public void saveStates(Bundle outState) {
        if (outState == null) {
            return;
        }
        ArrayList<String> keys = new ArrayList<>();
        synchronized (openStates) {
            for (Map.Entry<String, Boolean> entry : openStates.entrySet()) {
                if (entry.getValue()) {
                    keys.add(entry.getKey());
                }
            }
        }
        outState.putStringArrayList(BUNDLE_OPEN_KEYS, keys);
    }

    public void restoreStates(Bundle inState) {
        if (inState == null || !inState.containsKey(BUNDLE_OPEN_KEYS)) {
            return;
        }
        ArrayList<String> keys = inState.getStringArrayList(BUNDLE_OPEN_KEYS);
        if (keys != null) {
            for (String key : keys) {
                // Restored keys are merged into current entries; closed rows were never saved, so
                // they stay absent and read as closed.
                openStates.put(key, true);
            }
        }
    }
}
