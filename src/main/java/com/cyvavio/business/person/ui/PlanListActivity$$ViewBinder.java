/*
 * Binds the views of PlanListActivity's layout to its annotated fields and clears them again. bind
 * looks up each id in source through the Finder, casts the view to the field's type and assigns
 * it, and unbind sets the same ten fields back to null. bind has to run, through ButterKnife.bind
 * in onCreate, before the activity touches any of these fields.
 */
package com.cyvavio.business.person.ui;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.cyvavio.R;

// Generated code from Butter Knife. Do not modify!
public class PlanListActivity$$ViewBinder<T extends com.cyvavio.business.person.ui.PlanListActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView makes every one of these ids mandatory in the layout, and its last argument
   * names the field for the error Butter Knife raises when an id is missing.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.empty_llay, "field 'emptyLlay'");
    target.emptyLlay = finder.castView(view, R.id.empty_llay, "field 'emptyLlay'");
    view = finder.findRequiredView(source, R.id.addplan_iv, "field 'addplanIv'");
    target.addplanIv = finder.castView(view, R.id.addplan_iv, "field 'addplanIv'");
    // remindLine1 and remindLine2 are declared as plain View, so they are assigned without
    // castView.
    view = finder.findRequiredView(source, R.id.plan_remind_line1, "field 'remindLine1'");
    target.remindLine1 = view;
    view = finder.findRequiredView(source, R.id.plan_remind_tv, "field 'remindTv'");
    target.remindTv = finder.castView(view, R.id.plan_remind_tv, "field 'remindTv'");
    view = finder.findRequiredView(source, R.id.plan_remind_line2, "field 'remindLine2'");
    target.remindLine2 = view;
    view = finder.findRequiredView(source, R.id.plan_remind_llay, "field 'remindLlay'");
    target.remindLlay = finder.castView(view, R.id.plan_remind_llay, "field 'remindLlay'");
    view = finder.findRequiredView(source, R.id.save_tv, "field 'saveTv'");
    target.saveTv = finder.castView(view, R.id.save_tv, "field 'saveTv'");
  }

  /**
   * Nulling the fields drops the activity's references to its views and leaves the layout itself
   * untouched.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.emptyLlay = null;
    target.addplanIv = null;
    target.remindLine1 = null;
    target.remindTv = null;
    target.remindLine2 = null;
    target.remindLlay = null;
    target.saveTv = null;
  }
}
