/*
 * Copies the four row views of a region list item into the holder's fields and clears them again.
 * bind looks up each view by id with findRequiredView and then converts it with castView to the
 * field's declared type. The quoted description names the field in the error ButterKnife raises
 * when a view is missing or has the wrong type. unbind sets the same four fields back to null.
 */
package com.cyvavio.business.person.ui;

import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.cyvavio.R;

public class ProvinceListAdapter$ContentHolder$$ViewBinder<T extends ProvinceListAdapter.ContentHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup is required, so a row layout that lacks any of these ids fails here while the
    // holder is being built, not later as a null field in onBindViewHolder.
    view = finder.findRequiredView(source, R.id.region_list_llay, "field 'regionLlay'");
    target.regionLlay = finder.castView(view, R.id.region_list_llay, "field 'regionLlay'");
    view = finder.findRequiredView(source, R.id.region_list_name_tv, "field 'regionNameTv'");
    target.regionNameTv = finder.castView(view, R.id.region_list_name_tv, "field 'regionNameTv'");
    view = finder.findRequiredView(source, R.id.region_list_check_iv, "field 'regionCheckIv'");
    target.regionCheckIv = finder.castView(view, R.id.region_list_check_iv, "field 'regionCheckIv'");
    view = finder.findRequiredView(source, R.id.card_view, "field 'cardView'");
    target.cardView = finder.castView(view, R.id.card_view, "field 'cardView'");
  }

  /**
   * Only the field references are cleared; the views themselves and any listeners set on them are
   * left as they are.
   */
  @Override public void unbind(T target) {
    target.regionLlay = null;
    target.regionNameTv = null;
    target.regionCheckIv = null;
    target.cardView = null;
  }
}
