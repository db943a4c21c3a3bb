/*
 * Binds ChooseTicketActivity's five view fields to their layout ids. bind looks up each required
 * view in source and casts it into the matching field. unbind sets the same fields back to null.
 */
package com.garledor.wuqingculture.activity.ticket;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import butterknife.ButterKnife;

import com.garledor.wuqingculture.R;

public class ChooseTicketActivity$$ViewBinder<T extends com.garledor.wuqingculture.activity.ticket.ChooseTicketActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    // findRequiredView throws when the id is missing, and the field description is used in its
    // message.
    View view;
    view = (View) finder.findRequiredView(source, R.id.rl_title, "field 'rlTitle'");
    target.rlTitle = (RelativeLayout) finder.castView(view, R.id.rl_title, "field 'rlTitle'");
    view = (View) finder.findRequiredView(source, R.id.sp_city, "field 'spCity'");
    target.spCity = (Spinner) finder.castView(view, R.id.sp_city, "field 'spCity'");
    view = (View) finder.findRequiredView(source, R.id.sp_district, "field 'spDistrict'");
    target.spDistrict = (Spinner) finder.castView(view, R.id.sp_district, "field 'spDistrict'");
    view = (View) finder.findRequiredView(source, R.id.tabs, "field 'tabs'");
    target.tabs = (TabLayout) finder.castView(view, R.id.tabs, "field 'tabs'");
    view = (View) finder.findRequiredView(source, R.id.rv_tab_content, "field 'rvContent'");
    target.rvContent = (RecyclerView) finder.castView(view, R.id.rv_tab_content, "field 'rvContent'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the references after unbinding keeps the activity from holding onto views it no
    // longer shows.
    target.rlTitle = null;
    target.spCity = null;
    target.spDistrict = null;
    target.tabs = null;
    target.rvContent = null;
  }
}
