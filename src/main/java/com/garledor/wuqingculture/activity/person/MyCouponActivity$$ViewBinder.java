/*
 * Connects MyCouponActivity's layout to its fields: bind looks up the title layout, the tab bar
 * and the list by id and stores them on the target, and unbind nulls the same three fields. No
 * click listeners are set.
 */
package com.garledor.wuqingculture.activity.person;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.garledor.wuqingculture.R;

public class MyCouponActivity$$ViewBinder<T extends com.garledor.wuqingculture.activity.person.MyCouponActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView fails with the quoted description when an id is missing from the layout.
    target.rlTitle = finder.castView((View) finder.findRequiredView(source, R.id.rl_title, "field 'rlTitle'"), R.id.rl_title, "field 'rlTitle'");
    target.tabs = finder.castView((View) finder.findRequiredView(source, R.id.tabs, "field 'tabs'"), R.id.tabs, "field 'tabs'");
    target.rvTabContent = finder.castView((View) finder.findRequiredView(source, R.id.rv_tab_content, "field 'rvTabContent'"), R.id.rv_tab_content, "field 'rvTabContent'");
  }

  @Override
  public void unbind(T target) {
    target.rlTitle = null;
    target.tabs = null;
    target.rvTabContent = null;
  }
}
