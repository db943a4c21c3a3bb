/*
 * Fills AddressAdapter.ViewHolder's four view fields from the inflated row and nulls them again on
 * unbind. Each lookup is required, so a row layout lacking any of these ids fails at binding, and
 * castView converts each view to its field's type.
 */
package com.garledor.wuqingculture.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.garledor.wuqingculture.R;

public class AddressAdapter$ViewHolder$$ViewBinder<T extends com.garledor.wuqingculture.adapter.AddressAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_defult, "field 'ivDefult'");
    target.ivDefult = finder.castView(view, R.id.iv_defult, "field 'ivDefult'");
    view = finder.findRequiredView(source, R.id.tv_name_phone, "field 'tvNamePhone'");
    target.tvNamePhone = finder.castView(view, R.id.tv_name_phone, "field 'tvNamePhone'");
    view = finder.findRequiredView(source, R.id.tv_addr, "field 'tvAddr'");
    target.tvAddr = finder.castView(view, R.id.tv_addr, "field 'tvAddr'");
    view = finder.findRequiredView(source, R.id.iv_edit, "field 'ivEdit'");
    target.ivEdit = finder.castView(view, R.id.iv_edit, "field 'ivEdit'");
  }

  /**
   * Only references are cleared; click listeners set by the adapter stay on the views.
   */
  @Override public void unbind(T target) {
    target.ivDefult = null;
    target.tvNamePhone = null;
    target.tvAddr = null;
    target.ivEdit = null;
  }
}
