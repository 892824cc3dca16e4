/*
 * Stores the toolbar and the content text view of a GroupClockActivity, looked up by id and cast
 * to their types, and sets both fields to null on unbind; a missing id fails the lookup with the
 * field description given.
 */
package com.cyvavio.business.friend.ui;

import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.cyvavio.R;

public class GroupClockActivity$$ViewBinder<T extends com.cyvavio.business.friend.ui.GroupClockActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.clock_content_tv, "field 'contentTv'");
    target.contentTv = (AppCompatTextView) finder.castView(view, R.id.clock_content_tv, "field 'contentTv'");
  }

  @Override
  public void unbind(T target) {
    target.toolbar = null;
    target.contentTv = null;
  }
}
