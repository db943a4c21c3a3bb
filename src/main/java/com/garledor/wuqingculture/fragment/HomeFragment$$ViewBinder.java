/*
 * Fills a HomeFragment's view fields from its layout and routes taps on eight views to the
 * fragment's onClick, then clears those fields on unbind. bind looks up each id inside source
 * through the Finder, casts the view to the field's declared type and assigns it. The quoted
 * descriptions name the field or method that the lookup serves. Each click view gets its own
 * DebouncingOnClickListener, which passes the tapped view to target.onClick, and onClick tells the
 * views apart by id. unbind nulls only the eleven view fields and leaves the click listeners on
 * the views.
 */
package com.garledor.wuqingculture.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garledor.wuqingculture.R;

/**
 * The type bound on T lets the binder write the fragment's package-private fields for HomeFragment
 * and any subclass.
 */
public class HomeFragment$$ViewBinder<T extends HomeFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, because each view is needed only until it is stored or
    // given a listener.
    View view;
    view = finder.findRequiredView(source, R.id.swipe, "field 'refreshLayout'");
    // castView casts to the type of the field being assigned, so a layout widget of another class
    // fails here, naming refreshLayout.
    target.refreshLayout = finder.castView(view, R.id.swipe, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.sp_search_type, "field 'spSearchType'");
    target.spSearchType = finder.castView(view, R.id.sp_search_type, "field 'spSearchType'");
    view = finder.findRequiredView(source, R.id.tv_search_home, "field 'tvSearchHome'");
    target.tvSearchHome = finder.castView(view, R.id.tv_search_home, "field 'tvSearchHome'");
    view = finder.findRequiredView(source, R.id.iv_weather, "field 'ivWeather'");
    target.ivWeather = finder.castView(view, R.id.iv_weather, "field 'ivWeather'");
    view = finder.findRequiredView(source, R.id.tv_wendu, "field 'tvWendu'");
    target.tvWendu = finder.castView(view, R.id.tv_wendu, "field 'tvWendu'");
    view = finder.findRequiredView(source, R.id.banner_home, "field 'bannerHome'");
    target.bannerHome = finder.castView(view, R.id.banner_home, "field 'bannerHome'");
    view = finder.findRequiredView(source, R.id.tv_hot_title, "field 'tvHotTitle'");
    target.tvHotTitle = finder.castView(view, R.id.tv_hot_title, "field 'tvHotTitle'");
    view = finder.findRequiredView(source, R.id.rv_hot_ticket, "field 'rvHotTicket'");
    target.rvHotTicket = finder.castView(view, R.id.rv_hot_ticket, "field 'rvHotTicket'");
    view = finder.findRequiredView(source, R.id.tv_info, "field 'tvInfo'");
    target.tvInfo = finder.castView(view, R.id.tv_info, "field 'tvInfo'");
    view = finder.findRequiredView(source, R.id.rv_info, "field 'rvInfo'");
    target.rvInfo = finder.castView(view, R.id.rv_info, "field 'rvInfo'");
    view = finder.findRequiredView(source, R.id.scroll_home, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scroll_home, "field 'scrollView'");
    // These click lookups use the same required-view rule: each id must exist in the layout even
    // though no field keeps the view.
    view = finder.findRequiredView(source, R.id.ll_culture_info, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onClick(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_ticket, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onClick(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_point_mall, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onClick(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_shop_show, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onClick(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_sign_in, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onClick(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_search, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onClick(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_info_more, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onClick(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_ticket_more, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onClick(clickedView);
        }
      });
  }

  /**
   * Runs from HomeFragment.onDestroyView. After it, any callback that touches these fields must
   * check for null first.
   */
  @Override
  public void unbind(T target) {
    target.refreshLayout = null;
    target.spSearchType = null;
    target.tvSearchHome = null;
    target.ivWeather = null;
    target.tvWendu = null;
    target.bannerHome = null;
    target.tvHotTitle = null;
    target.rvHotTicket = null;
    target.tvInfo = null;
    target.rvInfo = null;
    target.scrollView = null;
  }
}
