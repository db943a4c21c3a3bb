/*
 * Connects ChangePswActivity's title text, the old, new and repeat password fields and the confirm
 * button to the views with matching ids in the source. A missing id stops binding with an error
 * that names the field. Only the confirm button gets a listener, a debounced one that calls
 * onClick(). unbind nulls all five fields.
 */
package com.garledor.wuqingculture.activity.person;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garledor.wuqingculture.R;

public class ChangePswActivity$$ViewBinder<T extends ChangePswActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.et_psw_old, "field 'etPswOld'");
    target.etPswOld = finder.castView(view, R.id.et_psw_old, "field 'etPswOld'");
    view = finder.findRequiredView(source, R.id.et_psw_new, "field 'etPswNew'");
    target.etPswNew = finder.castView(view, R.id.et_psw_new, "field 'etPswNew'");
    view = finder.findRequiredView(source, R.id.et_password_again, "field 'etPasswordAgain'");
    target.etPasswordAgain = finder.castView(view, R.id.et_password_again, "field 'etPasswordAgain'");
    // The description names both the field and the method, so a missing view reports both uses.
    view = finder.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onClick'");
    target.btnConfirm = finder.castView(view, R.id.btn_confirm, "field 'btnConfirm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.etPswOld = null;
    target.etPswNew = null;
    target.etPasswordAgain = null;
    target.btnConfirm = null;
  }
}
