/*
 * Binds DetailWebActivity's button, WebView and progress bar fields by id, failing through
 * findRequiredView if any is missing from the layout. Taps on the button and the back icon go
 * through debouncing listeners to target.onClick. unbind nulls the three fields only and leaves
 * the listeners in place.
 */
package com.garledor.wuqingculture.activity.home;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garledor.wuqingculture.R;

public class DetailWebActivity$$ViewBinder<T extends com.garledor.wuqingculture.activity.home.DetailWebActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_bottom, "field 'btnBottom' and method 'onClick'");
    target.btnBottom = finder.castView(view, R.id.btn_bottom, "field 'btnBottom'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.webview_detail, "field 'webView'");
    target.webView = finder.castView(view, R.id.webview_detail, "field 'webView'");
    view = finder.findRequiredView(source, R.id.myProgressBar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.myProgressBar, "field 'progressBar'");
    // The back icon is looked up only for its listener, so no field holds it.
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
    target.btnBottom = null;
    target.webView = null;
    target.progressBar = null;
  }
}
