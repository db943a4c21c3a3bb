/*
 * Connects the order detail screen's nineteen view fields to views in its layout by resource id,
 * and routes clicks on the cover image and the goods-info row to the activity's onClick. bind
 * finds each required view through the ButterKnife finder, casts it to the field's type and stores
 * it on the target. unbind nulls every one of those fields.
 */
package com.garledor.wuqingculture.activity.person;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garledor.wuqingculture.R;

public class OrderDetailActivity$$ViewBinder<T extends OrderDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so a layout missing any of these ids fails binding rather than
   * leaving a field null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description names both the field and the click method, so a failure message points at
    // both uses of this id.
    view = finder.findRequiredView(source, R.id.iv_goods_cover, "field 'ivGoodsCover' and method 'onClick'");
    target.ivGoodsCover = finder.castView(view, R.id.iv_goods_cover, "field 'ivGoodsCover'");
    // DebouncingOnClickListener ignores further clicks until a re-enable task it posts to the view
    // runs. This keeps a fast double tap from reaching onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        // Passes the clicked view so the activity can tell the two click targets apart by id.
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_goods_name, "field 'tvGoodsName'");
    target.tvGoodsName = finder.castView(view, R.id.tv_goods_name, "field 'tvGoodsName'");
    view = finder.findRequiredView(source, R.id.tv_goods_point, "field 'tvGoodsPoint'");
    target.tvGoodsPoint = finder.castView(view, R.id.tv_goods_point, "field 'tvGoodsPoint'");
    view = finder.findRequiredView(source, R.id.tv_goods_amount, "field 'tvGoodsAmount'");
    target.tvGoodsAmount = finder.castView(view, R.id.tv_goods_amount, "field 'tvGoodsAmount'");
    // Shares the same onClick handler as the cover image, with its own debouncing listener.
    view = finder.findRequiredView(source, R.id.ll_goods_info, "field 'llGoodsInfo' and method 'onClick'");
    target.llGoodsInfo = finder.castView(view, R.id.ll_goods_info, "field 'llGoodsInfo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_order_point, "field 'tvOrderPoint'");
    target.tvOrderPoint = finder.castView(view, R.id.tv_order_point, "field 'tvOrderPoint'");
    view = finder.findRequiredView(source, R.id.tv_order_number, "field 'tvOrderNumber'");
    target.tvOrderNumber = finder.castView(view, R.id.tv_order_number, "field 'tvOrderNumber'");
    view = finder.findRequiredView(source, R.id.tv_order_time, "field 'tvOrderTime'");
    target.tvOrderTime = finder.castView(view, R.id.tv_order_time, "field 'tvOrderTime'");
    view = finder.findRequiredView(source, R.id.tv_order_addr, "field 'tvOrderAddr'");
    target.tvOrderAddr = finder.castView(view, R.id.tv_order_addr, "field 'tvOrderAddr'");
    view = finder.findRequiredView(source, R.id.ll_got_addr, "field 'llGotAddr'");
    target.llGotAddr = finder.castView(view, R.id.ll_got_addr, "field 'llGotAddr'");
    view = finder.findRequiredView(source, R.id.tv_order_get_person, "field 'tvOrderGetPerson'");
    target.tvOrderGetPerson = finder.castView(view, R.id.tv_order_get_person, "field 'tvOrderGetPerson'");
    view = finder.findRequiredView(source, R.id.ll_got_name, "field 'llGotName'");
    target.llGotName = finder.castView(view, R.id.ll_got_name, "field 'llGotName'");
    view = finder.findRequiredView(source, R.id.tv_order_phone, "field 'tvOrderPhone'");
    target.tvOrderPhone = finder.castView(view, R.id.tv_order_phone, "field 'tvOrderPhone'");
    view = finder.findRequiredView(source, R.id.ll_got_phone, "field 'llGotPhone'");
    target.llGotPhone = finder.castView(view, R.id.ll_got_phone, "field 'llGotPhone'");
    view = finder.findRequiredView(source, R.id.tv_order_status, "field 'tvOrderStatus'");
    target.tvOrderStatus = finder.castView(view, R.id.tv_order_status, "field 'tvOrderStatus'");
    view = finder.findRequiredView(source, R.id.tv_code, "field 'tvCode'");
    target.tvCode = finder.castView(view, R.id.tv_code, "field 'tvCode'");
    view = finder.findRequiredView(source, R.id.ll_code, "field 'llCode'");
    target.llCode = finder.castView(view, R.id.ll_code, "field 'llCode'");
    view = finder.findRequiredView(source, R.id.seatLin, "field 'seatLin'");
    target.seatLin = finder.castView(view, R.id.seatLin, "field 'seatLin'");
    view = finder.findRequiredView(source, R.id.TextSeat, "field 'TextSeat'");
    target.TextSeat = finder.castView(view, R.id.TextSeat, "field 'TextSeat'");
  }

  /**
   * Only the field references are cleared. The click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.ivGoodsCover = null;
    target.tvGoodsName = null;
    target.tvGoodsPoint = null;
    target.tvGoodsAmount = null;
    target.llGoodsInfo = null;
    target.tvOrderPoint = null;
    target.tvOrderNumber = null;
    target.tvOrderTime = null;
    target.tvOrderAddr = null;
    target.llGotAddr = null;
    target.tvOrderGetPerson = null;
    target.llGotName = null;
    target.tvOrderPhone = null;
    target.llGotPhone = null;
    target.tvOrderStatus = null;
    target.tvCode = null;
    target.llCode = null;
    target.seatLin = null;
    target.TextSeat = null;
  }
}
