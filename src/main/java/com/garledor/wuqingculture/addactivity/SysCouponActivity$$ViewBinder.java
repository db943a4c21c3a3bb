/*
 * Fills the activity's two bound view fields from its inflated layout and clears them again on
 * unbind. ButterKnife.bind runs bind, so the layout must already be set, and findRequiredView
 * makes both views mandatory in it.
 */
package com.garledor.wuqingculture.addactivity;

import android.view.View;

import butterknife.ButterKnife;

import com.garledor.wuqingculture.R;

public class SysCouponActivity$$ViewBinder<T extends SysCouponActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.rl_title, "field 'rlTitle'");
        target.rlTitle = finder.castView(view, R.id.rl_title, "field 'rlTitle'");
        view = finder.findRequiredView(source, R.id.rv_content, "field 'rvTabContent'");
        target.rvTabContent = finder.castView(view, R.id.rv_content, "field 'rvTabContent'");
    }

    @Override
    public void unbind(T target) {
        target.rlTitle = null;
        target.rvTabContent = null;
    }
}
