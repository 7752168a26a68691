package app.watermark.dialog;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.jddmob.shuiyin.main.MainActivity;

/**
 * Supplies three pages to a ViewPager2. Every position gets a new empty Fragment, and the
 * MainActivity argument is not kept.
 */
public class MainPagerAdapter extends FragmentStateAdapter {

    public MainPagerAdapter(MainActivity activity, FragmentActivity fa) {
        super(fa);
    }

    @Override
    public int getItemCount() {
        return 3;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return new Fragment();
    }
}
