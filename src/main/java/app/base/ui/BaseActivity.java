/*
 * Base activity that gives every screen one ad service and one event tracker, both created along
 * with the activity object.
 */
package app.base.ui;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.AdService;
import app.analytics.Tracker;

/**
 * Base of the app's screens: the ad service and the event tracker.
 */
public class BaseActivity extends AppCompatActivity {
    public final AdService adManager = new AdService(this);
    public final Tracker tracker = new Tracker();
}
