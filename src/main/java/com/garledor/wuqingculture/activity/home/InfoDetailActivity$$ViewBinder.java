/*
 * Connects InfoDetailActivity's annotated fields and click handler to the views of its layout.
 * bind looks up each id in the source, casts the view to the field's type and stores it on the
 * target. The back and title-bar images also get a listener that forwards to target.onClick, and
 * unbind clears every field again. Each lookup is required, so bind must run after the layout is
 * set.
 */
package com.garledor.wuqingculture.activity.home;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garledor.wuqingculture.R;

public class InfoDetailActivity$$ViewBinder<T extends InfoDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is missing from the layout,
    // so a renamed or removed id stops the screen at bind time instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.iv_bg_top, "field 'ivBgTop'");
    target.ivBgTop = finder.castView(view, R.id.iv_bg_top, "field 'ivBgTop'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_view_num, "field 'tvViewNum'");
    target.tvViewNum = finder.castView(view, R.id.tv_view_num, "field 'tvViewNum'");
    view = finder.findRequiredView(source, R.id.tv_date, "field 'tvDate'");
    target.tvDate = finder.castView(view, R.id.tv_date, "field 'tvDate'");
    view = finder.findRequiredView(source, R.id.webview_detail, "field 'webView'");
    target.webView = finder.castView(view, R.id.webview_detail, "field 'webView'");
    view = finder.findRequiredView(source, R.id.scrol_detail, "field 'scrolDetail'");
    target.scrolDetail = finder.castView(view, R.id.scrol_detail, "field 'scrolDetail'");
    view = finder.findRequiredView(source, R.id.iv_bg_title, "field 'ivBgTitle' and method 'onClick'");
    target.ivBgTitle = finder.castView(view, R.id.iv_bg_title, "field 'ivBgTitle'");
    // The debouncing wrapper drops a click that arrives before the previous one has been handled,
    // so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields means the activity no longer holds its views once unbound; code running
    // after this sees null views.
    target.ivBgTop = null;
    target.tvTitle = null;
    target.tvViewNum = null;
    target.tvDate = null;
    target.webView = null;
    target.scrolDetail = null;
    target.ivBgTitle = null;
    target.ivBack = null;
  }
}
