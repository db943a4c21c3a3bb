/*
 * Connects SiteActivity's fields to views in its layout and sends clicks on three of them to its
 * onClick. bind looks up each id in source through the Finder, casts the view into the matching
 * field, and attaches a click listener where a handler is declared. unbind clears the same fifteen
 * fields. bind must run after the layout is in place, because every lookup is required.
 */
package com.garledor.wuqingculture.activity.home;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garledor.wuqingculture.R;

/**
 * The bound T lets this binder serve SiteActivity or a subclass, writing directly into its
 * package-visible fields.
 */
public class SiteActivity$$ViewBinder<T extends SiteActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error built from the quoted description when the id is absent
    // from source. A layout missing any of these ids therefore stops binding here rather than
    // leaving a null field. This description names both a field and a method because this view
    // serves both.
    view = finder.findRequiredView(source, R.id.btn_bottom, "field 'btnBottom' and method 'onClick'");
    target.btnBottom = finder.castView(view, R.id.btn_bottom, "field 'btnBottom'");
    // DebouncingOnClickListener drops a tap that follows another too closely, so a quick double
    // tap reaches onClick once. The same wrapper is used for tv_contact and iv_back.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The remaining views are plain fields with no handler. view is reused as a scratch variable
    // for each lookup.
    view = finder.findRequiredView(source, R.id.iv_bg_top, "field 'ivBgTop'");
    target.ivBgTop = finder.castView(view, R.id.iv_bg_top, "field 'ivBgTop'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tv_addr, "field 'tvAddr'");
    target.tvAddr = finder.castView(view, R.id.tv_addr, "field 'tvAddr'");
    view = finder.findRequiredView(source, R.id.tv_principal_person, "field 'tvPrincipalPerson'");
    target.tvPrincipalPerson = finder.castView(view, R.id.tv_principal_person, "field 'tvPrincipalPerson'");
    view = finder.findRequiredView(source, R.id.tv_contact, "field 'tvContact' and method 'onClick'");
    target.tvContact = finder.castView(view, R.id.tv_contact, "field 'tvContact'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.webview_detail, "field 'webviewDetail'");
    target.webviewDetail = finder.castView(view, R.id.webview_detail, "field 'webviewDetail'");
    view = finder.findRequiredView(source, R.id.scrol_detail, "field 'scrolDetail'");
    target.scrolDetail = finder.castView(view, R.id.scrol_detail, "field 'scrolDetail'");
    view = finder.findRequiredView(source, R.id.iv_bg_title, "field 'ivBgTitle'");
    target.ivBgTitle = finder.castView(view, R.id.iv_bg_title, "field 'ivBgTitle'");
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_comment_count, "field 'tvCommentCount'");
    target.tvCommentCount = finder.castView(view, R.id.tv_comment_count, "field 'tvCommentCount'");
    view = finder.findRequiredView(source, R.id.tv_comment_blank, "field 'tvCommentBlank'");
    target.tvCommentBlank = finder.castView(view, R.id.tv_comment_blank, "field 'tvCommentBlank'");
    view = finder.findRequiredView(source, R.id.rv_comment, "field 'rvComment'");
    target.rvComment = finder.castView(view, R.id.rv_comment, "field 'rvComment'");
    view = finder.findRequiredView(source, R.id.ll_comment, "field 'llComment'");
    target.llComment = finder.castView(view, R.id.ll_comment, "field 'llComment'");
  }

  /**
   * Clears exactly the fields that bind filled, in the same order. The click listeners attached in
   * bind are not removed here.
   */
  @Override
  public void unbind(T target) {
    target.btnBottom = null;
    target.ivBgTop = null;
    target.tvTitle = null;
    target.tvTime = null;
    target.tvAddr = null;
    target.tvPrincipalPerson = null;
    target.tvContact = null;
    target.webviewDetail = null;
    target.scrolDetail = null;
    target.ivBgTitle = null;
    target.ivBack = null;
    target.tvCommentCount = null;
    target.tvCommentBlank = null;
    target.rvComment = null;
    target.llComment = null;
  }
}
