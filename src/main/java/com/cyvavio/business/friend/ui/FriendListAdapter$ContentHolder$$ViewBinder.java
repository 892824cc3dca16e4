/*
 * Finds the avatar, name and card views of one friend row by id, casts them to the holder's field
 * types and stores them; unbind sets the same three fields back to null. findRequiredView fails
 * with the given field description if an id is missing from the row layout.
 */
package com.cyvavio.business.friend.ui;

import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.CardView;
import android.view.View;

import butterknife.ButterKnife;

import com.cyvavio.R;
import com.cyvavio.uicomponent.roundingimage.RoundedImageView;

public class FriendListAdapter$ContentHolder$$ViewBinder<T extends com.cyvavio.business.friend.ui.FriendListAdapter.ContentHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.friend_list_photo_iv, "field 'photoIv'");
    target.photoIv = (RoundedImageView) finder.castView(view, R.id.friend_list_photo_iv, "field 'photoIv'");
    view = finder.findRequiredView(source, R.id.friend_list_name_tv, "field 'nameTv'");
    target.nameTv = (AppCompatTextView) finder.castView(view, R.id.friend_list_name_tv, "field 'nameTv'");
    view = finder.findRequiredView(source, R.id.card_view, "field 'cardView'");
    target.cardView = (CardView) finder.castView(view, R.id.card_view, "field 'cardView'");
  }

  @Override
  public void unbind(T target) {
    // After this the holder's fields stay null until it is bound again.
    target.photoIv = null;
    target.nameTv = null;
    target.cardView = null;
  }
}
