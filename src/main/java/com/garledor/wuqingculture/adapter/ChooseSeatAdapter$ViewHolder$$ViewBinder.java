/*
 * Fills ChooseSeatAdapter.ViewHolder's seat text, delete icon and price text from the row view,
 * failing at bind time if any id is missing, and nulls the three fields on unbind.
 */
package com.garledor.wuqingculture.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.garledor.wuqingculture.R;

public class ChooseSeatAdapter$ViewHolder$$ViewBinder<T extends com.garledor.wuqingculture.adapter.ChooseSeatAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.seatText, "field 'seatText'");
    target.seatText = finder.castView(view, R.id.seatText, "field 'seatText'");
    view = finder.findRequiredView(source, R.id.deleteImage, "field 'deleteImage'");
    target.deleteImage = finder.castView(view, R.id.deleteImage, "field 'deleteImage'");
    view = finder.findRequiredView(source, R.id.priceText, "field 'priceText'");
    target.priceText = finder.castView(view, R.id.priceText, "field 'priceText'");
  }

  @Override public void unbind(T target) {
    target.seatText = null;
    target.deleteImage = null;
    target.priceText = null;
  }
}
