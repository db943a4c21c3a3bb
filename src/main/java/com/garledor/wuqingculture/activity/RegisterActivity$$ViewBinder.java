/*
 * Connects RegisterActivity's view fields and click handling to an inflated view hierarchy through
 * ButterKnife's Finder, and clears those fields again. bind looks up each id in source, casts the
 * view to the field's declared type and stores it on target. Six of the views also get a listener
 * that forwards each click to target.onClick, and that method picks its branch by view id. unbind
 * sets each field that bind filled back to null, while the listeners set during bind stay attached
 * to the views.
 */
package com.garledor.wuqingculture.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garledor.wuqingculture.R;

/**
 * Typed on T so the same binder serves RegisterActivity and any subclass. It writes the
 * package-private fields directly, which is why it must sit in the activity's package.
 */
public class RegisterActivity$$ViewBinder<T extends RegisterActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Lookups run in declaration order, and each one is required. findRequiredView throws an
   * exception naming the quoted field when the id is missing from source, and castView throws the
   * same way when the view is not of the field's type. A failure partway through leaves the fields
   * before it already set. With ButterKnife.bind(this), source is the activity itself.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // view is reused for each id that needs both a field and a click listener, so the listener
    // goes on the same instance that was stored.
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    // DebouncingOnClickListener ignores further clicks on any debounced view until its re-enable
    // runs on the main thread, so a rapid double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // target is captured as final, so the listener calls onClick on the bound activity and
        // passes the clicked view, whose id selects the branch.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_switch_person, "field 'tvSwitchPerson' and method 'onClick'");
    target.tvSwitchPerson = finder.castView(view, R.id.tv_switch_person, "field 'tvSwitchPerson'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The two flag views are declared as plain View, so the found view is stored as is, without
    // castView.
    target.vPensonFlag = finder.findRequiredView(source, R.id.v_penson_flag, "field 'vPensonFlag'");
    view = finder.findRequiredView(source, R.id.tv_switch_company, "field 'tvSwitchCompany' and method 'onClick'");
    target.tvSwitchCompany = finder.castView(view, R.id.tv_switch_company, "field 'tvSwitchCompany'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.vCompanyFlag = finder.findRequiredView(source, R.id.v_company_flag, "field 'vCompanyFlag'");
    // Fields with no listener do the lookup and the cast in one expression. The description string
    // appears twice because each call reports its own failure.
    target.etName = finder.castView(finder.findRequiredView(source, R.id.et_name, "field 'etName'"), R.id.et_name, "field 'etName'");
    target.radioMale = finder.castView(finder.findRequiredView(source, R.id.radio_male, "field 'radioMale'"), R.id.radio_male, "field 'radioMale'");
    target.radioFemale = finder.castView(finder.findRequiredView(source, R.id.radio_female, "field 'radioFemale'"), R.id.radio_female, "field 'radioFemale'");
    // radioGender is the group whose checked id getPersonRegInfo reads to choose the gender code.
    // The two RadioButtons are bound alongside it.
    target.radioGender = finder.castView(finder.findRequiredView(source, R.id.radio_gender, "field 'radioGender'"), R.id.radio_gender, "field 'radioGender'");
    target.llRegGender = finder.castView(finder.findRequiredView(source, R.id.ll_reg_gender, "field 'llRegGender'"), R.id.ll_reg_gender, "field 'llRegGender'");
    target.spEdu = finder.castView(finder.findRequiredView(source, R.id.sp_edu, "field 'spEdu'"), R.id.sp_edu, "field 'spEdu'");
    target.spDictrictPerson = finder.castView(finder.findRequiredView(source, R.id.sp_dictrict_person, "field 'spDictrictPerson'"), R.id.sp_dictrict_person, "field 'spDictrictPerson'");
    target.etPhoneNumber = finder.castView(finder.findRequiredView(source, R.id.et_phone_number, "field 'etPhoneNumber'"), R.id.et_phone_number, "field 'etPhoneNumber'");
    target.etPassword = finder.castView(finder.findRequiredView(source, R.id.et_password, "field 'etPassword'"), R.id.et_password, "field 'etPassword'");
    target.etPasswordAgain = finder.castView(finder.findRequiredView(source, R.id.et_password_again, "field 'etPasswordAgain'"), R.id.et_password_again, "field 'etPasswordAgain'");
    target.etVerifyCode = finder.castView(finder.findRequiredView(source, R.id.et_verify_code, "field 'etVerifyCode'"), R.id.et_verify_code, "field 'etVerifyCode'");
    // tvGetCode and tvGetCodeCompany both route to onClick, which checks the phone number of the
    // matching form before asking for a code.
    view = finder.findRequiredView(source, R.id.tv_get_code, "field 'tvGetCode' and method 'onClick'");
    target.tvGetCode = finder.castView(view, R.id.tv_get_code, "field 'tvGetCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // llRegPerson and llRegCompany, bound near the end, are the two containers that showPerson and
    // showCompany switch between VISIBLE and GONE.
    target.llRegPerson = finder.castView(finder.findRequiredView(source, R.id.ll_reg_person, "field 'llRegPerson'"), R.id.ll_reg_person, "field 'llRegPerson'");
    target.etCompanyName = finder.castView(finder.findRequiredView(source, R.id.et_company_name, "field 'etCompanyName'"), R.id.et_company_name, "field 'etCompanyName'");
    target.llRegName = finder.castView(finder.findRequiredView(source, R.id.ll_reg_name, "field 'llRegName'"), R.id.ll_reg_name, "field 'llRegName'");
    target.spCompanyClass1 = finder.castView(finder.findRequiredView(source, R.id.sp_company_class1, "field 'spCompanyClass1'"), R.id.sp_company_class1, "field 'spCompanyClass1'");
    target.llRegEdu = finder.castView(finder.findRequiredView(source, R.id.ll_reg_edu, "field 'llRegEdu'"), R.id.ll_reg_edu, "field 'llRegEdu'");
    target.spCompanyClass2 = finder.castView(finder.findRequiredView(source, R.id.sp_company_class2, "field 'spCompanyClass2'"), R.id.sp_company_class2, "field 'spCompanyClass2'");
    target.spDictrictCompany = finder.castView(finder.findRequiredView(source, R.id.sp_dictrict_company, "field 'spDictrictCompany'"), R.id.sp_dictrict_company, "field 'spDictrictCompany'");
    target.llRegDistrict = finder.castView(finder.findRequiredView(source, R.id.ll_reg_district, "field 'llRegDistrict'"), R.id.ll_reg_district, "field 'llRegDistrict'");
    target.etPhoneNumberCompany = finder.castView(finder.findRequiredView(source, R.id.et_phone_number_company, "field 'etPhoneNumberCompany'"), R.id.et_phone_number_company, "field 'etPhoneNumberCompany'");
    target.llRegPhone = finder.castView(finder.findRequiredView(source, R.id.ll_reg_phone, "field 'llRegPhone'"), R.id.ll_reg_phone, "field 'llRegPhone'");
    target.etPasswordCompany = finder.castView(finder.findRequiredView(source, R.id.et_password_company, "field 'etPasswordCompany'"), R.id.et_password_company, "field 'etPasswordCompany'");
    target.llRegPsw = finder.castView(finder.findRequiredView(source, R.id.ll_reg_psw, "field 'llRegPsw'"), R.id.ll_reg_psw, "field 'llRegPsw'");
    target.etPasswordAgainCompany = finder.castView(finder.findRequiredView(source, R.id.et_password_again_company, "field 'etPasswordAgainCompany'"), R.id.et_password_again_company, "field 'etPasswordAgainCompany'");
    target.llRegPswAgain = finder.castView(finder.findRequiredView(source, R.id.ll_reg_psw_again, "field 'llRegPswAgain'"), R.id.ll_reg_psw_again, "field 'llRegPswAgain'");
    target.etVerifyCodeCompany = finder.castView(finder.findRequiredView(source, R.id.et_verify_code_company, "field 'etVerifyCodeCompany'"), R.id.et_verify_code_company, "field 'etVerifyCodeCompany'");
    view = finder.findRequiredView(source, R.id.tv_get_code_company, "field 'tvGetCodeCompany' and method 'onClick'");
    target.tvGetCodeCompany = finder.castView(view, R.id.tv_get_code_company, "field 'tvGetCodeCompany'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llRegCode = finder.castView(finder.findRequiredView(source, R.id.ll_reg_code, "field 'llRegCode'"), R.id.ll_reg_code, "field 'llRegCode'");
    target.etRegisterCode = finder.castView(finder.findRequiredView(source, R.id.et_register_code, "field 'etRegisterCode'"), R.id.et_register_code, "field 'etRegisterCode'");
    target.llRegCompany = finder.castView(finder.findRequiredView(source, R.id.ll_reg_company, "field 'llRegCompany'"), R.id.ll_reg_company, "field 'llRegCompany'");
    // btnConfirm must be set before initView runs after bind, because initView disables it
    // straight away.
    view = finder.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onClick'");
    target.btnConfirm = finder.castView(view, R.id.btn_confirm, "field 'btnConfirm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * After this call the activity's view fields hold null until bind runs again.
   */
  @Override public void unbind(T target) {
    target.ivBack = null;
    target.tvSwitchPerson = null;
    target.vPensonFlag = null;
    target.tvSwitchCompany = null;
    target.vCompanyFlag = null;
    target.etName = null;
    target.radioMale = null;
    target.radioFemale = null;
    target.radioGender = null;
    target.llRegGender = null;
    target.spEdu = null;
    target.spDictrictPerson = null;
    target.etPhoneNumber = null;
    target.etPassword = null;
    target.etPasswordAgain = null;
    target.etVerifyCode = null;
    target.tvGetCode = null;
    target.llRegPerson = null;
    target.etCompanyName = null;
    target.llRegName = null;
    target.spCompanyClass1 = null;
    target.llRegEdu = null;
    target.spCompanyClass2 = null;
    target.spDictrictCompany = null;
    target.llRegDistrict = null;
    target.etPhoneNumberCompany = null;
    target.llRegPhone = null;
    target.etPasswordCompany = null;
    target.llRegPsw = null;
    target.etPasswordAgainCompany = null;
    target.llRegPswAgain = null;
    target.etVerifyCodeCompany = null;
    target.tvGetCodeCompany = null;
    target.llRegCode = null;
    target.etRegisterCode = null;
    target.llRegCompany = null;
    target.btnConfirm = null;
  }
}
