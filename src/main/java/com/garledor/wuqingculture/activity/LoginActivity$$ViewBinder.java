/*
 * Connects LoginActivity's annotated view fields to the inflated layout and sends taps to its one
 * onClick handler. bind looks up each view by resource id through the ButterKnife Finder and casts
 * it into the matching field on the target. For nine of those views it also installs a
 * DebouncingOnClickListener that forwards to target.onClick. unbind clears all eighteen fields.
 * bind has to run after the layout is set, since findRequiredView fails for an id that is not in
 * the source.
 */
package com.garledor.wuqingculture.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garledor.wuqingculture.R;

public class LoginActivity$$ViewBinder<T extends com.garledor.wuqingculture.activity.LoginActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field is filled in two steps: findRequiredView locates the view in source, then castView
   * assigns it to the field's declared type. The string argument names the field (and method) in
   * the error raised when the id is missing or the type does not fit.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each listener is attached to the view found just
    // before it.
    View view;
    view = finder.findRequiredView(source, R.id.et_user, "field 'etUser'");
    target.etUser = finder.castView(view, R.id.et_user, "field 'etUser'");
    view = finder.findRequiredView(source, R.id.et_password, "field 'etPassword'");
    target.etPassword = finder.castView(view, R.id.et_password, "field 'etPassword'");
    view = finder.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onClick'");
    target.btnLogin = finder.castView(view, R.id.btn_login, "field 'btnLogin'");
    // DebouncingOnClickListener ignores clicks that arrive before the main thread has finished the
    // previous debounced click, so a quick double tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        // All nine listeners call the same onClick, and LoginActivity tells them apart by view id.
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_count_flg, "field 'ivCountFlg'");
    target.ivCountFlg = finder.castView(view, R.id.iv_count_flg, "field 'ivCountFlg'");
    view = finder.findRequiredView(source, R.id.fl_switch_phone, "field 'flSwitchPhone' and method 'onClick'");
    target.flSwitchPhone = finder.castView(view, R.id.fl_switch_phone, "field 'flSwitchPhone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_phone_flg, "field 'ivPhoneFlg'");
    target.ivPhoneFlg = finder.castView(view, R.id.iv_phone_flg, "field 'ivPhoneFlg'");
    view = finder.findRequiredView(source, R.id.fl_switch_count, "field 'flSwitchCount' and method 'onClick'");
    target.flSwitchCount = finder.castView(view, R.id.fl_switch_count, "field 'flSwitchCount'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_register, "field 'tvRegister' and method 'onClick'");
    target.tvRegister = finder.castView(view, R.id.tv_register, "field 'tvRegister'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_forgot_password, "field 'tvForgotPassword' and method 'onClick'");
    target.tvForgotPassword = finder.castView(view, R.id.tv_forgot_password, "field 'tvForgotPassword'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The two layout containers are bound without listeners; LoginActivity switches login modes by
    // toggling their visibility.
    view = finder.findRequiredView(source, R.id.ll_count_login, "field 'llCountLogin'");
    target.llCountLogin = finder.castView(view, R.id.ll_count_login, "field 'llCountLogin'");
    view = finder.findRequiredView(source, R.id.et_phone_number, "field 'etPhoneNumber'");
    target.etPhoneNumber = finder.castView(view, R.id.et_phone_number, "field 'etPhoneNumber'");
    view = finder.findRequiredView(source, R.id.et_verify_code, "field 'etVerifyCode'");
    target.etVerifyCode = finder.castView(view, R.id.et_verify_code, "field 'etVerifyCode'");
    view = finder.findRequiredView(source, R.id.btn_get_code, "field 'btnGetCode' and method 'onClick'");
    target.btnGetCode = finder.castView(view, R.id.btn_get_code, "field 'btnGetCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_phone_login, "field 'llPhoneLogin'");
    target.llPhoneLogin = finder.castView(view, R.id.ll_phone_login, "field 'llPhoneLogin'");
    view = finder.findRequiredView(source, R.id.iv_login_qq, "field 'ivLoginQq' and method 'onClick'");
    target.ivLoginQq = finder.castView(view, R.id.iv_login_qq, "field 'ivLoginQq'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_login_wechat, "field 'ivLoginWechat' and method 'onClick'");
    target.ivLoginWechat = finder.castView(view, R.id.iv_login_wechat, "field 'ivLoginWechat'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_login_weibo, "field 'ivLoginWeibo'");
    target.ivLoginWeibo = finder.castView(view, R.id.iv_login_weibo, "field 'ivLoginWeibo'");
    view = finder.findRequiredView(source, R.id.btn_login_phone, "field 'btnLoginPhone' and method 'onClick'");
    target.btnLoginPhone = finder.castView(view, R.id.btn_login_phone, "field 'btnLoginPhone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Nulls every bound field so the activity keeps no reference to views of a layout that is gone;
   * the listeners set in bind stay on the views themselves.
   */
  @Override public void unbind(T target) {
    target.etUser = null;
    target.etPassword = null;
    target.btnLogin = null;
    target.ivCountFlg = null;
    target.flSwitchPhone = null;
    target.ivPhoneFlg = null;
    target.flSwitchCount = null;
    target.tvRegister = null;
    target.tvForgotPassword = null;
    target.llCountLogin = null;
    target.etPhoneNumber = null;
    target.etVerifyCode = null;
    target.btnGetCode = null;
    target.llPhoneLogin = null;
    target.ivLoginQq = null;
    target.ivLoginWechat = null;
    target.ivLoginWeibo = null;
    target.btnLoginPhone = null;
  }
}
