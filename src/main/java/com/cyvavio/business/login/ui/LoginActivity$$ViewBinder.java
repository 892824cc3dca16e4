/*
 * Connects the login screen's views and clicks to a LoginActivity instance. bind finds each
 * required view in the source by id, casts it to the field's type and stores it in the matching
 * field of target. Nine of those views also get a debounced click listener that forwards to
 * target.click, where a switch on the view id decides what happens. unbind clears the same
 * eighteen fields, so it belongs after bind on the same target.
 */
package com.cyvavio.business.login.ui;

import android.view.View;

import com.cyvavio.R;

/**
 * The bound T extends LoginActivity, so the binder can write the package-visible fields and call
 * click directly. Because it writes those fields by name, it must stay in the same package as
 * LoginActivity and keep the same field names.
 */
public class LoginActivity$$ViewBinder<T extends LoginActivity> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        // A single View local is reused for every lookup. Each listener is attached right after
        // its own lookup and before view is reassigned, so an attach must never move below the
        // next findRequiredView.
        View view;
        // findRequiredView fails with the quoted description when the id is missing from the
        // inflated layout. A layout without cancel_iv therefore breaks the whole bind instead of
        // leaving a null field.
        view = finder.findRequiredView(source, R.id.cancel_iv, "field 'cancelIv' and method 'click'");
        target.cancelIv = finder.castView(view, R.id.cancel_iv, "field 'cancelIv'");
        // DebouncingOnClickListener ignores a click that arrives while a previous one is still
        // being dispatched, so a quick double tap reaches click once.
        view.setOnClickListener(
            new butterknife.internal.DebouncingOnClickListener() {
                @Override
                public void doClick(
                    android.view.View p0
                ) {
                    target.click(p0);
                }
            });
        view = finder.findRequiredView(source, R.id.login_tv, "field 'loginTv' and method 'click'");
        target.loginTv = finder.castView(view, R.id.login_tv, "field 'loginTv'");
        view.setOnClickListener(
            new butterknife.internal.DebouncingOnClickListener() {
                @Override
                public void doClick(
                    android.view.View p0
                ) {
                    target.click(p0);
                }
            });
        // The arrow images, layouts and text inputs get no listener; only their fields are set.
        // LoginActivity toggles their visibility or reads their text.
        view = finder.findRequiredView(source, R.id.login_arrow_iv, "field 'loginArrowIv'");
        target.loginArrowIv = finder.castView(view, R.id.login_arrow_iv, "field 'loginArrowIv'");
        view = finder.findRequiredView(source, R.id.register_tv, "field 'registerTv' and method 'click'");
        target.registerTv = finder.castView(view, R.id.register_tv, "field 'registerTv'");
        view.setOnClickListener(
            new butterknife.internal.DebouncingOnClickListener() {
                @Override
                public void doClick(
                    android.view.View p0
                ) {
                    target.click(p0);
                }
            });
        view = finder.findRequiredView(source, R.id.register_arrow_iv, "field 'registerArrowIv'");
        target.registerArrowIv = finder.castView(view, R.id.register_arrow_iv, "field 'registerArrowIv'");
        view = finder.findRequiredView(source, R.id.animat_llay, "field 'animatLlay'");
        target.animatLlay = finder.castView(view, R.id.animat_llay, "field 'animatLlay'");
        view = finder.findRequiredView(source, R.id.mobile_et, "field 'mobileEt'");
        target.mobileEt = finder.castView(view, R.id.mobile_et, "field 'mobileEt'");
        view = finder.findRequiredView(source, R.id.code_et, "field 'codeEt'");
        target.codeEt = finder.castView(view, R.id.code_et, "field 'codeEt'");
        view = finder.findRequiredView(source, R.id.get_code_tv, "field 'getCodeTv' and method 'click'");
        target.getCodeTv = finder.castView(view, R.id.get_code_tv, "field 'getCodeTv'");
        view.setOnClickListener(
            new butterknife.internal.DebouncingOnClickListener() {
                @Override
                public void doClick(
                    android.view.View p0
                ) {
                    target.click(p0);
                }
            });
        view = finder.findRequiredView(source, R.id.get_code_llay, "field 'getCodeLlay'");
        target.getCodeLlay = finder.castView(view, R.id.get_code_llay, "field 'getCodeLlay'");
        view = finder.findRequiredView(source, R.id.get_code_line, "field 'getCodeLine'");
        // getCodeLine is declared as a plain View, so it is stored without castView.
        target.getCodeLine = view;
        view = finder.findRequiredView(source, R.id.password_et, "field 'passwordEt'");
        target.passwordEt = finder.castView(view, R.id.password_et, "field 'passwordEt'");
        view = finder.findRequiredView(source, R.id.forget_password_tv, "field 'forgetPasswordTv' and method 'click'");
        target.forgetPasswordTv = finder.castView(view, R.id.forget_password_tv, "field 'forgetPasswordTv'");
        view.setOnClickListener(
            new butterknife.internal.DebouncingOnClickListener() {
                @Override
                public void doClick(
                    android.view.View p0
                ) {
                    target.click(p0);
                }
            });
        view = finder.findRequiredView(source, R.id.login_btn, "field 'loginBtn' and method 'click'");
        target.loginBtn = finder.castView(view, R.id.login_btn, "field 'loginBtn'");
        view.setOnClickListener(
            new butterknife.internal.DebouncingOnClickListener() {
                @Override
                public void doClick(
                    android.view.View p0
                ) {
                    target.click(p0);
                }
            });
        view = finder.findRequiredView(source, R.id.qq_iv, "field 'qqIv' and method 'click'");
        target.qqIv = finder.castView(view, R.id.qq_iv, "field 'qqIv'");
        view.setOnClickListener(
            new butterknife.internal.DebouncingOnClickListener() {
                @Override
                public void doClick(
                    android.view.View p0
                ) {
                    target.click(p0);
                }
            });
        view = finder.findRequiredView(source, R.id.wechat_iv, "field 'wechatIv' and method 'click'");
        target.wechatIv = finder.castView(view, R.id.wechat_iv, "field 'wechatIv'");
        view.setOnClickListener(
            new butterknife.internal.DebouncingOnClickListener() {
                @Override
                public void doClick(
                    android.view.View p0
                ) {
                    target.click(p0);
                }
            });
        view = finder.findRequiredView(source, R.id.weibo_iv, "field 'weiboIv' and method 'click'");
        target.weiboIv = finder.castView(view, R.id.weibo_iv, "field 'weiboIv'");
        view.setOnClickListener(
            new butterknife.internal.DebouncingOnClickListener() {
                @Override
                public void doClick(
                    android.view.View p0
                ) {
                    target.click(p0);
                }
            });
        view = finder.findRequiredView(source, R.id.quick_login_llay, "field 'quickLoginLlay'");
        target.quickLoginLlay = finder.castView(view, R.id.quick_login_llay, "field 'quickLoginLlay'");
    }

    @Override
    public void unbind(T target) {
        // This nulls the fields but leaves the click listeners on the views, and the anonymous
        // listeners still capture target.
        target.cancelIv = null;
        target.loginTv = null;
        target.loginArrowIv = null;
        target.registerTv = null;
        target.registerArrowIv = null;
        target.animatLlay = null;
        target.mobileEt = null;
        target.codeEt = null;
        target.getCodeTv = null;
        target.getCodeLlay = null;
        target.getCodeLine = null;
        target.passwordEt = null;
        target.forgetPasswordTv = null;
        target.loginBtn = null;
        target.qqIv = null;
        target.wechatIv = null;
        target.weiboIv = null;
        target.quickLoginLlay = null;
    }
}
