/*
 * Connects a GroupListActivity to its layout: bind looks up the toolbar, list, refresh layout and
 * empty-state view by id in the given source and assigns each to the target's field. The quoted
 * field name is what a failed lookup reports. unbind sets the same four fields back to null, so
 * the views are no longer held by the activity.
 */
package com.cyvavio.business.friend.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.cyvavio.R;

public class GroupListActivity$$ViewBinder<T extends com.cyvavio.business.friend.ui.GroupListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each id is looked up and then cast to the type of the field it is assigned to, one view at a
    // time.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.empty_llay, "field 'emptyLlay'");
    target.emptyLlay = finder.castView(view, R.id.empty_llay, "field 'emptyLlay'");
  }

  @Override
  public void unbind(T target) {
    target.toolbar = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.emptyLlay = null;
  }
}
