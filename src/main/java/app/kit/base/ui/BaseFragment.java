/*
 * Lets subclasses supply a layout id or a ready view, then runs initView() and init(), in that
 * order, once the view exists.
 */
package app.kit.base.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * The view comes from getContentViewId()'s layout when it is not 0, else from getContentView();
 * initView() and init() run once it exists.
 */
public abstract class BaseFragment extends Fragment {

    public abstract int getContentViewId();

    public View getContentView() {
        return null;
    }

    public abstract void initView();

    public abstract void init();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int layoutId = getContentViewId();
        // The view is not attached to container because the fragment manager adds it; with id 0
        // and the default getContentView(), the fragment has no view and onViewCreated never runs.
        return layoutId != 0 ? inflater.inflate(layoutId, container, false) : getContentView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        initView();
        init();
    }
}
