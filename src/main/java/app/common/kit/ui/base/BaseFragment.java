/*
 * Base fragment that creates a fresh ad service each time it attaches to a context.
 */
package app.common.kit.ui.base;

import android.content.Context;

import androidx.fragment.app.Fragment;

import app.ads.AdService;

/**
 * Base of the app's fragments: the ad service, ready once attached.
 */
public class BaseFragment extends Fragment {
    /**
     * Null until onAttach runs, and replaced by a new instance on every reattach.
     */
    public AdService adHelper;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        adHelper = new AdService(context);
    }
}
