/*
 * Connects FeedbackActivity's layout to its fields: bind looks up the text field and the confirm
 * button in the given source, stores them on the target and routes button clicks to
 * target.onClick, while unbind clears both fields.
 */
package com.garledor.wuqingculture.activity.person;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garledor.wuqingculture.R;

public class FeedbackActivity$$ViewBinder<T extends com.garledor.wuqingculture.activity.person.FeedbackActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.etContent = finder.castView((View) finder.findRequiredView(source, R.id.et_content, "field 'etContent'"), R.id.et_content, "field 'etContent'");
    View view;
    // findRequiredView fails with the quoted description when the id is missing, so the layout
    // must contain both ids.
    view = (View) finder.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onClick'");
    target.btnConfirm = finder.castView(view, R.id.btn_confirm, "field 'btnConfirm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.etContent = null;
    target.btnConfirm = null;
  }
}
