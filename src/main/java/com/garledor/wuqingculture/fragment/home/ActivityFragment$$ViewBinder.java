/*
 * Connects ActivityFragment's layout views to its fields and its click handler, in the form
 * ButterKnife expects of a binder. bind looks up each required view in source and casts it into
 * the matching field. Clicks on the type and back icons go through a debouncing listener to
 * target.onClick. unbind nulls the four fields again.
 */
package com.garledor.wuqingculture.fragment.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garledor.wuqingculture.R;

public class ActivityFragment$$ViewBinder<T extends ActivityFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string is used only in the error ButterKnife raises when the id is missing
    // from the layout. This one view serves both the field and the click handler.
    view = finder.findRequiredView(source, R.id.iv_type, "field 'ivType' and method 'onClick'");
    target.ivType = finder.castView(view, R.id.iv_type, "field 'ivType'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etSearchHome = finder.castView(finder.findRequiredView(source, R.id.et_search_home, "field 'etSearchHome'"), R.id.et_search_home, "field 'etSearchHome'");
    target.rvActivityList = finder.castView(finder.findRequiredView(source, R.id.rv_activity_list, "field 'rvActivityList'"), R.id.rv_activity_list, "field 'rvActivityList'");
    target.rlSearch = finder.castView(finder.findRequiredView(source, R.id.rl_search, "field 'rlSearch'"), R.id.rl_search, "field 'rlSearch'");
    // The back icon gets only a click handler, with no field, so unbind has nothing to clear for
    // it.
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
    target.ivType = null;
    target.etSearchHome = null;
    target.rvActivityList = null;
    target.rlSearch = null;
  }
}
