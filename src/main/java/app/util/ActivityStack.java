/*
 * One process-wide list of live activities, oldest first. finishActivity finishes the newest, and
 * finishAll finishes every tracked activity and empties the list.
 */
package app.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The activities that are open, oldest first; BaseActivityImpl adds and removes them.
 */
public class ActivityStack {
    private static final ActivityStack instance = new ActivityStack();
    private final List<Activity> activities = new ArrayList<>();

    public static ActivityStack getInstance() {
        return instance;
    }

    public void add(Activity activity) {
        activities.add(activity);
    }

    public void remove(Activity activity) {
        activities.remove(activity);
    }

    public void finishActivity() {
        if (!activities.isEmpty()) {
            // This only calls finish; the entry stays in the list until remove is called for it.
            activities.get(activities.size() - 1).finish();
        }
    }

    public void finishAll() {
        // The loop runs over a copy so that a remove during finish cannot disturb it.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        activities.clear();
    }
}
