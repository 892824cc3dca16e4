/*
 * Binds ContentHolder's five row views by resource id from an inflated row and nulls them again in
 * unbind. Each lookup is required, so a row layout that lacks any of these ids fails when the
 * holder is created. No click handling is bound here; the adapter sets the card's listener itself
 * on each bind.
 */
package com.cyvavio.business.clock.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.cyvavio.R;

public class SearchListAdapter$ContentHolder$$ViewBinder<T extends com.cyvavio.business.clock.ui.SearchListAdapter.ContentHolder> implements ButterKnife.ViewBinder<T> {
  
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.search_list_plan_iv, "field 'planIv'");
    target.planIv = finder.castView(view, R.id.search_list_plan_iv, "field 'planIv'");
    view = finder.findRequiredView(source, R.id.search_list_name_tv, "field 'nameTv'");
    target.nameTv = finder.castView(view, R.id.search_list_name_tv, "field 'nameTv'");
    view = finder.findRequiredView(source, R.id.region_list_count_tv, "field 'countTv'");
    target.countTv = finder.castView(view, R.id.region_list_count_tv, "field 'countTv'");
    view = finder.findRequiredView(source, R.id.search_list_add_tv, "field 'isAddTv'");
    target.isAddTv = finder.castView(view, R.id.search_list_add_tv, "field 'isAddTv'");
    view = finder.findRequiredView(source, R.id.card_view, "field 'cardView'");
    target.cardView = finder.castView(view, R.id.card_view, "field 'cardView'");
  }

  @Override
  public void unbind(T target) {
    // Clears exactly the fields that bind assigned.
    target.planIv = null;
    target.nameTv = null;
    target.countTv = null;
    target.isAddTv = null;
    target.cardView = null;
  }
}
