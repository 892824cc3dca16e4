/*
 * Wires SetNickNameActivity's four view fields to the inflated layout and sends taps on the save
 * text and the clear icon to the activity's click(View); unbind clears the fields again.
 */
package com.cyvavio.business.friend.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cyvavio.R;

public class SetNickNameActivity$$ViewBinder<T extends SetNickNameActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the field if the id is absent, so every id
    // listed here must exist in the layout; the same view object then receives the listener.
    view = finder.findRequiredView(source, R.id.save_tv, "field 'saveTv' and method 'click'");
    target.saveTv = finder.castView(view, R.id.save_tv, "field 'saveTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.nickname_et, "field 'nickNameEt'");
    target.nickNameEt = finder.castView(view, R.id.nickname_et, "field 'nickNameEt'");
    view = finder.findRequiredView(source, R.id.clear_iv, "field 'clearIv' and method 'click'");
    target.clearIv = finder.castView(view, R.id.clear_iv, "field 'clearIv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared; the click listeners set in bind stay on the views.
    target.saveTv = null;
    target.toolbar = null;
    target.nickNameEt = null;
    target.clearIv = null;
  }
}
