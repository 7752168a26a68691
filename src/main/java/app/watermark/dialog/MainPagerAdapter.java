/*
 * Creates the main screen's pages on demand for ViewPager2. ViewPager2 may destroy and recreate
 * pages, so each call returns a new fragment.
 */
package app.watermark.dialog;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import app.watermark.ui.AddWatermarkFragment;
import app.watermark.ui.RemoveWatermarkFragment;
import app.watermark.ui.SettingsFragment;

import com.jddmob.shuiyin.main.MainActivity;

/**
 * Supplies the three tabs to a ViewPager2: add, remove and settings. The MainActivity argument is
 * not kept.
 */
public class MainPagerAdapter extends FragmentStateAdapter {

    public MainPagerAdapter(MainActivity activity, FragmentActivity fa) {
        super(fa);
    }

    @Override
    public int getItemCount() {
        // MainTabListener indexes the main_tabs array by the same positions, so that array needs
        // at least this many entries.
        return 3;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        switch (position) {
            case 0:
                return new AddWatermarkFragment();
            case 1:
                return new RemoveWatermarkFragment();
            // Any position other than 0 or 1, including an out-of-range one, yields the settings
            // page.
            default:
                return new SettingsFragment();
        }
    }
}
