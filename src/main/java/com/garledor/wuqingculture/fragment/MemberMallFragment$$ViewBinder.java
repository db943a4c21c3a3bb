/*
 * Connects MemberMallFragment to its layout: bind looks up each view by id in source, casts it and
 * stores it in the matching fragment field, and also attaches a click listener to ll_sort that
 * calls the fragment's onClick. unbind sets the same ten fields back to null, which the fragment's
 * network callbacks detect through refreshLayout == null.
 */
package com.garledor.wuqingculture.fragment;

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

public class MemberMallFragment$$ViewBinder<T extends MemberMallFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent, so every id here
    // must exist in the layout that is bound.
    view = finder.findRequiredView(source, R.id.rl_title, "field 'rlTitle'");
    target.rlTitle = finder.castView(view, R.id.rl_title, "field 'rlTitle'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.iv_sort, "field 'ivSort'");
    target.ivSort = finder.castView(view, R.id.iv_sort, "field 'ivSort'");
    view = finder.findRequiredView(source, R.id.tv_sort, "field 'tvSort'");
    target.tvSort = finder.castView(view, R.id.tv_sort, "field 'tvSort'");
    // ll_sort is the only view that gets both a field and a handler; the debouncing listener
    // ignores rapid repeat taps before calling target.onClick().
    view = finder.findRequiredView(source, R.id.ll_sort, "field 'llSort' and method 'onClick'");
    target.llSort = finder.castView(view, R.id.ll_sort, "field 'llSort'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tabs, "field 'tabs'");
    target.tabs = finder.castView(view, R.id.tabs, "field 'tabs'");
    // Here the field names differ from the ids (rv_list to rvGoods, swipe to refreshLayout,
    // et_search to editText), so renaming one side means updating both.
    view = finder.findRequiredView(source, R.id.rv_list, "field 'rvGoods'");
    target.rvGoods = finder.castView(view, R.id.rv_list, "field 'rvGoods'");
    view = finder.findRequiredView(source, R.id.swipe, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.swipe, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.et_search, "field 'editText'");
    target.editText = finder.castView(view, R.id.et_search, "field 'editText'");
    view = finder.findRequiredView(source, R.id.btnSearch, "field 'btnSearch'");
    target.btnSearch = finder.castView(view, R.id.btnSearch, "field 'btnSearch'");
  }

  /**
   * Clears all ten fields set in bind; the click listener on ll_sort is left on the view.
   */
  @Override public void unbind(T target) {
    target.rlTitle = null;
    target.tvTitle = null;
    target.ivSort = null;
    target.tvSort = null;
    target.llSort = null;
    target.tabs = null;
    target.rvGoods = null;
    target.refreshLayout = null;
    target.editText = null;
    target.btnSearch = null;
  }
}
