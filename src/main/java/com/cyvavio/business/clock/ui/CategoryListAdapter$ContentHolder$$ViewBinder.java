/*
 * Binds the five views of one plan card in the category list to the matching fields of a
 * ContentHolder by resource id, and clears those fields again on unbind.
 */
package com.cyvavio.business.clock.ui;

import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.CardView;
import android.view.View;

import butterknife.ButterKnife;

import com.cyvavio.R;

public class CategoryListAdapter$ContentHolder$$ViewBinder<T extends CategoryListAdapter.ContentHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is found with findRequiredView, which fails and names the quoted field if the id is
   * absent under source. castView then casts it to the field's declared type.
   */
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.plan_list_plan_iv, "field 'planIv'");
    target.planIv = (AppCompatImageView) finder.castView(view, R.id.plan_list_plan_iv, "field 'planIv'");
    view = finder.findRequiredView(source, R.id.plan_list_name_tv, "field 'nameTv'");
    target.nameTv = (AppCompatTextView) finder.castView(view, R.id.plan_list_name_tv, "field 'nameTv'");
    view = finder.findRequiredView(source, R.id.plan_list_count_tv, "field 'countTv'");
    target.countTv = (AppCompatTextView) finder.castView(view, R.id.plan_list_count_tv, "field 'countTv'");
    view = finder.findRequiredView(source, R.id.plan_list_add_iv, "field 'isAddIv'");
    target.isAddIv = (AppCompatImageView) finder.castView(view, R.id.plan_list_add_iv, "field 'isAddIv'");
    view = finder.findRequiredView(source, R.id.card_view, "field 'cardView'");
    target.cardView = (CardView) finder.castView(view, R.id.card_view, "field 'cardView'");
  }

  /**
   * Nulls every field that bind assigned, so the holder stops referencing views.
   */
  @Override
  public void unbind(T target) {
    target.planIv = null;
    target.nameTv = null;
    target.countTv = null;
    target.isAddIv = null;
    target.cardView = null;
  }
}
