/*
 * Binds the five views of one like-list row into ContentHolder's fields. Each id is looked up with
 * findRequiredView, which throws if the row layout lacks it, and is then cast to the field's
 * declared type. unbind sets all five fields back to null. The ContentHolder constructor calls
 * ButterKnife.bind(this, itemView), which resolves to this class, so each holder is bound once
 * when it is created.
 */
package com.cyvavio.business.person.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.cyvavio.R;

public class LikeListAdapter$ContentHolder$$ViewBinder<T extends LikeListAdapter.ContentHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.like_list_photo_iv, "field 'photoIv'");
    target.photoIv = finder.castView(view, R.id.like_list_photo_iv, "field 'photoIv'");
    view = finder.findRequiredView(source, R.id.like_list_name_tv, "field 'nameTv'");
    target.nameTv = finder.castView(view, R.id.like_list_name_tv, "field 'nameTv'");
    view = finder.findRequiredView(source, R.id.like_list_signature_tv, "field 'signatureTv'");
    target.signatureTv = finder.castView(view, R.id.like_list_signature_tv, "field 'signatureTv'");
    view = finder.findRequiredView(source, R.id.like_list_isfollow_iv, "field 'isfollowIv'");
    target.isfollowIv = finder.castView(view, R.id.like_list_isfollow_iv, "field 'isfollowIv'");
    view = finder.findRequiredView(source, R.id.card_view, "field 'cardView'");
    target.cardView = finder.castView(view, R.id.card_view, "field 'cardView'");
  }

  @Override public void unbind(T target) {
    target.photoIv = null;
    target.nameTv = null;
    target.signatureTv = null;
    target.isfollowIv = null;
    target.cardView = null;
  }
}
