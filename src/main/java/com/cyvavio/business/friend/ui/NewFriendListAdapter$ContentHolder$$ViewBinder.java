/*
 * Finds the five views of one result row in source and casts each to the type of the matching
 * ContentHolder field. unbind nulls those same fields. Every lookup uses findRequiredView, so a
 * row layout missing any of these ids fails during bind rather than leaving a null field.
 * ContentHolder's constructor runs this with the row view as source, so the fields are filled as
 * soon as a holder exists.
 */
package com.cyvavio.business.friend.ui;

import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.CardView;
import android.view.View;

import butterknife.ButterKnife;

import com.cyvavio.R;
import com.cyvavio.uicomponent.roundingimage.RoundedImageView;

public class NewFriendListAdapter$ContentHolder$$ViewBinder<T extends NewFriendListAdapter.ContentHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fans_list_photo_iv, "field 'photoIv'");
    target.photoIv = finder.castView(view, R.id.fans_list_photo_iv, "field 'photoIv'");
    view = finder.findRequiredView(source, R.id.fans_list_name_tv, "field 'nameTv'");
    target.nameTv = finder.castView(view, R.id.fans_list_name_tv, "field 'nameTv'");
    view = finder.findRequiredView(source, R.id.fans_list_signature_tv, "field 'signatureTv'");
    target.signatureTv = finder.castView(view, R.id.fans_list_signature_tv, "field 'signatureTv'");
    view = finder.findRequiredView(source, R.id.fans_list_isfollow_iv, "field 'isFollowIv'");
    target.isFollowIv = finder.castView(view, R.id.fans_list_isfollow_iv, "field 'isFollowIv'");
    view = finder.findRequiredView(source, R.id.card_view, "field 'cardView'");
    target.cardView = finder.castView(view, R.id.card_view, "field 'cardView'");
  }

  /**
   * After this, the holder's view fields are null and cannot be bound to data again.
   */
  @Override public void unbind(T target) {
    target.photoIv = null;
    target.nameTv = null;
    target.signatureTv = null;
    target.isFollowIv = null;
    target.cardView = null;
  }
}
