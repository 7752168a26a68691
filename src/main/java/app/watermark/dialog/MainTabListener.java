package app.watermark.dialog;

import com.jddmob.shuiyin.main.MainActivity;

/**
 * Holds the MainActivity and declares no methods of its own.
 */
public class MainTabListener implements b.f.a.a.a0.e_2.b_2 {

    public final MainActivity activity;

    public MainTabListener(final MainActivity activity) {
        this.activity = activity;
    }
}
