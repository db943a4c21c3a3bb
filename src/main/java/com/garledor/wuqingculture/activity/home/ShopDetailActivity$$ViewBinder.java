/*
 * Connects ShopDetailActivity's annotated fields to the views in its inflated layout, then
 * releases them again. bind looks up each id in source through the finder, casts the view to the
 * field's declared type and stores it on the target. Two of the views also get click listeners
 * that forward to target.onClick. unbind nulls the same fields so the activity no longer holds
 * those views. bind needs the layout to be set already, which ShopDetailActivity ensures by
 * calling ButterKnife.bind right after setContentView.
 */
package com.garledor.wuqingculture.activity.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garledor.wuqingculture.R;
import com.garledor.wuqingculture.view.BannerView;

public class ShopDetailActivity$$ViewBinder<T extends ShopDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup goes through findRequiredView, so a missing id stops binding with an error that
   * quotes the description string, such as field 'tvShopName'. The string has no other effect.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_cover_top, "field 'ivCoverTop'");
    target.ivCoverTop = finder.castView(view, R.id.iv_cover_top, "field 'ivCoverTop'");
    view = finder.findRequiredView(source, R.id.tv_shop_name, "field 'tvShopName'");
    target.tvShopName = finder.castView(view, R.id.tv_shop_name, "field 'tvShopName'");
    view = finder.findRequiredView(source, R.id.tv_business_type, "field 'tvBusinessType'");
    target.tvBusinessType = finder.castView(view, R.id.tv_business_type, "field 'tvBusinessType'");
    view = finder.findRequiredView(source, R.id.tv_location, "field 'tvLocation'");
    target.tvLocation = finder.castView(view, R.id.tv_location, "field 'tvLocation'");
    view = finder.findRequiredView(source, R.id.tv_main_business, "field 'tvMainBusiness'");
    target.tvMainBusiness = finder.castView(view, R.id.tv_main_business, "field 'tvMainBusiness'");
    view = finder.findRequiredView(source, R.id.rv_coupon, "field 'rvCoupon'");
    target.rvCoupon = finder.castView(view, R.id.rv_coupon, "field 'rvCoupon'");
    view = finder.findRequiredView(source, R.id.rv_goods, "field 'rvGoods'");
    target.rvGoods = finder.castView(view, R.id.rv_goods, "field 'rvGoods'");
    view = finder.findRequiredView(source, R.id.tv_detail, "field 'tvDetail'");
    target.tvDetail = finder.castView(view, R.id.tv_detail, "field 'tvDetail'");
    view = finder.findRequiredView(source, R.id.webview_detail, "field 'webviewDetail'");
    target.webviewDetail = finder.castView(view, R.id.webview_detail, "field 'webviewDetail'");
    view = finder.findRequiredView(source, R.id.scrol_detail, "field 'scrolDetail'");
    target.scrolDetail = finder.castView(view, R.id.scrol_detail, "field 'scrolDetail'");
    view = finder.findRequiredView(source, R.id.iv_bg_title, "field 'ivBgTitle'");
    target.ivBgTitle = finder.castView(view, R.id.iv_bg_title, "field 'ivBgTitle'");
    // iv_back is both stored and clickable, so its description names the field and the method. The
    // same view instance receives the listener below.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    // DebouncingOnClickListener ignores a click that follows too closely on one already handled,
    // so a rapid double tap on back reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fl_title, "field 'flTitle'");
    target.flTitle = finder.castView(view, R.id.fl_title, "field 'flTitle'");
    view = finder.findRequiredView(source, R.id.ll_shop_coupon, "field 'llShopCoupon'");
    target.llShopCoupon = finder.castView(view, R.id.ll_shop_coupon, "field 'llShopCoupon'");
    view = finder.findRequiredView(source, R.id.ll_shop_goods, "field 'llShopGoods'");
    target.llShopGoods = finder.castView(view, R.id.ll_shop_goods, "field 'llShopGoods'");
    view = finder.findRequiredView(source, R.id.banner_top, "field 'bannerView'");
    target.bannerView = finder.castView(view, R.id.banner_top, "field 'bannerView'");
    // ll_location has no field. The view is looked up only to attach the click listener, which is
    // why unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.ll_location, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears exactly the fields bind assigned. The click listeners stay on the views themselves.
   */
  @Override public void unbind(T target) {
    target.ivCoverTop = null;
    target.tvShopName = null;
    target.tvBusinessType = null;
    target.tvLocation = null;
    target.tvMainBusiness = null;
    target.rvCoupon = null;
    target.rvGoods = null;
    target.tvDetail = null;
    target.webviewDetail = null;
    target.scrolDetail = null;
    target.ivBgTitle = null;
    target.ivBack = null;
    target.flTitle = null;
    target.llShopCoupon = null;
    target.llShopGoods = null;
    target.bannerView = null;
  }
}
