/*
 * Connects a group row holder to its row view: bind looks up the photo, name, description and
 * leave-icon views plus the enclosing card by id in the given source, casts each one and stores it
 * in the holder's field. unbind sets all five fields back to null. The adapter relies on these
 * fields being filled in before it binds any data into the row.
 */
package com.cyvavio.business.friend.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.cyvavio.R;

public class GroupListAdapter$ContentHolder$$ViewBinder<T extends com.cyvavio.business.friend.ui.GroupListAdapter.ContentHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.group_list_photo_iv, "field 'photoIv'");
    target.photoIv = finder.castView(view, R.id.group_list_photo_iv, "field 'photoIv'");
    view = finder.findRequiredView(source, R.id.group_list_name_tv, "field 'nameTv'");
    target.nameTv = finder.castView(view, R.id.group_list_name_tv, "field 'nameTv'");
    view = finder.findRequiredView(source, R.id.group_list_signature_tv, "field 'signatureTv'");
    target.signatureTv = finder.castView(view, R.id.group_list_signature_tv, "field 'signatureTv'");
    view = finder.findRequiredView(source, R.id.group_list_isadd_iv, "field 'isAddIv'");
    target.isAddIv = finder.castView(view, R.id.group_list_isadd_iv, "field 'isAddIv'");
    // The card is the view the adapter resizes and listens on to open a chat, so it has to be
    // found here as well.
    view = finder.findRequiredView(source, R.id.card_view, "field 'cardView'");
    target.cardView = finder.castView(view, R.id.card_view, "field 'cardView'");
  }

  @Override
  public void unbind(T target) {
    target.photoIv = null;
    target.nameTv = null;
    target.signatureTv = null;
    target.isAddIv = null;
    target.cardView = null;
  }
}
