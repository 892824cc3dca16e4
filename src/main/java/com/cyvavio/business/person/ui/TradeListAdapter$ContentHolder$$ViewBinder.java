/*
 * Attaches the four row views of a trade list item to a ContentHolder and detaches them again;
 * ContentHolder's constructor starts bind through ButterKnife.bind, and unbind clears the same
 * fields.
 */
package com.cyvavio.business.person.ui;

import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.cyvavio.R;

public class TradeListAdapter$ContentHolder$$ViewBinder<T extends TradeListAdapter.ContentHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each required lookup throws with the field name in its message if the id is absent from the
   * inflated row, so every id here must exist in the item layout.
   */
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.trade_list_llay, "field 'tradeLlay'");
    target.tradeLlay = finder.castView(view, R.id.trade_list_llay, "field 'tradeLlay'");
    view = finder.findRequiredView(source, R.id.trade_list_name_tv, "field 'tradeNameTv'");
    target.tradeNameTv = finder.castView(view, R.id.trade_list_name_tv, "field 'tradeNameTv'");
    view = finder.findRequiredView(source, R.id.trade_list_check_iv, "field 'tradeCheckIv'");
    target.tradeCheckIv = finder.castView(view, R.id.trade_list_check_iv, "field 'tradeCheckIv'");
    view = finder.findRequiredView(source, R.id.card_view, "field 'cardView'");
    target.cardView = finder.castView(view, R.id.card_view, "field 'cardView'");
  }

  /**
   * Nulls every field set in bind so the holder stops referencing the views.
   */
  @Override public void unbind(T target) {
    target.tradeLlay = null;
    target.tradeNameTv = null;
    target.tradeCheckIv = null;
    target.cardView = null;
  }
}
