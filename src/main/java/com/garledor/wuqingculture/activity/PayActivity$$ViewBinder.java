/*
 * Connects PayActivity to its inflated layout: bind looks up each view by id in source, casts it
 * into the matching field of target, and wires the two payment-option rows and the pay button to
 * target.onClick. unbind clears the same fields, so bind must run after the layout is set and
 * before any of those fields are used.
 */
package com.garledor.wuqingculture.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garledor.wuqingculture.R;

public class PayActivity$$ViewBinder<T extends com.garledor.wuqingculture.activity.PayActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is absent from source; the quoted text only names the field
    // in that error message.
    view = finder.findRequiredView(source, R.id.iv_goods_cover, "field 'ivGoodsCover'");
    target.ivGoodsCover = finder.castView(view, R.id.iv_goods_cover, "field 'ivGoodsCover'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.tv_price, "field 'tvPrice'");
    view = finder.findRequiredView(source, R.id.tv_order_number, "field 'tvOrderNumber'");
    target.tvOrderNumber = finder.castView(view, R.id.tv_order_number, "field 'tvOrderNumber'");
    view = finder.findRequiredView(source, R.id.iv_check_wechat_pay, "field 'ivCheckWechatPay'");
    target.ivCheckWechatPay = finder.castView(view, R.id.iv_check_wechat_pay, "field 'ivCheckWechatPay'");
    view = finder.findRequiredView(source, R.id.iv_check_ali_pay, "field 'ivCheckAliPay'");
    target.ivCheckAliPay = finder.castView(view, R.id.iv_check_ali_pay, "field 'ivCheckAliPay'");
    view = finder.findRequiredView(source, R.id.btn_image_pay, "field 'btn_image_pay' and method 'onClick'");
    target.btn_image_pay = finder.castView(view, R.id.btn_image_pay, "field 'btn_image_pay'");
    // The pay button both fills a field and gets a click listener; the debouncing listener drops a
    // repeat tap that arrives before the previous one has been released.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.money_text, "field 'money_text'");
    target.money_text = finder.castView(view, R.id.money_text, "field 'money_text'");
    // The two option rows are never stored in fields; they only need listeners, so unbind has
    // nothing to clear for them.
    view = finder.findRequiredView(source, R.id.ll_wx_pay, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_ali_pay, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls the seven stored views so target no longer holds them; the listeners set in bind stay on
   * the views.
   */
  @Override public void unbind(T target) {
    target.ivGoodsCover = null;
    target.tvPrice = null;
    target.tvOrderNumber = null;
    target.ivCheckWechatPay = null;
    target.ivCheckAliPay = null;
    target.btn_image_pay = null;
    target.money_text = null;
  }
}
