package app.analytics;

import android.util.Log;

import java.util.Map;

/**
 * Stand-in for the analytics SDK (no analytics service here): logs each event with its parameters.
 */
public class Tracker {
    public void onEvent(String name, Map<String, ?> params) {
        Log.i("Tracker", name + " " + params);
    }
}
