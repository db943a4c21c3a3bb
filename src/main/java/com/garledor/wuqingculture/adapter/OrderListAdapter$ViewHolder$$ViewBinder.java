/*
 * Copies the fifteen views of an order-list row into the matching fields of an
 * OrderListAdapter.ViewHolder, and clears them again. bind looks up each view by resource id in
 * the given source and casts it to the field's type. If the layout lacks one of these ids, or
 * holds the wrong widget type under it, binding stops with an exception rather than leaving a null
 * field. The quoted field names only label that error. unbind sets the same fields back to null so
 * the holder no longer keeps the views.
 */
package com.garledor.wuqingculture.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garledor.wuqingculture.R;

public class OrderListAdapter$ViewHolder$$ViewBinder<T extends OrderListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    /**
     * Reached through ButterKnife.bind from the ViewHolder constructor, with the row's root view
     * as source. Each pair of lines reuses the one local view, finding first and then casting, in
     * the order the fields are declared.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_order_number, "field 'tvOrderNumber'");
        target.tvOrderNumber = finder.castView(view, R.id.tv_order_number, "field 'tvOrderNumber'");
        view = finder.findRequiredView(source, R.id.tv_order_status, "field 'tvOrderStatus'");
        target.tvOrderStatus = finder.castView(view, R.id.tv_order_status, "field 'tvOrderStatus'");
        view = finder.findRequiredView(source, R.id.iv_goods_cover, "field 'ivGoodsCover'");
        target.ivGoodsCover = finder.castView(view, R.id.iv_goods_cover, "field 'ivGoodsCover'");
        view = finder.findRequiredView(source, R.id.tv_goods_name, "field 'tvGoodsName'");
        target.tvGoodsName = finder.castView(view, R.id.tv_goods_name, "field 'tvGoodsName'");
        view = finder.findRequiredView(source, R.id.tv_goods_point, "field 'tvGoodsPoint'");
        target.tvGoodsPoint = finder.castView(view, R.id.tv_goods_point, "field 'tvGoodsPoint'");
        view = finder.findRequiredView(source, R.id.tv_goods_amount, "field 'tvGoodsAmount'");
        target.tvGoodsAmount = finder.castView(view, R.id.tv_goods_amount, "field 'tvGoodsAmount'");
        // The LinearLayout is bound like the text views, so item_order_list must hold
        // ll_goods_info as a LinearLayout or binding fails.
        view = finder.findRequiredView(source, R.id.ll_goods_info, "field 'llGoodsInfo'");
        target.llGoodsInfo = finder.castView(view, R.id.ll_goods_info, "field 'llGoodsInfo'");
        view = finder.findRequiredView(source, R.id.tv_order_amount, "field 'tvOrderAmount'");
        target.tvOrderAmount = finder.castView(view, R.id.tv_order_amount, "field 'tvOrderAmount'");
        view = finder.findRequiredView(source, R.id.tv_pay_total, "field 'tvPayTotal'");
        target.tvPayTotal = finder.castView(view, R.id.tv_pay_total, "field 'tvPayTotal'");
        view = finder.findRequiredView(source, R.id.tv_del_order, "field 'tvDelOrder'");
        target.tvDelOrder = finder.castView(view, R.id.tv_del_order, "field 'tvDelOrder'");
        view = finder.findRequiredView(source, R.id.tv_cancel_order, "field 'tvCancelOrder'");
        target.tvCancelOrder = finder.castView(view, R.id.tv_cancel_order, "field 'tvCancelOrder'");
        view = finder.findRequiredView(source, R.id.tv_comment_order, "field 'tvCommentOrder'");
        target.tvCommentOrder = finder.castView(view, R.id.tv_comment_order, "field 'tvCommentOrder'");
        view = finder.findRequiredView(source, R.id.tv_pay_order, "field 'tvPayOrder'");
        target.tvPayOrder = finder.castView(view, R.id.tv_pay_order, "field 'tvPayOrder'");
        view = finder.findRequiredView(source, R.id.tv_confirm_got, "field 'tvConfirmGot'");
        target.tvConfirmGot = finder.castView(view, R.id.tv_confirm_got, "field 'tvConfirmGot'");
        view = finder.findRequiredView(source, R.id.tv_refound_order, "field 'tvRefoundOrder'");
        target.tvRefoundOrder = finder.castView(view, R.id.tv_refound_order, "field 'tvRefoundOrder'");
    }

    /**
     * Nulls each field that bind set, one for one; a field added to bind but not here would keep
     * its view after unbinding.
     */
    @Override public void unbind(T target) {
        target.tvOrderNumber = null;
        target.tvOrderStatus = null;
        target.ivGoodsCover = null;
        target.tvGoodsName = null;
        target.tvGoodsPoint = null;
        target.tvGoodsAmount = null;
        target.llGoodsInfo = null;
        target.tvOrderAmount = null;
        target.tvPayTotal = null;
        target.tvDelOrder = null;
        target.tvCancelOrder = null;
        target.tvCommentOrder = null;
        target.tvPayOrder = null;
        target.tvConfirmGot = null;
        target.tvRefoundOrder = null;
    }
}
