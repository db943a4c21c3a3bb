/*
 * Connects JoinActivity's annotated fields and click handler to the views of its form layout. bind
 * looks up each of the ten ids in the source, casts the view and stores it on the target. The
 * get-code text and the confirm button also get a listener forwarding to target.onClick, and
 * unbind clears every field. Each lookup is required, so bind must run after the layout is set.
 */
package com.garledor.wuqingculture.activity.home;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garledor.wuqingculture.R;

public class JoinActivity$$ViewBinder<T extends JoinActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id fails here with the quoted description, which names the field that could not be
    // bound.
    view = finder.findRequiredView(source, R.id.iv_item, "field 'ivItem'");
    target.ivItem = finder.castView(view, R.id.iv_item, "field 'ivItem'");
    view = finder.findRequiredView(source, R.id.tv_activity_title, "field 'tvActivityTitle'");
    target.tvActivityTitle = finder.castView(view, R.id.tv_activity_title, "field 'tvActivityTitle'");
    view = finder.findRequiredView(source, R.id.tv_addr, "field 'tvAddr'");
    target.tvAddr = finder.castView(view, R.id.tv_addr, "field 'tvAddr'");
    view = finder.findRequiredView(source, R.id.tv_date, "field 'tvDate'");
    target.tvDate = finder.castView(view, R.id.tv_date, "field 'tvDate'");
    view = finder.findRequiredView(source, R.id.et_name, "field 'etName'");
    target.etName = finder.castView(view, R.id.et_name, "field 'etName'");
    view = finder.findRequiredView(source, R.id.et_phone_number, "field 'etPhoneNumber'");
    target.etPhoneNumber = finder.castView(view, R.id.et_phone_number, "field 'etPhoneNumber'");
    view = finder.findRequiredView(source, R.id.et_verify_code, "field 'etVerifyCode'");
    target.etVerifyCode = finder.castView(view, R.id.et_verify_code, "field 'etVerifyCode'");
    view = finder.findRequiredView(source, R.id.tv_get_code, "field 'tvGetCode' and method 'onClick'");
    target.tvGetCode = finder.castView(view, R.id.tv_get_code, "field 'tvGetCode'");
    // The debouncing wrapper drops a click arriving before the previous one was handled, so a
    // quick double tap on get-code sends one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onClick'");
    target.btnConfirm = finder.castView(view, R.id.btn_confirm, "field 'btnConfirm'");
    // The same wrapper on confirm makes a double tap submit the sign-up once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_join_price, "field 'tvJoinPrice'");
    target.tvJoinPrice = finder.castView(view, R.id.tv_join_price, "field 'tvJoinPrice'");
  }

  @Override
  public void unbind(T target) {
    // Fields are cleared so the activity stops holding its views after unbinding.
    target.ivItem = null;
    target.tvActivityTitle = null;
    target.tvAddr = null;
    target.tvDate = null;
    target.etName = null;
    target.etPhoneNumber = null;
    target.etVerifyCode = null;
    target.tvGetCode = null;
    target.btnConfirm = null;
    target.tvJoinPrice = null;
  }
}
