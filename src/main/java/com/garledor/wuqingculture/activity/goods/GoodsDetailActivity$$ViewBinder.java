/*
 * Connects GoodsDetailActivity's view fields and its click handler to the inflated layout. bind
 * looks up each view by resource id through the Finder, casts it to the field's declared type and
 * stores it on the target. The confirm button, ivBgPop and the back arrow also get a click
 * listener that forwards to target.onClick. unbind clears the same fields again, so bind must run
 * before any field is read, and unbind only once the views are no longer used.
 */
package com.garledor.wuqingculture.activity.goods;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garledor.wuqingculture.R;
import com.garledor.wuqingculture.view.BannerView;

/**
 * T lets the same binder serve GoodsDetailActivity or any subclass, because it only touches fields
 * and the onClick method declared there.
 */
public class GoodsDetailActivity$$ViewBinder<T extends GoodsDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // view is reused for every lookup and holds the raw View only long enough to cast it and,
        // where needed, attach a listener.
        View view;
        // findRequiredView throws with the description string when the id is absent, so each id
        // used here must exist in the layout the activity sets before calling bind.
        view = finder.findRequiredView(source, R.id.tv_price_point_boootom, "field 'tvPricePointBoootom'");
        // castView checks the type, so a layout that puts a different widget under this id makes
        // bind fail here instead of at first use.
        target.tvPricePointBoootom = finder.<TextView>castView(view, R.id.tv_price_point_boootom, "field 'tvPricePointBoootom'");
        view = finder.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onClick'");
        target.btnConfirm = finder.<Button>castView(view, R.id.btn_confirm, "field 'btnConfirm'");
        // DebouncingOnClickListener ignores a click that follows another before the main thread
        // re-enables clicks, so a rapid double tap on confirm does not run onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // All three listeners forward to the same onClick, which tells the sources apart
                // by view id.
                target.onClick(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_bootom, "field 'llBootom'");
        target.llBootom = finder.<LinearLayout>castView(view, R.id.ll_bootom, "field 'llBootom'");
        view = finder.findRequiredView(source, R.id.banner_top, "field 'bannerTop'");
        target.bannerTop = finder.<BannerView>castView(view, R.id.banner_top, "field 'bannerTop'");
        view = finder.findRequiredView(source, R.id.tv_goods_name, "field 'tvGoodsName'");
        target.tvGoodsName = finder.<TextView>castView(view, R.id.tv_goods_name, "field 'tvGoodsName'");
        view = finder.findRequiredView(source, R.id.tv_price_point, "field 'tvPricePoint'");
        target.tvPricePoint = finder.<TextView>castView(view, R.id.tv_price_point, "field 'tvPricePoint'");
        view = finder.findRequiredView(source, R.id.tv_discount, "field 'tvDiscount'");
        target.tvDiscount = finder.<TextView>castView(view, R.id.tv_discount, "field 'tvDiscount'");
        view = finder.findRequiredView(source, R.id.tv_detail, "field 'tvDetail'");
        target.tvDetail = finder.<TextView>castView(view, R.id.tv_detail, "field 'tvDetail'");
        view = finder.findRequiredView(source, R.id.rv_comment, "field 'rvComment'");
        target.rvComment = finder.<RecyclerView>castView(view, R.id.rv_comment, "field 'rvComment'");
        view = finder.findRequiredView(source, R.id.scrol_detail, "field 'scrolDetail'");
        target.scrolDetail = finder.<ScrollView>castView(view, R.id.scrol_detail, "field 'scrolDetail'");
        view = finder.findRequiredView(source, R.id.tv_orig_price_point, "field 'tvOrigPricePoint'");
        target.tvOrigPricePoint = finder.<TextView>castView(view, R.id.tv_orig_price_point, "field 'tvOrigPricePoint'");
        view = finder.findRequiredView(source, R.id.iv_bg_title, "field 'ivBgTitle'");
        target.ivBgTitle = finder.<ImageView>castView(view, R.id.iv_bg_title, "field 'ivBgTitle'");
        view = finder.findRequiredView(source, R.id.tv_location, "field 'tvLLocation'");
        target.tvLLocation = finder.<TextView>castView(view, R.id.tv_location, "field 'tvLLocation'");
        view = finder.findRequiredView(source, R.id.tv_main_business, "field 'tvMainBusiness'");
        target.tvMainBusiness = finder.<TextView>castView(view, R.id.tv_main_business, "field 'tvMainBusiness'");
        view = finder.findRequiredView(source, R.id.webview_detail, "field 'webView'");
        target.webView = finder.<WebView>castView(view, R.id.webview_detail, "field 'webView'");
        view = finder.findRequiredView(source, R.id.tv_comment_blank, "field 'tvCommentBlank'");
        target.tvCommentBlank = finder.<TextView>castView(view, R.id.tv_comment_blank, "field 'tvCommentBlank'");
        view = finder.findRequiredView(source, R.id.tv_comment_count, "field 'tvCommentCount'");
        target.tvCommentCount = finder.<TextView>castView(view, R.id.tv_comment_count, "field 'tvCommentCount'");
        // ivBgPop is both a stored field and a click source, which is why the lookup message names
        // both uses.
        view = finder.findRequiredView(source, R.id.iv_bg_pop, "field 'ivBgPop' and method 'onClick'");
        target.ivBgPop = finder.<ImageView>castView(view, R.id.iv_bg_pop, "field 'ivBgPop'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.rv_specification, "field 'rvSpecification'");
        target.rvSpecification = finder.<RecyclerView>castView(view, R.id.rv_specification, "field 'rvSpecification'");
        view = finder.findRequiredView(source, R.id.ll_specification, "field 'llSpecification'");
        target.llSpecification = finder.<LinearLayout>castView(view, R.id.ll_specification, "field 'llSpecification'");
        view = finder.findRequiredView(source, R.id.ll_comment, "field 'llComment'");
        target.llComment = finder.<LinearLayout>castView(view, R.id.ll_comment, "field 'llComment'");
        // iv_back gets only a listener and no field, so unbind has nothing of it to clear.
        view = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Nulling drops the activity's references to the views; the click listeners set in bind
        // are not removed here and stay attached to the views.
        target.tvPricePointBoootom = null;
        target.btnConfirm = null;
        target.llBootom = null;
        target.bannerTop = null;
        target.tvGoodsName = null;
        target.tvPricePoint = null;
        target.tvDiscount = null;
        target.tvDetail = null;
        target.rvComment = null;
        target.scrolDetail = null;
        target.tvOrigPricePoint = null;
        target.ivBgTitle = null;
        target.tvLLocation = null;
        target.tvMainBusiness = null;
        target.webView = null;
        target.tvCommentBlank = null;
        target.tvCommentCount = null;
        target.ivBgPop = null;
        target.rvSpecification = null;
        target.llSpecification = null;
        target.llComment = null;
    }
}
