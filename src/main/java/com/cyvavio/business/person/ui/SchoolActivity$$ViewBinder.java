/*
 * Wires the school editing screen's four views into the activity's fields and routes taps on the
 * save and clear views to the activity's click method. Each view is found by id and cast to its
 * field type. The two clickable views also get a DebouncingOnClickListener, which ignores taps
 * that follow each other in quick succession, so a rapid double tap on save results in one call.
 * unbind clears the fields but leaves the listeners attached.
 */
package com.cyvavio.business.person.ui;

import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cyvavio.R;

public class SchoolActivity$$ViewBinder<T extends SchoolActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The single lookup feeds both the field and the listener, so the description names both; if
    // the view is missing, binding fails before either one is set.
    view = finder.findRequiredView(source, R.id.save_tv, "field 'saveTv' and method 'click'");
    target.saveTv = finder.castView(view, R.id.save_tv, "field 'saveTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.school_et, "field 'schoolEt'");
    target.schoolEt = finder.castView(view, R.id.school_et, "field 'schoolEt'");
    // The clear icon shares the save view's click method, and the activity tells the two apart by
    // view id.
    view = finder.findRequiredView(source, R.id.clear_iv, "field 'clearIv' and method 'click'");
    target.clearIv = finder.castView(view, R.id.clear_iv, "field 'clearIv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  /**
   * Nulling the fields does not remove the click listeners set during bind.
   */
  @Override public void unbind(T target) {
    target.saveTv = null;
    target.toolbar = null;
    target.schoolEt = null;
    target.clearIv = null;
  }
}
