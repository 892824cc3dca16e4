/*
 * Connects HistoryActivity's annotated fields to the views of its inflated layout, and wires its
 * two month arrows to its click method. bind looks up each view by resource id, casts it to the
 * field's type and stores it on the target. unbind later clears the same ten fields. bind must run
 * after the layout is set, because every lookup is required.
 */
package com.cyvavio.business.clock.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cyvavio.R;

public class HistoryActivity$$ViewBinder<T extends HistoryActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The description strings name the field, and for the arrows the method as well, so the finder
   * can report a missing or wrongly typed view in terms of the activity's own members.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.calendar_view, "field 'calendarView'");
    target.calendarView = finder.castView(view, R.id.calendar_view, "field 'calendarView'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.last_month_iv, "field 'lastMonthIv' and method 'click'");
    target.lastMonthIv = finder.castView(view, R.id.last_month_iv, "field 'lastMonthIv'");
    // The debouncing listener passes the tap to target.click, which tells the two arrows apart by
    // view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.current_date_tv, "field 'currentDateTv'");
    target.currentDateTv = finder.castView(view, R.id.current_date_tv, "field 'currentDateTv'");
    view = finder.findRequiredView(source, R.id.next_month_iv, "field 'nextMonthIv' and method 'click'");
    target.nextMonthIv = finder.castView(view, R.id.next_month_iv, "field 'nextMonthIv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.history_photo_iv, "field 'photoIv'");
    target.photoIv = finder.castView(view, R.id.history_photo_iv, "field 'photoIv'");
    view = finder.findRequiredView(source, R.id.history_name_tv, "field 'nameTv'");
    target.nameTv = finder.castView(view, R.id.history_name_tv, "field 'nameTv'");
    view = finder.findRequiredView(source, R.id.history_content_tv, "field 'contentTv'");
    target.contentTv = finder.castView(view, R.id.history_content_tv, "field 'contentTv'");
    view = finder.findRequiredView(source, R.id.history_empty_llay, "field 'emptyLlay'");
    target.emptyLlay = finder.castView(view, R.id.history_empty_llay, "field 'emptyLlay'");
  }

  /**
   * Setting each bound field to null drops the activity's references to the views of this binding.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.calendarView = null;
    target.recyclerView = null;
    target.lastMonthIv = null;
    target.currentDateTv = null;
    target.nextMonthIv = null;
    target.photoIv = null;
    target.nameTv = null;
    target.contentTv = null;
    target.emptyLlay = null;
  }
}
