/*
 * Adds view binding to the lazy fragment, binding fields when the view is created and unbinding
 * them after the base has torn the view down.
 */
package app.base.lib.ui;

import android.os.Bundle;
import android.view.View;

import app.kit.base.lazy.BaseLazyFragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * A lazy fragment whose fields are bound with ButterKnife while its view exists.
 */
public abstract class BaseFragment extends BaseLazyFragment {
    private Unbinder unbinder;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Binding before super lets initView(), which the lazy base calls there, use the bound
        // fields.
        unbinder = ButterKnife.bind(this, view);
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
