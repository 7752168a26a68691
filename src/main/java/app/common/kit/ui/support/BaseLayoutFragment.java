/*
 * Fragment that uses one fixed layout resource, given once at construction, as its whole view.
 */
package app.common.kit.ui.support;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.common.kit.ui.base.BaseFragment;

/**
 * A fragment that shows the layout given to its constructor.
 */
public class BaseLayoutFragment extends BaseFragment {
    public final int layoutId;

    public BaseLayoutFragment(int layoutId) {
        this.layoutId = layoutId;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        return inflater.inflate(layoutId, container, false);
    }
}
