/*
 * Connects AddrListActivity's list and bottom button fields to the views with matching ids in the
 * given source, and routes taps on that button through a debouncing listener to the activity's
 * onClick(). unbind later nulls both fields so the activity no longer holds those views.
 */
package com.garledor.wuqingculture.activity.person;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garledor.wuqingculture.R;

public class AddrListActivity$$ViewBinder<T extends AddrListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_list, "field 'rvList'");
    target.rvList = finder.castView(view, R.id.rv_list, "field 'rvList'");
    // The view found here serves both the field and the click listener.
    view = finder.findRequiredView(source, R.id.btn_bottom, "field 'btnBottom' and method 'onClick'");
    target.btnBottom = finder.castView(view, R.id.btn_bottom, "field 'btnBottom'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.rvList = null;
    target.btnBottom = null;
  }
}
