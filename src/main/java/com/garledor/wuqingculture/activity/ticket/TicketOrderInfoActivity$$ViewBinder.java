/*
 * Binds TicketOrderInfoActivity's eight view fields from the inflated layout and wires the confirm
 * button to the activity's onClick, then clears those fields on unbind. bind finds each id under
 * source through the finder and then casts the view to the field's type. Every lookup is required,
 * so a layout missing any of these ids fails at bind time rather than leaving a null field. The
 * string passed with each id names the field or method in that failure's message.
 */
package com.garledor.wuqingculture.activity.ticket;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garledor.wuqingculture.R;

public class TicketOrderInfoActivity$$ViewBinder<T extends com.garledor.wuqingculture.activity.ticket.TicketOrderInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tv_location, "field 'tvLocation'");
    target.tvLocation = finder.castView(view, R.id.tv_location, "field 'tvLocation'");
    view = finder.findRequiredView(source, R.id.tv_seat, "field 'tvSeat'");
    target.tvSeat = finder.castView(view, R.id.tv_seat, "field 'tvSeat'");
    view = finder.findRequiredView(source, R.id.iv_ticket_cover, "field 'ivTicketCover'");
    target.ivTicketCover = finder.castView(view, R.id.iv_ticket_cover, "field 'ivTicketCover'");
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'");
    target.tvPhone = finder.castView(view, R.id.tv_phone, "field 'tvPhone'");
    view = finder.findRequiredView(source, R.id.tv_use_point, "field 'tvUsePoint'");
    target.tvUsePoint = finder.castView(view, R.id.tv_use_point, "field 'tvUsePoint'");
    view = finder.findRequiredView(source, R.id.tv_pay_total, "field 'tvPayTotal'");
    target.tvPayTotal = finder.castView(view, R.id.tv_pay_total, "field 'tvPayTotal'");
    view = finder.findRequiredView(source, R.id.btn_confirm, "method 'onClick'");
    // DebouncingOnClickListener filters rapid repeat clicks, so a double tap on confirm does not
    // start payment twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  /**
   * unbind only drops the field references; the click listener set on the confirm button stays
   * attached to the view.
   */
  @Override public void unbind(T target) {
    target.tvName = null;
    target.tvTime = null;
    target.tvLocation = null;
    target.tvSeat = null;
    target.ivTicketCover = null;
    target.tvPhone = null;
    target.tvUsePoint = null;
    target.tvPayTotal = null;
  }
}
