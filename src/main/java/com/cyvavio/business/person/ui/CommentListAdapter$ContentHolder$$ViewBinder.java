/*
 * Fills a comment row holder's photo, name, time, content and card fields from the row view passed
 * as source, casting each to its field's type, and unbind nulls all five. No listeners are set
 * here; the adapter attaches the photo click on every bind.
 */
package com.cyvavio.business.person.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.cyvavio.R;

public class CommentListAdapter$ContentHolder$$ViewBinder<T extends CommentListAdapter.ContentHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // Every lookup is required, so an item layout missing any of these ids fails when a
    // ContentHolder is created.
    view = finder.findRequiredView(source, R.id.comment_list_photo_iv, "field 'photoIv'");
    target.photoIv = finder.castView(view, R.id.comment_list_photo_iv, "field 'photoIv'");
    view = finder.findRequiredView(source, R.id.comment_list_name_tv, "field 'nameTv'");
    target.nameTv = finder.castView(view, R.id.comment_list_name_tv, "field 'nameTv'");
    view = finder.findRequiredView(source, R.id.comment_list_time_tv, "field 'timeTv'");
    target.timeTv = finder.castView(view, R.id.comment_list_time_tv, "field 'timeTv'");
    view = finder.findRequiredView(source, R.id.comment_list_content_tv, "field 'contentTv'");
    target.contentTv = finder.castView(view, R.id.comment_list_content_tv, "field 'contentTv'");
    view = finder.findRequiredView(source, R.id.card_view, "field 'cardView'");
    target.cardView = finder.castView(view, R.id.card_view, "field 'cardView'");
  }

  @Override public void unbind(T target) {
    target.photoIv = null;
    target.nameTv = null;
    target.timeTv = null;
    target.contentTv = null;
    target.cardView = null;
  }
}
