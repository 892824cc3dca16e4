/*
 * Wires the five row views of an inflated fans-list item into a FansListAdapter.ContentHolder and
 * clears them on unbind; the holder's constructor reaches bind through ButterKnife.
 */
package com.cyvavio.business.person.ui;

import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.CardView;
import android.view.View;

import butterknife.ButterKnife;

import com.cyvavio.R;
import com.cyvavio.uicomponent.roundingimage.RoundedImageView;

public class FansListAdapter$ContentHolder$$ViewBinder<T extends FansListAdapter.ContentHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each id is looked up in the row view passed as source; findRequiredView fails with the quoted
   * field name when an id is missing, and castView converts the view to the field's declared type,
   * such as RoundedImageView for photoIv.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fans_list_photo_iv, "field 'photoIv'");
    target.photoIv = finder.castView(view, R.id.fans_list_photo_iv, "field 'photoIv'");
    view = finder.findRequiredView(source, R.id.fans_list_name_tv, "field 'nameTv'");
    target.nameTv = finder.castView(view, R.id.fans_list_name_tv, "field 'nameTv'");
    view = finder.findRequiredView(source, R.id.fans_list_signature_tv, "field 'signatureTv'");
    target.signatureTv = finder.castView(view, R.id.fans_list_signature_tv, "field 'signatureTv'");
    view = finder.findRequiredView(source, R.id.fans_list_isfollow_iv, "field 'isfollowIv'");
    target.isfollowIv = finder.castView(view, R.id.fans_list_isfollow_iv, "field 'isfollowIv'");
    view = finder.findRequiredView(source, R.id.card_view, "field 'cardView'");
    target.cardView = finder.castView(view, R.id.card_view, "field 'cardView'");
  }

  /**
   * Nulls the five fields set by bind.
   */
  @Override public void unbind(T target) {
    target.photoIv = null;
    target.nameTv = null;
    target.signatureTv = null;
    target.isfollowIv = null;
    target.cardView = null;
  }
}
