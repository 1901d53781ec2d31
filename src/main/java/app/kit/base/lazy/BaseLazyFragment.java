/*
 * Moves the base fragment's init() from view creation to the first resume while not hidden, then
 * reports later hide and show changes through onRealVisible.
 */
package app.kit.base.lazy;

import android.os.Bundle;
import android.view.View;

import app.kit.base.ui.BaseFragment;

/**
 * init() waits until the fragment first becomes visible. onRealVisible(true, true) tells that
 * first exposure, then onRealVisible(false, visible) each time it is hidden or shown again.
 */
public abstract class BaseLazyFragment extends BaseFragment {
    private boolean exposed;

    public void parseBundle(Bundle bundle) {
    }

    public void onRealVisible(boolean isExposured, boolean isTotalVisible) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        parseBundle(getArguments());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Replaces the base method so only initView() runs now; init() waits for onResume.
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A fragment resumed while hidden stays unexposed: onHiddenChanged never calls init(), so
        // init() waits for a later resume that finds the fragment shown.
        if (!exposed && !isHidden()) {
            exposed = true;
            init();
            onRealVisible(true, true);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (exposed) {
            onRealVisible(false, !hidden);
        }
    }
}
