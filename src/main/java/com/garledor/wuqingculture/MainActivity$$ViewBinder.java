/*
 * Connects MainActivity's annotated fields and its tab click handler to the views of the laid-out
 * screen. bind looks up each required view by id in the source, casts it to the field's declared
 * type and stores it on the target, then attaches a debouncing click listener to each of the four
 * tab containers that forwards to target.onClick. unbind clears the twelve view fields again; the
 * click listeners stay on the views.
 */
package com.garledor.wuqingculture;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class MainActivity$$ViewBinder<T extends com.garledor.wuqingculture.MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is missing from the layout, with the description string
    // in the message, so a missing view fails at bind time instead of as a later null.
    view = finder.findRequiredView(source, R.id.vp_main, "field 'vpMain'");
    // castView casts to the field's type; a view of a different class in the layout fails here,
    // again naming the field.
    target.vpMain = finder.castView(view, R.id.vp_main, "field 'vpMain'");
    view = finder.findRequiredView(source, R.id.iv_home, "field 'ivHome'");
    target.ivHome = finder.castView(view, R.id.iv_home, "field 'ivHome'");
    view = finder.findRequiredView(source, R.id.tv_home, "field 'tvHome'");
    target.tvHome = finder.castView(view, R.id.tv_home, "field 'tvHome'");
    view = finder.findRequiredView(source, R.id.iv_ticket, "field 'ivTicket'");
    target.ivTicket = finder.castView(view, R.id.iv_ticket, "field 'ivTicket'");
    view = finder.findRequiredView(source, R.id.tv_ticket, "field 'tvTicket'");
    target.tvTicket = finder.castView(view, R.id.tv_ticket, "field 'tvTicket'");
    view = finder.findRequiredView(source, R.id.iv_mall, "field 'ivMall'");
    target.ivMall = finder.castView(view, R.id.iv_mall, "field 'ivMall'");
    view = finder.findRequiredView(source, R.id.tv_mall, "field 'tvMall'");
    target.tvMall = finder.castView(view, R.id.tv_mall, "field 'tvMall'");
    view = finder.findRequiredView(source, R.id.iv_mine, "field 'ivMine'");
    target.ivMine = finder.castView(view, R.id.iv_mine, "field 'ivMine'");
    view = finder.findRequiredView(source, R.id.tv_mine, "field 'tvMine'");
    target.tvMine = finder.castView(view, R.id.tv_mine, "field 'tvMine'");
    view = finder.findRequiredView(source, R.id.fl_func_content, "field 'flContent'");
    target.flContent = finder.castView(view, R.id.fl_func_content, "field 'flContent'");
    view = finder.findRequiredView(source, R.id.scramblebtn, "field 'scramblebtn'");
    target.scramblebtn = finder.castView(view, R.id.scramblebtn, "field 'scramblebtn'");
    view = finder.findRequiredView(source, R.id.scrambleIM, "field 'scrambleIM'");
    target.scrambleIM = finder.castView(view, R.id.scrambleIM, "field 'scrambleIM'");
    // The tab containers are looked up only to attach listeners; no field holds them, so unbind
    // has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.ll_tab_home, "method 'onClick'");
    // DebouncingOnClickListener ignores further clicks until a reset posted to the main thread
    // runs, so a rapid double tap calls onClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          // All four listeners call the same target.onClick with the tapped view; MainActivity
          // picks the tab from the view id.
          target.onClick(
            p0
          );
        }
      });
    view = finder.findRequiredView(source, R.id.ll_tab_ticket, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(
            p0
          );
        }
      });
    view = finder.findRequiredView(source, R.id.ll_tab_mall, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(
            p0
          );
        }
      });
    view = finder.findRequiredView(source, R.id.ll_tab_mine, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(
            p0
          );
        }
      });
  }

  /**
   * Clears only the twelve fields bound above; the tab listeners set in bind are left attached.
   */
  @Override public void unbind(T target) {
    target.vpMain = null;
    target.ivHome = null;
    target.tvHome = null;
    target.ivTicket = null;
    target.tvTicket = null;
    target.ivMall = null;
    target.tvMall = null;
    target.ivMine = null;
    target.tvMine = null;
    target.flContent = null;
    target.scramblebtn = null;
    target.scrambleIM = null;
  }
}
