/*
 * Connects the six view fields of the points screen to views in its layout. bind looks each one up
 * by resource id in the given source through the ButterKnife finder, casts it to the field's type
 * and stores it on the target. unbind sets the same six fields back to null.
 */
package com.garledor.wuqingculture.activity.person;

import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garledor.wuqingculture.R;

public class MyPointActivity$$ViewBinder<T extends MyPointActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup uses findRequiredView, so a layout missing any of these ids makes binding fail
   * instead of leaving a null field. The quoted description names the field in that failure.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_bg_point, "field 'ivBgPoint'");
    target.ivBgPoint = finder.castView(view, R.id.iv_bg_point, "field 'ivBgPoint'");
    view = finder.findRequiredView(source, R.id.tv_point_total, "field 'tvPointTotal'");
    target.tvPointTotal = finder.castView(view, R.id.tv_point_total, "field 'tvPointTotal'");
    view = finder.findRequiredView(source, R.id.tv_usable_point, "field 'tvUsablePoint'");
    target.tvUsablePoint = finder.castView(view, R.id.tv_usable_point, "field 'tvUsablePoint'");
    view = finder.findRequiredView(source, R.id.tabs, "field 'tabs'");
    target.tabs = finder.castView(view, R.id.tabs, "field 'tabs'");
    view = finder.findRequiredView(source, R.id.rv_tab_content, "field 'rvTabContent'");
    target.rvTabContent = finder.castView(view, R.id.rv_tab_content, "field 'rvTabContent'");
    view = finder.findRequiredView(source, R.id.swipe, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.swipe, "field 'refreshLayout'");
  }

  /**
   * After this the activity's view fields are null, so code that touches them has to run between
   * bind and unbind.
   */
  @Override public void unbind(T target) {
    target.ivBgPoint = null;
    target.tvPointTotal = null;
    target.tvUsablePoint = null;
    target.tabs = null;
    target.rvTabContent = null;
    target.refreshLayout = null;
  }
}
