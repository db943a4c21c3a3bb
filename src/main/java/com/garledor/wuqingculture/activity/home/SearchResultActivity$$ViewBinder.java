/*
 * Wires SearchResultActivity's layout views into its fields and hooks the back button to its
 * onClick handler when ButterKnife.bind runs, and unbind later clears the same four fields. Each
 * view is looked up by resource id through the finder, then cast to the field's declared type.
 */
package com.garledor.wuqingculture.activity.home;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garledor.wuqingculture.R;

public class SearchResultActivity$$ViewBinder<T extends com.garledor.wuqingculture.activity.home.SearchResultActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A required lookup fails with an error naming the described field if the layout has no view
    // with this id, so an id renamed in the layout must be renamed here too.
    view = finder.findRequiredView(source, R.id.et_search, "field 'etSearch'");
    target.etSearch = finder.castView(view, R.id.et_search, "field 'etSearch'");
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    // The debouncing listener drops taps that arrive in quick succession, so rapid repeated taps
    // on back don't each reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.rv_result, "field 'rvResult'");
    target.rvResult = finder.castView(view, R.id.rv_result, "field 'rvResult'");
    view = finder.findRequiredView(source, R.id.swipe, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.swipe, "field 'refreshLayout'");
  }

  @Override
  public void unbind(T target) {
    target.etSearch = null;
    target.ivBack = null;
    target.rvResult = null;
    target.refreshLayout = null;
  }
}
