/*
 * Settings screen whose layout is inflated by BaseLayoutFragment; once the view exists, it writes
 * the app's version name into the settings_version string and shows it.
 */
package app.common.kit.ui.component.common;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.common.kit.ui.support.BaseLayoutFragment;
import app.editview.PackageUtils;

import com.jddmob.shuiyin.R;

/**
 * The common settings list: the app's version.
 */
public class CommonSettingsFragment extends BaseLayoutFragment {
    public CommonSettingsFragment() {
        super(R.layout.fragment_common_settings);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        // The super call runs first; the view passed in was inflated from fragment_common_settings
        // and must contain tv_version.
        super.onViewCreated(view, bundle);
        ((TextView) view.findViewById(R.id.tv_version)).setText(
            getString(R.string.settings_version, PackageUtils.getVersionName(requireContext())));
    }
}
