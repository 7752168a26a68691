/*
 * Settings screen whose layout hosts a CommonSettingsFragment in the common_settings container and
 * a default banner ad.
 */
package app.watermark.ui;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.common.kit.ui.component.common.CommonSettingsFragment;
import app.common.kit.ui.support.BaseLayoutFragment;

import com.jddmob.shuiyin.R;

public class SettingsFragment extends BaseLayoutFragment {
    public SettingsFragment() {
        super(R.layout.settings_fragment);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Only on first creation; after recreation the child FragmentManager restores the existing
        // CommonSettingsFragment, so adding it again would stack a duplicate.
        if (bundle == null) {
            FragmentManager fragmentManager = getChildFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.common_settings, new CommonSettingsFragment());
            transaction.commit();
        }
        // The banner is requested on every view creation, including after recreation.
        adHelper.showBanner("banner_default", (ViewGroup) view.findViewById(R.id.banner_container));
    }
}
