/*
 * Fills EditAddressActivity's annotated view fields from the inflated layout by resource id, and
 * routes clicks on the district text, the default toggle and the confirm button into the
 * activity's single onClick. bind must run after setContentView so the ids can be found; unbind
 * drops the field references.
 */
package com.garledor.wuqingculture.activity.person;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garledor.wuqingculture.R;

public class EditAddressActivity$$ViewBinder<T extends EditAddressActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from the layout; the description string only
    // names the field or method in that error message.
    view = (View) finder.findRequiredView(source, R.id.et_name, "field 'etName'");
    target.etName = (EditText) finder.castView(view, R.id.et_name, "field 'etName'");
    view = (View) finder.findRequiredView(source, R.id.et_phone_number, "field 'etPhoneNumber'");
    target.etPhoneNumber = (EditText) finder.castView(view, R.id.et_phone_number, "field 'etPhoneNumber'");
    // This view backs both a field and a click method, so it is cast into the field and also given
    // a listener.
    view = (View) finder.findRequiredView(source, R.id.tv_district, "field 'tvDistrict' and method 'onClick'");
    target.tvDistrict = (TextView) finder.castView(view, R.id.tv_district, "field 'tvDistrict'");
    // The debouncing listener ignores a second click arriving straight after the first, then
    // forwards the view to onClick, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.et_addr_detail, "field 'etAddrDetail'");
    target.etAddrDetail = (EditText) finder.castView(view, R.id.et_addr_detail, "field 'etAddrDetail'");
    view = (View) finder.findRequiredView(source, R.id.btn_defult, "field 'btnDefult' and method 'onClick'");
    target.btnDefult = (ImageView) finder.castView(view, R.id.btn_defult, "field 'btnDefult'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onClick'");
    target.btnConfirm = (Button) finder.castView(view, R.id.btn_confirm, "field 'btnConfirm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the six field references are cleared; the click listeners stay attached to the views
    // themselves.
    target.etName = null;
    target.etPhoneNumber = null;
    target.tvDistrict = null;
    target.etAddrDetail = null;
    target.btnDefult = null;
    target.btnConfirm = null;
  }
}
