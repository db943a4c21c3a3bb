/*
 * Binds SearchActivity's views for ButterKnife. bind looks up each required view in source by id,
 * casts it to the field's type and stores it on the target. It also routes the clear and back
 * buttons to target.onClick through debouncing listeners, and unbind nulls the same four fields
 * again.
 */
package com.garledor.wuqingculture.activity.home;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garledor.wuqingculture.R;

public class SearchActivity$$ViewBinder<T extends com.garledor.wuqingculture.activity.home.SearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error that includes the given description if the id is absent
    // from source.
    view = finder.findRequiredView(source, R.id.et_search, "field 'etSearch'");
    target.etSearch = finder.castView(view, R.id.et_search, "field 'etSearch'");
    view = finder.findRequiredView(source, R.id.lv_search_log, "field 'lvSearchLog'");
    target.lvSearchLog = finder.castView(view, R.id.lv_search_log, "field 'lvSearchLog'");
    view = finder.findRequiredView(source, R.id.tv_clear, "field 'tvClear' and method 'onClick'");
    target.tvClear = finder.castView(view, R.id.tv_clear, "field 'tvClear'");
    // The debouncing listener collapses rapid repeated taps, so onClick is not run several times
    // for one burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.divider_bootom, "field 'dividerBottom'");
    target.dividerBottom = view;
    // The back button has no field, so only a listener is attached and unbind has nothing of it to
    // clear.
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.etSearch = null;
    target.lvSearchLog = null;
    target.tvClear = null;
    target.dividerBottom = null;
  }
}
