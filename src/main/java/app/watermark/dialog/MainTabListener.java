/*
 * TabLayoutMediator calls this for each tab, and it sets the title from the main_tabs string array
 * at the tab's position.
 */
package app.watermark.dialog;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.jddmob.shuiyin.R;
import com.jddmob.shuiyin.main.MainActivity;

/**
 * Gives each main tab its title.
 */
public class MainTabListener implements TabLayoutMediator.TabConfigurationStrategy {

    public final MainActivity activity;

    public MainTabListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfigureTab(TabLayout.Tab tab, int position) {
        // The array is read again on every call, and a position past its end throws.
        tab.setText(activity.getResources().getStringArray(R.array.main_tabs)[position]);
    }
}
