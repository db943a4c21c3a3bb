/*
 * Binds the order screen's views to the activity's fields and routes their clicks back to it. bind
 * looks up each view by id in the source, casts it to the field's type and stores it on the
 * target. Eleven of those views also get a debouncing listener that forwards to the target's
 * single onClick method, which tells them apart by view id. unbind clears the same fields
 * afterwards. bind must run after the layout is set, because each lookup is required and fails
 * when its id is absent.
 */
package com.garledor.wuqingculture.activity.goods;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garledor.wuqingculture.R;

/**
 * Declared in the activity's package so it can assign the activity's package-private view fields
 * and call its onClick directly.
 */
public class MakeOrderActivity$$ViewBinder<T extends com.garledor.wuqingculture.activity.goods.MakeOrderActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Finder abstracts where views are looked up; source is the object searched, here the activity
   * whose content view holds these ids.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Plain binding: the view is found and cast in one expression, and the quoted text only labels
    // the field in the error raised when the id is missing or the view has the wrong type.
    target.ivGoodsCover = finder.castView((View) finder.findRequiredView(source, R.id.iv_goods_cover, "field 'ivGoodsCover'"), R.id.iv_goods_cover, "field 'ivGoodsCover'");
    target.tvGoodsName = finder.castView((View) finder.findRequiredView(source, R.id.tv_goods_name, "field 'tvGoodsName'"), R.id.tv_goods_name, "field 'tvGoodsName'");
    target.tvGoodsPoint = finder.castView((View) finder.findRequiredView(source, R.id.tv_goods_point, "field 'tvGoodsPoint'"), R.id.tv_goods_point, "field 'tvGoodsPoint'");
    // Shared local reused for each view that needs both a field and a click listener, so the same
    // found instance is stored and wired.
    View view;
    // The description names both the field and the onClick method, because a missing view would
    // break both.
    view = (View) finder.findRequiredView(source, R.id.ll_goods_info, "field 'llGoodsInfo' and method 'onClick'");
    target.llGoodsInfo = finder.castView(view, R.id.ll_goods_info, "field 'llGoodsInfo'");
    // The debouncing listener drops a click that arrives before the main thread re-enables clicks,
    // so a quick double tap on these controls reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        // Each listener forwards to the same target.onClick; ids that the activity's switch has no
        // case for, ll_goods_info and integral, reach it and do nothing there.
        target.onClick(view);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_amount_subtract, "field 'tvAmountSubtract' and method 'onClick'");
    target.tvAmountSubtract = finder.castView(view, R.id.tv_amount_subtract, "field 'tvAmountSubtract'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.tvAmount = finder.castView((View) finder.findRequiredView(source, R.id.tv_amount, "field 'tvAmount'"), R.id.tv_amount, "field 'tvAmount'");
    view = (View) finder.findRequiredView(source, R.id.tv_amount_plus, "field 'tvAmountPlus' and method 'onClick'");
    target.tvAmountPlus = finder.castView(view, R.id.tv_amount_plus, "field 'tvAmountPlus'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.tvNamePhone = finder.castView((View) finder.findRequiredView(source, R.id.tv_name_phone, "field 'tvNamePhone'"), R.id.tv_name_phone, "field 'tvNamePhone'");
    target.tvAddr = finder.castView((View) finder.findRequiredView(source, R.id.tv_addr, "field 'tvAddr'"), R.id.tv_addr, "field 'tvAddr'");
    view = (View) finder.findRequiredView(source, R.id.ll_address, "field 'llAddress' and method 'onClick'");
    target.llAddress = finder.castView(view, R.id.ll_address, "field 'llAddress'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.tvPointTotalBoootom = finder.castView((View) finder.findRequiredView(source, R.id.tv_point_total_boootom, "field 'tvPointTotalBoootom'"), R.id.tv_point_total_boootom, "field 'tvPointTotalBoootom'");
    view = (View) finder.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onClick'");
    target.btnConfirm = finder.castView(view, R.id.btn_confirm, "field 'btnConfirm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.coupon_pay, "field 'coupon_pay' and method 'onClick'");
    target.coupon_pay = finder.castView(view, R.id.coupon_pay, "field 'coupon_pay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.integral, "field 'integral' and method 'onClick'");
    target.integral = finder.castView(view, R.id.integral, "field 'integral'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.ll_bootom = finder.castView((View) finder.findRequiredView(source, R.id.ll_bootom, "field 'll_bootom'"), R.id.ll_bootom, "field 'll_bootom'");
    target.useCoupon = finder.castView((View) finder.findRequiredView(source, R.id.useCoupon, "field 'useCoupon'"), R.id.useCoupon, "field 'useCoupon'");
    view = (View) finder.findRequiredView(source, R.id.btn_close, "field 'btn_close' and method 'onClick'");
    target.btn_close = finder.castView(view, R.id.btn_close, "field 'btn_close'");
    // btn_close and btn_cencle get separate listeners even though onClick handles both the same
    // way.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.btn_cencle, "field 'btn_cencle' and method 'onClick'");
    target.btn_cencle = finder.castView(view, R.id.btn_cencle, "field 'btn_cencle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.usable_coupon, "field 'usable_coupon' and method 'onClick'");
    target.usable_coupon = finder.castView(view, R.id.usable_coupon, "field 'usable_coupon'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.Unusable_coupon, "field 'Unusable_coupon' and method 'onClick'");
    target.Unusable_coupon = finder.castView(view, R.id.Unusable_coupon, "field 'Unusable_coupon'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    // re_clercoupon is bound here, but its layout manager and adapter are set later by the
    // activity's initView.
    target.re_clercoupon = finder.castView((View) finder.findRequiredView(source, R.id.re_clercoupon, "field 're_clercoupon'"), R.id.re_clercoupon, "field 're_clercoupon'");
    target.integral_number = finder.castView((View) finder.findRequiredView(source, R.id.integral_number, "field 'integral_number'"), R.id.integral_number, "field 'integral_number'");
    target.integral_rule_text = finder.castView((View) finder.findRequiredView(source, R.id.integral_rule_text, "field 'integral_rule_text'"), R.id.integral_rule_text, "field 'integral_rule_text'");
    target.integral_compile_text = finder.castView((View) finder.findRequiredView(source, R.id.integral_compile_text, "field 'integral_compile_text'"), R.id.integral_compile_text, "field 'integral_compile_text'");
    target.integral_counteract_text = finder.castView((View) finder.findRequiredView(source, R.id.integral_counteract_text, "field 'integral_counteract_text'"), R.id.integral_counteract_text, "field 'integral_counteract_text'");
    target.buynumber = finder.castView((View) finder.findRequiredView(source, R.id.buynumber, "field 'buynumber'"), R.id.buynumber, "field 'buynumber'");
    // The id coupon1 fills the field CouponText; the lookup is by id, so the field name need not
    // match it.
    target.CouponText = finder.castView((View) finder.findRequiredView(source, R.id.coupon1, "field 'CouponText'"), R.id.coupon1, "field 'CouponText'");
    target.tvgoods = finder.castView((View) finder.findRequiredView(source, R.id.tv_goods, "field 'tvgoods'"), R.id.tv_goods, "field 'tvgoods'");
  }

  /**
   * Sets every field that bind assigned back to null, releasing the activity's hold on the view
   * tree; the click listeners stay attached to the views themselves.
   */
  @Override
  public void unbind(T target) {
    target.ivGoodsCover = null;
    target.tvGoodsName = null;
    target.tvGoodsPoint = null;
    target.llGoodsInfo = null;
    target.tvAmountSubtract = null;
    target.tvAmount = null;
    target.tvAmountPlus = null;
    target.tvNamePhone = null;
    target.tvAddr = null;
    target.llAddress = null;
    target.tvPointTotalBoootom = null;
    target.btnConfirm = null;
    target.coupon_pay = null;
    target.integral = null;
    target.ll_bootom = null;
    target.useCoupon = null;
    target.btn_close = null;
    target.btn_cencle = null;
    target.usable_coupon = null;
    target.Unusable_coupon = null;
    target.re_clercoupon = null;
    target.integral_number = null;
    target.integral_rule_text = null;
    target.integral_compile_text = null;
    target.integral_counteract_text = null;
    target.buynumber = null;
    target.CouponText = null;
    target.tvgoods = null;
  }
}
