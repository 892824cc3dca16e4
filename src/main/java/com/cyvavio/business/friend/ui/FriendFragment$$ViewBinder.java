/*
 * Wires the friend list screen's views into a FriendFragment. bind looks up each required view by
 * id, casts it to the field's type and stores it on the target, and unbind sets every one of those
 * fields back to null. The three entry rows (new friends, add circle, joined circles) also get a
 * click listener that forwards to the fragment's click method, which tells them apart by view id.
 * bind must run before the fragment touches these fields, and after unbind they are null again.
 */
package com.cyvavio.business.friend.ui;

import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cyvavio.R;

public class FriendFragment$$ViewBinder<T extends com.cyvavio.business.friend.ui.FriendFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when the id is missing from the layout, so
    // each of these ids must exist in the inflated view.
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = (RecyclerView) finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = (SwipeRefreshLayout) finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.empty_llay, "field 'emptyLlay'");
    target.emptyLlay = (LinearLayout) finder.castView(view, R.id.empty_llay, "field 'emptyLlay'");
    view = finder.findRequiredView(source, R.id.app_bar_llay, "field 'appBarLlay'");
    target.appBarLlay = (AppBarLayout) finder.castView(view, R.id.app_bar_llay, "field 'appBarLlay'");
    view = finder.findRequiredView(source, R.id.friend_top_llay, "field 'topLlay'");
    target.topLlay = (LinearLayout) finder.castView(view, R.id.friend_top_llay, "field 'topLlay'");
    view = finder.findRequiredView(source, R.id.friend_new_llay, "field 'newLlay' and method 'click'");
    target.newLlay = (LinearLayout) finder.castView(view, R.id.friend_new_llay, "field 'newLlay'");
    // DebouncingOnClickListener ignores clicks that arrive before the previous one has been
    // handled, so a quick double tap opens the next screen once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.friend_add_group_llay, "field 'addGroupLlay' and method 'click'");
    target.addGroupLlay = (LinearLayout) finder.castView(view, R.id.friend_add_group_llay, "field 'addGroupLlay'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.friend_added_group_llay, "field 'addedGroupLlay' and method 'click'");
    target.addedGroupLlay = (LinearLayout) finder.castView(view, R.id.friend_added_group_llay, "field 'addedGroupLlay'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.click(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.friend_line_view, "field 'friendLineView'");
    // The divider is kept as a plain View, so no cast is needed.
    target.friendLineView = view;
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields lets the fragment drop its destroyed views, so code that runs later has
    // to check before using them.
    target.recyclerView = null;
    target.refreshLayout = null;
    target.emptyLlay = null;
    target.appBarLlay = null;
    target.topLlay = null;
    target.newLlay = null;
    target.addGroupLlay = null;
    target.addedGroupLlay = null;
    target.friendLineView = null;
  }
}
