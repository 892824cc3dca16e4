/*
 * Wires SearchListActivity's views into its fields and sends taps on three of them to its click
 * method. bind looks up each view by resource id in the source, casts it to the field's declared
 * type and stores it on the target. unbind nulls the same nine fields, so the activity stops
 * holding views after teardown. Every lookup is required, so a layout missing any of these ids
 * fails during binding instead of leaving a null field behind.
 */
package com.cyvavio.business.clock.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cyvavio.R;

public class SearchListActivity$$ViewBinder<T extends com.cyvavio.business.clock.ui.SearchListActivity> implements ButterKnife.ViewBinder<T> {
  
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent, and the quoted description names the field
    // and method in that error message.
    view = finder.findRequiredView(source, R.id.search_et, "field 'searchEt'");
    target.searchEt = finder.castView(view, R.id.search_et, "field 'searchEt'");
    view = finder.findRequiredView(source, R.id.clear_iv, "field 'clearIv' and method 'click'");
    target.clearIv = finder.castView(view, R.id.clear_iv, "field 'clearIv'");
    // The debouncing listener swallows rapid repeat taps, so a double tap on the clear icon runs
    // click once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.search_tv, "field 'searchTv' and method 'click'");
    target.searchTv = finder.castView(view, R.id.search_tv, "field 'searchTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.search_empty_llay, "field 'emptyLlay'");
    target.emptyLlay = finder.castView(view, R.id.search_empty_llay, "field 'emptyLlay'");
    view = finder.findRequiredView(source, R.id.search_empty_tv, "field 'emptyTv'");
    target.emptyTv = finder.castView(view, R.id.search_empty_tv, "field 'emptyTv'");
    // All three clickable views feed the same click(View), which tells them apart by the view's
    // id.
    view = finder.findRequiredView(source, R.id.custom_tv, "field 'customTv' and method 'click'");
    target.customTv = finder.castView(view, R.id.custom_tv, "field 'customTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // These mirror the assignments in bind, one for one.
    target.searchEt = null;
    target.clearIv = null;
    target.searchTv = null;
    target.toolbar = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.emptyLlay = null;
    target.emptyTv = null;
    target.customTv = null;
  }
}
