/*
 * Binds CustomPlanActivity's add button, toolbar, plan input and clear icon to its fields through
 * ButterKnife. The add and clear views also get a debouncing listener that calls target.click, and
 * unbind nulls the four fields again. Each id is required, so a layout missing one makes bind
 * throw with the description string.
 */
package com.cyvavio.business.clock.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cyvavio.R;

public class CustomPlanActivity$$ViewBinder<T extends CustomPlanActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.add_tv, "field 'addTv' and method 'click'");
    target.addTv = finder.castView(view, R.id.add_tv, "field 'addTv'");
    // Debouncing ignores a second tap until the first has been handled, so one quick double tap on
    // add calls click once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.plan_et, "field 'planEt'");
    target.planEt = finder.castView(view, R.id.plan_et, "field 'planEt'");
    view = finder.findRequiredView(source, R.id.clear_iv, "field 'clearIv' and method 'click'");
    target.clearIv = finder.castView(view, R.id.clear_iv, "field 'clearIv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.addTv = null;
    target.toolbar = null;
    target.planEt = null;
    target.clearIv = null;
  }
}
