/*
 * Connects EditInfoActivity's view fields to the inflated layout. bind looks up each view by
 * resource id inside source, casts it to the field's declared type and stores it on the target.
 * For iv_head, tv_addr and btn_confirm it also attaches a click listener that forwards to
 * target.onClick. unbind sets the same fields back to null, so it belongs after bind once the
 * screen is finished with its views.
 */
package com.garledor.wuqingculture.activity.person;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garledor.wuqingculture.R;

/**
 * T is bounded by EditInfoActivity so bind can assign that class's package-private fields
 * directly.
 */
public class EditInfoActivity$$ViewBinder<T extends EditInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each click listener must be attached before the
    // variable is reassigned to the next view.
    View view;
    // findRequiredView fails on a missing id, and the quoted description names the field in that
    // failure message.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view = finder.findRequiredView(source, R.id.tv_back, "field 'tvBack'");
    target.tvBack = finder.castView(view, R.id.tv_back, "field 'tvBack'");
    view = finder.findRequiredView(source, R.id.rl_title, "field 'rlTitle'");
    target.rlTitle = finder.castView(view, R.id.rl_title, "field 'rlTitle'");
    // The description names both the field and the onClick method because this view feeds both.
    view = finder.findRequiredView(source, R.id.iv_head, "field 'ivHead' and method 'onClick'");
    target.ivHead = finder.castView(view, R.id.iv_head, "field 'ivHead'");
    // DebouncingOnClickListener drops further clicks until its posted reset runs on the main
    // thread, so a fast double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_nickname, "field 'etNickname'");
    target.etNickname = finder.castView(view, R.id.et_nickname, "field 'etNickname'");
    view = finder.findRequiredView(source, R.id.radio_male, "field 'radioMale'");
    target.radioMale = finder.castView(view, R.id.radio_male, "field 'radioMale'");
    view = finder.findRequiredView(source, R.id.radio_female, "field 'radioFemale'");
    target.radioFemale = finder.castView(view, R.id.radio_female, "field 'radioFemale'");
    view = finder.findRequiredView(source, R.id.radio_gender, "field 'radioGender'");
    target.radioGender = finder.castView(view, R.id.radio_gender, "field 'radioGender'");
    // The id et_phone_number is bound to the field tvPhoneNumber, and castView casts to that
    // field's TextView type.
    view = finder.findRequiredView(source, R.id.et_phone_number, "field 'tvPhoneNumber'");
    target.tvPhoneNumber = finder.castView(view, R.id.et_phone_number, "field 'tvPhoneNumber'");
    view = finder.findRequiredView(source, R.id.et_email, "field 'etEmail'");
    target.etEmail = finder.castView(view, R.id.et_email, "field 'etEmail'");
    view = finder.findRequiredView(source, R.id.sp_edu, "field 'spEdu'");
    target.spEdu = finder.castView(view, R.id.sp_edu, "field 'spEdu'");
    view = finder.findRequiredView(source, R.id.et_address, "field 'etAddress'");
    target.etAddress = finder.castView(view, R.id.et_address, "field 'etAddress'");
    // The resource id sp_dictrict_person is used as spelled and goes to the field spDistrict.
    view = finder.findRequiredView(source, R.id.sp_dictrict_person, "field 'spDistrict'");
    target.spDistrict = finder.castView(view, R.id.sp_dictrict_person, "field 'spDistrict'");
    view = finder.findRequiredView(source, R.id.tv_addr, "field 'tvAddr' and method 'onClick'");
    target.tvAddr = finder.castView(view, R.id.tv_addr, "field 'tvAddr'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // A click on btn_confirm reaches onClick, which routes R.id.btn_confirm to updateInfo.
    view = finder.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onClick'");
    target.btnConfirm = finder.castView(view, R.id.btn_confirm, "field 'btnConfirm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_name, "field 'editTextname'");
    target.editTextname = finder.castView(view, R.id.et_name, "field 'editTextname'");
    view = finder.findRequiredView(source, R.id.sp_age, "field 'spinnerage'");
    target.spinnerage = finder.castView(view, R.id.sp_age, "field 'spinnerage'");
  }

  @Override
  public void unbind(T target) {
    // Each field set in bind is cleared here, but the click listeners stay attached to their
    // views.
    target.tvTitle = null;
    target.ivBack = null;
    target.tvBack = null;
    target.rlTitle = null;
    target.ivHead = null;
    target.etNickname = null;
    target.radioMale = null;
    target.radioFemale = null;
    target.radioGender = null;
    target.tvPhoneNumber = null;
    target.etEmail = null;
    target.spEdu = null;
    target.etAddress = null;
    target.spDistrict = null;
    target.tvAddr = null;
    target.btnConfirm = null;
    target.editTextname = null;
    target.spinnerage = null;
  }
}
