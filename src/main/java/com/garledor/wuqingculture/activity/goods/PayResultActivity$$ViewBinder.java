/*
 * Connects the sixteen view fields of a PayResultActivity to the views with matching layout ids,
 * and clears them again. bind looks up each id in source through the Finder. castView then
 * converts the found View to the field's type before it is stored on target. unbind sets every one
 * of those same fields back to null. bind must run after the activity's content view is set,
 * because each lookup searches the already inflated layout.
 */
package com.garledor.wuqingculture.activity.goods;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garledor.wuqingculture.R;

/**
 * Typed on T extends PayResultActivity so the binder can write the activity's package-private
 * fields directly, which Java allows because both classes share a package.
 */
public class PayResultActivity$$ViewBinder<T extends PayResultActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One scratch reference is reused for every lookup, and each find is followed at once by
        // its cast, so the variable never carries a view from one field to the next.
        View view;
        // findRequiredView fails rather than returning null when no view has the id. The quoted
        // field description appears in that failure, so an id removed from the layout is reported
        // here by field name.
        view = finder.findRequiredView(source, R.id.iv_result, "field 'ivResult'");
        target.ivResult = finder.castView(view, R.id.iv_result, "field 'ivResult'");
        view = finder.findRequiredView(source, R.id.tv_result, "field 'tvResult'");
        target.tvResult = finder.castView(view, R.id.tv_result, "field 'tvResult'");
        view = finder.findRequiredView(source, R.id.iv_goods_cover, "field 'ivGoodsCover'");
        target.ivGoodsCover = finder.castView(view, R.id.iv_goods_cover, "field 'ivGoodsCover'");
        view = finder.findRequiredView(source, R.id.tv_goods_name, "field 'tvGoodsName'");
        target.tvGoodsName = finder.castView(view, R.id.tv_goods_name, "field 'tvGoodsName'");
        view = finder.findRequiredView(source, R.id.tv_goods_point, "field 'tvGoodsPoint'");
        target.tvGoodsPoint = finder.castView(view, R.id.tv_goods_point, "field 'tvGoodsPoint'");
        view = finder.findRequiredView(source, R.id.tv_goods_amount, "field 'tvGoodsAmount'");
        target.tvGoodsAmount = finder.castView(view, R.id.tv_goods_amount, "field 'tvGoodsAmount'");
        // Containers such as this LinearLayout are bound the same way as text and image views;
        // castView takes its result type from the field being assigned.
        view = finder.findRequiredView(source, R.id.ll_goods_info, "field 'llGoodsInfo'");
        target.llGoodsInfo = finder.castView(view, R.id.ll_goods_info, "field 'llGoodsInfo'");
        view = finder.findRequiredView(source, R.id.tv_order_point, "field 'tvOrderPoint'");
        target.tvOrderPoint = finder.castView(view, R.id.tv_order_point, "field 'tvOrderPoint'");
        view = finder.findRequiredView(source, R.id.tv_order_number, "field 'tvOrderNumber'");
        target.tvOrderNumber = finder.castView(view, R.id.tv_order_number, "field 'tvOrderNumber'");
        view = finder.findRequiredView(source, R.id.tv_order_time, "field 'tvOrderTime'");
        target.tvOrderTime = finder.castView(view, R.id.tv_order_time, "field 'tvOrderTime'");
        view = finder.findRequiredView(source, R.id.tv_order_addr, "field 'tvOrderAddr'");
        target.tvOrderAddr = finder.castView(view, R.id.tv_order_addr, "field 'tvOrderAddr'");
        view = finder.findRequiredView(source, R.id.tv_order_get_person, "field 'tvOrderGetPerson'");
        target.tvOrderGetPerson = finder.castView(view, R.id.tv_order_get_person, "field 'tvOrderGetPerson'");
        view = finder.findRequiredView(source, R.id.tv_order_phone, "field 'tvOrderPhone'");
        target.tvOrderPhone = finder.castView(view, R.id.tv_order_phone, "field 'tvOrderPhone'");
        view = finder.findRequiredView(source, R.id.tv_order_status, "field 'tvOrderStatus'");
        target.tvOrderStatus = finder.castView(view, R.id.tv_order_status, "field 'tvOrderStatus'");
        view = finder.findRequiredView(source, R.id.ll_code, "field 'llCode'");
        target.llCode = finder.castView(view, R.id.ll_code, "field 'llCode'");
        view = finder.findRequiredView(source, R.id.tv_code, "field 'tvCode'");
        target.tvCode = finder.castView(view, R.id.tv_code, "field 'tvCode'");
    }

    @Override
    public void unbind(T target) {
        // After this call every bound field reads null, so no code may touch these views once
        // unbind has run.
        target.ivResult = null;
        target.tvResult = null;
        target.ivGoodsCover = null;
        target.tvGoodsName = null;
        target.tvGoodsPoint = null;
        target.tvGoodsAmount = null;
        target.llGoodsInfo = null;
        target.tvOrderPoint = null;
        target.tvOrderNumber = null;
        target.tvOrderTime = null;
        target.tvOrderAddr = null;
        target.tvOrderGetPerson = null;
        target.tvOrderPhone = null;
        target.tvOrderStatus = null;
        target.llCode = null;
        target.tvCode = null;
    }
}
