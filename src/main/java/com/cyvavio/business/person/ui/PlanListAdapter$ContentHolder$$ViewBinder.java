/*
 * Binds the five views of one plan row to the fields of PlanListAdapter.ContentHolder and clears
 * them again. bind finds each id in the row view, casts the view and assigns it, and every id is
 * required. ContentHolder's constructor runs it through ButterKnife.bind, so the fields are set
 * before onBindViewHolder reads them.
 */
package com.cyvavio.business.person.ui;

import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.CardView;
import android.view.View;

import butterknife.ButterKnife;

import com.cyvavio.R;

// Generated code from Butter Knife. Do not modify!
public class PlanListAdapter$ContentHolder$$ViewBinder<T extends com.cyvavio.business.person.ui.PlanListAdapter.ContentHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * A row layout missing any of these ids fails here, with the field named in the error.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.plan_list_plan_iv, "field 'planIv'");
    target.planIv = finder.castView(view, R.id.plan_list_plan_iv, "field 'planIv'");
    view = finder.findRequiredView(source, R.id.plan_list_name_tv, "field 'nameTv'");
    target.nameTv = finder.castView(view, R.id.plan_list_name_tv, "field 'nameTv'");
    view = finder.findRequiredView(source, R.id.plan_list_count_tv, "field 'countTv'");
    target.countTv = finder.castView(view, R.id.plan_list_count_tv, "field 'countTv'");
    view = finder.findRequiredView(source, R.id.plan_list_delete_iv, "field 'deleteIv'");
    target.deleteIv = finder.castView(view, R.id.plan_list_delete_iv, "field 'deleteIv'");
    view = finder.findRequiredView(source, R.id.card_view, "field 'cardView'");
    target.cardView = finder.castView(view, R.id.card_view, "field 'cardView'");
  }

  /**
   * Drops only the holder's references to its row views.
   */
  @Override public void unbind(T target) {
    target.planIv = null;
    target.nameTv = null;
    target.countTv = null;
    target.deleteIv = null;
    target.cardView = null;
  }
}
