/*
 * Binds TicketActivity's views by id: each required view is looked up in source and cast into the
 * activity's matching field, and four of them get debounced click listeners that all forward to
 * the activity's single onClick. bind must run before the activity reads any of these fields, and
 * unbind clears them again.
 */
package com.garledor.wuqingculture.activity.ticket;

import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garledor.wuqingculture.R;

public class TicketActivity$$ViewBinder<T extends TicketActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws when an id is absent from source, and the description string it gets
   * is what that error reports, so a missing view fails here rather than as a later null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_sort, "field 'tvSort'");
    target.tvSort = finder.castView(view, R.id.tv_sort, "field 'tvSort'");
    view = finder.findRequiredView(source, R.id.iv_sort, "field 'ivSort'");
    target.ivSort = finder.castView(view, R.id.iv_sort, "field 'ivSort'");
    view = finder.findRequiredView(source, R.id.ll_sort, "field 'llSort' and method 'onClick'");
    target.llSort = finder.castView(view, R.id.ll_sort, "field 'llSort'");
    // DebouncingOnClickListener drops a repeat click that arrives before the earlier one has been
    // let through, so a quick double tap on the sort row opens the popup once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_title, "field 'rlTitle'");
    target.rlTitle = finder.castView(view, R.id.rl_title, "field 'rlTitle'");
    view = finder.findRequiredView(source, R.id.tabs, "field 'tabs'");
    target.tabs = finder.castView(view, R.id.tabs, "field 'tabs'");
    view = finder.findRequiredView(source, R.id.rv_list, "field 'rvList'");
    target.rvList = finder.castView(view, R.id.rv_list, "field 'rvList'");
    view = finder.findRequiredView(source, R.id.swipe, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.swipe, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.et_search, "field 'editText'");
    target.editText = finder.castView(view, R.id.et_search, "field 'editText'");
    view = finder.findRequiredView(source, R.id.btnSearch, "field 'btnSearch' and method 'onClick'");
    target.btnSearch = finder.castView(view, R.id.btnSearch, "field 'btnSearch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tv_back and iv_back get only a listener and no field; onClick treats both ids the same.
    view = finder.findRequiredView(source, R.id.tv_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the ten view fields are nulled; the click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.tvSort = null;
    target.ivSort = null;
    target.llSort = null;
    target.rlTitle = null;
    target.tabs = null;
    target.rvList = null;
    target.refreshLayout = null;
    target.editText = null;
    target.btnSearch = null;
  }
}
