/*
 * Fragment that fetches the remote config once its view exists and reports the outcome to its host
 * through Callback.
 */
package com.qixinginc.module.smartapp.style.defaultstyle;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.config.remote.RemoteConfig;
import app.smartapp.style.RemoteConfigListener;

import com.jddmob.shuiyin.R;

/**
 * Start screen: shows a progress while it fetches the remote config; its host activity (a
 * {@link Callback}) learns whether the app goes on.
 */
public class StartLoadingFragment extends Fragment {

    /** true: go on into the app; false: leave it. */
    public interface Callback {
        void onResult(boolean ok);
    }

    public StartLoadingFragment() {
        // The layout is passed to the Fragment constructor, so no onCreateView override is needed.
        super(R.layout.fragment_start_loading);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The host activity must implement Callback, or this cast throws ClassCastException;
        // RemoteConfigListener gets both this fragment and the host.
        new RemoteConfig(requireContext()).fetch(new RemoteConfigListener(this, (Callback) requireActivity()));
    }
}
