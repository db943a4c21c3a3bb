/*
 * Looks up each view the seat-choosing screen needs in the given source, stores it in the matching
 * target field, and routes the confirm view's clicks to the target's onClick. bind must run before
 * any of those fields is read, and unbind undoes every field assignment bind made.
 */
package com.garledor.wuqingculture.activity.ticket;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garledor.wuqingculture.R;
import com.garledor.wuqingculture.view.SeatTable;

public class ChooseSeatActivity$$ViewBinder<T extends ChooseSeatActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails on a missing id instead of leaving the field null, and the description
   * string names the field in that failure.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_cinema, "field 'tvCinema'");
    target.tvCinema = finder.castView(view, R.id.tv_cinema, "field 'tvCinema'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.confirm, "field 'confirm' and method 'onClick'");
    target.confirm = finder.castView(view, R.id.confirm, "field 'confirm'");
    // The debouncing listener drops a click that arrives straight after another, so one double tap
    // does not start onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.seat, "field 'seat'");
    target.seat = finder.castView(view, R.id.seat, "field 'seat'");
    view = finder.findRequiredView(source, R.id.seatshu, "field 'seatshu'");
    target.seatshu = finder.castView(view, R.id.seatshu, "field 'seatshu'");
    view = finder.findRequiredView(source, R.id.tvzhang, "field 'tvzhang'");
    target.tvzhang = finder.castView(view, R.id.tvzhang, "field 'tvzhang'");
    view = finder.findRequiredView(source, R.id.picetext, "field 'picetext'");
    target.picetext = finder.castView(view, R.id.picetext, "field 'picetext'");
    view = finder.findRequiredView(source, R.id.rv_RecyclerView, "field 'rv_RecyclerView'");
    target.rv_RecyclerView = finder.castView(view, R.id.rv_RecyclerView, "field 'rv_RecyclerView'");
  }

  /**
   * Nulling each bound field lets go of the views, so the target stops holding them once its
   * layout is gone.
   */
  @Override public void unbind(T target) {
    target.tvCinema = null;
    target.tvTime = null;
    target.confirm = null;
    target.seat = null;
    target.seatshu = null;
    target.tvzhang = null;
    target.picetext = null;
    target.rv_RecyclerView = null;
  }
}
