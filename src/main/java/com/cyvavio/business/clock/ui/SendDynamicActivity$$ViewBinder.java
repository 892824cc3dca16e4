/*
 * Binds six views from the SendDynamicActivity layout to the activity's fields and sends clicks on
 * the send text and the add image to its click method. bind looks up each view by id through the
 * finder, casts it to the field's type, and attaches a listener to two of them. unbind clears the
 * same six fields.
 */
package com.cyvavio.business.clock.ui;

import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cyvavio.R;

public class SendDynamicActivity$$ViewBinder<T extends SendDynamicActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView requires the id to be present in the layout; the description string names
    // the field and method that depend on it.
    view = finder.findRequiredView(source, R.id.send_tv, "field 'sendTv' and method 'click'");
    target.sendTv = (AppCompatTextView) finder.castView(view, R.id.send_tv, "field 'sendTv'");
    // The debouncing listener collapses rapid repeat taps before they reach click, so one tap
    // posts once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.content_et, "field 'contentEt'");
    target.contentEt = (AppCompatEditText) finder.castView(view, R.id.content_et, "field 'contentEt'");
    view = finder.findRequiredView(source, R.id.add_iv, "field 'addIv' and method 'click'");
    target.addIv = (AppCompatImageView) finder.castView(view, R.id.add_iv, "field 'addIv'");
    // The add image shares the click method with the send text; click tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.image_llay, "field 'imageLlay'");
    target.imageLlay = (LinearLayout) finder.castView(view, R.id.image_llay, "field 'imageLlay'");
    view = finder.findRequiredView(source, R.id.title_tv, "field 'titleTv'");
    target.titleTv = (TextView) finder.castView(view, R.id.title_tv, "field 'titleTv'");
  }

  /**
   * Nulling every bound field releases the view references after the layout goes away.
   */
  @Override public void unbind(T target) {
    target.sendTv = null;
    target.toolbar = null;
    target.contentEt = null;
    target.addIv = null;
    target.imageLlay = null;
    target.titleTv = null;
  }
}
