/*
 * Fills CouponAdapter.ViewHolder's five view fields: the top background, value text, name,
 * validity time and status icon. Every lookup is required, so a coupon row layout missing any of
 * these ids fails when the holder is built. unbind nulls all five references.
 */
package com.garledor.wuqingculture.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.garledor.wuqingculture.R;

public class CouponAdapter$ViewHolder$$ViewBinder<T extends com.garledor.wuqingculture.adapter.CouponAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_bg_top, "field 'ivBgTop'");
    target.ivBgTop = finder.castView(view, R.id.iv_bg_top, "field 'ivBgTop'");
    view = finder.findRequiredView(source, R.id.tv_value, "field 'tvValue'");
    target.tvValue = finder.castView(view, R.id.tv_value, "field 'tvValue'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.iv_status, "field 'ivStatus'");
    target.ivStatus = finder.castView(view, R.id.iv_status, "field 'ivStatus'");
  }

  @Override public void unbind(T target) {
    target.ivBgTop = null;
    target.tvValue = null;
    target.tvName = null;
    target.tvTime = null;
    target.ivStatus = null;
  }
}
