/*
 * Attaches ForgetPwdActivity's six view fields to the inflated layout and sends taps on the cancel
 * icon, the get-code text and the login button to the activity's click(View), which tells them
 * apart by view id; unbind clears the fields.
 */
package com.cyvavio.business.login.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cyvavio.R;

public class ForgetPwdActivity$$ViewBinder<T extends ForgetPwdActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails with an error naming the field if the id is missing from the layout, so
    // all six ids are required.
    view = finder.findRequiredView(source, R.id.cancel_iv, "field 'cancelIv' and method 'click'");
    target.cancelIv = finder.castView(view, R.id.cancel_iv, "field 'cancelIv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // Fields without a click method only get the cast view and no listener.
    view = finder.findRequiredView(source, R.id.mobile_et, "field 'mobileEt'");
    target.mobileEt = finder.castView(view, R.id.mobile_et, "field 'mobileEt'");
    view = finder.findRequiredView(source, R.id.code_et, "field 'codeEt'");
    target.codeEt = finder.castView(view, R.id.code_et, "field 'codeEt'");
    view = finder.findRequiredView(source, R.id.get_code_tv, "field 'getCodeTv' and method 'click'");
    target.getCodeTv = finder.castView(view, R.id.get_code_tv, "field 'getCodeTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.password_et, "field 'passwordEt'");
    target.passwordEt = finder.castView(view, R.id.password_et, "field 'passwordEt'");
    view = finder.findRequiredView(source, R.id.login_btn, "field 'loginBtn' and method 'click'");
    target.loginBtn = finder.castView(view, R.id.login_btn, "field 'loginBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the references are dropped; listeners set in bind remain on the views.
    target.cancelIv = null;
    target.mobileEt = null;
    target.codeEt = null;
    target.getCodeTv = null;
    target.passwordEt = null;
    target.loginBtn = null;
  }
}
