/*
 * Wires CommentActivity's views: bind looks up the close view, the text field and the clear icon
 * in source, stores them on the target, and sends clicks on the close view and clear icon to the
 * target's click method. unbind nulls the same three fields so the activity no longer holds those
 * views.
 */
package com.cyvavio.business.person.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cyvavio.R;

public class CommentActivity$$ViewBinder<T extends CommentActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id makes findRequiredView fail; the description string names the field in that
    // error.
    view = finder.findRequiredView(source, R.id.close_view, "field 'closeView' and method 'click'");
    target.closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.content_et, "field 'contentEt'");
    target.contentEt = finder.castView(view, R.id.content_et, "field 'contentEt'");
    view = finder.findRequiredView(source, R.id.clear_iv, "field 'clearIv' and method 'click'");
    target.clearIv = finder.castView(view, R.id.clear_iv, "field 'clearIv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.closeView = null;
    target.contentEt = null;
    target.clearIv = null;
  }
}
