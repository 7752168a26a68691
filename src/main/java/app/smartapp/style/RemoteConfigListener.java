/*
 * Holds a start screen fragment and its result callback; RemoteConfig.Callback declares no
 * methods, so this class adds only these two fields.
 */
package app.smartapp.style;

import app.config.remote.RemoteConfig;

import com.qixinginc.module.smartapp.style.defaultstyle.StartLoadingFragment;

/**
 * Carries the start screen and its result callback through a remote config fetch.
 */
public final class RemoteConfigListener implements RemoteConfig.Callback {
    public final StartLoadingFragment fragment;
    public final StartLoadingFragment.Callback callback;

    public RemoteConfigListener(StartLoadingFragment fragment, StartLoadingFragment.Callback callback) {
        this.fragment = fragment;
        this.callback = callback;
    }
}
