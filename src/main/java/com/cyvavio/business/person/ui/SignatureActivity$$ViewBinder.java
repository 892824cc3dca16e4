/*
 * Fills the signature screen's three view fields and sends taps on the save view to the activity's
 * click method through a DebouncingOnClickListener, which ignores rapid repeated taps. The toolbar
 * and the signature input get fields but no listener. unbind clears the fields and leaves the
 * listener on the save view.
 */
package com.cyvavio.business.person.ui;

import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cyvavio.R;

public class SignatureActivity$$ViewBinder<T extends SignatureActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // One lookup serves both the field and the listener, so a missing save id fails binding with a
    // description that names both.
    view = finder.findRequiredView(source, R.id.save_tv, "field 'saveTv' and method 'click'");
    target.saveTv = finder.castView(view, R.id.save_tv, "field 'saveTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.signature_et, "field 'signatureEt'");
    target.signatureEt = finder.castView(view, R.id.signature_et, "field 'signatureEt'");
  }

  /**
   * Only the fields are nulled; the save view keeps its click listener.
   */
  @Override public void unbind(T target) {
    target.saveTv = null;
    target.toolbar = null;
    target.signatureEt = null;
  }
}
