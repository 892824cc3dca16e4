/*
 * Wires ClockFragment's views to its fields through ButterKnife. bind looks up each required view
 * by id in the source and casts it into the matching field on the target. For the history, camera
 * and clock-button views it also attaches a debouncing click listener that forwards to
 * target.click. unbind nulls the ten fields again. ClockFragment triggers bind from onCreateView
 * through ButterKnife.bind and unbind from onDestroyView.
 */
package com.cyvavio.business.clock.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cyvavio.R;

public class ClockFragment$$ViewBinder<T extends ClockFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent from the inflated fragment_clock layout, and the
    // description string names the field in that error, so every id here must exist in the layout.
    view = finder.findRequiredView(source, R.id.clock_llay, "field 'clockLlay'");
    target.clockLlay = finder.castView(view, R.id.clock_llay, "field 'clockLlay'");
    view = finder.findRequiredView(source, R.id.clock_bg_iv, "field 'clockBgIv'");
    target.clockBgIv = finder.castView(view, R.id.clock_bg_iv, "field 'clockBgIv'");
    // The same looked-up view takes both the field assignment and the click listener, which is why
    // its description names the field and the method.
    view = finder.findRequiredView(source, R.id.clock_histiry_llay, "field 'histiryLlay' and method 'click'");
    target.histiryLlay = finder.castView(view, R.id.clock_histiry_llay, "field 'histiryLlay'");
    // DebouncingOnClickListener drops further clicks until the current one has been posted
    // through, so a quick double tap runs click only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.clock_count_tv, "field 'countTv'");
    target.countTv = finder.castView(view, R.id.clock_count_tv, "field 'countTv'");
    view = finder.findRequiredView(source, R.id.clock_camera_llay, "field 'cameraLlay' and method 'click'");
    target.cameraLlay = finder.castView(view, R.id.clock_camera_llay, "field 'cameraLlay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.clock_plan_llay, "field 'planLlay'");
    target.planLlay = finder.castView(view, R.id.clock_plan_llay, "field 'planLlay'");
    view = finder.findRequiredView(source, R.id.clock_tv, "field 'clockTv' and method 'click'");
    target.clockTv = finder.castView(view, R.id.clock_tv, "field 'clockTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.clock_userimg_llay, "field 'userImgLlay'");
    target.userImgLlay = finder.castView(view, R.id.clock_userimg_llay, "field 'userImgLlay'");
    view = finder.findRequiredView(source, R.id.clock_userimg_content_llay, "field 'userImgContLlay'");
    target.userImgContLlay = finder.castView(view, R.id.clock_userimg_content_llay, "field 'userImgContLlay'");
    view = finder.findRequiredView(source, R.id.empty_llay, "field 'emptyLlay'");
    target.emptyLlay = finder.castView(view, R.id.empty_llay, "field 'emptyLlay'");
  }

  /**
   * Clears only the fields; the click listeners set in bind are left on the views themselves.
   */
  @Override public void unbind(T target) {
    target.clockLlay = null;
    target.clockBgIv = null;
    target.histiryLlay = null;
    target.countTv = null;
    target.cameraLlay = null;
    target.planLlay = null;
    target.clockTv = null;
    target.userImgLlay = null;
    target.userImgContLlay = null;
    target.emptyLlay = null;
  }
}
