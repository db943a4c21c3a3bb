/*
 * Assigns and clears the four text views of a pay-record row in PayRecordAdapter.ViewHolder.
 */
package com.garledor.wuqingculture.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garledor.wuqingculture.R;

/**
 * Binds the four pay record fields by id. A missing id or a wrong view type throws.
 */
public class PayRecordAdapter$ViewHolder$$ViewBinder<T extends PayRecordAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    /**
     * Each id is found in the source view and cast to TextView in field order. The quoted field
     * names appear only in the error for a missing view.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.tv_type, "field 'tvType'");
        target.tvType = finder.castView(view, R.id.tv_type, "field 'tvType'");
        view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
        target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
        view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
        target.tvPrice = finder.castView(view, R.id.tv_price, "field 'tvPrice'");
    }

    /**
     * Sets all four fields back to null, matching what bind set.
     */
    @Override public void unbind(T target) {
        target.tvTitle = null;
        target.tvType = null;
        target.tvTime = null;
        target.tvPrice = null;
    }
}
