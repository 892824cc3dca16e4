/*
 * Copies the toolbar, list, swipe-refresh layout and empty-state layout of a FansListActivity view
 * tree into its fields, and clears them again on unbind; ButterKnife.bind(this) in the activity
 * reaches bind.
 */
package com.cyvavio.business.person.ui;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.cyvavio.R;

public class FansListActivity$$ViewBinder<T extends FansListActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView fails with the quoted field description if its id is absent, so all four
   * ids must exist in the activity's layout.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.empty_llay, "field 'emptyLlay'");
    target.emptyLlay = finder.castView(view, R.id.empty_llay, "field 'emptyLlay'");
  }

  /**
   * Nulls the same four fields bind set.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.emptyLlay = null;
  }
}
