/*
 * Connects the shop screen to its layout for ButterKnife: bind looks up eight views by id in the
 * given source and stores each one, cast to its field's type, in the matching field of the
 * activity, and unbind sets the same eight fields back to null. bind has to run after the layout
 * is in place, because every lookup here is required.
 */
package com.garledor.wuqingculture.activity.home;

import android.view.View;

import butterknife.ButterKnife;

import com.garledor.wuqingculture.R;

public class ShopShowActivity$$ViewBinder<T extends ShopShowActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Each id goes through findRequiredView, which fails with the quoted field description when
     * the view is absent, and then through castView, which converts the found view to the declared
     * field type.
     */
    @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
        target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
        view = finder.findRequiredView(source, R.id.tabs, "field 'tabs'");
        target.tabs = finder.castView(view, R.id.tabs, "field 'tabs'");
        view = finder.findRequiredView(source, R.id.vp_shop, "field 'vpShop'");
        target.vpShop = finder.castView(view, R.id.vp_shop, "field 'vpShop'");
        view = finder.findRequiredView(source, R.id.rv_list, "field 'rvList'");
        target.rvList = finder.castView(view, R.id.rv_list, "field 'rvList'");
        view = finder.findRequiredView(source, R.id.swipe, "field 'refreshLayout'");
        target.refreshLayout = finder.castView(view, R.id.swipe, "field 'refreshLayout'");
        view = finder.findRequiredView(source, R.id.et_search, "field 'editText'");
        target.editText = finder.castView(view, R.id.et_search, "field 'editText'");
        view = finder.findRequiredView(source, R.id.btnSearch, "field 'BtnSearch'");
        target.BtnSearch = finder.castView(view, R.id.btnSearch, "field 'BtnSearch'");
    }

    /**
     * Drops every view reference that bind set, so the activity no longer holds on to its views.
     */
    @Override public void unbind(T target) {
        target.tvTitle = null;
        target.ivBack = null;
        target.tabs = null;
        target.vpShop = null;
        target.rvList = null;
        target.refreshLayout = null;
        target.editText = null;
        target.BtnSearch = null;
    }
}
