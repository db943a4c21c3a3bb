/*
 * Binds MyOrderActivity's three view fields to the layout views with ids tabs, rv_tab_content and
 * swipe, failing with the quoted field name if a view is missing or of the wrong type. unbind
 * clears the same fields so the activity stops holding those views.
 */
package com.garledor.wuqingculture.activity.person;

import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.garledor.wuqingculture.R;

public class MyOrderActivity$$ViewBinder<T extends com.garledor.wuqingculture.activity.person.MyOrderActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tabs, "field 'tabs'");
    target.tabs = (TabLayout) finder.castView(view, R.id.tabs, "field 'tabs'");
    view = finder.findRequiredView(source, R.id.rv_tab_content, "field 'rvTabContent'");
    target.rvTabContent = (RecyclerView) finder.castView(view, R.id.rv_tab_content, "field 'rvTabContent'");
    view = finder.findRequiredView(source, R.id.swipe, "field 'refreshLayout'");
    target.refreshLayout = (SwipeRefreshLayout) finder.castView(view, R.id.swipe, "field 'refreshLayout'");
  }

  /**
   * Sets to null exactly the fields that bind assigned, so a later bind can set them again.
   */
  @Override public void unbind(T target) {
    target.tabs = null;
    target.rvTabContent = null;
    target.refreshLayout = null;
  }
}
