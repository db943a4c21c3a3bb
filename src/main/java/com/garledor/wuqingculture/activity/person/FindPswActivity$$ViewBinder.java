/*
 * Connects FindPswActivity's layout to its fields: bind fills the three inputs, the code label and
 * the confirm button on the target. It gives the label and the button click listeners that both
 * call the same target.onClick(View), which tells them apart by view id. unbind clears all five
 * fields.
 */
package com.garledor.wuqingculture.activity.person;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garledor.wuqingculture.R;

public class FindPswActivity$$ViewBinder<T extends com.garledor.wuqingculture.activity.person.FindPswActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.etPhoneNumber = finder.castView((View) finder.findRequiredView(source, R.id.et_phone_number, "field 'etPhoneNumber'"), R.id.et_phone_number, "field 'etPhoneNumber'");
    target.etVerifyCode = finder.castView((View) finder.findRequiredView(source, R.id.et_verify_code, "field 'etVerifyCode'"), R.id.et_verify_code, "field 'etVerifyCode'");
    View view;
    // findRequiredView fails with the quoted description if the id is absent, so the layout must
    // define every id used here.
    view = (View) finder.findRequiredView(source, R.id.tv_get_code, "field 'tvGetCode' and method 'onClick'");
    target.tvGetCode = finder.castView(view, R.id.tv_get_code, "field 'tvGetCode'");
    // DebouncingOnClickListener drops a click that follows another too closely, so a double tap
    // does not send two code requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etPsw = finder.castView((View) finder.findRequiredView(source, R.id.et_psw, "field 'etPsw'"), R.id.et_psw, "field 'etPsw'");
    View view1;
    view1 = (View) finder.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onClick'");
    target.btnConfirm = finder.castView(view1, R.id.btn_confirm, "field 'btnConfirm'");
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.etPhoneNumber = null;
    target.etVerifyCode = null;
    target.tvGetCode = null;
    target.etPsw = null;
    target.btnConfirm = null;
  }
}
