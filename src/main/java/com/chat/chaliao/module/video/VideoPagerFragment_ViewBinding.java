/*
 * Sets the fragment's four view fields from its inflated layout and clears them on unbind.
 * ButterKnife's findRequired helpers fail when an id is absent, and the typed variant also checks
 * the view's class.
 */
package com.chat.chaliao.module.video;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.chat.chaliao.R;

import fr.castorflex.android.verticalviewpager.VerticalViewPager;

public class VideoPagerFragment_ViewBinding implements Unbinder {
  public VideoPagerFragment target;

  @UiThread
  public VideoPagerFragment_ViewBinding(VideoPagerFragment target, View source) {
    this.target = target;

    target.view_pager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'view_pager'", VerticalViewPager.class);
    target.empty_view = Utils.findRequiredView(source, R.id.empty_view, "field 'empty_view'");
    target.nomore_tv = Utils.findRequiredView(source, R.id.nomore_tv, "field 'nomore_tv'");
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoPagerFragment target = this.target;
    // A second unbind throws, because target is cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to views of the destroyed layout.
    target.view_pager = null;
    target.empty_view = null;
    target.nomore_tv = null;
    target.refreshLayout = null;
  }
}
