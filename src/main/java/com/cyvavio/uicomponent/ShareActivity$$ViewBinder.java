/*
 * Looks up the four views of ShareActivity in the given source, stores them in the activity's
 * fields and sends each view's clicks to the activity's click method. unbind clears the same
 * fields. bind must run after the layout is set, because every lookup is required and fails when
 * its view is missing.
 */
package com.cyvavio.uicomponent;

import android.view.View;

public class ShareActivity$$ViewBinder<T extends com.cyvavio.uicomponent.ShareActivity> implements butterknife.ButterKnife.ViewBinder<T> { 
@Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // cancelView is a plain View field, so it is stored directly, without the castView step the
    // other three fields need.
    view = finder.findRequiredView(source, 2131624309, "field 'cancelView' and method 'click'");
    target.cancelView = view;
    // DebouncingOnClickListener ignores a second click that arrives before the first one has
    // finished being handled, so a quick double tap calls click only once.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, 2131624342, "field 'wechatFLlay' and method 'click'");
    target.wechatFLlay = finder.castView(view, 2131624342, "field 'wechatFLlay'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, 2131624343, "field 'wechatMLlay' and method 'click'");
    target.wechatMLlay = finder.castView(view, 2131624343, "field 'wechatMLlay'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, 2131624312, "field 'cancelTv' and method 'click'");
    target.cancelTv = finder.castView(view, 2131624312, "field 'cancelTv'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.click(p0);
      }
    });
  }

  /**
   * Nulls every bound field so the activity keeps no view references after unbinding; the click
   * listeners set on the views stay in place.
   */
  @Override public void unbind(T target) {
    target.cancelView = null;
    target.wechatFLlay = null;
    target.wechatMLlay = null;
    target.cancelTv = null;
  }
}
