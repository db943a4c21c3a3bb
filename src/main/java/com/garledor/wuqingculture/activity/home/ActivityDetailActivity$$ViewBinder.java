/*
 * Fills the detail screen's annotated view fields and wires its two click targets, and unbind
 * later drops those references. bind looks each id up with findRequiredView, which fails with the
 * quoted description if the layout lacks that view, then casts the result to the field's type. The
 * bottom button and the back icon each get a DebouncingOnClickListener that forwards to
 * target.onClick, so rapid repeat taps are dropped. unbind nulls the eight fields but leaves the
 * listeners on the views.
 */
package com.garledor.wuqingculture.activity.home;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garledor.wuqingculture.R;

public class ActivityDetailActivity$$ViewBinder<T extends com.garledor.wuqingculture.activity.home.ActivityDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_bg_top, "field 'ivBgTop'");
    target.ivBgTop = finder.castView(view, R.id.iv_bg_top, "field 'ivBgTop'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tv_addr, "field 'tvAddr'");
    target.tvAddr = finder.castView(view, R.id.tv_addr, "field 'tvAddr'");
    // One lookup serves both the field and the click listener, so the description names both for
    // the error message.
    view = finder.findRequiredView(source, R.id.btn_bottom, "field 'btnBottom' and method 'onClick'");
    target.btnBottom = finder.castView(view, R.id.btn_bottom, "field 'btnBottom'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.scrol_detail, "field 'scrolDetail'");
    target.scrolDetail = finder.castView(view, R.id.scrol_detail, "field 'scrolDetail'");
    view = finder.findRequiredView(source, R.id.iv_bg_title, "field 'ivBgTitle'");
    target.ivBgTitle = finder.castView(view, R.id.iv_bg_title, "field 'ivBgTitle'");
    view = finder.findRequiredView(source, R.id.webview_detail, "field 'webView'");
    target.webView = finder.castView(view, R.id.webview_detail, "field 'webView'");
    // The back icon has no field; it is looked up only to attach the listener, which is why unbind
    // does not touch it.
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.ivBgTop = null;
    target.tvTitle = null;
    target.tvTime = null;
    target.tvAddr = null;
    target.btnBottom = null;
    target.scrolDetail = null;
    target.ivBgTitle = null;
    target.webView = null;
  }
}
