/*
 * Binds CategoryActivity's views for ButterKnife: bind looks up each view by id, casts it into the
 * matching field and, for searchLlay and saveTv, routes clicks to target.click; unbind clears the
 * same six fields. The description strings only feed the error raised when a required view is
 * missing.
 */
package com.cyvavio.business.clock.ui;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cyvavio.R;

public class CategoryActivity$$ViewBinder<T extends CategoryActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming this field if the layout lacks the id, so a
    // renamed id breaks at bind time rather than later.
    view = finder.findRequiredView(source, R.id.search_llay, "field 'searchLlay' and method 'click'");
    target.searchLlay = (LinearLayout) finder.castView(view, R.id.search_llay, "field 'searchLlay'");
    // DebouncingOnClickListener ignores further taps until the main thread has handled the first,
    // so a quick double tap calls click once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.click(view);
      }
    });
    view = finder.findRequiredView(source, R.id.save_tv, "field 'saveTv' and method 'click'");
    target.saveTv = (AppCompatTextView) finder.castView(view, R.id.save_tv, "field 'saveTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.click(view);
      }
    });
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = (RecyclerView) finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = (SwipeRefreshLayout) finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.empty_llay, "field 'emptyLlay'");
    target.emptyLlay = (LinearLayout) finder.castView(view, R.id.empty_llay, "field 'emptyLlay'");
  }

  /**
   * After this the fields are null, so nothing may touch them until bind runs again.
   */
  @Override public void unbind(T target) {
    target.searchLlay = null;
    target.saveTv = null;
    target.toolbar = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.emptyLlay = null;
  }
}
