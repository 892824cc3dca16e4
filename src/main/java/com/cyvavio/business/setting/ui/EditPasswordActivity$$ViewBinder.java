/*
 * Fills the password screen's eight view fields from the activity and wires the three clear icons
 * and the save text to the activity's click method; unbind nulls the same fields. All four
 * listeners call the one method, which tells the views apart by id.
 */
package com.cyvavio.business.setting.ui;

import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cyvavio.R;

public class EditPasswordActivity$$ViewBinder<T extends EditPasswordActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * finder and target are final because the anonymous listeners capture them; a required view
   * missing from the layout makes the lookup throw, naming the field and method in its message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.old_et, "field 'oldEt'");
    target.oldEt = finder.castView(view, R.id.old_et, "field 'oldEt'");
    view = finder.findRequiredView(source, R.id.clear_iv1, "field 'clearIv1' and method 'click'");
    target.clearIv1 = finder.castView(view, R.id.clear_iv1, "field 'clearIv1'");
    // DebouncingOnClickListener drops repeated clicks that arrive in quick succession, so a fast
    // double tap calls click once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.new_et1, "field 'newEt1'");
    target.newEt1 = finder.castView(view, R.id.new_et1, "field 'newEt1'");
    view = finder.findRequiredView(source, R.id.clear_iv2, "field 'clearIv2' and method 'click'");
    target.clearIv2 = finder.castView(view, R.id.clear_iv2, "field 'clearIv2'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.new_et2, "field 'newEt2'");
    target.newEt2 = finder.castView(view, R.id.new_et2, "field 'newEt2'");
    view = finder.findRequiredView(source, R.id.clear_iv3, "field 'clearIv3' and method 'click'");
    target.clearIv3 = finder.castView(view, R.id.clear_iv3, "field 'clearIv3'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.save_tv, "field 'saveTv' and method 'click'");
    target.saveTv = finder.castView(view, R.id.save_tv, "field 'saveTv'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.click(p0);
        }
      });
  }

  /**
   * Clears every field bound above; the click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.oldEt = null;
    target.clearIv1 = null;
    target.newEt1 = null;
    target.clearIv2 = null;
    target.newEt2 = null;
    target.clearIv3 = null;
    target.saveTv = null;
  }
}
