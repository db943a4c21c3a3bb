/*
 * Wires TicketPayActivity's view fields and click handling to its layout. bind looks up each
 * required view by id in source, casts it into the matching field on target, and gives the confirm
 * button and the two payment rows click listeners that all forward to target.onClick. unbind
 * clears the six view fields so the activity no longer holds those views; it leaves the listeners
 * attached.
 */
package com.garledor.wuqingculture.activity.ticket;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garledor.wuqingculture.R;

public class TicketPayActivity$$ViewBinder<T extends com.garledor.wuqingculture.activity.ticket.TicketPayActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from source, and the description string names
    // the field in that error; castView then converts the view to the field's declared type.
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
    // btn_confirm both fills a field and gets a listener, so the one looked-up view serves both
    // steps without a second lookup.
    view = finder.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onClick'");
    target.btnConfirm = finder.castView(view, R.id.btn_confirm, "field 'btnConfirm'");
    // The debouncing listener drops a click that arrives right after another one, so a quick
    // double tap on confirm does not start two payment requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View p0) {
        target.onClick(p0);
      }
    });
    // ll_wx_pay and ll_ali_pay have no fields; they are looked up only to receive listeners, which
    // is why unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.ll_wx_pay, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_ali_pay, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.ivGoodsCover = null;
    target.tvPrice = null;
    target.tvOrderNumber = null;
    target.ivCheckWechatPay = null;
    target.ivCheckAliPay = null;
    target.btnConfirm = null;
  }
}
